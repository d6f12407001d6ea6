/*
 * Lists every handout of one package, with a PackageHandoutsFragment in the main container and a
 * tab row for the handout sections. Sections emitted by the activity-scoped SectionViewModel
 * become tabs. Choosing a tab sends its position back to that same view model instance, which any
 * component using this activity as the owner shares.
 */
package in.vision.galaxyclasses.app.component.classroom.activity;

import app.base.BaseActivity;
import classroom.ClassroomHandoutsData;
import classroom.ClassroomProgram;
import app.classroom.PackageHandoutsFragment;
import in.vision.galaxyclasses.app.R;
import ui.sectiontabs.SectionTabsKt;
import app.classroom.viewmodel.SectionViewModel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Activity for viewing all handouts.
 */
public final class ClassroomAllHandoutsActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private Toolbar toolbar;
    private TabLayout tabLayout;
    /**
     * The "package" extra is read once on first access and is null if the intent lacks it.
     */
    private final Lazy packageData = LazyKt.lazy(new Function0<ClassroomProgram>() {
        @Override
        public final ClassroomProgram invoke() {
            return (ClassroomProgram) ClassroomAllHandoutsActivity.this.getIntent().getParcelableExtra("package");
        }
    });

    private final Lazy handoutsViewModel = LazyKt.lazy(new Function0<SectionViewModel>() {
        @Override
        public final SectionViewModel invoke() {
            return ViewModelProviders.of(ClassroomAllHandoutsActivity.this).get(SectionViewModel.class);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_handouts);

        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        setTitle(getString(R.string.all_handouts));

        // The listener is attached before any tabs exist, so tabs added later by handleHandouts
        // report selections through onTabSelected.
        tabLayout.addOnTabSelectedListener(this);

        PackageHandoutsFragment handoutsFragment = new PackageHandoutsFragment();
        Bundle args = new Bundle();
        args.putParcelable("package", getPackageData());
        handoutsFragment.setArguments(args);

        // mask 12: the last two parameters keep their default values
        commitFragment(R.id.fragment, handoutsFragment, false, null);

        getHandoutsViewModel().getSectionsLiveData().observe(this, (v) -> {
            handleHandouts(this, (kotlin.Pair) v);
        });
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only the position is passed, so the third tab sends 2; what that index selects is up to
        // the view model.
        if (tab != null) {
            getHandoutsViewModel().selectSectionAt(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    private final ClassroomProgram getPackageData() {
        return (ClassroomProgram) packageData.getValue();
    }

    private final SectionViewModel getHandoutsViewModel() {
        return (SectionViewModel) handoutsViewModel.getValue();
    }

    /**
     * Reads only the pair's first element. A null result or one with an empty section list leaves
     * the current tabs as they are.
     */
    private static final void handleHandouts(ClassroomAllHandoutsActivity this$0, kotlin.Pair resource) {
        ClassroomHandoutsData handouts = (ClassroomHandoutsData) resource.getFirst();

        if (handouts != null && !handouts.getSections().isEmpty()) {
            TabLayout tabLayout = this$0.tabLayout;

            SectionTabsKt.setSections(tabLayout, handouts.getSections());
        }
    }
}
