package org.omg.cwm.management.warehouseoperation;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * Records one run of a transformation: its start and end dates, whether it is still in progress,
 * and its outcome.
 */
public interface TransformationExecution extends ModelElement {

	/** 
	 *  Gets the value of the 'startDate' attribute. 
	**/
	public String getStartDate() throws JmiException;

	/** 
	 *  Sets the value of the 'startDate' attribute.
	**/
	public abstract void setStartDate(String new1) throws JmiException;

	/** 
	 *  Gets the value of the 'endDate' attribute. 
	**/
	public String getEndDate() throws JmiException;

	/** 
	 *  Sets the value of the 'endDate' attribute.
	**/
	public abstract void setEndDate(String new1) throws JmiException;

	/** 
	 *  Gets the value of the 'inProgress' attribute. 
	**/
	public boolean isInProgress() throws JmiException;

	/** 
	 *  Sets the value of the 'inProgress' attribute.
	**/
	public abstract void setInProgress(boolean new1) throws JmiException;

	/** 
	 *  Gets the value of the 'successful' attribute. 
	**/
	public java.lang.Boolean isSuccessful() throws JmiException;

	/** 
	 *  Sets the value of the 'successful' attribute.
	**/
	public abstract void setSuccessful(java.lang.Boolean new1) throws JmiException;

	/** 
	 *  Gets the value of the 'status' reference. 
	**/
	public Expression getStatus() throws JmiException;

	/** 
	 *  Sets the value of the 'status' reference.
	**/
	public abstract void setStatus(Expression new1) throws JmiException;

}
