/*
 * Writes a file or a whole directory tree into one zip archive. ZipFolder opens the output and
 * hands each top-level item to zip, which recurses into directories and copies file bytes in 4 KB
 * chunks. Entry names are paths relative to the source directory: a source "a" holding "a/b/c.txt"
 * yields the entries "b/" and "b/c.txt".
 */
package com.lansanex.android.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩
 */
public class ZipUtils {

	/**
	 * 把 srcPath（目录或文件）压缩到 zipPath，目录内容放在zip根下
	 */
	public static void ZipFolder(String srcPath, String zipPath) throws Exception {
		File src = new File(srcPath);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
		try {
			if (src.isDirectory()) {
				File[] files = src.listFiles();
				if (files != null) {
					for (File f : files) {
						zip(out, f, f.getName());
					}
				}
			} else {
				zip(out, src, src.getName());
			}
		} finally {
			out.close();
		}
	}

	private static void zip(ZipOutputStream out, File file, String name) throws Exception {
		if (file.isDirectory()) {
			// The trailing slash marks a directory entry, so empty folders are kept.
			out.putNextEntry(new ZipEntry(name + "/"));
			out.closeEntry();
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					zip(out, f, name + "/" + f.getName());
				}
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
		}
		out.closeEntry();
	}
}
