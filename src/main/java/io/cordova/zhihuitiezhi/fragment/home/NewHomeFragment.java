/*
 * Drives a home screen that shows the signed-in user's name, card balance, today's courses, latest
 * system message and a four-column grid of shortcut apps, and also offers a QR scanner. Everything
 * starts in initData, which requests the user info and the message list. The user-info answer
 * stores the joined role codes, derives role and the timetable address, and then triggers the
 * balance, course and app-grid requests. The field type records which of the two app tabs is
 * selected, and the app-list answers check it, so a late answer for the other tab is dropped.
 * Request values such as userId and personName are read from SPUtils storage, not passed in.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jwsd.libzxing.OnQRCodeListener;
import com.jwsd.libzxing.QRCodeManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.UrlRes;
import io.cordova.zhihuitiezhi.activity.SystemMsgActivity;
import io.cordova.zhihuitiezhi.activity.YsLoginActivity;
import io.cordova.zhihuitiezhi.adapter.YsAppBaseAdapter;
import io.cordova.zhihuitiezhi.bean.JsonRootBean;
import io.cordova.zhihuitiezhi.bean.JsonRootBeanStu;
import io.cordova.zhihuitiezhi.bean.KeChengBean;
import io.cordova.zhihuitiezhi.bean.SysMsgBean;
import io.cordova.zhihuitiezhi.bean.UserMsgBean;
import io.cordova.zhihuitiezhi.bean.YsAppBean;
import io.cordova.zhihuitiezhi.utils.AesEncryptUtile;
import io.cordova.zhihuitiezhi.utils.BaseFragment;
import io.cordova.zhihuitiezhi.utils.JsonUtil;
import io.cordova.zhihuitiezhi.utils.MyApp;
import io.cordova.zhihuitiezhi.utils.NoDoubleClickListener;
import io.cordova.zhihuitiezhi.utils.PermissionsUtil;
import io.cordova.zhihuitiezhi.utils.SPUtils;
import io.cordova.zhihuitiezhi.utils.StringUtils;
import io.cordova.zhihuitiezhi.utils.ToastUtils;
import io.cordova.zhihuitiezhi.web.BaseWebActivity4;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Implements PermissionsUtil.IPermissionsCallback so the outcome of the camera and storage request
 * started in cameraTask is reported back to this fragment.
 */
public class NewHomeFragment extends BaseFragment implements PermissionsUtil.IPermissionsCallback {

