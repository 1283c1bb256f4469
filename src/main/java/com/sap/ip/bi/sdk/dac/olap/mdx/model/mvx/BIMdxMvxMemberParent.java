/*
 * Models the MDX PARENT property of a member held in one nullable field. getExpression appends the
 * property to that member's expression, so the member must be set first.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

public final class BIMdxMvxMemberParent 
  implements IBIMdxExpression , IBIMdxMemberValueExpression , IBIMdxMvxMemberParent
{

  public BIMdxMvxMemberParent()
  {
    
    setMember( null );
  }

  public void setParameters( IBIMdxMember member )
  {
    setMember( member );
  }

  // member
  
  private IBIMdxMember member = null;

  public boolean setMember(IBIMdxMember value) 
  {
    member = value;
    return true;
  }

  public IBIMdxMember getMember() 
  {
    return member;
  }

  public StringBuffer getExpression()
  {
    // A member rendered as [M] gives [M].PARENT. A null member throws NullPointerException.
    return getMember().getExpression().append( ".PARENT" );
  }
}
