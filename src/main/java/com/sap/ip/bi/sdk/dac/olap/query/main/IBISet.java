/*
 * Declares an identifiable set with two boolean flags, distinct and hierarchized, each read and
 * written through accessors that may throw JmiException.
 */
package com.sap.ip.bi.sdk.dac.olap.query.main;

public interface IBISet extends com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable {
    
    public boolean isDistinct() throws javax.jmi.reflect.JmiException;
    
    public void setDistinct(boolean newValue) throws javax.jmi.reflect.JmiException;
    
    public boolean isHierarchized() throws javax.jmi.reflect.JmiException;
    
    public void setHierarchized(boolean newValue) throws javax.jmi.reflect.JmiException;
    
}
