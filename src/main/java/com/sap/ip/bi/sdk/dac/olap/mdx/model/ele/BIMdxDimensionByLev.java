/*
 * Builds the MDX form that names the dimension of a given level by rendering the level and
 * appending .DIMENSION. The level is null until setParameters or setLevel supplies one.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxDimensionByLev.
 */
public final class BIMdxDimensionByLev implements IBIMdxExpression, IBIMdxDimensionByLev {

  public BIMdxDimensionByLev(){
    setLevel( this.level );
  }

  public void setParameters( IBIMdxLevel level  ){
    setLevel( level );
  }


  private IBIMdxLevel level = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimensionByLev#setLevel(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel)
   */
  public boolean setLevel( IBIMdxLevel value ) {
    this.level = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimensionByLev#getLevel()
   */
  public IBIMdxLevel getLevel() {
    return this.level;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

      // A level rendered as [Time].[Year] gives [Time].[Year].DIMENSION. Without a level this
      // throws NullPointerException.
      StringBuffer expression =
    getLevel().getExpression()
          .append(".DIMENSION");

      return expression;

  }


}
