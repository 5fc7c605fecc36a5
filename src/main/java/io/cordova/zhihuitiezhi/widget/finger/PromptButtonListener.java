/*
 * Callback that receives the clicked PromptButton, so one listener can serve several buttons.
 */
package io.cordova.zhihuitiezhi.widget.finger;

// 定义接口 需要实现这个接口的方法
public interface PromptButtonListener {
    void onClick(PromptButton promptButton);

}
