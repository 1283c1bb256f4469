/*
 * Declares the class proxy that creates TransformationStep instances, either with defaults or with
 * a given name and visibility.
 */
package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface TransformationStepClass extends RefClass
{
	org.omg.cwm.analysis.transformation.TransformationStep createTransformationStep();
	org.omg.cwm.analysis.transformation.TransformationStep createTransformationStep(java.lang.String name, VisibilityKind visibility) throws JmiException;
	
}
