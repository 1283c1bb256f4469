/*
 * Declares the typed JMI association that pairs an original TransformationTask with its inverse:
 * lookups return the tasks at one end for a given task at the other, while exists, add and remove
 * act on a single original–inverse link.
 */
package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association linking a transformation task to its inverse task.
 */
public interface InverseTransformationTask extends RefAssociation {
    boolean exists(TransformationTask originalTask, TransformationTask inverseTask) throws JmiException;
    Collection getOriginalTask(TransformationTask inverseTask) throws JmiException;
    Collection getInverseTask(TransformationTask originalTask) throws JmiException;
    boolean add(TransformationTask originalTask, TransformationTask inverseTask) throws JmiException;
    boolean remove(TransformationTask originalTask, TransformationTask inverseTask) throws JmiException;
}
