/*
 * Hosts a classroom screen where a video fragment sits in its own container and a bottom
 * navigation bar swaps info, assignment, handout and chat fragments below it, or opens the
 * self-test screen. Every child fragment and activity gets the same "package" and "video"
 * parcelables, read once from this activity's intent. Four activity-scoped view models drive the
 * layout through LiveData observers registered in onCreate, which toggle the bar, the swipe
 * refresh, the video container's size and which menu items exist. The fullscreen and videoHidden
 * flags carry state between those observers and the back handling.
 */
package in.vision.galaxyclasses.app.component.classroom.activity;

import app.base.BaseActivity;
import classroom.ClassroomInfoData;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import app.classroom.AssignmentFilesFragment;
import app.classroom.ClassroomChatFragment;
import app.classroom.ClassroomHandoutsFragment;
import app.classroom.ClassroomInfoFragment;
import app.classroom.ClassroomVideoFragment;
import in.vision.galaxyclasses.app.R;
import app.classroom.viewmodel.ChatViewModel;
import app.classroom.viewmodel.ClassroomStatusViewModel;
import app.classroom.viewmodel.ClassroomVideoViewModel;
import app.classroom.viewmodel.PlaybackViewModel;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class ClassroomActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener
{
    public static final ClassroomActivityCompanion Companion = new ClassroomActivityCompanion();

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private BottomNavigationView bottomNavigation;
    private FrameLayout videoContainer;

    /**
     * Set to the inverse of the last fullscreen-state value, so a later orientation or status
     * update keeps the bar hidden while the video is hidden.
     */
    private boolean videoHidden;
    /**
     * True while the video container fills the parent; in that state back requests portrait
     * instead of closing the screen.
     */
    private boolean fullscreen;
    /**
     * Each view model is fetched from the provider for this activity on first access, so any
     * caller using this activity as the owner gets the same instance.
     */
    private final Lazy chatViewModel = LazyKt.lazy(new Function0<ChatViewModel>() {
        @Override
        public final ChatViewModel invoke() {
            return ViewModelProviders.of(ClassroomActivity.this).get(ChatViewModel.class);
        }
    });

    private final Lazy visibilityViewModel = LazyKt.lazy(new Function0<PlaybackViewModel>() {
        @Override
        public final PlaybackViewModel invoke() {
            return ViewModelProviders.of(ClassroomActivity.this).get(PlaybackViewModel.class);
        }
    });

    private final Lazy videoViewModel = LazyKt.lazy(new Function0<ClassroomVideoViewModel>() {
        @Override
        public final ClassroomVideoViewModel invoke() {
            return ViewModelProviders.of(ClassroomActivity.this).get(ClassroomVideoViewModel.class);
        }
    });

    private final Lazy infoViewModel = LazyKt.lazy(new Function0<ClassroomStatusViewModel>() {
        @Override
        public final ClassroomStatusViewModel invoke() {
            return ViewModelProviders.of(ClassroomActivity.this).get(ClassroomStatusViewModel.class);
        }
    });

    /**
     * The intent extra is read only on first access and cached after that; getParcelableExtra
     * gives null when the extra is absent.
     */
    private final Lazy videoExtra = LazyKt.lazy(new Function0<ClassroomVideo>() {
        @Override
        public final ClassroomVideo invoke() {
            return (ClassroomVideo) ClassroomActivity.this.getIntent().getParcelableExtra("video");
        }
    });

    private final Lazy packageExtra = LazyKt.lazy(new Function0<ClassroomProgram>() {
        @Override
        public final ClassroomProgram invoke() {
            return (ClassroomProgram) ClassroomActivity.this.getIntent().getParcelableExtra("package");
        }
    });

    private final PlaybackViewModel getVisibilityViewModel() {
        return (PlaybackViewModel) visibilityViewModel.getValue();
    }

    private final ClassroomVideoViewModel getVideoViewModel() {
        return (ClassroomVideoViewModel) videoViewModel.getValue();
    }

    protected final BottomNavigationView getBottomNavigation() {
        return bottomNavigation;
    }

    protected final ClassroomProgram getPackageData() {
        return (ClassroomProgram) packageExtra.getValue();
    }

    protected final ClassroomVideo getVideoData() {
        return (ClassroomVideo) videoExtra.getValue();
    }

    protected final ChatViewModel getChatViewModel() {
        return (ChatViewModel) chatViewModel.getValue();
    }

    protected final ClassroomStatusViewModel getInfoViewModel() {
        return (ClassroomStatusViewModel) infoViewModel.getValue();
    }

    /**
     * Observer for the playback view model's fullscreen state. True shows the bar (0 is VISIBLE, 8
     * is GONE) and reselects info, which runs onNavigationItemSelected and puts a fresh info
     * fragment in place; false hides the bar.
     */
    private static final void handleVisibility(ClassroomActivity this$0, Boolean show) {
        BottomNavigationView navigation = this$0.bottomNavigation;
        if (navigation != null) {
            navigation.setVisibility(show.booleanValue() ? 0 : 8);
        }
        if (show) {
            if (navigation != null) {
                navigation.setSelectedItemId(R.id.info);
            }
        }
        this$0.videoHidden = !show;
    }

    /**
     * Pull-to-refresh follows the playing state; nothing happens if the base class has no refresh
     * layout yet.
     */
    private static final void handleEnabled(ClassroomActivity this$0, Boolean enabled) {
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = this$0.getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * True selects the portrait layout: width matches the parent (-1) and height 0 lets the 16:9
     * ratio size it, so a 1280-pixel-wide container becomes 1280 × 9 / 16 = 720 tall.
     */
    private static final void handleOrientation(ClassroomActivity this$0, Boolean isScreenPortrait) {
        if (isScreenPortrait.booleanValue()) {
            FrameLayout frameLayout = this$0.videoContainer;

            if (frameLayout != null) {
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, 0);
                layoutParams.dimensionRatio = "16:9";
                frameLayout.setLayoutParams(layoutParams);
            }

            this$0.fullscreen = false;
        } else {
            FrameLayout frameLayout = this$0.videoContainer;

            if (frameLayout != null) {
                // Otherwise the container matches the parent in both directions, so the video
                // fills the screen.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -1);
                frameLayout.setLayoutParams(layoutParams);
            }

            this$0.fullscreen = true;
        }

        BottomNavigationView navigation = this$0.bottomNavigation;

        if (navigation != null) {
            // The bar is shown only when the value is true and the video isn't hidden; false hides
            // it regardless of videoHidden.
            navigation.setVisibility(!isScreenPortrait.booleanValue() || this$0.videoHidden ? 8 : 0);
        }
    }

    /**
     * Observer for the status result, which uses only the pair's first element and returns until
     * it carries a visibility config. The bar is made visible only if neither flag forbids it, so
     * a status update can't undo fullscreen or a hidden video.
     */
    private static final void handleInfoState(ClassroomActivity this$0, kotlin.Pair resource) {
        ClassroomInfoData info = (ClassroomInfoData) resource.getFirst();

        ClassroomInfoData.Visibility visibility = info == null ? null : info.getVisibility();

        if (visibility == null) {
            return;
        }

        if (!this$0.videoHidden && !this$0.fullscreen) {
            BottomNavigationView navigation = this$0.getBottomNavigation();

            if (navigation != null) {
                navigation.setVisibility(View.VISIBLE);
            }
        }

        this$0.updateMenuItems(visibility);
    }

    /**
     * Removes the menu item of each disabled feature. Removal is one-way: nothing in this class
     * adds an item back, so a later status with the feature enabled still leaves it missing.
     */
    private final void updateMenuItems(ClassroomInfoData.Visibility visibility) {
        if (!visibility.isAssignmentsEnabled()) {
            BottomNavigationView navigation = bottomNavigation;
            Menu menu = navigation == null ? null : navigation.getMenu();

            if (menu != null) {
                menu.removeItem(R.id.assignment);
            }
        }

        if (!visibility.isHandoutsEnabled()) {
            BottomNavigationView navigation = bottomNavigation;
            Menu menu = navigation == null ? null : navigation.getMenu();

            if (menu != null) {
                menu.removeItem(R.id.handouts);
            }
        }

        if (!visibility.isChatEnabled()) {
            BottomNavigationView navigation = bottomNavigation;
            Menu menu = navigation == null ? null : navigation.getMenu();

            if (menu != null) {
                menu.removeItem(R.id.chat);
            }
        }

        if (!visibility.isSelfTestEnabled()) {
            BottomNavigationView navigation = bottomNavigation;
            Menu menu = navigation == null ? null : navigation.getMenu();

            if (menu != null) {
                menu.removeItem(R.id.self_test);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The fragment branches each build a new fragment with the package and video parcelables
        // and hand it to commitFragment for fragments_container.
        switch (item.getItemId()) {
            case R.id.assignment:
                AssignmentFilesFragment assignmentFragment = new AssignmentFilesFragment();
                Bundle assignmentArgs = new Bundle();

                assignmentArgs.putParcelable("package", getPackageData());
                assignmentArgs.putParcelable("video", getVideoData());
                assignmentFragment.setArguments(assignmentArgs);

                // mask 12: the last two parameters keep their default values
                commitFragment(R.id.fragments_container, assignmentFragment, false, null);

                break;
            case R.id.chat:
                // Chat first posts fullscreen false; the observer from onCreate then runs
                // handleVisibility(false), which hides the bottom bar and sets videoHidden.
                getVisibilityViewModel().getFullscreenState().setValue(false);

                ClassroomChatFragment chatFragment = new ClassroomChatFragment();
                Bundle chatArgs = new Bundle();

                chatArgs.putParcelable("package", getPackageData());
                chatArgs.putParcelable("video", getVideoData());
                chatFragment.setArguments(chatArgs);

                commitFragment(R.id.fragments_container, chatFragment, false, null);

                break;
            case R.id.handouts:
                ClassroomHandoutsFragment handoutsFragment = new ClassroomHandoutsFragment();
                Bundle handoutsArgs = new Bundle();

                handoutsArgs.putParcelable("package", getPackageData());
                handoutsArgs.putParcelable("video", getVideoData());
                handoutsFragment.setArguments(handoutsArgs);

                commitFragment(R.id.fragments_container, handoutsFragment, false, null);

                break;
            case R.id.info:
                ClassroomInfoFragment infoFragment = new ClassroomInfoFragment();
                Bundle infoArgs = new Bundle();
                infoArgs.putParcelable("package", getPackageData());
                infoArgs.putParcelable("video", getVideoData());
                infoFragment.setArguments(infoArgs);

                commitFragment(R.id.fragments_container, infoFragment, false, null);

                break;
            case R.id.self_test:
                // Self test opens a separate activity instead of replacing the fragment.
                Intent intent = new Intent(this, ClassroomSelfTestActivity.class);

                intent.putExtra("package", getPackageData());
                intent.putExtra("video", getVideoData());
                startActivity(intent);

                break;
            default:
                break;
        }

        // Returning true for every id, self test included, marks the tapped item as selected in
        // the bar.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch-down (action 0) outside the focused EditText's visible bounds, focus is
        // cleared and the keyboard hidden. The event is still passed on afterwards, so the touched
        // view receives it as usual.
        if (event.getAction() == 0) {
            View editText = getCurrentFocus();

            if (editText instanceof EditText) {
                Rect bounds = new Rect();
                EditText text = (EditText) editText;

                text.getGlobalVisibleRect(bounds);

                if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                    text.clearFocus();

                    hideSoftKeyboard(editText);
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back only requests portrait here; fullscreen stays true until handleOrientation receives
        // a true value.
        if (fullscreen) {
            // 7 = SCREEN_ORIENTATION_SENSOR_PORTRAIT
            setRequestedOrientation(7);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classroom);

        videoContainer = findViewById(R.id.video_container);
        bottomNavigation = findViewById(R.id.bottom_navigation);

        if (bottomNavigation != null) {
            BottomNavigationView navigation = bottomNavigation;

            navigation.setItemIconTintList(null);
            // The listener must be attached before info is selected below, so that selection goes
            // through onNavigationItemSelected and commits the first info fragment.
            navigation.setOnNavigationItemSelectedListener(this);
        }

        if (bottomNavigation != null) {
            bottomNavigation.setSelectedItemId(R.id.info);
        }

        ClassroomVideoFragment videoFragment = new ClassroomVideoFragment();
        Bundle videoArgs = new Bundle();

        videoArgs.putParcelable("package", getPackageData());
        videoArgs.putParcelable("video", getVideoData());
        videoFragment.setArguments(videoArgs);

        // The video fragment uses its own container, which the navigation never replaces.
        commitFragment(R.id.video_container, videoFragment, false, null);

        // These observers are tied to this activity's lifecycle, so they receive values only while
        // it is at least started and are removed on destroy.
        getVisibilityViewModel().getFullscreenState().observe(this, (v) -> {
            handleVisibility(this, (Boolean) v);
        });

        getVisibilityViewModel().getPlayingState().observe(this, (v) -> {
            handleEnabled(this, (Boolean) v);
        });

        getVideoViewModel().getLoadingState().observe(this, (v) -> {
            handleOrientation(this, (Boolean) v);
        });

        getInfoViewModel().getStatusLiveData().observe(this, (v) -> {
            handleInfoState(this, (kotlin.Pair) v);
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Swipe refresh is set up after onCreate, which is why handleEnabled accepts a null
        // refresh layout.
        setUpSwipeRefresh();
    }

    public static final class ClassroomActivityCompanion {
        private ClassroomActivityCompanion() {
        }
    }
}
