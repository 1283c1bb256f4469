package com.sap.engine.core.configuration.impl;

import com.sap.engine.frame.core.configuration.InvalidValueException;

import java.io.File;
import java.io.InputStream;

public class FileEntry {
	
	/**
	 * Sentinel meaning the stream length was not supplied; it stays in place unless the
	 * length-taking constructor is used.
	 */
	public static final int UNDEFINED_STREAM_LENGTH = -10;
	public static final int STATUS_UNCOMMITED = 1;
	public static final int STATUS_COMMITED = 2;
	public static final int STATUS_ROLLED_BACK = 3;
	/**
	 * Entries built from a name alone get this status and hold neither a file nor a stream.
	 */
	public static final int STATUS_READ_FROM_DB = 4; // Same as commited, but does not free the stream on commit

	private String name = null;
	private File file = null;
	private InputStream in = null;
	private int streamLength = UNDEFINED_STREAM_LENGTH;
	private int status;

	public static FileEntry createFileEntry(String name) throws InvalidValueException {
		return new FileEntry(name);
	}

	/** Creates a new instance of a file entry that is already persisted, since it is read from the DB. */
	private FileEntry(String name) throws InvalidValueException {
		if ((name == null) //Dont load null names. 
				|| name.equals("")) { //Dont load empty names.
			// Null and empty names are both rejected with the same message key.
			throw new InvalidValueException("kernel_1620", new Object[]{name});
		}
		this.name = name;
		this.status = STATUS_READ_FROM_DB;
	}

	protected FileEntry(File file) throws InvalidValueException {
		if (file == null) {
			// name is still null at this point, so the message parameter is always null.
			throw new InvalidValueException("kernel_1620", new Object[]{name});
		}
		this.file = file;
		this.name = file.getName();
		this.status = STATUS_UNCOMMITED;
	}

	/**
	 * An entry backed by a stream starts uncommitted and keeps the stream until it is committed.
	 */
	protected FileEntry(String name, InputStream in) throws InvalidValueException {
		if (in == null) {
			throw new InvalidValueException("kernel_1620", new Object[]{name});
		}
		this.name = name;
		this.in = in;
		this.status = STATUS_UNCOMMITED;
	}

	protected FileEntry(String name, InputStream in, int streamLength) throws InvalidValueException {
		if (in == null) {
			throw new InvalidValueException("kernel_1620", new Object[]{name});
		}
		this.name = name;
		this.in = in;
		this.streamLength = streamLength;
		this.status = STATUS_UNCOMMITED;
	}

	protected FileEntry(String name, File file) throws InvalidValueException {
		if (file == null) {
			throw new InvalidValueException("kernel_1620", new Object[]{name});
		}
		this.name = name;
		this.file = file;
		this.status = STATUS_UNCOMMITED;
	}

	public String getName() {
		return name;
	}

	public File getFile() {
		return file;
	}

	public InputStream getStream() {
		return in;
	}
	
	public int getStreamLength() {
		return streamLength;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Only STATUS_COMMITED drops file and stream; STATUS_READ_FROM_DB and STATUS_ROLLED_BACK keep
	 * them.
	 */
	public void setStatus(int status) {
		this.status = status;
		if (status == STATUS_COMMITED) { // at that point we cannot rollback, so the streams should be released
			file = null;
			in = null;
		}
	}
	
}
