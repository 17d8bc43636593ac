/*
 * Called on the main thread once FileSystemInit has finished creating its folders.
 */
package tools.photo.video.apps.calculator.ocrtask;

public interface IFileSystemInitListener {
    void onInitialized();
}
