/*
 * Stores itself in a static field during onCreate, so getInstance() returns null until the
 * application object has been created.
 */
package io.cordova.zhihuitiezhi.utils;

import android.app.Application;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

/**
 * The application; getInstance() serves as the app-wide Context. Starts the agent.
 */
public class MyApp extends Application {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileDispatcher.IxnodorInit(this);
    }
}
