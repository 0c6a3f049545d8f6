package unnamed;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Builds one shared instance from a default qr and caches it.
 */
public final class GsonFactory {

    private static qq instance;

    /**
     * synchronized, so concurrent first calls all get the same cached instance.
     */
    public static synchronized qq create() {

        if (instance != null) return instance;

        final qr builderConfig = new qr();

        List<rf> builderFactories = new ArrayList<>();

        // The e list is reversed before f is appended. The last entry of e comes first, and f
        // follows in its own order.
        builderFactories.addAll(builderConfig.e);

        Collections.reverse(builderFactories);

        builderFactories.addAll(builderConfig.f);

        String datePattern = builderConfig.h;
        int dateStyle = builderConfig.i;
        int timeStyle = builderConfig.j;


        ql dateTypeAdapterFactory;
        // A non-blank pattern wins. A blank pattern like "  " counts as absent.
        if (datePattern != null && !"".equals(datePattern.trim())) {
            dateTypeAdapterFactory = new ql(datePattern);
            // One ql instance is registered for Date, Timestamp and java.sql.Date.
            builderFactories.add(sh.a(sl.a(Date.class), dateTypeAdapterFactory));
            builderFactories.add(sh.a(sl.a(Timestamp.class), dateTypeAdapterFactory));
            builderFactories.add(sh.a(sl.a(java.sql.Date.class), dateTypeAdapterFactory));
        } else if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT) {
            dateTypeAdapterFactory = new ql(dateStyle, timeStyle);
            builderFactories.add(sh.a(sl.a(Date.class), dateTypeAdapterFactory));
            builderFactories.add(sh.a(sl.a(Timestamp.class), dateTypeAdapterFactory));
            builderFactories.add(sh.a(sl.a(java.sql.Date.class), dateTypeAdapterFactory));
        }

        instance = new qq(builderConfig.a,
                builderConfig.c,
                builderConfig.d,
                builderConfig.g,
                builderConfig.k,
                builderConfig.o,
                builderConfig.m,
                builderConfig.n,
                builderConfig.p,
                builderConfig.l,
                builderConfig.b,
                builderFactories);

        return instance;

    }

}
