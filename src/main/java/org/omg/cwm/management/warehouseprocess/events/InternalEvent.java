package org.omg.cwm.management.warehouseprocess.events;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.BooleanExpression;

/**
 * An event raised inside the warehouse process, guarded by a boolean condition.
 */
public interface InternalEvent extends org.omg.cwm.management.warehouseprocess.events.WarehouseEvent{

	/**
	Retrieve value of the attribute condition.
	
	@return BooleanExpression  of org.omg.cwm.objectmodel.core.BooleanExpression
	@exception JmiException contains an explanation of the JMI error cause.
	
	**/
	public  BooleanExpression getCondition() throws JmiException;
	
	/**
	Change value of the attribute condition.
	
	@param newValue org.omg.cwm.objectmodel.core.BooleanExpression
	@exception JmiException contains an explanation of the JMI error cause.
	
	**/
	public  void setCondition(BooleanExpression newValue) throws JmiException;

	/**
	Retrieves the value of the required multi association endOfTrigger - triggeringWp.

	@return Collection.	 
	@exception JmiException contains an explanation of the JMI error cause.
	**/
    public Collection getTriggeringWp() throws JmiException;

}
