/*
 * Mutable holder with no success flag, unlike the other replies; each Obj pairs a module code with
 * its Apps list. Apps defines equality on appId alone. So sets, maps and List.contains or remove
 * treat two entries with one id as the same app, even when names or urls differ.
 */
package io.cordova.zhihuitiezhi.bean;

import java.util.List;
import java.util.Objects;

/**
 * Answer of Service_APP_List: app modules (by module code), each with its apps.
 */
public class YsAppBean {
    private List<Obj> obj;

    public List<Obj> getObj() {
        return obj;
    }

    public void setObj(List<Obj> obj) {
        this.obj = obj;
    }

    public static class Obj {
        private String modulesCode;
        /**
         * Null until set; apps under different modules may share an appId and then count as equal.
         */
        private List<Apps> apps;

        public String getModulesCode() {
            return modulesCode;
        }

        public void setModulesCode(String modulesCode) {
            this.modulesCode = modulesCode;
        }

        public List<Apps> getApps() {
            return apps;
        }

        public void setApps(List<Apps> apps) {
            this.apps = apps;
        }

        /** One app; two apps are the same app when their appId is. */
        public static class Apps {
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
                // instanceof lets subclasses such as MyCollectionBean.ObjBean equal a plain Apps
                // with the same id. A null appId equals only another null appId.
                return o instanceof Apps && Objects.equals(appId, ((Apps) o).appId);
            }

            @Override
            public int hashCode() {
                // Hashes the same single field that equals compares, keeping the two consistent; a
                // null appId hashes to 0.
                return Objects.hashCode(appId);
            }
        }
    }
}
