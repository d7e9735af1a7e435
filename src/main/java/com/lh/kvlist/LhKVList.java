package com.lh.kvlist;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 键值列表，支持属性变更事件
 */
public interface LhKVList
{
  /**
   * @param key key
   * @return 当前key的对象值
   */
  public Object getValue(String key);

  /**
   * @param key key
   * @return 对象String化格式
   */
  public String getStringValue(String key);

  /**
   * 是否包含key
   *
   * @param key 对应的key
   * @return 是否包含key
   */
  public boolean hasKey(String key);

  /**
   * 设置kv关系
   *
   * @param key   key值
   * @param value key对应的实例
   * @return 之前的值
   */
  public Object setValue(String key, Object value);

  /**
   * 批量设置K-V值
   *
   * @param kvList K-V关系lists
   * @return kv列表
   */
  public LhKVList setValues(LhKVList kvList);

  /**
   * 删除key
   *
   * @param key key
   * @return 删除前对应的object
   */
  public Object removeKey(String key);

  /**
   * 复制该列表
   */
  public LhKVList copy();

  /**
   * 清空列表
   */
  public LhKVList clearList();

  /**
   * @return 获取该类的对应的值列表
   */
  public Collection<Object> getValues();

  /**
   * Returns the key-value pairs as map entries, keyed by the same strings used with getValue and
   * setValue.
   */
  public Set<Map.Entry<String, Object>> getEntries();

  // ----------------------------------------------------------------------//
  // PropertyChanger
    /**
     * 改变指定属性
     *
     * @param propName   属性字段
     * @param oldPropObj 老对象
     * @param newPropObj 新对象
     */
    void firePropertyChange(String propName, Object oldPropObj, Object newPropObj);

    /**
     * Notifies registered listeners of a change to the {@link PropertyChangeEvent} of provided source and values.
     *
     * @param propertyChangeEvent Event containing the property name, old value, new value and source of the event.
     */
    void firePropertyChange(PropertyChangeEvent propertyChangeEvent);

    /**
     * Registers a listener that will be notified of property changes for all properties.
     *
     * @param propertyChangeListener Listener to notify of property changes to all properties.
     */
    void addPropertyChangeListener(PropertyChangeListener propertyChangeListener);

    /**
     * Registers a listener that will be notified of property changes for a particular named property.
     *
     * @param propertyName           Name of a property that will trigger notification to the
     *                               provided <code>propertyChangeListener</code>.
     * @param propertyChangeListener Listener to notify of property changes for the given
     *                               <code>propertyName</code>.
     */
    void addPropertyChangeListener(String propertyName, PropertyChangeListener propertyChangeListener);

    /**
     * Unregisters a previously registered listener.
     *
     * @param propertyChangeListener Listener to remove for all properties.
     */
    void removePropertyChangeListener(PropertyChangeListener propertyChangeListener);

    /**
     * Unregisters a previously registered listener for a particular property.
     *
     * @param propertyName           Name of the property for which to remove a listener.
     * @param propertyChangeListener Listener to remove for the given <code>propertyName</code>.
     */
    void removePropertyChangeListener(String propertyName, PropertyChangeListener propertyChangeListener);


}