    @BindView(R.id.scan_img)
    ImageView iv_qr;
    @BindView(R.id.recyclerview)
    RecyclerView serviceRc;
    @BindView(R.id.cy_service)
    TextView cyService;
    @BindView(R.id.cy_banshi)
    TextView cyBanShi;
    /**
     * line1 and line2 are the underline markers under the two tab titles; exactly one is visible
     * after either tab is clicked.
     */
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.line2)
    TextView line2;
    /**
     * objList1 collects the apps of the first tab and objList2 holds what the grid shows for it;
     * objList3 and objList4 play the same roles for the second tab. All four are emptied by
     * acceptAnswerFor before an accepted answer refills them.
     */
    List<YsAppBean.Obj.Apps> objList1;
    List<YsAppBean.Obj.Apps> objList2;
    List<YsAppBean.Obj.Apps> objList3;
    List<YsAppBean.Obj.Apps> objList4;
    /**
     * "1" when the joined role codes contain "student", otherwise "2"; set by the user-info
     * answer, sent by getKeCheng and used there to pick the parser.
     */
    String role;
    /**
     * Timetable page address chosen together with role; it stays null until the user-info answer
     * arrives.
     */
    String kechengUrl;
    String roles;
    @BindView(R.id.more1)
    TextView more1;
    @BindView(R.id.more3)
    TextView more2;
    @BindView(R.id.more5)
    TextView more5;
    @BindView(R.id.money)
    TextView moneyTv;
    @BindView(R.id.num)
    TextView nmuTv;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.class_address)
    TextView classAddress;
    @BindView(R.id.time_tv)
    TextView time;
    @BindView(R.id.message)
    TextView messageTv;
    @BindView(R.id.ming)
    TextView mingTv;
    /**
     * Recomputed each time a scan starts, from whether a "username" is stored.
     */
    boolean isLogin;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.kc_ll)
    LinearLayout kcLL;
    @BindView(R.id.none_kc)
    LinearLayout noneKc;
    /**
     * Page number for the message list; netWorkSysMsgListOnRefresh always resets it to 1 before
     * requesting.
     */
    int num = 1;
    PermissionsUtil permissionsUtil;
    UserMsgBean userMsgBean;
    SysMsgBean sysMsgBean;
    /**
     * Selected app tab, "1" or "2"; it is null until a tab is loaded, and the user-info answer
     * then loads the first tab.
     */
    String type;

    private static final int RC_CAMERA_PERM = 123;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void initData() {
        super.initData();
        objList1 = new ArrayList<>();
        objList2 = new ArrayList<>();
        objList3 = new ArrayList<>();
        objList4 = new ArrayList<>();
        // Four columns, so the eight-entry list built by the app-list answers fills exactly two
        // rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        serviceRc.setLayoutManager(layoutManager);
        iv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraTask();
            }
        });
        // The lists above must exist before these requests go out, because their answers fill
        // them.
        netWorkUserMsg();
        netWorkSysMsgListOnRefresh();
        cyService.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The selected tab gets dark 16sp text and its underline; the other gets grey 13sp
                // text and loses its underline.
                cyService.setTextColor(Color.parseColor("#ff282828"));
                cyBanShi.setTextColor(Color.parseColor("#ff999999"));
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                cyService.setTextSize(16);
                cyBanShi.setTextSize(13);
                // getAppList sets type to "1" before its request, so any pending answer for tab
                // "2" is dropped when it arrives.
                getAppList();
            }
        });
        cyBanShi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                cyBanShi.setTextColor(Color.parseColor("#ff282828"));
                cyService.setTextColor(Color.parseColor("#ff999999"));
                line2.setVisibility(View.VISIBLE);
                line1.setVisibility(View.GONE);
                cyService.setTextSize(13);
                cyBanShi.setTextSize(16);
                getAppList2();
            }
        });
        // more1 and more5 both open the timetable page in the web screen, passing kechengUrl as
        // "appUrl".
        more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BaseWebActivity4.class);
                intent.putExtra("appUrl", kechengUrl);
                startActivity(intent);
            }
        });
        more5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BaseWebActivity4.class);
                intent.putExtra("appUrl", kechengUrl);
                startActivity(intent);
            }
        });
        // more2 opens the full system message list.
        more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SystemMsgActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for camera and storage permissions through PermissionsUtil with request code 1;
     * scanning starts only from onPermissionsGranted, and onPermissionsDenied does nothing.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() {
        permissionsUtil = PermissionsUtil.with(this).requestCode(1)
                .isDebug(true).permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    public void onScanQR() {
        // The login state is read once, when the scan starts, not when its result comes back.
        isLogin = !StringUtils.isEmpty((String) SPUtils.get(MyApp.getInstance(), "username", ""));
        // Request type 0 and request code 55846 are handed to the scanner library; the decoded
        // text comes back through the listener below.
        QRCodeManager.getInstance()
                .with(getActivity())
                .setReqeustType(0)
                .setRequestCode(55846)
                .scanningQRCode(
                        new OnQRCodeListener() {

                            @Override
                            public void onCompleted(String url) {
                                Log.e("QRCodeManager = ", url);
                                // Without a stored username the scanned text is discarded and the
                                // login screen opens; otherwise the text is opened in the web
                                // screen as "appUrl", with the extra "scan" marking where it came
                                // from.
                                if (!isLogin) {
                                    Intent intent = new Intent(MyApp.getInstance(), YsLoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MyApp.getInstance(), BaseWebActivity4.class);
                                    intent.putExtra("appUrl", url);
                                    Log.e("当前获取到", url);
                                    intent.putExtra("scan", "scan");
                                    startActivity(intent);
                                }
                            }

                            // Scan errors, cancellation and manual results are ignored, so the
                            // screen simply stays as it was.
                            @Override
                            public void onError(Throwable errorMsg) {
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onManual(int requestCode, int resultCode, Intent data) {

                            }

                        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, String... perms) {
        onScanQR();
    }

    @Override
    public void onPermissionsDenied(int requestCode, String... perms) {
    }

    /**
     * Posts the stored userId, and on a successful answer with role codes stores them, sets role
     * and kechengUrl, then loads the balance, the courses and the selected app tab. If the answer
     * has no role codes, none of the follow-up requests run.
     */
    private void netWorkUserMsg() {
        try {
            PostRequest<String> request = OkGo.<String>post(UrlRes.HOME_URL + UrlRes.User_Msg).
                    params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", ""));
            request.execute(new StringCallback() {
                // Needed because this answer calls getKeCheng, which uses
                // android.icu.text.SimpleDateFormat from API 24.
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onSuccess(Response<String> response) {

                    Log.e("result1", response.body() + "   --防空");
                    userMsgBean = JSON.parseObject(response.body(), UserMsgBean.class);
                    if (userMsgBean.isSuccess()) {
                        if (userMsgBean.getObj() != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            if (userMsgBean.getObj().getModules().getRolecodes() != null && userMsgBean.getObj().getModules().getRolecodes().size() > 0) {
                                for (int i = 0; i < userMsgBean.getObj().getModules().getRolecodes().size(); i++) {
                                    stringBuilder.append(userMsgBean.getObj().getModules().getRolecodes().get(i).getRoleCode()).append(",");
                                }

                                // Cuts the trailing comma, for example codes student and x build
                                // "student,x," and the last comma at index 9 gives "student,x".
                                roleCodes = stringBuilder.substring(0, stringBuilder.lastIndexOf(","));
                                Log.e("TAG", roleCodes);
                                SPUtils.put(MyApp.getInstance(), "rolecodes", roleCodes);
                                // A plain substring test, so any code containing "student"
                                // anywhere selects the student role and the student timetable.
                                if (roleCodes.contains("student")) {
                                    role = "1";
                                    kechengUrl = "https://iapp.campus.example/microapplication/app/login/appLogin?indexUrl=/tlzy/kcb_student.html";
                                } else {
                                    role = "2";
                                    kechengUrl = "https://iapp.campus.example/microapplication/app/login/appLogin?indexUrl=/tlzy/kcb_teacher.html";
                                }
                                // These calls run only after role, kechengUrl and roleCodes are
                                // set, since their requests and answers read them.
                                getYct();
                                getKeCheng();
                                // type is null on the first load, which falls into the else branch
                                // and loads the first tab.
                                if ("2".equals(type)) {
                                    getAppList2();
                                } else {
                                    getAppList();
                                }
                                // Shows the nickname and academic number separated by three
                                // spaces.
                                name.setText(userMsgBean.getObj().getModules().getMemberNickname() + "   " + userMsgBean.getObj().getModules().getMemberAcademicNumber());
                            }
                        }
                    }
                }

            });
        } catch (Exception e) {
        }
    }

    /**
     * Sends the stored person name AES-encrypted as "username" and shows the card balance from the
     * answer.
     */
    private void getYct() {
        String name = (String) SPUtils.get(MyApp.getInstance(), "personName", "");
        String username = null;
        try {
            // If encryption throws, the catch below only prints the trace and no request is sent,
            // so the balance text keeps its layout value.
            username = AesEncryptUtile.encrypt(name, "AES_KEY_16_BYTES");
            PostRequest<String> request = OkGo.<String>post("https://iapp.campus.example/microapplication/api/v1/index/getBalance").
                    params("username", username);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("result一卡通", response.body());
                    JsonRootBean rootBean = JsonUtil.parseJson(response.body(), JsonRootBean.class);
                    // A successful answer shows the balance after a yuan sign; any other answer
                    // shows "￥ 0".
                    if (rootBean.getSuccess()) {
                        moneyTv.setText("￥" + rootBean.getObj().getGeneraCardBalance());
                    } else {
                        moneyTv.setText("￥ 0");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends role, the encrypted person name and today's date, then shows the number of courses and
     * the first course. The date uses the pattern yyyy-MM-dd, so the server gets year, month and
     * day with zero padding.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void getKeCheng() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String s = (String) SPUtils.get(MyApp.getInstance(), "personName", "");
        try {
            String encryptedName = AesEncryptUtile.encrypt(s, "AES_KEY_16_BYTES");
            PostRequest<String> request = OkGo.<String>post(UrlRes.getCourse).
                    params("role", role).
                    params("userName", encryptedName).
                    params("currentTime", simpleDateFormat.format(new Date()));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("课程表信息", response.body());
                    // role "1" answers are parsed as JsonRootBeanStu and role "2" answers as
                    // KeChengBean; the two branches differ only in the bean type and the getters
                    // for the course name and room.
                    if (role.equals("1")) {
                        JsonRootBeanStu courseBean = JsonUtil.parseJson(response.body(), JsonRootBeanStu.class);
                        if (courseBean.getSuccess()) {
                            // Pattern "E" gives the short weekday name in the device locale, shown
                            // in the time view in both the empty and non-empty cases.
                            SimpleDateFormat sdf = new SimpleDateFormat("E");
                            long sd = System.currentTimeMillis();
                            Date dt = new Date(sd);
                            Log.e("time", "time6=" + sdf.format(dt));

                            // No attributes or an empty list hides the course panel, shows the
                            // empty panel with a count of zero, and makes mingTv open the
                            // timetable page.
                            if (courseBean.getAttributes() == null || courseBean.getAttributes().getCourseListTopTwo().size() == 0) {
                                kcLL.setVisibility(View.GONE);
                                noneKc.setVisibility(View.VISIBLE);
                                nmuTv.setText("0节");
                                mingTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), BaseWebActivity4.class);
                                        intent.putExtra("appUrl", kechengUrl);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                kcLL.setVisibility(View.VISIBLE);
                                noneKc.setVisibility(View.GONE);
                                // The count is the size of the returned list, for example two
                                // entries show "2节", while only the first entry's name and room
                                // are shown.
                                nmuTv.setText(courseBean.getAttributes().getCourseListTopTwo().size() + "节");
                                className.setText(courseBean.getAttributes().getCourseListTopTwo().get(0).getCourseName());
                                classAddress.setText(courseBean.getAttributes().getCourseListTopTwo().get(0).getCourseClassRoomName());
                            }
                            time.setText(sdf.format(dt));
                        }
                    } else {
                        // An unsuccessful answer in either branch leaves all course views
                        // unchanged.
                        KeChengBean courseBean = JsonUtil.parseJson(response.body(), KeChengBean.class);
                        if (courseBean.isSuccess()) {
                            SimpleDateFormat sdf = new SimpleDateFormat("E");
                            long sd = System.currentTimeMillis();
                            Date dt = new Date(sd);
                            Log.e("time", "time6=" + sdf.format(dt));

                            if (courseBean.getAttributes() == null || courseBean.getAttributes().getCourseListTopTwo().size() == 0) {
                                kcLL.setVisibility(View.GONE);
                                noneKc.setVisibility(View.VISIBLE);
                                nmuTv.setText("0节");
                                mingTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), BaseWebActivity4.class);
                                        intent.putExtra("appUrl", kechengUrl);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                kcLL.setVisibility(View.VISIBLE);
                                noneKc.setVisibility(View.GONE);
                                nmuTv.setText(courseBean.getAttributes().getCourseListTopTwo().size() + "节");
                                className.setText(courseBean.getAttributes().getCourseListTopTwo().get(0).getUndergraduateJuniorCourseName());
                                classAddress.setText(courseBean.getAttributes().getCourseListTopTwo().get(0).getUndergraduateJuniorCourseClassRoom());
                            }
                            time.setText(sdf.format(dt));
                        }
                    }
                }

                // Transport errors only show the response message as a toast.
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
     * Asks for the first page of 20 system messages for the stored userId and shows the title of
     * the first one.
     */
    private void netWorkSysMsgListOnRefresh() {
        num = 1;
        PostRequest<String> request = OkGo.<String>post(UrlRes.HOME_URL + UrlRes.System_Msg_List).
                params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", "")).
                params("pageSize", 20).
                params("pageNum", num);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("SysMsg", response.body());
                sysMsgBean = JSON.parseObject(response.body(), SysMsgBean.class);
                if (sysMsgBean.isSuccess()) {
                    Log.i("消息列表", response.body());
                    // An empty list shows a fixed placeholder text instead of a title.
                    if (sysMsgBean.getObj().size() != 0) {
                        messageTv.setText(sysMsgBean.getObj().get(0).getMessageTitle());
                    } else {
                        messageTv.setText("暂时没有系统消息");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Loads the first tab from the "yyzx_cyfw" module. It marks the tab as selected before the
     * request, so the answer can check that the tab is still current.
     */
    private void getAppList() {
        type = "1";
        // Without role codes the user info is loaded first; its answer loads the selected tab.
        if (TextUtils.isEmpty((String) SPUtils.get(MyApp.getInstance(), "rolecodes", "")) || TextUtils.isEmpty(roleCodes)) {
            // The user-info answer stores the role codes and then calls this method again through
            // its type check; if that answer has no role codes, the chain stops there.
            netWorkUserMsg();
            return;
        }
        GetRequest<String> request = OkGo.<String>get(UrlRes.HOME_URL + UrlRes.Service_APP_List).
                params("Version", "1.0").
                params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", "")).
                params("rolecodes", roleCodes);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // For example, if the user switches to the second tab while this request is
                // pending, type is "2", this answer is dropped and the lists stay as the second
                // tab fills them.
                if (!acceptAnswerFor("1")) {
                    return;
                }
                Log.e("获取应用", response.body());
                YsAppBean ysAppBean = JsonUtil.parseJson(response.body(), YsAppBean.class);
                List<YsAppBean.Obj> objListFinal = new ArrayList<>();
                objListFinal.clear();
                objListFinal.addAll(ysAppBean.getObj());
                for (int i = 0; i < objListFinal.size(); i++) {
                    // Apps from every module with this code are appended, so repeated modules add
                    // their apps to the same list.
                    if (objListFinal.get(i).getModulesCode().equals("yyzx_cyfw")) {
                        objList1.addAll(objListFinal.get(i).getApps());
                    }
                }
                // A LinkedHashSet keeps each entry in the position where it first appeared while
                // removing repeats.
                Set set = new LinkedHashSet();
                set.addAll(objList1);//去重并保留顺序不变
                objList1.clear();//必移除
                objList1.addAll(set);
                // More than seven apps are cut to the first seven plus a generated tile with the
                // "quanbu" image, for example ten apps give eight cells. Seven or fewer are shown
                // as they are, with no extra tile.
                if (objList1.size() > 7) {
                    for (int i = 0; i < 7; i++) {
                        objList2.add(objList1.get(i));
                    }
                    YsAppBean.Obj.Apps apps = new YsAppBean.Obj.Apps();
                    apps.setAppImages(getResourcesUri(R.mipmap.quanbu));
                    apps.setAppName("全部服务");
                    objList2.add(apps);
                } else {
                    objList2.addAll(objList1);
                }
                // The adapter receives type, which the check above has just confirmed is "1".
                YsAppBaseAdapter ysAppAdapter = new YsAppBaseAdapter(getActivity(), R.layout.item_service_app, objList2, type);
                serviceRc.setAdapter(ysAppAdapter);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("错误", String.valueOf(response.body()));
            }
        });
    }

    /**
     * Comma-joined role codes from the last user-info answer; the app-list methods require both
     * this and the stored "rolecodes" to be non-empty before requesting.
     */
    String roleCodes;

    /**
     * An answer for a tab that is no longer selected is dropped. Otherwise the lists are emptied
     * here, just before the answer refills them and sets the new adapter.
     */
    private boolean acceptAnswerFor(String tab) {
        // Compares with type as it is when the answer arrives, not when the request was sent.
        if (!tab.equals(type)) {
            return false;
        }
        // All four lists are cleared whichever tab was accepted, so only the tab being drawn has
        // entries afterwards.
        objList1.clear();
        objList2.clear();
        objList3.clear();
        objList4.clear();
        return true;
    }

    /**
     * Same flow as getAppList for the second tab, reading the "bsdt_cybs" module into objList3 and
     * objList4.
     */
    private void getAppList2() {
        type = "2";
        // Without role codes the user info is loaded first; its answer loads the selected tab.
        if (TextUtils.isEmpty((String) SPUtils.get(MyApp.getInstance(), "rolecodes", "")) || TextUtils.isEmpty(roleCodes)) {
            netWorkUserMsg();
            return;
        }
        GetRequest<String> request = OkGo.<String>get(UrlRes.HOME_URL + UrlRes.Service_APP_List).
                params("Version", "1.0").
                params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", "")).
                params("rolecodes", roleCodes);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!acceptAnswerFor("2")) {
                    return;
                }
                Log.e("获取应用", response.body());
                YsAppBean ysAppBean = JsonUtil.parseJson(response.body(), YsAppBean.class);
                List<YsAppBean.Obj> objListFinal = new ArrayList<>();
                objListFinal.clear();
                objListFinal.addAll(ysAppBean.getObj());
                for (int i = 0; i < objListFinal.size(); i++) {
                    // Apps are appended in answer order with no de-duplication step here, unlike
                    // the first tab.
                    if (objListFinal.get(i).getModulesCode().equals("bsdt_cybs")) {
                        objList3.addAll(objListFinal.get(i).getApps());
                    }
                }

                // The same limit of seven apps plus the generated tile applies, giving at most
                // eight cells.
                if (objList3.size() > 7) {
                    for (int i = 0; i < 7; i++) {
                        objList4.add(objList3.get(i));
                    }
                    YsAppBean.Obj.Apps apps = new YsAppBean.Obj.Apps();
                    apps.setAppImages(getResourcesUri(R.mipmap.quanbu));
                    apps.setAppName("全部服务");
                    objList4.add(apps);
                } else {
                    objList4.addAll(objList3);
                }
                // The tab value is passed as the literal "2", which matches type after the check
                // in acceptAnswerFor.
                YsAppBaseAdapter ysAppAdapter = new YsAppBaseAdapter(getActivity(), R.layout.item_service_app, objList4, "2");
                serviceRc.setAdapter(ysAppAdapter);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("错误", String.valueOf(response.body()));
            }
        });
    }

    //resource转换uri
    public String getResourcesUri(@DrawableRes int id) {
        // Builds an android.resource address from the resource's package, type and entry name, for
        // example R.mipmap.quanbu gives the type "mipmap" and the entry "quanbu" after the
        // package.
        Resources resources = getResources();
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(id) + "/" +
                resources.getResourceTypeName(id) + "/" +
                resources.getResourceEntryName(id);
        return uriPath;
    }
}
