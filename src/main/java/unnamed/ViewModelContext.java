package unnamed;

import android.content.Context;

/**
 * What a view model may ask of its screen: its context and its strings.
 */
public final class ViewModelContext {
    public final Context context;

    public ViewModelContext(Context context) {
        // Holds a screen's Context for a view model and looks up string resources through it by
        // id.
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
