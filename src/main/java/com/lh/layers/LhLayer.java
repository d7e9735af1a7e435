/*
 * A layer that keeps a list of features and an id-keyed map of them, and mirrors each change
 * through calls on SysUtil.sh that carry the view id (lhearthId) and this layer's OBJECT_ID.
 * addFeature, removeFeature and removeAllFeatures update the list and map, make the matching call,
 * then pass a "Count" PropertyChangeEvent to the inherited propertyChange. Display setters store
 * the field, resend the full property set through changeLayerProperty, then raise a named event.
 * Every call on SysUtil.sh is skipped when SysUtil.IsshnNotNull() is false, though setters still
 * update fields and raise events then.
 */
package com.lh.layers;

import com.lh.LhEarthSurfaceView;
import com.lh.LhObjectImpl;
import com.lh.features.LhCoordinate;
import com.lh.features.LhFeature;
import com.lh.features.renderable.LhPointPlacemark;
import com.lh.features.renderable.LhSurfaceArrow;
import com.lh.features.renderable.LhSurfaceCircle;
import com.lh.features.renderable.LhSurfacePolygon;
import com.lh.features.renderable.LhSurfacePolyline;
import com.lh.kvlist.LhKVKey;
import com.lh.lhearthandroidsdk.SysUtil;
import com.lh.util.Logging;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lh 图层<br/>
 */
public class LhLayer extends LhObjectImpl
{
    /**
     * 是否显示
     */
    protected boolean enabled = true;
    /**
     * 是否可以拾取点击事件
     */
    protected boolean pickable = false;
    /**
     * 图层名称
     */
    protected String name = "";

    /**
     * 数据源路径
     */
    protected String source = "";
    /**
     * 显示的最小阈值
     */
    protected double minViewDistance = -Double.MAX_VALUE;
    /**
     * 显示的最大阈值
     */
    protected double maxViewDistance = Double.MAX_VALUE;

    /**
     * 是否隐藏
     */
    protected boolean isHide = false;
    /**
     * 图层下聚集的要素
     */
    protected List<LhFeature> lhfeatures = new ArrayList<LhFeature>();
    
    /**
     * lh id
     */
    protected String lhearthId = "";
    
    /**
     * Maps each feature's OBJECT_ID string to the feature. It is filled by addFeature, pruned by
     * removeFeature and read by LhClusterLayer to turn ids back into placemarks; two features
     * sharing an id overwrite each other here while both stay in lhfeatures.
     */
    protected Map lhfeatureMap=new HashMap();

    /**
     * This leaves lhearthId empty until setLhearthId is called, as LhCompassLayer does.
     */
    public LhLayer()
    {
    }

    public LhLayer(LhEarthSurfaceView earthSurfaceView)
    {
        if (null == earthSurfaceView)
        {
            String msg = Logging.getMessage("nullValue.LhEarthSurfaceViewIsNull");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }
        // The view's id is copied once and then sent as the first argument of every later call on
        // SysUtil.sh.
        lhearthId = earthSurfaceView.getStringValue(LhKVKey.OBJECT_ID);

    }

