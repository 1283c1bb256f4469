package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * Interface declaration for set value expression DrillUpMember.
 */
public interface IBIMdxSvxDrillUpMember extends IBIMdxExpression, IBIMdxSetValueExpression {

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

}
