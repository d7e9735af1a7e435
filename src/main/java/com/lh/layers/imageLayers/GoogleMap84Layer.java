/*
 * Hidden layer named GoogleMapLayer84 rather than its class name; LhLayerList registers it with
 * type code 12.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class GoogleMap84Layer extends LhLayer {

    public GoogleMap84Layer() {
        setName("GoogleMapLayer84");
        setHide(true);
    }

    public GoogleMap84Layer(LhEarthSurfaceView lhearth) {
        setName("GoogleMapLayer84");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
