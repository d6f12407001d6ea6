/*
 * Drives the app from a script, keeping its own back stack of Robolectric activity controllers in
 * place of the system's. run starts the host and the first activity, then passes each line to act,
 * which finds its target on the front window (find, inRow, lookUp, followLink) and acts through
 * AppHost. After every action settle loops until 40 quiet rounds pass, opening the activities
 * asked for, returning results, answering content requests and mirroring posted notifications into
 * the shade. open applies single-top and clear-top to the stack, and printScreen walks the front
 * windows to print what a user would read. The stack, the result pairings, the pending content
 * request and the shade are shared between these steps.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.vision.galaxyclasses.app.component.homescreen.activity.SplashScreen;

/**
 * The start: the backend stand-in, then the app's launcher under Robolectric, following the user
 * actions of the file named by -Dactions (one a line: tap, type, swipe, menu, back, wait, screen,
 * shot, push key=value,... to hand the push service a message, notification [title] to tap one in
 * the shade, pick FILE to answer a request for content as the system's file picker does),
 * read as they are carried out; with -Dfollow it waits at the end of the file for more lines until
 * `quit`. -Dstart=CLASS starts that activity in place of the launcher. It prints the first screen;
 * with no file, also the screen that follows. An action that finds nothing prints one line and the
 * run goes on. Run: mvn -q test -Dtest=StartApp [-Dactions=FILE] [-Dfollow] [-Dstart=CLASS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private AppHost host;
    /**
     * The front of the deque is the current activity: push, pop and peek all work there.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For an activity started for a result: the request, which its caller gets back when it ends. */
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    /**
     * Pairs an activity started for a result with the activity that started it, so settle can hand
     * its result back when it ends.
     */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /** The latest request for content that no screen of this build answers, and who asked. */
    private ShadowActivity.IntentForResult asked;
    /**
     * The activity behind the pending request; pick refuses once it is finishing.
     */
    private Activity askedBy;
    /** The notifications shown, in the order they were posted. */
    private final List<Notification> shade = new ArrayList<>();

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        host = new AppHost();
        // The radio screen's media browser binds MusicService; the host answers with the service.
        MediaSessions.bindMusicService(host.app);
        try {
            String file = System.getProperty("actions");
            String start = System.getProperty("start", "");
            if (!start.isEmpty()) host.launchedBefore(); // a screen started alone finds what the launcher left
            // A name written with slashes works too: "a/b/C" becomes "a.b.C".
            Class<?> first = start.isEmpty() ? SplashScreen.class : Class.forName(start.replace('/', '.'));
            if (System.getProperty("log") != null) org.robolectric.shadows.ShadowLog.stream = System.out; // the app's log (logging.Logger writes to android.util.Log)
            stack.push(Robolectric.buildActivity((Class<? extends Activity>) first).setup());
            printScreen();
            // Settling before the second print lets the starts the first screen asks for, such as
            // the splash moving on, take place.
            settle();
            if (file == null || file.isEmpty()) {
                printScreen();
                return;
            }
            boolean follow = System.getProperty("follow") != null;
            try (BufferedReader actions = Files.newBufferedReader(Paths.get(file))) {
                // On end of file with follow, the loop polls every 200 ms for appended lines; only
                // "quit" ends it. Without follow, end of file ends the run.
                for (String line = actions.readLine(); ; line = actions.readLine()) {
                    if (line == null) {
                        if (!follow) {
                            break;
                        }
                        Thread.sleep(200);
                        continue;
                    }
                    if ("quit".equals(line.trim())) {
                        break;
                    }
                    // Blank lines and lines starting with # are skipped; the # is checked before
                    // trimming, so an indented # line is acted on.
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        System.out.println("> " + line.trim());
                        // Remembers whether an activity was open, so "the app has closed" prints
                        // only for the action that closed the last one.
                        boolean open = !stack.isEmpty();
                        try {
                            act(line.trim());
                        } catch (Missing missing) {
                            System.out.println(missing.getMessage());
                        }
                        settle();
                        if (open && stack.isEmpty()) {
                            System.out.println("the app has closed");
                        }
                    }
                }
            }
        } finally {
            host.stop();
        }
    }

    private Activity current() {
        if (stack.isEmpty()) {
            throw new Missing("the app has closed");
        }
        // Throwing Missing when the stack is empty makes any action on a closed app print one line
        // instead of failing.
        return stack.peek().get();
    }

    /** An action whose target is not there: its line is printed and the run goes on. */
    private static final class Missing extends RuntimeException {
        Missing(String message) {
            // No suppression and no stack trace: this exception only carries a message back to the
            // loop.
            super(message, null, false, false);
        }
    }

    private void act(String line) throws Exception {
        // A limit of 3 keeps the rest of the line whole, so "type name two words" gives the text
        // "two words".
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "tap": {
                // Drops "tap " (four characters): "tap Sign in" gives the target "Sign in".
                String target = line.substring(4);
                Matcher star = Pattern.compile("star (\\d+) in (.+)").matcher(target);
                if (star.matches()) {
                    // "star 4 in How clear was the explanation?": that star of the rating bar in the row holding the text
                    AppHost.star((RatingBar) inRow(star.group(2), v -> v instanceof RatingBar), Integer.parseInt(star.group(1)));
                } else if (!followLink(target)) {
                    AppHost.tap(find(target));
                }
                break;
            }
            case "type": {
                View view = find(words[1]);
                // An id naming a holder rather than a field types into the first EditText beneath
                // it.
                EditText field = view instanceof EditText ? (EditText) view : (EditText) AppHost.find(view, v -> v instanceof EditText);
                if (field == null) {
                    throw new Missing("nothing on screen is a text field " + words[1]);
                }
                // "type name" with no text clears the field.
                field.setText(words.length > 2 ? words[2] : "");
                break;
            }
            case "swipe":
                if (words.length < 3 || !words[2].matches("left|right|up|down")) {
                    throw new Missing("swipe takes a view id name and left, right, up or down");
                }
                AppHost.swipe(find(words[1]), words[2]);
                break;
            case "menu":
                if (!shadowOf(current()).clickMenuItem(id(words[1]))) {
                    throw new Missing("no menu item " + words[1]);
                }
                break;
            case "back": {
                // A device's back key goes to the window in front: a showing dialog or sheet, a drop-down list, then the activity.
                View top = screenRoot();
                Dialog dialog = dialog();
                // A dialog gets the key only when its decor is the front window.
                if (dialog != null && top == dialog.getWindow().getDecorView()) {
                    dialog.onBackPressed();
                } else if (top != current().getWindow().getDecorView()) {
                    // Another front window, such as a drop-down list, gets a key down and a key
                    // up, as a press of the key sends.
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    current().onBackPressed();
                }
                break;
            }
            case "wait":
                // 20 rounds of 50 ms move the app's clock by one second; the real 50 ms sleep each
                // round gives background threads time too.
                for (int i = 0; i < 20; i++) {
                    // The app's clock moves as the user waits and the display draws frames: timers
                    // tick, animations and a pager's scroll (which moves as it is drawn) go on.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    if (!stack.isEmpty()) {
                        frame();
                    }
                    settle();
                    Thread.sleep(50);
                }
                break;
            case "screen":
                printScreen();
                break;
            case "push": {
                Map<String, String> data = new HashMap<>();
                // Splits only at a comma followed by a word and "=": "title=Hi, body=x,y" gives
                // title "Hi" and body "x,y".
                for (String pair : line.substring(5).split(",(?=\\s*\\w+=)")) { // a comma inside a value (JSON params) stays
                    data.put(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
                }
                host.push(data);
                break;
            }
            case "notification": {
                // A tap in the shade on the notification with the title, or on the latest one.
                String title = line.substring("notification".length()).trim();
                Notification tapped = null;
                // No break, so the last match wins; the shade is in post order, so that is the
                // latest, and with no title the latest of all.
                for (Notification shown : shade) {
                    if (title.isEmpty() || title.contentEquals(shown.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                        tapped = shown;
                    }
                }
                if (tapped == null) {
                    throw new Missing(title.isEmpty() ? "no notification is shown" : "no notification is " + title);
                }
                // Only auto-cancel notifications leave the system; the next settle then drops them
                // from the shade as well.
                if ((tapped.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    // the system takes it from the shade
                    NotificationManager manager = host.app.getSystemService(NotificationManager.class);
                    for (StatusBarNotification shown : manager.getActiveNotifications()) {
                        if (shown.getNotification() == tapped) {
                            manager.cancel(shown.getTag(), shown.getId());
                        }
                    }
                }
                // The tap opens the intent saved in the notification's pending intent, as a start
                // from the app would.
                open(shadowOf(tapped.contentIntent).getSavedIntent());
                break;
            }
            case "pick": {
                // The system's file picker: the file is offered through a content URI, which the
                // screen that asked for content gets as its result.
                File file = new File(line.substring(4).trim());
                // A pick needs a pending request whose caller is still alive, and an existing
                // file.
                if (asked == null || askedBy.isFinishing() || !file.isFile()) {
                    throw new Missing(asked == null || askedBy.isFinishing() ? "nothing asks for a file" : "no file " + file);
                }
                // The URI carries only the encoded file name; each open of it reads the file again
                // through a new stream.
                Uri uri = Uri.parse("content://picker/document/" + Uri.encode(file.getName()));
                shadowOf(host.app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                    try {
                        return new FileInputStream(file);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
                shadowOf(askedBy).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
                // A request is answered once; another pick needs a new one.
                asked = null;
                break;
            }
            case "shot": {
                Bitmap bitmap = frame();
                try (FileOutputStream out = new FileOutputStream(words[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            }
            default:
                throw new Missing("unknown action: " + line);
        }
    }

    /** The current activity's window drawn, as the display draws a frame. */
    private Bitmap frame() {
        View root = current().getWindow().getDecorView();
        // At least 1 × 1, because a bitmap cannot have a zero width or height, as a window not
        // laid out yet has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** Runs the looper and background work; starts the activities the app asks for. */
    private void settle() throws Exception {
        // The round counter goes back to 0 whenever something happens, so settle returns only
        // after 40 quiet rounds in a row, each sleeping 25 ms, at least one second.
        for (int round = 0; round < 40; round++) {
            Intent next = host.nextStartedQuickly();
            host.systemDownloads();
            List<Notification> posted = shadowOf(host.app.getSystemService(NotificationManager.class)).getAllNotifications();
            // The shade mirrors what is posted: cancelled ones go, new ones are appended, and the
            // earlier order is kept.
            shade.retainAll(posted);
            posted.stream().filter(n -> !shade.contains(n)).forEach(shade::add);
            // A start for a result is handled before a plain start, since it needs the caller
            // pairing.
            ShadowActivity.IntentForResult request = stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
            if (request != null) {
                Activity caller = current();
                // An activity of this build is paired with its caller; a request naming no
                // component is kept for pick.
                if (open(request.intent)) {
                    requests.put(current(), request);
                    callers.put(current(), caller);
                } else if (request.intent.getComponent() == null) {
                    asked = request; // for the system's screen that would answer it (pick)
                    askedBy = caller;
                }
                // The same start can be reported to the application as well; it is opened again
                // only when it differs from the request.
                if (next != null && !next.filterEquals(request.intent)) {
                    open(next);
                }
                round = 0;
                continue;
            }
            if (next != null) {
                open(next);
                round = 0;
                continue;
            }
            // Finishing activities are popped from the top, and each one's result goes to its
            // caller if that caller is still alive; the one below is resumed.
            while (!stack.isEmpty() && current().isFinishing()) {
                Activity ended = current();
                stack.pop().pause().stop().destroy();
                // This local shadows the field of the same name: it is the ended activity's own
                // request.
                ShadowActivity.IntentForResult asked = requests.remove(ended);
                Activity caller = callers.remove(ended);
                if (asked != null && caller != null && !caller.isFinishing()) {
                    shadowOf(caller).receiveResult(asked.intent, shadowOf(ended).getResultCode(), shadowOf(ended).getResultIntent());
                }
                if (!stack.isEmpty()) {
                    stack.peek().resume();
                }
            }
            Thread.sleep(25);
        }
    }

    /** Starts the activity the intent names; false when it names none of this build. */
    @SuppressWarnings("unchecked")
    private boolean open(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> found = null;
        try {
            found = name == null ? null : (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            // After this message found stays null, and the start is reported as false.
            System.out.println("started " + name + ", which is not in this build");
        }
        Class<? extends Activity> type = found;
        if (type == null) {
            if (name == null) {
                System.out.println("outside intent: " + intent);
            }
            return false;
        }
        if (!stack.isEmpty() && !current().isFinishing()) {
            // Robolectric reports a start both to the application and to the activity: open it once.
            if (current().getClass() == type && intent.toUri(Intent.URI_INTENT_SCHEME).equals(current().getIntent().toUri(Intent.URI_INTENT_SCHEME))) {
                return false;
            }
        }
        // Single top comes from the intent's flag or from the manifest's launch mode.
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode(type) == ActivityInfo.LAUNCH_SINGLE_TOP;
        // Example: stack Main, A, B and a clear-top start of A: B ends, then A takes the intent if
        // single top, or ends too and a new A goes on Main.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(c -> c.get().getClass() == type)) {
            // The activities above the one of that type end, and that one too unless it takes the intent itself.
            if (current().getClass() != type) {
                stack.pop().pause().stop().destroy();
                while (current().getClass() != type) {
                    // The activities under the top were already stopped when covered, so they only
                    // need destroying.
                    stack.pop().destroy();
                }
                if (singleTop) {
                    // The kept activity was stopped when covered, so it restarts and resumes after
                    // the new intent.
                    stack.peek().newIntent(intent).restart().resume();
                    return true;
                }
                stack.pop().destroy();
            } else if (!singleTop) {
                stack.pop().pause().stop().destroy();
            }
        }
        // A single-top activity already on top takes the intent itself; no new instance is made.
        if (!stack.isEmpty() && current().getClass() == type && singleTop) {
            stack.peek().newIntent(intent);
            return true;
        }
        // The covered activity is paused and stopped; a finishing one is left for settle to pop.
        if (!stack.isEmpty() && !current().isFinishing()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
        return true;
    }

    private int launchMode(Class<? extends Activity> type) {
        try {
            return host.app.getPackageManager().getActivityInfo(new ComponentName(host.app, type), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // A class with no manifest entry counts as standard.
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private int id(String name) {
        // The app's ids are looked up first, then the platform's; 0 means neither has the name.
        int id = host.app.getResources().getIdentifier(name, "id", host.app.getPackageName());
        if (id == 0) {
            id = host.app.getResources().getIdentifier(name, "id", "android");
        }
        return id;
    }

    /** The current activity's showing dialog (the latest), or null; another activity's dialog is not on screen. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // From the latest dialog down, so the one shown last wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            // Unwraps context wrappers until an activity or a base context is reached, so a themed
            // dialog still matches its activity.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && context == current()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The window in front. */
    private View screenRoot() {
        return AppHost.front(current());
    }

    /** The view with the id name, or else with the text, as a touch meets it (see lookUp). */
    private View find(String target) {
        int in = target.indexOf(" in ");
        // Only when the part before " in " is an id name; otherwise the whole target is an id name
        // or a text.
        if (in > 0 && id(target.substring(0, in)) != 0) {
            // "download in Harappan sites notes": the view of that id in the row that holds the text
            int inner = id(target.substring(0, in));
            return inRow(target.substring(in + 4), v -> v.getId() == inner);
        }
        View root = screenRoot();
        int id = id(target);
        // An id name wins over a text; the text must equal the view's whole text.
        View view = id == 0 ? null : lookUp(root, v -> v.getId() == id);
        if (view == null) {
            view = lookUp(root, v -> v instanceof TextView && target.contentEquals(((TextView) v).getText()));
        }
        if (view == null) {
            throw new Missing("nothing on screen is " + target);
        }
        return view;
    }

    /** The view that passes the test in the row (the nearest holder) of the text. */
    private View inRow(String text, Predicate<View> test) {
        // Walks up from the text's view; each ancestor's subtree is searched, so the nearest
        // holder with a match wins.
        for (View row = find(text); row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            View found = AppHost.find(row, test);
            if (found != null) {
                return found;
            }
        }
        throw new Missing("nothing on screen is that in the row of " + text);
    }

    /**
     * The first view under root that passes the test, looked up as a touch is dispatched: among the
     * views on screen (a visible rectangle inside the window) the topmost first, a later child of a
     * group before an earlier one and a child before its group; then the others.
     */
    private static View lookUp(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        collect(root, test, found);
        // Example: two matches, only the second on screen, gives the second; with none on screen
        // the first collected is returned, and null when nothing matched.
        return found.stream().filter(AppHost::onScreen).findFirst().orElse(found.isEmpty() ? null : found.get(0));
    }

    private static void collect(View view, Predicate<View> test, List<View> found) {
        // A view that is not visible is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            // Children go from last to first and a group after its children, so the topmost view
            // comes first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                collect(((ViewGroup) view).getChildAt(i), test, found);
            }
        }
        if (test.test(view)) {
            found.add(view);
        }
    }

    /** Follows a link span with the text inside a text view on the screen, as a finger on it would. */
    private boolean followLink(String text) {
        View found = lookUp(screenRoot(), v -> v instanceof TextView && ((TextView) v).getText() instanceof Spanned
                && spanWithText((Spanned) ((TextView) v).getText(), text) != null);
        if (found != null) {
            spanWithText((Spanned) ((TextView) found).getText(), text).onClick(found);
        }
        return found != null;
    }

    private static ClickableSpan spanWithText(Spanned spanned, String text) {
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // The span's text must equal the target exactly, not just contain it.
            if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) {
                return span;
            }
        }
        return null;
    }

    private void printScreen() {
        if (stack.isEmpty()) {
            System.out.println("activity: none (the app has closed)");
            return;
        }
        System.out.println("activity: " + current().getClass().getName());
        Dialog dialog = dialog();
        List<View> windows = AppHost.windows(current());
        // Windows from the last down to index 1, the one named by the showing dialog labelled
        // "dialog:"; the activity's own decor is printed last.
        for (int i = windows.size() - 1; i > 0; i--) {
            System.out.println(dialog != null && windows.get(i) == dialog.getWindow().getDecorView() ? "dialog:" : "pop-up:");
            printTexts(windows.get(i));
        }
        for (Notification n : shade) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " - " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        printTexts(current().getWindow().getDecorView());
    }

    /**
     * Prints each visible text, WebView page and clickable view without text with its view id name;
     * a field whose id is not its own alone on the screen (or has none) takes its holder's. A page or
     * drawer moved out beside the window is not on screen.
     */
    private void printTexts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, v -> true, views);
        // Counts the visible views per id; an id counted once is that view's own alone on the
        // screen.
        Map<Integer, Integer> ids = new HashMap<>();
        views.forEach(v -> ids.merge(v.getId(), 1, Integer::sum));
        printTexts(root, "", ids);
    }

    private void printTexts(View view, String holder, Map<Integer, Integer> ids) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Skipped when not visible or wholly beside the window: a drawer at x = -300 and 300 wide
        // ends at 0 and is left out.
        if (view.getVisibility() != View.VISIBLE || at[0] >= view.getRootView().getWidth() || at[0] + Math.max(view.getWidth(), 1) <= 0) {
            return;
        }
        String name = view.getId() > 0 ? safeName(view.getId()) : "";
        boolean alone = !name.isEmpty() && ids.get(view.getId()) == 1;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // A field without an id of its own takes its holder's name, so a repeated field is
            // still told apart.
            String shown = !alone && view instanceof EditText ? holder : name;
            if (text.length() > 0 || !shown.isEmpty()) {
                System.out.println("  " + (shown.isEmpty() ? "" : "[" + shown + "] ") + text);
            }
        } else if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            String page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
            if (page != null) {
                // Tags are replaced by spaces and runs of whitespace collapsed to one.
                System.out.println("  [" + name + "] " + page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            }
        } else if (view.isClickable() && !name.isEmpty() && AppHost.find(view, v -> v instanceof TextView && ((TextView) v).length() > 0) == null) {
            System.out.println("  [" + name + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A view with its own id becomes the holder for its subtree; otherwise the outer
                // holder carries on.
                printTexts(((ViewGroup) view).getChildAt(i), alone ? name : holder, ids);
            }
        }
    }

    private String safeName(int id) {
        // An id of 0x7f0a0012 has a top byte of 0x7f and is looked up; an id of 5 has 0.
        if (id >>> 24 == 0) {
            return ""; // set by the app's code, no resource's (the resources would log it as invalid)
        }
        try {
            return host.app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
