/*
 * Single-method callback that receives a ClassroomProgram through onData.
 */
package callback;

import classroom.ClassroomProgram;

public interface DataListener {
    void onData(ClassroomProgram program);
}
