/*
 * Static helpers for loading strings and bitmaps by resource id or by name, and for reading raw
 * XML attribute values. A bitmap named by string is looked up first as a file in an assets
 * directory beside the app's files directory, then in the APK assets, unless the image pool switch
 * routes it to ImagePool. The reflection helpers find a nested class of a package's R class by its
 * simple name and read a field from it, returning 0 or null on any failure.
 */
package com.mm.Common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import java.io.IOException;
import java.io.InputStream;

public class CommonUtils {

	/**
	 * Cached after the first getAssetFilePath call, so the context passed on later calls is
	 * ignored.
	 */
	static String strAsserPath;

	/* 根据属性名获取对应属性的位置 */
	private static int getAttrPosByName(AttributeSet attributeSet, String name)
	{
		// Returns the index of the first attribute whose name matches exactly, or -1 when none
		// does.
		for (int i = 0, count = attributeSet.getAttributeCount(); i < count; i++)
		{
			if (name.equals(attributeSet.getAttributeName(i)))
			{
				return i;
			}
		}
		return -1;
	}
	
	private static Bitmap loadBitmapInPathFile(String strFilePath, String strFileName)
	{
		return BitmapFactory.decodeFile(strFilePath + strFileName);
	}

	private static Bitmap LoadBitmapInAssetsFile(Context context, String strFileName)
	{
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(strFileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (inputStream == null) {
			return null;
		}

		// BitmapFactory returns null when the data cannot be decoded, so callers get null both for
		// a missing asset and for an unreadable one.
		return BitmapFactory.decodeStream(inputStream);
	}

	protected static String getAssetFilePath(Context context) {
		if (strAsserPath != null) {
			return strAsserPath;
		}

		strAsserPath = context.getFilesDir().getAbsolutePath();
		// Drops the last path segment but keeps its slash, so a files directory of /a/b/files
		// becomes /a/b/ and then /a/b/assets/.
		strAsserPath = strAsserPath.substring(0, strAsserPath.lastIndexOf("/") + 1);
		strAsserPath += "assets/";
		return strAsserPath;
	}

	protected static Bitmap tryLoadBitmap(Context context, String strFileName) {
		String strPath = getAssetFilePath(context);
		Bitmap bitmap = loadBitmapInPathFile(strPath, strFileName);
		if (bitmap == null) {
			bitmap = LoadBitmapInAssetsFile(context, strFileName);
		}

		return bitmap;
	}
	
	/**
	 * 读取字符串
	 */
	public static String loadString(Context context, int nResID)
	{
		if (context.getResources() == null) {
			return null;
		}
		
		// An id of 0 yields an empty string, while missing resources yield null, so callers must
		// handle both results.
		if (nResID == 0)
		{
			return "";
		}
		else {
			return context.getResources().getString(nResID);
		}
	}

	/**
	 * 读取图片
	 */
	public static Bitmap loadBitmap(Context context, int nResID)
	{
		if (context == null) {
			return null;
		}
		
		if (context.getResources() == null) {
			return null;
		}
		
		if (nResID == 0)
		{
			return null;
		}
		else {
			// The resource must be a bitmap drawable, because the drawable is cast to
			// BitmapDrawable before its bitmap is taken.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(nResID);
			if (bitmapDrawable == null) {
				return null;
			}
			return bitmapDrawable.getBitmap();
		}
	}
	
	/**
	 * When true, string-named bitmaps go to the object returned by ImagePool.getInstance() instead
	 * of tryLoadBitmap.
	 */
	static boolean bUseImagePool = false;
	/**
	 * 读取图片
	 * @param strResName  如果在Assets目录，则strResName 为Assets下的绝对路径，名称要包括后缀 eg: open01.png
	 */
	public static Bitmap loadBitmap(Context context, String strResName)
	{
		if (strResName == null)
		{
			return null;
		}
		
		if (bUseImagePool) {
			return ImagePool.getInstance().loadBitmap(context, strResName);
		}

		return tryLoadBitmap(context, strResName);
	}
	
	/**
	 * 通过R.java中的字段获取对应的资源ID(通过字符串的方式)，只适用于id 为4字节的资源类型.
     * @param resName 对应的是R.java的字段名称
	 */
	public static int getResourceID(
			String resName, 
			Context context)
	{
		if (resName == null || context == null) {
			return 0;
		}
		// With a null type argument, resName must include the type, such as drawable/open01;
		// getIdentifier returns 0 when nothing matches.
		int id = context.getResources().getIdentifier(resName, null, context.getPackageName());
		if (id == 0) {
			return 0;
		}
		else {
			return id;
		}
	}

	/**
	 * 获取xml属性的值
	 */
	public static String getAttrValue(AttributeSet attributeSet, String strAttrName)
	{
		int nAttirPos = getAttrPosByName(attributeSet, strAttrName);
		if (nAttirPos == -1)
		{
			return null;
		}
		
		return attributeSet.getAttributeValue(nAttirPos);
	}

	public static String checkAtrriValueByPNG(String strAttirValue) {
		if (strAttirValue == null) {
			return null;
		}

		String strLower = strAttirValue.toLowerCase();
		// The lowercased value is searched anywhere, so open01 becomes open01.png, while
		// OPEN01.PNG and a.png.bak are returned unchanged.
		if (strLower.indexOf(".png") == -1) {
			return strAttirValue + ".png";
		}

		return strAttirValue;
	}

	final public static int  MaxCellNumber = 16;

	public static int[] getResourseIdArrayByName(String packageName, String className, String name) {
		int[] ids = null;
		try {
			Class rClass = Class.forName(packageName + ".R");
			// 获得R类的所有内部类
			Class[] classes = rClass.getClasses();
			Class desireClass = null;
			// 循环遍历所有的内部类
			for (int i = 0; i < classes.length; i++) {
				// Nested class names have the form package.R$drawable, so the part after $ is
				// compared with className.
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}
			// The field must hold an int array; a missing field is caught and leaves ids null.
			if (desireClass != null)
				ids = (int[]) desireClass.getField(name).get(desireClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return ids;
	}

	public static int getResourseIdByName(String packageName, String className, String name) {
		int id = 0;
		try {
			Class rClass = Class.forName(packageName + ".R");
			// 获得R类的所有内部类
			Class[] classes = rClass.getClasses();
			Class desireClass = null;
			// 循环遍历所有的内部类
			for (int i = 0; i < classes.length; i++) {
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}
			if (desireClass != null)
				id = desireClass.getField(name).getInt(desireClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return id;
	}
}
