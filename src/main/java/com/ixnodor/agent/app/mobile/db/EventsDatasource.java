/*
 * Stores monitoring events in the SQLite tables that MySQLiteHelper defines. insert sends every
 * type except thread_breakdowns and nest_anr to a static three-thread pool that writes the events
 * table. Those two types are first saved as preference entries, and their keys are joined into one
 * index string. Each ordinary insert first replays the parked entries through insert_ on the
 * calling thread, and insert_ removes a parked entry and its index key once its row reads back.
 * Readers, counters and deletes use the handle that open() sets, and most of them return -1, 0 or
 * an empty list when that handle is null or a query fails.
 */
package com.ixnodor.agent.app.mobile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixnodor.agent.app.log.CLog;
import com.ixnodor.agent.app.mobile.EventsHolder;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Event store over SQLite. Crash and ANR events are first parked in IxnodorSharedPreferences and
 * only reach the events table when a later event of another type is inserted.
 */
public class EventsDatasource {

	public static final String TAG = "EventsDatasource";
	/**
	 * Set by open() and left null if opening failed; insert_ and the delete methods check it
	 * before they touch a table.
	 */
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	/**
	 * This order is the order in which cursorToEvent reads by position: 0 id, 1 event, 2 type, 3
	 * timestamp.
	 */
	private String[] allColumns = { MySQLiteHelper.COLUMN_ID,
			MySQLiteHelper.COLUMN_event, MySQLiteHelper.COLUMN_type,
			MySQLiteHelper.COLUMN_timestamp };
	
	/**
	 * cursorToUserId reads these by position: 0 uuid, 1 val.
	 */
	private String [] UserIdAllColumns = {	MySQLiteHelper.COLUMN_UUID,			
											MySQLiteHelper.COLUMN_VAL };

	/**
	 * Fetched lazily on the first call to insert; insert_ and insertCrash_ANR run only from
	 * insert, after it is set.
	 */
	private IxnodorSharedPreferences mCrash_ANRShared = null;

	// 线程池
  	private static ExecutorService es = Executors.newFixedThreadPool(3);
  	// key
  	private static final String CRASH_ANR_KEY = "Ixnodor_Crash_ANR_Key_Array";


