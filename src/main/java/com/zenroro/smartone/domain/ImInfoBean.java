/*
 * Models the IM login reply: a status code, a message, and a nested Result holding the IM user id
 * and token. It is the shape of the JSON text carried in the login reply's imInfo field.
 */
package com.zenroro.smartone.domain;

/**
 * IM 登录信息：code 0 时 result 给出 IM 用户 id 与 token。
 */
public class ImInfoBean {
    private int code;
    private String message;
    private Result result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Static, so a parser can build it without an outer instance. It holds the id and token pair
     * for the IM sign-in.
     */
    public static class Result {
        private String userId;
        private String token;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
