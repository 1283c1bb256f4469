/*
 * Declares the class proxy that creates MultiplicityRange instances, either empty or with given
 * lower and upper bounds.
 */
package org.omg.cwm.objectmodel.core;

public interface MultiplicityRangeClass extends javax.jmi.reflect.RefClass {
	public org.omg.cwm.objectmodel.core.MultiplicityRange createMultiplicityRange();
	public org.omg.cwm.objectmodel.core.MultiplicityRange createMultiplicityRange(int lower, int upper) throws javax.jmi.reflect.JmiException;

}
