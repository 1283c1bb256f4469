package org.omg.cwm.analysis.olap;

/**
 * Association linking a Dimension to its default display Hierarchy. The Hierarchy is the first
 * parameter and the Dimension is the second.
 */
public interface DimensionHasDefaultHierarchy extends javax.jmi.reflect.RefAssociation
{
	/** 
	 * @param aparam0 is the HierarchyObject
	 * @param aparam1 is the DimensionObject
	 * @return true if a link between aparam0 and aparam1 exist else false.
	 * @throws JmiException
	 */	
	public boolean exists(Hierarchy aparam0, Dimension aparam1)
	   throws javax.jmi.reflect.JmiException;

	/** 
	 * @param aparam1 is the dimension object to query
	 * @return The default hierarchy of aparam1
	 * @throws JmiException
	 */	
	public org.omg.cwm.analysis.olap.Hierarchy getDisplayDefault(Dimension aparam1)
	   throws javax.jmi.reflect.JmiException;

	/** 
	 * @param aparam0 is the HierarchyObject
	 * @throws JmiException
	 */
	public Dimension getDefaultedDimension(Hierarchy aparam0)
	   throws javax.jmi.reflect.JmiException;

	/** 
	 * @param aparam0 is the HierarchyObject
	 * @param aparam1 is the DimensionObject
	 * @return true if the add succeed.
	 * @throws JmiException
	 */
	public boolean add(Hierarchy aparam0, Dimension aparam1)
	   throws javax.jmi.reflect.JmiException;

	/** 
	 * @param aparam0 is the HierarchyObject
	 * @param aparam1 is the DimensionObject
	 * @return true if the remove succeed.
	 * @throws JmiException
	 */
	public boolean remove(Hierarchy aparam0, Dimension aparam1)
	   throws javax.jmi.reflect.JmiException;
}
