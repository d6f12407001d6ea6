/*
 * Opens the classroom screen for one video of a fixed program. The program is given once at
 * construction. Each onChange call sends it as the "package" extra and the changed video as the
 * "video" extra, so every video opened through one navigator belongs to the same program.
 */
package app.classroom2;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.base.BaseActivity;

import callback.ChangeListener;

import classroom.ClassroomProgram;
import classroom.ClassroomVideo;

import in.vision.galaxyclasses.app.component.classroom.activity.ClassroomActivity;

import lombok.Getter;

final public class ClassroomVideoNavigator implements ChangeListener {

    public ClassroomVideoNavigator(@NonNull BaseActivity activity, @NonNull ClassroomProgram classroomPackage) {
        this.activity = activity;
        this.classroomPackage = classroomPackage;
    }

    private final BaseActivity activity;
    @Getter @NonNull private final ClassroomProgram classroomPackage;

    @Override
    public void onChange(@NonNull ClassroomVideo content) {

        Activity act = activity;
        Intent intent = new Intent(activity, ClassroomActivity.class);
        intent.putExtra("package", getClassroomPackage());
        intent.putExtra("video", content);
        act.startActivity(intent);
    }
}
