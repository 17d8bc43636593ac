package tools.photo.video.apps.calculator.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiscUtilsTest {
    /** A 5x5 grey image of value background with the given centre value. */
    static Bitmap dot(int background, int centre) {
        Bitmap bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(background, background, background));
        bitmap.setPixel(2, 2, Color.rgb(centre, centre, centre));
        return bitmap;
    }

    static int centre(Bitmap bitmap) {
        return Color.red(bitmap.getPixel(2, 2));
    }

    @Test
    public void filtersDoTheirPixelWork() {
        Bitmap rescaled = MiscUtils.toRescaleFilter(dot(255, 0), 4.0F);
        assertEquals(20, rescaled.getWidth());
        assertEquals(20, rescaled.getHeight());

        Bitmap colour = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        colour.setPixel(0, 0, Color.rgb(100, 200, 128));
        assertEquals(Color.rgb(72, 255, 128), MiscUtils.toGainFiltered(colour, 2.0F).getPixel(0, 0));
        colour.setPixel(0, 0, Color.RED);
        assertEquals(Color.rgb(76, 76, 76), MiscUtils.toGrayscale(colour).getPixel(0, 0));

        // A lone dark pixel is taken out by the median and the despeckle filter.
        assertEquals(255, centre(MiscUtils.toMedianFiltered(dot(255, 0))));
        assertEquals(255, centre(MiscUtils.toDespeckeled(dot(255, 0), 3)));
        // A speck that a neighbour resembles is no speck.
        Bitmap pair = dot(255, 0);
        pair.setPixel(2, 3, Color.BLACK);
        assertEquals(0, centre(MiscUtils.toDespeckeled(pair, 3)));

        // Smart blur averages a small difference away and leaves a large one (an edge).
        assertEquals(103, centre(MiscUtils.toSmartBlurred(dot(100, 130))));
        assertEquals(220, centre(MiscUtils.toSmartBlurred(dot(100, 220))));

        // Noise reduction clamps a pixel into its neighbours' range.
        Bitmap spike = dot(100, 255);
        spike.setPixel(1, 1, Color.rgb(120, 120, 120));
        assertEquals(120, centre(MiscUtils.toReduceNoiseFiltered(spike)));
    }
}
