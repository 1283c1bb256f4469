package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * Interface declaration for set value expression DrillDownLevelBottom.
 */
public interface IBIMdxSvxDrillDownLevelBottom extends IBIMdxExpression, IBIMdxSetValueExpression {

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
   * Sets the index.
   * 
   * @param index
   *            The index.
   * @return true if successfully set else false.
   */
  boolean setIndex(IBIMdxIndex index);

  /**
   * Returns the index.
   * 
   * @return The index.
   */
  IBIMdxIndex getIndex();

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

  /**
   * Sets the numeric value expression.
   * 
   * @param value
   *            The numeric value expression.
   * @return true if successfully set else false.
   */
  boolean setNumericValueExpression(IBIMdxNumericValueExpression value);

  /**
   * Returns the numeric value expression.
   * 
   * @return The numeric value expression.
   */
  IBIMdxNumericValueExpression getNumericValueExpression();

}
