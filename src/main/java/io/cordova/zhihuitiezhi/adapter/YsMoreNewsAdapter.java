/*
 * Fills news cards from YsNewsMoreBean.Obj items, showing the adapter-wide category title, the
 * headline, the publish time and a cover image loaded from UrlRes.HOME3_URL plus the item's image
 * path. Each row works out a target URL from its news type. A click opens BaseWebActivity4,
 * passing the headline as appName and that URL as appUrl.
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
import io.cordova.zhihuitiezhi.bean.YsNewsMoreBean;
import io.cordova.zhihuitiezhi.web.BaseWebActivity4;

import java.util.ArrayList;
import java.util.List;

public class YsMoreNewsAdapter extends CommonAdapter<YsNewsMoreBean.Obj> {
    Context mContext;
    /**
     * Category label shown on every row, the same for all items.
     */
    String mtitle;

    public YsMoreNewsAdapter(Context context, int layoutId, List<YsNewsMoreBean.Obj> datas,String title) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.mtitle=title;
    }

    @Override
    protected void convert(ViewHolder holder, YsNewsMoreBean.Obj obj, int position) {
        // Stays empty when the type is something other than "1".
        String newsurl="";
        holder.setText(R.id.news_type,mtitle);
        holder.setText(R.id.news_title,obj.getPortalNewsTitle());
        holder.setText(R.id.time_tv,obj.getPortalNewsPublishTime());

        ImageView imageView = holder.getView(R.id.news_img);
        Glide.with(mContext).load(UrlRes.HOME3_URL+obj.getPortalNewsTitleImg()).into(imageView);


        // A null or empty type builds a detail-page URL from the news id; type "1" takes the URL
        // from the content field instead.
        if (!TextUtils.isEmpty(obj.getPortalNewsType())) {
            // For type "1" the guan_img marker is shown in place of both the image and its card.
            if (obj.getPortalNewsType().equals("1")) {
                holder.setVisible(R.id.guan_img,true);
                holder.setVisible(R.id.news_img,false);
                holder.setVisible(R.id.cardview,false);

                // The check looks for "index/../" but removes only "index/..", so the slash after
                // it stays; for example "index/../news.html" becomes "/news.html".
                if (obj.getPortalNewsContent().contains("index/../")) {
              newsurl = obj.getPortalNewsContent().replace("index/..", "");
                } else {
                    newsurl = obj.getPortalNewsContent();
                }
            }
        } else {
          Glide.with(mContext).load(UrlRes.HOME3_URL + obj.getPortalNewsTitleImg()).into(imageView);
            holder.setVisible(R.id.cardview,true);
            holder.setVisible(R.id.news_img,true);
            holder.setVisible(R.id.guan_img,false);
            // The news id goes into the id query parameter, so id 42 ends the URL with "?id=42".
            newsurl = "http://portal.school.example/iapp/dist/native/newsDetail.html?id="+obj.getPortalNewsId();

        }
        // Copied into an effectively final local so the anonymous listener can capture it.
        String finalNewsurl = newsurl;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "io/cordova/zhihuitiezhi/adapter/YsMoreNewsAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The activity is started through the adapter's context, which is the one passed
                // to the constructor.
                Intent intent = new Intent(mContext, BaseWebActivity4.class);
                intent.putExtra("appName",obj.getPortalNewsTitle());
                intent.putExtra("appUrl",finalNewsurl);
                mContext.startActivity(intent);
            }
        });
    }
}
