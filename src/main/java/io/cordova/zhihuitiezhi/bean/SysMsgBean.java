/*
 * Mutable holder: a success flag and a list of Obj, each carrying only a title. Any other fields
 * in the reply have no place here and are dropped.
 */
package io.cordova.zhihuitiezhi.bean;

import java.util.List;

/**
 * Answer of System_Msg_List: one page of system messages, newest first.
 */
public class SysMsgBean {
    private boolean success;
    /**
     * Null until set, so check it before reading titles.
     */
    private List<Obj> obj;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Obj> getObj() {
        return obj;
    }

    public void setObj(List<Obj> obj) {
        this.obj = obj;
    }

    public static class Obj {
        private String messageTitle;

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }
    }
}
