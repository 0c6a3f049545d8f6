/*
 * Drives screens under Robolectric as a user would. Touches and key presses are sent to the root
 * view at a view's centre, not straight to its listeners, so a hidden, covered or unfocusable view
 * fails the test. Replies from the network arrive on other threads, so waitFor polls a condition
 * while it advances the main looper's clock and sleeps real time. settle and frames only advance
 * the looper, and frames also draws the window. tap underlies type, which underlies
 * chooseOnlySuggestion.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.qatar.qatartaxi.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for work on background threads to reach the main thread (the main clock moving on with it); maps, suggestions and list rows. */
public final class Ui {
    private Ui() {
    }

    /**
     * Polls done about every 20 ms for up to 30 seconds of wall time. Each round advances the main
     * looper 20 ms so posted work and timers run, then sleeps 20 ms of real time so background
     * threads can deliver. It fails with an AssertionError on timeout; once done holds, a final
     * idle runs whatever is already due.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            SystemClock.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run what is due within the next frames (data binding, posted work). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The map of the screen's map fragment, once the fragment hands it over. */
    public static GoogleMap map(FragmentActivity screen, int fragmentId) {
        // A one-element array lets the lambda hand the map out. The callback may only run once the
        // main looper advances, which waitFor does while it polls.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(fragmentId)).getMapAsync(ready -> map[0] = ready);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /**
     * Taps the view as a finger would: it must be shown with a size, its centre inside its window,
     * and the touch goes to the window at that point.
     */
    public static void tap(View view) {
        View window = view.getRootView();
        // frames runs first so a view just added or still moving is laid out and drawn before its
        // position is checked. The frames after UP let the click's posted work and any screen
        // change run.
        frames(window);
        assertOnScreen(view);
        float[] at = centre(view);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        frames(window);
    }

    /** Presses and releases the back key in the screen's window. */
    public static void back(Activity screen) {
        View window = screen.getWindow().getDecorView();
        // DOWN and UP are both sent because the default back handling acts on the release of a
        // tracked press. frames then runs the work it posts.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(window);
    }

    /** The view is shown with a size, and its centre lies inside its window. */
    public static void assertOnScreen(View view) {
        View window = view.getRootView();
        float[] at = centre(view);
        // Example: a 100×40 view at window position (20, 30) has its centre at (70, 50), which
        // must satisfy 0 ≤ x < window width and 0 ≤ y < window height. A view partly off screen
        // still passes while its centre is inside.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || at[0] < 0 || at[1] < 0 || at[0] >= window.getWidth() || at[1] >= window.getHeight()) {
            throw new AssertionError("not on screen: " + view);
        }
    }

    /** The view's centre in its window's coordinates. */
    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** The view is on screen and a touch at its centre reaches it rather than a view drawn over it. */
    public static void assertReachable(View view) {
        assertOnScreen(view);
        View window = view.getRootView();
        float[] at = centre(view);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The press is held past the tap timeout because a child of a scrolling parent is only
        // marked pressed after that delay. The CANCEL that follows releases it without a click, so
        // the check triggers no action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 20));
        boolean reached = view.isPressed();
        window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, at[0], at[1], 0));
        if (!reached) {
            throw new AssertionError("covered: " + view);
        }
    }

    /**
     * Types into the address field and waits for its one suggestion to show; the field stays
     * reachable while the suggestion shows, and the suggestion is tapped there.
     */
    public static void chooseOnlySuggestion(Activity screen, int field, String text) {
        type(screen.findViewById(field), text);
        RecyclerView list = screen.findViewById(R.id.rvPlaces);
        // This waits until the list is shown, has an adapter with exactly one item and has laid
        // out exactly one row, so child 0 is that suggestion. More or fewer results time out
        // rather than tap the wrong row.
        waitFor(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertReachable(screen.findViewById(field));
        tap(list.getChildAt(0));
    }

    /** Runs and draws about a second of frames, so posted work runs and scrolls and sliding panels settle. */
    public static void frames(View window) {
        // Each side is at least 1 because createBitmap rejects a zero size, which a window not yet
        // laid out has.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    /** The shown text view under root whose text is the given one; null when none is shown. */
    public static TextView withText(View root, String text) {
        // The search is depth-first in child order and the first match wins. isShown also checks
        // ancestors, so text inside a hidden parent is never found.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the field and, once it has the focus, types the text into it as a keyboard does. */
    public static void type(EditText field, String text) {
        tap(field);
        // This fails when the tap landed on another view or the field cannot take focus on touch.
        // setText then puts in the whole text as one change, not one per key.
        if (!field.isFocused()) {
            throw new AssertionError("tapped field has no focus: " + field);
        }
        field.setText(text);
        settle();
    }

    /**
     * Unlike tap, this measures and lays the list out itself at a fixed 480×800, retrying inside
     * waitFor until the row at position exists. It therefore works before the list's window is
     * laid out. The touch lands 5 px inside the row's left edge at its vertical middle, in the
     * list's own coordinates. It goes to the list, not the window, so nothing drawn over the list
     * is detected.
     */
    public static void tapRow(RecyclerView list, int position) {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getLayoutManager().findViewByPosition(position) != null;
        });
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + 5f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
