package org.omg.cwm.management.warehouseoperation;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * Defines a numeric value that is linked to some ModelElement at some point in time and has both units and a type.
 */

public interface Measurement
	extends ModelElement
{



	/**
	 * Returns the value of the <code>value</code> attribute.
	 * @uml.property name="value"
	 **/
	public float getValue()
		throws
			JmiException;

	/**
	 * Sets the value of the <code>value</code> attribute.
	 * @uml.property name="value"
	 **/
	public void setValue(float newValue)
		throws
			JmiException;


	/**
	 * Returns the value of the <code>unit</code> attribute.
	 * @uml.property name="unit"
	 **/
	public String getUnit()
		throws
			JmiException;

	/**
	 * Sets the value of the <code>unit</code> attribute.
	 * @uml.property name="unit"
	 **/
	public void setUnit(String newValue)
		throws
			JmiException;


	/**
	 * Returns the value of the <code>type</code> attribute.
	 * @uml.property name="type"
	 **/
	public String getType()
		throws
			JmiException;

	/**
	 * Sets the value of the <code>type</code> attribute.
	 * @uml.property name="type"
	 **/
	public void setType(String newValue)
		throws
			JmiException;


	/**
	 * Returns the value of the <code>creationDate</code> attribute.
	 * @uml.property name="creationDate"
	 **/
	public String getCreationDate()
		throws
			JmiException;

	/**
	 * Sets the value of the <code>creationDate</code> attribute.
	 * @uml.property name="creationDate"
	 **/
	public void setCreationDate(String newValue)
		throws
			JmiException;


	/**
	 * Returns the value of the <code>effectiveDate</code> attribute.
	 * @uml.property name="effectiveDate"
	 **/
	public String getEffectiveDate()
		throws
			JmiException;

	/**
	 * Sets the value of the <code>effectiveDate</code> attribute.
	 * @uml.property name="effectiveDate"
	 **/
	public void setEffectiveDate(String newValue)
		throws
			JmiException;




	/**
	 * @uml.property name="modelElement"
	 **/
	public org.omg.cwm.objectmodel.core.ModelElement getModelElement()
 		throws
  		javax.jmi.reflect.JmiException;


	/**
	 * @uml.property name="modelElement"
	 **/
	public void setModelElement(org.omg.cwm.objectmodel.core.ModelElement newValue)
 		throws
  		javax.jmi.reflect.JmiException;



}
