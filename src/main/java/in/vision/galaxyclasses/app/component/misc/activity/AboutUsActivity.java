/*
 * Shows an about screen built on the app bar base class. onCreate sets the activity layout, sets
 * up the app bar, and places an AboutUsFragment in the R.id.fragment container.
 * onContentLayoutReady, a hook overridden from AppBarActivity, inflates the collapsing header into
 * the FrameLayout it is given.
 */
package in.vision.galaxyclasses.app.component.misc.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import in.vision.galaxyclasses.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.aboutus.AboutUsFragment;

import app.base.AppBarActivity;
import app.base.BaseActivity;

public final class AboutUsActivity extends AppBarActivity {
    public Map<Integer, View> viewsById = new LinkedHashMap<Integer, View>();

    @Override
    protected void onContentLayoutReady(FrameLayout frameLayout) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Passing frameLayout as the root with no attach flag adds the inflated header as a child
        // of that layout.
        layoutInflater.inflate(R.layout.about_us_collapsing_header, frameLayout);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_us);

        // Initialize app bar
        initAppBar(true);

        commitFragment(R.id.fragment, new AboutUsFragment(), false, null);
    }
}
