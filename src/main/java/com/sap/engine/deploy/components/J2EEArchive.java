package com.sap.engine.deploy.components;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.gui.mapping.MappingObject;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**This class keeps the main info about a single J2EE Archive
 * name, type, location, additional classpath to be taken in consideration in the manifest
 * fileInfoVector is a Vector object which contains InfoObject objects
 * Every such object contains info about the position of a file in the jar
 * and real location in the operating system.
 */

public class J2EEArchive {
	private InfoObject[] fileInfoObject = null;
    private MappingObject[] dirMapping;
	private String fileName = null;
	private int archDescrType;
	private String archDescrFileLocation = null;
	private String addClasspath = null;
	
	public J2EEArchive() {
		
	}
		
	public void setFileInfo(String[] entryNames, String[] filePaths) {
		// Null or mismatched arrays give one placeholder entry with empty name and path rather
		// than null.
		if (entryNames == null || filePaths == null || entryNames.length != filePaths.length) {
			fileInfoObject = new InfoObject[1];
			fileInfoObject[0] = new InfoObject("", "");
			return;
		}
		int length = entryNames.length;
		this.fileInfoObject = new InfoObject[length];
		for (int i=0; i < length; i++) {
			this.fileInfoObject[i] = new InfoObject(entryNames[i], filePaths[i]);
		}
	}
	
	public void setFilesFileInfo(Vector fileInfoVector) {
		if (fileInfoVector == null) {
			fileInfoObject = null;
			return;
		}
		int length = fileInfoVector.size();
		this.fileInfoObject = new InfoObject[length];
		for (int i=0; i < length; i++) {
			InfoObject fileInfo = (InfoObject) fileInfoVector.elementAt(i); 
			this.fileInfoObject[i] = fileInfo;
		}
	}
	
	// splits the elements into file infos and directory mappings
	public void setFileInfo(Vector fileDirInfoV) {
		// Elements that are not InfoObject must be MappingObject or the cast fails. Empty parts
		// leave the current file infos or mappings unchanged.
		if (fileDirInfoV == null) {
			return;
		}
		Vector fileInfoVector = new Vector();
		Vector dirMapVector = new Vector();
		for (int i=0; i < fileDirInfoV.size(); i++) {
			if (fileDirInfoV.elementAt(i) instanceof InfoObject) {
				fileInfoVector.add((InfoObject) fileDirInfoV.elementAt(i));
			} else {
				dirMapVector.add((MappingObject) fileDirInfoV.elementAt(i));
			}
		}
		if (fileInfoVector.size() > 0) {
			setFilesFileInfo(fileInfoVector);
		}
		if (dirMapVector.size() > 0) {
			MappingObject[] tempObj = new MappingObject[dirMapVector.size()];
			dirMapVector.copyInto(tempObj);
			this.setMappingObjects(tempObj);
		}
	}
	
	public InfoObject[] getFilesFileInfo() {
		return this.fileInfoObject; 
	}
	
	/**
	 * Parses all DirMapping object in InfoObject objects
	 * @return array of InfoObject objects or null if no directors are set.
	 */
	public InfoObject[] getDirsFileInfo() {
		return this.parseDirMapping();
	}
	
	public Vector getFileInfoVector() {
		Vector infVector = new Vector();
		if (fileInfoObject != null) {
			for (int i=0; i < fileInfoObject.length; i++) {
				infVector.add(fileInfoObject[i]);				
			}
		}
		if (dirMapping != null) {
			for (int i=0; i < dirMapping.length; i++) {
				infVector.add(dirMapping[i]);
			}			
			return infVector;
		}
		return infVector;
	}
	
	
	public InfoObject[] getFileInfo() {
		InfoObject[] dirAndFileInfo = null;
		InfoObject[] dirInfoObject = null;
		Vector dirAndFilesVector = null;
		int fileInfoLength = 0;
		int dirInfoLength = 0;
		if (fileInfoObject != null) {
			fileInfoLength = fileInfoObject.length;
		}
		dirInfoObject = parseDirMapping();
		if (dirInfoObject != null) {
			dirInfoLength = dirInfoObject.length;
		}
		if (fileInfoLength > 0) {
			dirAndFilesVector = new Vector();
			for (int i=0; i < fileInfoLength; i++) {
				dirAndFilesVector.add(fileInfoObject[i]);
			}
		}
		if (dirInfoLength > 0) {
			if (dirAndFilesVector == null) {
				dirAndFilesVector = new Vector();
			}
			for (int i=0; i < dirInfoLength; i++) {
				dirAndFilesVector.add(dirInfoObject[i]);
			}
		}
		if (dirAndFilesVector != null) {
			dirAndFileInfo = new InfoObject[dirAndFilesVector.size()];
			dirAndFilesVector.copyInto(dirAndFileInfo);
		}
		if (dirAndFileInfo != null) {
			for (int i=0; i < dirAndFileInfo.length; i++) {
				// An empty entry name defaults to the file's own name, e.g. /src/a/b.txt becomes
				// b.txt.
				if (dirAndFileInfo[i].getEntryName() == null || dirAndFileInfo[i].getEntryName().trim().equals("")) {
					String p = dirAndFileInfo[i].getFilePath();
					String defaultEntry = p.substring(p.lastIndexOf(File.separator)+1);
					dirAndFileInfo[i] = new InfoObject(defaultEntry, p);
				}
			}
			return dirAndFileInfo;
		}
		else return dirAndFileInfo;
	}
	