    /**
     * 添加单个要素
     *
     * @param feature 要素
     * @return 是否添加成功
     */
    public boolean addFeature(LhFeature feature)
    {
    	// This stays false when the gate below is closed or when the feature type matches none of
    	// the typed branches.
    	boolean ret=false;
        // With the gate closed, the feature is neither checked nor stored, so even null returns
        // false without an exception.
        if (SysUtil.IsshnNotNull())
        {
        	if (feature == null)
            {
                String msg = Logging.getMessage("nullValue.LhFeatureIsNull");
                Logging.error(msg);
                throw new IllegalArgumentException(msg);
            }

            // The size is taken before adding so the Count event reports both sizes, for example 3
            // then 4.
            int oldCount = this.lhfeatures.size();
            // ArrayList.add returns true here, so a feature already present is appended again. The
            // list and map are updated before the call on SysUtil.sh, so both keep the feature
            // even when that call returns false.
            if (this.lhfeatures.add(feature))
            {
                //将要素放入Map，利用featureID快速检索对应的空间要素对象
            	this.lhfeatureMap.put(feature.getStringValue(LhKVKey.OBJECT_ID), feature);
            	
            	if (feature instanceof LhPointPlacemark)
                {
                    // The coordinate is sent as its toString() text, and the label placement flags
                    // follow in top, right, bottom, left order.
                    LhPointPlacemark pointPlacemark = (LhPointPlacemark) feature;
                    // Each typed branch fires the "Count" change event and returns right after its
                    // native call; the event below fires for feature types not handled here.
                    ret=SysUtil.sh.NativeAddPointPlaceMark(this.lhearthId, 
                    							   this.getStringValue(LhKVKey.OBJECT_ID),
                    							   pointPlacemark.getStringValue(LhKVKey.OBJECT_ID),
                    							   pointPlacemark.getCoordinate().toString(), 
                    							   pointPlacemark.getImagePath(), 
                    							   pointPlacemark.getLabelText(), 
                    							   pointPlacemark.getLabelColor(), 
                    							   pointPlacemark.getLabelBorderColor(), 
                    							   pointPlacemark.getLabelFontFamily(), 
                    							   pointPlacemark.getLabelOffset(),
                    							   pointPlacemark.isLabelInTop(),
                    							   pointPlacemark.isLabelInRight(),
                    							   pointPlacemark.isLabelInBottom(),
                    							   pointPlacemark.isLabelInLeft(),
                    							   pointPlacemark.getLabelFontSize(), 
                    							   pointPlacemark.isImageInCenter(), 
                    							   pointPlacemark.getScale(), 
                    							   pointPlacemark.getOpacity(), 
                    							   pointPlacemark.getHeadAngle(),
                    							   pointPlacemark.isHighlighted()
                    							   );
                    // This fires after the call, whatever it returned.
                    this.propertyChange(new PropertyChangeEvent(this, "Count", oldCount, this.lhfeatures.size()));
                    return ret;
                    
                } else if (feature instanceof LhSurfacePolyline)
                {
                    LhSurfacePolyline lhSurfacePolyline = (LhSurfacePolyline) feature;
                    
                    // These are three parallel arrays, so index i in each describes the same
                    // vertex; an empty coordinate list sends three empty arrays.
                    double[] latArr=new double[lhSurfacePolyline.getCoordinates().size()];
                    double[] lonArr=new double[lhSurfacePolyline.getCoordinates().size()];
                    double[] eleArr=new double[lhSurfacePolyline.getCoordinates().size()];
                    
                    for(int i=0;i<lhSurfacePolyline.getCoordinates().size();i++)
                    {
                    	latArr[i]=lhSurfacePolyline.getCoordinates().get(i).getLatitude();
                    	lonArr[i]=lhSurfacePolyline.getCoordinates().get(i).getLongitude();
                    	eleArr[i]=lhSurfacePolyline.getCoordinates().get(i).getElevation();
                    }

                    ret=SysUtil.sh.NativeAddSurfacePolyline(this.lhearthId, 
					    					   		this.getStringValue(LhKVKey.OBJECT_ID),
					    					   		lhSurfacePolyline.getStringValue(LhKVKey.OBJECT_ID),
					    					   		lhSurfacePolyline.getLabel(),
					    					   		lhSurfacePolyline.getLineColor(),
					    					   		lhSurfacePolyline.getHighlightColor(),
					    					   		lhSurfacePolyline.getDotCount(),
					    					   		lhSurfacePolyline.getLineOpacity(),
					    					   		lhSurfacePolyline.getLineWidth(),
					    					   		lhSurfacePolyline.isHighlighted(),
					    					   		lhSurfacePolyline.isShowLabel(),
					    					   		lhSurfacePolyline.isDotLine(), 
					    					   		latArr, 
					    					   		lonArr,
					    					   		eleArr
					    					   		);
                    this.propertyChange(new PropertyChangeEvent(this, "Count", oldCount, this.lhfeatures.size()));
                    return ret;
                } else if (feature instanceof LhSurfacePolygon)
                {
                	LhSurfacePolygon lhSurfacePolygon = (LhSurfacePolygon) feature;
                	
                	//***************填充边界串***********************************
                	String extBdry="";
                	// Points are written as lat,lon,ele text. In the outer ring (boundary 0) every
                	// point ends with ':'. Each later boundary is a hole whose points are joined
                	// by ':' and whose last point ends with ';', so holes [A,B] and [C] give
                	// "A:B;C;".
                	String holeBdry="";
                    // With no boundaries, both strings are sent empty.
                    for (int i=0;i<lhSurfacePolygon.getBoundaries().size();i++)
                    {
                    	if (i == 0)//外边界
                    	{
                    		for(LhCoordinate lhcd:lhSurfacePolygon.getBoundaries().get(i))
                    		{
                    			extBdry+=lhcd.getLatitude()+","+lhcd.getLongitude()+","+lhcd.getElevation()+":";
                    		}
                    	} 
                    	else//洞boundary
                    	{
                    		List<LhCoordinate> tmp=lhSurfacePolygon.getBoundaries().get(i);
                    		
                    		// The loop stops one point short so the last point can take the ';'
                    		// ring terminator instead of ':'.
                    		for(int j=0;j<tmp.size()-1;j++)
                    		{
                    			LhCoordinate lhcd=tmp.get(j);
                    			holeBdry+=lhcd.getLatitude()+","+lhcd.getLongitude()+","+lhcd.getElevation()+":";
                    		}
                    		// A hole with no points throws IndexOutOfBoundsException from get(-1),
                    		// after the feature is already in the list and map.
                    		LhCoordinate lhcd=tmp.get(tmp.size()-1);
                    		holeBdry+=lhcd.getLatitude()+","+lhcd.getLongitude()+","+lhcd.getElevation()+";";
                    	}
                    }
                    
                    // trim() removes only surrounding whitespace, so the trailing ':' and ';' stay
                    // in the strings sent.
                    ret=SysUtil.sh.NativeAddSurfacePolygon(this.lhearthId, 
					    				    	  this.getStringValue(LhKVKey.OBJECT_ID),
					    				    	  lhSurfacePolygon.getStringValue(LhKVKey.OBJECT_ID),
					    				    	  extBdry.trim(), 
					    				    	  holeBdry.trim(), 
					    				    	  lhSurfacePolygon.getInteriorColor(), 
					    				    	  lhSurfacePolygon.getOutLineColor(), 
					    				    	  lhSurfacePolygon.getHighlightColor(), 
					    				    	  lhSurfacePolygon.getOutLineWidth(), 
					    				    	  lhSurfacePolygon.getInteriorOpacity(), 
					    				    	  lhSurfacePolygon.getOutLineOpacity(), 
					    				    	  lhSurfacePolygon.isHighlighted()
					    				    	  );
                    this.propertyChange(new PropertyChangeEvent(this, "Count", oldCount, this.lhfeatures.size()));
                    return ret;
                } else if(feature instanceof LhSurfaceCircle)
                {
                	LhSurfaceCircle lhSurfaceCircle=(LhSurfaceCircle)feature;
                    // The centre is sent as toString() text and the radius as its own numeric
                    // argument.
                    ret=SysUtil.sh.NativeAddSurfaceCircle(this.lhearthId, 
    							        this.getStringValue(LhKVKey.OBJECT_ID),
    							        lhSurfaceCircle.getStringValue(LhKVKey.OBJECT_ID),
    							        lhSurfaceCircle.getCenter().toString(), 
    							        lhSurfaceCircle.getInteriorColor(), 
    							        lhSurfaceCircle.getOutLineColor(), 
    							        lhSurfaceCircle.getHighlightColor(),
    							        lhSurfaceCircle.getRadius(),
    							        lhSurfaceCircle.getOutLineWidth(), 
    							        lhSurfaceCircle.getInteriorOpacity(), 
    							        lhSurfaceCircle.getOutLineOpacity(), 
    							        lhSurfaceCircle.isHighlighted()
    							        );
                    this.propertyChange(new PropertyChangeEvent(this, "Count", oldCount, this.lhfeatures.size()));
                    return ret;
                } else if(feature instanceof LhSurfaceArrow)
                {
                	LhSurfaceArrow lhSurfaceArrow=(LhSurfaceArrow)feature;
                	// Only the arrow's centre coordinate is sent as geometry, as toString() text,
                	// together with its colours, outline width, opacities and highlight flag.
                	ret=SysUtil.sh.NativeAddSurfaceArrow(this.lhearthId, 
                						   		 this.getStringValue(LhKVKey.OBJECT_ID), 
                						   		 lhSurfaceArrow.getStringValue(LhKVKey.OBJECT_ID), 
                						   		 lhSurfaceArrow.getCenterCoordinate().toString(), 
                						   		 lhSurfaceArrow.getInteriorColor(), 
                						   		 lhSurfaceArrow.getOutLineColor(), 
                						   		 lhSurfaceArrow.getHighlightColor(), 
                						   		 lhSurfaceArrow.getOutLineWidth(), 
                						   		 lhSurfaceArrow.getInteriorOpacity(), 
                						   		 lhSurfaceArrow.getOutLineOpacity(), 
                						   		 lhSurfaceArrow.isHighlighted()
                						   		 );
                    this.propertyChange(new PropertyChangeEvent(this, "Count", oldCount, this.lhfeatures.size()));
                    return ret;
                }
            }
            // execute the property change
            this.propertyChange(new PropertyChangeEvent(this, "Count", oldCount, this.lhfeatures.size()));
        }
        // This returns false when the gate is closed, or after the fallback Count event when the
        // type matched no branch.
        return ret;

    }

