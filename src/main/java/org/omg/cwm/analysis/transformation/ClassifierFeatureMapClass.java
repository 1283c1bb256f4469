/*
 * Factory for ClassifierFeatureMap instances, offering an empty creator and one that sets name,
 * visibility, procedure expression, description and the static flag when the object is created.
 */
package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ClassifierFeatureMapClass extends RefClass {

    public ClassifierFeatureMap createClassifierFeatureMap();

    /**
    * @param name
    * @param visibility
    * @param expression
    * @param description
    * @param isStatic
    */
    public ClassifierFeatureMap createClassifierFeatureMap(
		  String name,
		  VisibilityKind visibility, 
		  ProcedureExpression expression, 
		  String description, 
		  boolean isStatic) throws JmiException;
}
