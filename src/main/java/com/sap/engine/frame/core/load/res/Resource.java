/*
 * Contract for a class-path entry or a group of them. The shown implementations return null from
 * single lookups when nothing matches, which lets MultipleResource try its next member.
 */
package com.sap.engine.frame.core.load.res;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.Attributes;

public interface Resource {

	public ClassInfo getClassInfo(String className, String fileName);

	public URL getURL(String fileName);

	public InputStream getInputStream(String fileName);

	public URL[] getURLs(String fileName);

	public Attributes getAttributes(String packageName, boolean filterCheck);

	public String[] getResourceNames();

	public URL[] getURLs() throws MalformedURLException;

	public Resource[] getSimpleResources();

}
