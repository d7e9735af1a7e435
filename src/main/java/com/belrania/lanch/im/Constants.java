/*
 * Holds the string keys for Intent extras used when launching chat screens, and the integer
 * request codes for activity results. Both are grouped into nested holder classes and read as
 * compile-time constants.
 */
package com.belrania.lanch.im;

/**
 * The class is final, so it cannot be subclassed. Sender and receiver of an Intent must use these
 * exact Extras strings, because extras are looked up by key.
 */
public final class Constants {

    /**
     * Intent Extras
     */
    public static final class Extras {

        // 用于启动时传递账号
        public static final String EXTRA_ACCOUNT = "account";

        // 用于启动时传递用户姓名
        public static final String EXTRA_USERNAME = "username";

        // 用于启动时传递消息
        public static final String EXTRA_MESSAGE = "message";

        // 用于启动时传递锚点
        public static final String EXTRA_ANCHOR = "anchor";

        // 用于启动时传递会话类型
        public static final String EXTRA_CHAT_TYPE = "chatType";

        // 用于启动时传递是否来自通知
        public static final String EXTRA_FROM_NOTIFICATION = "from_notification";

        // 用于创建群聊时传入群ID
        public static final String EXTRA_TEAM_ID = "teamId";

        // 用于创建群聊时传入群名称
        public static final String EXTRA_TEAM_NAME = "teamName";
    }

    /**
     * Request Code
     */
    public static final class RequestCode {

        // 预览照片
        public static final int PREVIEW = 1;

        // 相册
        public static final int GALLERY = 1;

        // 相机
        public static final int CAMERA = 2;

        // 分享位置
        public static final int LOCATION = 3;

        // 群聊时选择人
        public static final int SELECTOR_CONTACTS = 4;
    }

}
