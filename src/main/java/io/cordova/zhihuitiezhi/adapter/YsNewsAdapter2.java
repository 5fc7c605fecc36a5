/*
 * Shows ItemNewsBean2 news rows with the shared category label, the headline with HTML markup
 * reduced to plain text, and the date. Tapping a row opens BaseWebActivity4 on the item's own
 * href, with no URL rewriting.
 */
package io.cordova.zhihuitiezhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.bean.ItemNewsBean2;
import io.cordova.zhihuitiezhi.utils.MyApp;
import io.cordova.zhihuitiezhi.web.BaseWebActivity4;

import java.util.ArrayList;
import java.util.List;

public class YsNewsAdapter2 extends CommonAdapter<ItemNewsBean2> {
    Context mContext;
    String mtitle;
    public YsNewsAdapter2(Context context, int layoutId, List<ItemNewsBean2> datas, String title) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.mtitle = title;

    }

    @Override
    protected void convert(ViewHolder holder, ItemNewsBean2 obj, int position) {
        holder.setText(R.id.news_type,mtitle);
        // Html.fromHtml parses tags and entities, and String.valueOf keeps only the text, so "A
        // &amp; B" shows as "A & B".
        holder.setText(R.id.news_title, String.valueOf(Html.fromHtml(obj.getNewsTitle())));
        holder.setText(R.id.time_tv,obj.getNewsDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "io/cordova/zhihuitiezhi/adapter/YsNewsAdapter2$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The intent is built against the application instance from MyApp, but it is
                // started through the adapter's context.
                Intent intent = new Intent(MyApp.getInstance(), BaseWebActivity4.class);
                intent.putExtra("appUrl",obj.getNewsHref());
                // appName receives the raw title, markup included, unlike the row text, which is
                // converted.
                intent.putExtra("appName",obj.getNewsTitle());
                mContext.startActivity(intent);
            }
        });
    }


}
