package com.sap.engine.services.orpersistence.model.builders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File and stream helpers of the unit builders.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Reads the stream to its end; closes it afterwards when close is set.
	 */
	public static byte[] readInputStream(InputStream source, boolean close) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = source.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			if (close) {
				source.close();
			}
		}
	}
}
