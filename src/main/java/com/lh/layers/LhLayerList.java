/*
 * Holds the layers of one earth view in a copy-on-write list and mirrors the add and remove
 * methods declared here into a native layer list through SysUtil.sh, keyed by the view's object id
 * and each layer's object id. Adding maps a layer's class to an integer type code; code 0 layers
 * are registered first and then have their features passed back through addFeature. Each change
 * publishes a "LhEarth.kvkey.Layers" property change, with a snapshot taken before the change as
 * the old value and the list itself as the new value. Key-value and listener methods forward to an
 * LhObjectImpl.
 */
package com.lh.layers;

import com.lh.LhEarthSurfaceView;
import com.lh.LhObject;
import com.lh.LhObjectImpl;
import com.lh.features.LhFeature;
import com.lh.kvlist.LhKVList;
import com.lh.layers.imageLayers.BingMapAerialLayer;
import com.lh.layers.imageLayers.BingMapAerialWithLabelsLayer;
import com.lh.layers.imageLayers.BingMapRoadsLayer;
import com.lh.layers.imageLayers.GaoDeMapLayer;
import com.lh.layers.imageLayers.GaoDeRoadLayer;
import com.lh.layers.imageLayers.GoogleMap84Layer;
import com.lh.layers.imageLayers.GoogleMapLayer;
import com.lh.layers.imageLayers.GoogleRoadLayer;
import com.lh.layers.imageLayers.OSMCycleLayer;
import com.lh.layers.imageLayers.TencentRoadLayer;
import com.lh.layers.imageLayers.TiandituImagesLayer;
import com.lh.layers.imageLayers.TiandituRoadsLayer;
import com.lh.layers.imageLayers.TiandituVectorLayer;
import com.lh.layers.imageLayers.TiandituVectorRoadLayer;
import com.lh.lhearthandroidsdk.SysUtil;
import com.lh.util.Logging;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Inherited mutators such as set or clear change only the Java list and make no native call.
 */
public class LhLayerList extends CopyOnWriteArrayList<LhLayer> implements LhObject {

    private static final long serialVersionUID = 4184747648743760318L;

    /**
     * Receives every LhObject call made on this list.
     */
    private LhObjectImpl lhobj = new LhObjectImpl(this);

    private LhEarthSurfaceView lhearth = null;
    /**
     * Sent as the first argument of each native call; lists built by the copy constructors keep
     * the initial value.
     */
    private String lhearthId = "";

