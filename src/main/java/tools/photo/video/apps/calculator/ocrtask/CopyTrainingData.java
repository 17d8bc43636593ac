package tools.photo.video.apps.calculator.ocrtask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled English training data to external storage once, off the main thread, and
 * reports to the listener on the main thread.
 */
public class CopyTrainingData extends AsyncTask<byte[], Integer, Boolean> {

    private Context context;
    private ICopyTrainingDataListener listener;

    public CopyTrainingData(ICopyTrainingDataListener listener, Context context) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(byte[]... params) {
        File appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PhotoCalculator");

        File trainingDataFile = new File(appFolder.toString() + "/tessdata/eng.traineddata");

        //if tessract file is not existing .traineddata then copy their first
        if (!trainingDataFile.exists()) {

            try {
                InputStream myInput = context.getAssets().open("tessdata/eng.traineddata");
                String outFileName = appFolder.toString() + "/tessdata/eng.traineddata";
                OutputStream myOutput = new FileOutputStream(outFileName);
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop after the last chunk. Both
                // streams are closed however the copy ends.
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
        } else {
            // false means the file was already present; true is returned even when the copy above
            // threw.
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        listener.onCopyFinished(result);
    }
}
