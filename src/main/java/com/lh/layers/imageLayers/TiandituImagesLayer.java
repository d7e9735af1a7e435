/*
 * Fixed-name layer that starts hidden and sets no source; it is the first class LhLayerList tests,
 * mapping to code 1.
 */
package com.lh.layers.imageLayers;

import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;

public class TiandituImagesLayer extends LhLayer {
    public TiandituImagesLayer() {
        setName("TiandituImagesLayer");
        setHide(true);
    }

    public TiandituImagesLayer(LhEarthSurfaceView lhearth) {
        setName("TiandituImagesLayer");
        setHide(true);
        setLhearthId(lhearth.getStringValue("LhEarth.kvkey.objectId"));
    }
}
