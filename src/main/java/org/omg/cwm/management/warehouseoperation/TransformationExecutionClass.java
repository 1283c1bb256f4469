package org.omg.cwm.management.warehouseoperation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Factory for TransformationExecution instances.
 */
public interface TransformationExecutionClass extends RefClass {

	/**
	 *  Creates an uninitialized instance of TransformationExecution. This will be an instance
	 *  of the default implementation class.
	**/
	public TransformationExecution createTransformationExecution();

	/**
	 *  Creates an instance of TransformationExecution, initializing its attributes from
	 *  the supplied values. This will be an instance of the default implementation
	 *  class.
	**/
	public TransformationExecution createTransformationExecution(String name, VisibilityKind visibility, String startDate, String endDate, boolean inProgress, java.lang.Boolean successful, Expression status) throws JmiException;

}
