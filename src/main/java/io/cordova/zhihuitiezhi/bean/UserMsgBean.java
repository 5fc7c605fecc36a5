/*
 * Mutable holder nested as success, Obj, Modules. Reaching the roles takes
 * getObj().getModules().getRolecodes(), and every level is null until set. So each step needs a
 * null check.
 */
package io.cordova.zhihuitiezhi.bean;

import java.util.List;

/**
 * Answer of User_Msg: the signed-in member and the role codes they hold.
 */
public class UserMsgBean {
    private boolean success;
    private Obj obj;

    public boolean isSuccess() {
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
        private Modules modules;

        public Modules getModules() {
            return modules;
        }

        public void setModules(Modules modules) {
            this.modules = modules;
        }
    }

    public static class Modules {
        /**
         * Each Role wraps one roleCode string; nothing here removes duplicates or orders the list.
         */
        private List<Role> rolecodes;
        private String memberNickname;
        private String memberAcademicNumber;
        private String memberOtherDepartment;
        /** 2 = female. */
        private int memberSex;

        public List<Role> getRolecodes() {
            return rolecodes;
        }

        public void setRolecodes(List<Role> rolecodes) {
            this.rolecodes = rolecodes;
        }

        public String getMemberNickname() {
            return memberNickname;
        }

        public void setMemberNickname(String memberNickname) {
            this.memberNickname = memberNickname;
        }

        public String getMemberAcademicNumber() {
            return memberAcademicNumber;
        }

        public void setMemberAcademicNumber(String memberAcademicNumber) {
            this.memberAcademicNumber = memberAcademicNumber;
        }

        public String getMemberOtherDepartment() {
            return memberOtherDepartment;
        }

        public void setMemberOtherDepartment(String memberOtherDepartment) {
            this.memberOtherDepartment = memberOtherDepartment;
        }

        /**
         * Returns 0 when never set, since an int field defaults to 0; a caller cannot tell that
         * from a sent 0.
         */
        public int getMemberSex() {
            return memberSex;
        }

        public void setMemberSex(int memberSex) {
            this.memberSex = memberSex;
        }
    }

    /**
     * Wraps one code string so the list matches a reply array of objects rather than of plain
     * strings.
     */
    public static class Role {
        private String roleCode;

        public String getRoleCode() {
            return roleCode;
        }

        public void setRoleCode(String roleCode) {
            this.roleCode = roleCode;
        }
    }
}
