/*
 * Every instance gets a random UUID string stored under "LhEarth.kvkey.objectId" when it is built.
 * Property-change events are forwarded to the inherited firePropertyChange, and a null event is
 * logged and rejected with IllegalArgumentException.
 */
package com.lh;

import com.lh.kvlist.LhKVListImpl;
import com.lh.util.Logging;

import java.beans.PropertyChangeEvent;
import java.util.UUID;

/**
 * LhObject接口实现类
 * */
public class LhObjectImpl extends LhKVListImpl implements LhObject {
    /**
     * 构造器，需要初始化objectId属性
     * */
    public LhObjectImpl() {
        this.setValue("LhEarth.kvkey.objectId", UUID.randomUUID().toString());
    }

    /**
     * eventListenerParent goes to the superclass constructor before the id is stored.
     */
    public LhObjectImpl(Object eventListenerParent) {
        super(eventListenerParent);

        this.setValue("LhEarth.kvkey.objectId", UUID.randomUUID().toString());
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event == null) {
            String msg = Logging.getMessage("nullValue.EventIsNull");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }
        super.firePropertyChange(event);
    }
}
