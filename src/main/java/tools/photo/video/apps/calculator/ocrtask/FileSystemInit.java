/*
 * Creates the PhotoCalculator folder on external storage, with its tessdata and imagecache
 * subfolders, off the main thread, then notifies an optional listener on the main thread. Missing
 * folders are made with mkdirs, whose result is not checked, and existing ones are left alone.
 * CopyTrainingData writes into tessdata without creating it, so this task has to finish first.
 */
package tools.photo.video.apps.calculator.ocrtask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

public class FileSystemInit extends AsyncTask<byte[], Integer, Long> {
    private Context context;
    private IFileSystemInitListener listener;

    public FileSystemInit(IFileSystemInitListener listener, Context context) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Long doInBackground(byte[]... params) {
        File appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PhotoCalculator/");

        String[] paths = new String[] { appFolder.toString(), appFolder.toString() + "/tessdata/", appFolder.toString() + "/imagecache/"};

        for (String path : paths) {
            File dir = new File(path);
            if (!dir.exists()){
                dir.mkdirs();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Long result) {
        if (listener != null) {
            listener.onInitialized();
        }
    }
}
