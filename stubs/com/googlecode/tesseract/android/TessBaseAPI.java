package com.googlecode.tesseract.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.bytedeco.javacpp.BytePointer;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Tesseract for Android's TessBaseAPI, whose natives cannot load on the JVM: the
 * members OCRTask calls, handing the work on to org.bytedeco's Tesseract.
 */
public class TessBaseAPI {
    private final org.bytedeco.tesseract.TessBaseAPI api = new org.bytedeco.tesseract.TessBaseAPI();

    /** datapath is the folder that holds tessdata; false when Tesseract cannot start. */
    public boolean init(String datapath, String language) {
        return api.Init(new File(datapath, "tessdata").getPath(), language) == 0;
    }

    /** Hands the bitmap on as 8-bit grey pixels. */
    public void setImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] grey = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            grey[i] = (byte) ((299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000);
        }
        api.SetImage(grey, width, height, 1, width);
    }

    /** The recognised text, or null when Tesseract gives none. */
    public String getUTF8Text() {
        BytePointer text = api.GetUTF8Text();
        return text == null ? null : text.getString(StandardCharsets.UTF_8);
    }

    public void end() {
        api.End();
    }
}
