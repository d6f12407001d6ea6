/*
 * Opens a screen for one PackageInfo, which it reads from the "package" intent extra. It sets up
 * the toolbar with up navigation, using the package name as the title. It then hands the package
 * id to a StudyMaterialListFragment under the argument key "package_id" and commits that fragment
 * into R.id.fragment.
 */
package in.vision.galaxyclasses.app.component.resource.study.material;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.course.PackageInfo;

import in.vision.galaxyclasses.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class StudyMaterialListActivity extends BaseActivity {
    private Toolbar toolbar;
    /**
     * The parcelable extra is read from the intent once, on first use, and cached for both calls
     * in onCreate.
     */
    private final Lazy packageLazy = LazyKt.lazy(new PackageArgumentProvider());

    private PackageInfo getPackageItem() {
        return (PackageInfo) packageLazy.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_material_list);
        toolbar = findViewById(R.id.toolbar);
        // Without a toolbar no support action bar is set, so the title and up-button setup below
        // may be skipped.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        } else {
            logMessage("No toolbar found");
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            PackageInfo pkg = getPackageItem();
            if (pkg != null) {
                actionBar.setTitle(pkg.getPackageName());
            }
        }
        StudyMaterialListFragment fragment = new StudyMaterialListFragment();
        Bundle args = new Bundle();
        PackageInfo pkg = getPackageItem();
        // With no package or no id the bundle stays empty, and the fragment then reads package_id
        // as Bundle's default of 0.
        if (pkg != null && pkg.getPackageId() != null) {
            args.putInt("package_id", pkg.getPackageId());
        }
        // Arguments are attached before the commit so the fragment can read them when it loads.
        fragment.setArguments(args);
        // Default-argument bridge: mask 12 leaves the last two parameters at their defaults
        commitFragment(R.id.fragment, fragment, false, null);
    }

    public static final Companion Companion = new Companion(null);

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Returns null when the intent has no "package" extra, and the callers in onCreate check for
     * that.
     */
    private final class PackageArgumentProvider extends Lambda<PackageInfo> implements Function0<PackageInfo> {
        PackageArgumentProvider() {
            super(0);
        }

        @Override
        public final PackageInfo invoke() {
            return (PackageInfo) StudyMaterialListActivity.this.getIntent().getParcelableExtra("package");
        }
    }
}
