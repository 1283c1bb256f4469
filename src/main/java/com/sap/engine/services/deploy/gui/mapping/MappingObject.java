/*
 * Value object that pairs a file path with a Properties table of mappings, an included flag and a
 * Vector of excluded extensions. FileMapFilter keeps the very objects the getters return, so
 * changes made through those references show up in any filter built from this mapping.
 */
package com.sap.engine.services.deploy.gui.mapping;

import java.util.Properties;
import java.util.Vector;

public class MappingObject {

    private String filePath = "";
    private Properties mappings;
    /**
     * Stays true under every constructor that does not take the flag.
     */
    private boolean included = true;
    private java.util.Vector excluded;

    public MappingObject() {
	mappings = new Properties();
	excluded = new Vector();
    }

    /**
     * Stores the given Properties by reference, without copying it, and starts with an empty
     * excluded list.
     */
    public MappingObject(String filePath, Properties mappings) {
	this.mappings = mappings;
	this.filePath = filePath;
	this.excluded = new Vector();
    }

    public MappingObject(String filePath, Properties mappings,boolean included) {
	this.mappings = mappings;
	this.filePath = filePath;
	this.included = included;
	this.excluded = new Vector();
    }

    public void setFilePath(String path) {
	this.filePath = path;
    }
    public String getFilePath() {
	return filePath;
    }

    public void setMappings(Properties map) {
	this.mappings = map;
    }
    public Properties getMappings() {
	return mappings;
    }

    public void setIncluded(boolean ifIncluded) {
	this.included = ifIncluded;
    }
    public boolean isIncluded() {
	return included;
    }

    public Vector getExcludedFilters() {
	return this.excluded;
    }

    public void setExcludedFilters(Vector vec) {
	this.excluded = vec;
    }

    /**
     * Checks path, mappings, the included flag and the excluded list in turn, and returns false at
     * the first difference.
     */
    public boolean equals(Object map) {
	if (map==null) return false;
	if (!(map instanceof MappingObject)) return false;
	if (filePath!=null) {
	    if (!filePath.equals(((MappingObject)map).getFilePath())) return false;
	    if (!mappings.equals(((MappingObject)map).getMappings())) return false;
	    if (!included==((MappingObject)map).isIncluded()) return false;
	    if (!excluded.equals(((MappingObject)map).getExcludedFilters())) return false;
	}
	return true;
    }

    /**
     * Combines the same four fields as equals with multiplier 29, and null references count as 0.
     */
    public int hashCode() {
	int result = (filePath != null ? filePath.hashCode() : 0);
	result = 29 * result + (mappings != null ? mappings.hashCode() : 0);
	result = 29 * result + (included ? 1 : 0);
	result = 29 * result + (excluded != null ? excluded.hashCode() : 0);
	return result;
    }
    public String toString() {
	return filePath;
    }
    /**
     * The copy gets its own clone of the Properties and a new Vector with the same excluded
     * elements. Adding or removing extensions on one object therefore leaves the other unchanged.
     */
    public Object clone() {
	MappingObject ttmp = new MappingObject(new String(filePath),(Properties)mappings.clone(),included);
	if (excluded!=null) {
	    java.util.Vector exl = new java.util.Vector();
	    for (int i=0;i<excluded.size();i++) exl.add(excluded.elementAt(i));
	    ttmp.setExcludedFilters(exl);
	    return ttmp;
	}
	return ttmp;
    }

}
