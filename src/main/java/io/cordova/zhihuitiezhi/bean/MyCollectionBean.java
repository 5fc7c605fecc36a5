/*
 * Success flag plus a list of ObjBean. ObjBean adds nothing to YsAppBean.Obj.Apps, so collected
 * apps keep its fields and its appId-only equality.
 */
package io.cordova.zhihuitiezhi.bean;

import java.util.List;

/**
 * Answer of My_Collection: the apps the user collected.
 */
public class MyCollectionBean {
    private boolean success;
    private List<ObjBean> obj;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /** One collected app, as the service list gives it. */
    public static class ObjBean extends YsAppBean.Obj.Apps {
    }
}
