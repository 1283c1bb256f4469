package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * An AttributeUsage defines the way, a MiningAttribute should be used for the
 * mining process. For every assocaition to a MiningAttribute exists an instance
 * of this assocaition class to specify the usage of the attribute in data mining
 * process. 
 */
public interface AttributeUsageRelation extends ModelElement{

  /** Getter for property UsageType.
   * @return Value of property UsageType.
   */
  AttributeUsage getUsageType() throws JmiException;

  /** Setter for property UsageType.
   * @param <code>usageType</code> New value of property UsageType.
   */
  void setUsageType(AttributeUsage usageType) throws JmiException;

  /** Getter for property IncludeInApplyResult.
   * @return Value of property IncludeInApplyResult.
   */
  boolean isIncludeInApplyResult() throws JmiException;

  /** Setter for property IncludeInApplyResult.
   * @param <code>includeInApplyResult</code> New value of property IncludeInApplyResult.
   */
  void setIncludeInApplyResult(boolean includeInApplyResult) throws JmiException;

  /** Getter for property Weight.
   * @return Value of property Weight.
   */
  float getWeight() throws JmiException;

  /** Setter for property Weight.
   * @param <code>weight</code> New value of property Weight.
   */
  void setWeight(float weight) throws JmiException;

  /** Getter for property SuppressNormalization.
   * @return Value of property SuppressNormalization.
   */
  boolean isSuppressNormalization() throws JmiException;

  /** Setter for property SuppressNormalization.
   * @param <code>suppressNormalization</code> New value of property SuppressNormalization.
   */
  void setSuppressNormalization(boolean suppressNormalization) throws JmiException;

  /** Returns a MiningAttribute object which is associated with this AttributeUsageRelation.
   * @return MiningAttribute object which is associated with this AttributeUsageRelation.
   */
  MiningAttribute getAttribute()throws JmiException;

  /** Sets an object for the Attribute reference.
   * @param attribute MiningAttribute object to be associated with this AttributeUsageRelation.
   */
  void setAttribute(MiningAttribute attribute)throws JmiException;

}
