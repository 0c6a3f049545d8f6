/*
 * Adapts java.lang.Runnable to a listener: run passes the source id fixed at construction to the
 * listener, so one listener can tell several runnables apart.
 */
package android.databinding.generated.callback;

/**
 * Listener stub implementation for {java.lang.Runnable}.
 */
public final class Runnable implements java.lang.Runnable {
  final Listener mListener;
  final int mSourceId;

  public interface Listener {
    void _internalCallbackRun(int sourceId);
  }

  public Runnable(Listener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public final void run() {
    mListener._internalCallbackRun(mSourceId);
  }

}