	public EventsDatasource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	/**
	 * Must run before the reads, counts and deletes; on SQLException the handle stays null, so
	 * they return their -1, 0 or empty results.
	 */
	public void open() {
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			database = null;
		}
	}

	/**
	 * SQLiteOpenHelper.close closes the database that open() obtained, but the database field
	 * keeps its reference.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * 记录事件；Crash 、 ANR 先存入 SharePreference
	 *
	 * @param event
	 *            事件内容
	 * @param type
	 *            事件类型
	 * @param time
	 *            发生时间戳
	 */
	public synchronized void insert(final String event, final String type, final long time){
		try {
			if (mCrash_ANRShared == null) {
				mCrash_ANRShared = IxnodorSharedPreferences.getInstance();
			}

			// Only exact matches are parked; a null type throws here and the catch below swallows
			// it.
			if (type.equals("thread_breakdowns") || type.equals("nest_anr")) { // crash + ANR
				//插入SharePreference 中

				//1、创建key
				String key = type + "_" + (System.currentTimeMillis() + System.nanoTime());

				if (key == null || key.equals("")) {
					return;
				}

				//2、key 加入 key数组，插入SharePreference
				boolean isSuccess = mCrash_ANRShared.putString(key, event);
				// The key is the type, an underscore, and the sum of wall-clock millis and
				// nanoTime, for example nest_anr_<sum>; insert_ later finds the parent type by
				// substring. The key joins the index only if its value was written.
				if (isSuccess) {
					String key_array = mCrash_ANRShared.getString(CRASH_ANR_KEY);

					// The index puts "||" before every key: an empty index plus k1 gives ||k1, and
					// adding k2 then gives ||k1||k2.
					StringBuffer sBuffer = new StringBuffer();
					// ||key||key
					if (key_array != null && !key_array.equals("")) {
						sBuffer.append(key_array + "||");
						sBuffer.append(key);
					}
					else {
						sBuffer.append("||" + key);
					}

					mCrash_ANRShared.putString(CRASH_ANR_KEY, sBuffer.toString());

				}

			}
			else {

				// Parked entries are flushed synchronously before the new event is queued, so
				// their rows go in ahead of it.
				insertCrash_ANR();
				// The ordinary event is written on the pool shared by all instances, so insert
				// returns before the row exists and the MEvent result is dropped.
				es.execute(new Runnable() {
					@Override
					public void run() {
						insert_(event, type, time);
					}
				});


			}


		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one row and returns it as read back, or null when database is null or a step throws.
	 * type is either a plain type or a parked key; a key that contains nest_anr (checked first) or
	 * thread_breakdowns is stored under that parent type, and the full key is kept in crash_anr
	 * for cleanup.
	 */
	private MEvent insert_(final String event, String type, long time) {
			MEvent e = null;
		try{
			if(database==null)
				return e;

			boolean isANR_Crash = false;
			String crash_anr = null;

			if (type.contains("nest_anr")) { // ANR 需要特殊切割并父类型为 nest_anr
				crash_anr = type;
				type = "nest_anr";
				isANR_Crash = true;
			}// Crash  需要特殊切割并父类型为 thread_breakdowns
			else if (type.contains("thread_breakdowns")) {
				crash_anr = type;
				type = "thread_breakdowns";
				isANR_Crash = true;
			}

			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_event, event);
			values.put(MySQLiteHelper.COLUMN_type, type);
			values.put(MySQLiteHelper.COLUMN_timestamp, time);
			long insertId = database.insert(MySQLiteHelper.TABLE_events, null,
					values);
			// The row is read back to confirm the insert. If the insert failed (id -1), the cursor
			// is empty and cursorToEvent throws. The cursor is closed, the catch returns null and
			// the parked entry is kept for the next flush.
			Cursor cursor = database.query(MySQLiteHelper.TABLE_events,
					allColumns, MySQLiteHelper.COLUMN_ID + " = " + insertId,
					null, null, null, null);
			cursor.moveToFirst();
			try {
				e = cursorToEvent(cursor);
			} finally {
				cursor.close();
			}

			// 若为crash或Anr，入库后需从SharePreference中删除
			if (isANR_Crash) {
				// Cleanup runs only for a parked key and only when the row read back carries the
				// parent type.
				if (e != null && e.getType().equals(type)) {
					// 1、移除 SharePreference 中的数据
					boolean isSuccess = mCrash_ANRShared.removeKey(crash_anr);

					if (isSuccess) { // 2、移除key值
						CLog.d(TAG,"~~insert_ remove crash_anr = " + crash_anr);
						String key_array = mCrash_ANRShared.getString(CRASH_ANR_KEY);
						// Rebuilds the index without this key and drops the empty pieces that the
						// leading "||" produces. For example, ||k1||k2 minus k1 becomes ||k2, and
						// removing the last key leaves an empty string.
						String[] keys = key_array.split("\\|\\|");
						StringBuffer sBuffer = new StringBuffer();
						for (int i = 0; i < keys.length; i++) {
							if (keys[i] != null && !keys[i].equals("") && !crash_anr.equals(keys[i]))
								sBuffer.append("||" + keys[i]);
						}

						mCrash_ANRShared.putString(CRASH_ANR_KEY, sBuffer.toString());
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			e = null;
		}
		return e;
	}

	/**
	 * Writes straight to clickevents on the calling thread, with no parking or read-back; a null
	 * handle ends in the catch and is only logged.
	 */
	public void clickInsert(String event, String type, long time) {
		try {
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_event, event);
			values.put(MySQLiteHelper.COLUMN_type, type);
			values.put(MySQLiteHelper.COLUMN_timestamp, time);
			database.insert(MySQLiteHelper.TABLE_ClickEvents, null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
			CLog.i("[IXNODOR]", "clickInsert exception : " + ex.toString());
		}
	}

	/**
	 * 方法说明:
	 * 应用于将SharePreference中积累的 Crash 、 ANR数据存入 sqllite
	 */
	private void insertCrash_ANR() {
		// Replays each indexed key through insert_ with its stored JSON and a time from getTime,
		// skipping keys whose value reads null; insert_ trims the index, not this loop.
		String key = mCrash_ANRShared.getString(CRASH_ANR_KEY);

		if (key != null && !key.equals("")) {

			String[] keys = key.split("\\|\\|");

			for (int i = 0; i < keys.length; i++) {
				String value = mCrash_ANRShared.getString(keys[i]);
				if (value != null)
					insert_(value, keys[i], getTime(keys[i], value));

			}
		}
	}

	/**
	 * 方法说明:
	 * 从 Crash 、 ANR 数据中取发生时间，取不到时用当前时间
	 * @param type 存储的 key（类型_序号）
	 * @param value 事件 JSON
	 * @return 时间戳
	 */
	private long getTime(String type, String value) {
		try {
			// An ANR takes its time from the JSON field "st", a crash from "timestamp". A missing
			// field, unparsable JSON or any other key falls back to the current Ixnodor time.
			if (type != null && type.contains("nest_anr")) {
				JSONObject anrjson = new JSONObject(value);
				return anrjson.optLong("st", IxnodorTimer.getIxnodorTimeMilli());

			} else if (type != null && type.contains("thread_breakdowns")) {
				JSONObject crashjson = new JSONObject(value);
				return crashjson.optLong("timestamp", IxnodorTimer.getIxnodorTimeMilli());

			}
		} catch (Exception e) {

		}

		return IxnodorTimer.getIxnodorTimeMilli();
	}

	/**
	 * Deletes rows of one type whose id is at most id; for example, type T with id 50 removes T
	 * rows 1 to 50. Returns the deleted count, or -1 when database is null or the delete throws.
	 */
	public int deleteCommentsById(String type, long id) {
		int result = -1;
		if (database != null) {
			try {
				result = database.delete(MySQLiteHelper.TABLE_events,
						MySQLiteHelper.COLUMN_type + "=? and " + MySQLiteHelper.COLUMN_ID
								+ "<=  " + id, new String[] { String.valueOf(type) });
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Uses the same id cutoff, but across every type.
	 */
	public int deleteCommentsById(long id) {
		int result = -1;
		if (database != null) {
			try {
				result = database.delete(MySQLiteHelper.TABLE_events,
						MySQLiteHelper.COLUMN_ID + "<=  " + id,
						new String[] {});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Removes rows of every type whose timestamp is strictly below time.
	 */
	public int deleteCommentsByTime(long time) {
		int result = -1;
		if (database != null) {
			try {
				result = database.delete(MySQLiteHelper.TABLE_events,
						MySQLiteHelper.COLUMN_timestamp + " < " + time,
						new String[] {});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}


	/**
	 * Applies the same age cutoff but spares rows of the given type.
	 */
	public int deleteCommentsByTime(long time,String type) {
		int result = -1;
		if (database != null) {
			try {
				result = database.delete(MySQLiteHelper.TABLE_events,
						MySQLiteHelper.COLUMN_timestamp + " < " + time +
                                " and "+MySQLiteHelper.COLUMN_type+" != ?",
						new String[] { String.valueOf(type) });
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Removes every row of one type, whatever its id or age.
	 */
	public int deleteCommentsByType(String type) {
		int result = -1;
		if (database != null) {
			try {
				result = database.delete(MySQLiteHelper.TABLE_events,
						MySQLiteHelper.COLUMN_type + " = ?",
						new String[] { String.valueOf(type) });
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	public int deleteClickCommentsById(long id) {
		int result = -1;
		if (database != null) {
			try {
				result = database.delete(MySQLiteHelper.TABLE_ClickEvents,
						MySQLiteHelper.COLUMN_ID + "<=  " + id,
						new String[] {});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * A null where clause removes every row in clickevents.
	 */
	public int deleteClickComments() {
		int result = -1;
		if (database != null) {
			try {
				result = database.delete(MySQLiteHelper.TABLE_ClickEvents,
						null, new String[] {});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public int deleteClickCommentsByTime(long time) {
		int result = -1;
		if (database != null) {
			try {
				result = database.delete(MySQLiteHelper.TABLE_ClickEvents,
						MySQLiteHelper.COLUMN_timestamp + " < " + time,
						new String[] {});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}
	
		/**
		 * Returns every row of one type, each mapped by cursorToEvent; this works because select *
		 * yields the columns in creation order. EventsHolder.dropData() runs after the query and
		 * before any row is read. On an exception, including a null handle, it returns the rows
		 * gathered so far.
		 */
		public List<MEvent> getEventsByType(String type) {
		List<MEvent> es = new ArrayList<MEvent>();
		Cursor cursor = null;
		try{
		cursor = database.rawQuery("select * from "
				+ MySQLiteHelper.TABLE_events + " where type=? ", new String[]{type});
		
		EventsHolder.dropData();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MEvent e = cursorToEvent(cursor);
			es.add(e);
			cursor.moveToNext();
		}
		}catch(Exception e){
			return es;
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return es;
	}

	/**
	 * Returns the oldest rows first by id, at most count of them; count is written into the SQL
	 * text.
	 */
	public List<MEvent> getEvents(int count) {
		List<MEvent> es = new ArrayList<MEvent>();
		Cursor cursor = null;
		try{
		cursor = database.rawQuery("select * from "
					+ MySQLiteHelper.TABLE_events + " order by "
					+MySQLiteHelper.COLUMN_ID + " ASC limit " + count, null);
		
	
		EventsHolder.dropData();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MEvent e = cursorToEvent(cursor);
			es.add(e);
			cursor.moveToNext();
		}
		}catch(Exception e){
			return es;
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return es;
	}

	/**
	 * Uses the same mapping on clickevents, which fits because that table has the same four
	 * columns in the same order.
	 */
	public List<MEvent> getClickEvents(int count) {
		List<MEvent> es = new ArrayList<MEvent>();
		Cursor cursor = null;
		try{
			cursor = database.rawQuery("select * from "
					+ MySQLiteHelper.TABLE_ClickEvents + " order by "
					+ MySQLiteHelper.COLUMN_ID + " ASC limit " + count, null);

		EventsHolder.dropData();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MEvent e = cursorToEvent(cursor);
			es.add(e);
			cursor.moveToNext();
		}
		}catch(Exception e){
			return es;
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return es;
	}

	/**
	 * Returns true when at least one events row has this type; an error, including a null handle,
	 * counts as none.
	 */
	public boolean hasCurrTypeEvent(String type){
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select COUNT("
					+ MySQLiteHelper.COLUMN_ID + ") FROM "
					+ MySQLiteHelper.TABLE_events + " where " +
						MySQLiteHelper.COLUMN_type + "=? ", new String[]{type});
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			count = 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return count!= 0 ? true : false;
	}
	
	/**
	 * A null handle makes rawQuery throw, so this also returns 0 before open() succeeds.
	 */
	public int getEventsCount() {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select COUNT("
					+ MySQLiteHelper.COLUMN_ID + ") FROM "
					+ MySQLiteHelper.TABLE_events, null);
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception ex) {
			return 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return count;
	}

	public int getClickEventsCount() {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select COUNT("
					+ MySQLiteHelper.COLUMN_ID + ") FROM "
					+ MySQLiteHelper.TABLE_ClickEvents, null);
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception ex) {
			count = 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		CLog.i("[IXNODOR]", "getClickEventsCount : " + count);
		return count;
	}

	/**
	 * Reads by position, so the caller must have the cursor on a row whose columns run id, event,
	 * type, timestamp, as allColumns and select * give.
	 */
	private MEvent cursorToEvent(Cursor cursor) {
		MEvent e = new MEvent();
		e.set_id(cursor.getLong(0));
		e.setEvent(cursor.getString(1));
		e.setType(cursor.getString(2));
		e.setTimestamp(cursor.getLong(3));
		return e;
	}
	
	/**
	 * Returns null for an empty result; otherwise it reads whichever row the caller moved to.
	 */
	private MUserId cursorToUserId(Cursor cursor) {
		if(cursor.getCount()<=0)
			return null;
		
		MUserId mUserId = new MUserId();
		mUserId.setUuid(cursor.getString(0));
		mUserId.setVal(cursor.getString(1));
		return mUserId;
	}

	/**
	 * Uses the helper's handle, which is database once open() has run. Only a handle that open()
	 * did not set is closed, and only when the insert does not throw.
	 */
	public long userIdInsert(String uuid, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long insertId = -1;
		try {
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_UUID, uuid);
			values.put(MySQLiteHelper.COLUMN_VAL, userId);
			insertId = db.insert(MySQLiteHelper.TABLE_UserId, null, values);
			if (db != database)
				db.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			CLog.i("[IXNODOR]", "method userIdInsert insert data exception : " + ex.toString());
			insertId = -1;
		}
		return insertId;
	}

	/**
	 * Reads only the first userid row through the helper's readable handle, or null when the table
	 * is empty or the query fails. The finally block still runs on the early return, closing the
	 * cursor and the database unless it is the one open() set.
	 */
	public MUserId getUserId() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		MUserId mUserId = null;
		if (db != null) {
			Cursor cursor = null;
			try {
				cursor = db.query(MySQLiteHelper.TABLE_UserId,
						UserIdAllColumns, null, null, null, null, null);
				cursor.moveToFirst();
				mUserId = cursorToUserId(cursor);
				return mUserId;
			} catch (Exception ex) {
				CLog.e("[IXNODOR]", "method userIdQuery query data exception : " + ex.toString());
				mUserId = null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != database)
					db.close();
			}
		}
		return mUserId;
	}
	
}
