/*
 * Adapts java.util.zip.ZipFile to IZipFile so that providers can work with an archive through an
 * interface. Every method passes straight through to the wrapped ZipFile except getName, which
 * prefers the simple name of the File the archive was opened from.
 */
package com.sap.engine.services.ejb3.model.builders;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class ZipFileWrapper implements IZipFile {

	private ZipFile zipFile;
	/**
	 * Set only by the File constructor; it is null when a ZipFile was passed in directly, and then
	 * getName falls back to the zip's name.
	 */
	private File file;
	
	public ZipFileWrapper(ZipFile zipFile){
		this.zipFile = zipFile;
	}
	
	public ZipFileWrapper(File file) throws IOException{
		// The File is stored only after the ZipFile opens, so an IOException from opening leaves
		// no wrapper.
		this(new ZipFile(file));
		this.file = file;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.builders.IZipFile#close()
	 */
	@Override
	public void close() throws IOException {
		// Closing the ZipFile also closes any input streams that getInputStream returned earlier.
		zipFile.close();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.builders.IZipFile#entries()
	 */
	@Override
	public Enumeration<? extends ZipEntry> entries() {
		return zipFile.entries();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.builders.IZipFile#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality and hashCode delegate to the ZipFile, so wrappers of the same ZipFile are
		// equal.
		return obj instanceof ZipFileWrapper && zipFile.equals(((ZipFileWrapper) obj).zipFile);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.builders.IZipFile#getEntry(java.lang.String)
	 */
	@Override
	public ZipEntry getEntry(String name) {
		// Matches names exactly and returns null when there is no such entry.
		return zipFile.getEntry(name);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.builders.IZipFile#getInputStream(java.util.zip.ZipEntry)
	 */
	@Override
	public InputStream getInputStream(ZipEntry entry) throws IOException {
		return zipFile.getInputStream(entry);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.builders.IZipFile#getName()
	 */
	@Override
	public String getName() {
		// For a File at /deploy/app/ejb.jar, this gives ejb.jar, while ZipFile.getName would give
		// the path the archive was opened with.
		return file != null ? file.getName() :zipFile.getName();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.builders.IZipFile#hashCode()
	 */
	@Override
	public int hashCode() {
		// Agrees with equals, which compares the wrapped ZipFiles, so equal wrappers produce the
		// same hash.
		return zipFile.hashCode();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.builders.IZipFile#size()
	 */
	@Override
	public int size() {
		// Counts the entries in the archive.
		return zipFile.size();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.builders.IZipFile#toString()
	 */
	@Override
	public String toString() {
		return zipFile.toString();
	}
}
