package org.omg.cwm.management.warehouseoperation;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.analysis.transformation.TransformationStep;
import org.omg.cwm.objectmodel.behavioral.CallAction;

/**
 * Represents the execution of a TransformationStep in an Activity.
 */
public interface StepExecution extends org.omg.cwm.management.warehouseoperation.TransformationExecution
{
	/**
	 * Gets the TransformationStep related to this StepExecution object instance.
	 * @return The gotten value.
	 * @throws JmiException The root of all JMI-Exceptions.
	 */
	public org.omg.cwm.analysis.transformation.TransformationStep getTransformationStep() throws JmiException;

	/**
	 * Sets the TransformationStep related to this StepExecution object instance.
	 * @param TransformationStep The new value.
	 * @throws JmiException The root of all JMI-Exceptions.
	 */
	public void setTransformationStep(org.omg.cwm.analysis.transformation.TransformationStep TransformationStep) throws JmiException;

	/**
	 * Gets the ActivityExecution related to this StepExecution object instance.
	 * @return The gotten value.
	 * @throws JmiException The root of all JMI-Exceptions.
	 */
	public org.omg.cwm.management.warehouseoperation.ActivityExecution getActivityExecution() throws JmiException;

	/**
	 * Sets the ActivityExecution related to this StepExecution object instance.
	 * @param ActivityExecution The new value.
	 * @throws JmiException The root of all JMI-Exceptions.
	 */
	public void setActivityExecution(org.omg.cwm.management.warehouseoperation.ActivityExecution ActivityExecution) throws JmiException;

	/**
	 * Gets the CallAction related to this StepExecution object instance.
	 * @return The gotten value.
	 * @throws JmiException The root of all JMI-Exceptions.
	 */
	public org.omg.cwm.objectmodel.behavioral.CallAction getCallAction() throws JmiException;

	/**
	 * Sets the CallAction related to this StepExecution object instance.
	 * @param CallAction The new value.
	 * @throws JmiException The root of all JMI-Exceptions.
	 */
	public void setCallAction(org.omg.cwm.objectmodel.behavioral.CallAction CallAction) throws JmiException;
}
