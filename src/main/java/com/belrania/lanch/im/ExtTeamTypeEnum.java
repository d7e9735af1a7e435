/*
 * Maps an integer team kind to Default or Event, so stored values convert back into constants.
 */
package com.belrania.lanch.im;

public enum ExtTeamTypeEnum {
    Default(0),
    Event(1);


    private int value;

    ExtTeamTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any value other than 0 or 1, such as -1, yields Default rather than null.
     */
    public static ExtTeamTypeEnum typeOfValue(int value) {
        for (ExtTeamTypeEnum t : values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return Default;
    }
}
