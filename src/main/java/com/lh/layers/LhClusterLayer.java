/*
 * Builds a list of this layer's placemarks from the array of ids returned by
 * SysUtil.sh.NativeGetClusterPoints, resolving each id through the id-to-feature map that
 * addFeature fills. The view id stored by the constructor and this layer's OBJECT_ID select what
 * is asked for.
 */
package com.lh.layers;

import com.lh.LhEarthSurfaceView;
import com.lh.features.renderable.LhPointPlacemark;
import com.lh.kvlist.LhKVKey;
import com.lh.lhearthandroidsdk.SysUtil;
import com.lh.util.Logging;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 聚合图层<br/>
 *
 */
public class LhClusterLayer extends LhLayer
{
    public LhClusterLayer()
    {
    }

    public LhClusterLayer(LhEarthSurfaceView earthSurfaceView)
    {
        if (null == earthSurfaceView)
        {
            String msg = Logging.getMessage("nullValue.LhEarthSurfaceViewIsNull");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }
        // This repeats LhLayer's null check instead of calling super(earthSurfaceView), so the
        // implicit super() runs the no-argument LhLayer constructor first.
        lhearthId = earthSurfaceView.getStringValue(LhKVKey.OBJECT_ID);

    }
    /**
     * 获取相应的聚合点的集合
     *
     * @return 聚合点集合
     */
    public List<LhPointPlacemark> getClusterPoints()
    {
        List<LhPointPlacemark> clusterPoints = new ArrayList<LhPointPlacemark>();
        
        // When SysUtil.IsshnNotNull() is false, the result is the empty list created above.
        if (SysUtil.IsshnNotNull())
        {
        	String[] clusterPtIds=SysUtil.sh.NativeGetClusterPoints(lhearthId, this.getStringValue(LhKVKey.OBJECT_ID));
        	
        	for(int i=0;i<clusterPtIds.length;i++)
            {
        		// An id that is absent from lhfeatureMap adds a null entry, and an id that maps to
        		// another feature type throws ClassCastException on this cast.
        		clusterPoints.add((LhPointPlacemark)lhfeatureMap.get(clusterPtIds[i]));
            }
            return clusterPoints;
        }
        return clusterPoints;
    }
}
