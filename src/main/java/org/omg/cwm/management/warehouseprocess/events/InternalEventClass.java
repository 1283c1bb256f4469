package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * A factory for InternalEvent instances; both create methods return a new event.
 */
public interface InternalEventClass extends RefClass{


	/** 
	@return InternalEvent
	**/
	public InternalEvent createInternalEvent();

	/** 
    Creates a new instance. 

	@return InternalEvent
	@param name the name
	@param visibility the visibility
	@param condition the condition
	@exception JmiException contains an explanation of the JMI error cause.
	**/
	public InternalEvent createInternalEvent(java.lang.String name,VisibilityKind visibility,BooleanExpression condition) throws JmiException;

}
