/*
 * Declares the association between a dimension and the hierarchies it owns: a link test, lookup
 * from either end, and adding or removing links, all declared to throw JmiException.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;

public interface DimensionOwnsHierarchies extends javax.jmi.reflect.RefAssociation {

	public boolean exists(Dimension dimension, Hierarchy hierarchy) throws JmiException;

	public Dimension getDimension(Hierarchy hierarchy) throws JmiException;

	public java.util.Collection getHierarchy (Dimension dimension) throws JmiException;

	public boolean add (Dimension dimension, Hierarchy hierarchy) throws JmiException;

	public boolean remove (Dimension dimension, Hierarchy hierarchy) throws JmiException;

}
