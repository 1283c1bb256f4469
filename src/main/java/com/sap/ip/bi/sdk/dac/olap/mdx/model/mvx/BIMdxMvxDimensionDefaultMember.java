/*
 * Models the MDX DEFAULTMEMBER property of a dimension held in one nullable field. getExpression
 * appends the property to the dimension's own expression, so the dimension must be set first.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimension;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public final class BIMdxMvxDimensionDefaultMember 
  implements IBIMdxExpression , IBIMdxMemberValueExpression , IBIMdxMvxDimensionDefaultMember
{

  public BIMdxMvxDimensionDefaultMember()
  {
    
    setDimension( null );
  }

  public void setParameters( IBIMdxDimension dimension )
  {
    setDimension( dimension );
  }

  // dimension
  
  private IBIMdxDimension dimension = null;

  public boolean setDimension(IBIMdxDimension value) 
  {
    dimension = value;
    return true;
  }

  public IBIMdxDimension getDimension() 
  {
    return dimension;
  }

  public StringBuffer getExpression()
  {
    // A dimension rendered as [D] gives [D].DEFAULTMEMBER. A null dimension throws
    // NullPointerException.
    return getDimension().getExpression().append( ".DEFAULTMEMBER" );
  }
}
