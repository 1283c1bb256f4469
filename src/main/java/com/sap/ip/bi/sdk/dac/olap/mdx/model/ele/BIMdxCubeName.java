/*
 * Holds a cube name as one identifier string and renders it as MDX text. getExpression returns
 * exactly the stored string, so any brackets or quoting must already be part of the value passed
 * to setParameters or setIdentifier.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxCubeName.
 */
public final class BIMdxCubeName implements IBIMdxExpression, IBIMdxIdentifier , IBIMdxCubeName {

  public BIMdxCubeName(){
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

    // A null identifier makes this StringBuffer constructor throw NullPointerException, so an
    // identifier must be set before rendering.
    StringBuffer expression = new StringBuffer(
        getIdentifier()

        );

    return expression;

  }


}
