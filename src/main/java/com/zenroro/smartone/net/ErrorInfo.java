/*
 * Turns any request failure into a numeric code and a user-facing message. Both are chosen once in
 * the constructor from the throwable's type.
 */
package com.zenroro.smartone.net;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rxhttp.wrapper.exception.ParseException;

/**
 * 请求失败信息：业务/HTTP 错误取服务端的 code 和 msg，网络错误给出可读的提示
 */
public class ErrorInfo {
    /** 网络等没有服务端错误码的失败 */
    public static final int NO_CODE = -1;

    private final int errorCode;
    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        int code = NO_CODE;
        String msg;
        if (throwable instanceof ParseException) {
            // 业务码非 0 或 HTTP 状态非 200
            ParseException e = (ParseException) throwable;
            // A non-numeric or null code, e.g. "abc", leaves code at NO_CODE, but that code still
            // shows in the fallback message.
            try {
                code = Integer.parseInt(e.getErrorCode());
            } catch (NumberFormatException ignored) {
            }
            msg = TextUtils.isEmpty(e.getMessage()) ? "请求失败(" + e.getErrorCode() + ")" : e.getMessage();
        } else if (throwable instanceof UnknownHostException) {
            msg = "网络不可用，请检查网络设置";
        } else if (throwable instanceof ConnectException) {
            msg = "无法连接服务器，请检查网络后重试";
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof InterruptedIOException) {
            msg = "连接服务器超时，请稍后重试";
        } else if (throwable instanceof IOException) {
            msg = "网络异常，请稍后重试";
        } else {
            // Also covers a null throwable, since instanceof is false for null and every branch
            // above is skipped.
            msg = throwable == null || TextUtils.isEmpty(throwable.getMessage())
                    ? "未知错误" : throwable.getMessage();
        }
        this.errorCode = code;
        this.errorMsg = msg;
    }

    /**
     * Boxed on return although stored as int, so it is never null.
     */
    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
