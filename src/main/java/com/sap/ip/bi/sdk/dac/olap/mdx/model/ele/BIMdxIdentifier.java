/*
 * Wraps one identifier string as an MDX expression. getExpression returns the string unchanged in
 * a new StringBuffer, so quoting or brackets must already be in the stored value.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxIdentifier.
 */
public final class BIMdxIdentifier implements IBIMdxExpression, IBIMdxIdentifier {

  public BIMdxIdentifier(){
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

    // A null identifier, which is the initial state, makes this constructor throw
    // NullPointerException.
    StringBuffer expression = new StringBuffer(
        getIdentifier()

        );

    return expression;

  }


}
