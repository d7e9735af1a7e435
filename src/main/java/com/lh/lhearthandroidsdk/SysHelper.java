/*
 * Binds Java to the LhEarthAndroidSdk native library. A static initializer loads the library once,
 * and every method in the class is an instance native method with no Java body, so its behaviour
 * lives entirely in that library. Callers need a SysHelper instance, which SysUtil creates and
 * keeps in its static field sh. The signatures cover setup and licensing, view creation and
 * drawing, camera and cross-hair state, screen-to-coordinate conversion, layer-list changes, and
 * adding, editing, measuring and removing map features. Data crosses the boundary as Strings,
 * primitives and double arrays, and many getters return a bare Object that the caller must cast.
 */
package com.lh.lhearthandroidsdk;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;

public class SysHelper {
	static {
		// Runs once, on first use of the class. Android maps the name to libLhEarthAndroidSdk.so.
		// If loading fails, the UnsatisfiedLinkError surfaces at that first use and no native
		// method below can be called.
		System.loadLibrary("LhEarthAndroidSdk");
	}

	/**
	 * JNI finds these methods by package, class and method name by default. Renaming this class,
	 * its package or any native method therefore breaks the lookup at call time, unless the
	 * library registers its methods itself.
	 */
	public native int NativeInitLhEarth();

	/**
	 * SysUtil.InitSysFile calls this with context.getPackageName() and discards the returned int.
	 */
	public native int NativeInitLhPlat(String packageName);

	/**
	 * SysUtil.init passes the external storage root path here, not a package name, despite the
	 * parameter's name.
	 */
	public native int NativeUnInitLhPlat(String packageName);

	/**
	 * Needs a live Android Context, and being void it reports no success or failure back to Java.
	 */
	public native void NativeSetLisence(String licence, Context context, String packageName);

	public native int NativeDrawLhEarth(int screenWidth, int screenHeight);

	/**
	 * Returns a plain Object, so the caller must cast it to the view type the library builds; a
	 * wrong cast fails only at runtime with ClassCastException.
	 */
	public native Object NativeCreateView(String packageName, Context context,
			boolean isMultipleMode);

	public native int NewLayer(double screenDpi);

	public native int NativelhEarthOnResume();

	public native int NativelhEarthOnPause();

	public native int NativelhEarthReDraw();

	public native int NativeSetPickPoint(int firstX, int firstY);

	public native void NativeAddBMNGOneImage();

	// 方法名以"2"结尾的方法，第一个参数为图层名
	public native int NativeLhEarthIsEdit(boolean isEdit);

	public native int NativeLhEarthIsDrag(boolean isDrag);

	public native int NativelhEarthOnResume2(String layerName);

	public native int NativelhEarthOnPause2(String layerName);

	public native int NativelhEarthReDraw2(String layerName);

	public native double NativeComputeDistance(String layerName,
			String placeMarkName1, String placeMarkName2);

	/**
	 * The JVM does not check parameter order or types against the native implementation. Any
	 * change to this long positional list must be mirrored in the library, or the native side
	 * reads the wrong arguments.
	 */
	public native void NativeChangePointPlaceMarkProperty(String layerName,
			String placeMarkName, String placeMarkId,
			String placeMarkDescription, String text, Typeface tf,
			Point textOffset, boolean textVisible, boolean isShowAttachView,
			boolean isShowVertexes, boolean isShowVertexesNums, int cl,
			int cl2, float f, boolean changeImage, double dX, double dY,
			double dAltitude, boolean bIsGlue);

	public native void NativeChangeSurfaceArrowProperty(String layerName,
			String name, int textcolor, int annotationcolor,
			int annotationNum, String id, double px, double py, double pz,
			boolean isShowVertexesNums);

	public native void NativeChangeSurfacePolygonProperty(String layerName,
			String name, int textcolor, int annotationcolor,
			int annotationNum, String id, String description, double px,
			double py, double pz, boolean isShowVertexesNums);

	/**
	 * Vertex coordinates arrive as three separate double arrays, lonList, latList and altList,
	 * rather than one array of points.
	 */
	public native void NativeChangeSurfacePolylineProperty(String layerName,
			String name, String id, int textcolor, int annotationcolor,
			int annotationNum, double px, double py, boolean isGlue,
			boolean isShowVertexes, boolean isShowVertexesNums,
			double[] lonList, double[] latList, double[] altList);

	public native void NativeChangeSurfaceCircleProperty(String layerName,
			String name, int textcolor, int annotationcolor,
			int annotationNum, String id, double px, double py, double pz,
			double radius, boolean isShowVertexesNums);

	public native void NativeChangeHighlightedProperty(String layerName,
			String name, boolean isShowHighLightedbox);

