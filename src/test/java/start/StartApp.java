/*
 * A single JUnit test that works as a launcher rather than a check: it asserts nothing and passes
 * unless something throws. The output folder is created before the loop, and each screenshot is
 * taken after three simulated seconds of idling. The loop ends when a screen starts no activity or
 * after five screens.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/**
 * Starts the app as its host would: the stand-in server, the application, then the manifest's
 * launcher activity with location permission granted; it follows each screen the app opens and
 * saves a screenshot of it under target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Uses the first launcher match; get(0) throws IndexOutOfBoundsException if the manifest
        // declares none.
        Intent next = launcher.setClassName(app, found.get(0).activityInfo.name);
        File screens = new File("target/screens");
        // The mkdirs result is ignored; an existing folder is reused.
        screens.mkdirs();
        for (int screen = 1; next != null && screen <= 5; screen++) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // File names number the screens from 1, so the second screen, of a class named X, is
            // saved as 2-X.png.
            File png = new File(screens, screen + "-" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("showing " + type.getName() + " (screenshot " + png + ")");
            // Only the first activity each screen starts is followed; null ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(View view, File png) throws Exception {
        // Math.max(1, ...) avoids the IllegalArgumentException that createBitmap throws for a zero
        // width or height before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect; try-with-resources closes
            // the stream even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
