/*
 * Models the MDX ANCESTOR function over a member and a level, which are kept in nullable fields
 * and filled through setParameters or the setters. getExpression builds the text from each child's
 * own getExpression, so both children must be set before it is called. Because the class is also a
 * member, it can be nested as an argument of other expressions.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

public final class BIMdxMvxAncestor 
  implements IBIMdxExpression , IBIMdxMemberValueExpression , IBIMdxMvxAncestor
{

  public BIMdxMvxAncestor()
  {
    
    setMember( null );

    setLevel( null );
  }

  public void setParameters( IBIMdxMember member ,  IBIMdxLevel level )
  {
    setMember( member );

    setLevel( level );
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

  // level
  
  private IBIMdxLevel level = null;

  public boolean setLevel(IBIMdxLevel value) 
  {
    level = value;
    return true;
  }

  public IBIMdxLevel getLevel() 
  {
    return level;
  }

  public StringBuffer getExpression()
  {
    // Puts ANCESTOR( in front of the member's buffer and appends the level. For example, [M] and
    // [L] give ANCESTOR([M], [L]). A null member or level throws NullPointerException.
    return getMember().getExpression().insert( 0 , "ANCESTOR(" ).append( ", " ).append( getLevel().getExpression() ).append( ")" );
  }
}
