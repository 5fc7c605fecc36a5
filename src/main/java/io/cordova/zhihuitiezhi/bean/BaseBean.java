/*
 * Holds the count and obj fields of a counter answer.
 */
package io.cordova.zhihuitiezhi.bean;

/**
 * Shared answer shape of the counter requests: a count (to-do items, borrowed books) or a plain
 * value in obj (this month's spending).
 */
public class BaseBean {
    /**
     * Both fields are typed Object, so callers must check or convert the runtime type before using
     * them as numbers or text.
     */
    private Object count;
    private Object obj;

    public Object getCount() {
        return count;
    }

    public void setCount(Object count) {
        this.count = count;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
