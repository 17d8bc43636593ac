/*
 * Runs OCR on one image file off the main thread and hands the recognized arithmetic text to an
 * IOCRTaskListener on the main thread. doInBackground first makes sure eng.traineddata has been
 * copied from the assets into PhotoCalculator/tessdata on external storage, because Tesseract is
 * then initialized from that folder. It then passes the decoded bitmap through a chain of
 * MiscUtils filters and reads the text. It keeps only digits, operators, parentheses, dots and
 * newlines, and joins the lines into one expression. Any exception yields a null result.
 */
package tools.photo.video.apps.calculator.ocrtask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import tools.photo.video.apps.calculator.util.MiscUtils;

public class OCRTask extends AsyncTask<byte[], Integer, String> {
    private Context context;
    private IOCRTaskListener listener;
    /**
     * Path of the image to read; a relative path is resolved against the working directory by
     * getAbsolutePath.
     */
    private String imageName;

    public OCRTask(IOCRTaskListener listener, String imageName, Context context) {
        this.context = context;
        this.listener = listener;
        this.imageName = imageName;
    }

    @Override
    protected String doInBackground(byte[]... params) {

        try {
            File appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PhotoCalculator");
            File trainingDataFile = new File(appFolder.toString() + "/tessdata/eng.traineddata");

            //if tessract file is not existing .traineddata then copy their first
            if (!trainingDataFile.exists()) {
                try {
                    boolean complete = new File(appFolder.toString() + "/tessdata").mkdirs();
                    InputStream myInput;
                    OutputStream myOutput;

                    if (complete) {
                        myInput = context.getAssets().open("tessdata/eng.traineddata");
                        myOutput = new FileOutputStream(appFolder.toString() + "/tessdata/eng.traineddata");
                    } else {
                        myInput = context.getAssets().open("tessdata/eng.traineddata");
                        myOutput = new FileOutputStream(appFolder.toString() + "/tessdata/eng.traineddata");
                    }

                    byte[] buffer = new byte[1024];
                    int length;
                    // Both streams are closed however the copy ends.
                    try (myInput; myOutput) {
                        while ((length = myInput.read(buffer)) > 0) {
                            myOutput.write(buffer, 0, length);
                        }
                    }
                } catch (IOException e) {
                    System.out.print("Was unable to copy traineddata " + e.toString());
                    // A partial file would pass the exists check next time.
                    trainingDataFile.delete();
                }
            }

            //Now start OCR
            TessBaseAPI tessBaseAPI = new TessBaseAPI();

            File imageFile = new File(imageName);
            String imagePath = imageFile.getAbsolutePath();
            String dataPath = Environment.getExternalStorageDirectory() + "/" + "PhotoCalculator";
            // Tesseract looks for tessdata/eng.traineddata under dataPath, which is the same
            // folder as appFolder, so the copy above has to come first.
            tessBaseAPI.init(dataPath, "eng");

            // decodeFile returns null for a missing or unreadable file; the recycle call below
            // then throws, and the catch turns the result into null.
            Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath);

            // Rescale first and then clear temp file.
            Bitmap rescaledImage = MiscUtils.toRescaleFilter(imageBitmap, 4.0F);
            // Each intermediate bitmap is recycled as soon as the next stage has been built from
            // it, so only the current input and output of a stage are held.
            imageBitmap.recycle();

            // Filter it and then clear temp file.
            Bitmap filteredBitmap = MiscUtils.toGainFiltered(rescaledImage, 2.0F);
            rescaledImage.recycle();

            // First now bw then median correction and then smartBlur.
            Bitmap bWImage = MiscUtils.toGrayscale(filteredBitmap);
            filteredBitmap.recycle();
            Bitmap medianFiltered = MiscUtils.toMedianFiltered(bWImage);
            bWImage.recycle();
            // filteredBitmap is reused for the despeckled output; the bitmap it held before was
            // already recycled above.
            filteredBitmap = MiscUtils.toDespeckeled(medianFiltered, 3);
            medianFiltered.recycle();
            Bitmap smartBlur = MiscUtils.toSmartBlurred(filteredBitmap);
            filteredBitmap.recycle();

            // General noise suppression
            Bitmap reduceNoise = MiscUtils.toReduceNoiseFiltered(smartBlur);
            smartBlur.recycle();
            // Noise reduction runs a second time on the first pass's output; filteredBitmap ends
            // up holding the bitmap given to Tesseract, which is recycled after end().
            filteredBitmap = MiscUtils.toReduceNoiseFiltered(reduceNoise);
            reduceNoise.recycle();

            tessBaseAPI.setImage(filteredBitmap);

            String retStr = tessBaseAPI.getUTF8Text();
            // Everything other than digits, the operators * + / - ÷ ⋅ x X, parentheses, the dot
            // and newline becomes a space, e.g. "a12 + 3b" becomes " 12 + 3 ".
            retStr = retStr.replaceAll("[^0-9*+/\\-().÷⋅xX/\n]", " ");
            // Trims both ends, shrinks any whitespace run that contains a newline to one newline,
            // and shrinks other runs to their first character; groups that did not match add
            // nothing. E.g. " 12  +\n \n 3 " becomes "12 +\n3".
            String part = retStr.replaceAll("^\\s+|\\s+$|\\s*(\n)\\s*|(\\s)\\s*", "$1$2");

            part = part.replace("\t", " ");
            part = part.replaceAll("null", "");

            // On Android the line separator is \n, and trailing newlines were trimmed, so this
            // asks whether more than one line survived.
            if (part.contains(System.getProperty("line.separator"))) {
                int len = part.length();

                // Indexes of newlines whose next line starts with something other than an
                // operator, waiting for an operator line to copy into them.
                ArrayList<Integer> newlinePositions = new ArrayList<>();
                String replaceNL = part;
                char current;
                for (int i = 0; i < part.length(); i++) {

                    // Look for newlines that are not at the end of the text
                    current = part.charAt(i);
                    if (current == '\n') {
                        int idx = i + 1;
                        if (idx < len) {

                            char next = part.charAt(idx);
                            // When a line starts with an operator, that operator is inserted right
                            // after each newline recorded since the last such line, and the list
                            // is cleared; the ++repeats offset accounts for the characters already
                            // inserted before each position. E.g. "12\n34\n+5" records index 2,
                            // becomes "12\n+34\n+5" at the '+', and ends as "12 +34 +5".
                            if (next == '*' || next == '+' || next == '/' || next == '-' ||
                                    next == '÷' || next == '⋅' || next == 'x' || next == 'X') {
                                if (newlinePositions.size() > 0) {
                                    int repeats = 0;
                                    for (Integer position : newlinePositions) {
                                        StringBuilder builder = new StringBuilder(replaceNL);
                                        builder.insert(position + ++repeats, part.charAt(idx));
                                        replaceNL = builder.toString();
                                    }
                                    newlinePositions.clear();
                                    part = replaceNL;
                                    // len is refreshed because the inserted characters lengthen
                                    // part.
                                    len = part.length();
                                }
                            } else {
                                newlinePositions.add(i);
                            }
                        }
                    }
                }
            }
            // Remaining newlines become spaces, so the listener gets the expression on one line.
            String calcText = part.replaceAll("\n", " ");


            tessBaseAPI.end();
            filteredBitmap.recycle();
            return calcText;

        } catch (Exception ex) {
            ex.toString();
        }
        // Reached only after an exception; onPostExecute passes this null to the listener
        // unchanged.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener is called without a null check, so one must be supplied.
        listener.onResult(result);
    }
}
