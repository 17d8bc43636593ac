/*
 * Drives MainActivity end to end under Robolectric with AsyncTasks run inline. The setup chain
 * lists the one copied test image, a tap on its row runs OCR and shows "12+34", and Back starts
 * ExitActivity.
 */
package tools.photo.video.apps.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import tools.photo.video.apps.calculator.splashexit.activity.ExitActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void tappingAnImageShowsItsCalculationAndBackOpensExit() throws Exception {
        // Runs each AsyncTask's background work on the calling thread, so only the posted
        // main-thread callbacks are left for the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File cache = new File(Environment.getExternalStorageDirectory(), "PhotoCalculator/imagecache");
        cache.mkdirs();
        try (InputStream image = getClass().getResourceAsStream("/images/calc1.png")) {
            Files.copy(image, new File(cache, "calc1.png").toPath());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the main looper so the posted callbacks, ending in the list refill, have run
        // before the row count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.imageList);
        assertEquals(1, list.getCount());

        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12+34", ((TextView) main.findViewById(R.id.resultText)).getText().toString());

        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
