package com.sap.engine.services.ejb3.model.builders;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

/**
 * Minimal zip-file view, so tests can supply a zip without a real file.
 */
interface IZipFile {

	public void close() throws IOException;

	public Enumeration<? extends ZipEntry> entries();

	public boolean equals(Object obj);

	public ZipEntry getEntry(String name);

	public InputStream getInputStream(ZipEntry entry) throws IOException;

	public String getName();

	public int hashCode();

	public int size();

	public String toString();

}
