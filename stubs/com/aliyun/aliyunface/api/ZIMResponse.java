// Stand-in for Aliyun face verification's ZIMResponse: code 1000 means passed.
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public int code;
    public String reason;
}
