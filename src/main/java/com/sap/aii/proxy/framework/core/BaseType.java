/*
 * Contract for a generated type: access to its data set, descriptor and generation info. It
 * converts from XML given as a string or stream, and to XML as a string or stream, optionally
 * under a chosen tag and namespace.
 */
package com.sap.aii.proxy.framework.core;

import java.io.InputStream;
import java.io.OutputStream;

public interface BaseType
{
	public DataSet dataSet();
	public Descriptor descriptor();
	public GenerationInfo generationInfo();
	public void fromXml(String in);
	public void fromXml(InputStream in);
	public String toXml();
	public String toXml(String tag);
	public String toXml(String tag, String namespace);
	public void toXml(String tag, String namespace, OutputStream out);
}
