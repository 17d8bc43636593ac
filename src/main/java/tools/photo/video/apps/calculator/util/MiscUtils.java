package tools.photo.video.apps.calculator.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * The image filters OCRTask runs before Tesseract. Each returns a new bitmap and leaves its input
 * to the caller.
 */
public class MiscUtils {

    /** Channel values nearer than this count as alike for the despeckle and smart blur filters. */
    private static final int THRESHOLD = 40;

    /** Gives one 8-bit channel of a pixel from its own value and its neighbours' values. */
    private interface ChannelFilter {
        int apply(int centre, int[] neighbours, int count);
    }

    public static Bitmap toRescaleFilter(Bitmap bitmap, float factor) {
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor),
                Math.round(bitmap.getHeight() * factor), true);
    }

    /** Multiplies each channel's distance from mid-grey by gain. */
    public static Bitmap toGainFiltered(Bitmap bitmap, float gain) {
        return filter(bitmap, 0, (centre, neighbours, count) -> Math.round(128 + (centre - 128) * gain));
    }

    public static Bitmap toGrayscale(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int luminance = (299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000;
            pixels[i] = Color.argb(Color.alpha(p), luminance, luminance, luminance);
        }
        return toBitmap(pixels, width, height);
    }

    /** The median of each 3x3 neighbourhood. */
    public static Bitmap toMedianFiltered(Bitmap bitmap) {
        return filter(bitmap, 1, (centre, neighbours, count) -> {
            int[] values = Arrays.copyOf(neighbours, count + 1);
            values[count] = centre;
            Arrays.sort(values);
            return values[values.length / 2];
        });
    }

    /**
     * A pixel unlike every neighbour in the size x size square around it is a speck, and takes the
     * median of those neighbours.
     */
    public static Bitmap toDespeckeled(Bitmap bitmap, int size) {
        return filter(bitmap, size / 2, (centre, neighbours, count) -> {
            for (int i = 0; i < count; i++) {
                if (Math.abs(neighbours[i] - centre) <= THRESHOLD) {
                    return centre;
                }
            }
            int[] values = Arrays.copyOf(neighbours, count);
            Arrays.sort(values);
            return count == 0 ? centre : values[count / 2];
        });
    }

    /** Averages each pixel with those neighbours that are close to it in value, so edges stay. */
    public static Bitmap toSmartBlurred(Bitmap bitmap) {
        return filter(bitmap, 1, (centre, neighbours, count) -> {
            int sum = centre;
            int alike = 1;
            for (int i = 0; i < count; i++) {
                if (Math.abs(neighbours[i] - centre) <= THRESHOLD) {
                    sum += neighbours[i];
                    alike++;
                }
            }
            return Math.round((float) sum / alike);
        });
    }

    /** Clamps each pixel into the range of its 3x3 neighbours. */
    public static Bitmap toReduceNoiseFiltered(Bitmap bitmap) {
        return filter(bitmap, 1, (centre, neighbours, count) -> {
            int min = 255;
            int max = 0;
            for (int i = 0; i < count; i++) {
                min = Math.min(min, neighbours[i]);
                max = Math.max(max, neighbours[i]);
            }
            return count == 0 ? centre : Math.max(min, Math.min(max, centre));
        });
    }

    /**
     * Runs channelFilter on the red, green and blue channel of every pixel, with the neighbours
     * within radius that lie inside the image; alpha is kept and results are clamped to 0..255.
     */
    private static Bitmap filter(Bitmap bitmap, int radius, ChannelFilter channelFilter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(in, 0, width, 0, 0, width, height);
        int[] neighbours = new int[(2 * radius + 1) * (2 * radius + 1)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = in[y * width + x] & 0xff000000;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int count = 0;
                    for (int ny = Math.max(0, y - radius); ny <= Math.min(height - 1, y + radius); ny++) {
                        for (int nx = Math.max(0, x - radius); nx <= Math.min(width - 1, x + radius); nx++) {
                            if (nx != x || ny != y) {
                                neighbours[count++] = in[ny * width + nx] >> shift & 0xff;
                            }
                        }
                    }
                    int value = channelFilter.apply(in[y * width + x] >> shift & 0xff, neighbours, count);
                    pixel |= Math.max(0, Math.min(255, value)) << shift;
                }
                out[y * width + x] = pixel;
            }
        }
        return toBitmap(out, width, height);
    }

    private static Bitmap toBitmap(int[] pixels, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
