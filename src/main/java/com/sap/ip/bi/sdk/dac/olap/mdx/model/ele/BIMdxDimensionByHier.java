/*
 * Builds the MDX form that names the dimension of a given hierarchy: it renders the stored
 * hierarchy and appends .DIMENSION. The hierarchy starts as null and is supplied through
 * setParameters or setHierarchy, which always returns true.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxDimensionByHier.
 */
public final class BIMdxDimensionByHier implements IBIMdxExpression, IBIMdxDimensionByHier {

  public BIMdxDimensionByHier(){
    setHierarchy( this.hierarchy );
  }

  public void setParameters( IBIMdxHierarchy hierarchy  ){
    setHierarchy( hierarchy );
  }


  private IBIMdxHierarchy hierarchy = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimensionByHier#setHierarchy(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchy)
   */
  public boolean setHierarchy( IBIMdxHierarchy value ) {
    this.hierarchy = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimensionByHier#getHierarchy()
   */
  public IBIMdxHierarchy getHierarchy() {
    return this.hierarchy;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

      // Appends to the buffer the hierarchy returns, so a hierarchy rendered as [Time] gives
      // [Time].DIMENSION. A null hierarchy throws NullPointerException here.
      StringBuffer expression =
          getHierarchy().getExpression()
          .append(".DIMENSION");

      return expression;

  }


}
