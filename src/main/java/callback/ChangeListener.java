/*
 * Single-method callback that receives a ClassroomVideo through onChange.
 */
package callback;

import classroom.ClassroomVideo;

public interface ChangeListener {
    void onChange(ClassroomVideo video);
}
