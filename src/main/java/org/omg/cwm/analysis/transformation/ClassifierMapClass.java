package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * The modeled factory interface for ClassifierMap
 **/
public interface ClassifierMapClass
   extends RefClass {

   /**
    * Provide a means for creating instances of the requested class.
    *
    * @return -
    *         org.omg.cwm.analysis.transformation.ClassifierMap
    *         reference to the created object
    */
   public ClassifierMap createClassifierMap();

   /**
    * Provide a means for creating instances of the requested class.
    *
    * @param     name  -
    *                the value for the name attribute.
    * @param     visibility  -
    *                the value for the visibility attribute.
    * @param     function  -
    *                the value for the function attribute.
    * @param     functionDescription  -
    *                the value for the functionDescription attribute.
    * @return -
    *         org.omg.cwm.analysis.transformation.ClassifierMap
    *         reference to the created object
    */
   public ClassifierMap createClassifierMap(String name,  VisibilityKind visibility,  ProcedureExpression function,  String functionDescription) throws JmiException;


}
