package com.belrania.lanch.im.business.chat.attachment;

/**
 * Kinds of custom message; the value is the "type" field of the message's JSON payload.
 */
public enum CustomMsgTypeEnum {
    /** 位置 */
    location(1),
    /** 事件 */
    event(2),
    /** 隐患 */
    issue(3),
    /** 待办 */
    todo(4),
    /** 系统 */
    system(5),
    /** 分享 */
    share(6),
    /**
     * Values must stay unique: typeOfValue returns the first match.
     */
    unknown(-1);

    private final int value;

    CustomMsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CustomMsgTypeEnum typeOfValue(int value) {
        for (CustomMsgTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        // Any unmatched value, -1 included, maps here.
        return unknown;
    }
}
