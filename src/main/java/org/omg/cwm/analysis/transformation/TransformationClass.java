/*
 * Factory interface, as a JMI RefClass, for creating Transformation objects either empty or from a
 * name, visibility, action expression, creation date and abstract flag, with the second form
 * declaring JmiException.
 */
package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Factory for Transformation instances.
 */
public interface TransformationClass extends RefClass {
    public Transformation createTransformation();

    public Transformation createTransformation (
        String name,
        VisibilityKind visibility,
        ProcedureExpression actionExpression,
        String creationDate,
        boolean isAbstract) throws JmiException;
}
