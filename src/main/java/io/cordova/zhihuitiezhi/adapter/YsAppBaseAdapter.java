/*
 * Binds home page service items into grid cells. Ordinary items load their icon from HOME3_URL
 * plus the relative path and open in BaseWebActivity4. The "全部服务" item loads its image as is and
 * opens MoreAppActivity with a module code chosen by type.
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
import io.cordova.zhihuitiezhi.activity.MoreAppActivity;
import io.cordova.zhihuitiezhi.bean.YsAppBean;
import io.cordova.zhihuitiezhi.web.BaseWebActivity4;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's service grid. A tap opens the app; the trailing "全部服务" item (its icon an
 * android.resource URI) opens the whole module: "1" = favourite services, "2" = favourite procedures.
 */
public class YsAppBaseAdapter extends CommonAdapter<YsAppBean.Obj.Apps> {
    /**
     * Module selector passed by the creator; only "1" is tested, and any other value picks the
     * procedures code.
     */
    String type;

    public YsAppBaseAdapter(Context context, int layoutId, List<YsAppBean.Obj.Apps> datas, String type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, YsAppBean.Obj.Apps apps, int position) {
        // Decided by an exact match on the display name, so any item named "全部服务" is treated as
        // the whole-module entry.
        boolean all = "全部服务".equals(apps.getAppName());
        holder.setText(R.id.tv_app_name, apps.getAppName());
        // Prefixing HOME3_URL to the android.resource URI would not give a loadable address, so
        // the two kinds of item are split here.
        Glide.with(mContext).load(all ? apps.getAppImages() : UrlRes.HOME3_URL + apps.getAppImages())
                .into((ImageView) holder.getView(R.id.iv_app_icon));
        // Replaced on every bind so that a recycled cell opens its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // First reports the clicked view, with this handler's class, method name and
                // descriptor, to MobileDispatcher.monitorListener.
                MobileDispatcher.monitorListener(list, "io/cordova/zhihuitiezhi/adapter/YsAppBaseAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent intent;
                if (all) {
                    intent = new Intent(mContext, MoreAppActivity.class);
                    intent.putExtra("title", "全部服务");
                    // type must be non-null here; for example, "1" gives yyzx_cyfw and "2" gives
                    // bsdt_cybs.
                    intent.putExtra("code", type.equals("1") ? "yyzx_cyfw" : "bsdt_cybs");
                } else {
                    intent = new Intent(mContext, BaseWebActivity4.class);
                    // Ordinary items pass their URL and name as "appUrl" and "appName".
                    intent.putExtra("appUrl", apps.getAppUrl());
                    intent.putExtra("appName", apps.getAppName());
                }
                mContext.startActivity(intent);
            }
        });
    }
}
