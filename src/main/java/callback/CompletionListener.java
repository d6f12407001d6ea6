/*
 * Single-method callback that receives a ClassroomSection through onComplete.
 */
package callback;

import classroom.ClassroomSection;

public interface CompletionListener {
    void onComplete(ClassroomSection section);
}
