package io.cordova.zhihuitiezhi.bean;

import java.util.List;
import java.util.Objects;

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

    /** One collected app; two are the same app when their appId is. */
    public static class ObjBean {
        private String appId;
        private String appName;
        private String appImages;
        private String appUrl;
        /** 1 = intranet only. */
        private int appIntranet;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppImages() {
            return appImages;
        }

        public void setAppImages(String appImages) {
            this.appImages = appImages;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public int getAppIntranet() {
            return appIntranet;
        }

        public void setAppIntranet(int appIntranet) {
            this.appIntranet = appIntranet;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ObjBean && Objects.equals(appId, ((ObjBean) o).appId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(appId);
        }
    }
}
