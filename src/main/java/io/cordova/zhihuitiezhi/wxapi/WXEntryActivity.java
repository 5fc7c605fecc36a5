/*
 * Empty subclass that takes all its WeChat callback handling from Umeng's WXCallbackActivity.
 */
package io.cordova.zhihuitiezhi.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
