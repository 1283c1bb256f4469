package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * JMI association between a step and its task. Element1 is always the step and element2 the task,
 * and each step has at most one task, as getTask shows.
 */
public interface TransformationStepTask extends RefAssociation
{
    /**
     Answers true if the link already exists.
     */
    public boolean exists(TransformationStep element1, TransformationTask element2)
    throws JmiException;

    /**
     * Returns every step linked to the given task.
     */
    public Collection getStep(TransformationTask element2)
    throws JmiException;

    public TransformationTask getTask(TransformationStep element1)
    throws JmiException;

    /**
     Adds the link and returns true if the operation succeeded.
     */
    public boolean add(TransformationStep element1, TransformationTask element2)
    throws JmiException;

    /**
     Removes the link and returns true if the operation succeeded.
     */
    public boolean remove(TransformationStep element1, TransformationTask element2)
    throws JmiException;
}
