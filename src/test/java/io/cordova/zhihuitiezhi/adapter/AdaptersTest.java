/*
 * Tests the list adapters without a RecyclerView: rows are created and bound through
 * onCreateViewHolder and onBindViewHolder, then clicked. AppRun.opened reads what the shared bare
 * Activity started and returns it as one space-joined string: the class name relative to the app
 * package, then the chosen extras. The news adapters are checked for shown text and the URL each
 * row opens. The title tabs are laid out in a real RecyclerView to check the selection line. The
 * app grids are checked for the module entry and the intranet badge.
 */
package io.cordova.zhihuitiezhi.adapter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.cordova.zhihuitiezhi.AppRun;
import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.bean.ItemNewsBean2;
import io.cordova.zhihuitiezhi.bean.YsAppBean;
import io.cordova.zhihuitiezhi.bean.YsNewsBean;
import io.cordova.zhihuitiezhi.bean.YsNewsMoreBean;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Expected start of every tap that opens BaseWebActivity4; the trailing space separates it
     * from the extras.
     */
    private static final String WEB = ".web.BaseWebActivity4 ";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Loading AppRun keeps Glide's https image loads on loopback: before any test runs. */
    @BeforeClass
    public static void keepImagesOnLoopback() {
        AppRun.imagePort = 0;
    }

    private ViewHolder bind(CommonAdapter<?> adapter, int position, ViewHolder holder) {
        // A passed-in holder is reused, as recycling would, so each bind must undo state left by
        // an earlier row (see guan_img below). The FrameLayout parent only supplies layout params,
        // and 0 is the view type requested.
        holder = holder != null ? holder : adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** Taps the row: the opened screen and the given extras (default appName, appUrl). */
    private String tap(ViewHolder holder, String... extras) {
        holder.itemView.performClick();
        // With no extras named, the tap reports appName and appUrl, the pair web rows pass;
        // MoreAppActivity taps ask for title and code instead.
        return AppRun.opened(activity, extras.length > 0 ? extras : new String[] {"appName", "appUrl"});
    }

    private static String text(ViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    @Test
    public void newsRowsShowTheirItemAndOpenTheComputedUrl() {
        // Three rows: two of type 1, one whose content has an index/.. segment and one with a
        // plain URL. The third has no type and no content, only a portalNewsId of 3.
        YsNewsAdapter adapter = new YsNewsAdapter(activity, R.layout.item_news, JSON.parseArray("[{portalNewsTitle:'t1',portalNewsType:'1',"
                + "portalNewsContent:'https://p.example/index/../a.html'},{portalNewsTitle:'t2',portalNewsType:'1',"
                + "portalNewsContent:'https://p.example/b.html'},{portalNewsTitle:'t3',portalNewsId:3}]", 
                YsNewsBean.Obj.PortalNewsList.class), "通知公告");
        ViewHolder h = bind(adapter, 0, null);
        assertEquals("通知公告 t1", text(h, R.id.news_type) + " " + text(h, R.id.news_title));
        assertEquals(View.VISIBLE, h.getView(R.id.guan_img).getVisibility());
        // The expected URL shows that only the index/.. text is removed and the double slash is
        // left, so the content string is not normalised as a path.
        assertEquals(WEB + "t1 https://p.example//a.html", tap(h));
        assertEquals(WEB + "t2 https://p.example/b.html", tap(bind(adapter, 1, h)));
        // A row without content falls back to the portal news-detail page, built with its
        // portalNewsId as the id parameter.
        assertEquals(WEB + "t3 http://portal.school.example/iapp/dist/native/newsDetail.html?id=3", tap(bind(adapter, 2, h)));
        // Row 2 was bound into the holder that showed row 0 with guan_img visible. Finding it GONE
        // shows the adapter hides the marker for a row without type 1, instead of only ever
        // setting it visible.
        assertEquals(View.GONE, h.getView(R.id.guan_img).getVisibility());

        YsMoreNewsAdapter more = new YsMoreNewsAdapter(activity, R.layout.item_news, JSON.parseArray("[{portalNewsTitle:'m',"
                + "portalNewsType:'1',portalNewsContent:'https://p.example/b.html'}]", YsNewsMoreBean.Obj.class), "新闻");
        assertEquals(WEB + "m https://p.example/b.html", tap(bind(more, 0, null)));

        // The title carries HTML markup. The row shows it without tags, but the tap passes the raw
        // title as appName.
        String one = "{newsTitle:'<b>开学</b>',newsDate:'2025-06-01',newsHref:'https://p.example/1.html'}";
        h = bind(new YsNewsAdapter2(activity, R.layout.item_news2, JSON.parseArray("[" + one + "]", ItemNewsBean2.class), "新闻"), 0, null);
        assertEquals("开学 2025-06-01", text(h, R.id.news_title) + " " + text(h, R.id.time_tv));
        assertEquals(WEB + "<b>开学</b> https://p.example/1.html", tap(h));
        YsNewsAdapter2 pair = new YsNewsAdapter2(activity, R.layout.item_news2, JSON.parseArray("[" + one
                + ",{newsTitle:'放假',newsHref:'https://p.example/2.html'}]", ItemNewsBean2.class), "新闻");
        // Row 0 is bound first, so row 1, which has no newsDate, binds after another row and must
        // still tap with its own title and href.
        bind(pair, 0, null);
        assertEquals(WEB + "放假 https://p.example/2.html", tap(bind(pair, 1, null)));
    }

    @Test
    public void titleTabsMarkOnlyTheSelectedOne() {
        // Tabs need a real RecyclerView with a layout manager, so that
        // findViewHolderForAdapterPosition returns laid-out holders and a click can rebind them.
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new TitleAdapter(activity, R.layout.item_title, Arrays.asList("新闻", "通知", "公告")));
        activity.setContentView(rv);
        // Two passes: selected 0 is the initial state, and 2 comes from the click on the third tab
        // at the end of the first pass. Adding 2 to 2 gives 4, which ends the loop.
        for (int selected = 0; selected < 3; selected += 2) {
            // The sizes are ORed with EXACTLY to form measure specs. Measuring and laying out
            // again on the second pass lets the rows rebound after the click show the new
            // selection.
            rv.measure(480 | View.MeasureSpec.EXACTLY, 800 | View.MeasureSpec.EXACTLY);
            rv.layout(0, 0, 480, 800);
            for (int i = 0; i < 3; i++) {
                View line = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.line);
                assertEquals(i == selected ? View.VISIBLE : View.GONE, line.getVisibility());
            }
            rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title_rv).performClick();
        }
    }

    @Test
    public void appGridsOpenTheAppOrItsWholeModuleAndBadgeIntranetApps() {
        List<YsAppBean.Obj.Apps> apps = JSON.parseArray("[{appName:'成绩查询',appUrl:'https://p.example/cj',appIntranet:1},"
                + "{appName:'全部服务',appImages:'android.resource://io.cordova.zhihuitiezhi/mipmap/quanbu'}]", YsAppBean.Obj.Apps.class);
        // With "2" as the last argument, the 全部服务 row opens MoreAppActivity with code bsdt_cybs
        // instead of a web page.
        YsAppBaseAdapter services = new YsAppBaseAdapter(activity, R.layout.item_service_app, apps, "2");
        assertEquals(WEB + "成绩查询 https://p.example/cj", tap(bind(services, 0, null)));
        assertEquals(".activity.MoreAppActivity 全部服务 bsdt_cybs", tap(bind(services, 1, null), "title", "code"));
        ViewHolder h = bind(new YsAppAdapter(activity, R.layout.item_service_app2, apps), 0, null);
        // The first app has appIntranet 1, so YsAppAdapter shows the iv_del badge on its row.
        assertEquals(View.VISIBLE, h.getView(R.id.iv_del).getVisibility());
    }
}
