/*
 * Resolves one device identifier per process and keeps it, with its source tag, in static fields
 * that all instances share. The first constructor call, under a class lock, looks for a stored
 * (uid, val) pair in SharedPreferences, then in a text file on external storage, then in SQLite.
 * If none is found, it derives a new id from the IMEI, the Android ID or a random UUID. It then
 * inserts the pair into SQLite unless SQLite supplied it, and always rewrites SharedPreferences
 * and the file so the copies converge. Later instances skip all of this and only return the cached
 * values.
 */
package com.ixnodor.agent.app.mobile.events;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixnodor.agent.app.log.CLog;
import com.ixnodor.agent.app.mobile.db.EventsDatasource;
import com.ixnodor.agent.app.mobile.db.MUserId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

/***
 * 
 * uuid 
 * 
 * 读取或创建设备ID
 */

public class DeviceUuidFactory {
	protected static final String PREFS_FILE = "device_id_1.4.7.xml";
	protected static final String PREFS_DEVICE_ID = "device_id_1.4.7";
	protected static final String PREFS_DEVICE_VALUE = "device_id_value_1.4.7";
	protected static final String DEFAULT_VAL = "uuid";
	protected static final String UID_SD_SPLIT = "&&";
	protected static final String IXNODOR_SD_PATH = "cloudwisesdk";
	
	/**
	 * Assigned only during the first, locked construction; later instances use the same static
	 * reference.
	 */
	protected static EventsDatasource db;
	/**
	 * Volatile so the unlocked null check in the constructor sees the value published inside the
	 * synchronized block; non-null means resolution has finished.
	 */
	protected static volatile String uuid = null; // 设备ID
	protected static String dev_val = ""; // 设备ID获取类型
	
