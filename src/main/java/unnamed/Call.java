/*
 * Contract for one HTTP call that can run synchronously or be queued, and that can be cancelled
 * and copied.
 */
package unnamed;

import retrofit2.Response;
import java.io.IOException;

public interface Call<T> extends Cloneable {
  Response<T> execute() throws IOException;

  void enqueue(Callback<T> callback);

  void cancel();

  boolean isCanceled();

  Call<T> copy();
}
