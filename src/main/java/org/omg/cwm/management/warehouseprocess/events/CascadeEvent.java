/*
 * Extends InternalEvent with one wait rule attribute, read and written through a getter and setter
 * that may throw JmiException.
 */
package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.management.warehouseprocess.datatype.WaitRuleType;

public interface CascadeEvent extends InternalEvent {

	public WaitRuleType getWaitRule()
		throws JmiException;
	public void setWaitRule(WaitRuleType newValue)
		throws JmiException;

}