    /**
     * 添加多个LhFeature
     *
     * @param lhfeatures 要素集合
     */
    public void addAllFeatures(List<? extends LhFeature> lhfeatures)
    {
        // Only a null list is rejected; null elements are skipped below.
        if (lhfeatures == null)
        {
            String msg = Logging.getMessage("nullValue.ArrayListIsNull");
            Logging.error(msg);
            throw new IllegalArgumentException(msg);
        }

        // Each element goes through addFeature, so one Count event is raised per element and its
        // boolean result is discarded; with the gate closed every element is a no-op.
        for (LhFeature lf : lhfeatures)
        {
            if (lf != null)
            {
                // addFeature puts the feature into the list itself
                this.addFeature(lf);
            }
        }
    }

    /**
     * 移除某个特征
     *
     * @param lhfeature 特征对象
     */
    public void removeFeature(LhFeature lhfeature)
    {
    	// With the gate closed nothing happens, not even the null check.
    	if(SysUtil.IsshnNotNull())
    	{
            if (lhfeature == null)
            {
                String msg = Logging.getMessage("nullValue.LhFeatureIsNullIsNull");
                Logging.error(msg);
                throw new IllegalArgumentException(msg);
            }

            int oldCount = this.lhfeatures.size();
            // List.remove matches by equals and drops only the first match, so a feature added
            // twice remains once in the list and stays visible there.
            boolean disableFeatureFlag = this.lhfeatures.remove(lhfeature);
            // The map entry is removed and the call is made only if the feature was found in the
            // list.
            if (disableFeatureFlag)
            {
            	this.lhfeatureMap.remove(lhfeature.getStringValue(LhKVKey.OBJECT_ID));
            	
            	SysUtil.sh.NativeRemoveFeature(this.lhearthId,
            						   this.getStringValue(LhKVKey.OBJECT_ID),
            						   lhfeature.getStringValue(LhKVKey.OBJECT_ID)
            						   );
            }

            // This is raised even when nothing was removed, with equal old and new counts.
            this.propertyChange(new PropertyChangeEvent(this, "Count", oldCount, this.lhfeatures.size()));
    	}
    }

