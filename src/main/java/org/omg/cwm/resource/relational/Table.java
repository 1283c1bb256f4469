/*
 * Declares a relational table as a named column set with temporary and system flags, a temporary
 * scope string and a list of triggers; each accessor may throw JmiException.
 */
package org.omg.cwm.resource.relational;

public interface Table extends org.omg.cwm.resource.relational.NamedColumnSet {
    boolean isTemporary() throws javax.jmi.reflect.JmiException;
    void setTemporary(boolean newValue) throws javax.jmi.reflect.JmiException;
    String getTemporaryScope() throws javax.jmi.reflect.JmiException;
    void setTemporaryScope(String newValue) throws javax.jmi.reflect.JmiException;
    boolean isSystem() throws javax.jmi.reflect.JmiException;
    void setSystem(boolean newValue) throws javax.jmi.reflect.JmiException;
    java.util.List getTrigger() throws javax.jmi.reflect.JmiException;
}
