/*
 * Builds log tags by putting "LHBiz/" in front of a module name, and forwards debug and error
 * messages, optionally with a throwable, to RLLog.
 */
package com.belrania.lanch.rl.biz.base.util;

import com.belrania.lanch.rl.share.util.RLLog;

public class BizLogger {

    private static final  String TAG_PREFIX="LHBiz/" ;


    public static void debug(String module, String msg){
       RLLog.debug(getModuleTag(module),msg);
    }

    public static void error(String module, String msg){
        RLLog.error(getModuleTag(module),msg);
    }

    public static void error(String module,String msg, Throwable tr){
        RLLog.error(getModuleTag(module),msg,tr);

    }

    /**
     * A null or blank module yields just the prefix. For example, "  " gives "LHBiz/" and "map"
     * gives "LHBiz/map"; a non-blank module is appended untrimmed.
     */
    private static String getModuleTag(String module){
        if(module==null||module.trim().length()<=0)
            return TAG_PREFIX;
          return TAG_PREFIX+module;
    }
}
