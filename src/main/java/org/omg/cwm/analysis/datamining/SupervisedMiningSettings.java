/*
 * Declares supervised mining settings on top of MiningSettings as get/set pairs for three string
 * properties and a MiningAttribute target, each call allowed to throw JmiException.
 */
package org.omg.cwm.analysis.datamining;

 public interface SupervisedMiningSettings extends MiningSettings {

  public String getConfidenceAttributeName()  throws javax.jmi.reflect.JmiException;


  public void setConfidenceAttributeName(String confidenceAttributeName)  throws javax.jmi.reflect.JmiException;


  public String getPredictedAttributeName()  throws javax.jmi.reflect.JmiException;


  public void setPredictedAttributeName(String predictedAttributeName)  throws javax.jmi.reflect.JmiException;


  public String getCostFunction()  throws javax.jmi.reflect.JmiException;


  public void setCostFunction(String costFunction)  throws javax.jmi.reflect.JmiException;


  /**
   * Unlike the string properties, the target is a MiningAttribute object, not a name.
   */
  public MiningAttribute getTarget()  throws javax.jmi.reflect.JmiException;


  public void setTarget(MiningAttribute target)  throws javax.jmi.reflect.JmiException;
}