	/**
	 * Parses all DirMapping objects in InfoObject objects which can be used
	 * as FileInfo for the J2EE Archive.
	 * @return array of InfoObject objects or null if no directories are set.
	 */
	protected InfoObject[] parseDirMapping() {
		if (this.dirMapping == null) {
			return null;
		}
		Vector info = new Vector();
		String defaultEntry = "";
		String mainDir = null;
		
		//first reorder the dirs in ascending sequence.
		this.sortDirMapping();
		
		for (int i=0; i < this.dirMapping.length; i++) {
			if (this.dirMapping[i].isIncluded()) {
				// The main directory is the first included directory that is this one or one of
				// its parents; a parent must be followed by a separator, so siblings do not match.
				mainDir = this.dirMapping[i].getFilePath();
				for (int j=0; j < i; j++) {
					String p = this.dirMapping[j].getFilePath();
					String prefix = p.endsWith(File.separator) ? p : p + File.separator;
					if (this.dirMapping[j].isIncluded() && mainDir.startsWith(prefix)) {
						mainDir = p;
						break;
					}
				}
				try {
					// Entry is the path relative to mainDir, e.g. /d/x under /d gives "x"; for
					// mainDir itself the +1 overruns and the catch gives "".
					defaultEntry = this.dirMapping[i].getFilePath().substring(mainDir.length() + 1); ///thus the default entry
				} catch (IndexOutOfBoundsException ioobexc) {
					defaultEntry = this.dirMapping[i].getFilePath().substring(mainDir.length()); ///thus the default entry
				}
				// A ".*" mapping overrides the relative entry; a mapping object with no mappings
				// gives "".
				defaultEntry = allExtEntryMapping(dirMapping[i], defaultEntry);
				if (defaultEntry.length() > 0 && !defaultEntry.endsWith(File.separator)) {
					defaultEntry = defaultEntry+File.separator;
				}
				addDirFiles(info, this.dirMapping[i], defaultEntry);			
			}
		}
		InfoObject[] infoArray = new InfoObject[info.size()];
		info.copyInto(infoArray);
		return infoArray;
	}
	
	/**
	 * Returns the entry mapped to the ".*" extension, if there is one.
	 * @param mapObj - MappingObject which depends on the entries - could be the whole directory.
	 * @param defaultEntry - the input defaultEntry built from the above dir. Will be returned for default situation
	 * @return the mapped entry, the input one, or "" if the object has no mappings.
	 */
	private String allExtEntryMapping(MappingObject mapObj, String defaultEntry) {
		// Keys are extension lists separated by ";", e.g. ".class;.xml"; the first key found
		// holding ".*" wins, and Properties order is not defined.
		Properties propMap = mapObj.getMappings();
		if (propMap == null) {
			return "";
		}
		Enumeration keyEnum = propMap.keys();
		StringTokenizer tokenizer = null;
		String el = null;
		String ext = null;
		while (keyEnum.hasMoreElements()) {
			el = (String) keyEnum.nextElement();
			tokenizer = new StringTokenizer(el, ";");
			while (tokenizer.hasMoreTokens()) {
				ext = tokenizer.nextToken();
				if (ext.trim().equals(".*")) {
					return propMap.getProperty(el);
				}
			}
		}	
		return defaultEntry;	
	}
	