	public native void NativeSurfaceArrowMoveAll(String layerName,
			String name, String id, int newx, int newy);

	public native void NativeSurfaceArrowMoveCenter(String layerName,
			String name, String id, int newx, int newy);

	public native void NativeSurfaceArrowMoveHead(String layerName,
			String name, String id, int newx, int newy);

	/**
	 * This and the other SurfaceArrowGetPos getters return an untyped Object, so its concrete type
	 * is fixed by the library alone.
	 */
	public native Object NativeSurfaceArrowGetCoordinates(String layerName,
			String name);

	public native Object NativeSurfaceArrowGetPosHead(String layerName,
			String name);

	public native Object NativeSurfaceArrowGetPosRotate(String layerName,
			String name);

	public native Object NativeSurfaceArrowGetPosZoom(String layerName,
			String name);

	public native Object NativeSurfaceArrowGetPosMove(String layerName,
			String name);

	public native void NativeSurfaceArrowMoveRotate(String layerName,
			String name, String id, int newx, int newy);

	public native void NativeSurfaceArrowMoveZoom(String layerName,
			String name, String id, int newx, int newy);

	public native Object NativeSurfaceArrowGetPosLeft(String layerName,
			String name);

	public native Object NativeSurfaceArrowGetPosRight(String layerName,
			String name);

	public native void NativeSurfaceArrowMoveLeft(String layerName,
			String name, String id, int newx, int newy);

	public native void NativeSurfaceArrowMoveRight(String layerName,
			String name, String id, int newx, int newy);

	/** 添加点模型 */
	public native boolean NativeAddPointPlaceMark(
			String layerName,
			String placeMarkName,
			String placeMarkID,
			String placemarkDescription,
			String iconFullPath,
			String text,
			int textColor,
			int annotationbackColor,
			Typeface tf,
			Point pointAnnotationLandRotateOffset,
			boolean isshow,
			boolean isShowAttachView,
			boolean isShowVertexes,
			boolean addtoMinimap,
			float iconheight, boolean bIsBillBoard, double lon, double lat,
			double alt, boolean bIsGlue);
	
	/**
	 * Unlike NativeAddPointPlaceMark, this variant takes a layer object before the layer name. It
	 * has no icon path, background colour, offset, visibility flags or altitude parameter.
	 */
	public native boolean NativeAddPointPlaceMark1(Object layer,String layerName,
			String placeMarkName,String placeMarkID,String placemarkDescription,String text,
			int textColor,Typeface tf,
			float iconheight, boolean bIsBillBoard, double lon, double lat,
			boolean bIsGlue);

	public native void NativeStartFly(String layerName, String strPlaceMarkId,
			double dEyeDistance);

	public native Object NativeGetFeatureInfo(String layerName,
			String strPlaceMarkId);

	public native int NativeRemoveFeature(String layerName, String strProjPath,
			String strPlaceMarkId);

	public native int NativeRemoveAllFeatures(String layerName,
			String strProjPath);

	public native Object NativeGetCurrentLhCoordinate2(String layerName);

	public native Object NativeGetLhFeatureAtCurrentLhCoordinate2(
			String layerName);

	public native Object NativeGetCrossHairsCoordinate2(String layerName);

	public native double NativeGetHeightDiff(String layerName,
			String placeMarkID, String placeMarkID2);

	public native Object NativeGetViewport2(String layerName);

	public native Object NativeGetViewportCoordinates2(String layerName);

	public native void NativeSetShowCrossHairs2(String layerName,
			boolean showHUD);

	public native void NativeSetCrossHairsPoint2(String layerName);

	/**
	 * Takes the same three-array vertex form as NativeChangeSurfacePolylineProperty and returns
	 * the length as a double.
	 */
	public native double NativeGetPolylineLenght(String layerName,
			String id, double[] lonList, double[] latList,
			double[] altList);

	public native double NativeGetPolygonArea(String layerName, String id,
			String projPath);

	public native Object NativeGetLhFeatureAtCurrentLhCoordinate();

	public native void NativeSetRotate2(String layerName, double rotate);

	public native void NativeSetTilt2(String layerName, double tilt);

	/**
	 * The look-at state is exchanged as an opaque String in both directions, and nothing on the
	 * Java side here parses it.
	 */
	public native String NativeGetLookAtLhCoordinate2(String layerName);

	public native void NativeSetLookAtLhCoordinate2(String layerName,
			String szFeatureInfo);

	public native double NativeGetRotate2(String layerName);

	public native double NativeGetTilt2(String layerName);

	public native int NativeSetPickPoint2(String layerName, int x, int y);

	public native void NativeSetEyeDistance2(String layerName, double distance);

	public native double NativeGetEyeDistance2(String layerName);

	public native void NativeInitTCSupport();

