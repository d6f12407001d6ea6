/*
 * Hosts the infographic list screen: it builds a toolbar with an up button, puts an
 * InfographicListFragment into the frame layout, and links a tab strip to the shared
 * InfographicsViewModel. Section names observed from the view model become tab titles through
 * updateTabs. Tab selections go back to the view model as the selected section. Both directions
 * depend on the skipTabSelection flag, which starts true and is cleared by the first onTabSelected
 * call.
 */
package in.vision.galaxyclasses.app.component.infographics.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.base.BaseActivity;
import in.vision.galaxyclasses.app.R;
import infographics.ui.InfographicListFragment;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.sections.InfographicsViewModel;
import ui.sectiontabs.SectionTabsKt;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InfographicListActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
   public Map<Integer, View> viewCache;
   private final Lazy<InfographicsViewModel> viewModelLazy;
   private TabLayout tabLayout;
   private Toolbar toolbar;
   /**
    * Starts true. The first onTabSelected call clears it without selecting a section. updateTabs
    * applies observed titles only while it is still true.
    */
   private boolean skipTabSelection;

   public InfographicListActivity() {
      this.viewCache = new LinkedHashMap<>();
      // The view model is looked up on first use and scoped to this activity, so every
      // getViewModel call returns the same instance. The lookup has to wait until the activity
      // exists, which is why it is lazy rather than done in the constructor.
      this.viewModelLazy = LazyKt.lazy(() -> ViewModelProviders.of(InfographicListActivity.this).get(InfographicsViewModel.class));
      this.skipTabSelection = true;
   }

   private final InfographicsViewModel getViewModel() {
      return this.viewModelLazy.getValue();
   }

   private static final void updateTabs(InfographicListActivity activity, String[] sectionNames) {
      if (activity.skipTabSelection) {
         SectionTabsKt.setSectionTitles(activity.tabLayout, sectionNames);
      }
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_infographic_list);
      View tabView = this.findViewById(R.id.tabLayout);
      this.tabLayout = (TabLayout)tabView;
      this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
      this.setTitle(this.getString(R.string.infographics));
      this.setSupportActionBar(this.toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayShowHomeEnabled(true);
      }

      InfographicsViewModel viewModel = this.getViewModel();
      InfographicListActivity activity = this;
      // The observer is bound to this activity's lifecycle, so title updates stop when the
      // activity is destroyed. It goes through updateTabs so the skipTabSelection check applies to
      // every emission.
      viewModel.getSectionNames().observe(this, sectionNames -> updateTabs(activity, sectionNames));
      // The listener is added after the observer. Tab selections reach onTabSelected from this
      // point on.
      this.tabLayout.addOnTabSelectedListener(this);
      commitFragment(R.id.frame_layout, new InfographicListFragment(), false, null);
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
   }

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      // The first selection is skipped; later ones pick the section
      if (this.skipTabSelection) {
         this.skipTabSelection = false;
      } else if (tab != null) {
         // String.valueOf turns a null tab text into the string "null" rather than throwing. The
         // view model therefore always receives a non-null name.
         this.getViewModel().selectSection(String.valueOf(tab.getText()));
      }

   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
   }
}
