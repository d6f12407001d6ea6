/*
 * Two-method callback: onProgressUpdate takes an int position, and onFinished takes a
 * ClassroomSelfTest.
 */
package callback;

import classroom.ClassroomSelfTest;

public interface ProgressListener {
    void onProgressUpdate(int currentPosition);
    void onFinished(ClassroomSelfTest test);
}
