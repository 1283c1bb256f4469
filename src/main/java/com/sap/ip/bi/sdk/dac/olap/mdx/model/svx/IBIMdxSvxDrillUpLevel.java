package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * Interface declaration for set value expression DrillUpLevel.
 */
public interface IBIMdxSvxDrillUpLevel extends IBIMdxExpression, IBIMdxSetValueExpression {

  /**
   * Sets the set.
   * 
   * @param set
   *            The set.
   * @return true if successfully set else false.
   */
  boolean setSet(IBIMdxSet set);

  /**
   * Returns the set.
   * 
   * @return The set.
   */
  IBIMdxSet getSet();

  /**
   * Sets the level.
   * 
   * @param level
   *            The level.
   * @return true if successfully set else false.
   */
  boolean setLevel(IBIMdxLevel level);

  /**
   * Returns the level.
   * 
   * @return The level.
   */
  IBIMdxLevel getLevel();

}
