/*
 * Mutable holder nested as the reply is: a success flag, then Attributes holding a list of Course,
 * each with a course name and a classroom name. A JSON binder fills it through the setters by
 * property name, so the reply's keys must match these field names.
 */
package io.cordova.zhihuitiezhi.bean;

import java.util.List;

/**
 * Answer of getCourse for a student: today's first two courses.
 */
public class JsonRootBeanStu {
    private boolean success;
    private Attributes attributes;

    public boolean getSuccess() {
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
        /**
         * Null until set, and nothing here limits or guarantees its size, so callers must check
         * both null and length before reading an entry.
         */
        private List<Course> courseListTopTwo;

        public List<Course> getCourseListTopTwo() {
            return courseListTopTwo;
        }

        public void setCourseListTopTwo(List<Course> courseListTopTwo) {
            this.courseListTopTwo = courseListTopTwo;
        }
    }

    /**
     * Both fields are null until set; an entry may carry a name but no classroom.
     */
    public static class Course {
        private String courseName;
        private String courseClassRoomName;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseClassRoomName() {
            return courseClassRoomName;
        }

        public void setCourseClassRoomName(String courseClassRoomName) {
            this.courseClassRoomName = courseClassRoomName;
        }
    }
}
