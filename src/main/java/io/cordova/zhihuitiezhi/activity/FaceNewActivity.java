package io.cordova.zhihuitiezhi.activity;

/**
 * Face capture, as FaceActivity; ButterKnife binds its views with FaceNewActivity_ViewBinding.
 */
public class FaceNewActivity extends FaceActivity {
}
