package callback;

import classroom.ClassroomAssignment;

/**
 * Each callback receives the ClassroomAssignment it concerns, and two also carry progress.
 */
public interface ResultListener {
    void onStart(ClassroomAssignment item);
    void onProgress(ClassroomAssignment item, ClassroomAssignment.DownloadFileType progress);
    void onStop(ClassroomAssignment item);
    void onPause(ClassroomAssignment item);
    void onUpdate(ClassroomAssignment item, ClassroomAssignment.DownloadFileType progress);
}
