/*
 * Models the MDX COUSIN function over two member arguments, which are stored in nullable fields
 * and set together or one at a time. getExpression joins both members' expressions in argument
 * order, so both must be set before it is called.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

public final class BIMdxMvxCousin 
  implements IBIMdxExpression , IBIMdxMemberValueExpression , IBIMdxMvxCousin
{

  public BIMdxMvxCousin()
  {
    
    setMember0( null );

    setMember1( null );
  }

  public void setParameters( IBIMdxMember member0 ,  IBIMdxMember member1 )
  {
    setMember0( member0 );

    setMember1( member1 );
  }

  // member0
  
  private IBIMdxMember member0 = null;

  public boolean setMember0(IBIMdxMember value) 
  {
    member0 = value;
    return true;
  }

  public IBIMdxMember getMember0() 
  {
    return member0;
  }

  // member1
  
  private IBIMdxMember member1 = null;

  public boolean setMember1(IBIMdxMember value) 
  {
    member1 = value;
    return true;
  }

  public IBIMdxMember getMember1() 
  {
    return member1;
  }

  public StringBuffer getExpression()
  {
    // Builds on member0's buffer, so member0 comes first and member1 second. For example, [A] and
    // [B] give COUSIN([A], [B]). A null member throws NullPointerException.
    return getMember0().getExpression().insert( 0 , "COUSIN(" ).append( ", " ).append( getMember1().getExpression() ).append( ")" );
  }
}
