/*
 * Shows the sections of one program in a fragment, with a two-column grid of shortcut options. The
 * program comes from the "package" extra and is passed to the fragment and to the screens the
 * options open. The option grid is rebuilt each time ClassListViewModel emits a result, and taps
 * on an option come back through onItemChanged. Back first asks the sections fragment, through
 * Condition, whether it should be consumed.
 */
package in.vision.galaxyclasses.app.component.classroom.activity;

import app.classroom.ui.OptionAdapter;
import app.base.BaseActivity;
import callback.Condition;
import callback.ItemListener;
import classroom.ClassroomListData;
import classroom.ClassroomProgram;
import app.classroom.ClassroomSectionsFragment;
import in.vision.galaxyclasses.app.R;
import app.classroom.viewmodel.ClassListViewModel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ClassroomListActivity extends BaseActivity implements ItemListener {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private Toolbar toolbar;
    private final Lazy packageData = LazyKt.lazy(new Function0<ClassroomProgram>() {
        @Override
        public final ClassroomProgram invoke() {
            return (ClassroomProgram) ClassroomListActivity.this.getIntent().getParcelableExtra("package");
        }
    });

    private final Lazy listViewModel = LazyKt.lazy(new Function0<ClassListViewModel>() {
        @Override
        public final ClassListViewModel invoke() {
            return ViewModelProviders.of(ClassroomListActivity.this).get(ClassListViewModel.class);
        }
    });

    private RecyclerView recyclerView;
    private ClassroomSectionsFragment listFragment;

    /**
     * If the fragment reports the condition satisfied, back only resets the action-bar title to
     * the program name and the activity stays open; otherwise normal back handling runs. A null
     * program gives a null title.
     */
    @Override
    public void onBackPressed() {
        String title = null;
        ClassroomSectionsFragment fragment = listFragment;

        // A fragment that doesn't implement Condition is treated as null, which falls through to
        // the default back behaviour.
        if (!(fragment instanceof Condition)) {
            fragment = null;
        }

        if (fragment != null && ((Condition) fragment).isSatisfied()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                ClassroomProgram program = this.getPackageData();
                if (program != null) {
                    title = program.getPackageName();
                }

                actionBar.setTitle(title);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classroom_list);

        toolbar = findViewById(R.id.toolbar);

        // Without a toolbar none is installed as the action bar, so the block below may find no
        // action bar and set no title.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        } else {
            logMessage("No toolbar found");
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            ClassroomProgram program = getPackageData();
            if (program != null) {
                actionBar.setTitle(program.getPackageName());
            }
        }

        recyclerView = findViewById(R.id.recycler_view);
        listFragment = new ClassroomSectionsFragment();
        Bundle args = new Bundle();
        args.putParcelable("package", getPackageData());
        listFragment.setArguments(args);

        // mask 12: the last two parameters keep their default values
        commitFragment(R.id.fragment, listFragment, false, null);

        // Each emission replaces both the grid's adapter and its layout manager.
        getListViewModel().getListResult().observe(this, (v) -> {
            handleList(this, (kotlin.Pair) v);
        });
    }

    @Override
    public void onItemChanged(OptionAdapter.Option option) {
        Intent intent;
        // ALL_ASSIGNMENT only shows a message; handouts and schedule each open a screen that
        // carries the same program.
        switch (option.getType()) {
            case ALL_ASSIGNMENT:
                showSnackbar("Open All Assignments");
                break;
            case ALL_HANDOUTS:
                intent = new Intent(this, ClassroomAllHandoutsActivity.class);
                intent.putExtra("package", getPackageData());
                startActivity(intent);
                break;
            case MY_SCHEDULE:
                intent = new Intent(this, ClassroomScheduleActivity.class);
                intent.putExtra("package", getPackageData());
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    private final ClassroomProgram getPackageData() {
        return (ClassroomProgram) packageData.getValue();
    }

    private final ClassListViewModel getListViewModel() {
        return (ClassListViewModel) listViewModel.getValue();
    }

    /**
     * Uses only the pair's first element; when it is null the adapter is built with a null options
     * config. The grid has 2 spans, vertical orientation (1) and no reversed layout.
     */
    private static final void handleList(ClassroomListActivity this$0, kotlin.Pair resource) {
        ClassroomListData list = (ClassroomListData) resource.getFirst();
        ClassroomListData.OptionsConfig options = list == null ? null : list.getOptionsConfig();

        this$0.recyclerView.setAdapter(new OptionAdapter(this$0, options, this$0));

        this$0.recyclerView.setLayoutManager(new GridLayoutManager(this$0, 2, 1, false));
    }
}
