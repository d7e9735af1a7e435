package com.lh;

import com.lh.kvlist.LhKVList;

import java.beans.PropertyChangeListener;

/**
 * 根对象接口，所有引入的接口都要继承这个接口。
 * 一些根对象的常用属性需要持久化的情况下也需要继承实现
 * */
public interface LhObject extends LhKVList, PropertyChangeListener {
}
