/*
 * JMI instance interface for a call action, with one Operation reference and a list of actual
 * arguments.
 */
package org.omg.cwm.objectmodel.behavioral;

import java.util.List;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

public abstract interface CallAction extends ModelElement {
	public Operation getOperation() throws JmiException;
	public void setOperation(Operation newValue) throws JmiException;
	public List getActualArgument() throws JmiException;
}
