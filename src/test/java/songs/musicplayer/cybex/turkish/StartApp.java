/*
 * Each pass of the loop builds the activity the current intent names, lets it run 100 ms, draws
 * its decor view into a bitmap and saves that as a numbered PNG. It then idles five seconds and
 * takes whatever activity the screen started next. The loop ends when a screen starts nothing in
 * that time, or at once if the package has no launcher intent. The native graphics mode makes draw
 * produce real pixels, and the qualifiers fix a 360 by 640 dp screen at xhdpi.
 */
package songs.musicplayer.cybex.turkish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here: launches the activity that the launcher intent
 * names, runs the main looper through the splash, starts each activity the app asks for, and
 * writes a picture of every screen shown to target/screens. The README's start command runs it;
 * it clicks nothing and checks nothing, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int shown = 1; intent != null; shown++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            Activity activity = controller.create().start().resume().visible().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View screen = activity.getWindow().getDecorView();
            // At xhdpi each dp is two pixels, so the picture is about 720 by 1280.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // Files are named by order and class, for example 1-MainActivity.png.
            File file = new File(screens, shown + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Shown: " + file);
            // Five seconds outlasts the splash's handover, which MainActivityTest times at about
            // four seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
