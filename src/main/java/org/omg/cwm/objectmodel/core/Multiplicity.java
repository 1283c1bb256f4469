/*
 * Declares an Element subtype whose ranges are read as a collection, possibly throwing
 * JmiException.
 */
package org.omg.cwm.objectmodel.core;

public interface Multiplicity extends org.omg.cwm.objectmodel.core.Element {






    public java.util.Collection getRange() throws javax.jmi.reflect.JmiException;



}
