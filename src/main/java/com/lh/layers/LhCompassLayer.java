/*
 * A layer preset as a hidden compass layer, with fixed name, hidden flag and object id; the second
 * constructor also binds the view's id.
 */
package com.lh.layers;

import com.lh.LhEarthSurfaceView;
import com.lh.kvlist.LhKVKey;

/**
 * 指南针图层
 */
public class LhCompassLayer extends LhLayer
{
    public LhCompassLayer()
    {
        this.setName("Compass");
        this.setHide(true);
        this.setValue(LhKVKey.OBJECT_ID, LhKVKey.COMPASS_ID);

    }


    public LhCompassLayer(LhEarthSurfaceView earthSurfaceView)
    {
        this.setName("Compass");
        this.setHide(true);
        this.setValue(LhKVKey.OBJECT_ID, LhKVKey.COMPASS_ID);
        // This runs after setName and setHide, which have already called changeLayerProperty with
        // the previous id.
        this.setLhearthId(earthSurfaceView.getStringValue(LhKVKey.OBJECT_ID));
    }
}
