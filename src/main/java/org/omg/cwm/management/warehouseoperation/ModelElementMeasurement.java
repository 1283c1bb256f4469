/*
 * Declares the JMI association linking a ModelElement to its Measurements, with calls that test,
 * add or remove one link and navigate from either end.
 */
package org.omg.cwm.management.warehouseoperation;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.ModelElement;

public interface ModelElementMeasurement extends RefAssociation {
	public boolean exists(ModelElement ModelElement, Measurement Measurement)
  		throws JmiException;
	/**
	 * Navigates from a Measurement to a single ModelElement, whereas getMeasurement returns a List
	 * of Measurements for one element.
	 */
	public ModelElement getModelElement(Measurement Measurement)
  		throws JmiException;
	public List getMeasurement(ModelElement ModelElement)
  		throws JmiException;
	public boolean add(ModelElement ModelElement, Measurement Measurement)
  		throws JmiException;
	public boolean remove(ModelElement ModelElement, Measurement Measurement)
  		throws JmiException;
}
