/*
 * Shows a list of title strings as tabs in which exactly one position is marked selected, with
 * larger text and a visible line view. Tapping a title moves the selection to that row and redraws
 * the whole list so the old and new rows both update.
 */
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
    /**
     * Index of the highlighted title; it starts at the first item and is never checked against the
     * list size.
     */
    int selectedPosition = 0;

    public TitleAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        TextView title = holder.getConvertView().findViewById(R.id.title_rv);
        title.setText(s);
        // Example: with selectedPosition 2, row 2 gets size 16 and every other row gets 13.
        title.setTextSize(position == selectedPosition ? 16 : 13);
        holder.setVisible(R.id.line, position == selectedPosition);

        title.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list, "io/cordova/zhihuitiezhi/adapter/TitleAdapter$1", "onClick",
                    "onClick(Landroid/view/View;)V");
            // position is the index this row had when it was bound; a full refresh is needed
            // because the previously selected row must shrink and hide its line.
            selectedPosition = position;
            notifyDataSetChanged();
          }
        });
    }


}
