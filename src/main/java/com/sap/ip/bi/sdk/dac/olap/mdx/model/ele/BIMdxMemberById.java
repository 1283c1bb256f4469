/*
 * Represents a member named directly by an identifier string, rendered by copying that string
 * unchanged into a new StringBuffer. The .DIMENSION, .HIERARCHY, .LEVEL and range builders append
 * to such a buffer without changing this object.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxMemberById.
 */
public final class BIMdxMemberById implements IBIMdxExpression, IBIMdxIdentifier, IBIMdxMember, IBIMdxMemberById {

  public BIMdxMemberById(){
    setIdentifier( this.identifier );
  }

  public void setParameters( String identifier  ){
    setIdentifier( identifier );
  }


  private String identifier = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxIdentifier#setIdentifier(java.lang.String)
   */
  public boolean setIdentifier( String value ) {
    this.identifier = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxIdentifier#getIdentifier()
   */
  public String getIdentifier() {
    return this.identifier;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

    // Throws NullPointerException while the identifier is still null, which is its state after
    // construction.
    StringBuffer expression = new StringBuffer(
        getIdentifier()

        );

    return expression;

  }


}
