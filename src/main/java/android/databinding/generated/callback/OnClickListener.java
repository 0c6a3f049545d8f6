/*
 * Turns a view click into a call on a shared Listener. Each call carries the source id fixed at
 * construction, so one listener can serve many views.
 */
package android.databinding.generated.callback;

/**
 * Listener stub implementation for {android.view.View.OnClickListener}.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
  final Listener mListener;
  final int mSourceId;

  public interface Listener {
    void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
  }

  public OnClickListener(Listener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public final void onClick(android.view.View callbackArg_0) {
    // The stored source id tells a shared listener which of its views was clicked.
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

}
