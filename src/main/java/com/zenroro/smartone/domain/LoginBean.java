/*
 * Holds a login reply: a session token, two encrypted strings, the IM login data as raw JSON text,
 * and a nested UserInfo with the signed-in user's profile. Nothing here decrypts secretKey or
 * md5Salt or parses imInfo, so callers must do both before use. UserInfo is a static nested class,
 * so a parser can build it on its own.
 */
package com.zenroro.smartone.domain;

import java.util.List;

/**
 * 登录结果（两种登录共用）：secretKey、md5Salt 为密文，imInfo 是 ImInfoBean 的 JSON 文本。
 */
public class LoginBean {
    private String token;
    private String secretKey;
    private String md5Salt;
    /**
     * Raw JSON string, not an object: parse it into ImInfoBean to get the IM user id and token.
     */
    private String imInfo;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getMd5Salt() {
        return md5Salt;
    }

    public void setMd5Salt(String md5Salt) {
        this.md5Salt = md5Salt;
    }

    public String getImInfo() {
        return imInfo;
    }

    public void setImInfo(String imInfo) {
        this.imInfo = imInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfo {
        private String id;
        private String headImg;
        private String mobile;
        /**
         * Primitive int, so a missing value reads as 0 rather than null.
         */
        private int sex;
        private String realname;
        /**
         * Int flag rather than boolean; absent data leaves it 0.
         */
        private int isDefaultPwd;
        private String rentName;
        private String jobNumber;
        private String rentId;
        /**
         * Stays null unless the data or a setter fills it, so iterate only after a null check.
         */
        private List<String> postCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public int getIsDefaultPwd() {
            return isDefaultPwd;
        }

        public void setIsDefaultPwd(int isDefaultPwd) {
            this.isDefaultPwd = isDefaultPwd;
        }

        public String getRentName() {
            return rentName;
        }

        public void setRentName(String rentName) {
            this.rentName = rentName;
        }

        public String getJobNumber() {
            return jobNumber;
        }

        public void setJobNumber(String jobNumber) {
            this.jobNumber = jobNumber;
        }

        public String getRentId() {
            return rentId;
        }

        public void setRentId(String rentId) {
            this.rentId = rentId;
        }

        public List<String> getPostCode() {
            return postCode;
        }

        public void setPostCode(List<String> postCode) {
            this.postCode = postCode;
        }
    }
}
