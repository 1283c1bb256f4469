/*
 * Represents a level named directly by an identifier string, rendered by copying that string
 * unchanged into a new StringBuffer. BIMdxDimensionByLev and BIMdxHierarchyByLev append their
 * suffixes to such a buffer without changing this object.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxLevelById.
 */
public final class BIMdxLevelById implements IBIMdxExpression, IBIMdxIdentifier, IBIMdxLevel, IBIMdxLevelById {

  public BIMdxLevelById(){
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

    // Throws NullPointerException until an identifier has been set.
    StringBuffer expression = new StringBuffer(
        getIdentifier()

        );

    return expression;

  }


}
