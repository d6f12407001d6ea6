/*
 * Two-method interface over a ClassroomHandout: canHandle answers yes or no, and handleRequest
 * acts on it.
 */
package callback;

import classroom.ClassroomHandout;

public interface RequestHandler {
    boolean canHandle(ClassroomHandout request);
    void handleRequest(ClassroomHandout request);
}
