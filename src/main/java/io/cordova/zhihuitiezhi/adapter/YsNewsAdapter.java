/*
 * Fills news cards from YsNewsBean.Obj.PortalNewsList items, showing the shared category title,
 * the headline, the publish time and, when one exists, a cover image from UrlRes.HOME3_URL plus
 * the image path. The news type decides both the guan_img marker and the URL that a click opens in
 * BaseWebActivity4. Every visibility is set on each bind, so recycled rows do not keep the state
 * of earlier items.
 */
package io.cordova.zhihuitiezhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.UrlRes;
import io.cordova.zhihuitiezhi.bean.YsNewsBean;
import io.cordova.zhihuitiezhi.web.BaseWebActivity4;

import java.util.ArrayList;
import java.util.List;

public class YsNewsAdapter extends CommonAdapter<YsNewsBean.Obj.PortalNewsList> {
    Context mContext;
    String mtitle;

    public YsNewsAdapter(Context context, int layoutId, List<YsNewsBean.Obj.PortalNewsList> datas, String title) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.mtitle = title;
    }

    @Override
    protected void convert(ViewHolder holder, YsNewsBean.Obj.PortalNewsList obj, int position) {
        // It stays empty for a non-empty type other than "1", so such rows open the web screen
        // with an empty appUrl.
        String newsurl="";
        holder.setText(R.id.news_type,mtitle);
        holder.setText(R.id.news_title,obj.getPortalNewsTitle());
        holder.setText(R.id.time_tv,obj.getPortalNewsPublishTime());

        ImageView imageView = holder.getView(R.id.news_img);
        // Only null hides the image and card; an empty path still counts as present and is
        // appended to HOME3_URL.
        if (obj.getPortalNewsTitleImg() != null) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(UrlRes.HOME3_URL + obj.getPortalNewsTitleImg()).into(imageView);

            holder.setVisible(R.id.cardview, true);
        } else {
            imageView.setVisibility(View.GONE);
            holder.setVisible(R.id.cardview, false);
        }

        // Reset first so that a recycled row which showed the marker for a type "1" item does not
        // keep it.
        holder.setVisible(R.id.guan_img,false);
        // A null or empty type takes the detail-page branch below; type "1" links to the URL held
        // in the content field.
        if (!TextUtils.isEmpty(obj.getPortalNewsType())) {
            if (obj.getPortalNewsType().equals("1")) {
                holder.setVisible(R.id.guan_img,true);

                // Removing "index/.." keeps the following slash, so "index/../news.html" becomes
                // "/news.html".
                if (obj.getPortalNewsContent().contains("index/../")) {
                    newsurl = obj.getPortalNewsContent().replace("index/..", "");
                } else {
                    newsurl = obj.getPortalNewsContent();
                }

            }
        } else {
            // The detail page gets the item id as its id query parameter, for example id 7 ends
            // the URL with "?id=7".
            newsurl = "http://portal.school.example/iapp/dist/native/newsDetail.html?id="+obj.getPortalNewsId();

        }
        // An effectively final copy is needed for capture by the click listener.
        String finalNewsurl = newsurl;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "io/cordova/zhihuitiezhi/adapter/YsNewsAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent intent = new Intent(mContext, BaseWebActivity4.class);
                intent.putExtra("appName",obj.getPortalNewsTitle());
                intent.putExtra("appUrl",finalNewsurl);
                mContext.startActivity(intent);
            }
        });
    }
}
