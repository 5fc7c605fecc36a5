package io.cordova.zhihuitiezhi.bean;

/**
 * "More news" answer; YsMoreNewsAdapter shows its Obj items.
 */
public class YsNewsMoreBean {

    public static class Obj {
        private String portalNewsId;
        private String portalNewsTitle;
        private String portalNewsPublishTime;
        private String portalNewsTitleImg;
        /** "1" = a page given by the content; empty = the news-detail page of the id. */
        private String portalNewsType;
        private String portalNewsContent;

        public String getPortalNewsId() {
            return portalNewsId;
        }

        public void setPortalNewsId(String portalNewsId) {
            this.portalNewsId = portalNewsId;
        }

        public String getPortalNewsTitle() {
            return portalNewsTitle;
        }

        public void setPortalNewsTitle(String portalNewsTitle) {
            this.portalNewsTitle = portalNewsTitle;
        }

        public String getPortalNewsPublishTime() {
            return portalNewsPublishTime;
        }

        public void setPortalNewsPublishTime(String portalNewsPublishTime) {
            this.portalNewsPublishTime = portalNewsPublishTime;
        }

        public String getPortalNewsTitleImg() {
            return portalNewsTitleImg;
        }

        public void setPortalNewsTitleImg(String portalNewsTitleImg) {
            this.portalNewsTitleImg = portalNewsTitleImg;
        }

        public String getPortalNewsType() {
            return portalNewsType;
        }

        public void setPortalNewsType(String portalNewsType) {
            this.portalNewsType = portalNewsType;
        }

        public String getPortalNewsContent() {
            return portalNewsContent;
        }

        public void setPortalNewsContent(String portalNewsContent) {
            this.portalNewsContent = portalNewsContent;
        }
    }
}
