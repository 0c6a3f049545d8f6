/*
 * Receives the outcome of a queued call, either a response or a failure.
 */
package unnamed;

import retrofit2.Response;

public interface Callback<T> {
  void onResponse(Call<T> call, Response<T> response);

  void onFailure(Call<T> call, Throwable t);
}
