package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Factory for TransformationActivity instances.
 */
public interface TransformationActivityClass extends RefClass {
    /**
     * Creates an instance with every attribute left at its default.
     */
    public TransformationActivity createTransformationActivity();

    /**
     * Creates an instance with all attributes set; failures are reported as JmiException.
     */
    public TransformationActivity createTransformationActivity(
        String name,
        VisibilityKind visibility,
        boolean isAbstract,
        String creationDate) throws JmiException;
}
