/*
 * Single no-argument callback for ad click events; implementers supply the reaction.
 */
package io.cordova.zhihuitiezhi.widget.finger;

// 定义接口：广告点击事件监听
public interface OnAdClickListener {
    void onAdClick();
}
