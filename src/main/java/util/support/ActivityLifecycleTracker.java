/*
 * Delivers application-wide activity lifecycle events to callers through the abstract
 * ActivityCallbacks class. The constructor takes the application context and, on API 14 or later,
 * creates a CallbackRegistrar. register wraps each ActivityCallbacks in a platform
 * ActivityLifecycleCallbacks, registers it on the Application and keeps it in a set, so that
 * unregister can remove every wrapper in one call. Below API 14 there is no registrar: register
 * returns false and unregister does nothing.
 */
package util.support;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifecycleTracker {
    private final Application application;
    private CallbackRegistrar delegate;

    public ActivityLifecycleTracker(Context context) {
        // The cast needs getApplicationContext to return an Application; any other Context type
        // throws ClassCastException here.
        this.application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 14) {
            this.delegate = new CallbackRegistrar(this.application);
        }
    }

    public boolean register(ActivityCallbacks activityCallbacks) {
        // False when no registrar exists or the registrar has no Application; true means a new
        // wrapper is now registered.
        return this.delegate != null && this.delegate.registerCallbacks(activityCallbacks);
    }

    public void unregister() {
        if (this.delegate != null) {
            this.delegate.unregisterAll();
        }
    }

    private static class CallbackRegistrar {
        private final Application application;
        /**
         * Each registerCallbacks call adds a new wrapper, so registering the same
         * ActivityCallbacks twice gives two wrappers and each event reaches it twice.
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();

        CallbackRegistrar(Application application) {
            this.application = application;
        }

        @TargetApi(14)
        private void unregisterAll() {
            for (Application.ActivityLifecycleCallbacks activityLifecycleCallbacks : this.callbacks) {
                this.application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
        }

        @TargetApi(14)
        private boolean registerCallbacks(final ActivityCallbacks activityCallbacks) {
            // A null here comes from getApplicationContext returning null in the constructor;
            // nothing is registered and register reports false.
            if (this.application == null) {
                return false;
            }
            // Each platform callback maps one-to-one to the ActivityCallbacks method of the same
            // stage, with the same arguments.
            Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    activityCallbacks.onCreated(activity, bundle);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    activityCallbacks.onStarted(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    activityCallbacks.onResumed(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    activityCallbacks.onPaused(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    activityCallbacks.onStopped(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    activityCallbacks.onSaveInstanceState(activity, bundle);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    activityCallbacks.onDestroyed(activity);
                }
            };
            this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            // Stored only after registration succeeds, so unregisterAll removes exactly the
            // wrappers the Application holds.
            this.callbacks.add(lifecycleCallbacks);
            return true;
        }
    }

    /**
     * Subclasses must implement onCreated, onResumed and onStarted; the paused, stopped,
     * save-state and destroyed hooks default to doing nothing.
     */
    public static abstract class ActivityCallbacks {
        public abstract void onCreated(Activity activity, Bundle bundle);

        public abstract void onResumed(Activity activity);

        public abstract void onStarted(Activity activity);

        public void onPaused(Activity activity) {
        }

        public void onStopped(Activity activity) {
        }

        public void onSaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onDestroyed(Activity activity) {
        }
    }
}
