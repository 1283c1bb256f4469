/*
 * Builds the MDX form that names the hierarchy of a given level by rendering the level and
 * appending .HIERARCHY. The level is null until setParameters or setLevel supplies one.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.ele;

/**
 * The Class BIMdxHierarchyByLev.
 */
public final class BIMdxHierarchyByLev implements IBIMdxExpression, IBIMdxHierarchyByLev {

  public BIMdxHierarchyByLev(){
    setLevel( this.level );
  }

  public void setParameters( IBIMdxLevel level  ){
    setLevel( level );
  }


  private IBIMdxLevel level = null;

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchyByLev#setLevel(com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel)
   */
  public boolean setLevel( IBIMdxLevel value ) {
    this.level = value;
    return true;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchyByLev#getLevel()
   */
  public IBIMdxLevel getLevel() {
    return this.level;
  }


  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression#getExpression()
   */
  public StringBuffer getExpression( ) {

      // A level rendered as [Time].[Year] gives [Time].[Year].HIERARCHY. A missing level throws
      // NullPointerException.
      StringBuffer expression =
    getLevel().getExpression()
          .append(".HIERARCHY");

      return expression;

  }


}
