/*
 * Defines a single shared string key, "content".
 */
package com.belrania.lanch.rl.share.guide.mode;

public class GuidConstant {
    public static final String KEY_GUID_CONTENT = "content";
}
