/*
 * Holds a context and asks the PackageManager whether an app package is installed on the device.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PlayStoreLinker {
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public Context context;

    public PlayStoreLinker(Context context) {
        this.context = context;
    }

    public final boolean isPackageInstalled(String packageName) {
        final PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed. The
            // catch leaves installed false, so that case returns false instead of throwing.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

}
