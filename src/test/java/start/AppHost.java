/*
 * Runs the app under Robolectric against a local BackendServer. The constructor starts that
 * server, writes its URL and public key into the preferences the app reads, and clears static
 * caches left by an earlier test's Application. openSession, signIn and home run the splash screen
 * as a launch would. nextStarted, until and inBackground idle the main looper between short real
 * sleeps, so background threads can post their results back. tap, touch, swipe and star build
 * MotionEvents and dispatch them through the root view; find and shows search the view tree. Tests
 * construct a host, sign in, then call home, and call stop when done.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.storage.SessionManager;
import app.util.TextUtilsKt;
import auth.LoginRequest;
import in.selmetro.helper.ui.LoadingButton;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import in.vision.galaxyclasses.app.component.homescreen.activity.SplashScreen;
import backend.BackendServer;

/**
 * The host's part for tests and the start command: the backend stand-in, the app pointed at it
 * through its settings, and ways to let the app's main looper and background work run.
 */
public final class AppHost {
    /**
     * Started by the constructor and stopped by stop; every URL the app is given points at it.
     */
    public final BackendServer server = new BackendServer();
    /**
     * The Application of the running test; Robolectric makes a new one per test.
     */
    public final Application app = RuntimeEnvironment.getApplication();

    public AppHost() throws Exception {
        // Started first, because the URL and key written below are read from the running server.
        server.start();
        // A device has an ANDROID_ID; Robolectric's has none unless the host gives it one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "standin0device01");
        // commit writes synchronously, so the values are in place before any screen built
        // afterwards reads them.
        app.getSharedPreferences("galaxy_preference", 0).edit().putString("BASE_URL", server.baseUrl())
                .putString("S3_ENDPOINT", server.baseUrl()).commit();
        app.getSharedPreferences("VisionCryption", 0).edit().putString("RSA_KEY", server.publicKey()).commit();
        // Robolectric makes a new Application per test; the preference singleton must follow it.
        Field instance = SessionManager.class.getDeclaredField("sessionManager");
        instance.setAccessible(true);
        // Clearing the static field drops the instance bound to an earlier test's Application, so
        // the next use builds one for this test.
        instance.set(null, null);
        // FileProvider keeps each authority's folders, and each test's Application has folders of its own.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /** Launches the app: the splash opens a session with the stand-in, stores its keys and sets S3 up, and goes on. */
    public void openSession() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // nextStarted pops the record of the screen the splash starts; the line after pops the
        // same start's for-result record, so later lookups see only newer starts.
        nextStarted();
        shadowOf(splash).getNextStartedActivityForResult(); // the login screen it asks for, reported twice
    }

    /** Opens a session and signs the member in, as the splash and the login screen do; false when refused. */
    public boolean signIn(String email, String password) throws Exception {
        openSession();
        // The password is sent as its TextUtilsKt.md5 value, not in plain form.
        String sent = TextUtilsKt.md5(password);
        // login is a blocking network call, so it runs on another thread while inBackground keeps
        // the main looper idling; isStatus false means the login was refused.
        return inBackground(() -> AppController.appComponent.getApiService().login(new LoginRequest(email, sent))).isStatus();
    }

    public void stop() {
        server.stop();
    }

