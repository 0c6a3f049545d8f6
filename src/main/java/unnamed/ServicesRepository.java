/*
 * Holds the Context of the screen that owns the requests; the class stores nothing else and does
 * nothing else.
 */
package unnamed;

import android.content.Context;

/**
 * The cab-service requests of one screen (its owner), whose replies ResponseUnwrapper takes out
 * of the backend's envelope.
 */
public final class ServicesRepository {
    public final Context owner;

    public ServicesRepository(Context owner) {
        this.owner = owner;
    }
}