    /**
     * 移除该图层下的要素
     */
    public void removeAllFeatures()
    {
    	if(SysUtil.IsshnNotNull())
    	{
    		// The size is taken before clearing so the event reports, for example, 5 then 0.
    		int oldCount = this.lhfeatures.size();
            this.lhfeatures.clear();
            
            if(this.lhfeatures.isEmpty())
            {
            	// Only the view id and this layer's OBJECT_ID are sent, with no per-feature ids.
            	SysUtil.sh.NativeRemoveAllFeatures(this.lhearthId, this.getStringValue(LhKVKey.OBJECT_ID));
            }
            
            this.propertyChange(new PropertyChangeEvent(this, "Count", oldCount, this.lhfeatures.size()));
    	}
       
    }

    /**
     * 是否显示
     *
     * @return 是否显示
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * 设置是否显示
     *
     * @param enabled 是否显示
     */
    public void setEnabled(boolean enabled)
    {
    	// The value is boxed so it can serve as the event's Object old value.
    	Boolean oldValue=this.enabled;
    	this.enabled = enabled;
    	// The field is stored first because changeLayerProperty reads every property through the
    	// getters and sends them all together.
    	this.changeLayerProperty();
    	// notify listeners
        this.propertyChange(new PropertyChangeEvent(this, "Enabled", oldValue, this.enabled));
    }

    /**
     * 是否可拾取
     *
     * @return 是否可拾取
     */
    public boolean isPickable()
    {
        return pickable;
    }

    /**
     * 设置是否可拾取
     *
     * @param pickable 是否可拾取
     */
    public void setPickable(boolean pickable)
    {
    	Boolean oldValue=this.pickable;
    	
    	this.pickable = pickable;
    	
    	// This follows the same order as setEnabled: store the value, resend all properties, then
    	// raise the event.
    	this.changeLayerProperty();
    	
    	// notify listeners
        this.propertyChange(new PropertyChangeEvent(this, "Pickable", oldValue, this.pickable));
    }

