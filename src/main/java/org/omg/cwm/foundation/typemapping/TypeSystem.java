package org.omg.cwm.foundation.typemapping;

/**
 *              RefObject for the org.omg.cwm.foundation.TypeMapping.TypeSystem M2 model, package interface
 */
public interface TypeSystem extends org.omg.cwm.objectmodel.core.MOFPackage {
	/**
	 * Get method for attribute version.
	 */
	public java.lang.String getVersion()
		throws javax.jmi.reflect.JmiException;

	/**
	 * Set method for attribute version.
	 */
	public void setVersion(java.lang.String newValue)
		throws javax.jmi.reflect.JmiException;
}
