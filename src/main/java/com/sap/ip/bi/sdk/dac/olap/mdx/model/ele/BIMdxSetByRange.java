/*
 * Builds an MDX range set from two members, written as first:second. Both members start as null
 * and are set together by setParameters or separately by setMember0 and setMember1, each of which
 * returns true.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxSetByRange.
 */
public final class BIMdxSetByRange implements IBIMdxExpression, IBIMdxSet, IBIMdxSetByRange {

  public BIMdxSetByRange(){
    setMember0( this.member0 );
    setMember1( this.member1 );
  }

  /**
   * The argument order fixes which member starts the range.
   */
  public void setParameters( IBIMdxMember member0 , IBIMdxMember member1  ){
    setMember0( member0 );
    setMember1( member1 );
  }


  private IBIMdxMember member0 = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByRange#setMember0(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember)
   */
  public boolean setMember0( IBIMdxMember value ) {
    this.member0 = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByRange#getMember0()
   */
  public IBIMdxMember getMember0() {
    return this.member0;
  }


  private IBIMdxMember member1 = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByRange#setMember1(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember)
   */
  public boolean setMember1( IBIMdxMember value ) {
    this.member1 = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByRange#getMember1()
   */
  public IBIMdxMember getMember1() {
    return this.member1;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

      // member0 is always the left end and member1 the right, so [Time].[2001] and [Time].[2003]
      // give [Time].[2001]:[Time].[2003]. The colon and the second member are appended to
      // member0's buffer, and a null member throws NullPointerException.
      StringBuffer expression =
    getMember0().getExpression()
          .append(":")
          .append(getMember1().getExpression());

      return expression;

  }


}
