/*
 * Holds the styling, center and radius of a circle drawn on an earth surface view, and pushes the
 * full set to a native call whenever any of them changes. Each setter validates its input, stores
 * its field and calls changeLayerProperty, which reads all values back through the getters. The
 * style setters then fire a PropertyChangeEvent with old and new values, while setRadius and
 * setCenter fire none. Native calls are keyed by the view id captured at construction plus this
 * object's objectId string value, and are skipped when SysUtil.IsshnNotNull() returns false.
 */
package com.lh.features.renderable;

import android.graphics.Color;

import com.lh.LhEarthSurfaceView;
import com.lh.LhObjectImpl;
import com.lh.features.LhCoordinate;
import com.lh.features.LhFeature;
import com.lh.lhearthandroidsdk.SysUtil;
import com.lh.util.Logging;

import java.beans.PropertyChangeEvent;

public class LhSurfaceCircle extends LhObjectImpl implements LhFeature{
    // 矢量对象外面弧线宽度
    private double outLineWidth = 2.0f;
    // 内部透明度
    private double interiorOpacity = 1;
    // 内部颜色
    private int interiorColor = Color.rgb(192, 192, 192);
    // 外部边线颜色
    private int outLineColor = Color.rgb(255, 0, 0);
    // 外部边线透明度
    private double outLineOpacity = 1;
    // 是否高亮
    private boolean highlighted = false;
    // 半径
    private double radius = 1;
    // 中心点,经纬高
    private LhCoordinate center = LhCoordinate.fromDegrees(25.0046, 102.6567);
    // 高亮颜色
    private int highlightColor = Color.rgb(255, 255, 255);
    /**
     * This is set only by the three-argument constructor; the two-argument form keeps the initial
     * lhearthId for every push.
     */
    private LhEarthSurfaceView lhearth = null;
    private String lhearthId = "";

