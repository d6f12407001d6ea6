/*
 * Single-method callback that receives a ClassroomVideoConfig.Vod through onEvent.
 */
package callback;

import classroom.ClassroomVideoConfig;

public interface EventListener {
    void onEvent(ClassroomVideoConfig.Vod vod);
}
