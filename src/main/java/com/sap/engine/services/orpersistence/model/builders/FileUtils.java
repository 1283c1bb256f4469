package com.sap.engine.services.orpersistence.model.builders;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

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

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] readInputStream(InputStream source) throws IOException {
		return readInputStream(source, true);
	}

	/**
	 * Opens the file as a jar.
	 */
	public static JarFile createJarFile(File sourceFile) throws IOException {
		return new JarFile(sourceFile);
	}

	/**
	 * Writes the jar entry to the file of its name under the folder of the archive path in the work
	 * folder, and gives that file.
	 */
	public static File extractToFS(JarFile containingJarFile, String archivePath, JarEntry jarEntry, File workDir) throws IOException {
		File destination = new File(new File(workDir, archivePath), jarEntry.getName());
		createHierarchy(destination.getParentFile());
		extractToFS(containingJarFile.getInputStream(jarEntry), destination);
		return destination;
	}

	/**
	 * Writes the stream to the file and closes the stream.
	 */
	public static void extractToFS(InputStream source, File destination) throws IOException {
		try {
			OutputStream out = new FileOutputStream(destination);
			try {
				transferBytes(source, out);
			} finally {
				out.close();
			}
		} finally {
			source.close();
		}
	}

	public static void copyFile(File source, File destination) throws IOException {
		extractToFS(new FileInputStream(source), destination);
	}

	public static byte[] readJarEntry(JarFile jarFile, JarEntry jarEntry) throws IOException {
		return readInputStream(jarFile.getInputStream(jarEntry), true);
	}

	/**
	 * Copies the stream to the other; both stay open.
	 */
	public static void transferBytes(InputStream source, OutputStream destination) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = source.read(buffer)) != -1) {
			destination.write(buffer, 0, count);
		}
	}

	public static InputStream getInputStream(JarFile jarFile, JarEntry jarEntry) throws IOException {
		return jarFile.getInputStream(jarEntry);
	}

	public static void closeInputStream(InputStream is) throws IOException {
		if (is != null) {
			is.close();
		}
	}

	public static void closeOutputStream(OutputStream os) throws IOException {
		if (os != null) {
			os.close();
		}
	}

	/**
	 * Closes the jar files; the first failure ends it.
	 */
	public static void closeJarFiles(Iterator jars) throws IOException {
		while (jars.hasNext()) {
			((JarFile) jars.next()).close();
		}
	}

	/**
	 * Closes the jar files; a failure is added to the warnings and the next one is closed.
	 */
	public static void closeJarFiles(Iterator jars, List warnings) {
		while (jars.hasNext()) {
			JarFile jar = (JarFile) jars.next();
			try {
				jar.close();
			} catch (IOException e) {
				warnings.add("Cannot close jar file '" + jar.getName() + "': " + e);
			}
		}
	}

	/**
	 * Deletes the folder with its content; what cannot be deleted is added to the warnings.
	 */
	public static void deleteDirectory(File tempDir, List warnings) {
		try {
			deleteDirectory(tempDir);
		} catch (IOException e) {
			warnings.add(e.getMessage());
		}
	}

	/**
	 * Deletes the folder with its content; a folder that does not exist is left.
	 */
	public static void deleteDirectory(File dir) throws IOException {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDirectory(file);
			}
		}
		if (dir.exists() && !dir.delete()) {
			throw new IOException("Cannot delete '" + dir.getAbsolutePath() + "'");
		}
	}

	/**
	 * Creates the folder with its missing parents.
	 */
	public static void createHierarchy(File dir) throws IOException {
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot create directory '" + dir.getAbsolutePath() + "'");
		}
	}
}
