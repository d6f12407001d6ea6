package in.vision.galaxyclasses.app.component.classroom.activity;

/**
 * A live class, opened by ClassroomPackageNavigator for a live programme with its current class
 * (marked live) in the "video" extra. It is the class screen: the fragments follow the class's
 * live flag (live playback and VOD list, live chat, announcements polled).
 */
public final class ClassroomLiveActivity extends ClassroomActivity {
}
