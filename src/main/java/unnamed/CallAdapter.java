/*
 * Turns a Call into the type a service method returns; the factory picks an adapter from that
 * return type, or returns null.
 */
package unnamed;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface CallAdapter<R, T> {
  Type responseType();

  T adapt(Call<R> call);

  public static abstract class Factory {
    @Nullable
    public abstract CallAdapter<?, ?> get(Type returnType);
  }
}
