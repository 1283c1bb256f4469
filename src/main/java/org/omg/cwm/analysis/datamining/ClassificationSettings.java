package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

/**
 * <p>Contains classification mining function settings required for a build,
 * test or apply task.</p>
 *
 * @stereotype entity
 * @generated
 */
public interface ClassificationSettings extends org.omg.cwm.analysis.datamining.SupervisedMiningSettings  {

  /**
   * Returns the cost matrix of these settings.
   * @generated
   */
  public org.omg.cwm.analysis.datamining.CostMatrix getCostMatrix() throws JmiException;

  /**
   * Sets the cost matrix of these settings.
   * @generated
   */
  public void setCostMatrix(org.omg.cwm.analysis.datamining.CostMatrix newValue) throws JmiException;
}
