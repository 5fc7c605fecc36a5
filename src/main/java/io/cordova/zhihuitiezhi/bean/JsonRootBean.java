/*
 * Plain mutable holder: a success flag and a nested Obj with one field. The balance stays a
 * String, so formatting or number parsing is left to whoever reads it.
 */
package io.cordova.zhihuitiezhi.bean;

/**
 * Answer of getBalance: the campus-card balance.
 */
public class JsonRootBean {
    private boolean success;
    private Obj obj;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public static class Obj {
        /**
         * Null until set; no numeric check happens here.
         */
        private String generaCardBalance;

        public String getGeneraCardBalance() {
            return generaCardBalance;
        }

        public void setGeneraCardBalance(String generaCardBalance) {
            this.generaCardBalance = generaCardBalance;
        }
    }
}
