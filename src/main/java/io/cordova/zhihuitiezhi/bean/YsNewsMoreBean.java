package io.cordova.zhihuitiezhi.bean;

/**
 * "More news" answer; YsMoreNewsAdapter shows its Obj items.
 */
public class YsNewsMoreBean {

    /** One news item, as the news list gives it. */
    public static class Obj extends YsNewsBean.Obj.PortalNewsList {
    }
}