    /**
     * 获取名称
     *
     * @return 名称
     */
    public String getName()
    {
        return name;
    }

    /**
     * 设置图层名称
     *
     * @param name 名称
     */
    public void setName(String name)
    {
    	String oldName=this.name;
    	
        this.name = name;
        
        // Event names differ in case across setters ("Enabled", "Name", "minViewDistance",
        // "IsHide"), so listeners registered for one property must use the exact string.
        this.changeLayerProperty();
        
        // notify listeners
        this.propertyChange(new PropertyChangeEvent(this, "Name", oldName, this.name));
    }

    /**
     * 获取资源路径
     *
     * @return 资源路径
     */
    public String getSource()
    {
        return source;
    }

    /**
     * 设置资源路径
     *
     * @param source 资源路径
     */
    public void setSource(String source)
    {
        // Unlike the other setters, this only stores the value, with no changeLayerProperty call
        // and no event.
        this.source = source;
    }

    /**
     * 获取该图层有效显示的最小阈值
     *
     * @return 最小阈值
     */
    public double getMinViewDistance()
    {
        return minViewDistance;
    }

    /**
     * 设置该图层有效显示的最小阈值
     *
     * @param minViewDistance 最小阈值
     */
    public void setMinViewDistance(double minViewDistance)
    {
    	double oldMinViewDistance=this.minViewDistance;
    	this.minViewDistance = minViewDistance;
    	 // Both distances are sent together, so changing one resends the other as it stands.
    	 this.changeLayerProperty();
        // notify listeners
    	 this.propertyChange(new PropertyChangeEvent(this, "minViewDistance", oldMinViewDistance, this.minViewDistance));
    }

    /**
     * 获取该图层有效显示的最大阈值
     *
     * @return 最大阈值
     */
    public double getMaxViewDistance()
    {
        return maxViewDistance;
    }

    /**
     * 设置该图层有效显示的最大阈值
     *
     * @param maxViewDistance 最大阈值
     */
    public void setMaxViewDistance(double maxViewDistance)
    {
    	double oldMaxViewDistance=this.maxViewDistance;
    	this.maxViewDistance = maxViewDistance;
    	this.changeLayerProperty();
        // notify listeners
    	this.propertyChange(new PropertyChangeEvent(this, "maxViewDistance", oldMaxViewDistance, this.maxViewDistance));
    }

    /**
     * 是否隐藏
     *
     * @return 是否隐藏
     */
    public boolean isHide()
    {
        return isHide;
    }

    /**
     * 设置是否隐藏
     *
     * @param isHide 隐藏
     */
    public void setHide(boolean isHide)
    {
    	Boolean oldIsHide=this.isHide;
    	
        this.isHide = isHide;
        
        // The hidden flag is sent alongside enabled and pickable in every property update.
        this.changeLayerProperty();
        //发送属性改变消息
        this.propertyChange(new PropertyChangeEvent(this, "IsHide", oldIsHide, this.isHide));
    }

    /**
     * 获取图层包含的特征组
     *
     * @return 特征组
     */
    public List<LhFeature> getLhfeatures()
    {
        // This returns the live list itself, so adding or removing through it bypasses the map,
        // the calls on SysUtil.sh and the Count event.
        return lhfeatures;
    }
    
    protected void setLhearthId(String lhearthId)
    {
    	// This only sets the field; nothing is resent until the next call reads it.
    	this.lhearthId=lhearthId;
    }
    
    /**
     * 根据修改的信息,发送jni调用到后台改变显示
     */
    protected void changeLayerProperty()
    {
    	// With the gate closed, property changes stay in the fields only.
    	if(SysUtil.IsshnNotNull())
    	{
    		// The arguments go as view id, layer id, name, enabled, pickable, hide, then the
    		// maximum before the minimum distance, which is the reverse of the field order.
    		SysUtil.sh.NativeChangeLayerProperty(this.lhearthId, 
    									 this.getStringValue(LhKVKey.OBJECT_ID), 
    									 this.getName(), 
    									 this.isEnabled(),
    									 this.isPickable(),
    									 this.isHide(), 
    									 this.getMaxViewDistance(),
    									 this.getMinViewDistance()
					 					 );
    	}
    	 
    }
    
}
