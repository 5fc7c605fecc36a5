/*
 * Exposes two methods to page JavaScript. Each one opens BaseWebActivity4 and passes a fixed web
 * page address in the "appUrl" extra. The launch goes through the context given at construction.
 */
package io.cordova.zhihuitiezhi.widget;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import io.cordova.zhihuitiezhi.web.BaseWebActivity4;

public class AndroidJs {

    private Context mContext;

    /**
     * The context is kept for the object's whole lifetime and used for every launch.
     */
    public AndroidJs(Context context){
        this.mContext = context;
    }

    // 隐私政策
    @JavascriptInterface
    public void openUserProtectGuide(){
        Intent intent = new Intent(mContext, BaseWebActivity4.class);
        intent.putExtra("appUrl","https://cas.college.example/authentication/authentication/views/appNative/privacyProtectGuide.html");
        mContext.startActivity(intent);
    }

    // 用户协议
    @JavascriptInterface
    public void openUserProtocol(){
        // Same launch as the privacy method; only the page address differs.
        Intent intent = new Intent(mContext, BaseWebActivity4.class);
        intent.putExtra("appUrl","https://cas.college.example/authentication/authentication/views/appNative/userProtocol.html");
        mContext.startActivity(intent);
    }

}
