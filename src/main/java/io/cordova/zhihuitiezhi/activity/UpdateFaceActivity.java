package io.cordova.zhihuitiezhi.activity;

/**
 * Face photo update, as FaceActivity; ButterKnife binds its views with UpdateFaceActivity_ViewBinding.
 */
public class UpdateFaceActivity extends FaceActivity {
}
