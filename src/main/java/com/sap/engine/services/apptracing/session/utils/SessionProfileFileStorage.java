/*
 * Builds one session profile's result folder under the profile root, cuts each cluster node's SQL
 * trace XML down to the byte range recorded for the profile, and packs the folder into a
 * timestamped zip. collectProfileResults drives the steps in order: make the folders, cut the
 * traces per node, prune the root, then zip. The copyRecords overloads first copy the XML header
 * text up to the "<log>" line, then append raw bytes from the recorded offsets. I/O errors are
 * traced and not rethrown, and zipping reports failure by returning null.
 */
package com.sap.engine.services.apptracing.session.utils;

import com.sap.engine.services.apptracing.session.TraceConstants;
import com.sap.tc.logging.Location;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SessionProfileFileStorage {
	private static final Location LOCATION = Location.getLocation(SessionProfileFileStorage.class);
	
	/**
	 * A null param gives a folder named "null", and the zip name also contains "null". Returns the
	 * zip path, or null when nothing was zipped.
	 */
	public String collectProfileResults(long startTime, long endTime, String param, boolean sqlTrace,
			Hashtable<String, Long> startSqlPositions, Hashtable<String, Long> endSqlPositions) {
		if (!TraceConstants.SESSION_PROFILE_DIR.exists()) {
			TraceConstants.SESSION_PROFILE_DIR.mkdir();
		}
		File finalResDir = null;
		if (param != null) {
			finalResDir = new File(TraceConstants.SESSION_PROFILE_DIR, param);
		} else {
			finalResDir = new File(TraceConstants.SESSION_PROFILE_DIR, "null");
		}
		finalResDir.mkdir();
		// Only nodes with a position in both tables are cut; a node found only in endSqlPositions
		// is never visited.
		Enumeration<String> en = startSqlPositions.keys();
		while (en.hasMoreElements()) {
			String clusterNode = en.nextElement();
			if (startSqlPositions.get(clusterNode) != null && endSqlPositions.get(clusterNode) != null) {
				cutSqlFileRecords(finalResDir, clusterNode, startSqlPositions.get(clusterNode),
						endSqlPositions.get(clusterNode));
			}
		}
		// Pruning runs before zipping, and its boolean result is ignored.
		deleteProfileResDir();
		return creatingProfileResultZip(finalResDir.listFiles(), finalResDir, param, startTime);
	}
	
	/**
	 * Trace files for a node are the .xml files whose names start with the node name. One file
	 * means the range lies inside it; two means the range spans two files, ordered by their index
	 * digit. With zero or three or more matches nothing is written or deleted. The listing is
	 * taken before the node_sqlTrace.xml result exists, so the result is never picked up as a
	 * source.
	 */
	private void cutSqlFileRecords(File finalResDir, String clusterNode, long startPosition, long endPosition) {
		List<File> sqlFiles = new ArrayList<File>();
		File[] files = finalResDir.listFiles();
		for (File f : files) {
			if (f.getName().startsWith(clusterNode) && f.getName().endsWith(".xml")) {
				sqlFiles.add(f);
			}
		}
		File file = new File(finalResDir, clusterNode + "_sqlTrace.xml");
		if (sqlFiles.size() == 1) {
			File sqlFile = sqlFiles.get(0);
			copyRecords(sqlFile, clusterNode, startPosition, endPosition, file);
			sqlFile.delete();
		} else if (sqlFiles.size() == 2) {
			File sqlFile1 = sqlFiles.get(0);
			File sqlFile2 = sqlFiles.get(1);
			// the single-digit file index sits 14 characters after the cluster node name
			int idx1 = Integer.valueOf(sqlFile1.getName().substring(clusterNode.length() + 14,
					clusterNode.length() + 15));
			int idx2 = Integer.valueOf(sqlFile2.getName().substring(clusterNode.length() + 14,
					clusterNode.length() + 15));
			// If idx1 is 1 and idx2 is 0, sqlFile2 holds startPosition and sqlFile1 holds
			// endPosition.
			if (idx1 < idx2) {
				copyRecords(sqlFile1, sqlFile2, clusterNode, startPosition, endPosition, file);
			} else {
				copyRecords(sqlFile2, sqlFile1, clusterNode, startPosition, endPosition, file);
			}
			// The sources are deleted even if copyRecords logged an IOException, leaving only a
			// partial result.
			sqlFile1.delete();
			sqlFile2.delete();
		}
	}
	
	/**
	 * Copies the bytes from startPosition up to endPosition. Example: start 1000, end 70000: the
	 * first read writes 65536 bytes and allReaded becomes 66536; the next write is capped at 3464
	 * bytes, and then the loop stops.
	 */
	private void copyRecords(File sourceFile, String clusterNode, long startPosition, long endPosition, File resFile) {
		BufferedWriter out = null;
		BufferedReader in = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			out = new BufferedWriter(new FileWriter(resFile));
			in = new BufferedReader(new FileReader(sourceFile));
			String str;
			while ((str = in.readLine()) != null) {
				out.write(str);
				out.newLine();
				if (str.contains("<log>")) {
					break;
				}
			}
			// The writer is closed so the header is flushed before the append stream adds bytes
			// after it.
			in.close();
			out.close();
			fos = new FileOutputStream(resFile, true);
			is = new FileInputStream(sourceFile);
			byte[] buffer = new byte[65536];
			int readed = 0;
			// startPosition and endPosition are byte offsets into the source file; the copy stops
			// exactly at endPosition.
			is.skip(startPosition);
			long allReaded = startPosition;
			while (allReaded < endPosition && (readed = is.read(buffer)) != -1) {
				fos.write(buffer, 0, (int) Math.min(readed, endPosition - allReaded));
				allReaded += readed;
			}
			is.close();
			fos.close();
		} catch (IOException e) {
			LOCATION.traceThrowableT(500, "", e);
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			closeQuietly(is);
			closeQuietly(fos);
		}
	}
	
	/**
	 * Copies from startPosition to the end of startFile, then the first endPosition bytes of
	 * endFile, into one result.
	 */
	private void copyRecords(File startFile, File endFile, String clusterNode, long startPosition, long endPosition,
			File resFile) {
		BufferedWriter out = null;
		BufferedReader in = null;
		FileOutputStream fos = null;
		InputStream is1 = null;
		InputStream is2 = null;
		try {
			out = new BufferedWriter(new FileWriter(resFile));
			in = new BufferedReader(new FileReader(startFile));
			String str;
			while ((str = in.readLine()) != null) {
				out.write(str);
				out.newLine();
				if (str.contains("<log>")) {
					break;
				}
			}
			in.close();
			out.close();
			fos = new FileOutputStream(resFile, true);
			is1 = new FileInputStream(startFile);
			byte[] buffer = new byte[65536];
			int readed = 0;
			is1.skip(startPosition);
			// No upper bound here, since endPosition belongs to the second file.
			while ((readed = is1.read(buffer)) != -1) {
				fos.write(buffer, 0, readed);
			}
			is1.close();
			is2 = new FileInputStream(endFile);
			buffer = new byte[65536];
			readed = 0;
			// The counter starts at 0 because endPosition is a byte offset into the second file.
			long allReaded = 0;
			while (allReaded < endPosition && (readed = is2.read(buffer)) != -1) {
				fos.write(buffer, 0, (int) Math.min(readed, endPosition - allReaded));
				allReaded += readed;
			}
			is2.close();
			fos.close();
		} catch (IOException e) {
			LOCATION.traceThrowableT(500, "", e);
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			closeQuietly(is1);
			closeQuietly(is2);
			closeQuietly(fos);
		}
	}
	
	/**
	 * Close errors are swallowed so that the finally blocks, which repeat closes already done on
	 * the normal path, can release whatever an exception left open.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Creates a .zip file in destDir containing all given files except
	 * other .zip files.
	 * 
	 * @param filesForZip
	 *            list of files which should be included in .zip result file
	 * @return path of the .zip file, or null if there were no files to zip
	 *         or writing the .zip file failed
	 */

	private String creatingProfileResultZip(File[] filesForZip, File destDir, String param, long startTime) {
		// The date comes from startTime in the default time zone, so every zip for a profile gets
		// the same stamp.
		Date currDate = new Date(startTime);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String formattedDate = formatter.format(currDate);
		byte[] buf = new byte[1024];
		FileInputStream in = null;
		ZipOutputStream out = null;
		String outFilename = null;
		// A null or empty listing returns null without creating a zip.
		if (filesForZip != null && filesForZip.length > 0) {
			try {
				// The zip is written inside destDir itself. The .zip filter below keeps zips
				// already in the folder out of the new archive.
				outFilename = destDir + "/" + formattedDate + "_" + param + "_ProfileResult.zip";
				out = new ZipOutputStream(new FileOutputStream(outFilename));
				for (int i = 0; i < filesForZip.length; i++) {
					if (!filesForZip[i].getName().endsWith(".zip")) {
						in = new FileInputStream(filesForZip[i]);
						out.putNextEntry(new ZipEntry(filesForZip[i].getName()));
						int len;
						while ((len = in.read(buf)) > 0) {
							out.write(buf, 0, len);
						}
						out.closeEntry();
						in.close();
					}
				}
				out.close();
			} catch (IOException e) {
				LOCATION.throwing(e);
				if (in != null) {
					try {
						in.close();
					} catch (IOException ioex) {
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException ioex) {
					}
				}
				// A partly written zip is left on disk, but callers get null.
				outFilename = null;
			}
		}
		return outFilename;
	}
	
	/**
	 * Once the root holds ten or more entries, removes the single entry with the smallest
	 * lastModified; ties keep the first listed, because the comparison is strict. With fewer
	 * entries it deletes nothing and returns true.
	 */
	private boolean deleteProfileResDir() {
		File[] listFiles = TraceConstants.SESSION_PROFILE_DIR.listFiles();
		File fileToDel = null;
		if (listFiles.length >= 10) {
			fileToDel = listFiles[0];
			for (int i = 1; i < listFiles.length; i++) {
				if (listFiles[i].lastModified() < fileToDel.lastModified()) {
					fileToDel = listFiles[i];
				}
			}
		}
		if (fileToDel != null) {
			return deleteDir(fileToDel);
		} else {
			return true;
		}
	}
	
	/**
	 * Delete directory.
	 * 
	 * @param dirToDel
	 *            directory to delete.
	 * @return TRUE if and only if the file or directory is successfully
	 *         deleted; FALSE otherwise.
	 */
	public boolean deleteDir(File dirToDel) {
		// Children are removed depth-first, and the first failure aborts with false, leaving the
		// remaining entries in place. A null argument also returns false.
		if (dirToDel != null) {
			if (dirToDel.isDirectory()) {
				File[] files = dirToDel.listFiles();
				for (int i = 0; i < files.length; i++) {
					boolean success = deleteDir(files[i]);
					if (!success) {
						return false;
					}
				}
			}
			boolean res = dirToDel.delete();
			LOCATION.debugT("Deleting " + dirToDel.getName() + " file was successful: " + res);
			return res;
		} else {
			return false;
		}
	}
}
