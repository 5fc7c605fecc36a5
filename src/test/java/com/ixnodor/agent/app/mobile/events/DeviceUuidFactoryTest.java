/*
 * Runs DeviceUuidFactory through each source of the device id in turn and checks that whichever id
 * wins is written back to the shared prefs and the SD-card file: prefs first, then the file, then
 * the database, then an id derived from the IMEI. newId resets the static uuid so each call
 * resolves from scratch.
 */
package com.ixnodor.agent.app.mobile.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.ixnodor.agent.app.mobile.db.MySQLiteHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUuidFactoryTest {
    private static String newId(Context ctx) {
        // The assertions below expect a fresh resolution on every call, so the static uuid is
        // cleared first.
        DeviceUuidFactory.uuid = null;
        return new DeviceUuidFactory(ctx).getDeviceUuid();
    }

    @Test
    public void readsPrefsThenSdCardThenSqliteAndSavesBack() throws Exception {
        Context ctx = MobileDispatcher.mAPPContext;
        String first = MobileDispatcher.uid;
        SharedPreferences sp = ctx.getSharedPreferences(DeviceUuidFactory.PREFS_FILE, 0);
        // The factory already ran when the agent started, so the prefs hold the id the dispatcher
        // reports.
        assertEquals(first, sp.getString(DeviceUuidFactory.PREFS_DEVICE_ID, null));
        // The file on external storage is only tried while storage reads as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = new File(Environment.getExternalStorageDirectory(),
                DeviceUuidFactory.IXNODOR_SD_PATH + "/" + ctx.getPackageName() + ".txt");
        sd.getParentFile().mkdirs();

        sp.edit().clear().commit();
        // The file holds id&&value. The id is returned, and the part after && goes to
        // PREFS_DEVICE_VALUE.
        Files.write(sd.toPath(), "sd-id&&imei".getBytes(StandardCharsets.UTF_8));
        assertEquals("sd-id", newId(ctx));
        assertEquals("imei", sp.getString(DeviceUuidFactory.PREFS_DEVICE_VALUE, null));

        // The id read from the file was saved to prefs, so prefs now win over the changed file.
        Files.write(sd.toPath(), "other-id&&imei".getBytes(StandardCharsets.UTF_8));
        assertEquals("sd-id", newId(ctx));

        sp.edit().clear().commit();
        sd.delete();
        // With prefs and the file both gone, the earlier id still comes back from the database and
        // is written out to both again.
        assertEquals(first, newId(ctx));
        assertEquals(first, sp.getString(DeviceUuidFactory.PREFS_DEVICE_ID, null));
        assertEquals(first + "&&" + MobileDispatcher.dev_val, new String(Files.readAllBytes(sd.toPath()), StandardCharsets.UTF_8));

        // a new device id from the IMEI keeps only its hash and the word imei
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(ctx.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        sp.edit().clear().commit();
        sd.delete();
        // Emptying the UserId table removes the last stored source, so the IMEI path is used.
        new MySQLiteHelper(ctx).getWritableDatabase().delete(MySQLiteHelper.TABLE_UserId, null, null);
        String id = UUID.nameUUIDFromBytes("356938035643809".getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(id, newId(ctx));
        assertEquals(id + "&&imei", new String(Files.readAllBytes(sd.toPath()), StandardCharsets.UTF_8));
    }
}
