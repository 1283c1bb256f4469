/*
 * Defines the association between TransformationTask and Transformation. Callers can test whether
 * a task–transformation link exists, list the tasks of a transformation or the transformations of
 * a task, and add or remove a link, with add and remove reporting a boolean result.
 */
package org.omg.cwm.analysis.transformation;

public interface TransformationTaskElement extends javax.jmi.reflect.RefAssociation {

	public boolean exists(TransformationTask transformationTask, Transformation transformation) throws javax.jmi.reflect.JmiException;



	public java.util.Collection getTask(Transformation transformation) throws javax.jmi.reflect.JmiException;



	public java.util.Collection getTransformation(TransformationTask transformationTask) throws javax.jmi.reflect.JmiException;



	public boolean add(TransformationTask transformationTask, Transformation transformation) throws javax.jmi.reflect.JmiException;



	public boolean remove(TransformationTask transformationTask, Transformation transformation) throws javax.jmi.reflect.JmiException;



}
