package unnamed;

import android.databinding.Observable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Property change callback that notifies its listener once no further change arrived for 600 ms.
 */
public final class DebouncedPropertyListener extends Observable.OnPropertyChangedCallback {
    private Timer timer;
    /** The callback to call after debounce */
    public Callback listener;

    /**
     * Callback interface for the listener to call
     */
    public interface Callback {
        /** The method to call after the debounce timeout */
        void onDebounced();
    }

    /**
     * Each change cancels the pending timer and starts a new one, so only a change followed by 600
     * ms of quiet fires.
     */
    @Override public final void onPropertyChanged(Observable observable, int i) {
        if (this.timer != null) {
            this.timer.cancel();
        }
        // A cancelled Timer cannot schedule again, so a new one is made per change.
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            // Runs on the timer thread; listener is read at fire time.
            @Override public final void run() {
                if (DebouncedPropertyListener.this.listener != null) {
                    DebouncedPropertyListener.this.listener.onDebounced();
                }
            }
        }, 600);
    }
}
