/*
 * Stores string-keyed values in a HashMap guarded by this object's monitor and hands listener
 * registration and event firing to a PropertyChangeSupport. Value methods are synchronized;
 * listener methods are not, because PropertyChangeSupport handles its own thread safety. Changing
 * a value never fires an event, so callers fire one themselves when listeners must hear of it.
 */
package com.lh.kvlist;

import com.lh.util.Logging;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * LhKVList接口实现类：键值保存在Map中，属性变更事件由PropertyChangeSupport派发。
 * 事件源为构造时传入的对象（如LhLayerList传入自身），未传入时为本对象。
 */
public class LhKVListImpl implements LhKVList {

    private final Map<String, Object> kvList = new HashMap<String, Object>();

    /**
     * Created once in the constructor, so the event source cannot be changed later.
     */
    private final PropertyChangeSupport changeSupport;

    public LhKVListImpl() {
        // Passing null makes this object the event source.
        this(null);
    }

    public LhKVListImpl(Object eventListenerParent) {
        this.changeSupport = new PropertyChangeSupport(eventListenerParent != null ? eventListenerParent : this);
    }

    @Override
    public synchronized Object getValue(String key) {
        if (key == null) {
            String msg = Logging.getMessage("nullValue.KeyIsNull");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }
        return kvList.get(key);
    }

    @Override
    public String getStringValue(String key) {
        Object value = getValue(key);
        // A missing key and a key stored with null both give null; otherwise toString is used, so
        // an Integer 5 gives "5".
        return value != null ? value.toString() : null;
    }

    @Override
    public synchronized boolean hasKey(String key) {
        // Unlike getValue, this tells a key mapped to null apart from an absent key, and a null
        // key simply returns false.
        return kvList.containsKey(key);
    }

    @Override
    public synchronized Object setValue(String key, Object value) {
        if (key == null) {
            String msg = Logging.getMessage("nullValue.KeyIsNull");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }
        // Returns the previous value, or null when the key was new or held null.
        return kvList.put(key, value);
    }

    @Override
    public synchronized LhKVList setValues(LhKVList list) {
        if (list == null) {
            String msg = Logging.getMessage("nullValue.LhKVListIsNull");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }
        // Keys in the given list overwrite ours, and keys only here stay. Passing this list itself
        // works, because getEntries returns a copy.
        for (Map.Entry<String, Object> entry : list.getEntries()) {
            kvList.put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    @Override
    public synchronized Object removeKey(String key) {
        return kvList.remove(key);
    }

    @Override
    public synchronized LhKVList copy() {
        // The clone is built with the no-argument constructor, so its event source is the clone
        // itself and no listeners carry over. The values are shared, not copied.
        LhKVListImpl clone = new LhKVListImpl();
        clone.kvList.putAll(kvList);
        return clone;
    }

    @Override
    public synchronized LhKVList clearList() {
        kvList.clear();
        return this;
    }

    @Override
    public synchronized Collection<Object> getValues() {
        // A snapshot: changing the returned list leaves the map untouched.
        return new ArrayList<Object>(kvList.values());
    }

    @Override
    public synchronized Set<Map.Entry<String, Object>> getEntries() {
        // The entries belong to a copied map, so Entry.setValue on them changes only the copy.
        return new HashMap<String, Object>(kvList).entrySet();
    }

    @Override
    public void firePropertyChange(String propName, Object oldPropObj, Object newPropObj) {
        // PropertyChangeSupport sends nothing when old and new values are equal and non-null.
        changeSupport.firePropertyChange(propName, oldPropObj, newPropObj);
    }

    @Override
    public void firePropertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent == null) {
            String msg = Logging.getMessage("nullValue.PropertyChangeEventIsNull");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }
        // The event keeps its own source rather than this list's event source.
        changeSupport.firePropertyChange(propertyChangeEvent);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        changeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener propertyChangeListener) {
        changeSupport.addPropertyChangeListener(propertyName, propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        changeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener propertyChangeListener) {
        changeSupport.removePropertyChangeListener(propertyName, propertyChangeListener);
    }
}
