package com.android.business.entity;

/**
 * Device families of the platform. Each family owns the range [begin, begin + 100): a device's
 * type code is its family's begin value plus its sub type (see DeviceCommFunc.covDeviceType).
 */
public enum DeviceType {
    /**
     * -1 marks an unknown type; parseToEnum gives it for negative codes and for codes of no
     * family.
     */
    DEV_TYPE_UNKNOWN(-1),
    DEV_TYPE_ENC_BEGIN(100),
    DEV_TYPE_DEC_BEGIN(200),
    DEV_TYPE_ALARM_BEGIN(300),
    DEV_TYPE_TVWALL_BEGIN(400),
    DEV_TYPE_BAYONET_BEGIN(500),
    DEV_TYPE_MATRIX_BEGIN(600),
    DEV_TYPE_IVS_BEGIN(700),
    DEV_TYPE_DOORCTRL_BEGIN(800),
    DEV_TYPE_PE_BEGIN(900),
    DEV_TYPE_VOICE_BEGIN(1000),
    DEV_TYPE_IP_BEGIN(1200),
    DEV_TYPE_MULTIFUNALARM_BEGIN(1300),
    DEV_TYPE_SLUICE_BEGIN(1400),
    DEV_TYPE_ELECTRIC_BEGIN(1500),
    DEV_TYPE_LED_BEGIN(1600),
    DEV_TYPE_PATROL_BEGIN(1700),
    DEV_TYPE_VIBRATIONFIBER_BEGIN(1800),
    DEV_TYPE_SENTRY_BOX_BEGIN(1900),
    DEV_TYPE_COURT_BEGIN(2000),
    DEV_TYPE_VIDEO_TALK_BEGIN(2100),
    DEV_TYPE_BROADCAST_BEGIN(2200),
    DEV_TYPE_VIDEO_RECORD_SERVER_BEGIN(2300),
    /**
     * The gap from 2400 to 3299 belongs to no family, so those codes parse as unknown.
     */
    DEV_TYPE_DISPATCHER_BEGIN(3300);

    /**
     * Width of each family's code range.
     */
    private static final int FAMILY_RANGE = 100;

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    public static int getIntValue(DeviceType type) {
        // A null type maps to -1, the unknown code.
        return type == null ? DEV_TYPE_UNKNOWN.value : type.value;
    }

    /**
     * The family whose range holds the code, e.g. 203 (decoder sub type 3) gives
     * DEV_TYPE_DEC_BEGIN; negative codes and codes of no family give DEV_TYPE_UNKNOWN.
     */
    public static DeviceType parseToEnum(int value) {
        if (value < 0) {
            return DEV_TYPE_UNKNOWN;
        }
        // Rounds down to the family start, e.g. 1234 - 34 = 1200 gives DEV_TYPE_IP_BEGIN; 1150
        // gives 1100, which no constant has.
        int begin = value - value % FAMILY_RANGE;
        for (DeviceType type : values()) {
            if (type.value == begin) {
                return type;
            }
        }
        return DEV_TYPE_UNKNOWN;
    }
}
