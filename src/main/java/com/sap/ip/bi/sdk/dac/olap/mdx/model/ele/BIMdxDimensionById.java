/*
 * Represents a dimension named directly by an identifier string. getExpression copies that string
 * unchanged into a new StringBuffer, so each call yields a separate buffer that callers can extend
 * without changing this object.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxDimensionById.
 */
public final class BIMdxDimensionById implements IBIMdxExpression, IBIMdxIdentifier, IBIMdxDimension, IBIMdxDimensionById {

  public BIMdxDimensionById(){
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

    // Throws NullPointerException if no identifier was set, because the field starts as null and
    // the constructor only reassigns that null.
    StringBuffer expression = new StringBuffer(
        getIdentifier()

        );

    return expression;

  }


}
