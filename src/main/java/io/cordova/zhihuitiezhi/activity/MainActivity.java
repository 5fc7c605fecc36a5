/*
 * Hosts the two bottom-bar pages in R.id.content and switches between them with hide and show
 * transactions instead of replacing them. It also forwards scanner results to QRCodeManager.
 */
package io.cordova.zhihuitiezhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jwsd.libzxing.QRCodeManager;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.fragment.home.NewHomeFragment;
import io.cordova.zhihuitiezhi.fragment.home.TzMyFragment;

/**
 * The launcher: the home page and the "My" page, switched by the bottom bar (首页 / 我的). Each page
 * is added once, under its tag, and then hidden or shown, so answers that arrive after a switch
 * still find its views; a recreated activity finds them again by tag.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores both pages under their tags, so adding
        // home again would stack a duplicate.
        if (savedInstanceState == null) {
            show("home");
        }
        findViewById(R.id.tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show("home");
            }
        });
        findViewById(R.id.tab_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show("my");
            }
        });
    }

    /**
     * Hides every fragment, then shows the tagged one or creates it. For example, the first tap on
     * "my" hides home and adds TzMyFragment; a later tap on "home" hides that page and shows the
     * kept home page.
     */
    private void show(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            t.hide(f);
        }
        Fragment f = fm.findFragmentByTag(tag);
        if (f == null) {
            // Any tag other than "home" creates TzMyFragment.
            t.add(R.id.content, "home".equals(tag) ? new NewHomeFragment() : new TzMyFragment(), tag);
        } else {
            t.show(f);
        }
        // commit is asynchronous: the switch is applied on a later main-thread pass, not before
        // show returns.
        t.commit();
    }

    /** The QR scanner answers the activity that started it (NewHomeFragment passes this one). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so that fragments get their own results; QRCodeManager then reads the
        // scan answer for this activity.
        QRCodeManager.getInstance().with(this).onActivityResult(requestCode, resultCode, data);
    }
}
