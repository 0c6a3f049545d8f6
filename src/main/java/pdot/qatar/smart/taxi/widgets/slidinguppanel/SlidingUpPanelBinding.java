/*
 * Static binding adapters for the sliding panel. One applies a bound PanelState. The other two
 * attach a listener that runs a Runnable when the panel settles in ANCHORED or COLLAPSED.
 */
package pdot.qatar.smart.taxi.widgets.slidinguppanel;

import android.databinding.BindingAdapter;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * Binding adapters of the sliding panel: its state, and actions run when it settles anchored or
 * collapsed.
 */
public final class SlidingUpPanelBinding {
    private SlidingUpPanelBinding() {
    }

    @BindingAdapter("panelState")
    public static void setPanelState(SlidingUpPanelLayout panel, PanelState state) {
        // Skips a null or unchanged state, so setPanelState is not called again each time the
        // binding re-runs with the same value.
        if (state != null && panel.getPanelState() != state) {
            panel.setPanelState(state);
        }
    }

    @BindingAdapter("onPanelAnchored")
    public static void setOnPanelAnchored(SlidingUpPanelLayout panel, Runnable action) {
        onState(panel, PanelState.ANCHORED, action);
    }

    @BindingAdapter("onPanelCollapsed")
    public static void setOnPanelCollapsed(SlidingUpPanelLayout panel, Runnable action) {
        onState(panel, PanelState.COLLAPSED, action);
    }

    private static void onState(SlidingUpPanelLayout panel, final PanelState wanted, final Runnable action) {
        // A null action attaches nothing.
        if (action == null) {
            return;
        }
        // Adds one listener per call; listeners added by earlier calls stay on the panel.
        panel.addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                // Runs only on entering the wanted state, not while the panel slides. For example,
                // settling from expanded to anchored runs the anchored action.
                if (newState == wanted) {
                    action.run();
                }
            }
        });
    }
}
