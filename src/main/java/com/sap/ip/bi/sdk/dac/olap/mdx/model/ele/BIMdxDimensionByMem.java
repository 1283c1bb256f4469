/*
 * Builds the MDX form that names the dimension of a given member: the stored member is rendered
 * and .DIMENSION is appended to that buffer. The member field starts as null, and setMember always
 * returns true.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxDimensionByMem.
 */
public final class BIMdxDimensionByMem implements IBIMdxExpression, IBIMdxDimensionByMem {

  public BIMdxDimensionByMem(){
    setMember( this.member );
  }

  public void setParameters( IBIMdxMember member  ){
    setMember( member );
  }


  private IBIMdxMember member = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimensionByMem#setMember(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember)
   */
  public boolean setMember( IBIMdxMember value ) {
    this.member = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimensionByMem#getMember()
   */
  public IBIMdxMember getMember() {
    return this.member;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

      // A member rendered as [Time].[2001] yields [Time].[2001].DIMENSION. A null member throws
      // NullPointerException here.
      StringBuffer expression =
          getMember().getExpression()
          .append(".DIMENSION");

      return expression;

  }


}
