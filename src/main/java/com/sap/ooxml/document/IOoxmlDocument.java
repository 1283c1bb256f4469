/*
 * Contract for an Office Open XML document held as bytes: its content, schema and data can be read
 * or replaced, new data and application parameters merged in, and a fresh package created.
 */
package com.sap.ooxml.document;

import com.sap.ooxml.packaging.opc.OpenXMLPackage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public interface IOoxmlDocument {

	public byte[] getContent();

	public void setContent(byte[] content);

	public void setContent(File file) throws FileNotFoundException, IOException;

	public byte[] getSchema();

	public void setSchema(byte[] schema);

	public byte[] getData();

	public void mergeData(byte[] data);

	public OpenXMLPackage createOpenXMLPackage();
	public HashMap<String, String > readParameters();
	public void mergeParameters (HashMap<String, String > applicationParameters);
	
}
