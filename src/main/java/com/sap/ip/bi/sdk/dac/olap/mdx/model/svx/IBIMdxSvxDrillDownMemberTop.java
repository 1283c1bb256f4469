package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * Interface declaration for set value expression DrillDownMemberTop.
 */
public interface IBIMdxSvxDrillDownMemberTop extends IBIMdxExpression, IBIMdxSetValueExpression {

  /**
   * Sets the first set.
   * 
   * @param set
   *            The first set.
   * @return true if successfully set else false.
   */
  boolean setSet0(IBIMdxSet set);

  /**
   * Returns the first set.
   * 
   * @return The first set.
   */
  IBIMdxSet getSet0();

  /**
   * Sets the second set.
   * 
   * @param set
   *            The second set.
   * @return true if successfully set else false.
   */
  boolean setSet1(IBIMdxSet set);

  /**
   * Returns the second set.
   * 
   * @return The second set.
   */
  IBIMdxSet getSet1();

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

  /**
   * Sets the recursive flag.
   * 
   * @param value
   *            The recursive flag.
   * @return true if successfully set else false.
   */
  boolean setRecursive(boolean value);

  /**
   * Returns whether the expression includes the keyword "RECURSIVE".
   * 
   * @return Whether the expression includes the keyword "RECURSIVE".
   */
  boolean isRecursive();

}
