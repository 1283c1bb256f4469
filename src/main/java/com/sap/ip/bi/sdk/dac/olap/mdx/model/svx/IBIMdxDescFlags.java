package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * OLAP MDX Descendants Flags interface.
 */
public interface IBIMdxDescFlags extends IBIMdxExpression {

  /**
   * Sets the self keyword.
   * 
   * @param value
   *            true if "Self" keyword has to be added to expression.
   * @return true if successfully set, false otherwise.
   */
  boolean setSelf(boolean value);

  /**
   * Returns whether the "Self" keyword has been set.
   * 
   * @return true if set, false otherwise.
   */
  boolean isSelf();

  /**
   * Sets the "before" flag.
   * 
   * @param value
   *            true if "before" keyword has to be added.
   * @return true if successfully set, false otherwise.
   */
  boolean setBefore(boolean value);

  /**
   * Returns whether the "before" flag has been set.
   * 
   * @return true if set, false otherwise.
   */
  boolean isBefore();

  /**
   * Sets the "after" flag.
   * 
   * @param value
   *            true if "after" keyword has to be added.
   * @return true if successfully set, false otherwise.
   */
  boolean setAfter(boolean value);

  /**
   * Returns whether the "after" flag has been set.
   * 
   * @return true if set, false otherwise.
   */
  boolean isAfter();

}
