/*
 * Binds app items into grid cells. Each cell gets the app name, an icon loaded with Glide, an
 * intranet badge, and a click that opens the app's URL in BaseWebActivity4.
 */
package io.cordova.zhihuitiezhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.UrlRes;
import io.cordova.zhihuitiezhi.bean.YsAppBean;
import io.cordova.zhihuitiezhi.web.BaseWebActivity4;

import java.util.ArrayList;
import java.util.List;

/**
 * An app grid with the intranet badge (the "My" page's achievements). A tap opens the app.
 */
public class YsAppAdapter extends CommonAdapter<YsAppBean.Obj.Apps> {

    /**
     * layoutId must contain tv_app_name, iv_app_icon and iv_del, the ids that convert looks up.
     */
    public YsAppAdapter(Context context, int layoutId, List<YsAppBean.Obj.Apps> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, YsAppBean.Obj.Apps apps, int position) {
        holder.setText(R.id.tv_app_name, apps.getAppName());
        // The relative image path is appended with no separator, so "img/a.png" gives HOME3_URL
        // immediately followed by img/a.png.
        Glide.with(mContext).load(UrlRes.HOME3_URL + apps.getAppImages()).into((ImageView) holder.getView(R.id.iv_app_icon));
        // Recycled holders keep the previous item's badge, so both branches set it.
        if (apps.getAppIntranet() == 1) {
            // Only an appIntranet of exactly 1 shows the badge.
            holder.setVisible(R.id.iv_del, true);
            Glide.with(mContext).load(R.mipmap.nei_icon).into((ImageView) holder.getView(R.id.iv_del));
        } else {
            holder.setVisible(R.id.iv_del, false);
        }
        // Set on every bind, replacing the recycled holder's old listener, so a tap opens the item
        // now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Before the screen opens, the clicked view is passed in a list to
                // MobileDispatcher.monitorListener, along with this handler's class name, method
                // name and JVM descriptor.
                MobileDispatcher.monitorListener(list, "io/cordova/zhihuitiezhi/adapter/YsAppAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent intent = new Intent(mContext, BaseWebActivity4.class);
                // BaseWebActivity4 gets the app's URL and name as the "appUrl" and "appName"
                // extras.
                intent.putExtra("appUrl", apps.getAppUrl());
                intent.putExtra("appName", apps.getAppName());
                mContext.startActivity(intent);
            }
        });
    }
}
