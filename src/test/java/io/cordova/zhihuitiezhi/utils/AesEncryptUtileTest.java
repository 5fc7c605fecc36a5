package io.cordova.zhihuitiezhi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AesEncryptUtileTest {
    // B2/B4 send the AES name to the campus server, which decrypts it with the key's UTF-8 bytes
    // zero-padded to 16: both keys the app uses (16 and 12 bytes) work, and the output never wraps,
    // since it also goes into a URL query.
    @Test
    public void encryptGivesWhatTheServerDecrypts() throws Exception {
        String name = "张三 Zhang San, a name long enough to wrap a wrapping Base64 encoder";
        for (String key : new String[] {"AES_KEY_16_BYTES", "YOUR_AES_KEY"}) {
            String out = AesEncryptUtile.encrypt(name, key);
            assertFalse(out.contains("\n"));

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(out));
            assertEquals(name, new String(plain, StandardCharsets.UTF_8));
        }
    }
}
