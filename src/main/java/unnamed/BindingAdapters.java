/*
 * Data-binding adapters that connect layout attributes to views: click, touch and focus callbacks,
 * Picasso image loading, visibility and focus requests. Each listener adapter wraps the bound
 * object in a platform listener, which replaces the listener the view had before. Every adapter
 * acts only on the view it receives and keeps no state of its own.
 */
package unnamed;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public final class BindingAdapters {

    @BindingAdapter("onClick")
    public static void bindOnClick(final View view, final Runnable runnable) {
        // Without a bound runnable (no view model) the view keeps the listener its screen gave it.
        if (runnable == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				runnable.run();
			}
		});
    }

    @BindingAdapter({ "src" })
    public static void bindImageSrc(ImageView view, String imgSrc) {
        // A null or empty source skips Picasso, so the view keeps whatever image it already shows.
        if (!TextUtils.isEmpty(imgSrc)) {
            Picasso.with(view.getContext()).load(imgSrc).into(view);
        }
    }

    @BindingAdapter("android:visibility")
    public static void bindVisibility(View view, boolean visibility) {
        // false maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout
        // space.
        if (visibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same mapping as the binding adapter, for calls made from code rather than from
     * layouts.
     */
    public static void setVisible(View view, boolean visible) {
        bindVisibility(view, visible);
    }

    @BindingAdapter("onFocusGain")
    public static void bindOnFocusGain(final View view, final AddressSelectionListener listener) {
        // Without a bound listener (no view model) the view keeps the listener its screen gave it.
        if (listener == null) {
            return;
        }
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public final void onFocusChange(View v, boolean hasFocus) {
				// Losing focus is ignored; only gaining it reports the view's id.
				if (hasFocus) {
					listener.onViewSelected(view.getId());
				}
			}
		});
    }

    @BindingAdapter("onTouch")
    public static void bindOnTouch(final View view, final AddressSelectionListener listener) {
        // Without a bound listener (no view model) the view keeps the listener its screen gave it.
        if (listener == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View v, MotionEvent event) {
				// This fires for every touch event of a gesture (down, each move, up), so the
				// listener can get the same id several times for one touch.
				listener.onViewSelected(view.getId());
				// Returning false leaves the event unconsumed, so the view still handles the touch
				// itself, such as taking focus or placing the cursor.
				return false;
			}
		});
    }

    @BindingAdapter("focused")
    public static void bindFocused(EditText editText, boolean focused) {
        // true requests focus and makes the field focusable in both touch and non-touch mode;
        // false only clears focus and leaves focusability unchanged.
        if (focused) {
            editText.requestFocus();
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        } else {
            editText.clearFocus();
        }
    }
}