    /**
     * The device as an earlier launch left it, for a screen started alone: the splash has run (a
     * session, the S3 keys stored and S3 set up; at a later launch AppController sets S3 up from the
     * stored keys), and Downloads holds Galaxy/pdf/a.pdf, which the download library's sample uploads.
     */
    public void launchedBefore() throws Exception {
        openSession();
        // Under the public Downloads directory, in the Galaxy/pdf subfolder the sample expects.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Galaxy/pdf/a.pdf");
        pdf.getParentFile().mkdirs();
        // A minimal PDF header and end marker, written as single-byte characters.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Runs the main looper until the app starts an activity (null after ten seconds). */
    public Intent nextStarted() throws InterruptedException {
        // 200 passes with a 50 ms sleep each give the ten seconds; the sleep lets background
        // threads run and post to the main looper.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The activity the app starts next, created from the app's intent; fails when the app starts another or none. */
    public <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        Intent next = nextStarted();
        // A null intent and an intent for another class both fail; the message includes the intent
        // found, or null.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " was not opened: " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper once and returns the activity the app started, if any. */
    public Intent nextStartedQuickly() {
        // One idle pass and no sleep: background work still running is not waited for.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper and the app's background work until the condition holds (ten seconds at most). */
    public boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper with its clock moving, as a player's timers need, until the condition holds (eight seconds at most). */
    public static boolean untilPlayed(BooleanSupplier condition) throws InterruptedException {
        // Each pass moves the looper clock 10 ms and sleeps 10 ms of real time; 400 passes move
        // the clock 4000 ms in all.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Clicks the view; a LoadingButton is clicked through its inner button. */
    public static void press(View view) {
        // A group that is not itself a Button and has no click listener of its own, as
        // LoadingButton is, has its first Button descendant clicked. When none is found, the view
        // itself is clicked.
        if (view instanceof ViewGroup && !(view instanceof Button) && !view.hasOnClickListeners()) {
            View inner = find(view, v -> v instanceof Button);
            if (inner != null) {
                inner.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** Waits for the text under root, then taps it as a finger would (see touched). */
    public void tap(View root, String text) throws InterruptedException {
        // Exact text equality, unlike shows, which accepts any text containing the string.
        java.util.function.Predicate<View> holds = v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals(text);
        if (!until(() -> find(root, holds) != null)) {
            throw new AssertionError("not shown: " + text);
        }
        // find runs again because the view found while waiting is not kept; touched then picks the
        // view that takes the click.
        press(touched(find(root, holds)));
    }

    /**
     * What a finger on the view presses: the view when it is clickable or holds a button (a compound
     * button, which press clicks inside), else its nearest clickable ancestor, else the view itself.
     */
    public static View touched(View view) {
        // A plain TextView inside a clickable row is not clickable and holds no Button, so the
        // walk below returns the row.
        if (view.isClickable() || find(view, v -> v instanceof Button) != null) {
            return view;
        }
        // The walk ends at the root, whose parent is not a View.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (((View) parent).isClickable()) {
                return (View) parent;
            }
        }
        return view;
    }

    /** The home screen the splash goes on to for the signed-in member, once its feed has loaded (it has read the member by then, as its drawer items need). */
    public HomeScreen home() throws InterruptedException {
        // Pops everything earlier screens started, so opened below sees only what this splash
        // starts.
        while (nextStartedQuickly() != null) {
            // what earlier screens started is passed over
        }
        // A fresh splash; with the member already signed in, it goes on to HomeScreen.
        Robolectric.buildActivity(SplashScreen.class).setup();
        HomeScreen home = opened(HomeScreen.class);
        // The first mock test's title marks the feed as loaded; until gives it ten seconds before
        // the AssertionError.
        if (!until(() -> shows(home.getWindow().getDecorView(), "General Studies Mini Mock 1"))) {
            throw new AssertionError("the home feed did not load");
        }
        return home;
    }

    /** Selects the item of the activity's drawer, as a tap on it does. */
    public static void drawer(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navDrawer)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * A fling across the view's middle, as a finger gives it: down, moves and up within a fifth of a
     * second; left, right, up or down is where the finger goes (up brings in what lies below).
     * Only the part of the view on screen is touched: below a scroll view's edge lies what covers it.
     */
    public static void swipe(View view, String direction) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect shown = new Rect();
        // getLocalVisibleRect returns false when no part of the view is visible; the whole bounds
        // are used then.
        if (!view.getLocalVisibleRect(shown)) {
            shown.set(0, 0, view.getWidth(), view.getHeight());
        }
        boolean across = direction.equals("left") || direction.equals("right");
        // back moves the finger toward smaller coordinates, so left and up start at 80% of the
        // span and end at 20%.
        boolean back = direction.equals("left") || direction.equals("up");
        float size = across ? shown.width() : shown.height();
        // Example: a view at window y 100 with 500 px shown, swiped up, runs from 100 + 400 = 500
        // to 100 + 100 = 200.
        float from = (across ? at[0] + shown.left : at[1] + shown.top) + size * (back ? 0.8f : 0.2f);
        float to = (across ? at[0] + shown.left : at[1] + shown.top) + size * (back ? 0.2f : 0.8f);
        float middle = across ? at[1] + shown.exactCenterY() : at[0] + shown.exactCenterX();
        long start = SystemClock.uptimeMillis();
        // Eleven events 20 ms apart: down at 0 ms, nine moves, and up at 200 ms, the fifth of a
        // second.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float along = from + (to - from) * step / 10;
            // The other axis stays fixed at the middle of the shown part; the coordinates are
            // window positions, as the root view expects.
            MotionEvent event = MotionEvent.obtain(start, start + step * 20L, action, across ? along : middle, across ? middle : along, 0);
            view.getRootView().dispatchTouchEvent(event);
            // Returns the event to the platform's pool once dispatched.
            event.recycle();
        }
    }

    /**
     * A finger on the view's middle, when it is on screen; a field's holder is touched on its field.
     * A view off screen, one that measures nothing (a test option's card: no place on screen takes
     * a finger), and a compound button (LoadingButton: its inner button stays disabled while its
     * circular reveal runs, which Robolectric's graphics never finish), are clicked as a finger on
     * them would press (touched, press). The start's tap, shared with the tests.
     */
    public static void tap(View view) {
        // A clickable view is touched itself; otherwise an EditText inside it becomes the target.
        View field = view.isClickable() ? null : find(view, v -> v instanceof EditText);
        View target = field != null ? field : view;
        Rect shown = new Rect();
        // The walk runs up to the root, so when LoadingButtons are nested, the outermost one is
        // the target.
        for (View holder = target; holder != null; holder = holder.getParent() instanceof View ? (View) holder.getParent() : null) {
            if (holder instanceof LoadingButton) {
                target = holder;
            }
        }
        // getLocalVisibleRect is evaluated last and fills shown, whose centre, in the view's own
        // coordinates, is then touched.
        if (onScreen(target) && !(target instanceof LoadingButton) && target.getLocalVisibleRect(shown)) {
            touch(target, shown.exactCenterX(), shown.exactCenterY());
        } else {
            press(touched(target));
        }
    }

    /**
     * Whether the view has a visible rectangle inside the window. A view that measures nothing here
     * (Robolectric gives a WebView's page no size, and so its card none) counts where it sits inside
     * a parent that is on screen.
     */
    public static boolean onScreen(View view) {
        // Any visible part inside the window is enough.
        if (view.getGlobalVisibleRect(new Rect())) {
            return true;
        }
        // A view with a size that has no visible part is off screen, and a view without a View
        // parent has nowhere to be placed.
        if (view.getWidth() > 0 && view.getHeight() > 0 || !(view.getParent() instanceof View)) {
            return false;
        }
        View parent = (View) view.getParent();
        int[] at = new int[2];
        int[] from = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(from);
        // The top-left corner must lie within the parent's bounds, edges included, and the parent
        // must be on screen; the recursion climbs until some ancestor is visible.
        return at[0] >= from[0] && at[0] <= from[0] + parent.getWidth() && at[1] >= from[1] && at[1] <= from[1] + parent.getHeight() && onScreen(parent);
    }

    /**
     * A finger put down at (x, y) of the view and lifted a moment later; the window the view is in
     * takes the whole gesture, as the system's input dispatch gives it, so touch listeners run as
     * well as clicks. The app's clock then runs on for the pressed state, after which lists take
     * their row's click.
     */
    public static void touch(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // x and y are offset by the view's window position, because the root view takes window
        // coordinates.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // 50 ms of looper clock between down and up, well below the platform's long-press timeout,
        // so the gesture stays a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A finger on the view's middle (see touch). */
    public static void touch(View view) {
        // Example: a 200 by 80 view is touched at (100, 40).
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * The activity's windows that are shown: its own first, then its dialogs, sheets and pop-ups as
     * they opened. A pop-up being dismissed (it takes no touch while its exit transition runs) is gone.
     */
    public static List<View> windows(Activity activity) {
        List<View> shown = new ArrayList<>();
        // The decor view is always added first, so index 0 is the activity's own window and the
        // list is never empty.
        shown.add(activity.getWindow().getDecorView());
        // Every root view registered under the activity window's token, which is how its dialogs
        // and pop-ups are found.
        for (ViewRootImpl root : WindowManagerGlobal.getInstance().getRootViews(activity.getWindow().getAttributes().token)) {
            View view = root.getView();
            // The contains check keeps the decor view from being listed twice, and
            // FLAG_NOT_TOUCHABLE leaves out a pop-up being dismissed.
            if (view != null && view.isShown() && !shown.contains(view)
                    && (((WindowManager.LayoutParams) view.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
                shown.add(view);
            }
        }
        return shown;
    }

    /** The activity's window in front. */
    public static View front(Activity activity) {
        List<View> windows = windows(activity);
        // The window added last is the one in front; get never fails, because the decor view is
        // always present.
        return windows.get(windows.size() - 1);
    }

    /** A finger lifted on the rating bar's star (1 for the first): the bar takes the rating as the user's. */
    public static void star(RatingBar stars, int star) {
        float width = stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight();
        // Example: 500 px of width with no padding and 5 stars, star 3, gives x = 500 × 2.9 / 5 =
        // 290, inside the third star's span of 200 to 300; the 0.1 keeps x off that star's right
        // edge.
        float x = stars.getPaddingLeft() + width * (star - 0.1f) / stars.getNumStars();
        float y = stars.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether a shown text view under root holds the text. */
    public static boolean shows(View root, String text) {
        // Uses contains, so part of a longer text also counts.
        return find(root, v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null;
    }

    /** The first visible view under root (root included) that passes the test, or null. */
    public static View find(View view, java.util.function.Predicate<View> test) {
        // A view that is not VISIBLE ends the search of its whole subtree, so its children are
        // never tested even if they are VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth-first, in pre-order: a matching parent is returned before its children, and
        // earlier children before later ones.
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the app's push service a message with this data, as the push service would. */
    @SuppressWarnings("unchecked")
    public void push(Map<String, String> data) throws Exception {
        // The push service class is loaded by name and cast unchecked; it is created as a service,
        // and onMessageReceived is called on it directly with the built message.
        Class<? extends Service> type = (Class<? extends Service>) Class.forName("in.vision.galaxyclasses.app.notification.GalaxyNotificationManager");
        RemoteMessage.Builder message = new RemoteMessage.Builder("stand-in@fcm.googleapis.com");
        // Each entry becomes one data pair of the message.
        data.forEach(message::addData);
        ((FirebaseMessagingService) Robolectric.buildService(type).create().get()).onMessageReceived(message.build());
    }

    /** What a tap on the latest notification starts, or null when none is shown. */
    public Intent latestNotificationTap() {
        // Picks the notification with the latest when and reads the intent saved in its content
        // PendingIntent; with no notifications, the result is null.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .max(Comparator.comparingLong(n -> n.when)).map(n -> shadowOf(n.contentIntent).getSavedIntent()).orElse(null);
    }

    /**
     * The system download manager's part, which Robolectric's only records: each download the app
     * handed it that is not done yet is fetched to its destination, marked done and announced.
     */
    public void systemDownloads() throws IOException {
        DownloadManager system = app.getSystemService(DownloadManager.class);
        List<Long> waiting = new ArrayList<>();
        // A query with no filter returns every recorded download; the ids are collected first, so
        // the cursor is closed before any status changes.
        try (Cursor cursor = system.query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) {
                // Downloads already marked successful are skipped, so a second call does not fetch
                // them again.
                if (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                    waiting.add(cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
                }
            }
        }
        for (long id : waiting) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(system).getRequest(id));
            File file = new File(request.getDestination().getPath());
            // Fetched with java.net.URL directly, outside the app, and written over any file
            // already at the destination.
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // The total and the bytes so far are both set to the file's length, so any progress
            // read from the request shows it as complete.
            request.setTotalSize(file.length());
            request.setBytesSoFar(file.length());
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The broadcast carries the request's id, which is how the app's completion receiver
            // tells which download ended.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    /** Runs work off the main thread, as the app runs its database and network calls. */
    public <T> T inBackground(Callable<T> work) throws Exception {
        // The work runs on its own single thread, while this thread idles the main looper every 10
        // ms, so work that posts to the main thread can still finish.
        Future<T> result = Executors.newSingleThreadExecutor().submit(work);
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // get rethrows a failure of the work wrapped in an ExecutionException.
        return result.get();
    }
}
