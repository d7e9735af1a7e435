/*
 * Keeps a polyline as a list of coordinates, along with line style, label and dash settings, and
 * sends them to native code through SysUtil.sh. Most setters validate their input, store the
 * field, and call changeLayerProperty, which packs the coordinates into three parallel arrays and
 * sends them with every setting in one native call. They then pass a PropertyChangeEvent to
 * propertyChange. setDotLine and setDotCount only store their value, which reaches native code
 * with the next changeLayerProperty call made by another setter. Native calls run only when
 * SysUtil.IsshnNotNull() returns true, and highlighting goes out through its own native call.
 */
package com.lh.features.renderable;

import com.lh.LhEarthSurfaceView;
import com.lh.LhObjectImpl;
import com.lh.features.LhCoordinate;
import com.lh.features.LhFeature;
import com.lh.lhearthandroidsdk.SysUtil;
import com.lh.util.Logging;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线
 */
public class LhSurfacePolyline extends LhObjectImpl implements LhFeature {

    protected/** 透明度，取值是0.0到1.0范围 */
    double lineOpacity = 1;
    protected/** 线的颜色 */
    int lineColor = android.graphics.Color.rgb(255,0,0);
    protected/** 线的宽度 */
    double lineWidth = 2;

    /** 折线高亮显示 */
    protected boolean highlighted = false;

    /**
     * Stored by reference from the constructor or setCoordinates, so changes the caller makes to
     * the list appear in the next native update. Unlike the polygon's rings, it may be empty.
     */
    protected List<LhCoordinate> coordinates = new ArrayList<LhCoordinate>();

    /** 高亮颜色 */
    private int highlightColor = android.graphics.Color.rgb(255,255,255);
    /**
     * Label text and whether it is shown; both are sent with every changeLayerProperty call.
     */
    private boolean isShowLabel = false;
    private String label = "";
    private LhEarthSurfaceView lhearth = null;
    private String lhearthId = "";
    /**
     * Dash mode and dot count; their setters do not trigger a native update.
     */
    private boolean isDotLine=false;
    private int dotCount=50;

    /**
     * Only null is rejected, so an empty list is accepted. No native update is sent here; the
     * first one goes out when a setter calls changeLayerProperty.
     */
    public LhSurfacePolyline(LhEarthSurfaceView demo,List<LhCoordinate> poly)
    {
        if (poly == null)
        {
            String message = Logging.getMessage("nullValue.ArrayListIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        if (demo == null)
        {
            String message = Logging.getMessage("nullValue.LhEarthSurfaceViewIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        this.coordinates = poly;
        lhearth = demo;
        lhearthId = demo.getStringValue("LhEarth.kvkey.objectId");
    }

    /**
     * Without a view, lhearthId keeps its initial value for this polyline's native calls.
     */
    public LhSurfacePolyline(List<LhCoordinate> poly)
    {
        if (poly == null)
        {
            String message = Logging.getMessage("nullValue.ArrayListIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        this.coordinates = poly;
    }

    /**
     * 获取折线的透明度
     * @return
     */
    public double getLineOpacity()
    {
        return lineOpacity;
    }

    /**
     * 设置折线的透明度
     * @param lineOpacity
     */
    public void setLineOpacity(double lineOpacity)
    {
        // The range is inclusive, so 0.0 and 1.0 are accepted while 1.5 or -0.2 throw before the
        // field changes.
        if (1 < lineOpacity || lineOpacity < 0)
        {
            String message = Logging.getMessage("illegalValue.lineOpacityIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        double oldValue = this.lineOpacity;
        this.lineOpacity = lineOpacity;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "LineOpacity", oldValue, lineOpacity));
    }

    /**
     * 获取折线的颜色
     * @return
     */
    public int getLineColor()
    {
        return lineColor;
    }

    /**
     * 设置折线的颜色
     * @param lineColor
     */
    public void setLineColor(int lineColor)
    {
        int oldValue = this.lineColor;
        this.lineColor = lineColor;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "LineColor", oldValue, lineColor));
    }

    /**
     * 获取折线的宽度
     * @return
     */
    public double getLineWidth()
    {
        return lineWidth;
    }

    /**
     * 设置折线的宽度
     * @param lineWidth
     */
    public void setLineWidth(double lineWidth)
    {
        // Zero and negative widths are rejected before the field is touched, leaving the previous
        // width in place.
        if (lineWidth <= 0)
        {
            String message = Logging.getMessage("illegalValue.LineWidthIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        double oldValue = this.lineWidth;
        this.lineWidth = lineWidth;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "LineWidth", oldValue, lineWidth));
    }

    /**
     * The list replaces the current one as given, and the full state is resent; no event is raised
     * for this change.
     */
    public void setCoordinates(List<LhCoordinate> coordinates)
    {
        this.coordinates = coordinates;
        changeLayerProperty();
    }

    /**
     * 获取折线坐标集合
     * @return
     */
    public List<LhCoordinate> getCoordinates()
    {
        return this.coordinates;
    }

    /**
     * 返回折线的长度
     * @return 折线的长度
     */
    public double getLenght()
    {
        // A length needs at least two points, so with zero or one point, or when IsshnNotNull() is
        // false, the result is 0.0. The points are split into three parallel arrays in which index
        // i holds point i.
        if (SysUtil.IsshnNotNull() && this.getCoordinates().size() > 1)
        {
            double[] latitude = new double[this.getCoordinates().size()];
            double[] longitude = new double[this.getCoordinates().size()];
            double[] elevation = new double[this.getCoordinates().size()];
            for (int i = 0; i < this.getCoordinates().size(); i++)
            {
                latitude[i] = this.getCoordinates().get(i).getLatitude();
                longitude[i] = this.getCoordinates().get(i).getLongitude();
                elevation[i] = this.getCoordinates().get(i).getElevation();
            }

            return SysUtil.sh.NativeGetPolylineLenght(lhearthId, this.getStringValue("LhEarth.kvkey.objectId"), latitude,
                    longitude, elevation);
        }
        else
            return 0.0;
    }

    @Override
    public boolean isHighlighted()
    {
        return this.highlighted;
    }

    @Override
    public void setHighlighted(boolean highlighted)
    {
        // When IsshnNotNull() is false the field is not updated and no event is raised, unlike the
        // other setters, which store their value either way.
        if (SysUtil.IsshnNotNull())
        {
            boolean oldValue = this.highlighted;
            this.highlighted = highlighted;
            SysUtil.sh.NativeChangeHighlightedProperty(lhearthId, this.getStringValue("LhEarth.kvkey.objectId"),
                    highlighted);
            this.propertyChange(new PropertyChangeEvent(this, "Highlighted", oldValue, highlighted));
        }
    }

    /** 获得高亮颜色 */
    public int getHighlightColor()
    {
        return highlightColor;
    }

    /** 设置高亮颜色 */
    public void setHighlightColor(int highlightColor)
    {
        int oldValue = this.highlightColor;
        this.highlightColor = highlightColor;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "HighlightColor", oldValue, highlightColor));
    }

    /**
     * 获取折线标签是否显示
     * @return
     */
    public boolean isShowLabel()
    {
        return this.isShowLabel;
    }

    /**
     * 设置折线是否显示标签
     * @param isShowLabel
     */
    public void setShowLabel(boolean isShowLabel)
    {
        // Like the other setters, the value is stored before changeLayerProperty, so the native
        // call sees the new flag.
        boolean oldValue = this.isShowLabel;
        this.isShowLabel = isShowLabel;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "isShowLabel", oldValue, isShowLabel));
    }

