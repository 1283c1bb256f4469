package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * Interface declaration for set value expression BottomPercent.
 */
public interface IBIMdxSvxBottomPercent extends IBIMdxExpression, IBIMdxSetValueExpression {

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
   * Sets the percentage.
   * 
   * @param percentage
   *            The percentage.
   * @return true if successfully set else false.
   */
  boolean setPercentage(IBIMdxPercentage percentage);

  /**
   * Returns the percentage.
   * 
   * @return The percentage.
   */
  IBIMdxPercentage getPercentage();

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
