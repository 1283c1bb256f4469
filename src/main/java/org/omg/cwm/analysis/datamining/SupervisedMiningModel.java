package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

/**A supervised MiningModel references a target ApplicationAttribute.*/
public interface SupervisedMiningModel extends MiningModel {
  /**Gets the value of the target property.*/
  public ApplicationAttribute getTarget() throws JmiException;

  /**Sets the value of the target property.*/
  public void setTarget(ApplicationAttribute newValue) throws JmiException;

}
