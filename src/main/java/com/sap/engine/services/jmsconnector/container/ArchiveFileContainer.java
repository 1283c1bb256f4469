/*
 * Collects the parts of an archive being processed: an ordered list of XML files, a map of files
 * keyed by relative name, and optionally the raw bytes of an SDA file, whose presence is recorded
 * by a flag.
 */
package com.sap.engine.services.jmsconnector.container;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ArchiveFileContainer {
	private List<File> xmlFiles 		= new ArrayList<File>();
	private Map<String, File> sjoFiles 	= new HashMap<String, File>();
	private byte[] sdaFile 				= null;
	private boolean isSda				= false;
	
	public ArchiveFileContainer() {
	}
	
	public void putXmlFile(File file) {
		xmlFiles.add(file);
	}
	
	public void putSjoFile(String relativeFileName, File file) {
		sjoFiles.put(relativeFileName,file);
	}
	
	public File[] getXmlFiles() {
		return xmlFiles.toArray(new File[xmlFiles.size()]);
	}
	
	public Map<String, File> getSjoFiles() {
		// Returns the internal map itself, so changes made by callers change the container.
		return sjoFiles;
	}
	
	public byte[] getSdaFile() {
		return sdaFile;
	}
	
	public void setSdaFile(byte[] sdaFile) {
		this.sdaFile = sdaFile;
		// Any call, even with null bytes, marks the container as SDA, and nothing clears the flag
		// again.
		isSda = true;
	}
	
	public boolean isSda() {
		return isSda;
	}
}