    /**
     * A null view is logged and rejected before any state is set; the view's id is read once,
     * here.
     */
    public LhLayerList(LhEarthSurfaceView lhearth) {
        super();

        if (lhearth == null) {
            String message = Logging.getMessage("nullValue.LhEarthSurfaceViewIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        this.lhearth = lhearth;
        lhearthId = lhearth.getStringValue("LhEarth.kvkey.objectId");
    }

    /**
     * These fill the list without going through the add override, so they make no native calls;
     * makeShallowCopy relies on this.
     */
    public LhLayerList(Collection<? extends LhLayer> lhLayers) {
        super(lhLayers);
    }

    public LhLayerList(LhLayer[] lhLayers) {
        super(lhLayers);
    }

    /**
     * The snapshot is taken before super.add, so the old value lacks the new layer. The listener
     * and event follow only if native registration succeeds; if it fails, or IsshnNotNull() is
     * false, the layer still stays in the Java list and true is returned.
     */
    public boolean add(LhLayer lhLayer) {
        if (lhLayer == null) {
            String message = Logging.getMessage("nullValue.LayerIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        LhLayerList oldValue = this.makeShallowCopy(this);
        boolean added = super.add(lhLayer);
        if (added && addLayer(lhLayer)) {
            lhLayer.addPropertyChangeListener(this);
            this.firePropertyChange("LhEarth.kvkey.Layers", oldValue, this);
        }
        return added;
    }

    /**
     * Tests classes in a fixed order and returns the first match: a TencentRoadLayer gives 15, and
     * a layer of no listed class gives 0. A subclass of LhTiledImageLayer gets 8 unless an earlier
     * test matches. addAll repeats this chain, so a change to one must be made to both.
     */
    private int getLayerType(LhLayer lhLayer){
        int layerType = 0;
        if ((lhLayer instanceof TiandituImagesLayer) == true) {
            layerType = 1;
        } else if ((lhLayer instanceof TiandituRoadsLayer) == true) {
            layerType = 2;
        } else if ((lhLayer instanceof BingMapAerialLayer) == true) {
            layerType = 3;
        } else if ((lhLayer instanceof BingMapAerialWithLabelsLayer) == true) {
            layerType = 4;
        } else if ((lhLayer instanceof BingMapRoadsLayer) == true) {
            layerType = 5;
        } else if ((lhLayer instanceof OSMCycleLayer) == true) {
            layerType = 6;
        } else if ((lhLayer instanceof LhCompassLayer) == true) {
            layerType = 7;
        } else if ((lhLayer instanceof LhTiledImageLayer) == true) {
            layerType = 8;
        } else if ((lhLayer instanceof GaoDeMapLayer) == true) {
            layerType = 9;
        } else if ((lhLayer instanceof GaoDeRoadLayer) == true) {
            layerType = 10;
        } else if ((lhLayer instanceof GoogleMapLayer) == true) {
            layerType = 11;
        } else if ((lhLayer instanceof GoogleMap84Layer) == true) {
            layerType = 12;
        } else if ((lhLayer instanceof LhWMSTiledImageLayer) == true) {
            layerType = 13;
        } else if ((lhLayer instanceof GoogleRoadLayer) == true) {
            layerType = 14;
        } else if ((lhLayer instanceof TencentRoadLayer) == true) {
            layerType = 15;
        } else if ((lhLayer instanceof TiandituVectorLayer) == true) {
            layerType = 16;
        } else if ((lhLayer instanceof TiandituVectorRoadLayer) == true) {
            layerType = 17;
        } else if ((lhLayer instanceof LhClusterLayer) == true) {
            layerType = 18;
        }
        return layerType;
    }

    /**
     * Non-zero codes go straight to NativeLhLayerListAdd with the layer's id, source, name, flags
     * and view-distance range; code 0 goes through addLyr.
     */
    private boolean addLayer(LhLayer lhLayer) {
        if (SysUtil.IsshnNotNull() == false) {
            return false;
        }
        int layerType = getLayerType(lhLayer);
        if (layerType == 0)//custom layer: register natively, then add its features
        {
            return addLyr(lhLayer);
        }
        return SysUtil.sh.NativeLhLayerListAdd(lhearthId, lhLayer.getStringValue("LhEarth.kvkey.objectId"), lhLayer.getSource(), lhLayer.getName(), layerType, lhLayer.isEnabled(), lhLayer.isPickable(), lhLayer.isHide(), lhLayer.getMaxViewDistance(), lhLayer.getMinViewDistance());
    }

    /**
     * Features are passed to addFeature only after registration under code 0 succeeds; a failed
     * registration returns false and passes none.
     */
    private boolean addLyr(LhLayer lhLayer) {
        if (SysUtil.IsshnNotNull() == false) {
            return false;
        }
        if (SysUtil.sh.NativeLhLayerListAdd(lhearthId, lhLayer.getStringValue("LhEarth.kvkey.objectId"), lhLayer.getSource(), lhLayer.getName(), 0, lhLayer.isEnabled(), lhLayer.isPickable(), lhLayer.isHide(), lhLayer.getMaxViewDistance(), lhLayer.getMinViewDistance())) {
            for (LhFeature feature : lhLayer.getLhfeatures()) {
                lhLayer.addFeature(feature);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false without touching the list when IsshnNotNull() is false. Otherwise the whole
     * collection enters the Java list in one step, and then each layer is registered in collection
     * order.
     */
    public boolean addAll(List<? extends LhLayer> c) {
        if (SysUtil.IsshnNotNull() == false) {
            return false;
        }
        LhLayerList oldValue = this.makeShallowCopy(this);
        boolean added = super.addAll(c);

        boolean nativeAddOk = false;
        for (LhLayer lhLayer : c) {
            int layerType = 0;
            if ((lhLayer instanceof TiandituImagesLayer) == true) {
                layerType = 1;
            } else if ((lhLayer instanceof TiandituRoadsLayer) == true) {
                layerType = 2;
            } else if ((lhLayer instanceof BingMapAerialLayer) == true) {
                layerType = 3;
            } else if ((lhLayer instanceof BingMapAerialWithLabelsLayer) == true) {
                layerType = 4;
            } else if ((lhLayer instanceof BingMapRoadsLayer) == true) {
                layerType = 5;
            } else if ((lhLayer instanceof OSMCycleLayer) == true) {
                layerType = 6;
            } else if ((lhLayer instanceof LhCompassLayer) == true) {
                layerType = 7;
            } else if ((lhLayer instanceof LhTiledImageLayer) == true) {
                layerType = 8;
            } else if ((lhLayer instanceof GaoDeMapLayer) == true) {
                layerType = 9;
            } else if ((lhLayer instanceof GaoDeRoadLayer) == true) {
                layerType = 10;
            } else if ((lhLayer instanceof GoogleMapLayer) == true) {
                layerType = 11;
            } else if ((lhLayer instanceof GoogleMap84Layer) == true) {
                layerType = 12;
            } else if ((lhLayer instanceof LhWMSTiledImageLayer) == true) {
                layerType = 13;
            } else if ((lhLayer instanceof GoogleRoadLayer) == true) {
                layerType = 14;
            } else if ((lhLayer instanceof TencentRoadLayer) == true) {
                layerType = 15;
            } else if ((lhLayer instanceof TiandituVectorLayer) == true) {
                layerType = 16;
            } else if ((lhLayer instanceof TiandituVectorRoadLayer) == true) {
                layerType = 17;
            } else if ((lhLayer instanceof LhClusterLayer) == true) {
                layerType = 18;
            }

            nativeAddOk = SysUtil.sh.NativeLhLayerListAdd(lhearthId, lhLayer.getStringValue("LhEarth.kvkey.objectId"), lhLayer.getSource(), lhLayer.getName(), layerType, lhLayer.isEnabled(), lhLayer.isPickable(), lhLayer.isHide(), lhLayer.getMaxViewDistance(), lhLayer.getMinViewDistance());

            if (layerType == 0 && nativeAddOk)//add features for custom layers
            {
                for (LhFeature feature : lhLayer.getLhfeatures()) {
                    lhLayer.addFeature(feature);
                }
            }
        }
        if (added && nativeAddOk) {
            this.firePropertyChange("LhEarth.kvkey.Layers", oldValue, this);
        }
        return added;
    }

    /**
     * Takes an LhLayer, so a call with an LhLayer-typed argument binds here rather than to
     * remove(Object). The IsshnNotNull check runs first, so while it fails even null returns
     * quietly. The layer classes in these files start hidden, so they stay put here unless hide is
     * later cleared.
     */
    public void remove(LhLayer lhLayer) {
        if (SysUtil.IsshnNotNull() == false) {
            return;
        }
        if (lhLayer == null) {
            String message = Logging.getMessage("nullValue.LayerIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        if (this.contains(lhLayer) == false)
            return;
        if (lhLayer.isHide() == true)//hide图层禁止删除
            return;

        // The snapshot comes before removal, so the old value still holds the layer; the event
        // fires whatever the native call returns.
        LhLayerList oldValue = this.makeShallowCopy(this);
        lhLayer.removePropertyChangeListener(this);
        super.remove(lhLayer);
        SysUtil.sh.NativeLhLayerListRemove(lhearthId, lhLayer.getStringValue("LhEarth.kvkey.objectId"));
        this.firePropertyChange("LhEarth.kvkey.Layers", oldValue, this);
    }

    /**
     * Detaches every layer, hidden ones included. retainAll with an empty list clears the Java
     * list and returns false if it was already empty; then && skips the native call and no event
     * fires.
     */
    public boolean removeAll() {
        if (SysUtil.IsshnNotNull() == false) {
            return false;
        }
        for (LhLayer lhLayer : this) {
            lhLayer.removePropertyChangeListener(this);
        }
        LhLayerList oldValue = this.makeShallowCopy(this);
        boolean removed = super.retainAll(new ArrayList<LhLayer>());

        if (removed && SysUtil.sh.NativeLhLayerListRemoveAll(lhearthId)) {
            this.firePropertyChange("LhEarth.kvkey.Layers", oldValue, this);
        }
        return removed;
    }

    /**
     * The new list holds the same layer objects, and later changes to this list do not show in it.
     */
    private LhLayerList makeShallowCopy(LhLayerList lhLayers) {
        return new LhLayerList(lhLayers);
    }

    /**
     * This list keeps no key-value state of its own.
     */
    public Object getValue(String key){
        return lhobj.getValue(key);
    }
    public String getStringValue(String key){
        return lhobj.getStringValue(key);
    }
    public Object setValue(String key, Object value){
        return lhobj.setValue(key, value);
    }
    public Collection<Object> getValues(){
        return lhobj.getValues();
    }
    public LhKVList setValues(LhKVList values){
        return lhobj.setValues(values);
    }
    public Set<Map.Entry<String,Object>> getEntries(){
        return lhobj.getEntries();
    }
    public boolean hasKey(String key){
        return lhobj.hasKey(key);
    }
    public Object removeKey(String key){
        return lhobj.removeKey(key);
    }
    public LhKVList copy(){
        return lhobj.copy();
    }
    public LhKVList clearList(){
        return lhobj.clearList();
    }

    public void addPropertyChangeListener(String propName, PropertyChangeListener listener){
        lhobj.addPropertyChangeListener(propName, listener);
    }
    public void removePropertyChangeListener(String propName, PropertyChangeListener listener){
        lhobj.removePropertyChangeListener(propName, listener);
    }
    public void addPropertyChangeListener(PropertyChangeListener listener){
        lhobj.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener){
        lhobj.removePropertyChangeListener(listener);
    }
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue){
        lhobj.firePropertyChange(propertyName, oldValue, newValue);
    }
    public void firePropertyChange(PropertyChangeEvent event){
        lhobj.firePropertyChange(event);
    }
    /**
     * Gets events from each layer that add subscribed this list to, and hands them to lhobj.
     */
    public void	propertyChange(PropertyChangeEvent evt){
        lhobj.propertyChange(evt);
    }
}
