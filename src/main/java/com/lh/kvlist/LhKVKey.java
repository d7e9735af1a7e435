package com.lh.kvlist;

/**
 * string keys used with LhKVList
*/
public interface LhKVKey
{
    /**
     * 对应的对象id(内部分配的值)
     */
    final static String OBJECT_ID = "LhEarth.kvkey.objectId";
    /*
     *包含图层
     */
    final static String LAYERS="LhEarth.kvkey.Layers";
    /**
     * 指南针的对象名称
     */
    final static String COMPASS_ID="LhEarth.kvkey.compass";

}
