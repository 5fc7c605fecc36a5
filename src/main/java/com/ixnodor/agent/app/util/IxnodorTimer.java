/*
 * Keeps the offset between the device clock and the time returned by the configured cloudTimer
 * URL, and gives agent timestamps as local time minus that offset. syncTimeCheck starts one
 * background thread that retries the fetch until it succeeds, while synceIxnodorTime1 tries once
 * on the calling thread. Until a fetch succeeds the offset is 0, so timestamps equal the device
 * time.
 */
package com.ixnodor.agent.app.util;

import android.util.Log;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.log.CLog;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.conn.ConnectTimeoutException;

public class IxnodorTimer{
    /**
     * Offset in ms, computed as local time minus server time. It is shared by every conversion
     * method.
     */
    private static AtomicLong diff = new AtomicLong(0);
    private static boolean synced = false;
    private static boolean isRequesting = false;
    /**
     * Sets the retry pattern in syncTimeCheck: the first three failed attempts run back to back,
     * and each one after that waits 60 seconds.
     */
    private static int count = 3;//失败尝试次数 以后每60秒尝试一次

    private IxnodorTimer(){}

    private static void getIxnodorTime_(){
        HttpURLConnection hconn = null;
        try{
            long s = System.currentTimeMillis();
            URL url = new URL(ConfManager.mgeneral.cloudTimer);
            hconn = (HttpURLConnection)url.openConnection();
            hconn.setDoInput(true);
            hconn.setDoOutput(false);
            hconn.setConnectTimeout(8000);
            hconn.setReadTimeout(8000);
            InputStream is = hconn.getInputStream();
            byte[] buffer = new byte[128] ;
            StringBuilder sb = new StringBuilder();
            int readCount;
            while((readCount = is.read(buffer))!=-1){
                sb.append(new String(buffer,0,readCount));
            }
            is.close();
            // 返回的毫秒
            long e = System.currentTimeMillis();
            // The body must be a single integer once all whitespace is removed; anything else
            // throws, is logged, and leaves synced false.
            long ixnodorTime = Long.parseLong(sb.toString().replaceAll("\\s+",""));
            long roundTripTime = (e - s);
            CLog.i("[IXNODOR]","IxnodorTime : "+ixnodorTime);

            // Half the round trip is treated as the one-way delay. For example, local time 10500,
            // server time 10000 and a 200 ms round trip give diff = 10500 - 10000 - 100 = 400.
            diff.set(System.currentTimeMillis() - ixnodorTime - (roundTripTime/2));
            synced = true;
            // Session times are updated only after a successful sync.
            MobileDispatcher.updateSessionTime();
        }catch(ConnectTimeoutException ex ){
            Log.e("[IXNODOR]","Time check ConnectTimeout.");
        }catch(SocketTimeoutException ex )
        {
            Log.e("[IXNODOR]","Time check SocketTimeout.");
        }catch(Exception ex){
            Log.e("[IXNODOR]","Time check Exception : "+ex.toString());
        }catch(Error error){
            Log.e("[IXNODOR]","Time check Error : "+error.toString());
        }finally{
            if(hconn != null){
                hconn.disconnect();
            }
        }
    }


    public static boolean synceIxnodorTime1(){
        if(!synced)
            getIxnodorTime_();
        return synced;
    }

    public static void syncTimeCheck(){
        try{
            // isRequesting stops a second retry thread from starting. It is cleared only on
            // success or when starting the thread fails.
            if(!synced && !isRequesting){
                isRequesting = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while(!synced){
                                getIxnodorTime_();
                                if(synced){
                                    isRequesting = false;
                                } else {
                                    // count goes 3 to 2, then 2 to 1, then 1 to 0; only the third
                                    // failure, and every one after it, reaches the 60-second
                                    // sleep.
                                    if(count > 0){
                                        count--;
                                        if(count > 0) continue;
                                    }
                                    Thread.sleep(60 * 1000);
                                }
                            }
                        } catch(Exception ex){
                            ex.printStackTrace();
                        } catch(Error ex){
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            isRequesting = false;
        }catch(Error ex){
            ex.printStackTrace();
            isRequesting = false;
        }
    }

    public static boolean isSynecd(){
        return synced;
    }

    /**
     * Setting false lets synceIxnodorTime1 or syncTimeCheck fetch again; the old diff stays in use
     * until a fetch succeeds.
     */
    public static void setSynecdFlag(boolean flag){
        synced = flag;
    }

    public static long getIxnodorTimeMilli(){
        return (System.currentTimeMillis() - diff.get());
    }

    /**
     * Returns milliseconds, the same value as getIxnodorTimeMilli.
     */
    public static long getIxnodorTimeMicro(){
        return getIxnodorTimeMilli();
    }

    public static long getDiff(){ return diff.get(); }

    /**
     * Converts a given local time the same way; zero or negative inputs are returned unchanged.
     */
    public static long getIxnodorTimeMilli(long ctime){
        long rtn = ctime;
        if(rtn > 0){
            rtn -= diff.get();
        }
        return rtn;
    }
}
