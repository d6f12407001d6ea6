package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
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

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import in.vision.galaxyclasses.app.component.homescreen.activity.SplashScreen;

/**
 * The start: the backend stand-in, then the app's launcher under Robolectric, following the user
 * actions of the file named by -Dactions (one a line: tap, type, menu, back, wait, screen, shot,
 * push key=value,... to hand the push service a message, notification to tap the latest one),
 * read as they are carried out; with -Dfollow it waits at the end of the file for more lines until
 * `quit`. -Dstart=CLASS starts that activity in place of the launcher. It prints the first screen;
 * with no file, also the screen that follows. Run: mvn -q test -Dtest=StartApp [-Dactions=FILE] [-Dfollow] [-Dstart=CLASS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private AppHost host;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For an activity started for a result: the request, which its caller gets back when it ends. */
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private final Map<Activity, Activity> callers = new HashMap<>();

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
            Class<?> first = start.isEmpty() ? SplashScreen.class : Class.forName(start.replace('/', '.'));
            if (System.getProperty("log") != null) org.robolectric.shadows.ShadowLog.stream = System.out; // the app's log (logging.Logger writes to android.util.Log)
            stack.push(Robolectric.buildActivity((Class<? extends Activity>) first).setup());
            printScreen();
            settle();
            if (file == null || file.isEmpty()) {
                printScreen();
                return;
            }
            boolean follow = System.getProperty("follow") != null;
            try (BufferedReader actions = Files.newBufferedReader(Paths.get(file))) {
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
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        System.out.println("> " + line.trim());
                        act(line.trim());
                        settle();
                    }
                }
            }
        } finally {
            host.stop();
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    private void act(String line) throws Exception {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "tap": {
                String target = line.substring(4);
                if (!followLink(target)) {
                    AppHost.press(find(target));
                }
                break;
            }
            case "type": {
                View view = find(words[1]);
                EditText field = view instanceof EditText ? (EditText) view : (EditText) AppHost.find(view, v -> v instanceof EditText);
                field.setText(words.length > 2 ? words[2] : "");
                break;
            }
            case "menu":
                if (!shadowOf(current()).clickMenuItem(id(words[1]))) {
                    throw new IllegalStateException("no menu item " + words[1]);
                }
                break;
            case "back":
                current().onBackPressed();
                break;
            case "wait":
                for (int i = 0; i < 20; i++) {
                    settle();
                    Thread.sleep(50);
                }
                break;
            case "screen":
                printScreen();
                break;
            case "push": {
                Map<String, String> data = new HashMap<>();
                for (String pair : line.substring(5).split(",")) {
                    data.put(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
                }
                host.push(data);
                break;
            }
            case "notification": {
                Intent tap = host.latestNotificationTap();
                if (tap == null) {
                    throw new IllegalStateException("no notification is shown");
                }
                open(tap);
                break;
            }
            case "shot": {
                View root = current().getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
                root.draw(new android.graphics.Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(words[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            }
            default:
                throw new IllegalStateException("unknown action: " + line);
        }
    }

    /** Runs the looper and background work; starts the activities the app asks for. */
    private void settle() throws Exception {
        for (int round = 0; round < 40; round++) {
            Intent next = host.nextStartedQuickly();
            ShadowActivity.IntentForResult request = stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
            if (request != null) {
                Activity caller = current();
                if (open(request.intent)) {
                    requests.put(current(), request);
                    callers.put(current(), caller);
                }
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
            while (!stack.isEmpty() && current().isFinishing()) {
                Activity ended = current();
                stack.pop().pause().stop().destroy();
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
        Class<? extends Activity> type = null;
        try {
            type = name == null ? null : (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("started " + name + ", which is not in this build");
        }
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
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
        return true;
    }

    private int id(String name) {
        int id = host.app.getResources().getIdentifier(name, "id", host.app.getPackageName());
        if (id == 0) {
            id = host.app.getResources().getIdentifier(name, "id", "android");
        }
        return id;
    }

    private View screenRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    private View find(String target) {
        View root = screenRoot();
        int id = id(target);
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            view = byText(root, target);
        }
        if (view == null) {
            throw new IllegalStateException("nothing on screen is " + target);
        }
        return view;
    }

    /** Follows a link span with the text inside a text view on the screen, as a finger on it would. */
    private boolean followLink(String text) {
        View found = AppHost.find(screenRoot(), v -> v instanceof TextView && ((TextView) v).getText() instanceof Spanned
                && spanWithText((Spanned) ((TextView) v).getText(), text) != null);
        if (found != null) {
            spanWithText((Spanned) ((TextView) found).getText(), text).onClick(found);
        }
        return found != null;
    }

    private static ClickableSpan spanWithText(Spanned spanned, String text) {
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) {
                return span;
            }
        }
        return null;
    }

    /** The first visible view with the text, a clickable one before any other. */
    private static View byText(View root, String text) {
        java.util.function.Predicate<View> hasText = v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
        View clickable = AppHost.find(root, v -> hasText.test(v) && v.isClickable());
        return clickable != null ? clickable : AppHost.find(root, hasText);
    }

    private void printScreen() {
        if (stack.isEmpty()) {
            System.out.println("activity: none (the app has closed)");
            return;
        }
        System.out.println("activity: " + current().getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        for (android.app.Notification n : shadowOf(host.app.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " - " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        printTexts(current().getWindow().getDecorView(), "  ");
    }

    /** Prints each visible text with its view id name (an unnamed field takes its holder's). */
    private void printTexts(View view, String indent) {
        printTexts(view, indent, "");
    }

    private void printTexts(View view, String indent, String holder) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 ? safeName(view.getId()) : "";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String shown = name.isEmpty() && view instanceof EditText ? holder : name;
            if (text.length() > 0 || !shown.isEmpty()) {
                System.out.println(indent + (shown.isEmpty() ? "" : "[" + shown + "] ") + text);
            }
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            String page = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
            System.out.println(indent + "[" + name + "] " + page.trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent, name.isEmpty() ? holder : name);
            }
        }
    }

    private String safeName(int id) {
        try {
            return host.app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
