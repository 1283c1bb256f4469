package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimHier;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

import java.util.List;

/**
 * Interface declaration for set value expression Extract.
 */
public interface IBIMdxSvxExtract extends IBIMdxExpression, IBIMdxSetValueExpression {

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
   * Sets the dimhier list.
   * 
   * @param dimHier
   *            The dimhier list.
   * @return true if successfully set else false.
   */
  boolean setDimHier(List dimHier);

  /**
   * Returns the dimhier list.
   * 
   * @return The dimhier list.
   */
  List getDimHier();

  /**
   * Adds a dimhier to the dimhier list.
   * 
   * @param dimHier
   *            The dimhier to add.
   * @return true if successfully added else false.
   */
  boolean addDimHier(IBIMdxDimHier dimHier);

  /**
   * Removes the specified dimhier from the dimhier list.
   * 
   * @param dimHier
   *            The dimhier that has to be removed.
   * @return true if successfully removed else false.
   */
  boolean removeDimHier(IBIMdxDimHier dimHier);

}
