/*
 * Holds the display state of one icon-and-label marker and mirrors changes to native code. Most
 * setters store their value, then call changeLayerProperty, which sends the whole state in one
 * NativeChangePointPlaceMarkProperty call keyed by the view's objectId and this marker's objectId,
 * and only then fire a PropertyChangeEvent through the inherited propertyChange. setCoordinate
 * fires no event, and setHighlighted sends only its flag through NativeChangeHighlightedProperty.
 * Every native call is skipped while SysUtil.IsshnNotNull() returns false; ordinary setters still
 * update their fields then, but setHighlighted changes nothing.
 */
package com.lh.features.renderable;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;

import com.lh.LhEarthSurfaceView;
import com.lh.LhObjectImpl;
import com.lh.features.LhCoordinate;
import com.lh.features.LhFeature;
import com.lh.lhearthandroidsdk.SysUtil;
import com.lh.util.Logging;

import java.beans.PropertyChangeEvent;

/**
 * 用标记在地球上绘制图像。
 * 在地球上给定的位置显示图标，并可根据需要显示标签。
 */
public class LhPointPlacemark extends LhObjectImpl
        implements LhFeature {
    /**
     * Set by both constructors through setCoordinate, which rejects null. The reference itself is
     * kept, so edits made later on that LhCoordinate reach native code only when some setter here
     * next calls changeLayerProperty.
     */
    protected LhCoordinate coordinate = null;
    /**
     * These initial values are what the first changeLayerProperty call sends, because field
     * initializers run before a constructor body reaches setCoordinate.
     */
    protected String imagePath = "image/logo.jpg";
    protected String labelText = "我的点要素";
    protected Typeface labelFontFamily = Typeface.create(Typeface.SANS_SERIF,
            Typeface.NORMAL);
    protected float labelFontSize = 20.0f;
    protected int labelColor = Color.rgb(255, 255, 255);
    /**
     * getLabelBorderColor passes Integer.MAX_VALUE through unchanged, unlike labelColor, whose
     * getter maps that value to Color.BLACK.
     */
    protected int labelBorderColor = Integer.MAX_VALUE;
    protected Point labelOffset = new Point(0, 0);

    protected boolean imageInCenter = false;				//图像是否居中
    protected double scale = 1.0;						//图像的缩放比例
    protected boolean highlighted = false;
    protected double opacity = 1.0;						//图像的不透明度
    private LhEarthSurfaceView lhearth = null;
    /**
     * Sent as the first argument of every native call from this marker; the coordinate-only
     * constructor leaves it at this initial value.
     */
    private String lhearthId = "";

    protected double headAngle = 0;						//航向角
    protected boolean labelInTop = false;				//标签在顶部
    protected boolean labelInLeft = false;				//标签在左侧
    protected boolean labelInRight = false;				//标签在右侧
    protected boolean labelInBottom = false;				//标签在底部
    /**
     * 初始化一个点标记元素对象。
     *
     * @param lhearth     地球显示窗口
     * @param coordinate  要素的地理坐标
     * @throws IllegalArgumentException
     */
    public LhPointPlacemark(LhEarthSurfaceView lhearth, LhCoordinate coordinate) {
        // A null view is rejected before setCoordinate runs, so no native update is sent.
        if (lhearth == null) {
            String message = Logging.getMessage("nullValue.LhEarthSurfaceViewIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        this.lhearth = lhearth;
        lhearthId = lhearth.getStringValue("LhEarth.kvkey.objectId");
        // setCoordinate() calls changeLayerProperty(), so the id is assigned first and the first
        // native update goes out with the view's id.
        this.setCoordinate(coordinate);
    }
    /**
     * 初始化一个点标记元素对象。
     *
     * @param coordinate  要素的地理坐标
     * @throws IllegalArgumentException
     */
    public LhPointPlacemark(LhCoordinate coordinate) {
        // lhearthId keeps its field initializer here, so every native call from this marker
        // carries that value rather than a view's objectId.
        this.setCoordinate(coordinate);
    }

    /**
     * 设置点的坐标（经纬度，海拔）。
     *
     * @param coordinate  点的坐标（经纬度，海拔）
     * @throws IllegalArgumentException
     */
    public void setCoordinate(LhCoordinate coordinate) {
        // Unlike the other setters, no PropertyChangeEvent follows here; only the native state is
        // refreshed.
        if (coordinate == null) {
            String message = Logging.getMessage("nullValue.CoordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        this.coordinate = coordinate;
        changeLayerProperty();
    }

    /**
     * 获取点的坐标（经纬度，海拔）。
     *
     * @return 当前设置点的坐标（经纬度，海拔）。
     */
    public LhCoordinate getCoordinate() {
        return this.coordinate;
    }

    /**
     * 获取用于描述该地标的图像地址。
     *
     * @return 图片所在的位置信息。
     */
    public String getImagePath() {
        return this.imagePath;
    }

    /**
     * 设置用于描述地标的图像。
     *
     * @param imagePath 图片位置信息
     * @throws IllegalArgumentException
     */
    public void setImagePath(String imagePath) {
        // Both null and "" throw; any other string, including whitespace, is stored as the path.
        if (imagePath == null || imagePath.equals("")) {
            String message = Logging.getMessage("nullValue.imagePathIsNullOrEmpty");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        String oldValue = this.imagePath;
        this.imagePath = imagePath;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "ImagePath", oldValue,
                imagePath));
    }

    /**
     * 获取与该地标关联的文本。
     *
     * @return 与此地标关联的文本
     */
    public String getLabelText() {
        return this.labelText;
    }

    /**
     * 设置与该地标关联的文本。
     *
     * @param labelText 与此标签关联的文本
     */
    public void setLabelText(String labelText) {
        // There is no check here, so null is stored and forwarded to native code as the label
        // text.
        String oldValue = this.labelText;
        this.labelText = labelText;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "LabelText", oldValue,
                labelText));
    }

    /**
     * 字体名称。
     *
     * @return 与此地标关联的字体名称。
     */
    public Typeface getLabelFontFamily() {
        return labelFontFamily;
    }

    /**
     * 设置该点的字体名称。
     *
     * @param fontFamily   与此地标关联的字体名称。
     */
    public void setLabelFontFamily(Typeface fontFamily)
    {
        if (fontFamily == null)
        {
            String message = Logging.getMessage("nullValue.labelFontFamilyIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        Typeface oldValue = this.labelFontFamily;
        this.labelFontFamily = fontFamily;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "LabelFontFamily", oldValue,
                fontFamily));
    }

    /**
     * 获取字体大小。
     *
     * @return 字体大小。
     */
    public float getLabelFontSize()
    {
        return labelFontSize;
    }

    /**
     * 设置该点的字体大小。
     *
     * @param fontSize   字体大小。
     */
    public void setLabelFontSize(float fontSize)
    {
        // Zero and negative sizes throw, so 0.0f fails while 0.5f is accepted.
        if (fontSize <= 0.0f)
        {
            String message = Logging.getMessage("illegalValue.labelFontSizeIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        float oldValue = this.labelFontSize;
        this.labelFontSize = fontSize;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "LabelFontSize", oldValue,
                fontSize));
    }

    /**
     * 获取字体颜色。
     *
     * @return 字体颜色。
     */
    public int getLabelColor() {
        // A stored Integer.MAX_VALUE reads back as Color.BLACK, so
        // setLabelColor(Integer.MAX_VALUE) makes native code receive Color.BLACK while the event
        // reports Integer.MAX_VALUE.
        if (labelColor == Integer.MAX_VALUE) {
            return Color.BLACK;
        }
        return labelColor;
    }

    /**
     * 设置该点的字体颜色。
     *
     * @param color   字体颜色。
     */
    public void setLabelColor(int color)
    {
        int oldValue = this.labelColor;
        this.labelColor = color;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "LabelColor", oldValue, color));
    }

    /**
     * 获取要素的缩放比例。
     *
     * @return 要素的缩放比例。
     */
    public double getScale() {
        return scale;
    }

    /**
     * 设置要素的缩放比例。
     *
     * 值不大于0时抛出异常
     *
     * @param scale   要素的缩放比例。
     * @throws IllegalArgumentException
     */
    public void setScale(double scale) {
        // Zero and negative scales throw; setScale(0.0) fails and setScale(0.01) is accepted.
        if (scale <= 0.0)
        {
            String message = Logging.getMessage("illegalValue.scaleIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }
        double oldValue = this.scale;
        this.scale = scale;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "Scale", oldValue,
                scale));
    }

    /**
     * 获取地标的透明度
     *
     * @return 要素的透明度。
     */
    public double getOpacity() {
        return opacity;
    }

    /**
     * 设置地标的透明度
     *
     * 值不在[0,1]范围内时不设置。
     *
     * @param opacity   要素的透明度。
     */
    public void setOpacity(double opacity) {
        // Out-of-range values are ignored without an exception: setOpacity(1.5) or
        // setOpacity(-0.1) changes nothing and fires no event, while the bounds 0.0 and 1.0 are
        // accepted. NaN fails both comparisons and is ignored too.
        if (opacity >= 0.0 && opacity <= 1.0) {
            double oldValue = this.opacity;
            this.opacity = opacity;
            changeLayerProperty();
            this.propertyChange(new PropertyChangeEvent(this, "Opacity", oldValue, opacity));
        }
    }

    /**
     * 返回图像是否为中心图像。
     *
     * @return 如果图像居中，则为true，否则为false。
     */
    public boolean isImageInCenter() {
        return imageInCenter;
    }

    /**
     * 设置图像是否为中心图像。
     *
     * @param imageCenter   如果图像居中，则为true，否则为false。
     */
    public void setImageInCenter(boolean imageCenter) {
        boolean oldValue = this.imageInCenter;
        this.imageInCenter = imageCenter;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "ImageInCenter", oldValue,
                imageCenter));
    }

    /**
     * The caller's Point reference is stored as is, and null is accepted.
     */
    public void setLabelOffset(Point _labelOffset) {
        Point oldValue = this.labelOffset;
        this.labelOffset = _labelOffset;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "labelOffset", oldValue,
                _labelOffset));
    }

    public Point getLabelOffset() {
        return labelOffset;
    }

    public int getLabelBorderColor()
    {
        return labelBorderColor;
    }

    public void setLabelBorderColor(int bordercolor) {
        int oldValue = this.labelBorderColor;
        this.labelBorderColor = bordercolor;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "labelBorderColor", oldValue,
                bordercolor));
    }

    public double getHeadAngle() {
        return this.headAngle;
    }

    /**
     * Any double is accepted and sent to native code unchanged.
     */
    public void setHeadAngle(double headAngle) {
        double oldValue = this.headAngle;
        this.headAngle = headAngle;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "headAngle", oldValue,
                headAngle));
    }

    @Override
    public boolean isHighlighted() {
        return this.highlighted;
    }

    @Override
    public void setHighlighted(boolean _highlighted) {
        // When the check fails, the flag is left as it was and no event fires.
        if (SysUtil.IsshnNotNull()) {
            boolean oldValue = this.highlighted;
            this.highlighted = _highlighted;
            // Only the flag goes out here. changeLayerProperty also sends isHighlighted(), so each
            // later full update repeats the current flag.
            SysUtil.sh.NativeChangeHighlightedProperty(lhearthId, this.getStringValue("LhEarth.kvkey.objectId"), _highlighted);
            this.propertyChange(new PropertyChangeEvent(this, "Highlighted", oldValue,
                    _highlighted));
        }
    }

    public boolean isLabelInTop() {
        return this.labelInTop;
    }

    /**
     * The four placement flags are independent; setting one never clears the others, so several
     * can be true at once.
     */
    public void setLabelInTop(boolean labelInTop) {
        boolean oldValue = this.labelInTop;
        this.labelInTop = labelInTop;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "labelInTop", oldValue,
                labelInTop));
    }

    public boolean isLabelInLeft() {
        return this.labelInLeft;
    }

    public void setLabelInLeft(boolean labelInLeft) {
        boolean oldValue = this.labelInLeft;
        this.labelInLeft = labelInLeft;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "labelInLeft", oldValue,
                labelInLeft));
    }

    public boolean isLabelInRight() {
        return this.labelInRight;
    }

    public void setLabelInRight(boolean labelInRight) {
        boolean oldValue = this.labelInRight;
        this.labelInRight = labelInRight;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "labelInRight", oldValue,
                labelInRight));
    }

    public boolean isLabelInBottom() {
        return this.labelInBottom;
    }

    public void setLabelInBottom(boolean labelInBottom) {
        boolean oldValue = this.labelInBottom;
        this.labelInBottom = labelInBottom;
        changeLayerProperty();
        this.propertyChange(new PropertyChangeEvent(this, "labelInBottom", oldValue,
                labelInBottom));
    }

    /**
     * The coordinate is set by both constructors through setCoordinate, which rejects null, so
     * getCoordinate().toString() has a value here. The arguments follow a fixed order in which the
     * label flags go top, right, bottom, left, unlike their field order, and any new property must
     * keep its place in that order.
     */
    protected void changeLayerProperty() {
        if (SysUtil.IsshnNotNull()) {
            // getLabelColor() is what gets sent, so a stored Integer.MAX_VALUE goes out as
            // Color.BLACK, while getLabelBorderColor() sends its raw value.
            SysUtil.sh.NativeChangePointPlaceMarkProperty(lhearthId,this.getStringValue("LhEarth.kvkey.objectId"),
                    getCoordinate().toString(),
                    getImagePath(),
                    getLabelText(),
                    getLabelFontFamily(),
                    getLabelOffset(),
                    this.isLabelInTop(),
                    this.isLabelInRight(),
                    this.isLabelInBottom(),
                    this.isLabelInLeft(),
                    getLabelColor(),
                    getLabelBorderColor(),
                    getLabelFontSize(),
                    isImageInCenter(),
                    getScale(),
                    getOpacity(),
                    getHeadAngle(),
                    isHighlighted());
        }
    }
}
