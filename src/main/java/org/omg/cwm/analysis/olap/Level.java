/*
 * A MemberSelection whose hierarchy level associations can be listed as a collection.
 */
package org.omg.cwm.analysis.olap;

public interface Level extends
		org.omg.cwm.analysis.olap.MemberSelection {

	java.util.Collection getHierarchyLevelAssociation()
		throws javax.jmi.reflect.JmiException;

}