	/**
	 * Set only when SQLite supplied the id, which prevents a second insert of the same pair. It
	 * stays false when SharedPreferences or the file supplied it, so SQLite still gets a row in
	 * that case.
	 */
	private static boolean exist = false; // sqlite数据已存在标志
	
	
	/* 存储结构(uid,val)
	 * 
	 * 存储优先级
	 * 
	 * 读取 : 1 → 2 → 3
	 * 记录 : 3 → 1 → 2
	 * 
	 * 1. SharedPreferences
	 * 2. SDCard (android.permission.WRITE_EXTERNAL_STORAGE)
	 * 3. SQLite
	 */
	
	
	public DeviceUuidFactory(Context context) {
		
		// Double-checked locking: the outer test skips the lock once an id exists, and the inner
		// test stops two threads that both saw null from resolving twice.
		if (uuid == null) {
			synchronized (DeviceUuidFactory.class) {
				if (uuid == null) {
					UidInfo uidInfo=null;
					
					final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
					
					db = new EventsDatasource(context);

					/* 读取已存储硬件ID
					 * 从 SP、SD、SQ 依次读取 */
					uidInfo = readUidFromSP(context,prefs);
					if(uidInfo!=null){
						uuid = uidInfo.uid;
						dev_val = uidInfo.val;
						
						CLog.i("SP -> uuid = ["+uuid+"] value = ["+dev_val+"]");
					}else{
						uidInfo = readUidFromSD(context);
						if(uidInfo!=null){
							uuid = uidInfo.uid;
							dev_val = uidInfo.val;
							
							CLog.i("SDCard -> uuid = ["+uuid+"] value = ["+dev_val+"]");
						}else{
							uidInfo = readUidFromSQLite(db);
							//sqlite数据存在赋值
							if(uidInfo!=null){
								exist = true;
								uuid = uidInfo.uid;
								dev_val = uidInfo.val;
								
								CLog.i("SQLite -> uuid = ["+uuid+"] value = ["+dev_val+"]");
							}
						}
					}
					
					/* 获取设备关键信息生成新硬件ID
					 * 获取设备IMEI，IMEI为空再使用androidID生成UUID，androidID也为空使用无规则UUID
					 * 将设备ID信息录入 SQLite */
					if(uidInfo==null){
						// Reached only when all three stores were empty or unreadable. getUUID
						// returns null only if its outer try fails, and the random UUID here
						// covers that case.
						uidInfo = getUUID(context);
						if(uidInfo==null){
							uuid = UUID.randomUUID().toString();
							dev_val = DEFAULT_VAL;
						}else{
							uuid = uidInfo.uid;
							dev_val = uidInfo.val;
						}
					}
			
					if(exist==false){
						/* 录入SQLite
						 * 如SQLite当前不存在有效數據则录入现在ID */
						long ret_db = saveUidToSQLite(db, uuid, dev_val);
						CLog.i("SQLite data size : "+ret_db);
						
					}

					/* 录入#(未获取到完整数据时再次录入重新获取，保证数据有效性)
					 * 每次启动重新录入现在ID(优先级依次) */
					saveUidToSP(prefs,uuid, dev_val);
					// The file holds uid and val joined by "&&", for example "abc&&imei", which
					// splitUid cuts back into the pair on the next start.
					saveUidToSD(context, uuid+UID_SD_SPLIT+dev_val);
					

				}
			}
		}
	}
	
	
	/* 获取uuid 
	 * 获取不到则产生随机uuid，否则由设备IMEI生成，IMEI为空再使用androidID生成 */
	private UidInfo getUUID(Context context){
		// Builds the id in stages: first the IMEI, then the Android ID if that is missing, then a
		// random UUID if both are missing. The chosen input is then hashed into a UUID string.
		UidInfo uidInfo=null;
		String uid=null;
		String dev_val=null;
		try
		{
			PackageManager mPm = context.getPackageManager();
			// The IMEI is read only when READ_PHONE_STATE is granted; a denied permission or any
			// exception leaves uid null, and the code falls through to the Android ID.
			boolean havePermission = (mPm.checkPermission(
					Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
			
			if(havePermission){
				final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			
		        final String tmDevice = tm.getDeviceId();
		        uid = tmDevice;
		        dev_val = "imei";
			}  
		}
		catch(Exception ee){			//broad catch
		}
		
		try
		{
			// An empty IMEI counts as absent, the same as null.
			if(uid == null || uid.equals(""))
			{
		        final String androidId = Settings.Secure.getString(context.getContentResolver(), 
                        Settings.Secure.ANDROID_ID);
		        
		        if(androidId==null){
		        	uid = "";
		        }else{
		        	// Appending the time in milliseconds and nanoseconds makes each value from
		        	// this branch different, even on the same device.
		        	uid=androidId+"_"+System.currentTimeMillis()+"_"+System.nanoTime();
		        }
				
		        // val tags the source: "imei" only when the IMEI supplied the input, otherwise
		        // DEFAULT_VAL.
		        dev_val = DEFAULT_VAL;
			}
			
			
			try
			{
				if(uid == null || uid.equals(""))
				{
					uid = UUID.randomUUID().toString();
					dev_val = DEFAULT_VAL;
				}
				else
				{
					// nameUUIDFromBytes maps the same input to the same UUID string, so the
					// returned id is the hashed form, not the raw IMEI or Android ID text.
					uid = UUID.nameUUIDFromBytes(uid.getBytes("utf8")).toString();
				}
			}
			catch(Exception ee){			//broad catch
				// If UTF-8 encoding or hashing throws, a random UUID replaces the id.
				uid = UUID.randomUUID().toString();
				dev_val = DEFAULT_VAL;
			}
			
			uidInfo = new UidInfo();
			uidInfo.uid = uid;
			uidInfo.val = dev_val;
		}
		catch(Exception ee){			//broad catch
			uidInfo=null;
		}	
		
		return uidInfo;
	}
	
	/* 从SQLite获取uuid */
	private UidInfo readUidFromSQLite(EventsDatasource db){
		final UidInfo uidInfo = new UidInfo();
		
		try{
			// Any failure, including a null MUserId, is swallowed and returns null, so the caller
			// treats SQLite as empty.
			final MUserId m = db.getUserId();
			final String uuid = m.getUuid();			
			final String val = m.getVal();
			
			// Both columns must be present; a half-filled row counts as missing.
			if(uuid != null && val != null){
				uidInfo.uid = uuid;
				uidInfo.val = val;	
				
				return uidInfo;
			}
		}
		catch(Exception ee){			//broad catch
		}	
		
		return null;
	}

	/* 录入uuid到SQLite */
	private long saveUidToSQLite(EventsDatasource db,String uid, String val){
		long ret = -1;
		try{
			// Returns the insert result, or -1 if the insert threw; the constructor only logs it.
			ret = db.userIdInsert(uid, val);
		}catch(Exception ex)
		{
			CLog.e("saveUidToSQLite Exception : "+ex.toString());
		}catch(java.lang.Error egrr)
		{
			CLog.e("saveUidToSQLite Error : "+egrr.toString());
		}
		
		return ret;
	}
	
	/* 从SharedPreferences获取uuid */
	private UidInfo readUidFromSP(Context context,SharedPreferences prefs){
		final UidInfo uidInfo = new UidInfo();
		
		try{
			final String uuid = prefs.getString(PREFS_DEVICE_ID, null );
			final String val = prefs.getString(PREFS_DEVICE_VALUE, null );
		
			// Both keys must exist; saveUidToSP always writes them together.
			if(uuid!=null && val!=null){
				uidInfo.uid = uuid;
				uidInfo.val = val;	
				
				return uidInfo;
			}
		}
		catch(Exception ee){			//broad catch
		}	
		
		return null;
	}
	
	/* 录入uuid到SharedPreferences */
	private boolean saveUidToSP(SharedPreferences prefs,String uuid, String val){
		boolean flag = false;
		try{
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREFS_DEVICE_ID, uuid);
			editor.putString(PREFS_DEVICE_VALUE, val);
			// commit writes synchronously, but its boolean result is ignored, so flag only means
			// no exception occurred.
			editor.commit();
			
			flag = true;
		}
		catch(Exception ee){			//broad catch
			flag = false;
		}	
	
		return flag;
	}
	
	
	/* 从SDCARD获取uuid */
	private UidInfo readUidFromSD(Context context){
		UidInfo uidInfo = new UidInfo();
		
		try{
			boolean havePermission = isSDPermission(context);
			// Reading needs the same write-storage permission and mounted state that saving uses.
			if(havePermission==true && isSdCardExist()){
				String SDPath = getSDPath();
				
				if(SDPath!=null){
					String packagename = context.getPackageName();
					File f = new File(SDPath,packagename+".txt");
					
					if(f.exists()){ // file exist
						BufferedReader br = new BufferedReader(new FileReader(f));
						
						StringBuffer sb = new StringBuffer();
						String str = null;
						// Lines are joined without separators, so the single line written by
						// saveUidToSD comes back unchanged.
						while((str=br.readLine())!=null){
							sb.append(str);
						}
						
						br.close();
						
						return splitUid(sb.toString());
						
					}
				}
			}
		}
		catch(Exception ee){			//broad catch
		}	
		
		return null;
	}
	
	/* 录入uuid到SDCARD */
	private boolean saveUidToSD(Context context,String uid){
		boolean flag = false;
		
		try{
			boolean havePermission = isSDPermission(context);
			if(havePermission==true && isSdCardExist()){
				String SDPath = getSDPath();
				
				if(SDPath!=null){
					String packagename = context.getPackageName();
					File f = new File(SDPath,packagename+".txt");
					
					if(!f.exists()){ // file not exist
						f.createNewFile();
					}
	
					// FileWriter without append truncates the file, so it always holds only the
					// latest pair.
					BufferedWriter bw = new BufferedWriter(new FileWriter(f));     
					try {
						bw.write(uid);
					} finally {
						bw.close();
					}
			        
			        flag = true;
				}
			}
		}
		catch(Exception ee){			//broad catch
			flag = false;
		}	
	
		return flag;
	}
	
	
	/* 获取SDCard路径  */
	private String getSDPath(){
		String SDPath = null;
		
		try{
			 // Creates the cloudwisesdk directory if it is missing. The result of mkdirs is not
			 // checked, and any exception gives a null path.
			 File sdcardFile = Environment.getExternalStorageDirectory();
			 SDPath = sdcardFile.getAbsolutePath();
			 File f = new File(SDPath, IXNODOR_SD_PATH);
			 if(!f.exists()){ // file not exist
					f.mkdirs();
			 }
			 
			 SDPath = f.getAbsolutePath();
		 }
		catch(Exception ee){
			return null;
		}
		
		return SDPath;
	}
	
	/* 判断SDCard权限  */
	private boolean isSDPermission(Context context){
		boolean havePermission = false;
		
		 try{
			 PackageManager mPm = context.getPackageManager();
			 havePermission = (mPm.checkPermission(
						Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		 }
		catch(Exception ee){    
			havePermission = false;
		}
		 
		return havePermission;
	}
	
	/* 判断SDCard可用  */
	private boolean isSdCardExist()  
    {     
		return android.os.Environment.getExternalStorageState().equals( android.os.Environment.MEDIA_MOUNTED);    
    }
	
	
	private UidInfo splitUid(String str){
		UidInfo uidInfo=null;
		
		 try{
			 // "abc&&imei" splits into ["abc", "imei"], and parts after the second are ignored.
			 // split drops a trailing empty part, so "abc&&" gives a length of 1 and null. Text
			 // without "&&" also gives null.
			 if(str.indexOf(UID_SD_SPLIT)!=-1){
				 String[] arr = str.split(UID_SD_SPLIT);
				 
				 if(arr.length>=2){
					uidInfo = new UidInfo();
					uidInfo.uid = arr[0].toString();
					uidInfo.val = arr[1].toString();
				 }
			 }
		 }catch (Exception e){
			 uidInfo=null;
		 }

		 return uidInfo;
	}


	/**
	 * Returns the static id shared by every instance; it is non-null once any constructor has
	 * finished.
	 */
	public String getDeviceUuid() {
		 return uuid;
	}

	public String getDeviceValue() {
		return dev_val;
	}
	
	/**
	 * Pairs an id with its source tag, either as derived by getUUID or as read back from a store.
	 */
	class UidInfo {
		public String uid;
		public String val;
	}
}
