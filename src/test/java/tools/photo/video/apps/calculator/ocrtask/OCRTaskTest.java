/*
 * Tests the OCR side with AsyncTasks run inline. CopyTrainingData reports true on its first copy
 * and false once the file is in place. OCRTask turns a multi-line image into one string and
 * reports null for a file that doesn't decode. Both kinds of task report into the same results
 * list through results::add, passed as the listener.
 */
package tools.photo.video.apps.calculator.ocrtask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class OCRTaskTest {
    Context context = RuntimeEnvironment.getApplication();
    List<Object> results = new ArrayList<>();

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void trainingDataIsCopiedOnce() {
        // FileSystemInit gets no listener here; it runs before the copies, in the same order
        // MainActivity uses.
        new FileSystemInit(null, context).execute();
        new CopyTrainingData(results::add, context).execute();
        new CopyTrainingData(results::add, context).execute();
        shadowOf(Looper.getMainLooper()).idle();
        // The results come in execute order, since each inline task finishes before the next one
        // starts.
        assertEquals(List.of(true, false), results);
        File copied = new File(Environment.getExternalStorageDirectory(), "PhotoCalculator/tessdata/eng.traineddata");
        // The copy is checked by size against the asset in the source tree.
        assertEquals(new File("src/main/assets/tessdata/eng.traineddata").length(), copied.length());
    }

    // Real decoding: the default (legacy) graphics mode makes up a bitmap for any file.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void linesJoinWithTheOperatorCarriedAndUnreadableImagesGiveNull() throws Exception {
        File lines = new File(Environment.getExternalStorageDirectory(), "lines.png");
        try (InputStream image = getClass().getResourceAsStream("/images/lines.png")) {
            Files.copy(image, lines.toPath());
        }
        File notAnImage = new File(Environment.getExternalStorageDirectory(), "notes.png");
        // 2048 zero bytes under a .png name, so only decoding can tell the file isn't an image.
        Files.write(notAnImage.toPath(), new byte[2048]);
        new OCRTask(results::add, lines.getPath(), context).execute();
        new OCRTask(results::add, notAnImage.getPath(), context).execute();
        shadowOf(Looper.getMainLooper()).idle();
        // The first result comes from lines.png and the second from the zero-filled file, matching
        // execute order.
        assertArrayEquals(new Object[] {"12 +34 +56 +78 -90 -6", null}, results.toArray());
    }
}
