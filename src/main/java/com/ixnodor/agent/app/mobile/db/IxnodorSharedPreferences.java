/*
 * A package-private singleton over one private SharedPreferences file, used as a key/value store.
 * getInstance creates it lazily from MobileDispatcher.mAPPContext, so the first call must come
 * after that context is set; later calls return the same instance.
 */
package com.ixnodor.agent.app.mobile.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

/**
 * The store where EventsDatasource parks crash and ANR events. It takes the application context
 * that init set. Writes commit synchronously, because a Java crash is stored just before the
 * process dies.
 */
class IxnodorSharedPreferences {
	private static final String FILE = "ixnodor_crash_anr";
	private static IxnodorSharedPreferences instance;
	private final SharedPreferences prefs;

	private IxnodorSharedPreferences(Context context) {
		prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	static synchronized IxnodorSharedPreferences getInstance() {
		if (instance == null) {
			instance = new IxnodorSharedPreferences(MobileDispatcher.mAPPContext);
		}
		return instance;
	}

	boolean putString(String key, String value) {
		// commit blocks the caller and returns whether the write succeeded.
		return prefs.edit().putString(key, value).commit();
	}

	/**
	 * null when the key is absent.
	 */
	String getString(String key) {
		return prefs.getString(key, null);
	}

	boolean removeKey(String key) {
		// Removing an absent key still commits and normally returns true.
		return prefs.edit().remove(key).commit();
	}
}
