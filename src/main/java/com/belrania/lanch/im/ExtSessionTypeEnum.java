/*
 * Maps an integer session kind to ordinary messages or event sessions, so stored ints can be
 * turned back into enum constants.
 */
package com.belrania.lanch.im;

public enum ExtSessionTypeEnum {
    /**
     * 普通消息
     */
    MESSAGE(0),
    /**
     * 事件会话
     */
    EVENT(1);


    private int value;

    ExtSessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants in order. Unknown values fall back to MESSAGE, so typeOfValue(7) gives
     * MESSAGE and typeOfValue(1) gives EVENT.
     */
    public static ExtSessionTypeEnum typeOfValue(int value) {
        for (ExtSessionTypeEnum t : values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return MESSAGE;
    }
}
