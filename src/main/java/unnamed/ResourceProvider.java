/*
 * Looks up strings through the application context taken from the given one, so holding it never
 * keeps a screen alive.
 */
package unnamed;

import android.content.Context;

/**
 * Gives view models the app's strings.
 */
public final class ResourceProvider {
    private final Context context;

    public ResourceProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
