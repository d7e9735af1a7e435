/*
 * Holds one shared SysHelper and uses it to put native-library files on disk. init must run first,
 * because InitSysFile, copyJarFile and copyJarFile2 dereference sh. The copy methods open the
 * installed APK as a JarFile, take an entry name and a destination path (from NativeGenaPath, or
 * fixed in copyJarFile3), and stream the entry out in 64 KiB chunks. copyJarFile also deletes an
 * older file first and recopies when the sizes differ. copyJarFile2 and copyJarFile3 copy only
 * when the destination is missing.
 */
package com.lh.lhearthandroidsdk;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class SysUtil {

	/**
	 * Null until init runs; IsshnNotNull reports whether it has been set.
	 */
	public static SysHelper sh = null;

	public static void init() {
		// Each call replaces any earlier instance. Constructing it loads the native library
		// through SysHelper's static initializer if it is not loaded yet.
		sh = new SysHelper();

		sh.NativeUnInitLhPlat(Environment
				.getExternalStorageDirectory().getPath());
	}

	public static int InitSysFile(Context context) {
		String packageName = context.getPackageName();
		// 初始化文件目录的拷贝操作
		sh.NativeInitLhPlat(packageName);
		// Always 0, whatever NativeInitLhPlat returned.
		return 0;
	}

	public static boolean IsshnNotNull() {
		if (sh != null)
			return true;
		return false;
	}

	/**
	 * 取得文件大小，文件不存在时返回0。
	 */
	private static long getFileSize(File f) throws Exception {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			// The size is whatever available() reports for a freshly opened stream. A missing file
			// gives 0, and errors from opening propagate to the caller.
			size = fis.available();
			fis.close();
		}
		return size;
	}

	/**
	 * 将apk中NativeGenaPath(1)对应的文件拷贝到NativeGenaPath(0)对应的路径
	 * 
	 * @param context
	 *            应用上下文
	 */
	public static void copyJarFile(Context context) {
		/**
		 * 先删除老文件
		 */
		String strbinDir9 = sh.NativeGenaPath(9, context.getPackageName());
		File f1 = null;

		// 试着删除一些老文件
		try {
			// Deletion failures, including a NullPointerException from a null path, are ignored so
			// the copy below still runs.
			f1 = new File(strbinDir9);
			if (f1.exists()) {
				f1.delete();
			}
		} catch (Exception e) {

		}



		String strbinDir0 = sh.NativeGenaPath(0, context.getPackageName());
		JarFile jf = null;
		ZipEntry je = null;
		File jarFile = null;

		if (!fileIsExists(strbinDir0)) {
			try {
				jf = new JarFile(context.getApplicationInfo().publicSourceDir);
				String strPath1 = sh.NativeGenaPath(1,
						context.getPackageName());
				je = jf.getEntry(strPath1);
				jarFile = new File(strbinDir0);
				byte[] bs = new byte[65536];
				BufferedInputStream bis = new BufferedInputStream(
						jf.getInputStream(je));
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(jarFile));
				int count = 0;
				// read returns -1 at the end of the entry, which ends the loop. The last chunk may
				// be shorter than 64 KiB, hence the count argument to write.
				while ((count = bis.read(bs)) > 0) {
					bos.write(bs, 0, count);
				}
				bos.flush();
				bos.close();
				bis.close();
			} catch (Exception ex) {
				// Failures are only printed, so the caller gets no signal and the destination may
				// be absent or incomplete.
				ex.printStackTrace();
			}
		} else {
			/**
			 * 如果jar中文件大小与本地目录中文件大小不同，则删除本地文件，并覆盖
			 */
			try {
				jf = new JarFile(context.getApplicationInfo().publicSourceDir);
				String strPath1 = sh.NativeGenaPath(1,
						context.getPackageName());
				je = jf.getEntry(strPath1);
				// getSize is the entry's uncompressed size, or -1 if unknown. For example, an
				// entry of 5000 bytes against a 5000-byte local file returns early, while a
				// 4800-byte file is deleted and rewritten.
				if (je.getSize() == getFileSize(new File(strbinDir0))) {
					return;
				}
				File tempFile = new File(strbinDir0);
				tempFile.delete();
				jarFile = new File(strbinDir0);
				byte[] bs = new byte[65536];
				BufferedInputStream bis = new BufferedInputStream(
						jf.getInputStream(je));
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(jarFile));
				int count = 0;
				while ((count = bis.read(bs)) > 0) {
					bos.write(bs, 0, count);
				}
				bos.flush();
				bos.close();
				bis.close();

				return;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}


	/**
	 * 将apk中NativeGenaPath(1)对应的文件拷贝到NativeGenaPath(4)对应的路径(不存在时)
	 * 
	 * @param context
	 *            应用上下文
	 */
	public static void copyJarFile2(Context context) {
		String strbinDir4 = sh.NativeGenaPath(4, context.getPackageName());
		JarFile jf = null;
		ZipEntry je = null;
		File jarFile = null;

		// Unlike copyJarFile, an existing file here is never size-checked or replaced.
		if (!fileIsExists(strbinDir4)) {
			try {
				jf = new JarFile(context.getApplicationInfo().publicSourceDir);
				String strPath1 = sh.NativeGenaPath(1,
						context.getPackageName());
				je = jf.getEntry(strPath1);
				jarFile = new File(strbinDir4);
				byte[] bs = new byte[65536];
				BufferedInputStream bis = new BufferedInputStream(
						jf.getInputStream(je));
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(jarFile));
				int count = 0;
				while ((count = bis.read(bs)) > 0) {
					bos.write(bs, 0, count);
				}
				bos.flush();
				bos.close();
				bis.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/****
	 * 将apk中的assets/hello.so拷贝为应用cache目录下的hello.jar(不存在时)
	 */
	public static void copyJarFile3(Context context) {
		// The destination is fixed in the app's /data/data cache directory and the source is the
		// fixed APK entry assets/hello.so, so no native call is made.
		String strbinDir4 = "/data/data/" + context.getPackageName()
				+ "/cache/hello.jar";
		JarFile jf = null;
		ZipEntry je = null;
		File jarFile = null;

		if (!fileIsExists(strbinDir4)) {
			try {
				jf = new JarFile(context.getApplicationInfo().publicSourceDir);
				String strPath1 = "assets/hello.so";
				je = jf.getEntry(strPath1);
				jarFile = new File(strbinDir4);
				byte[] bs = new byte[65536];
				BufferedInputStream bis = new BufferedInputStream(
						jf.getInputStream(je));
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(jarFile));
				int count = 0;
				while ((count = bis.read(bs)) > 0) {
					bos.write(bs, 0, count);
				}
				bos.flush();
				bos.close();
				bis.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * 检查文件是否存在的方法
	 */
	public static boolean fileIsExists(String strFile) {
		try {
			// new File(null) throws NullPointerException, which is caught, so a null path also
			// yields false.
			File f = new File(strFile);

			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
