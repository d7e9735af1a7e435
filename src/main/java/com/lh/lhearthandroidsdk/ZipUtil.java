/*
 * Moves bundled map data from the app assets onto storage and unpacks zip archives.
 * copyBigDataBase joins the split asset parts into one zip under DB_PATH. unZip extracts a zip
 * asset into a target directory unless the data folders are already there. The instance method
 * unzipFile extracts a zip file from disk, skipping entries whose paths resolve outside the
 * destination. DB_PATH, DB_NAME and ASSETS_NAME are public and mutable, so changing them redirects
 * copyBigDataBase and copyBigDataToSD.
 */
package com.lh.lhearthandroidsdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	public static String DB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/";
	public static String DB_NAME = "hello.zip";
	public static String ASSETS_NAME = "LhEarthData.lhp";

	/**
	 * The range is inclusive. With 101 and 102, copyBigDataBase reads LhEarthData.lhp.101 then
	 * LhEarthData.lhp.102 and writes them back to back into hello.zip.
	 */
	public static final int ASSETS_SUFFIX_BEGIN = 101;
	public static final int ASSETS_SUFFIX_END = 102;

	// 分包

	public static void copyBigDataBase(Context context) throws IOException {
		String databaseFilenames = DB_PATH + DB_NAME;

		// Opened once, before the loop, so each part is appended after the previous one; an
		// existing file at this path is truncated first.
		FileOutputStream fos = new FileOutputStream(databaseFilenames);// 得到输出流

		for (int i = ASSETS_SUFFIX_BEGIN; i < ASSETS_SUFFIX_END + 1; i++) {
			// 读取assets目录下的压缩分包文件
			String file = ASSETS_NAME + "." + i;
			InputStream is = context.getAssets().open(file);
			byte[] buffer = new byte[1024];
			int count = 0;

			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			is.close();
		}

		fos.close();
	}

	/*****
	 * 单一包，将assets中的文件拷贝到指定路径
	 */
	private void copyBigDataToSD(Context context, String strOutFileName) {

		try {
			OutputStream myOutput = new FileOutputStream(strOutFileName);
			InputStream myInput = context.getAssets().open(ASSETS_NAME);

			byte[] buffer = new byte[1024];
			int length = myInput.read(buffer);
			while (length > 0) {
				myOutput.write(buffer, 0, length);
				length = myInput.read(buffer);
			}
			myOutput.flush();
			myInput.close();
			myOutput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void unzipFile(String strDestPath, String strSrcFile) {
		try {
			File file = new File(strSrcFile);
			InputStream is = new FileInputStream(file);
			ZipInputStream zis = new ZipInputStream(is);
			ZipEntry zipEntry = null;
			File destDir = new File(strDestPath + File.separator);

			while ((zipEntry = zis.getNextEntry()) != null) {
				File f = null;
				String name = zipEntry.getName();
				try {
					if (zipEntry.isDirectory()) {
						f = new File(strDestPath + File.separator + name);
						// Entries whose canonical path lies outside the destination, such as names
						// with ../, are skipped.
						if (!isInsideDir(destDir, f))
							continue;
						if (!f.exists())
							f.mkdirs();
					} else {
						f = new File(strDestPath + File.separator + name);
						if (!isInsideDir(destDir, f))
							continue;
						if (!f.exists()) {
							// Parent directories are created here, so file entries work even when
							// the archive has no directory entry for them.
							f.getParentFile().mkdirs();
							f.createNewFile();
						}
						FileOutputStream fos = new FileOutputStream(f);
						// Reads one byte at a time until -1, which marks the end of the current
						// entry, not of the archive.
						for (int i = 0; (i = zis.read()) != -1;) {
							fos.write(i);
						}
						fos.close();
					}
				} catch (Exception ex) {
				}

			}
			zis.close();
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private static boolean isInsideDir(File dir, File f) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String path = f.getCanonicalPath();
		if (path.equals(dirPath)) {
			return true;
		}
		// Adding the separator stops sibling prefixes from matching, so /sd/out2/a is not inside
		// /sd/out.
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath
				+ File.separator;
		return path.startsWith(prefix);
	}

	/**
	 * @param strFile
	 *            ，assets中的原文件路径：如： LhEarthAndroid/LhEarthData.lhp
	 * @param strTargetPath
	 *            ，目标文件：如：DB_PATH
	 */
	public static void unZip(Context context, String strFile,
			String strTargetPath, boolean forceOverlay) throws IOException {
		// This early return ignores forceOverlay: if LhEarthData and its LhEarthElevations folder
		// exist and LhEarthData is non-empty, nothing is extracted. strTargetPath must end with a
		// separator, so /sdcard/ gives /sdcard/LhEarthData/.
		File file = new File(strTargetPath + "LhEarthData/");
		File file2 = new File(strTargetPath
				+ "LhEarthData/LhEarthElevations/");

		// 地形与数据包存在，说明已释放过，无需释放
		if (file.exists() && file2.exists() && file.listFiles().length != 0) {
			return;
		}

		file = new File(strTargetPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		InputStream is = context.getAssets().open(strFile);
		ZipInputStream zis = new ZipInputStream(is);
		ZipEntry zipEntry = null;
		zipEntry = zis.getNextEntry();

		byte[] buffer = new byte[1024 * 1024];

		while (zipEntry != null) {
			if (zipEntry.isDirectory()) {
				file = new File(strTargetPath + File.separator
						+ zipEntry.getName());
				boolean flag = file.exists();
				// With forceOverlay false, an existing directory or file is left as it is; with
				// true, files are rewritten.
				if (forceOverlay || !flag) {
					// mkdir creates only one level and createNewFile needs an existing parent, so
					// the archive must list each directory before the files inside it.
					file.mkdir();
				}
			} else {
				file = new File(strTargetPath + File.separator
						+ zipEntry.getName());
				boolean flag = file.exists();
				if (forceOverlay || !flag) {
					file.createNewFile();

					FileOutputStream fos = new FileOutputStream(file);
					int count = 0;
					while ((count = zis.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}

					fos.close();
				}
			}
			zipEntry = zis.getNextEntry();
		}
		zis.close();

	}

}
