package com.zenroro.smartone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.RuntimeEnvironment;

import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.wildfire.chat.kit.ChatManagerHolder;

/**
 * Shared set-up for the app's tests: a freshly seeded backend stand-in on the configured address, the app's
 * static caches cleared, a way to log a seeded user in, and a wait for results that arrive on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer server;
    protected Context app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cached statics are nulled so they are rebuilt against this test's Application.
        // getDeclaredField throws if a field is renamed, which fails every test in set-up. Only
        // non-final static fields can be cleared this way.
        clearStatic(SpUtil.class, "sp");
        clearStatic(ProgressUtil.class, "dialog");
        // the view-model factory keeps the first test's Application; getApplication() must be this one
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        // Otherwise activities left by the previous test would stay registered in AppManager.
        AppManager.getAppManager().finishAllActivity();
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Stores what a login stores for this seeded user and connects them to the IM stand-in. */
    protected String loginAs(String userId) {
        // Writes the preference keys that login stores. The rent id is always "r1".
        String token = server.openSession(userId);
        SpUtil.setSharedStringData(app, "user_token", token);
        SpUtil.setSharedStringData(app, "user_secretkey", server.userField(userId, "secretKey"));
        SpUtil.setSharedStringData(app, "user_md5salt", server.userField(userId, "md5Salt"));
        SpUtil.setSharedStringData(app, "user_id", userId);
        SpUtil.setSharedStringData(app, "user_im_id", userId);
        SpUtil.setSharedStringData(app, "user_mobile", server.userField(userId, "mobile"));
        SpUtil.setSharedStringData(app, "user_real_name", server.userField(userId, "realname"));
        SpUtil.setSharedStringData(app, "user_rent_id", "r1");
        ChatManagerHolder.gChatManager.connect(userId, "imtoken-" + userId);
        // Runs the connect callbacks posted to the main looper before returning.
        idle();
        return token;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers come back on other threads first). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Deadline is 10 s, polling every 20 ms. The condition is checked after the looper drains,
        // so work posted back to the main thread is seen. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first view of this class in the tree, depth first (dialogs and sheets build their views in code). */
    protected static <T extends View> T find(View v, Class<T> cls) {
        // Checks v itself first, and returns null when nothing in the tree matches.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The path of an address, as the backend stand-in's fault injection takes it. */
    protected static String path(String url) {
        // Scheme, host and query are dropped, so only the path part is compared.
        return URI.create(url).getPath();
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
