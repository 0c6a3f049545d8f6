/*
 * Keeps a Context for the forms that need one, exactly as it was given.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the screen's context for the sign-in and password forms.
 */
public final class ResourceHolder {
    public final Context context;

    public ResourceHolder(Context context) {
        this.context = context;
    }
}
