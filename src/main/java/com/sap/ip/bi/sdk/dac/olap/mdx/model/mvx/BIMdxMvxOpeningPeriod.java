/*
 * Models the MDX OPENINGPERIOD function with a required level and an optional member, both held in
 * nullable fields. getExpression builds the call from the children's expressions and leaves out
 * the member argument when it is unset.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

public final class BIMdxMvxOpeningPeriod 
  implements IBIMdxExpression , IBIMdxMemberValueExpression , IBIMdxMvxOpeningPeriod
{

  public BIMdxMvxOpeningPeriod()
  {
    
    setLevel( null );

    setMember( null );
  }

  public void setParameters( IBIMdxLevel level ,  IBIMdxMember member )
  {
    setLevel( level );

    setMember( member );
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
    StringBuffer expr;
    
    // The level is required; if it is null, this line throws NullPointerException. Its returned
    // buffer is edited in place to become the result.
    expr = getLevel().getExpression();
    
    expr.insert( 0 , "OPENINGPERIOD(" );
    
    // With no member the call keeps one argument. For example, level [L] alone gives
    // OPENINGPERIOD([L]), and with member [M] it gives OPENINGPERIOD([L], [M]).
    if( getMember() != null )
    {
      expr.append( ", " );
      expr.append( getMember().getExpression() );
    }
    
    expr.append( ")" );
    
    return expr;
  }
}
