package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * Interface declaration for set value expression Order.
 */
public interface IBIMdxSvxOrder extends IBIMdxExpression, IBIMdxSetValueExpression {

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
   * Sets the value expression.
   * 
   * @param valueExpression
   *            The value expression.
   * @return true if successfully set else false.
   */
  boolean setValueExpression(IBIMdxValueExpression valueExpression);

  /**
   * Returns the value expression.
   * 
   * @return The value expression.
   */
  IBIMdxValueExpression getValueExpression();

  /**
   * Sets the Desc flag.
   * 
   * @param value
   *            The Desc flag.
   * @return true if the value was set.
   */
  boolean setDesc(boolean value);

  /**
   * Returns whether the expression includes the keyword "DESC".
   * 
   * @return Whether the expression includes the keyword "DESC".
   */
  boolean isDesc();

  /**
   * Sets the breaking hierarchy flag.
   * 
   * @param value
   *            The breaking hierarchy flag.
   * @return true if the value was set.
   */
  boolean setBreakingHierarchy(boolean value);

  /**
   * Returns whether the expression includes the keyword "BREAKINGHIERARCHY".
   * 
   * @return Whether the expression includes the keyword "BREAKINGHIERARCHY".
   */
  boolean isBreakingHierarchy();

}
