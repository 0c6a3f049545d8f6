package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Builds one shared instance from a default GsonBuilder and caches it.
 */
public final class GsonFactory {

    private static Gson instance;

    /**
     * synchronized, so concurrent first calls all get the same cached instance.
     */
    public static synchronized Gson create() {

        if (instance != null) return instance;

        // A default builder: no date pattern, so dates keep Gson's default format.
        instance = new GsonBuilder().create();

        return instance;

    }

}
