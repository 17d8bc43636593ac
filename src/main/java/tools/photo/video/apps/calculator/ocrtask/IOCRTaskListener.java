/*
 * Receives OCRTask's single-line expression, or null when recognition failed.
 */
package tools.photo.video.apps.calculator.ocrtask;

public interface IOCRTaskListener {
    void onResult(String result);
}
