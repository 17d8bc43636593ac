/*
 * Callback for CopyTrainingData: true when a copy was attempted, false when the file already
 * existed.
 */
package tools.photo.video.apps.calculator.ocrtask;

public interface ICopyTrainingDataListener {
    void onCopyFinished(Boolean result);
}