	public native Object NativeGetCrossHairsCoordinate();

	public native double NativeGetElevation(String layerName,
			String szCoordinate);

	public native double NativeGetViewExtentZoomValue(String layerName,
			String szPlaceMarkId, String strProjPath);

	public native Object NativeGetPointExtentWH(String layerName,
			String strPointIconFullPath); // //获取点的边单BOX

	public native Object NativeGetCurrentLhCoordinate();

	public native void NativeSetTerrainExaggeration(String layerName,
			double value);

	/**
	 * SysUtil calls this with the indices 0, 1, 4 and 9 plus the package name. It uses each result
	 * as a filesystem path, except the result for index 1, which it uses as an entry name inside
	 * the APK.
	 */
	public native String NativeGenaPath(int iLhresPath, String packageName);

	public native void NativeSetCrossHairsPoint();

	public native Object NativeGetCurrentLhCoordinatet(int firstX, int firstY);

	public native void NativeSetShowCrossHairs(boolean ShowCrossHairs);

	public native double NativeGetEyeDistance();

	public native void NativeSetEyeDistance(double newEyeDistance);

	public native double NativeGetTilt();

	public native double NativeGetRotate();

	public native void NativeSetTilt(double tilt);

	public native void NativeSetRotate(double rotate);

	public native Object NativeGetViewport();

	// 设置地图图层属性
	// szLayerName:图层名称,
	// szLayerPath:图层地址,
	// isMakeAnnotationMind:是否制作标注构想图
	// isMakeNormalMind:是否制作普通构想图,true为制作普通构想图
	// isAddDom: 是否添加DOM,true为添加DOM
	public native boolean NativeLhLayerListAdd(String szLayerName,
			String szLayerPath, String szLayerData, String name,
			int dBackgroundColor, boolean isMakeAnnotationMind,
			boolean isMakeNormalMind, boolean isAddDom, double altitudeMin,
			double altitudeMax);

	public native boolean NativeLhLayerListRemoveAll(String szLayerPath);

	public native void NativeLhLayerListRemove(String szLayerName,
			String szLayerPath);

	// 改变图层属性
	// szLayerName:图层名称，
	// szLayerPath:图层地址，
	// isLayerOpen:是否打开，
	// isMakeAnnotationMind:是否制作标注构想图
	// isMakeNormalMind:是否制作构想图
	public native void NativeChangeLayerProperty(String szLayerPath,
			String name, String szLayerName, boolean isLayerOpen,
			boolean isMakeAnnotationMind, boolean isMakeNormalMind,
			double minAltitude, double maxAltitude);

	public native Object NativeComputeLhCoordinateFromXY(int x, int y);

	public native Object NativeComputeXYFromCoordinate(String coordianeInfo); // 计算坐标点对应的屏幕XY坐标

	public native Object NativeComputeXYFromCoordinate2(String layerName,
			String coordianeInfo);

	public native Object NativeComputeLhCoordinateFromXY2(String layerName,
			int x, int y);

	public native Object NativeComputeMiddleCoordinate(
			String coordianeInfoStart, String coordianeInfoEnd); // 获取中点的坐标

	public native String[] NativeArrayTest();

	public native String NativeGetLookAtLhCoordinate();

	public native void NativeSetLookAtLhCoordinate(String szFeatureInfo);

	public native void NativeLocate(String layerName, String FeatureName,
			double EyeDistance);

	public native String[] NativeGetClusterPoints(String mGroundOverlayName,
			String mPlaceMarkName);

	/**
	 * The NativeAddSurface methods return boolean, whereas NativeRemoveFeature and
	 * NativeRemoveAllFeatures return int and the Change...Property setters return void.
	 */
	public native boolean NativeAddSurfacePolygon(String szLayerPath,
			String placeMarkName, String placeMarkId,
			String placeMarkDescription, String projPath, int borderColor,
			int fillColor, int lineWidth, double dX, double dY, double dAlt,
			boolean canStick);

	public native boolean NativeAddSurfaceArrow(String szLayerPath,
			String name, String id, String description, int val, int cl, int cl2,
			double dX, double dY, double dAlt, boolean bIsGlue);

	public native boolean NativeAddSurfaceCircle(String ProjPath, String name,
			String id, String description, int val, int cl, int cl2, double dX,
			double dY, double dAlt, double radius, boolean bIsGlue);

	/**
	 * Carries two separate stick flags, canStick and canStick1, after isGlue; they are passed by
	 * position, so their order matters.
	 */
	public native boolean NativeAddSurfacePolyline(String szLayerName,
			String name, String id, String description, int val, int cl, int cl2,
			double dX, double dY, boolean isGlue, boolean canStick, boolean canStick1,
			double[] lonList, double[] latList, double[] altList);
}
