/*
 * Models the MDX DEFAULTMEMBER property of a hierarchy held in one nullable field. getExpression
 * appends the property to the hierarchy's own expression, so the hierarchy must be set first.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchy;

public final class BIMdxMvxHierarchyDefaultMember 
  implements IBIMdxExpression , IBIMdxMemberValueExpression , IBIMdxMvxHierarchyDefaultMember
{

  public BIMdxMvxHierarchyDefaultMember()
  {
    
    setHierarchy( null );
  }

  public void setParameters( IBIMdxHierarchy hierarchy )
  {
    setHierarchy( hierarchy );
  }

  // hierarchy
  
  private IBIMdxHierarchy hierarchy = null;

  public boolean setHierarchy(IBIMdxHierarchy value) 
  {
    hierarchy = value;
    return true;
  }

  public IBIMdxHierarchy getHierarchy() 
  {
    return hierarchy;
  }

  public StringBuffer getExpression()
  {
    // A hierarchy rendered as [H] gives [H].DEFAULTMEMBER. A null hierarchy throws
    // NullPointerException.
    return getHierarchy().getExpression().append( ".DEFAULTMEMBER" );
  }
}
