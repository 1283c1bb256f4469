package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import org.omg.cwm.foundation.softwaredeployment.Component;

/**
 * Model element whose methods represent the behavior
of an execution step, contained in a platform-specific task, used to execute
an operation in a performed transformation.
 */
public interface TransformationTask extends Component{

    /**
     * A TransformationStep commonly extends one or more Transformations.
     */

    /**
     * Refer to Transformation
     */
    public Collection getTransformation() throws javax.jmi.reflect.JmiException;

    /**
     * Relationship between a transformationTask to the next task
in the linked list of tasks.
     */

    /**
     * Refer to TransformationTaskPath
     */
    public Collection getInverseTask() throws javax.jmi.reflect.JmiException;

    /**
     * Relationship between a transformationTask to the previous task
in the linked list of tasks.
     */

    /**
     * Refer to TransformationTaskPath
     */
    public Collection getOriginalTask() throws javax.jmi.reflect.JmiException;
}
