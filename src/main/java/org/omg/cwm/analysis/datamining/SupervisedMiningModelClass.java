package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Factory for SupervisedMiningModel instances. Each instance is created either empty or with its
 * five attribute values.
 */
public interface SupervisedMiningModelClass extends RefClass {

  /**Creates an instance of the SupervisedMiningModel class.*/
  public SupervisedMiningModel createSupervisedMiningModel ();

  /**Creates an instance of the SupervisedMiningModel class with the specified values of the attributes.*/
  public SupervisedMiningModel createSupervisedMiningModel (java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, java.lang.String function, java.lang.String algorithm) throws JmiException;
}
