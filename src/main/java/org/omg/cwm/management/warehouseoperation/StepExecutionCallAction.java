/*
 * Declares a JMI association between CallAction and StepExecution: querying either end from the
 * other, and testing, adding or removing the link for a given pair.
 */
package org.omg.cwm.management.warehouseoperation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.behavioral.CallAction;

public interface StepExecutionCallAction extends RefAssociation
{
	public boolean exists(CallAction callaction, StepExecution stepexecution) throws JmiException;

	/**
	 * Returns a single CallAction, whereas getStepExecution returns a Collection.
	 */
	public CallAction getCallAction(StepExecution StepExecution) throws JmiException;

	public Collection getStepExecution(CallAction CallAction) throws JmiException;

	public boolean add(CallAction callaction, StepExecution stepexecution) throws JmiException;

	public boolean remove(CallAction callaction, StepExecution stepexecution) throws JmiException;
}
