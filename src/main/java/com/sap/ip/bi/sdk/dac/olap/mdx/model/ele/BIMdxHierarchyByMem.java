/*
 * Builds the MDX form that names the hierarchy of a given member: it renders the stored member and
 * appends .HIERARCHY to that buffer. The member starts as null, and setMember always returns true.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxHierarchyByMem.
 */
public final class BIMdxHierarchyByMem implements IBIMdxExpression, IBIMdxHierarchyByMem {

  public BIMdxHierarchyByMem(){
    setMember( this.member );
  }

  public void setParameters( IBIMdxMember member  ){
    setMember( member );
  }


  private IBIMdxMember member = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchyByMem#setMember(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember)
   */
  public boolean setMember( IBIMdxMember value ) {
    this.member = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchyByMem#getMember()
   */
  public IBIMdxMember getMember() {
    return this.member;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

      // A member rendered as [Time].[2001] gives [Time].[2001].HIERARCHY. Without a member this
      // throws NullPointerException.
      StringBuffer expression =
          getMember().getExpression()
          .append(".HIERARCHY");

      return expression;

  }


}
