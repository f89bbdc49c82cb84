package com.zenroro.smartone.domain;

import java.util.List;

/**
 * Search results split into apps, users and forms; any list may be null when absent.
 */
public class SearchBean {

    public List<Apps> apps;
    public List<Users> users;
    public List<Forms> forms;

    public static class Apps {
        public String appId;
        public String appName;
        public String appIcon;
        public int appType;
        public int workbenchType;
        public String parameters;
        public String linkMobile;
    }

    /**
     * The sample JSON above lists more keys than the fields declared here, so keys without a field
     * are not kept.
     */
    public static class Users {
        /**
         * "id": "229faf91-127c-4b52-a3ff-6b94f626fb1a",
         * "orgName": "研发产品部",
         * "headImg": "e2fd9656-fe1a-4d00-94b8-addffc767ea5.jpg",
         * "gender": "女",
         * "jobTitle": "产品经理",
         * "jobTitleId": "a5d0d379-f9ab-11e7-8fdb-047c168895cc",
         * "post": "副总经理",
         * "orgLeader": 0,
         * "leader": 0,
         * "orgId": "7fce5ce8-55c2-4aae-ba83-90b8e321f213",
         * "orgCode": "101",
         * "order": 1,
         * "state": 3,
         * "mobileShow": 1,
         * "vision": "",
         * "signature": ""
         */
        public String id;
        public String fullName;
        public String headImg;
        public String realname;
        public String mobile;
        public int type;
    }

    public static class Forms {
        /**
         * { "id": "8b3a14839ed44475870c6b9cb3c9cb0f", "appId": "7c98c9fb1c5643f7a158e6e0db54142a",
         * "formName": "测试添加组件模板", "groupId": "", "groupName": "",
         * "createdAt": 1567650317114, "state": 0, "type": 0, "updatedAt": 1567650317114, "rentId":
         * "rent_xxxx", "isFlow": 0 }
         */
        public String id;
        public String appId;
        public String formName;
        public String groupId;
        public String groupName;
        public String createdUser;
        /**
         * createdAt and updatedAt are longs because the sample values are epoch milliseconds,
         * beyond int range.
         */
        public long createdAt;
        public int state;
        public int type;
        public long updatedAt;
        public String rentId;
        public int isFlow;
    }
}
