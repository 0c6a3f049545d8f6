/*
 * Adapter factory that wraps each Call so that its asynchronous results are delivered on a given
 * executor. get accepts only return types whose raw type is Call. adapt wraps the call in
 * ExecutorCallbackCall, which forwards execute, cancel and isCanceled straight to the wrapped call
 * and sends only enqueue's callbacks through the executor.
 */
package unnamed;

import retrofit2.Response;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * Wraps a {@link Call} so that its callbacks run on the given executor.
 */
final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
  final Executor callbackExecutor;

  ExecutorCallAdapterFactory(Executor callbackExecutor) {
    this.callbackExecutor = callbackExecutor;
  }

  @Override
  public final CallAdapter<?, ?> get(Type returnType) {
    if (CallUtils.getRawType(returnType) != Call.class) {
      return null;
    }
    final Type responseType = CallUtils.getCallResponseType(returnType);
    return new CallAdapter<Object, Call<?>>() {
      @Override
      public final Type responseType() {
        return responseType;
      }

      @Override
      public final Call<Object> adapt(Call<Object> call) {
        return new ExecutorCallbackCall<>(callbackExecutor, call);
      }
    };
  }

  static final class ExecutorCallbackCall<T> implements Call<T> {
    final Executor callbackExecutor;
    final Call<T> delegate;

    ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
      this.callbackExecutor = callbackExecutor;
      this.delegate = delegate;
    }

    @Override
    public final void enqueue(final Callback<T> callback) {
      // The null check runs before the wrapped call is enqueued, so a missing callback never
      // starts a request.
      CallUtils.checkNotNull(callback, "callback == null");

      delegate.enqueue(new Callback<T>() {
        @Override public void onResponse(Call<T> call, final Response<T> response) {
          callbackExecutor.execute(new Runnable() {
            public void run() {
              // Cancellation is checked when the posted task runs, so a call cancelled after its
              // response arrived is reported as an IOException "Canceled" instead of as a
              // response.
              if (delegate.isCanceled()) {
                // Callbacks get the wrapper rather than the delegate, so the caller sees the same
                // Call object it enqueued.
                callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
              } else {
                callback.onResponse(ExecutorCallbackCall.this, response);
              }
            }
          });
        }

        @Override public void onFailure(Call<T> call, final Throwable t) {
          callbackExecutor.execute(new Runnable() {
            public void run() {
              callback.onFailure(ExecutorCallbackCall.this, t);
            }
          });
        }
      });
    }

    /**
     * Runs on the caller's thread; the executor is used only for enqueue.
     */
    @Override public final Response<T> execute() throws IOException {
      return delegate.execute();
    }

    @Override public final void cancel() {
      delegate.cancel();
    }

    @Override public final boolean isCanceled() {
      return delegate.isCanceled();
    }

    @SuppressWarnings("CloneDoesntCallSuperClone") // Performing deep clone.
    @Override public final Call<T> copy() {
      // The copy wraps delegate.copy() with the same executor, so the copy keeps the callback
      // routing.
      return new ExecutorCallbackCall<>(callbackExecutor, delegate.copy());
    }

    @Override
    public final Object clone() {
      return this.copy();
    }
  }

}
