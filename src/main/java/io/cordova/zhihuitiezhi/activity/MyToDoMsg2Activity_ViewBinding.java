/*
 * Wires a MyToDoMsg2Activity to its inflated layout. The constructor looks up each required view
 * by resource id and stores the text views and three clickable rows in the activity's fields. It
 * also attaches a debouncing click listener to eight rows, and all of them forward to the
 * activity's single onViewClicked(View). unbind() reverses this by clearing the fields and
 * detaching the listeners, and it may run only once per binding.
 */
package io.cordova.zhihuitiezhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;

public class MyToDoMsg2Activity_ViewBinding implements Unbinder {
  /**
   * This is the activity being populated. unbind() sets it to null, and that is how a second
   * unbind() call is detected.
   */
  private MyToDoMsg2Activity target;

  /**
   * Clickable rows are kept here so unbind() can remove their listeners. Five of them (system, dy,
   * yb, yy, my) are held only here and never stored on the activity.
   */
  private View dbMsgView;
  private View oaNoticeView;
  private View oaEmailView;
  private View systemMsgView;
  private View dyMsgView;
  private View ybMsgView;
  private View yyMsgView;
  private View myMsgView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   * Otherwise the first required lookup throws.
   */
  @UiThread
  public MyToDoMsg2Activity_ViewBinding(MyToDoMsg2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyToDoMsg2Activity_ViewBinding(final MyToDoMsg2Activity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_msg_num = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tv_msg_num'", TextView.class);
    target.db_msg_num = Utils.findRequiredViewAsType(source, R.id.db_msg_num, "field 'db_msg_num'", TextView.class);
    target.dy_msg_num = Utils.findRequiredViewAsType(source, R.id.dy_msg_num, "field 'dy_msg_num'", TextView.class);
    target.dy_msg_present = Utils.findRequiredViewAsType(source, R.id.dy_msg_present, "field 'dy_msg_present'", TextView.class);
    target.yb_msg_num = Utils.findRequiredViewAsType(source, R.id.yb_msg_num, "field 'yb_msg_num'", TextView.class);
    target.yy_msg_num = Utils.findRequiredViewAsType(source, R.id.yy_msg_num, "field 'yy_msg_num'", TextView.class);
    target.db_msg_present = Utils.findRequiredViewAsType(source, R.id.db_msg_present, "field 'db_msg_present'", TextView.class);
    target.yb_msg_present = Utils.findRequiredViewAsType(source, R.id.yb_msg_present, "field 'yb_msg_present'", TextView.class);
    target.yy_msg_present = Utils.findRequiredViewAsType(source, R.id.yy_msg_present, "field 'yy_msg_present'", TextView.class);
    target.my_msg_present = Utils.findRequiredViewAsType(source, R.id.my_msg_present, "field 'my_msg_present'", TextView.class);
    target.system_msg_present = Utils.findRequiredViewAsType(source, R.id.system_msg_present, "field 'system_msg_present'", TextView.class);
    target.oa_notice_present = Utils.findRequiredViewAsType(source, R.id.oa_notice_present, "field 'oa_notice_present'", TextView.class);
    target.oa_email_present = Utils.findRequiredViewAsType(source, R.id.oa_email_present, "field 'oa_email_present'", TextView.class);
    target.oa_email_num = Utils.findRequiredViewAsType(source, R.id.oa_email_num, "field 'oa_email_num'", TextView.class);
    // The description names both the field and the handler, so a missing ll_db_msg reports both
    // bindings. The raw view is found first, then cast to LinearLayout for the field, and the same
    // reference is kept for unbinding.
    View view = Utils.findRequiredView(source, R.id.ll_db_msg, "field 'dbMsg' and method 'onViewClicked'");
    target.dbMsg = Utils.castView(view, R.id.ll_db_msg, "field 'dbMsg'", LinearLayout.class);
    dbMsgView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, then calls doClick. Every row passes the clicked view, so onViewClicked must tell
    // the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_oa_notice, "field 'oaNotice' and method 'onViewClicked'");
    target.oaNotice = Utils.castView(view, R.id.ll_oa_notice, "field 'oaNotice'", LinearLayout.class);
    oaNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_oa_email, "field 'oaEmail' and method 'onViewClicked'");
    target.oaEmail = Utils.castView(view, R.id.ll_oa_email, "field 'oaEmail'", LinearLayout.class);
    oaEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oaNoticeTv = Utils.findRequiredViewAsType(source, R.id.oa_notice_num, "field 'oaNoticeTv'", TextView.class);
    // From here on the rows have no activity field, so the view is only found and never cast. It
    // must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.ll_system_msg, "method 'onViewClicked'");
    systemMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dy_msg, "method 'onViewClicked'");
    dyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yb_msg, "method 'onViewClicked'");
    ybMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yy_msg, "method 'onViewClicked'");
    yyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_msg, "method 'onViewClicked'");
    myMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Each listener reaches the activity through the captured target. Detaching the listeners and
   * nulling the fields stops surviving views from keeping the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyToDoMsg2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first. The rest of the method works through the local
    // copy.
    this.target = null;

    target.tvTitle = null;
    target.tv_msg_num = null;
    target.db_msg_num = null;
    target.dy_msg_num = null;
    target.dy_msg_present = null;
    target.yb_msg_num = null;
    target.yy_msg_num = null;
    target.db_msg_present = null;
    target.yb_msg_present = null;
    target.yy_msg_present = null;
    target.my_msg_present = null;
    target.system_msg_present = null;
    target.oa_notice_present = null;
    target.oa_email_present = null;
    target.oa_email_num = null;
    target.dbMsg = null;
    target.oaNotice = null;
    target.oaEmail = null;
    target.oaNoticeTv = null;

    // Listeners are detached before the view references are dropped. After this the rows stay on
    // screen, but clicks no longer reach the activity.
    dbMsgView.setOnClickListener(null);
    dbMsgView = null;
    oaNoticeView.setOnClickListener(null);
    oaNoticeView = null;
    oaEmailView.setOnClickListener(null);
    oaEmailView = null;
    systemMsgView.setOnClickListener(null);
    systemMsgView = null;
    dyMsgView.setOnClickListener(null);
    dyMsgView = null;
    ybMsgView.setOnClickListener(null);
    ybMsgView = null;
    yyMsgView.setOnClickListener(null);
    yyMsgView = null;
    myMsgView.setOnClickListener(null);
    myMsgView = null;
  }
}
