/*
 * Holds every endpoint as a static string, each computed once when the class first loads. REST
 * paths hang off SERVER + "/api", web page addresses hang off SERVER + "/web", and both are
 * grouped by screen area. Because SERVER is read only at class load, setting the system property
 * after UrlConst is first touched has no effect on any value here.
 */
package com.zenroro.smartone.config;

/**
 * 服务器地址与接口路径。
 * 所有地址都由一个设置拼出：系统属性 smartone.server，默认指向本机。
 */
public class UrlConst {

    /**
     * The value has no trailing slash because every suffix below starts with one. A server setting
     * that ends in "/" would produce a doubled slash in every path.
     */
    public static final String SERVER = System.getProperty("smartone.server", "http://127.0.0.1:4011");

    /**
     * Example: with SERVER equal to S, LOGIN_BY_PASSWORD becomes S + "/api/login/password".
     */
    private static final String API = SERVER + "/api";
    /**
     * Uses the same host as API with a separate prefix. For example, SPEEDY is S + "/web/speedy".
     */
    private static final String WEB = SERVER + "/web";

    // 登录与安全
    public static final String LOGIN_BY_PASSWORD = API + "/login/password";
    public static final String LOGIN_BY_PHONE_CODE = API + "/login/code";
    public static final String LOG_OUT = API + "/logout";
    public static final String GET_DISTINGUISH = API + "/user/distinguish";
    /**
     * This is the GET_DISTINGUISH path plus "/update". Other pairs follow the same
     * read-then-update pattern, such as gesture/valid with gesture/update, and msg/sub/list with
     * msg/sub/update.
     */
    public static final String UPDATE_USER_DISTINGUISH = API + "/user/distinguish/update";
    public static final String VALID_GESTURE = API + "/user/gesture/valid";
    public static final String UPDATE_USER_GESTURE = API + "/user/gesture/update";
    public static final String USER_FORGET_GESTURE = API + "/user/gesture/forget";
    public static final String FORGOT_PSW = API + "/user/pwd/forget";
    public static final String GET_CERTIFY_ID = API + "/face/certifyId";
    public static final String CHECK_FACE = API + "/face/check";
    public static final String SET_FACE = API + "/face/set";

    // 个人信息与设置
    public static final String GET_USER_INFO = API + "/user/info";
    public static final String GET_APP_VERSION = API + "/app/version";
    /**
     * IMG_HEAD_UPLOAD, UPLOAD_FEEDBACK and FILE_UPLOAD each have their own path, and all three
     * share the /api/file prefix.
     */
    public static final String IMG_HEAD_UPLOAD = API + "/file/head";
    public static final String UPDATE_USER_HEAD_IMG = API + "/user/head/update";
    public static final String UPDATE_USER_PWD = API + "/user/pwd/update";
    public static final String GET_USER_SUB_MESSAGE_STATE_LIST = API + "/msg/sub/list";
    public static final String GET_MSG_REMIND_CONFIG = API + "/msg/remind/list";
    public static final String UPDATE_MESSAGE_SUB_STATE = API + "/msg/sub/update";
    public static final String UPDATE_MSG_REMIND_CONFIG = API + "/msg/remind/update";
    public static final String UPLOAD_FEEDBACK = API + "/file/feedback";
    public static final String SAVE_FEEDBACK = API + "/feedback/save";

    // 工作台
    public static final String GET_USER_MESSAGES_INFO = API + "/workbench/messages";
    public static final String GET_MESSAGE_PAGE = API + "/workbench/message/page";
    public static final String GET_USER_DAILY_WORK = API + "/workbench/daily";
    public static final String GET_WORKBENCH_DATA = API + "/workbench/data";
    public static final String GET_DATA_LINK_BY_USER_ID = API + "/workbench/links";
    public static final String GET_RENT_SETTING_BY_RENT_ID = API + "/rent/setting";
    public static final String FIND_TODO_TASK_COUNT = API + "/todo/count";
    public static final String UPDATE_UNIVERSAL_MESSAGE_READ_STATE = API + "/message/read";
    public static final String GET_APP_MOBILE_FULL_LINK = API + "/app/link";
    public static final String GET_ALL_APP_DATA = API + "/app/all";
    public static final String SAVE_USER_APP_DATA = API + "/app/save";
    public static final String GET_FORM_TEMPLATE_BY_FORM_ID = API + "/form/template";
    public static final String GET_NOTICE_MSG_DETAIL = API + "/notice/detail";
    public static final String GET_MSG_APP_LINK = API + "/message/app/link";
    public static final String ARTICLE_PAGINATION = API + "/article/page";
    public static final String FILE_UPLOAD = API + "/file/upload";
    public static final String PC_LOGIN = API + "/pc/login";

    // 搜索与通讯录
    public static final String SEARCH_SERVER = API + "/search";
    public static final String GET_ORG_BY_RENT_ID = API + "/org/tree";
    public static final String GET_NOTE_BOOK_USER_DATA = API + "/org/user";
    public static final String GET_MY_FRIENDS = API + "/friends";

    // 网页
    public static final String SPEEDY = WEB + "/speedy";
    public static final String GENERAL_FORM = WEB + "/form";
    public static final String APP_LIST = WEB + "/apps";
    public static final String MY_SCHEDULE = WEB + "/schedule";
    public static final String ADD_SCHEDULE = WEB + "/schedule/add";
    public static final String MY_APP_LIST = WEB + "/myApps";
    /**
     * Ends in "/" so an identifier can be appended directly. For example, APP_WEB_URL + "42" gives
     * S + "/web/app/42".
     */
    public static final String APP_WEB_URL = WEB + "/app/";
    public static final String STUDENT = WEB + "/student";
    public static final String FLOW_CENTER = WEB + "/flow";
    /**
     * Extends the FLOW_CENTER path by "/detail".
     */
    public static final String FLOW_CENTER_DETAIL = WEB + "/flow/detail";
    public static final String AUTHORIZATION_RECORD = WEB + "/authorization";
    public static final String NOTIFICATION_DETAIL = WEB + "/notification";
    /**
     * Has the same trailing-slash form as APP_WEB_URL, ready for a suffix.
     */
    public static final String DASHBOARD = WEB + "/dashboard/";
}
