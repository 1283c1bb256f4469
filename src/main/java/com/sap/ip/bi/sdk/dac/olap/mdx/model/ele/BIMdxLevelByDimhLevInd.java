/*
 * Builds the MDX form that selects a level of a dimension or hierarchy by position: the
 * dimension/hierarchy expression, then .LEVELS(, then the index expression and a closing
 * parenthesis. Both parts start as null and are supplied together by setParameters or one at a
 * time by their setters, each of which returns true.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;

/**
 * The Class BIMdxLevelByDimhLevInd.
 */
public final class BIMdxLevelByDimhLevInd implements IBIMdxExpression, IBIMdxLevel, IBIMdxLevelByDimhLevInd {

  public BIMdxLevelByDimhLevInd(){
    setDimHier( this.dimHier );
    setIndex( this.index );
  }

  public void setParameters( IBIMdxDimHier dimHier , IBIMdxIndex index  ){
    setDimHier( dimHier );
    setIndex( index );
  }


  private IBIMdxDimHier dimHier = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevelByDimhLevInd#setDimHier(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimHier)
   */
  public boolean setDimHier( IBIMdxDimHier value ) {
    this.dimHier = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevelByDimhLevInd#getDimHier()
   */
  public IBIMdxDimHier getDimHier() {
    return this.dimHier;
  }


  private IBIMdxIndex index = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevelByDimhLevInd#setIndex(com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex)
   */
  public boolean setIndex( IBIMdxIndex value ) {
    this.index = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevelByDimhLevInd#getIndex()
   */
  public IBIMdxIndex getIndex() {
    return this.index;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

      // The dimension/hierarchy is rendered first and the index second, and both are appended into
      // the dimension/hierarchy's buffer. For example, [Time] with index 2 yields
      // [Time].LEVELS(2). If either part is null, this throws NullPointerException.
      StringBuffer expression =
          getDimHier().getExpression()
          .append(".LEVELS(")
          .append(getIndex().getExpression())
          .append(")");

      return expression;

  }


}
