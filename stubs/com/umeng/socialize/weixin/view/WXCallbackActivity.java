// Stand-in for UMeng share's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity):
// the sign-in/social service is outside this build, so it is a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
