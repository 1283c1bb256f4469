package com.sap.engine.services.dc.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and stream helpers of the Deploy Controller.
 */
public final class FileUtils {

	private static final int BUFFER_SIZE = 8192;

	private FileUtils() {
	}

	/**
	 * Closes the stream; a null stream is left alone.
	 */
	public static void close(Closeable stream) throws IOException {
		if (stream != null) {
			stream.close();
		}
	}

	/**
	 * Closes the stream, if any, and ignores a failure to close it.
	 */
	public static void safeCloseInputStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException ioe) {
				// nothing to do: the stream is not used any more
			}
		}
	}

	/**
	 * The path of the child under the parent directory.
	 */
	public static String concatDirs(String parent, String child) {
		return new File(parent, child).getPath();
	}

	/**
	 * Writes what the stream holds into the file, replacing what it held.
	 * 
	 * @param closeInput whether the stream is closed when it is read
	 */
	public static void copyFile(InputStream in, File dest, boolean closeInput) throws IOException {
		OutputStream out = new FileOutputStream(dest);
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			out.close();
			if (closeInput) {
				in.close();
			}
		}
	}
}
