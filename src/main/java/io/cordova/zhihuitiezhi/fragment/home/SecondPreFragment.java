package io.cordova.zhihuitiezhi.fragment.home;

/**
 * News section switch (six sections), as Home1PreFragment; ButterKnife binds its views with
 * SecondPreFragment_ViewBinding.
 */
public class SecondPreFragment extends Home1PreFragment {
}
