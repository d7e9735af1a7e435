/*
 * Describes a WMS tiled image layer by a source string and a name; it starts hidden and maps to
 * type code 13 in LhLayerList.
 */
package com.lh.layers;

import com.lh.LhEarthSurfaceView;

public class LhWMSTiledImageLayer extends LhLayer {

    public LhWMSTiledImageLayer(String source, String name) {
        setName(name);
        setSource(source);
        setHide(true);
    }

    public LhWMSTiledImageLayer(LhEarthSurfaceView lhearth, String source, String name) {
        setName(name);
        setSource(source);
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
