/*
 * Holds the styling of an arrow shape drawn on an earth surface view and forwards edits to native
 * calls reached through SysUtil.sh. Each style setter validates its input, stores the field,
 * pushes the whole style set through changeLayerProperty, and then fires a PropertyChangeEvent
 * with the old and new values. The move methods send one coordinate plus nDay and nHour to a
 * native call. The getPos methods read a comma separated triple back and parse it into an
 * LhCoordinate. Every native call is keyed by the view id captured at construction and this
 * object's own objectId string value, and each is skipped when SysUtil.IsshnNotNull() returns
 * false.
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

public class LhSurfaceArrow extends LhObjectImpl implements LhFeature{
    /**
     * Never null, because both constructors and setCenterCoordinate reject null, so
     * changeLayerProperty calls toString on it without a check.
     */
    private LhCoordinate centerCoordinate;
    // 矢量对象外面弧线宽度
    protected double outLineWidth = 2.0f;
    // 内部透明度
    protected double interiorOpacity = 1.0f;
    // 内部颜色
    protected int interiorColor = Color.rgb(255, 0, 0);
    // 外部边线颜色
    protected int outLineColor = Color.rgb(0, 255, 0);
    // 外部边线透明度
    protected double outLineOpacity = 1.0f;
    // 是否高亮
    protected boolean highlighted = false;
    // 高亮颜色
    private int highlightColor = Color.rgb(255, 255, 255);
    /**
     * The single-argument constructor leaves this null and leaves lhearthId at its initializer, so
     * every native call from such an instance carries that initial id.
     */
    private LhEarthSurfaceView lhearth = null;
    private String lhearthId = "";

    /**
     * Both arguments are validated before any field is touched, so a failed check leaves nothing
     * half set. setCenterCoordinate sends nothing to the native side, so the order of the center
     * assignment and the id capture does not matter here.
     */
    public LhSurfaceArrow(LhEarthSurfaceView lhearth,LhCoordinate centerCoordinate)
    {
        if (centerCoordinate == null)
        {
            String message = Logging.getMessage("nullValue.centerCoordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        if (lhearth == null)
        {
            String message = Logging.getMessage("nullValue.LhEarthSurfaceViewIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        setCenterCoordinate(centerCoordinate);
        this.lhearth = lhearth;
        // The id is read once and stored as a string, so later changes to the view's objectId
        // value are not seen by this arrow.
        this.lhearthId = lhearth.getStringValue("LhEarth.kvkey.objectId");
    }

    /**
     * Builds an arrow with no view attached.
     */
    public LhSurfaceArrow(LhCoordinate centerCoordinate)
    {
        if (centerCoordinate == null)
        {
            String message = Logging.getMessage("nullValue.centerCoordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        setCenterCoordinate(centerCoordinate);
    }

    /**
     * 获取中心
     * @return
     */
    public LhCoordinate getCenterCoordinate()
    {
        return this.centerCoordinate;
    }

    /**
     * 设置中心
     * @param coordinate
     */
    public void setCenterCoordinate(LhCoordinate coordinate)
    {
        if (coordinate == null)
        {
            String message = Logging.getMessage("nullValue.centerCoordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        // This only stores the value, with no changeLayerProperty call and no event. The new
        // center reaches the native side with the next setter that pushes the full property set.
        this.centerCoordinate = coordinate;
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
        // Zero and negative widths are rejected, so 0.5 is accepted while 0 throws before any
        // field changes.
        if (dWidth <= 0)
        {
            String message = Logging.getMessage("illegalValue.outLineWidthIsIllegal");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        // The old value is kept for the event. The field is assigned before changeLayerProperty
        // because that method reads every value back through the getters, so the push carries the
        // new width.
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
        // Accepts the closed range 0 to 1: 0 and 1 pass, while 1.01 or -0.1 throw before the field
        // changes.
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
        // Any int is accepted, since colors are packed ARGB ints like the Color.rgb defaults
        // above.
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

    @Override
    public boolean isHighlighted() {
        return this.highlighted;
    }

    @Override
    public void setHighlighted(boolean bHighlight) {
        // Unlike the style setters, this returns before storing the flag, so when the check fails
        // highlighted keeps its old value and no event fires.
        if(!SysUtil.IsshnNotNull()){
            return;
        }
        boolean bOldHight = this.highlighted;
        this.highlighted = bHighlight;
        // Sends only the flag through its own native call, instead of the full property set pushed
        // by changeLayerProperty.
        SysUtil.sh.NativeChangeHighlightedProperty(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"),this.highlighted);
        propertyChange(new PropertyChangeEvent(this,"Highlighted",bOldHight,bHighlight));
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
        // There is no range check here: the new color is stored, pushed with the full property set
        // and then announced.
        int cOldHightColor = this.highlightColor;
        this.highlightColor = color;
        this.changeLayerProperty();
        propertyChange(new PropertyChangeEvent(this,"HighlightColor",cOldHightColor,color));
    }

    public void moveZoom(LhCoordinate zoom,int nDay,int nHour){
        // The guard runs before the null check, so a null zoom is silently ignored rather than
        // rejected whenever the guard fails.
        if(!SysUtil.IsshnNotNull()){
            return;
        }

        if (zoom == null)
        {
            String message = Logging.getMessage("nullValue.coordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        // The coordinate travels as its toString form, and nDay and nHour are passed on unchanged.
        SysUtil.sh.NativeSurfaceArrowMoveZoom(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"),zoom.toString(),nDay,nHour);
    }

    /**
     * Follows the same order as moveZoom: guard, null check, then one native call with
     * head.toString(), nDay and nHour.
     */
    public void moveHead(LhCoordinate head,int nDay,int nHour){
        if(!SysUtil.IsshnNotNull()){
            return;
        }

        if (head == null)
        {
            String message = Logging.getMessage("nullValue.coordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        SysUtil.sh.NativeSurfaceArrowMoveHead(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"),head.toString(),nDay,nHour);
    }

    /**
     * Follows the same guard-then-null-check order as moveZoom, so a null rotate is ignored when
     * the guard fails.
     */
    public void moveRotate(LhCoordinate rotate,int nDay,int nHour){
        if(!SysUtil.IsshnNotNull()){
            return;
        }

        if (rotate == null)
        {
            String message = Logging.getMessage("nullValue.coordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        SysUtil.sh.NativeSurfaceArrowMoveRotate(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"),rotate.toString(),nDay,nHour);
    }

    /**
     * Sends center through the native call only and does not touch centerCoordinate, so
     * getCenterCoordinate still returns the stored value afterwards.
     */
    public void moveCenter(LhCoordinate center,int nDay,int nHour){
        if(!SysUtil.IsshnNotNull()){
            return;
        }

        if (center == null)
        {
            String message = Logging.getMessage("nullValue.coordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        SysUtil.sh.NativeSurfaceArrowMoveCenter(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"),center.toString(),nDay,nHour);
    }

    /**
     * Follows the same guard-then-null-check order as moveZoom.
     */
    public void moveRight(LhCoordinate right,int nDay,int nHour){
        if(!SysUtil.IsshnNotNull()){
            return;
        }

        if (right == null)
        {
            String message = Logging.getMessage("nullValue.coordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        SysUtil.sh.NativeSurfaceArrowMoveRight(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"),right.toString(),nDay,nHour);
    }

    /**
     * Follows the same guard-then-null-check order as moveZoom.
     */
    public void moveLeft(LhCoordinate left,int nDay,int nHour){
        if(!SysUtil.IsshnNotNull()){
            return;
        }

        if (left == null)
        {
            String message = Logging.getMessage("nullValue.coordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        SysUtil.sh.NativeSurfaceArrowMoveLeft(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"),left.toString(),nDay,nHour);
    }

    /**
     * Follows the same guard-then-null-check order as moveZoom.
     */
    public void moveAll(LhCoordinate all,int nDay,int nHour){
        if(!SysUtil.IsshnNotNull()){
            return;
        }

        if (all == null)
        {
            String message = Logging.getMessage("nullValue.coordinateIsNull");
            Logging.error(message);
            throw new IllegalArgumentException(message);
        }

        SysUtil.sh.NativeSurfaceArrowMoveAll(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"),all.toString(),nDay,nHour);
    }

    /**
     * Returns null when the guard fails, when the native result is null or empty, or when it does
     * not split into exactly three comma separated fields.
     */
    public LhCoordinate getPosHead(){
        if(!SysUtil.IsshnNotNull()){
            return null;
        }

        Object o = SysUtil.sh.NativeSurfaceArrowGetPosHead(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"));
        if(o == null || o.toString().isEmpty()){
            return null;
        }

        String s = o.toString();
        String[] split = s.split(",");
        if(split.length != 3){
            return null;
        }

        // For example, a result of "10.5,20.25,100" becomes fromDegrees(10.5, 20.25, 100.0). A
        // field that is not a number makes Double.valueOf throw NumberFormatException instead of
        // returning null.
        return LhCoordinate.fromDegrees(Double.valueOf(split[0]),Double.valueOf(split[1]),Double.valueOf(split[2]));
    }

    /**
     * Parsed the same way as getPosHead, with the same null cases.
     */
    public LhCoordinate getPosLeft(){
        if(!SysUtil.IsshnNotNull()){
            return null;
        }

        Object o = SysUtil.sh.NativeSurfaceArrowGetPosLeft(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"));
        if(o == null || o.toString().isEmpty()){
            return null;
        }

        String s = o.toString();
        String[] split = s.split(",");
        if(split.length != 3){
            return null;
        }

        return LhCoordinate.fromDegrees(Double.valueOf(split[0]),Double.valueOf(split[1]),Double.valueOf(split[2]));
    }

    /**
     * Parsed the same way as getPosHead, with the same null cases.
     */
    public LhCoordinate getPosRight(){
        if(!SysUtil.IsshnNotNull()){
            return null;
        }

        Object o = SysUtil.sh.NativeSurfaceArrowGetPosRight(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"));
        if(o == null || o.toString().isEmpty()){
            return null;
        }

        String s = o.toString();
        String[] split = s.split(",");
        if(split.length != 3){
            return null;
        }

        return LhCoordinate.fromDegrees(Double.valueOf(split[0]),Double.valueOf(split[1]),Double.valueOf(split[2]));
    }

    /**
     * Parsed the same way as getPosHead, with the same null cases.
     */
    public LhCoordinate getPosMove(){
        if(!SysUtil.IsshnNotNull()){
            return null;
        }

        Object o = SysUtil.sh.NativeSurfaceArrowGetPosMove(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"));
        if(o == null || o.toString().isEmpty()){
            return null;
        }

        String s = o.toString();
        String[] split = s.split(",");
        if(split.length != 3){
            return null;
        }

        return LhCoordinate.fromDegrees(Double.valueOf(split[0]),Double.valueOf(split[1]),Double.valueOf(split[2]));
    }

    /**
     * Parsed the same way as getPosHead, with the same null cases.
     */
    public LhCoordinate getPosRotate(){
        if(!SysUtil.IsshnNotNull()){
            return null;
        }

        Object o = SysUtil.sh.NativeSurfaceArrowGetPosRotate(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"));
        if(o == null || o.toString().isEmpty()){
            return null;
        }

        String s = o.toString();
        String[] split = s.split(",");
        if(split.length != 3){
            return null;
        }

        return LhCoordinate.fromDegrees(Double.valueOf(split[0]),Double.valueOf(split[1]),Double.valueOf(split[2]));
    }

    /**
     * Parsed the same way as getPosHead, with the same null cases.
     */
    public LhCoordinate getPosZoom(){
        if(!SysUtil.IsshnNotNull()){
            return null;
        }

        Object o = SysUtil.sh.NativeSurfaceArrowGetPosZoom(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"));
        if(o == null || o.toString().isEmpty()){
            return null;
        }

        String s = o.toString();
        String[] split = s.split(",");
        if(split.length != 3){
            return null;
        }

        return LhCoordinate.fromDegrees(Double.valueOf(split[0]),Double.valueOf(split[1]),Double.valueOf(split[2]));
    }

    /**
     * Returns the native text as is without parsing, or null when the guard fails or the result is
     * null or empty.
     */
    public String getCoordinates(){
        if(!SysUtil.IsshnNotNull()){
            return null;
        }

        Object o = SysUtil.sh.NativeSurfaceArrowGetCoordinates(this.lhearthId,this.getStringValue("LhEarth.kvkey.objectId"));
        if(o == null || o.toString().isEmpty()){
            return null;
        }

        return o.toString();
    }

    /**
     * Pushes every value at once, so a change to any single style setting resends width, all three
     * colors, both opacities, the highlight flag and the center string together.
     */
    protected void changeLayerProperty()
    {
        if(!SysUtil.IsshnNotNull()){
            return;
        }
        SysUtil.sh.NativeChangeSurfaceArrowProperty(this.lhearthId,
                this.getStringValue("LhEarth.kvkey.objectId"),
                this.getInteriorColor(),
                this.getOutLineColor(),
                this.getHighlightColor(),
                this.getCenterCoordinate().toString(),
                this.getOutLineWidth(),
                this.getInteriorOpacity(),
                this.getOutLineOpacity(),
                this.isHighlighted());
    }
}
