/*
 * Routes a chosen classroom program to the right screen. onData first checks the program's start
 * date: when isStartDateInFuture is false, it shows the program's message in a dialog and opens
 * nothing. Otherwise a live program opens the live screen together with its class video, and any
 * other program opens the class list. Either way the program travels as the "package" extra.
 */
package app.classroom2;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.base.BaseActivity;

import callback.DataListener;

import classroom.ClassroomProgram;
import classroom.ClassroomVideo;

import in.vision.galaxyclasses.app.component.classroom.activity.ClassroomListActivity;
import in.vision.galaxyclasses.app.component.classroom.activity.ClassroomLiveActivity;

public final class ClassroomPackageNavigator implements DataListener {

    public ClassroomPackageNavigator(@NonNull BaseActivity activity) {
        this.activity = activity;
    }

    private final BaseActivity activity;

    @Override
    public void onData(@NonNull ClassroomProgram content) {

        // A null message becomes an empty string before it reaches the dialog, and the early
        // return means no screen is opened in this case.
        if (!content.isStartDateInFuture()) {
            String message = content.getMsgFutureDate();
            activity.createAlertDialog(message == null ? "" : message, true, "");
            return;
        }

        Intent intent;
        if (content.isLive()) {
            ClassroomVideo classInfo = content.getClassInfo();
            // The live flag is set on the same object that is put into the "video" extra, so the
            // live screen receives it already marked live; a null class info is still passed as
            // the extra.
            if (classInfo != null)
                classInfo.setLive(true);
            intent = new Intent(activity, ClassroomLiveActivity.class);
            intent.putExtra("video", content.getClassInfo());
        } else
            intent = new Intent(activity, ClassroomListActivity.class);
        intent.putExtra("package", content);
        // With single-top, an instance of the target screen already at the top of the task is
        // reused instead of being stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
