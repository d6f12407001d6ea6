/*
 * Swaps Robolectric's media-session service inside the app's MediaSessionManager for a dynamic
 * proxy, then creates MusicService and registers its binder for binds. The proxy forwards every
 * call first, and wraps a newly created session only when a callback stub is among its arguments.
 * session pairs a session proxy with a controller proxy that share one flags value, and hands
 * controller commands to the callback through callbackFor's name mapping. bindMusicService has to
 * run before the app creates its session, since only sessions created after the swap are wrapped.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.session.MediaSessionManager;
import android.os.Process;

import androidx.media.MediaBrowserServiceCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;

import in.selmetro.mediaplayer.MusicService;

/**
 * The host's part of media playback, which Robolectric leaves empty: binding a media browser to
 * MusicService, and the system's media-session service between a session and its controllers.
 * Robolectric's service drops what passes through it; here a session's flags are kept for its
 * controllers, and a controller's commands (play, pause, play from id, send command...) reach
 * the session's callback as the system passes them: (package, arguments...) become
 * (package, pid, uid, arguments...). Everything else goes to Robolectric's service.
 */
public final class MediaSessions {
    private MediaSessions() {
    }

    /** Creates MusicService and answers the app's binds to it with the service's own binder. */
    public static MusicService bindMusicService(Application app) throws Exception {
        MediaSessionManager manager = app.getSystemService(MediaSessionManager.class);
        Field field = MediaSessionManager.class.getDeclaredField("mService");
        field.setAccessible(true);
        Object robolectric = field.get(manager);
        // The manager's private mService field is read and overwritten by reflection; the original
        // object stays reachable through the lambda.
        field.set(manager, proxy("android.media.session.ISessionManager", (p, method, args) -> {
            // Every call reaches Robolectric's service first, so even a wrapped session exists
            // there too.
            Object session = method.invoke(robolectric, args);
            if (!method.getName().equals("createSession")) {
                return session;
            }
            // The callback is spotted by its class name; with no such argument the session is
            // returned as Robolectric made it.
            for (Object arg : args) {
                if (arg != null && arg.getClass().getName().contains("CallbackStub")) {
                    return session(session, arg);
                }
            }
            return session;
        }));
        // The service is created before its binder is registered, so binds to MusicService's
        // component get the binder that onBind returns for the browser interface.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    private static Object session(Object robolectric, Object callbacks) throws Exception {
        // A one-element array so both handlers share one value: setFlags on the session writes it,
        // getFlags on the controller reads it, and it is 0 until set.
        long[] flags = {0};
        Object controller = proxy("android.media.session.ISessionController", (p, method, args) -> {
            if (method.getName().equals("getFlags")) {
                return flags[0];
            }
            // Commands with no matching callback go to Robolectric's own controller, fetched again
            // on each call.
            Method target = callbackFor(callbacks.getClass(), method);
            if (target == null) {
                return method.invoke(robolectric.getClass().getMethod("getController").invoke(robolectric), args);
            }
            // Example: play(pkg) gives [pkg, pid, uid]; playFromMediaId(pkg, id, extras) gives
            // [pkg, pid, uid, id, extras], the arguments after the package moving up by two.
            Object[] passed = new Object[args.length + 2];
            passed[0] = args[0];
            passed[1] = Process.myPid();
            passed[2] = Process.myUid();
            System.arraycopy(args, 1, passed, 3, args.length - 1);
            target.setAccessible(true);
            return target.invoke(callbacks, passed);
        });
        return proxy("android.media.session.ISession", (p, method, args) -> {
            if (method.getName().equals("setFlags")) {
                // The int flags are widened to long when stored, the type getFlags returns.
                flags[0] = (Integer) args[0];
            }
            // getController always returns the same controller proxy for this session.
            return method.getName().equals("getController") ? controller : method.invoke(robolectric, args);
        });
    }

    /** play → onPlay, playFromMediaId → onPlayFromMediaId, sendCommand → onCommand. */
    private static Method callbackFor(Class<?> callbacks, Method command) {
        // Only commands whose first parameter is a String, the calling package, are mapped; the
        // others, including those without parameters, get null.
        String name = command.getName();
        if (command.getParameterCount() == 0 || command.getParameterTypes()[0] != String.class) {
            return null;
        }
        // Names starting with "send" lose those four letters, so "sendCommand" gives "onCommand";
        // others get a capital, so "play" gives "onPlay".
        String on = "on" + (name.startsWith("send") ? name.substring(4) : Character.toUpperCase(name.charAt(0)) + name.substring(1));
        for (Method m : callbacks.getMethods()) {
            // A command of n parameters matches a callback of n + 2, the pid and uid added; the
            // first such method found is used.
            if (m.getName().equals(on) && m.getParameterCount() == command.getParameterCount() + 2) {
                return m;
            }
        }
        return null;
    }

    /**
     * The interfaces are hidden, so they are loaded by name, and the proxy uses that interface's
     * class loader.
     */
    private static Object proxy(String type, InvocationHandler handler) throws ClassNotFoundException {
        Class<?> c = Class.forName(type);
        return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, handler);
    }
}
