package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * Model element that groups data objects and is referenced by transformations as their source or
 * target.
 */
public interface DataObjectSet extends ModelElement{

	/**
	 * The elements contained in the dataObjectSet.
	 */
	public Collection getElement() throws JmiException;

	/**
	 * The transformations that use this DataObjectSet as a source.
	 */
	public Collection getSourceTransformation() throws JmiException;

	/**
	 * The transformations that use this DataObjectSet as a target.
	 */
	public Collection getTargetTransformation() throws JmiException;

}