    /**
     * All three arguments are checked before any assignment, so a rejected call sends nothing to
     * the native side.
     */
    public LhSurfaceCircle(LhEarthSurfaceView lhearth,LhCoordinate centerPoint,double LhCircleRadius)
    {
        if (lhearth == null)
        {
            String message = Logging.getMessage("nullValue.LhEarthSurfaceViewIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        if (centerPoint == null)
        {
            String message = Logging.getMessage("nullValue.centerPointIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        if (LhCircleRadius <= 0)
        {
            String message = Logging.getMessage("illegalValue.radiusIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        // setCenter and setRadius each call changeLayerProperty, so the view and its id are set
        // first and those first pushes go out under the view's id.
        this.lhearth = lhearth;
        this.lhearthId = lhearth.getStringValue("LhEarth.kvkey.objectId");
        // This produces two pushes: the first carries the new center with the default radius of 1,
        // and the second carries both requested values.
        this.setCenter(centerPoint);
        this.setRadius(LhCircleRadius);
    }

    /**
     * Builds a circle with no view, so the pushes made by setCenter and setRadius here carry the
     * initial lhearthId.
     */
    public LhSurfaceCircle(LhCoordinate centerPoint,double LhCircleRadius)
    {
        if (centerPoint == null)
        {
            String message = Logging.getMessage("nullValue.centerPointIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        if (LhCircleRadius <= 0)
        {
            String message = Logging.getMessage("illegalValue.radiusIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        // The same two-push sequence as the other constructor applies: center first with radius 1,
        // then the requested radius.
        this.setCenter(centerPoint);
        this.setRadius(LhCircleRadius);
    }

    /**
     * 获取半径
     * @return
     */
    public double getRadius()
    {
        return this.radius;
    }

    /**
     * 设置半径
     * @param dRadius
     */
    public void setRadius(double dRadius)
    {
        // Only positive radii pass, so 0 or -1 throw before the field changes.
        if (dRadius <= 0)
        {
            String message = Logging.getMessage("illegalValue.radiusIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        // The value is stored and pushed, but no PropertyChangeEvent fires, unlike the style
        // setters.
        this.radius = dRadius;
        this.changeLayerProperty();
    }

    /**
     * 获取中心点 经纬高
     * @return
     */
    public LhCoordinate getCenter()
    {
        return this.center;
    }

    /**
     * 设置中心点 经纬高
     * @param coordinate
     */
    public void setCenter(LhCoordinate coordinate)
    {
        if (coordinate == null)
        {
            String message = Logging.getMessage("nullValue.CoordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        // Unlike LhSurfaceArrow.setCenterCoordinate, the new center is pushed at once, though no
        // event fires.
        this.center = coordinate;
        this.changeLayerProperty();
    }

    /**
     * 获取外面弧线 宽度
     * @return
     */
    public double getOutLineWidth()
    {
        return this.outLineWidth;
    }

    /**
     * 设置外面弧线 宽度
     * @param dWidth
     */
    public void setOutLineWidth(double dWidth)
    {
        if (dWidth <= 0)
        {
            String message = Logging.getMessage("illegalValue.outLineWidthIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        // The old value is saved for the event. The field is set before the push because
        // changeLayerProperty reads the getters.
        double dOldWidth = this.outLineWidth;
        this.outLineWidth = dWidth;
        this.changeLayerProperty();
        propertyChange(new PropertyChangeEvent(this,"OutLineWidth",dOldWidth,dWidth));
    }

    /**
     * 获取内部透明度
     * @return
     */
    public double getInteriorOpacity()
    {
        return this.interiorOpacity;
    }

    /**
     * 设置内部透明度
     * @param dOpacity
     */
    public void setInteriorOpacity(double dOpacity)
    {
        // Accepts the closed range 0 to 1: 0 and 1 pass, while 1.01 or -0.1 throw.
        if (1 < dOpacity || dOpacity < 0)
        {
            String message = Logging.getMessage("illegalValue.lineOpacityIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        double dOldOpacity = this.interiorOpacity;
        this.interiorOpacity = dOpacity;
        this.changeLayerProperty();
        propertyChange(new PropertyChangeEvent(this,"InteriorOpacity",dOldOpacity,dOpacity));
    }

    /**
     * 获取内部颜色
     * @return
     */
    public int getInteriorColor()
    {
        return this.interiorColor;
    }

    /**
     * 设置内部颜色
     * @param color
     */
    public void setInteriorColor(int color)
    {
        // Any packed ARGB int is accepted.
        int nOldColor = this.interiorColor;
        this.interiorColor = color;
        this.changeLayerProperty();
        propertyChange(new PropertyChangeEvent(this,"InteriorColor",nOldColor,color));
    }

    /**
     * 获取外面边线颜色
     * @return
     */
    public int getOutLineColor()
    {
        return this.outLineColor;
    }

    /**
     * 设置外面边线颜色
     * @param color
     */
    public void setOutLineColor(int color)
    {
        int nOldColor = this.outLineColor;
        this.outLineColor = color;
        this.changeLayerProperty();
        propertyChange(new PropertyChangeEvent(this,"OutLineColor",nOldColor,color));
    }

    /**
     * 获取外部透明度
     * @return
     */
    public double getOutLineOpacity()
    {
        return this.outLineOpacity;
    }

    /**
     * 设置外部透明度
     * @param dOpacity
     */
    public void setOutLineOpacity(double dOpacity)
    {
        // Uses the same inclusive 0 to 1 check as setInteriorOpacity, with its own message key.
        if (1 < dOpacity || dOpacity < 0)
        {
            String message = Logging.getMessage("illegalValue.outLineOpacityIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        double dOldOpacity = this.outLineOpacity;
        this.outLineOpacity = dOpacity;
        this.changeLayerProperty();
        propertyChange(new PropertyChangeEvent(this,"OutLineOpacity",dOldOpacity,dOpacity));
    }

    /**
     * 获取高亮颜色
     * @return
     */
    public int getHighlightColor()
    {
        return this.highlightColor;
    }

    /**
     * 设置高亮颜色
     * @param color
     */
    public void setHighlightColor(int color) {
        // There is no range check; the color is stored, pushed and then announced.
        int cOldHightColor = this.highlightColor;
        this.highlightColor = color;
        this.changeLayerProperty();
        propertyChange(new PropertyChangeEvent(this,"HighlightColor",cOldHightColor,color));
    }

    /**
     * Performs the same full push as the arrow's, with the radius added after the center string.
     */
    protected void changeLayerProperty()
    {
        if(!SysUtil.IsshnNotNull()){
            return;
        }
        SysUtil.sh.NativeChangeSurfaceCircleProperty(this.lhearthId,
                this.getStringValue("LhEarth.kvkey.objectId"),
                this.getInteriorColor(),
                this.getOutLineColor(),
                this.getHighlightColor(),
                this.getCenter().toString(),
                this.getRadius(),
                this.getOutLineWidth(),
                this.getInteriorOpacity(),
                this.getOutLineOpacity(),
                this.isHighlighted());
    }

    @Override
    public void setHighlighted(boolean bHighlight) {
        // Returns before storing the flag when the check fails, so highlighted keeps its old value
        // and no event fires.
        if(!SysUtil.IsshnNotNull()){
            return;
        }
        boolean bOldHight = this.highlighted;
        this.highlighted = bHighlight;
        // Uses the dedicated highlight call rather than the full property push.
        SysUtil.sh.NativeChangeHighlightedProperty(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"),this.highlighted);
        propertyChange(new PropertyChangeEvent(this,"Highlighted",bOldHight,bHighlight));
    }

    @Override
    public boolean isHighlighted() {
        return this.highlighted;
    }
}
