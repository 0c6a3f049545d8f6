/*
 * Tracks the current screen in an observable field and a back stack of earlier screens; navigate
 * pushes the outgoing screen before switching, and navigating to 0 empties the stack.
 */
package unnamed;

import android.databinding.ObservableField;

import java.util.ArrayList;
import java.util.List;

public final class NavigationHistory {

    public List<Integer> history = new ArrayList<>();
    public ObservableField<Integer> current = new ObservableField<>(0);

    public void navigate(int screen) {
        if (history.size() > 0) {
            int last = history.get(history.size() - 1);
            // If the top entry is -2, the outgoing screen is pushed only when the target is 5, and
            // screens 2 and 4 are never pushed. Example: history [0], current 1, navigate(3) gives
            // [0, 1] and current 3.
            if (screen == 5 || last != -2) {
                int current = this.current.get();
                // screens 2 and 4 are never pushed onto the history
                if (current != 2 && current != 4)
                    history.add(this.current.get());
            }
        } else {
            history.add(this.current.get());
        }

        this.current.set(screen);

        // screen 0 resets the history
        if(screen==0){
            history.clear();
        }
    }

    public int getCurrent() {
        return current.get();
    }
}
