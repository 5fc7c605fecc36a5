/*
 * Holds the unread mail count of a mailbox answer.
 */
package io.cordova.zhihuitiezhi.bean;

/**
 * Answer of mailbox/count: the number of unread mails.
 */
public class EmailBean {
    /**
     * The count is typed Object, so readers convert it themselves.
     */
    private Object count;

    public Object getCount() {
        return count;
    }

    public void setCount(Object count) {
        this.count = count;
    }
}
