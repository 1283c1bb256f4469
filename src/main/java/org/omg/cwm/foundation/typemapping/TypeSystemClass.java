package org.omg.cwm.foundation.typemapping;

/**
 *              Class proxy interface for TypeSystem
 */
public interface TypeSystemClass extends javax.jmi.reflect.RefClass {
	/**
	 * Creates an instance of this class.
	 */
	public TypeSystem createTypeSystem();

	/**
	 * Creates an instance of this class.
	 */
	public TypeSystem createTypeSystem(
		java.lang.String name,
		org.omg.cwm.objectmodel.core.VisibilityKind visibility,
		java.lang.String version)
		throws javax.jmi.reflect.JmiException;
}
