package io.cordova.zhihuitiezhi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.cordova.zhihuitiezhi.R;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends CommonAdapter<String> {
    Context mContext;
    List<String> mDatas;
    int flag = 0;

    public TitleAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        TextView title = holder.getConvertView().findViewById(R.id.title_rv);
        // Position 0 starts large with its line shown, but the flag block below runs after this
        // and overrides it.
        if (position == 0) {
            title.setText(s);
            title.setTextSize(16);
          holder.setVisible(R.id.line,true);
        } else {
            title.setText(s);
            title.setTextSize(13);
          holder.setVisible(R.id.line,false);
        }

        title.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            // The strings identify this listener's class, method and signature to the dispatcher.
            MobileDispatcher.monitorListener(list, "io/cordova/zhihuitiezhi/adapter/TitleAdapter$1", "onClick",
                    "onClick(Landroid/view/View;)V");
            title.setText(s);
            title.setTextSize(16);
            // flag belongs to the whole adapter, not to one row, and is never reset. After any
            // click, every row bound later gets 16sp with its line shown.
            flag=1;
            holder.setVisible(R.id.line,true);
          }
        });

      if (flag==1) {
        title.setText(s);
        title.setTextSize(16);
        holder.setVisible(R.id.line,true);
      } else {
        title.setText(s);
        title.setTextSize(13);
        holder.setVisible(R.id.line,false);
      }
    }


}
