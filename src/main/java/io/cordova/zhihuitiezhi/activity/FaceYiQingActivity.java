package io.cordova.zhihuitiezhi.activity;

/**
 * Face capture, as FaceActivity; ButterKnife binds its views with FaceYiQingActivity_ViewBinding.
 */
public class FaceYiQingActivity extends FaceActivity {
}
