/*
 * Subclass of the library's sliding panel that keeps its three constructors. It adds a way to pick
 * which part of the sliding view acts as the drag handle.
 */
package pdot.qatar.smart.taxi.widgets.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The served sliding panel, plus the choice of which part of the panel shows.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Makes the panel's n-th part (1-based child of the sliding view) the one that drags it. */
    public void setSlideableView(int part) {
        // Index 1 is taken as the sliding view.
        View panel = getChildAt(1);
        // An out-of-range part, or a panel that is not a ViewGroup, leaves the drag view
        // unchanged. For example, part 2 of a three-child panel picks child index 1.
        if (panel instanceof ViewGroup && part >= 1 && part <= ((ViewGroup) panel).getChildCount()) {
            setDragView(((ViewGroup) panel).getChildAt(part - 1));
        }
    }
}
