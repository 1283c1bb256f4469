/*
 * Accepts a file when its name has a dot and its extension is not in the MappingObject's excluded
 * list; an empty list accepts every name that has a dot.
 */
package com.sap.engine.services.deploy.gui.mapping;

import java.io.File;
import java.io.FileFilter;
import java.util.Properties;
import java.util.Vector;

public class FileMapFilter implements FileFilter {

    private Properties ext;
    private Vector exclude;

    public FileMapFilter(MappingObject map) {
	ext = map.getMappings();
	exclude = map.getExcludedFilters();
    }

    public boolean accept(File file) {
	boolean result = false;
	int index = file.getName().lastIndexOf(".");
	if (index!=-1) {
	    // The extension keeps its dot and starts at the last one, so "a.tar.gz" is checked as
	    // ".gz". Names without a dot are rejected.
	    String extention = file.getName().substring(index,file.getName().length());
	    if (exclude.size()==0) return true;
	    if (exclude.contains(extention)) return false; else return true;
	}
	return result;
    }
}
