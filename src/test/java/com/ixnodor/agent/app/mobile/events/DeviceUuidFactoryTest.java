package com.ixnodor.agent.app.mobile.events;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUuidFactoryTest {
    private static String newId(Context ctx) {
        DeviceUuidFactory.uuid = null;
        return new DeviceUuidFactory(ctx).getDeviceUuid();
    }

    @Test
    public void readsPrefsThenSdCardThenSqliteAndSavesBack() throws Exception {
        Context ctx = MobileDispatcher.mAPPContext;
        String first = MobileDispatcher.uid;
        SharedPreferences sp = ctx.getSharedPreferences(DeviceUuidFactory.PREFS_FILE, 0);
        assertEquals(first, sp.getString(DeviceUuidFactory.PREFS_DEVICE_ID, null));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = new File(Environment.getExternalStorageDirectory(),
                DeviceUuidFactory.IXNODOR_SD_PATH + "/" + ctx.getPackageName() + ".txt");
        sd.getParentFile().mkdirs();

        sp.edit().clear().commit();
        Files.write(sd.toPath(), "sd-id&&imei".getBytes(StandardCharsets.UTF_8));
        assertEquals("sd-id", newId(ctx));
        assertEquals("imei", sp.getString(DeviceUuidFactory.PREFS_DEVICE_VALUE, null));

        Files.write(sd.toPath(), "other-id&&imei".getBytes(StandardCharsets.UTF_8));
        assertEquals("sd-id", newId(ctx));

        sp.edit().clear().commit();
        sd.delete();
        assertEquals(first, newId(ctx));
        assertEquals(first, sp.getString(DeviceUuidFactory.PREFS_DEVICE_ID, null));
        assertEquals(first + "&&" + MobileDispatcher.dev_val, new String(Files.readAllBytes(sd.toPath()), StandardCharsets.UTF_8));
    }
}
