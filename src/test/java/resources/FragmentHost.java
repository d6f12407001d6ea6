package resources;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import in.vision.galaxyclasses.app.R;

/** Hosts one of the home screen's fragments, as the home screen will once it joins. */
public final class FragmentHost extends BaseActivity {
    static Fragment next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.fragment);
        setContentView(frame);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, next).commitNow();
    }
}
