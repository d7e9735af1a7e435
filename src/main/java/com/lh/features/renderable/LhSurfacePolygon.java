/*
 * Keeps a polygon as a list of coordinate rings, where ring 0 is the outer boundary and any later
 * rings are holes, together with outline, fill and highlight styling, and sends that state to
 * native code through SysUtil.sh. Most mutators validate their input, write the field, and call
 * changeLayerProperty, which turns all rings into strings and sends them with every style value in
 * a single native call. They then pass a PropertyChangeEvent to propertyChange. Native calls run
 * only when SysUtil.IsshnNotNull() returns true. Otherwise the setters still store their values,
 * but nothing is sent and getArea returns 0.0. Highlighting is the exception and goes out through
 * its own native call.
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
 * 创建多边形区域绘制的类，只用来绘制形状简单的面状图形
 */
public class LhSurfacePolygon extends LhObjectImpl implements LhFeature {

    /**
     * Style defaults apply until a setter replaces them; changeLayerProperty reads each one back
     * through its getter, so a subclass overriding a getter changes what is sent.
     */
    protected/** 多边形边线的宽度 */
    double outLineWidth = 2;
    protected/** 多边形内部透明度:0.0-1.0 */
    double interiorOpacity = 1;
    protected/** 多边形内部颜色 */
    int interiorColor = android.graphics.Color.rgb(192, 192, 192);
    protected/** 多边形边线颜色 */
    int outLineColor = android.graphics.Color.rgb(255, 0, 0);
    protected/** 多边形边线透明度:0.0-1.0 */
    double outLineOpacity = 1;

    /** 面区域高亮显示 */
    protected boolean highlighted = false;

    /**
     * Entry 0 is the outer ring and each later entry is a hole. Every constructor calls
     * setOuterBoundary, so the list holds at least one ring afterwards. The lists are stored as
     * passed, so later edits by the caller appear in the next native update.
     */
    protected List<List<LhCoordinate>> boundaries = new ArrayList<List<LhCoordinate>>();

    /** 高亮颜色 */
    private int highlightColor = android.graphics.Color.rgb(255, 255, 255);
    private LhEarthSurfaceView lhearth = null;
    /**
     * Sent as the first argument of every native call. The view-less constructor never assigns it,
     * so it keeps its initial value there.
     */
    private String lhearthId = "";


