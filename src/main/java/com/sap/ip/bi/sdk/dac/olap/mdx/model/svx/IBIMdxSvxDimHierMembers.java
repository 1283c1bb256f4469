package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimHier;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * Interface declaration for set value expression DimHierMembers.
 */
public interface IBIMdxSvxDimHierMembers extends IBIMdxExpression, IBIMdxSetValueExpression {

  /**
   * Sets the dimhier.
   * 
   * @param dimHier
   *            The dimhier.
   * @return true if successfully set else false.
   */
  boolean setDimHier(IBIMdxDimHier dimHier);

  /**
   * Returns the dimhier.
   * 
   * @return The dimhier.
   */
  IBIMdxDimHier getDimHier();

}
