/*
 * Hosts one fragment chosen by the "type" intent extra, under a toolbar with up navigation.
 * MonthInfoType.CURRENT_AFFAIRS shows ResourceListFragment and GK_UPDATES shows GkUpdatesFragment.
 * Each fragment receives the activity's whole extras bundle as its arguments. If there are no
 * extras, no type, a failed lookup or any other type, contentType stays null, and no title or
 * fragment is set.
 */
package in.vision.galaxyclasses.app.component.resource.activity;

import app.content.MonthInfoType;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import in.vision.galaxyclasses.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.base.BaseActivity;

import app.resources.ui.GkUpdatesFragment;
import app.resources.ui.ResourceListFragment;

public final class ResourceListActivity extends BaseActivity {
  public Map<Integer, View> viewCache = new LinkedHashMap<>();
  /**
   * Null until the "type" extra resolves; it decides which fragment and title onCreate uses.
   */
  private MonthInfoType contentType;

  private Toolbar toolbar;
  /**
   * The extras are read once through ArgsProvider and may be null when the intent carries none.
   */
  private final Lazy argsLazy = LazyKt.lazy(new ArgsProvider());

  private final Bundle getArgs() {
    return (Bundle) this.argsLazy.getValue();
  }

  @Override
  protected void onCreate(android.os.Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_resource_list);
    View findViewById = findViewById(R.id.toolbar);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbar)");
    Toolbar toolbar = (Toolbar) findViewById;
    this.toolbar = toolbar;
    if (toolbar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("_toolbar");
      toolbar = null;
    }
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    ActionBar actionBar2 = getSupportActionBar();
    if (actionBar2 != null) {
      actionBar2.setDisplayShowHomeEnabled(true);
    }
    Bundle args = getArgs();
    if (args != null) {
      String string = args.getString("type");
      if (string != null) {
        // Any exception from the lookup is printed and swallowed, leaving contentType null so
        // neither branch below runs.
        try {
          this.contentType = MonthInfoType.Companion.find(string);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    MonthInfoType monthInfoType = this.contentType;
    if (monthInfoType == MonthInfoType.CURRENT_AFFAIRS) {
      setTitle(getString(R.string.current_affair));
      Bundle args2 = getArgs();
      if (args2 != null) {
        ResourceListFragment resourceListFragment = new ResourceListFragment();
        // The whole bundle is handed on, so the fragment sees the same extras, including "type".
        resourceListFragment.setArguments(args2);
        Unit unit = Unit.INSTANCE;
        commitFragment(R.id.fragment, resourceListFragment, false, null);
      }
    } else if (monthInfoType == MonthInfoType.GK_UPDATES) {
      setTitle(getString(R.string.general_knowledge));
      Bundle args3 = getArgs();
      if (args3 != null) {
        GkUpdatesFragment gkUpdatesFragment = new GkUpdatesFragment();
        gkUpdatesFragment.setArguments(args3);
        Unit unit2 = Unit.INSTANCE;
        commitFragment(R.id.fragment, gkUpdatesFragment, false, null);
      }
    }
  }

  /** Supplies the intent extras on first access. */
  final class ArgsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    ArgsProvider() {
      super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Bundle invoke() {
      return ResourceListActivity.this.getIntent().getExtras();
    }
  }
}
