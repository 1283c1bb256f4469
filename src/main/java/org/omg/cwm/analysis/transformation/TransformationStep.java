/*
 * Declares the JMI interface of a transformation step: a model element bound to one task and one
 * activity namespace, with read-only collections for precedence and neighbouring steps.
 */
package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.Namespace;

public interface TransformationStep extends ModelElement
{
	TransformationTask getTask() throws JmiException;
	void setTask(TransformationTask task) throws JmiException;
	Namespace getActivity() throws JmiException;
	void setActivity(Namespace activity) throws JmiException;
	Collection getPrecedence() throws JmiException;
	Collection getPrecedingStep() throws JmiException;
	Collection getSucceedingStep() throws JmiException;
	
}
