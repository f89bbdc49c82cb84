/*
 * Sets the JPush alias through a static Handler. setAlias stores the context and posts the alias
 * as a message. The handler then calls JPushInterface.setAlias with the stored context, and the
 * callback logs the result. On code 6002 the callback posts the alias again after 60 seconds.
 * mContext is one static field shared by all calls, so any pending or retried request uses the
 * most recently passed context.
 */
package com.zenroro.smartone.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class JPushSetUtils {
    private static Context mContext;
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * 设置别名
     * @param alias   别名 不能为空
     */
    public static void setAlias(String alias,Context context){
        // The context is stored even when the alias is then rejected as empty.
        mContext=context;
        //1,别名不能为空
        if (TextUtils.isEmpty(alias)){
            Log.e("JIGUANG-","别名不能为空");
            return;
        }

        //2,交给Handler设置
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,alias));
    }

    /**
     * 设置别名回调
     */
    private static final TagAliasCallback mAliasCallback=new TagAliasCallback() {
        @Override
        public void gotResult(int responseCode, String alias, Set<String> set) {
            switch (responseCode){
                case 0:
                    Log.e("JIGUANG-","设置别名成功:"+alias);
                    break;
                case 6002:
                    //如果出现这个错误，说明设置超时
                    Log.e("JIGUANG-","设置别名超时 60秒后自动再次设置");
                    // 1000*60 is 60000 ms. Each retry that times out schedules another one, so
                    // retries continue until a different code comes back.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS,alias),1000*60);
                    break;
                default:
                    Log.e("JIGUANG-","极光设置别名失败：= "+responseCode);
            }
        }
    };
    /**
     * The Handler is built without a Looper argument, so it uses the looper of the thread on which
     * this class is first initialized, and that thread must have one.
     */
    private static final Handler mHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SET_ALIAS:
                    //3,设置别名
                    Log.e("JIGUANG-","在Handle中设置别名");

                    // msg.obj is cast to String, which holds because setAlias and the retry only
                    // post String aliases under MSG_SET_ALIAS.
                    JPushInterface.setAlias(mContext,(String)msg.obj,mAliasCallback);
                    break;
                default:
                    Log.e("JIGUANG-","Unhandled msg - "+msg.what);
            }
        }
    };
}
