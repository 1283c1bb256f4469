/*
 * Factory for LevelBasedHierarchy instances, creating one either empty or with a name, visibility
 * and abstract flag set; creation may throw JmiException.
 */
package org.omg.cwm.analysis.olap;

public interface LevelBasedHierarchyClass extends javax.jmi.reflect.RefClass {

	public org.omg.cwm.analysis.olap.LevelBasedHierarchy createLevelBasedHierarchy();

	public org.omg.cwm.analysis.olap.LevelBasedHierarchy createLevelBasedHierarchy(
		java.lang.String name,
		org.omg.cwm.objectmodel.core.VisibilityKind visibility,
		boolean isAbstract)
		throws javax.jmi.reflect.JmiException;

}
