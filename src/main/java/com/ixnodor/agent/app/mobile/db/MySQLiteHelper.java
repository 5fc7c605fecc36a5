/*
 * Defines the events.db schema that EventsDatasource uses. The events and clickevents tables share
 * the same columns (autoincrement _id, event, type, timestamp), and the userid table holds uuid
 * and val pairs. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored
 * version is older.
 */
package com.ixnodor.agent.app.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_events = "events";
	public static final String COLUMN_ID ="_id";
	public static final String COLUMN_event ="event";
	public static final String COLUMN_type = "type";
	public static final String COLUMN_timestamp ="timestamp";

	public static final String COLUMN_UUID ="uuid";
	public static final String COLUMN_VAL ="val";
	
	public static final String TABLE_ClickEvents = "clickevents";
	
	private static final String DATABASE_NAME = "events.db";
	/**
	 * Raising this number runs onUpgrade on existing databases.
	 */
	private static final int DATABASE_VERSION = 3;

	public static final String TABLE_UserId = "userid";
	// Database creation sql statement
	public static final String DATABASE_CREATE = "create table "
			+ TABLE_events + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_event
			+ " text not null," + COLUMN_type + " text not null,"
			+ COLUMN_timestamp + " long not null" + ");";
	
	public static final String DATABASE_CLICKEVENT_CREATE = "create table "
			+ TABLE_ClickEvents + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_event
			+ " text not null," + COLUMN_type + " text not null,"
			+ COLUMN_timestamp + " long not null" + ");";

	public static final String DATABASE_USERID_CREATE = "create table "
			+ TABLE_UserId + " (" + COLUMN_UUID + " text not null,"
			+ COLUMN_VAL + " text not null);";
	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
		database.execSQL(DATABASE_CLICKEVENT_CREATE);
		database.execSQL(DATABASE_USERID_CREATE);
	}

	/**
	 * Every upgrade drops all three tables and recreates them, so stored events, click events and
	 * the user id are lost rather than migrated.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_events);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ClickEvents);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UserId);
		onCreate(db);
	}
	
}
