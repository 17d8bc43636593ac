/*
 * Sets up the calculator screen through a chain of background tasks. onCreate starts
 * FileSystemInit, whose onInitialized callback starts CopyTrainingData. That task's onCopyFinished
 * callback refills the shared Globals.imagePaths list from the image cache and tells the adapter.
 * The list adapter reads Globals.imagePaths directly, so rows change only after that refill and
 * notifyDataSetChanged. A row tap hands the row's full path to an OCRTask, and onResult shows its
 * text, or a fixed message when it is null.
 */
package tools.photo.video.apps.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import tools.photo.video.apps.calculator.ocrtask.CopyTrainingData;
import tools.photo.video.apps.calculator.ocrtask.FileSystemInit;
import tools.photo.video.apps.calculator.ocrtask.ICopyTrainingDataListener;
import tools.photo.video.apps.calculator.ocrtask.IFileSystemInitListener;
import tools.photo.video.apps.calculator.ocrtask.IOCRTaskListener;
import tools.photo.video.apps.calculator.ocrtask.OCRTask;
import tools.photo.video.apps.calculator.splashexit.activity.ExitActivity;
import tools.photo.video.apps.calculator.splashexit.global.Globals;

/**
 * Calculator screen: lists the images in PhotoCalculator/imagecache; tapping one reads its
 * calculation with OCRTask. Back opens the exit screen.
 */
public class MainActivity extends AppCompatActivity implements IFileSystemInitListener, ICopyTrainingDataListener, IOCRTaskListener {

    ArrayAdapter<String> adapter;
    TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        resultText = findViewById(R.id.resultText);
        // ArrayAdapter built from a List keeps that list rather than a copy, which is why clearing
        // and refilling Globals.imagePaths elsewhere changes what this list shows.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Globals.imagePaths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Rows show only the file name, e.g. calc1.png for
                // .../PhotoCalculator/imagecache/calc1.png, while the click handler still reads
                // the full path by position.
                row.setText(new File(getItem(position)).getName());
                return row;
            }
        };
        ListView imageList = findViewById(R.id.imageList);
        imageList.setAdapter(adapter);
        imageList.setOnItemClickListener((parent, view, position, id) ->
                new OCRTask(this, Globals.imagePaths.get(position), this).execute());
        new FileSystemInit(this, this).execute();
    }

    @Override
    public void onInitialized() {
        new CopyTrainingData(this, this).execute();
    }

    @Override
    public void onCopyFinished(Boolean result) {
        // Globals.imagePaths is static and outlives this activity, so it is emptied before listing
        // again. The copy result is not looked at: the list is refilled whether or not the
        // training data was copied this time.
        Globals.imagePaths.clear();
        Globals.listAllImages(new File(Environment.getExternalStorageDirectory(), "PhotoCalculator/imagecache"));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(String result) {
        resultText.setText(result != null ? result : getString(R.string.no_calculation));
    }

    @Override
    public void onBackPressed() {
        // Back never returns to an earlier screen: it starts ExitActivity and finishes this one.
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }
}
