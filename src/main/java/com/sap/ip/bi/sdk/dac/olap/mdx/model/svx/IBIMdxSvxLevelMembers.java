package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;

/**
 * Interface declaration for set value expression LevelMembers.
 */
public interface IBIMdxSvxLevelMembers extends IBIMdxExpression, IBIMdxSetValueExpression {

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
