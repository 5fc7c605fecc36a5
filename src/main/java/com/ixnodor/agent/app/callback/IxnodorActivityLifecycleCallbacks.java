/*
 * Times four lifecycle methods of every activity and tracks whether the app is in the foreground.
 * Each method becomes an enter/insert pair on MobileDispatcher. From Android 10 the pre callback
 * opens the timing and the post callback closes it; on older releases legacy does both inside the
 * plain callback. onActivityStarted and onActivityStopped share the started counter and the
 * background flag, which decide when the session observer resets or finishes. startupStored makes
 * sure that only one resume per process is flagged as start-up.
 */
package com.ixnodor.agent.app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

/**
 * Times onCreate, onStart, onResume and onStop of every activity through MobileDispatcher, and
 * follows the app between foreground and background to end and start sessions.
 */
public class IxnodorActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * From Android 10 the pre and post callbacks bracket each lifecycle method, so the time spent
     * in it is measured. Before that only the plain callback runs, and the method is stamped there
     * with a minimal duration; the onCreate row still runs until onStart.
     */
    private static final boolean PRE_POST = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Number of activities between onStart and onStop. For example, A starts (1), B starts (2), A
     * stops (1), B stops (0), and the app is then in the background.
     */
    private int started;
    /**
     * Starts false, so the first onStart of the process does not reset a session; only a start
     * that follows a drop of the counter to 0 does.
     */
    private boolean background;
    // Class name of the launcher activity, resolved on first use.
    private String launcher;
    // One start-up row per process: set at the launcher's first onResume.
    private boolean startupStored;

    /**
     * Resolves the launcher class once from the package's launch intent. With no launch intent or
     * component, launcher becomes "", which matches no class name, so no activity counts as main
     * and the lookup is not repeated.
     */
    private boolean isMainActivity(Activity act) {
        if (launcher == null) {
            Intent intent = act.getPackageManager().getLaunchIntentForPackage(act.getPackageName());
            launcher = (intent != null && intent.getComponent() != null) ? intent.getComponent().getClassName() : "";
        }
        return launcher.equals(act.getClass().getName());
    }

    private void enter(Activity act, String method) {
        MobileDispatcher.enterActivityLifeCycleMethod(act, method);
    }

    private void exit(Activity act, String method) {
        // Latches on the first onResume exit of the launcher activity. If the launcher is later
        // resumed again, startupStored is already true and the row is inserted with startup false.
        boolean startup = !startupStored && "onResume".equals(method) && isMainActivity(act);
        startupStored |= startup;
        MobileDispatcher.insertActivityLifeCycleMethod(act, startup, method);
    }

    /**
     * Before Android 10, enter and exit run back to back in the plain callback. From Android 10 it
     * does nothing, so the pre/post pair is not recorded twice.
     */
    private void legacy(Activity act, String method) {
        if (!PRE_POST) {
            enter(act, method);
            exit(act, method);
        }
    }

    @Override
    public void onActivityPreCreated(Activity act, Bundle savedInstanceState) {
        enter(act, "onCreate");
    }

    @Override
    public void onActivityCreated(Activity act, Bundle savedInstanceState) {
        legacy(act, "onCreate");
    }

    @Override
    public void onActivityPostCreated(Activity act, Bundle savedInstanceState) {
        exit(act, "onCreate");
    }

    @Override
    public void onActivityPreStarted(Activity act) {
        enter(act, "onStart");
    }

    /**
     * The first activity started after the app went to the background opens a new session.
     */
    @Override
    public void onActivityStarted(Activity act) {
        legacy(act, "onStart");
        // The post-increment compares the old count. Only the 0-to-1 step after a background spell
        // resets the session; the first launch, with background still false, does not.
        if (started++ == 0 && background) {
            background = false;
            // sessionObserver may still be unset, and then only the counter and flag change.
            if (MobileDispatcher.sessionObserver != null) {
                MobileDispatcher.sessionObserver.reset();
            }
        }
    }

    @Override
    public void onActivityPostStarted(Activity act) {
        exit(act, "onStart");
    }

    @Override
    public void onActivityPreResumed(Activity act) {
        enter(act, "onResume");
    }

    @Override
    public void onActivityResumed(Activity act) {
        legacy(act, "onResume");
    }

    @Override
    public void onActivityPostResumed(Activity act) {
        exit(act, "onResume");
    }

    @Override
    public void onActivityPaused(Activity act) {
    }

    @Override
    public void onActivityPreStopped(Activity act) {
        enter(act, "onStop");
    }

    /**
     * The last started activity stopping sends the app to the background and ends the session.
     */
    @Override
    public void onActivityStopped(Activity act) {
        legacy(act, "onStop");
        // A stop with the count already at 0 leaves it at 0, so the counter never goes negative
        // and the session is not finished twice.
        if (started > 0 && --started == 0) {
            background = true;
            if (MobileDispatcher.sessionObserver != null) {
                MobileDispatcher.sessionObserver.finishSession();
            }
        }
    }

    @Override
    public void onActivityPostStopped(Activity act) {
        exit(act, "onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity act) {
    }
}
