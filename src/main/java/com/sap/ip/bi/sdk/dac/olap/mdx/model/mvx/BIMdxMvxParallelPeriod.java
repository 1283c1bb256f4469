/*
 * Models the MDX PARALLELPERIOD function with a required level, an optional index and an optional
 * member, all held in nullable fields. setParameters takes them in argument order. getExpression
 * writes the arguments left to right and stops at the first one that is unset, so the call never
 * has a gap.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;

public final class BIMdxMvxParallelPeriod 
  implements IBIMdxExpression , IBIMdxMemberValueExpression , IBIMdxMvxParallelPeriod
{

  public BIMdxMvxParallelPeriod()
  {
    
    setLevel( null );

    setIndex( null );

    setMember( null );
  }

  /**
   * Assigns level, index and member in the order they appear in the rendered call. Null is
   * accepted for each of them.
   */
  public void setParameters( IBIMdxLevel level ,  IBIMdxIndex index ,  IBIMdxMember member )
  {
    setLevel( level );

    setIndex( index );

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

  // index
  
  private IBIMdxIndex index = null;

  public boolean setIndex(IBIMdxIndex value) 
  {
    index = value;
    return true;
  }

  public IBIMdxIndex getIndex() 
  {
    return index;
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
    
    expr.insert( 0 , "PARALLELPERIOD(" );
    
    // the member argument is only written when an index precedes it
    if( getIndex() != null )
    {
      expr.append( ", " );
      expr.append( getIndex().getExpression() );
      
      // Level [L], index 1 and member [M] give PARALLELPERIOD([L], 1, [M]). Without a member the
      // result is PARALLELPERIOD([L], 1). If the index is null, the result is PARALLELPERIOD([L])
      // even when a member is set.
      if( getMember() != null )
      {
        expr.append( ", " );
        expr.append( getMember().getExpression() );
      }
    }
    
    expr.append( ")" );
    
    return expr;
  }
}
