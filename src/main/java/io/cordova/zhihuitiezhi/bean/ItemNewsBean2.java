/*
 * Plain holder of one news row's title, date and link, with a getter and a setter for each field.
 */
package io.cordova.zhihuitiezhi.bean;

/**
 * One news row for YsNewsAdapter2: an HTML title, a date and the page it links to.
 */
public class ItemNewsBean2 {
    /**
     * The title can hold HTML markup, so it needs rendering as HTML rather than as plain text.
     */
    private String newsTitle;
    private String newsDate;
    /**
     * Every field is null until it is set.
     */
    private String newsHref;

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsHref() {
        return newsHref;
    }

    public void setNewsHref(String newsHref) {
        this.newsHref = newsHref;
    }
}