	/**
	 * Only direct files of the directory are added; subdirectories come from their own mapping
	 * objects.
	 */
	protected void addDirFiles( Vector info, MappingObject mapObj, String defaultEntry) {
		Properties propMap = mapObj.getMappings();
		Enumeration keyEnum = null;
		String path = null;
		Vector excludedExt = mapObj.getExcludedFilters();
		Vector extV = new Vector();
		Vector entrV = new Vector();
		String[] ext = null;
		String[] entries = null;
		StringTokenizer tokenizer = null;
		String entry;
		Object key;
		if (propMap != null) {
			int index = 0;
			String el = null;
			keyEnum = propMap.keys();			
			while (keyEnum.hasMoreElements()) {
				el = (String) keyEnum.nextElement();
				tokenizer = new StringTokenizer(el, ";");
				while (tokenizer.hasMoreTokens()) {
					// Each extension in a key gets the same entry, so ext and entries stay
					// index-aligned.
					entrV.add(propMap.getProperty(el));
					extV.add(tokenizer.nextToken());
				}
			}
		}
		if (extV.size() > 0) {
			ext = new String[extV.size()];
			entries = new String[entrV.size()];
			extV.copyInto(ext);
			entrV.copyInto(entries);
		} else {
			ext = new String[0];
		}
		path = mapObj.getFilePath();
		File dir = new File(path);
		if (!dir.exists()) {
			return;
		}
		String[] dirList = dir.list();
		for (int i=0; i < dirList.length; i++) {
			File file = new File(dir.getAbsolutePath(), dirList[i]);
			String absPath = file.getAbsolutePath();
			if (new File(absPath).isDirectory()) continue;
			boolean isAdded = false;
			String fileExt;
			if (dirList[i].indexOf(".") != -1) {
				// The extension includes the dot and only the last one counts, e.g. a.tar.gz gives
				// ".gz"; a file with no dot has "".
				fileExt = dirList[i].substring(dirList[i].lastIndexOf("."));
			} else {
				fileExt = "";
			}
			for (int j=0; j < ext.length; j++) {
				// A file can match several mapped extensions and is then added once per match.
				if (fileExt.equals(ext[j])) {
					entry = entries[j];
					if (!entry.endsWith(File.separator)) {
						entry = entry + File.separator;
					}
					info.add(new InfoObject(entry+dirList[i], absPath));
					isAdded = true;
				}
			}
			// Excluded extensions are dropped only when no mapping matched them.
			if (!isAdded && excludedExt != null) {
				String exExt = null;
				for (int k=0; k < excludedExt.size(); k++) {
					exExt = (String) excludedExt.elementAt(k);
					if (fileExt.equals(exExt)) {
						isAdded = true;
						break;
					}
				}				
			}
			if (!isAdded) { //not specified extension
				info.add(new InfoObject(defaultEntry+dirList[i], absPath));
			} 
		}
	}
	
	/**
	 * This method will sort the directory mapping objects ascending from the beginning.
	 *
	 */
	protected void sortDirMapping() {
		if (this.dirMapping == null || this.dirMapping.length == 0) {
			return;
		}
		MappingObject swapObject = null;
		String compareI = "";
		String compareJ = "";
		int index = 0;
		int length = 0;
		// Ascending order by full path string; a quadratic swap sort, fine for the few mappings a
		// project has.
		for (int i=0; i < this.dirMapping.length; i++) {
			for (int j=i+1; j < this.dirMapping.length; j++) {
				compareI = this.dirMapping[i].getFilePath();
				compareJ = this.dirMapping[j].getFilePath();
				if (compareI.compareTo(compareJ) > 0) {
					//swap
					swapObject = this.dirMapping[i];
					this.dirMapping[i] = this.dirMapping[j];
					this.dirMapping[j] = swapObject;
				}
			}
		}
	}
	
	public void setFileName(String name) {
		fileName = name;
	}
	
	public void setMappingObjects(MappingObject[] mapping) {
		this.dirMapping = mapping;
	}
	
	public MappingObject[] getMappingObjects() {
		return this.dirMapping;
	}
	
	
	public String getFileName() {
		return fileName;
	}
	
	/**
	 * Unknown text falls back to the file name: .jar means EJB, .war means WEB, anything else
	 * throws. fileName must be set first or that fallback fails.
	 */
	public void setDescriptorType(String descrType) {
		if (descrType == null) return;
		if ( descrType.trim().equals("EJB")) {
			archDescrType = 1;
			return;
		}
		if ( descrType.trim().equals("WEB")) {
			archDescrType = 4;
			return;
		}
		if ( descrType.trim().equals("JAVA")) {
			archDescrType = 3;
			return;
		}
		if ( descrType.trim().equals("SERVICE")) {
			archDescrType = 2;
			return;
		}
		if ( descrType.trim().equals("CONNECTOR")) {
			archDescrType = 5;
			return;
		}
		if ( descrType.trim().equals("OTHER")) {
			archDescrType = 0;
			return;
		}
		//no descriptor type is set
		//try automatically
		if (fileName.trim().endsWith(".jar")) {
			archDescrType = 1;
			return;
		} else if (fileName.trim().endsWith(".war")) {
			archDescrType = 4;
			return;
		} else {
			throw new IllegalArgumentException("descriptor type: "+descrType);
		}
	}
	
	public void setDescriptorIntType(int dType) {
		this.archDescrType = dType;
	}
	
	/**
	 * Returns null for a number outside 0 to 5 given through setDescriptorIntType.
	 */
	public String getDescriptorType() {
		if (archDescrType == 1) {
			return "EJB";
		}
		if (archDescrType == 4) {
			return "WEB";
		}
		if (archDescrType == 3) {
			return "JAVA";
		}
		if (archDescrType == 2) {
			return "SERVICE";
		}
		if (archDescrType == 5) {
			return "CONNECTOR";
		}
		if (archDescrType == 0) {
			return "OTHER";
		}
		return null;
	}
	
	public int getDescriptorIntType() {
		return this.archDescrType;
	}
	
	/**
	 * If set it is J2EE descriptor.
	 */
	public void setDescriptorLocation(String descrFileLocation) {
		archDescrFileLocation = descrFileLocation;
	}
	
	public String getDescriptorLocation() {
		return this.archDescrFileLocation;
	}
	
	public void setAddClasspath(String addPath) {
		this.addClasspath = addPath;
	}
	
	public String getAddClasspath() {
		return this.addClasspath;
	}

}
