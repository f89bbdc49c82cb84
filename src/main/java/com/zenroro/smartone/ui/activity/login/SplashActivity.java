/*
 * Starts the app and routes to the first real screen. When a copy is launched on top of an
 * existing task, it closes at once. Without a saved user token it sends the login message. With a
 * token it asks the server which security check to use and maps the answer to a message code.
 * Every route goes through `MyHandler`, which opens the matching screen after a one-second delay,
 * plays the slide transition and finishes the splash.
 */
package com.zenroro.smartone.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CollectionUtils;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.AppSafeBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.MainActivity;
import com.zenroro.smartone.ui.activity.StudentWebActivity;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.SpUtil;
import com.rxjava.rxlife.RxLife;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

//启动页
public class SplashActivity extends AppCompatActivity {

    private MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Launched into a task that already has activities, the splash finishes immediately and
        // the existing screens stay in front.
        if (!isTaskRoot()) {
            // 如果当前任务不是根任务，结束当前Activity
            finish();
            return;
        }
        initStatusBar();
        // Bound to the main looper so that message handling and screen starts run on the UI
        // thread.
        myHandler = new MyHandler(getMainLooper(), this);

        String userToken = SpUtil.getSharedStringData(this,"user_token");
        // No saved token means nobody is logged in, so the login screen follows after one second
        // and the server is not called.
        if(TextUtils.isEmpty(userToken)){
            myHandler.sendEmptyMessageDelayed(10001, 1000);
        }else {
            getDistinguish();
        }
    }

    private void initStatusBar() {
        //设置状态栏透明
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Maps message codes to screens: 10001 login, 10002 guide, 10003 home, 10004 gesture, 10005
     * fingerprint, 10006 face. Whatever the code, the handler ends by playing the slide transition
     * and finishing the splash.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> weakReference;

        private MyHandler(Looper looper, SplashActivity splashActivity) {
            super(looper);
            this.weakReference = new WeakReference<>(splashActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 10002) {
                activity.startActivity(new Intent(activity, GuideActivity.class));
            } else if (msg.what == 10001) {
                //跳转到登录页面
                Intent intent = new Intent(activity, LoginPswActivity.class);
                intent.putExtra("reLogin", false);
                activity.startActivity(intent);
            } else if (msg.what == 10003) {
                String post = SpUtil.getSharedStringData(activity,"user_post_code");
                // The stored post codes are a JSON array of strings. An empty list leads to the
                // main screen.
                boolean empty = CollectionUtils.isEmpty(JSON.parseArray(post,String.class));

                if (empty){
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }else {
                    // The check runs on the raw JSON text, not the parsed list. For example,
                    // ["gw016","a01"] contains "gw016" and opens the student web screen, while any
                    // other non-empty list opens the main screen.
                    if (post.contains("gw016")){
                        activity.startActivity(new Intent(activity, StudentWebActivity.class));
                    }else {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                    }
                }
            }else if(msg.what == 10004){
                activity.startActivity(new Intent(activity, CheckGestureActivity.class));
            }else if(msg.what == 10005){
                activity.startActivity(new Intent(activity, FingerprintRecognitionActivity.class));
            }else if(msg.what == 10006){
                activity.startActivity(new Intent(activity, CheckFaceActivity.class));
            }
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            activity.finish();
        }
    }

    //获取安全验证方式
    private void getDistinguish() {
        Map<String, Object> params = new HashMap<>();
        // An empty parameter map is signed, so the request carries only what `paramsSign` adds.
        params = EncryptUtils.paramsSign(SplashActivity.this, params, new HashSet<>());
        // The 5-second connect and read timeouts keep a slow server from holding the splash for
        // long; a timeout goes to the error branch and then to login.
        RxHttp.get(UrlConst.GET_DISTINGUISH)
                .connectTimeout(5000)
                .readTimeout(5000)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    String result = ResultParse.parseData(s);
                    AppSafeBean appSafeBean =  GsonUtil.fromJson(result, AppSafeBean.class);
                    // When the parsed bean is null, no message is sent.
                    if (appSafeBean!=null){
                        jumpActivity(appSafeBean.getDistinguish());
                    }
                }, (OnError) onError ->{
                    myHandler.sendEmptyMessageDelayed(10001, 1000);
                });
    }

    private void jumpActivity(int distinguish){
        // 0 maps to the home route, 1 to fingerprint, 2 to face and 3 to gesture. Any other value
        // sends no message.
        if(distinguish==0){
            //跳转到主页
            myHandler.sendEmptyMessageDelayed(10003, 1000);
        }else if(1==distinguish){
            //跳转到指纹识别
            myHandler.sendEmptyMessageDelayed(10005, 1000);
        }else if(2==distinguish){
            //跳转到人脸识别
            myHandler.sendEmptyMessageDelayed(10006, 1000);
        }else if(3==distinguish){
            //跳转到手势密码
            myHandler.sendEmptyMessageDelayed(10004, 1000);
        }
    }
}
