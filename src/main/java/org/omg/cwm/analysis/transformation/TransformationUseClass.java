/*
 * Class-level factory for TransformationUse objects: one method builds from name, visibility, type
 * and description, the other takes no arguments.
 */
package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface TransformationUseClass extends RefClass {

    public TransformationUse createTransformationUse(String name, VisibilityKind visibility, String type, String description)
        throws JmiException;

    public TransformationUse createTransformationUse();

}
