/*
 * Runs each HttpUtils request style against the server from AppTestCase and records the outcome
 * through one shared Callback. onSuccess stores the body text, and onError stores the code and
 * message. awaitAnswer waits until either has fired, so tests that expect success read result and
 * tests that expect failure read errorCode. Signed calls rely on the salt that loginAs leaves in
 * preferences; the last test replaces that salt to provoke a refusal.
 */
package com.zenroro.smartone.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class HttpUtilsTest extends AppTestCase {

    private FragmentActivity activity;
    /**
     * These start as null in every test because JUnit builds a new instance per test method.
     * awaitAnswer depends on that to tell when an answer has come in.
     */
    private String result;
    private Integer errorCode;
    private String errorMsg;

    private final HttpUtils.Callback callback = new HttpUtils.Callback() {
        @Override
        public void onSuccess(String r) {
            result = r;
        }

        @Override
        public void onError(Integer code, String msg) {
            errorCode = code;
            errorMsg = msg;
        }
    };

    @Before
    public void setUp() {
        loginAs("u1001");
        // Supplies the FragmentActivity that every HttpUtils call here takes as its first
        // argument.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void awaitAnswer() {
        waitUntil(() -> result != null || errorCode != null);
    }

    @Test
    public void signedGetIsDecrypted() {
        HttpUtils.getSign(activity, UrlConst.GET_USER_INFO, new HashMap<>(), callback);
        awaitAnswer();
        assertEquals("张伟", JSONObject.parseObject(result).getString("realname"));
    }

    @Test
    public void signedJsonPostReachesTheServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", "t02");
        HttpUtils.postJsonSign(activity, UrlConst.UPDATE_UNIVERSAL_MESSAGE_READ_STATE, params, callback);
        awaitAnswer();
        // The read-state update answers with an empty body, so success shows as an empty string,
        // not null, and awaitAnswer still ends.
        assertEquals("", result);
        assertTrue(server.isRead("u1001", "t02"));
    }

    @Test
    public void multipartUploadStoresTheFile() throws Exception {
        File file = new File(app.getCacheDir(), "note.txt");
        Files.write(file.toPath(), "反馈附件".getBytes("UTF-8"));
        HttpUtils.postFormOne(activity, UrlConst.UPLOAD_FEEDBACK, "file", file, callback);
        awaitAnswer();
        String annex = JSONObject.parseObject(result).getString("annex");
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.file(annex));
    }

    @Test
    public void businessErrorReachesOnErrorWithItsCodeAndMessage() {
        // Makes the next request to this path answer with business code 500 and the given message.
        // The test expects both to reach onError unchanged.
        server.failNext(path(UrlConst.GET_USER_INFO), 500, "服务繁忙");
        HttpUtils.getSign(activity, UrlConst.GET_USER_INFO, new HashMap<>(), callback);
        awaitAnswer();
        assertEquals(Integer.valueOf(500), errorCode);
        assertEquals("服务繁忙", errorMsg);
    }

    @Test
    public void httpStatusOtherThan200IsTheErrorCode() {
        // A plain unsigned GET for a file the server lacks: the HTTP status 404 itself becomes the
        // error code.
        HttpUtils.get(activity, UrlConst.SERVER + "/files/missing.docx", callback);
        awaitAnswer();
        assertEquals(Integer.valueOf(404), errorCode);
    }

    @Test
    public void wrongSignatureIsRefused() {
        // Replacing the stored salt after login makes the request signature disagree with the
        // server's copy, and the server answers 402.
        SpUtil.setSharedStringData(app, "user_md5salt", "another-salt");
        HttpUtils.getSign(activity, UrlConst.GET_USER_INFO, new HashMap<>(), callback);
        awaitAnswer();
        assertEquals(Integer.valueOf(402), errorCode);
        assertEquals("签名错误", errorMsg);
    }
}
