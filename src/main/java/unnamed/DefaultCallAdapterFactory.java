/*
 * Adapter factory for methods that return Call itself. The call is handed back unchanged, and its
 * response type comes from the Call's type argument. Any other raw return type gets null.
 */
package unnamed;

import java.lang.reflect.Type;

final class DefaultCallAdapterFactory extends CallAdapter.Factory {
  static final CallAdapter.Factory INSTANCE = new DefaultCallAdapterFactory();

  @Override
  public final CallAdapter<?, ?> get(Type returnType) {
    if (CallUtils.getRawType(returnType) != Call.class) {
      return null;
    }
    final Type responseType = CallUtils.getCallResponseType(returnType);
    return new CallAdapter<Object, Object>() {
      @Override
      public final Type responseType() {
        return responseType;
      }

      @Override
      public final Object adapt(Call<Object> call) {
        return call;
      }
    };
  }
}