    /**
     * 获取折线标签
     * @return
     */
    public String getLabel()
    {
        return this.label;
    }

    /**
     * 设置折线标签
     * @param label
     */
    public void setLabel(String label)
    {
        String oldValue = this.label;
        this.label = label;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "label", oldValue, label));
    }
    
    /** 获取该折线是否为虚线，默认为false */
    public boolean isDotLine ()
    {
        return isDotLine;
    }

    /** 设置该折线是否为虚线，默认为false */
    public void setDotLine (boolean isDotLine)
    {
        // The value is only stored: no native call and no event are made, so it takes effect on
        // the next changeLayerProperty triggered elsewhere.
        this.isDotLine = isDotLine;
    }

    /** 在设置显示虚线模式下,获取虚线点的数量,默认是50 */
    public int getDotCount ()
    {
        return dotCount;
    }

    /** 在设置显示虚线模式下,设置虚线点的数量,默认是50 */
    public void setDotCount (int dotCount)
    {
        // No range check is made, and like setDotLine this only stores the value without sending
        // it.
        this.dotCount = dotCount;
    }

    protected void changeLayerProperty()
    {
        if (SysUtil.IsshnNotNull())
        {
            // The arrays are rebuilt on every call so their length matches the current list; an
            // empty list sends three empty arrays.
            double[] latitude = new double[this.getCoordinates().size()];
            double[] longitude = new double[this.getCoordinates().size()];
            double[] elevation = new double[this.getCoordinates().size()];
            for (int i = 0; i < this.getCoordinates().size(); i++)
            {
                latitude[i] = this.getCoordinates().get(i).getLatitude();
                longitude[i] = this.getCoordinates().get(i).getLongitude();
                elevation[i] = this.getCoordinates().get(i).getElevation();
            }

            // Sends the label and every style and flag value alongside the arrays, so each call
            // carries the complete polyline state, including any dash settings stored since the
            // last update.
            SysUtil.sh.NativeChangeSurfacePolylineProperty(lhearthId, this.getStringValue("LhEarth.kvkey.objectId"),
                    this.getLabel(), this.getLineColor(), this.getHighlightColor(),this.getDotCount(),
                    this.getLineOpacity(), this.getLineWidth(),this.isHighlighted(),this.isShowLabel(),
                    this.isDotLine(), latitude, longitude, elevation);
        }
    }
}
