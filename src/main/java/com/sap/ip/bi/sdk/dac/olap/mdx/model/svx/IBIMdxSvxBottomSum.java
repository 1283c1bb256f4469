package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * Interface declaration for set value expression BottomSum.
 */
public interface IBIMdxSvxBottomSum extends IBIMdxExpression, IBIMdxSetValueExpression {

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
   * Sets the first numeric value expression.
   * 
   * @param value
   *            The first numeric value expression.
   * @return true if successfully set else false.
   */
  boolean setNumericValueExpression0(IBIMdxNumericValueExpression value);

  /**
   * Returns the first numeric value expression.
   * 
   * @return The first numeric value expression.
   */
  IBIMdxNumericValueExpression getNumericValueExpression0();

  /**
   * Sets the second numeric value expression.
   * 
   * @param value
   *            The second numeric value expression.
   * @return true if successfully set else false.
   */
  boolean setNumericValueExpression1(IBIMdxNumericValueExpression value);

  /**
   * Returns the second numeric value expression.
   * 
   * @return The second numeric value expression.
   */
  IBIMdxNumericValueExpression getNumericValueExpression1();

}
