/*
 * Static helpers called from screens, each standing alone with no shared state: toasts of short or
 * long duration, a snackbar, showing and hiding the soft keyboard, a 200 ms fade that ends at a
 * chosen visibility, the password length rule, and dialog click listeners that either open a
 * system settings screen or cancel the dialog. The private constructor means the class is never
 * instantiated.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * The app's small UI helpers: messages, keyboard, fading a view in or out, the password rule and
 * the click listeners of the no-network and GPS-off dialogs.
 */
public final class StringValidator {
    /** Passwords need at least this many characters, spaces at the ends not counted. */
    static final int MIN_PASSWORD_LENGTH = 6;

    private StringValidator() {
    }

    public static boolean isValid(String password) {
        // Trims before counting, so spaces at the ends never help. For example, "  abc12 " trims
        // to five characters and fails, while "abc123" passes. A null password fails instead of
        // throwing.
        return password != null && password.trim().length() >= MIN_PASSWORD_LENGTH;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showSuccess(Context context, String message) {
        // Success and error messages differ only in duration: success is the short toast, error
        // the long one through showMessage.
        showToast(context, message);
    }

    public static void showError(Context context, String message) {
        showMessage(context, message);
    }

    public static void show(Context context, String message) {
        showMessage(context, message);
    }

    /** Brings up the keyboard for the view. */
    public static void show(View view, Context context) {
        InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so nothing happens when either the view or the input
        // method manager is missing.
        if (view != null && input != null) {
            input.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSnackbar(Context context, View parent, String message) {
        Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show();
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && input != null) {
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Fades the view in (View.VISIBLE) or out (View.GONE, View.INVISIBLE), ending at that visibility. */
    public static void animateVisibility(final View view, final int visibility) {
        // Cancelling first drops any running fade and its pending end action. Without it, a
        // fade-out quickly followed by a fade-in could still hide the view afterwards.
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            // Fade-in starts from fully transparent and sets VISIBLE first, because a hidden view
            // would not draw the animation.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            // Clearing the listener keeps one attached earlier on this animator from firing at the
            // end of this fade.
            view.animate().alpha(1f).setDuration(200).setListener(null);
        } else {
            view.animate().alpha(0f).setDuration(200).withEndAction(() -> {
                // The target visibility is applied only after the fade finishes. Alpha then goes
                // back to 1, so a later plain setVisibility(VISIBLE) shows the view opaque.
                view.setVisibility(visibility);
                view.setAlpha(1f);
            });
        }
    }

    /** Opens the system settings screen named by its action. */
    private static class SettingsClickListener implements DialogInterface.OnClickListener {
        private final Context context;
        private final String action;

        SettingsClickListener(Context context, String action) {
            this.context = context;
            this.action = action;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Starts an activity for the stored settings action using the stored context; the
            // dialog itself is not dismissed here.
            context.startActivity(new Intent(action));
        }
    }

    private static class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // cancel dismisses the dialog and runs its cancel listener, if one is set.
            dialog.cancel();
        }
    }

    public static final class EnableInternetClickListener extends SettingsClickListener {
        public EnableInternetClickListener(Context context) {
            super(context, Settings.ACTION_WIRELESS_SETTINGS);
        }
    }

    public static final class CancelInternetClickListener extends CancelClickListener {
    }

    public static final class EnableGpsClickListener extends SettingsClickListener {
        public EnableGpsClickListener(Context context) {
            super(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
    }

    public static final class CancelGpsClickListener extends CancelClickListener {
    }
}
