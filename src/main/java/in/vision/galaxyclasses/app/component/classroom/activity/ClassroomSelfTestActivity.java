/*
 * Shows a toolbar with an up button and the self-test title. It then commits a SelfTestFragment
 * into the fragment container, with the "package" and "video" extras copied into its arguments.
 */
package in.vision.galaxyclasses.app.component.classroom.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.classroom.SelfTestFragment;
import in.vision.galaxyclasses.app.R;

/**
 * The self test of one class: a SelfTestFragment for the class in the "video" extra, within the
 * programme in the "package" extra, both passed on as the fragment's arguments. ClassroomActivity
 * starts it from its self-test tab.
 */
public final class ClassroomSelfTestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_self_test);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the title and up button are set only when a bar
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(R.string.self_test);
        }

        SelfTestFragment fragment = new SelfTestFragment();
        Bundle args = new Bundle();
        args.putParcelable("package", getIntent().getParcelableExtra("package"));
        // Both extras are copied unchanged; a missing one reaches the fragment as null.
        args.putParcelable("video", getIntent().getParcelableExtra("video"));
        fragment.setArguments(args);
        // A new fragment is built and committed on every onCreate.
        commitFragment(R.id.fragment, fragment, false, null);
    }
}
