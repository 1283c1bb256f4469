/*
 * Stands in for a class-path file that could not be found: creating one logs the absolute path,
 * and every lookup finds nothing. The file name is still reported by getResourceNames and getURLs,
 * so a missing entry keeps its place in a MultipleResource listing.
 */
package com.sap.engine.frame.core.load.res;

import com.sap.engine.boot.loader.LoggingFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.Attributes;

public class MissingResource implements Resource {
	private String fileName = null;

	public MissingResource(String fileName) {
		this.fileName = fileName;
		try {
			// Throwing and catching here gives logThrowable an exception that carries the absolute
			// path and the caller's stack; the file itself is never checked.
			throw new FileNotFoundException(new File(fileName).getAbsolutePath());
		} catch (FileNotFoundException e) {
			LoggingFactory.logThrowable(getClass(), "init<> "+fileName, e);
			//ignore
		} 
	}

	@Override
	public ClassInfo getClassInfo(String className, String fileName) {
		return null;
	}

	@Override
	public URL getURL(String fileName) {
		return null;
	}

	@Override
	public InputStream getInputStream(String fileName) {
		return null;
	}

	@Override
	public URL[] getURLs(String fileName) {
		return new URL[0];
	}

	@Override
	public Attributes getAttributes(String packageName, boolean filterCheck) {
		// Null, so MultipleResource.getAttributes goes on to the later resources.
		return null;
	}

	@Override
	public String[] getResourceNames() {
		// The missing file still counts as a name, so combined listings include it.
		return new String[]{fileName};
	}

	@Override
	public URL[] getURLs() throws MalformedURLException {
		return new URL[]{new File(fileName).toURL()};
	}

	@Override
	public Resource[] getSimpleResources() {
		return new Resource[]{this};
	}
}