    /**
     * The boundary is checked before the view, so a null view with an empty list reports the
     * coordinate error. lhearthId is set before setOuterBoundary, so its native update goes out
     * with the view's id.
     */
    public LhSurfacePolygon(LhEarthSurfaceView demo, List<LhCoordinate> outBoundary)
    {
        if (outBoundary == null || outBoundary.size() == 0)
        {
            String message = Logging.getMessage("nullValue.coordinatesIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        if (demo == null)
        {
            String message = Logging.getMessage("nullValue.LhEarthSurfaceViewIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        lhearth = demo;
        lhearthId = demo.getStringValue("LhEarth.kvkey.objectId");
        this.setOuterBoundary(outBoundary);
    }

    /**
     * Without a view, lhearthId stays at its initial value for this polygon's native calls.
     */
    public LhSurfacePolygon(List<LhCoordinate> outBoundary)
    {
        if (outBoundary == null || outBoundary.size() == 0)
        {
            String message = Logging.getMessage("nullValue.coordinatesIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        this.setOuterBoundary(outBoundary);
    }

    /**
     * 设置多边形外边界经纬度和高度
     * @param outerBoundary
     */
    public void setOuterBoundary(List<LhCoordinate> outerBoundary)
    {
        if (outerBoundary == null || outerBoundary.size() == 0)
        {
            String message = Logging.getMessage("nullValue.coordinatesIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        // Replacing index 0 keeps any holes already added. On the first call from a constructor
        // the list is still empty, so the ring is appended and becomes index 0.
        if (this.boundaries.size() > 0)
        {
            this.boundaries.set(0, outerBoundary);
        }
        else
        {
            this.boundaries.add(outerBoundary);
        }

        this.changeLayerProperty();
    }

    /**
     * 内多边形
     * @param innerBoundary
     */
    public void addInnerBoundary(List<LhCoordinate> innerBoundary)
    {
        if (innerBoundary == null || innerBoundary.size() == 0)
        {
            String message = Logging.getMessage("nullValue.innerCoordinatesIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        // Holes are appended after the outer ring in the order they are added; changeLayerProperty
        // serializes them in that same order.
        this.boundaries.add(innerBoundary);

        this.changeLayerProperty();
    }

    /**
     * 获得多边形所有的边界点经纬度和高度
     * @return
     */
    public List<List<LhCoordinate>> getBoundaries()
    {
        return this.boundaries;
    }

    /**
     * 获得多边形外边界经纬度和高度
     * @return
     */
    public List<LhCoordinate> getOuterBoundary()
    {
        // The constructors guarantee at least one ring, so null only appears if the list returned
        // by getBoundaries was cleared.
        return this.boundaries.size() > 0 ? this.boundaries.get(0) : null;
    }

    /**
     * 获得多边形边线的宽度
     * @return
     */
    public double getOutLineWidth()
    {
        return outLineWidth;
    }

    /**
     * 设置多边形边线的宽度
     * @param outLineWidth
     */
    public void setOutLineWidth(double outLineWidth)
    {
        // Zero and negative widths are rejected before the field is touched, so a failed call
        // leaves the previous width in place.
        if (outLineWidth <= 0)
        {
            String message = Logging.getMessage("illegalValue.outLineWidthIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        // The old value is captured first so the event can carry both values; the native update is
        // sent before the event is raised.
        double oldValue = this.outLineWidth;
        this.outLineWidth = outLineWidth;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "OutLineWidth", oldValue, outLineWidth));
    }

    /**
     * 获得多边形内部透明度
     * @return
     */
    public double getInteriorOpacity()
    {
        return interiorOpacity;
    }

    /**
     * 设置多边形内部透明度
     * @param lineOpacity
     */
    public void setInteriorOpacity(double lineOpacity)
    {
        // Both ends of the range are accepted, so 0.0 and 1.0 pass while 1.01 or -0.1 throw and
        // leave the field unchanged.
        if (1 < lineOpacity || lineOpacity < 0)
        {
            String message = Logging.getMessage("illegalValue.lineOpacityIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        double oldValue = this.interiorOpacity;
        this.interiorOpacity = lineOpacity;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "InteriorOpacity", oldValue, lineOpacity));
    }

    /**
     * 获得多边形内部颜色
     * @return
     */
    public int getInteriorColor()
    {
        return interiorColor;
    }

    /**
     * 设置多边形内部颜色
     * @param interiorColor
     */
    public void setInteriorColor(int interiorColor)
    {
        int oldValue = this.interiorColor;
        this.interiorColor = interiorColor;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "InteriorColor", oldValue, interiorColor));
    }

    /**
     * 获得多边形外边界颜色
     * @return
     */
    public int getOutLineColor()
    {
        return outLineColor;
    }

    /**
     * 设置多边形外边界颜色
     * @param outLineColor
     */
    public void setOutLineColor(int outLineColor)
    {
        int oldValue = this.outLineColor;
        this.outLineColor = outLineColor;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "OutLineColor", oldValue, outLineColor));
    }

    /**
     * 获得多边形边线透明度
     * @return
     */
    public double getOutLineOpacity()
    {
        return outLineOpacity;
    }

    /**
     * 设置多边形边线透明度
     * @param outLineOpacity
     */
    public void setOutLineOpacity(double outLineOpacity)
    {
        // Same inclusive 0.0–1.0 check as setInteriorOpacity, rejected before any state changes.
        if (1 < outLineOpacity || outLineOpacity < 0)
        {
            String message = Logging.getMessage("illegalValue.outLineOpacityIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        double oldValue = this.outLineOpacity;
        this.outLineOpacity = outLineOpacity;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "OutLineOpacity", oldValue, outLineOpacity));
    }

    /**
     * 返回多边形的面积
     * @return 多边形的面积
     */
    public double getArea()
    {
        // Only the outer ring is serialized here, so holes are not passed to the native area call.
        // A three-point ring becomes three "latitude,longitude,elevation:" groups with a trailing
        // colon, the same format changeLayerProperty uses for the outer ring.
        if (SysUtil.IsshnNotNull() && this.boundaries.size() > 0)
        {
            List<LhCoordinate> points = this.getBoundaries().get(0);
            String polygonstring = "";
            for (LhCoordinate point : points)
            {
                polygonstring += point.getLatitude() + "," + point.getLongitude() + "," + point.getElevation() + ":";
            }

            return SysUtil.sh.NativeGetPolygonArea(lhearthId, this.getStringValue("LhEarth.kvkey.objectId"), polygonstring);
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
        // When IsshnNotNull() is false the field keeps its old value and no event is raised,
        // whereas the other setters store their value either way.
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
     * Both strings are rebuilt from scratch on each call and sent with all style values, so every
     * setter resends the full polygon state, not just the changed property.
     */
    protected void changeLayerProperty()
    {
        if (SysUtil.IsshnNotNull())
        {
            String outerpolygon = "";
            String holestring = "";
            for (int i = 0; i < this.getBoundaries().size(); i++)
            {
                // Every outer point, including the last, ends with ':'. For example, points A, B,
                // C become "A:B:C:", where each letter is a "latitude,longitude,elevation" triple.
                if (i == 0)
                {
                    List<LhCoordinate> points = this.getBoundaries().get(i);
                    for (LhCoordinate point : points)
                    {
                        outerpolygon += point.getLatitude() + "," + point.getLongitude() + "," + point.getElevation()
                                + ":";
                    }
                }
                else
                {
                    // 内边界之间以 ';' 分隔
                    List<LhCoordinate> points = this.getBoundaries().get(i);
                    // Every point but the last ends with ':' and the last ends with ';', so two
                    // holes of two points each become "p1:p2;q1:q2;". addInnerBoundary rejects
                    // empty rings, so points.size() - 1 is never negative for a hole added there.
                    for (int k = 0; k < points.size() - 1; k++)
                    {
                        LhCoordinate point = points.get(k);
                        holestring += point.getLatitude() + "," + point.getLongitude() + "," + point.getElevation()
                                + ":";
                    }
                    LhCoordinate point = points.get(points.size() - 1);
                    holestring += point.getLatitude() + "," + point.getLongitude() + "," + point.getElevation() + ";";
                }
            }

            // trim() removes only surrounding whitespace, so the trailing ':' and ';' separators
            // are sent exactly as built. With no holes the hole string is empty.
            SysUtil.sh.NativeChangeSurfacePolygonProperty(lhearthId,
                    this.getStringValue("LhEarth.kvkey.objectId"), this.getInteriorColor(), this.getOutLineColor(),
                    this.getHighlightColor(), outerpolygon.trim(), holestring.trim(), this.getOutLineWidth(),
                    this.getInteriorOpacity(), this.getOutLineOpacity(), this.isHighlighted());
        }
    }
}
