/*
 * Builds the personal page of the app. In initData it requests the user's profile and favourite
 * apps, wires the header buttons and registers a "refresh2" broadcast receiver that reloads the
 * favourites grid; onDestroy unregisters the receiver. The profile response drives the rest of the
 * page. It fills name, department and role, stores the joined role codes in SPUtils, and shows
 * either the student card or the staff card. It then fires that card's count requests, loads a
 * gender-based avatar through Glide and requests the service app list for the achievements grid.
 * The JSON requests go through OkGo and update views in their callbacks, so parts of the page fill
 * in whatever order the responses arrive.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.mobile.g2.BitmapInjector;
import com.ixnodor.agent.app.mobile.g2.HttpInjector;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.UrlRes;
import io.cordova.zhihuitiezhi.activity.AppSetting;
import io.cordova.zhihuitiezhi.activity.MoreAppActivity;
import io.cordova.zhihuitiezhi.activity.MyDataActivity;
import io.cordova.zhihuitiezhi.activity.TeacherDataActivity;
import io.cordova.zhihuitiezhi.adapter.YsAppAdapter;
import io.cordova.zhihuitiezhi.bean.BaseBean;
import io.cordova.zhihuitiezhi.bean.EmailBean;
import io.cordova.zhihuitiezhi.bean.MyCollectionBean;
import io.cordova.zhihuitiezhi.bean.UserMsgBean;
import io.cordova.zhihuitiezhi.bean.YsAppBean;
import io.cordova.zhihuitiezhi.utils.AesEncryptUtile;
import io.cordova.zhihuitiezhi.utils.BaseFragment;
import io.cordova.zhihuitiezhi.utils.JsonUtil;
import io.cordova.zhihuitiezhi.utils.MyApp;
import io.cordova.zhihuitiezhi.utils.SPUtils;
import io.cordova.zhihuitiezhi.utils.StringUtils;
import io.cordova.zhihuitiezhi.utils.ToastUtils;
import io.cordova.zhihuitiezhi.web.BaseWebActivity4;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class TzMyFragment extends BaseFragment {

    @BindView(R.id.tv_app_setting)
    ImageView settingIv;
    @BindView(R.id.photo_img)
    ImageView imageView;
    @BindView(R.id.more1)
    TextView more1;
    @BindView(R.id.more2)
    TextView more2;
    @BindView(R.id.wd_sc)
    RecyclerView scRc;
    @BindView(R.id.wd_cg)
    RecyclerView cgRc;
    @BindView(R.id.tv_show_msg)
    TextView showMsg;
    /**
     * Holds the last parsed profile response; it is replaced on each successful reply from
     * netWorkUserMsg.
     */
    UserMsgBean userMsgBean;
    /**
     * Set in initData from whether the "username" preference is non-empty; the my_data click does
     * nothing while it is false.
     */
    boolean isLogin = false;
    /**
     * Last parsed favourites response; setCollectionList reads its list, so it must be assigned
     * before that method runs.
     */
    MyCollectionBean collectionBean;
    /**
     * Backing list for the favourites adapter, refilled with at most four entries each time
     * setCollectionList runs.
     */
    List<MyCollectionBean.ObjBean> beans = new ArrayList<>();
    /**
     * Rebuilt on every setCollectionList call rather than updated in place.
     */
    CommonAdapter<MyCollectionBean.ObjBean> collectionAdapter;

    @BindView(R.id.job_name)
    TextView jobName;
    @BindView(R.id.class_name)
    TextView departmentTv;
    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.cardview)
    LinearLayout teall;
    @BindView(R.id.view1)
    LinearLayout view1;
    @BindView(R.id.view2)
    LinearLayout view2;

    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.cardview4)
    LinearLayout stull;
    @BindView(R.id.view4)
    LinearLayout view4;
    @BindView(R.id.view3)
    LinearLayout view3;

    @BindView(R.id.my_data)
    LinearLayout datall;

    @BindView(R.id.cardview2)
    LinearLayout cgLL;

    /**
     * Rebuilt on every successful service app list response and set on cgRc.
     */
    YsAppAdapter ysAppAdapter2;
    /**
     * Last parsed service app list, whose modules are scanned for the "wd_wdcg" code.
     */
    YsAppBean ysAppBean;
    /**
     * Up to four apps actually shown in the achievements grid; it is created in initData because
     * getAppList2 clears it before each request.
     */
    List<YsAppBean.Obj.Apps> objList2;
    /**
     * Every app collected from modules coded "wd_wdcg", before the list is cut to four for
     * display.
     */
    List<YsAppBean.Obj.Apps> objList3 = new ArrayList<>();

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_tz_my;
    }

    @Override
    public void initData() {
        super.initData();

        // Created before netWorkUserMsg, whose success path reaches getAppList2, which calls
        // objList2.clear().
        objList2 = new ArrayList<>();

        // The profile request is only queued here; the role-dependent cards, the avatar and the
        // achievements grid are all filled later from its callback.
        netWorkUserMsg();

        // Login state is read from the stored username, not from the profile response. An empty or
        // missing value leaves isLogin false.
        if (StringUtils.isEmpty((String) SPUtils.get(MyApp.getInstance(), "username", ""))) {
            isLogin = false;
        } else {
            isLogin = true;
        }

        // Only cgRc gets its layout manager here; scRc gets one each time setCollectionList runs.
        // Four columns matches the four-item limit on both grids.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        cgRc.setLayoutManager(gridLayoutManager);
        cgRc.setHasFixedSize(false);
        // Nested scrolling is turned off so the grid scrolls with the enclosing page instead of on
        // its own.
        cgRc.setNestedScrollingEnabled(false);


        // Favourites are loaded independently of the profile, so the two grids can appear in
        // either order.
        netWorkMyCollection();
        settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each click listener in this class first passes the clicked view and a descriptor
                // of its own onClick to MobileDispatcher.monitorListener, and only then does its
                // real work.
                MobileDispatcher.monitorListener(list, "io/cordova/zhihuitiezhi/fragment/home/TzMyFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                startActivity(new Intent(getActivity(), AppSetting.class));
            }
        });


        // Paired with the unregisterReceiver call in onDestroy; both go through getActivity(), so
        // the fragment must be attached when each runs.
        registerBoradcastReceiver();

        more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "io/cordova/zhihuitiezhi/fragment/home/TzMyFragment$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                intent.putExtra("title", "我的收藏");
                // The code "wdsc" is what MoreAppActivity receives for the favourites list. more2
                // passes "wd_wdcg", the same module code that getAppList2 filters on.
                intent.putExtra("code", "wdsc");
                startActivity(intent);
            }
        });


        more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "io/cordova/zhihuitiezhi/fragment/home/TzMyFragment$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                intent.putExtra("title", "我的成果");
                intent.putExtra("code", "wd_wdcg");
                startActivity(intent);
            }
        });
        datall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "io/cordova/zhihuitiezhi/fragment/home/TzMyFragment$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Clicks before login are ignored. After login the stored "rolecodes" string,
                // written by the profile callback, picks the student or staff data screen. If no
                // roles were stored, the default "" leads to TeacherDataActivity.
                if (isLogin) {
                    // This is a substring test on the comma-joined codes, so any role code
                    // containing "student" routes to MyDataActivity.
                    if (((String) SPUtils.get(getActivity(), "rolecodes", "")).contains("student")) {
                        Intent intent = new Intent(MyApp.getInstance(), MyDataActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyApp.getInstance(), TeacherDataActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
    }


    /**
     * RequiresApi is a lint annotation: callers must make sure they run on API 24 or newer. The
     * only caller is the annotated onSuccess in netWorkUserMsg.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void getEmail() {
        // The user id comes from preferences; a missing value is sent as "".
        String userId = (String) SPUtils.get(MyApp.getInstance(), "userId", "");

        // The try only covers building and queuing the request. Exceptions thrown later inside
        // onSuccess, such as from parsing the body, are not caught here.
        try {
            PostRequest<String> request = OkGo.<String>post("https://iapp.campus.example/portal-zztz/mobile/mailbox/count").
                    params("userId", userId);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("邮箱", response.body());
                    EmailBean emailBean = JsonUtil.parseJson(response.body(), EmailBean.class);
                    // The mail count is shown with a "封" suffix; for example, a count of 3 becomes
                    // "3封".
                    tv2.setText(emailBean.getCount() + "封");
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // On failure the view keeps its layout text and only a toast with the response
                    // message is shown.
                    ToastUtils.showToast(getActivity(), response.message());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.N)
    private void getDaiban() {
        // The to-do request identifies the user by the stored person name, not by the user id that
        // the other requests use.
        String name = (String) SPUtils.get(MyApp.getInstance(), "personName", "");

        try {

            PostRequest<String> request = OkGo.<String>post("https://wyy.campus.example/slogin.action").
                    params("loginname", name).params("method", "gettodocounts").params("type", "db");

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("Oa待办", response.body());
                    BaseBean baseBean = JsonUtil.parseJson(response.body(), BaseBean.class);
                    // The count is converted through toString and then parseInt, so a numeric
                    // value such as 5 shows as "5件". A value that does not parse as an integer
                    // throws inside the callback.
                    int count = Integer.parseInt(baseBean.getCount().toString());

                    tv1.setText(count + "件");
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtils.showToast(getActivity(), response.message());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.N)
    private void getXiaoFei() {
        String s = (String) SPUtils.get(MyApp.getInstance(), "personName", "");

        try {
            // The person name is AES-encrypted before sending, using AesEncryptUtile with the key
            // literal shown. If encryption fails, the catch below logs the error and no request is
            // sent.
            String encryptedName = AesEncryptUtile.encrypt(s, "YOUR_AES_KEY");

            PostRequest<String> request = OkGo.<String>post("https://iapp.campus.example/microapplication/api/v1/index/getConsumeThisMonth").
                    params("username", encryptedName);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("消费信息", response.body());
                    BaseBean baseBean = JsonUtil.parseJson(response.body(), BaseBean.class);
                    // Whatever obj holds is shown as text with a "元" suffix; for example, an obj
                    // of 12.5 becomes "12.5元". A null obj throws at toString.
                    tv4.setText(baseBean.getObj().toString() + "元");

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtils.showToast(getActivity(), response.message());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.N)
    private void getTushu() {
        String s = (String) SPUtils.get(MyApp.getInstance(), "personName", "");

        try {
            // Same encryption of the person name as getXiaoFei, sent as "userName" together with
            // type "0".
            String encryptedName = AesEncryptUtile.encrypt(s, "YOUR_AES_KEY");

            PostRequest<String> request = OkGo.<String>post("https://iapp.campus.example/microapplication/api/book/findBookList").
                    params("userName", encryptedName).params("type", "0");

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("图书信息", response.body());
                    BaseBean baseBean = JsonUtil.parseJson(response.body(), BaseBean.class);

                    // As in getDaiban, the count must parse as an integer; for example, 2 becomes
                    // "2本".
                    int c = Integer.parseInt(baseBean.getCount().toString());
                    tv3.setText(c + "本");

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtils.showToast(getActivity(), response.message());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户基本信息
     */
    private void netWorkUserMsg() {

        try {
            // The whole page depends on this response. Nothing is updated unless success is true
            // and obj is non-null.
            OkGo.<String>post(UrlRes.HOME_URL + UrlRes.User_Msg)
                    .params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", ""))
                    .execute(new StringCallback() {
                        @Override
                        @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.N)
                        public void onSuccess(Response<String> response) {
                            Log.e("result1", response.body() + "   --防空");
                            userMsgBean = JSON.parseObject(response.body(), UserMsgBean.class);
                            if (userMsgBean.isSuccess()) {
                                if (userMsgBean.getObj() != null) {
                                    // Nickname and academic number are joined by a tab character.
                                    nameTv.setText(userMsgBean.getObj().getModules().getMemberNickname() + "\t" + userMsgBean.getObj().getModules().getMemberAcademicNumber());

                                    //拿到角色列表
                                    StringBuilder s = new StringBuilder();

                                    // The role branch, the "rolecodes" write and getAppList2 run
                                    // only when at least one role is present. With no roles, only
                                    // the avatar below is set.
                                    if (userMsgBean.getObj().getModules().getRolecodes() != null && userMsgBean.getObj().getModules().getRolecodes().size() > 0) {
                                        for (int i = 0; i < userMsgBean.getObj().getModules().getRolecodes().size(); i++) {
                                            s.append(userMsgBean.getObj().getModules().getRolecodes().get(i).getRoleCode()).append(",");

                                        }
                                        // Strips the trailing comma the loop leaves behind; for
                                        // example, roles "student" and "x" build "student,x," and
                                        // become "student,x". The list is non-empty here, so a
                                        // comma always exists.
                                        String substring = s.substring(0, s.lastIndexOf(","));

                                        Log.e("TAG", substring);
                                        // Substring match, as in the my_data click. One role
                                        // containing "student" among several is enough to take the
                                        // student branch.
                                        if (substring.contains("student")) {
                                            //是学生
                                            //学生不显示我的成果
                                            cgLL.setVisibility(View.GONE);
                                            // Students get neither the achievements header nor its
                                            // grid, but getAppList2 below still runs and fills
                                            // cgRc while it stays hidden.
                                            cgRc.setVisibility(View.GONE);


                                            // A null department hides the department view; an
                                            // empty string is still set as visible text.
                                            if (userMsgBean.getObj().getModules().getMemberOtherDepartment() == null) {
                                                departmentTv.setVisibility(View.GONE);
                                            } else {
                                                departmentTv.setText(userMsgBean.getObj().getModules().getMemberOtherDepartment());
                                            }
                                            jobName.setText("学生");
                                            teall.setVisibility(View.GONE);
                                            // The student card (consumption and books) replaces
                                            // the staff card (to-do items and mail); the staff
                                            // branch does the reverse.
                                            stull.setVisibility(View.VISIBLE);

                                            // Both count requests are only started here; their
                                            // replies fill tv4 and tv3 whenever they arrive.
                                            getXiaoFei();
                                            getTushu();

                                            // The card click listeners are attached only after the
                                            // profile loads, so taps before that do nothing.
                                            view4.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    List<Object> list = new ArrayList<>();
                                                    list.add(v);
                                                    MobileDispatcher.monitorListener(list,
                                                            "io/cordova/zhihuitiezhi/fragment/home/TzMyFragment$9$1", "onClick",
                                                            "onClick(Landroid/view/View;)V");
                                                    // The portal web pages open in BaseWebActivity4,
                                                    // which takes the target address in the "appUrl"
                                                    // extra.
                                                    Intent intent = new Intent(getActivity(), BaseWebActivity4.class);
                                                    intent.putExtra("appUrl", "https://iapp.campus.example/microapplication/app/login/appLogin?indexUrl=/tlzy/yktcx.html");
                                                    startActivity(intent);
                                                }
                                            });

                                            view3.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    List<Object> list = new ArrayList<>();
                                                    list.add(v);
                                                    MobileDispatcher.monitorListener(list,
                                                            "io/cordova/zhihuitiezhi/fragment/home/TzMyFragment$9$2", "onClick",
                                                            "onClick(Landroid/view/View;)V");
                                                    Intent intent = new Intent(getActivity(), BaseWebActivity4.class);
                                                    intent.putExtra("appUrl", "https://iapp.campus.example/microapplication/app/login/appLogin?indexUrl=/tlzy/tsjy.html");
                                                    startActivity(intent);
                                                }
                                            });


                                        } else {
                                            //是教职工
                                            jobName.setText("教职工");

                                            // The same mail login address, with the user id
                                            // URL-encoded, is built again by the view2 click
                                            // below; this line only logs it.
                                            Log.e("邮箱连接", "https://iapp.campus.example/portal-zztz/mobile/mailbox/qqEmailLogin?userId=" + URLEncoder.encode((String) SPUtils.get(MyApp.getInstance(), "userId", "")));

                                            if (userMsgBean.getObj().getModules().getMemberOtherDepartment() == null) {
                                                departmentTv.setVisibility(View.GONE);
                                            } else {
                                                departmentTv.setText(userMsgBean.getObj().getModules().getMemberOtherDepartment());
                                            }
                                            teall.setVisibility(View.VISIBLE);
                                            stull.setVisibility(View.GONE);

                                            // Staff get the to-do and mail counts instead of the
                                            // student counts; each fills its own view when the
                                            // reply arrives.
                                            getDaiban();
                                            getEmail();

                                            view1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    List<Object> list = new ArrayList<>();
                                                    list.add(v);
                                                    MobileDispatcher.monitorListener(list,
                                                            "io/cordova/zhihuitiezhi/fragment/home/TzMyFragment$9$3", "onClick",
                                                            "onClick(Landroid/view/View;)V");
                                                    Intent intent = new Intent(getActivity(), BaseWebActivity4.class);
                                                    intent.putExtra("appUrl", "https://wyy.campus.example/hnrdapp/platforms/h5/assets/www/mobilemain.action?method=mabileBlzxServiceIndex&type=DB&fromportal=yes");
                                                    startActivity(intent);
                                                }
                                            });

                                            view2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    List<Object> list = new ArrayList<>();
                                                    list.add(v);
                                                    MobileDispatcher.monitorListener(list,
                                                            "io/cordova/zhihuitiezhi/fragment/home/TzMyFragment$9$4", "onClick",
                                                            "onClick(Landroid/view/View;)V");
                                                    Intent intent = new Intent(getActivity(), BaseWebActivity4.class);
                                                    // The user id is read from preferences again at
                                                    // click time and URL-encoded with the platform
                                                    // default encoding.
                                                    intent.putExtra("appUrl", "https://iapp.campus.example/portal-zztz/mobile/mailbox/qqEmailLogin?userId=" + URLEncoder.encode((String) SPUtils.get(MyApp.getInstance(), "userId", "")));
                                                    startActivity(intent);
                                                }
                                            });

                                        }
                                        // Stored only when the role list is non-empty. It is read
                                        // by the my_data click and by getAppList2, which runs once
                                        // it is stored, so its request carries this user's roles.
                                        SPUtils.put(MyApp.getInstance(), "rolecodes", substring);
                                        getAppList2();

                                    }
                                    // Sex code 2 selects the woman placeholder and error image;
                                    // every other value, including unset ones, uses the man
                                    // images.
                                    if (userMsgBean.getObj().getModules().getMemberSex() == 2) {
                                        // Sets an immediate bitmap from getBitmap before Glide
                                        // starts. That method returns the shared static field
                                        // without waiting for its download thread.
                                        imageView.setImageBitmap(getBitmap("hhhhh"));
                                        String s1 = (String) SPUtils.get(MyApp.getInstance(), "personName", "");

                                        try {
                                            // The photo id is the encrypted person name, matching
                                            // the scheme used by the count requests. If encryption
                                            // throws, the catch skips the Glide load and the view
                                            // keeps the bitmap set above.
                                            String encryptedName = AesEncryptUtile.encrypt(s1, "YOUR_AES_KEY");
                                            RequestOptions options = new RequestOptions();
                                            options.error(R.mipmap.woman);//加载失败显示的图片
                                            options.placeholder(R.mipmap.woman);//加载成功前显示的图片
                                            // DiskCacheStrategy.ALL caches both the source and the
                                            // transformed image, so a revisit can show the photo
                                            // without a new download.
                                            options.diskCacheStrategy(DiskCacheStrategy.ALL);//缓存策略
                                            options.dontAnimate();//不显示动画效果
                                            options.priority(Priority.HIGH);
                                            // optionalTransform applies the circle crop only where
                                            // Glide can transform the loaded type, instead of
                                            // failing the load.
                                            options.optionalTransform(new CircleCrop(getContext()));
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            Glide.with(getActivity()).load("https://cas.campus.example/authentication/facePhoto/getFacePhotoById?memberId=" + encryptedName).apply(options).into(imageView);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        imageView.setImageBitmap(getBitmap("hhhhh"));
                                        String s1 = (String) SPUtils.get(MyApp.getInstance(), "personName", "");

                                        try {
                                            String encryptedName = AesEncryptUtile.encrypt(s1, "YOUR_AES_KEY");
                                            RequestOptions options = new RequestOptions();
                                            options.error(R.mipmap.man);//加载失败显示的图片
                                            options.placeholder(R.mipmap.man);//加载成功前显示的图片
                                            options.diskCacheStrategy(DiskCacheStrategy.ALL);//缓存策略
                                            options.dontAnimate();//不显示动画效果
                                            options.priority(Priority.HIGH);
                                            // Only this branch asks Glide for the original image
                                            // size; the woman branch lets Glide size to the view.
                                            options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                            options.optionalTransform(new CircleCrop(getContext()));
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            Glide.with(getActivity()).load("https://cas.campus.example/authentication/facePhoto/getFacePhotoById?memberId=" + encryptedName).apply(options).into(imageView);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * 获取我的收藏
     */
    private void netWorkMyCollection() {

        try {
            OkGo.<String>post(UrlRes.HOME_URL + UrlRes.My_Collection)
                    .params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", ""))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The raw body is logged before parsing. A body that fails to parse
                            // throws out of this callback, not into the outer try.
                            Log.e("我的收藏", response.body());
                            collectionBean = JSON.parseObject(response.body(), MyCollectionBean.class);
                            // A response with success false changes nothing, so earlier grid
                            // contents stay on screen.
                            if (collectionBean.isSuccess()) {
                                if (collectionBean.getObj() != null) {
                                    // An empty list and a null list both hide the grid and show
                                    // the placeholder message.
                                    if (collectionBean.getObj().size() > 0) {
                                        showMsg.setVisibility(View.GONE);
                                        scRc.setVisibility(View.VISIBLE);
                                        setCollectionList();
                                    } else {
                                        scRc.setVisibility(View.GONE);
                                        showMsg.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    scRc.setVisibility(View.GONE);
                                    showMsg.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Failures change nothing; the grid and message keep their previous
                            // state.
                            super.onError(response);
                        }
                    });
        } catch (Exception e) {
        }
    }

    private void setCollectionList() {
        // A new layout manager is set on each refresh, which resets the grid's layout state.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        scRc.setLayoutManager(gridLayoutManager);

        //如果大于四条只展示前四条
        if (collectionBean.getObj().size() > 4) {
            beans.clear();
            for (int i = 0; i < 4; i++) {
                beans.add(collectionBean.getObj().get(i));
            }
        } else {
            beans.clear();
            beans.addAll(collectionBean.getObj());
        }
        // removeDuplicate changes beans in place and returns the same list, so the adapter and the
        // beans field share one list.
        collectionAdapter = new CommonAdapter<MyCollectionBean.ObjBean>(getActivity(), R.layout.item_service_app2, removeDuplicate(beans)) {
            @Override
            protected void convert(ViewHolder holder, MyCollectionBean.ObjBean objBean, int position) {
                holder.setText(R.id.tv_app_name, objBean.getAppName());

                // Icon paths are relative and get the HOME3_URL prefix, while the profile and
                // lists use HOME_URL.
                Glide.with(getActivity()).load(UrlRes.HOME3_URL + objBean.getAppImages()).into((ImageView) holder.getView(R.id.iv_app_icon));

                // appIntranet 1 marks an internal app with the nei_icon badge. Any other value
                // hides the badge, which matters because the views are recycled.
                if (objBean.getAppIntranet() == 1) {
                    holder.setVisible(R.id.iv_del, true);

                    Glide.with(getActivity()).load(R.mipmap.nei_icon).into((ImageView) holder.getView(R.id.iv_del));
                } else {
                    holder.setVisible(R.id.iv_del, false);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "io/cordova/zhihuitiezhi/fragment/home/TzMyFragment$11$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        Intent intent = new Intent(getActivity(), BaseWebActivity4.class);
                        intent.putExtra("appName", objBean.getAppName());
                        intent.putExtra("appUrl", objBean.getAppUrl());
                        // The app id is turned into a string by concatenation, whatever its
                        // numeric type.
                        intent.putExtra("appId", objBean.getAppId() + "");

                        if (objBean.getAppUrl().equals("http://")) {
                            ToastUtils.showToast(mContext, "系统建设中，敬请期待！");
                        } else {
                            startActivity(intent);

                        }
                    }
                });

            }
        };
        scRc.setAdapter(collectionAdapter);
    }

    /**
     * Fills the "wd_wdcg" grid with at most four apps from the service app list. It runs when the
     * user-info response has stored the roles.
     */
    private void getAppList2() {

        // objList2 must already exist; initData creates it before the user info is requested.
        objList2.clear();
        // The request carries the roles stored just before this call, so the server can return the
        // modules that match them.
        OkGo.<String>get(UrlRes.HOME_URL + UrlRes.Service_APP_List)
                .params("Version", "1.0")
                .params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", ""))
                .params("rolecodes", (String) SPUtils.get(MyApp.getInstance(), "rolecodes", ""))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {

                        ysAppBean = JsonUtil.parseJson(response.body(), YsAppBean.class);


                        // Cleared again in the callback so that each reply rebuilds both lists
                        // from scratch, whatever happened since the request.
                        objList2.clear();
                        objList3.clear();

                        //获取父数据
                        List<YsAppBean.Obj> objList = ysAppBean.getObj();
                        // Only modules coded "wd_wdcg" are used; if none match, objList2 stays
                        // empty and the grid shows no items.
                        for (int i = 0; i < objList.size(); i++) {
                            if (objList.get(i).getModulesCode().equals("wd_wdcg")) {
                                objList3.addAll(objList.get(i).getApps());


                                //如果大于四条只展示前四条
                                if (objList3.size() > 4) {
                                    for (int j = 0; j < 4; j++) {
                                        objList2.add(objList3.get(j));
                                    }
                                } else {
                                    objList2.addAll(objList3);
                                }
                            }

                        }


                        ysAppAdapter2 = new YsAppAdapter(getActivity(), R.layout.item_service_app2, objList2);
                        cgRc.setAdapter(ysAppAdapter2);
                        // The adapter was just built with objList2 and attached, so this notify
                        // does not change what is shown.
                        ysAppAdapter2.notifyDataSetChanged();
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors are only logged; the grid keeps whatever adapter it had before.
                        Log.e("错误", String.valueOf(response.body()));
                    }
                });


    }


    /**
     * Keeps the first occurrence of each element in its original order, with duplicates decided by
     * the elements' equals and hashCode. For example, [a, b, a] becomes [a, b]. The list passed in
     * is cleared and refilled, so it must be modifiable.
     */
    public static List removeDuplicate(List list) {
        LinkedHashSet h = new LinkedHashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Any component that sends the "refresh2" broadcast makes the favourites grid reload from the
     * server.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter below registers only "refresh2", so the action checked here is the one
            // the filter admits.
            if (intent.getAction().equals("refresh2")) {
                netWorkMyCollection();
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refresh2");
        //注册广播
        getActivity().registerReceiver(broadcastReceiver, myIntentFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run once for each registration; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(broadcastReceiver);
    }


    /**
     * Shared across all instances and written by the download thread in getBitmap.
     */
    private static Bitmap bitmap;

    /**
     * Starts a background thread that opens the address with HttpInjector.openConnection, decodes
     * the stream with BitmapInjector.decodeStream and writes the result to the static field.
     */
    public static Bitmap getBitmap(final String url) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread body is bracketed by MobileDispatcher.IxnodorThreadStart here and
                // IxnodorThreadEnd below; the end call still runs when the download fails, because
                // both try blocks catch their exceptions.
                MobileDispatcher.IxnodorThreadStart();
                URL imageurl = null;

                try {
                    // If the address cannot be parsed, imageurl stays null and the connection
                    // attempt below fails inside its own try.
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }


                try {
                    HttpURLConnection conn;
                    conn = (HttpURLConnection) HttpInjector.openConnection(imageurl);
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // The decoded image goes into the static field; a failed decode or download
                    // leaves the previous value there.
                    bitmap = BitmapInjector.decodeStream(is, "android.graphics.BitmapFactory", "decodeStream");
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                MobileDispatcher.IxnodorThreadEnd("java.lang.Runnable", "run");
            }
        });
        thread.start();
        // Reads the field right after the thread starts without joining it, so the result is
        // whatever value the field holds at that moment.
        return bitmap;
    }
}
