/*
 * Declares a model element carrying integer lower and upper bounds and a reference to a
 * Multiplicity, each read and written through paired accessors that may throw JmiException.
 */
package org.omg.cwm.objectmodel.core;

public interface MultiplicityRange extends org.omg.cwm.objectmodel.core.Element {
	public int getLower() throws javax.jmi.reflect.JmiException;
	public void setLower(int newValue) throws javax.jmi.reflect.JmiException;
	public int getUpper() throws javax.jmi.reflect.JmiException;
	public void setUpper(int newValue) throws javax.jmi.reflect.JmiException;
	public org.omg.cwm.objectmodel.core.Multiplicity getMultiplicity() throws javax.jmi.reflect.JmiException;
	public void setMultiplicity(org.omg.cwm.objectmodel.core.Multiplicity newValue) throws javax.jmi.reflect.JmiException;
}
