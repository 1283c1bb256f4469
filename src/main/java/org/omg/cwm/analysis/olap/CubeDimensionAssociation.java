package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFClass;

/**
 * Represents an association between a dimension and a cube or hierarchy.
 */
public interface CubeDimensionAssociation extends MOFClass{
	/**
	 * Addressed dimension.
	 */
	public Dimension getDimension() throws JmiException;

	/**
	 * Sets the dimension addressed by this association.
	 */
	public void setDimension(Dimension newDimension) throws JmiException;

	/**
	 * The cube that uses the dimension.
	 */
	public Cube getCube() throws JmiException;

	public void setCube(Cube newCube) throws JmiException;

	/**
	 * The hierarchy used for calculation over the dimension.
	 */
	public Hierarchy getCalcHierarchy() throws JmiException;

	public void setCalcHierarchy(Hierarchy newCalcHierarchy) throws JmiException;
}
