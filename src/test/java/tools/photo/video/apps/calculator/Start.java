/*
 * Walks the chain of started activities: each screen is built, set up, left to settle and saved as
 * a screenshot, and the next intent is taken from the application shadow. The shot counter numbers
 * the screenshot files and also caps the walk at 30 screens, so a cycle of screens cannot run
 * forever. settle both advances the paused main looper and sleeps in real time, so posted delays
 * and work on other threads both get time.
 */
package tools.photo.video.apps.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import tools.photo.video.apps.calculator.splashexit.global.Globals;

/**
 * Not a test: "runs" the app as a user would. mvn -B test -Dtest=Start
 * Starts the launcher activity (or -Dstart=its.class.Name), lets the clock run, and writes
 * target/screens/NN-Activity.png of each screen. A screen that opens nothing by itself gets its
 * button pressed; on the calculator screen each image is tapped, then Back is pressed.
 * -Dpromo=http://127.0.0.1:8000 points the promo lists at the stand-in service, -Dimages=folder
 * puts that folder's files in PhotoCalculator/imagecache first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * Counts saved screenshots; save increments it before building the file name, so names start
     * at 01.
     */
    int shot = 0;

    @Test
    public void start() throws Exception {
        // Both promo URLs are rewritten before any screen starts, because LoadAppList reads
        // Globals.strURL and strBanner each time it runs.
        String promo = System.getProperty("promo");
        if (promo != null) {
            Globals.strURL = promo + "/app/service";
            Globals.strBanner = promo + "/app/images/";
        }
        File cache = new File(Environment.getExternalStorageDirectory(), "PhotoCalculator/imagecache");
        cache.mkdirs();
        // -Dimages must name an existing folder. Its files are copied flat into the cache, and
        // Files.copy refuses a name that is already there.
        File[] images = System.getProperty("images") == null ? new File[0] : new File(System.getProperty("images")).listFiles();
        for (File image : images) {
            Files.copy(image.toPath(), new File(cache, image.getName()).toPath());
        }
        Application app = RuntimeEnvironment.getApplication();
        // -Dstart takes a fully qualified class name, looked up in this app's own package.
        Intent intent = System.getProperty("start") != null
                ? new Intent().setClassName(app, System.getProperty("start"))
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null && shot < 30) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, so PromoActivity's
            // receiver is registered before the screen settles.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle(3);
            save(activity);
            if (activity instanceof MainActivity) {
                ListView list = activity.findViewById(R.id.imageList);
                TextView result = activity.findViewById(R.id.resultText);
                // Each tap clears the result first, so a non-empty text marks this image's OCR as
                // done. The wait gives up after 60 one-second settles, and the image is then
                // logged with an empty result.
                for (int i = 0; i < list.getCount(); i++) {
                    result.setText("");
                    list.performItemClick(null, i, i);
                    for (int wait = 0; wait < 60 && result.length() == 0; wait++) {
                        settle(1);
                    }
                    System.out.println("tapped " + list.getItemAtPosition(i) + ": " + result.getText());
                    save(activity);
                }
                // Back starts ExitActivity, which getNextStartedActivity below picks up as the
                // next screen.
                activity.onBackPressed();
            }
            settle(5);
            // Taken from the application rather than the activity, so starts made by any activity
            // are seen.
            intent = shadowOf(app).getNextStartedActivity();
            Button button = find(activity.getWindow().getDecorView());
            // A button is pressed only when the screen started nothing by itself and isn't
            // closing. On the exit screen the button only finishes the app, so no intent follows
            // and the walk ends.
            if (intent == null && button != null && !activity.isFinishing()) {
                System.out.println("pressing " + button.getText());
                button.performClick();
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    /** Lets the clock and the background work run for that many seconds. */
    static void settle(int seconds) throws InterruptedException {
        // Ten steps of 100 ms make one second. Each step advances the looper's clock, then sleeps
        // in real time so other threads can post their results.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    static Button find(View view) {
        // Searches depth-first, so the first button in layout order is the one pressed.
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = find(((ViewGroup) view).getChildAt(i));
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    void save(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        // For example, the third shot of SplashActivity becomes
        // target/screens/03-SplashActivity.png.
        File png = new File("target/screens", String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        png.getParentFile().mkdirs();
        // The decor view's laid-out size sets the bitmap size, so the qualifiers in @Config fix
        // the screenshot dimensions.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // A cross-fade starts on its first draw: draw again once it has run.
        view.draw(new Canvas(bitmap));
        settle(1);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + shot + ": " + activity.getClass().getName() + " -> " + png);
    }
}
