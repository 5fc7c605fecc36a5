/*
 * Tencent X5 WebView subclass whose three constructors all do the same extra step after the super
 * call. Each registers a bridge object under the script name "jsinterface", but only when the
 * shared server config is loaded and has isOpenWebview set. The config is read once, at
 * construction, so later config changes never add or remove the bridge on an existing view.
 */
package com.ixnodor.agent.app.mobile.delegate.x5;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.ixnodor.agent.app.log.CLog;
import com.ixnodor.agent.app.mobile.delegate.CalledByWebview;
import com.ixnodor.agent.app.mobile.delegate.CalledByWebview17;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.tencent.smtt.sdk.WebView;

public class CWX5WebView extends WebView{

	public CWX5WebView(Context context) {
		super(context);
		
		// A null config covers the time before any server config has been set; in that case, or
		// when isOpenWebview is false, the view is built with no bridge at all.
		if(MobileDispatcher.mServerConfig!=null && MobileDispatcher.mServerConfig.isOpenWebview==true){
			int currentapiVersion = Build.VERSION.SDK_INT;
			// Android API 17 changed which methods of a bridge object WebView exposes to script,
			// so a separate bridge class is chosen from that level up.
			if (currentapiVersion >= 17) {
				CLog.i("[IXNODOR]","CWX5WebView 1-17");
				super.addJavascriptInterface(new CalledByWebview17(), "jsinterface");
			}else{
				CLog.i("[IXNODOR]","CWX5WebView 1");
				super.addJavascriptInterface(new CalledByWebview(), "jsinterface");
			}
		}
	}
	
	public CWX5WebView(Context context, AttributeSet attrs){
		super(context,attrs);
		// Same gate and API-level split as the single-argument constructor; only the log text
		// differs.
		if(MobileDispatcher.mServerConfig!=null && MobileDispatcher.mServerConfig.isOpenWebview==true){
			int currentapiVersion = Build.VERSION.SDK_INT;
			if (currentapiVersion >= 17) {
				CLog.i("[IXNODOR]","CWX5WebView 2-17");
				super.addJavascriptInterface(new CalledByWebview17(), "jsinterface");
			}else{
				CLog.i("[IXNODOR]","CWX5WebView 2");
				super.addJavascriptInterface(new CalledByWebview(), "jsinterface");
			}
		}

	}
	
	public CWX5WebView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		// Same gate and API-level split again, for inflation with a default style.
		if(MobileDispatcher.mServerConfig!=null && MobileDispatcher.mServerConfig.isOpenWebview==true){
			int currentapiVersion = Build.VERSION.SDK_INT;
			if (currentapiVersion >= 17) {
				CLog.i("[IXNODOR]","CWX5WebView 3-17");
				super.addJavascriptInterface(new CalledByWebview17(), "jsinterface");
			}else{
				CLog.i("[IXNODOR]","CWX5WebView 3");
				super.addJavascriptInterface(new CalledByWebview(), "jsinterface");
			}
		}

	}
}
