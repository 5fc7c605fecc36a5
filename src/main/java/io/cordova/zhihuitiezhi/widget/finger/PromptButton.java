package io.cordova.zhihuitiezhi.widget.finger;

/** A button of a prompt; the clicked one is handed to PromptButtonListener.onClick. */
public class PromptButton {
}
