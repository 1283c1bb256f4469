/*
 * A Hierarchy exposing its hierarchy level associations as an ordered list.
 */
package org.omg.cwm.analysis.olap;

public interface LevelBasedHierarchy extends
		org.omg.cwm.analysis.olap.Hierarchy {

	java.util.List getHierarchyLevelAssociation()
		throws javax.jmi.reflect.JmiException;

}
