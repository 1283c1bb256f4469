package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxSearchCondition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * Interface declaration for set value expression Filter.
 */
public interface IBIMdxSvxFilter extends IBIMdxExpression, IBIMdxSetValueExpression {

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
   * Sets the search condition.
   * 
   * @param searchCondition
   *            The search condition.
   * @return true if successfully set else false.
   */
  boolean setSearchCondition(IBIMdxSearchCondition searchCondition);

  /**
   * Returns the search condition.
   * 
   * @return The search condition.
   */
  IBIMdxSearchCondition getSearchCondition();

}
