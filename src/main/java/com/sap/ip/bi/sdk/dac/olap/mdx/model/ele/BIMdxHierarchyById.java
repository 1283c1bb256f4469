/*
 * Represents a hierarchy named directly by an identifier string, which getExpression copies
 * unchanged into a fresh StringBuffer. BIMdxDimensionByHier appends .DIMENSION to a hierarchy's
 * buffer, and because the buffer is new on each call, this object's identifier is unaffected.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxHierarchyById.
 */
public final class BIMdxHierarchyById implements IBIMdxExpression, IBIMdxIdentifier, IBIMdxHierarchy, IBIMdxHierarchyById {

  public BIMdxHierarchyById(){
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

    // Throws NullPointerException while the identifier is still null.
    StringBuffer expression = new StringBuffer(
        getIdentifier()

        );

    return expression;

  }


}
