/*
 * Wraps another set expression in parentheses. The inner set is null until setParameters or setSet
 * supplies one.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxSetBySet.
 */
public final class BIMdxSetBySet implements IBIMdxExpression, IBIMdxSet, IBIMdxSetBySet {

  public BIMdxSetBySet(){
    setSet( this.set );
  }

  public void setParameters( IBIMdxSet set  ){
    setSet( set );
  }


  private IBIMdxSet set = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetBySet#setSet(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet)
   */
  public boolean setSet( IBIMdxSet value ) {
    this.set = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetBySet#getSet()
   */
  public IBIMdxSet getSet() {
    return this.set;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

      // Both insert(0, ...) and append modify the buffer the inner set returns, so a set rendered
      // as {A, B} becomes ({A, B}). A null set throws NullPointerException.
      StringBuffer expression =
          getSet().getExpression()
          .insert(0, "(")
          .append(")");

      return expression;

  }


}
