/*
 * Builds the MDX form that names the level of a given member by rendering the member and appending
 * .LEVEL. The member is null until setParameters or setMember supplies one.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxLevelByMem.
 */
public final class BIMdxLevelByMem implements IBIMdxExpression, IBIMdxLevel, IBIMdxLevelByMem {

  public BIMdxLevelByMem(){
    setMember( this.member );
  }

  public void setParameters( IBIMdxMember member  ){
    setMember( member );
  }


  private IBIMdxMember member = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevelByMem#setMember(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember)
   */
  public boolean setMember( IBIMdxMember value ) {
    this.member = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevelByMem#getMember()
   */
  public IBIMdxMember getMember() {
    return this.member;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

      // A member rendered as [Time].[2001] gives [Time].[2001].LEVEL. A null member throws
      // NullPointerException.
      StringBuffer expression =
          getMember().getExpression()
          .append(".LEVEL");

      return expression;

  }


}
