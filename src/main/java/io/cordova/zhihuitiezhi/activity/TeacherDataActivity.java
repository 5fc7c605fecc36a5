package io.cordova.zhihuitiezhi.activity;

/**
 * A staff member's own data (opened from the "My" page), shown as MyDataActivity shows a student's.
 */
public class TeacherDataActivity extends MyDataActivity {
}
