/*
 * Callbacks for tasks starting or stopping, gated by a canHandle check.
 */
package app.events2;

import app.content.McqCurrentAffair;

public interface TaskEvents {

    boolean canHandle(McqCurrentAffair task);

    void onStarted(McqCurrentAffair task);

    void onStopped(McqCurrentAffair task);
}
