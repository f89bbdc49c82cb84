/*
 * Exercises the request-signing and AES decryption helpers under Robolectric, so SpUtil reads and
 * writes preferences through a real application context. Each test computes its expected value
 * separately with the JDK (MD5 through MessageDigest, AES/CBC/PKCS5Padding through Cipher). It
 * then compares that value with what EncryptUtils or ResultParse returns. Keys and IVs are
 * zero-padded to 16 bytes by pad, so the tests require the helpers to pad short keys the same way.
 */
package com.zenroro.smartone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilsTest {

    @Test
    public void paramsSign_signsSortedSimpleValuesWithSalt_leavingOutIgnoredKeys() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // paramsSign reads the salt from preferences under "user_md5salt", so it must be stored
        // before the call; the expected digest appends it after the last pair.
        SpUtil.setSharedStringData(context, "user_md5salt", "s4lt");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "u1001");
        params.put("deptId", 11);
        params.put("page", "1");
        params.put("flag", true);
        params.put("skip", "x");
        params.put("list", new ArrayList<>());

        // "skip" is passed as an ignored key, so it stays in the returned map but is absent from
        // the signed string. The empty list is also absent from the expected string, so only
        // simple values are signed.
        Map<String, Object> signed = EncryptUtils.paramsSign(context, params, Collections.singleton("skip"));

        // paramsSign generates the timestamp itself, so the test reads it back and splices it into
        // the expected string instead of fixing it.
        String ts = (String) signed.get("timestamp");
        assertNotNull(ts);
        assertEquals("x", signed.get("skip"));
        // The keys run in ascending order: deptId, flag, page, timestamp, userId. The integer 11
        // and boolean true appear in their toString form. %032x left-pads the unsigned digest, so
        // leading zero bytes still give 32 hex digits.
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("deptId=11&flag=true&page=1&timestamp=" + ts + "&userId=u1001s4lt").getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, signed.get("sign"));
    }

    @Test
    public void decrypt_zeroPadsShortKeyAndIv_andGivesEmptyForBadInput() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pad("YOUR_AES128_KEY_"), "AES"), new IvParameterSpec(pad("YOUR_IV")));
        // The plaintext mixes non-ASCII and ASCII characters, so the UTF-8 round trip is checked
        // as well as the cipher.
        String cipherText = Base64.getEncoder().encodeToString(cipher.doFinal("密钥abc".getBytes(StandardCharsets.UTF_8)));

        assertEquals("密钥abc", EncryptUtils.decryptByAES128(cipherText, "YOUR_AES128_KEY_", "YOUR_IV"));
        // '-' and '!' are not in the Base64 alphabet, so decoding fails; the helper returns ""
        // instead of throwing.
        assertEquals("", EncryptUtils.decryptByAES128("not-base64!!", "YOUR_AES128_KEY_", "YOUR_IV"));
        assertEquals("", EncryptUtils.decryptByAES(null, "k", "k"));
    }

    @Test
    public void resultParse_putsDecimalsLargeNumbersAndArraysIntoData() throws Exception {
        // Only the first 16 characters of the stored secret key act as both key and IV, as the
        // test cipher below shows; the rest of the stored value is ignored.
        SpUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "user_secretkey", "0123456789abcdef-rest");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pad("0123456789abcdef"), "AES"), new IvParameterSpec(pad("0123456789abcdef")));
        for (String value : new String[]{"12.5", "12345678901", "[{\"id\":1}]"}) {
            String data = Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
            // The decrypted payload replaces the quoted data string without quotes. So 12.5 stays
            // a decimal, 12345678901 (beyond int range) stays exact, and the array stays a JSON
            // array.
            assertEquals("{\"code\":0,\"data\":" + value + "}", ResultParse.parse("{\"code\":0,\"data\":\"" + data + "\"}"));
        }
    }

    private static byte[] pad(String s) {
        // Arrays.copyOf pads shorter input with zero bytes up to 16 and cuts longer input down to
        // 16.
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }
}
