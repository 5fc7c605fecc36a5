/*
 * Same nesting as JsonRootBeanStu (success flag, Attributes, list of Course), but its Course uses
 * different property names. The two classes therefore cannot stand in for each other when binding
 * a reply: each maps only its own keys.
 */
package io.cordova.zhihuitiezhi.bean;

import java.util.List;

/**
 * Answer of getCourse for staff: today's first two courses they teach.
 */
public class KeChengBean {
    private boolean success;
    private Attributes attributes;

    /**
     * Named isSuccess, unlike JsonRootBeanStu.getSuccess; JavaBeans naming allows the is form for
     * a boolean property.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public static class Attributes {
        private List<Course> courseListTopTwo;

        public List<Course> getCourseListTopTwo() {
            return courseListTopTwo;
        }

        public void setCourseListTopTwo(List<Course> courseListTopTwo) {
            this.courseListTopTwo = courseListTopTwo;
        }
    }

    public static class Course {
        /**
         * Binding goes by property name, so a reply keyed courseName would leave both of these
         * fields null.
         */
        private String undergraduateJuniorCourseName;
        private String undergraduateJuniorCourseClassRoom;

        public String getUndergraduateJuniorCourseName() {
            return undergraduateJuniorCourseName;
        }

        public void setUndergraduateJuniorCourseName(String undergraduateJuniorCourseName) {
            this.undergraduateJuniorCourseName = undergraduateJuniorCourseName;
        }

        public String getUndergraduateJuniorCourseClassRoom() {
            return undergraduateJuniorCourseClassRoom;
        }

        public void setUndergraduateJuniorCourseClassRoom(String undergraduateJuniorCourseClassRoom) {
            this.undergraduateJuniorCourseClassRoom = undergraduateJuniorCourseClassRoom;
        }
    }
}
