package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * An AttributeUsage defines the way, a MiningAttribute should be used for the mining
 * process. For every assocaition to a MiningAttribute exists an instance of this
 * assocaition class to specify the usage of the attribute in data mining process.
 */
public interface AttributeUsageRelationClass extends RefClass{

  /** Create an instance of this class.*/
  AttributeUsageRelation createAttributeUsageRelation();

  /** Create an instance of this class.*/
  AttributeUsageRelation createAttributeUsageRelation(
    String name,
    VisibilityKind  visibility,
    AttributeUsage  usageType,
    boolean includeInApplyResult,
    float weight,
    boolean suppressNormalization
  ) throws JmiException;

}
