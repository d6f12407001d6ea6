/*
 * Hosts a HelpSupportPolicyFragment under a toolbar whose title comes from the launching intent.
 * onCreate reads the "toolbar_title" and "webview_data" extras, turning a missing one into an
 * empty string. It then installs the toolbar as the action bar with an up arrow, and commits the
 * fragment last. getWebViewData exposes the stored data, which holds the intent's value only once
 * onCreate has run.
 */
package in.vision.galaxyclasses.app.component.misc.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;

import in.vision.galaxyclasses.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.base.BaseActivity;

public final class HelpSupportPolicies extends BaseActivity {
    public Map<Integer, View> viewsById = new LinkedHashMap<Integer, View>();

    private String title = "";
    private Toolbar toolbar;
    private String webViewData = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support_policies);

        String str;
        String string = getIntent().getStringExtra("toolbar_title");
        if (string != null) {
            str = string;
        } else {
            str = "";
        }

        this.title = str;
        String string2 = getIntent().getStringExtra("webview_data");
        if (string2 == null) {
            string2 = "";
        }

        this.webViewData = string2;
        View findViewById = findViewById(R.id.toolbar);
        String r0 = "findViewById(R.id.toolbar)";
        // checkNotNullExpressionValue throws, with the given text as its message, if the layout
        // has no view with this id.
        Intrinsics.checkNotNullExpressionValue(findViewById, r0);
        this.toolbar = (Toolbar) findViewById;

        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 == null) {
            String r2 = "_toolbar";
            Intrinsics.throwUninitializedPropertyAccessException(r2);
            toolbar2 = null;
        }

        setSupportActionBar(toolbar2);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayShowHomeEnabled(true);
        }
        ActionBar actionBar3 = getSupportActionBar();
        // checkNotNull throws if no action bar exists; setSupportActionBar above is what supplies
        // one.
        Intrinsics.checkNotNull(actionBar3);
        actionBar3.setTitle(this.title);

        // The fragment is committed after title and webViewData are set, so both are already in
        // place when it is added.
        commitFragment(R.id.fragment, new HelpSupportPolicyFragment(), false, null);

    }


    /**
     * Returns an empty string, never null, once onCreate has run, because a missing extra is
     * stored as "".
     */
    public final String getWebViewData() {
        return this.webViewData;
    }
}
