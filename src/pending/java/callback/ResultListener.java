package callback;

import classroom.ClassroomDownload;

/**
 * Each callback receives the ClassroomDownload it concerns, and two also carry progress.
 */
public interface ResultListener {
    void onStart(ClassroomDownload item);
    void onProgress(ClassroomDownload item, ClassroomDownload.Progress progress);
    void onStop(ClassroomDownload item);
    void onPause(ClassroomDownload item);
    void onUpdate(ClassroomDownload item, ClassroomDownload.Progress progress);
}
