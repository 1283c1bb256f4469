/*
 * Base class for units of work that write entries into one shared ZIP stream and report through
 * Collector's log methods. The ZIP stream and the filter map are static, so setZipOutputStream
 * must run before any addEntry call and setFilters before getFilter, and all tasks share them
 * along with the static buffers. Each addEntry overload builds a ZipEntry and sets its time only
 * when the time is positive. It then writes an entry that is empty, filled from a byte array or
 * filled from a stream; an IOException is logged as a warning instead of thrown.
 */
package com.sap.engine.flightrecorder.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class Task {

	/**
	 * Static scratch objects shared by every subclass instance; buffer is also the copy buffer for
	 * the stream overload of addEntry.
	 */
	protected static final StringBuffer stringBuffer = new StringBuffer();
	protected static final ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
	protected static final byte buffer[] = new byte[2048];
	private static ZipOutputStream zipOutputStream = null;
	private static HashMap filters = null;
	protected String taskName;
	protected Properties taskProperties;

	static final void setZipOutputStream(ZipOutputStream zos) {
		zipOutputStream = zos;
	}

	static final void setFilters(HashMap map) {
		filters = map;
	}

	public abstract void process() throws Exception;

	protected final void addEntry(String zipEntryName) {
		addEntry(zipEntryName, 0);
	}

	protected final void addEntry(String zipEntryName, long time) {
		ZipEntry entry = new ZipEntry(zipEntryName);
		entry.isDirectory();
		// A time of 0 or less keeps the ZipEntry's default time.
		if (time > 0) {
			entry.setTime(time);
		}
		addEntry(entry);
	}

	protected final void addEntry(ZipEntry entry) {
		try {
			// Opening an entry and closing it at once gives an entry with no data.
			zipOutputStream.putNextEntry(entry);
			zipOutputStream.closeEntry();
		} catch (IOException e) {
			log("WARNING: Error occure while adding zip entry " + entry.getName() + ".", e);
		}
	}

	protected final void addEntry(String zipEntryName, byte[] byteArray) {
		addEntry(zipEntryName, byteArray, 0);
	}

	protected final void addEntry(String zipEntryName, byte[] byteArray, long time) {
		ZipEntry entry = new ZipEntry(zipEntryName);
		if (time > 0) {
			entry.setTime(time);
		}
		addEntry(entry, byteArray);
	}

	protected final void addEntry(ZipEntry entry, byte[] byteArray) {
		try {
			zipOutputStream.putNextEntry(entry);
			zipOutputStream.write(byteArray);
			zipOutputStream.closeEntry();
		} catch (IOException e) {
			log("WARNING: Error occure while adding zip entry " + entry.getName() + ".", e);
		}
	}

	protected final void addEntry(String zipEntryName, InputStream inputStream) {
		addEntry(zipEntryName, inputStream, 0);
	}

	protected final void addEntry(String zipEntryName, InputStream inputStream, long time) {
		ZipEntry entry = new ZipEntry(zipEntryName);
		if (time > 0) {
			entry.setTime(time);
		}
		addEntry(entry, inputStream);
	}

	protected final void addEntry(ZipEntry entry, InputStream inputStream) {
		try {
			zipOutputStream.putNextEntry(entry);
			int c = -1;
			// The input stream is closed whether or not the copy succeeds.
			while ((c = inputStream.read(buffer)) != -1) {
				zipOutputStream.write(buffer, 0, c);
			}
			zipOutputStream.closeEntry();
		} catch (IOException e) {
			log("WARNING: Error occure while adding zip entry " + entry.getName() + ".", e);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				log("WARNING: Error occure while adding zip entry " + entry.getName() + ".", e);
			}
		}
	}

	protected final void log(Object obj) {
		Collector.log(obj);
	}

	protected final void log(String message) {
		Collector.log(message);
	}

	protected final void log(String message, Throwable throwable) {
		// The message and the throwable are logged as two separate calls.
		Collector.log(message);
		Collector.log(throwable);
	}

	protected final Filter getFilter(String filterName) {
		// HashMap.get returns null for an unknown name, and the cast throws if the stored value is
		// not a Filter.
		return (Filter)filters.get(filterName);
	}

}
