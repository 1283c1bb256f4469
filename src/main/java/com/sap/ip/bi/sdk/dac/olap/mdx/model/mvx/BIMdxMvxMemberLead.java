/*
 * Models the MDX LEAD call on a member with an index argument, both kept in nullable fields.
 * getExpression renders the member, then the index inside the parentheses, so both must be set
 * before it is called.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;

public final class BIMdxMvxMemberLead 
  implements IBIMdxExpression , IBIMdxMemberValueExpression , IBIMdxMvxMemberLead
{

  public BIMdxMvxMemberLead()
  {
    
    setMember( null );

    setIndex( null );
  }

  public void setParameters( IBIMdxMember member ,  IBIMdxIndex index )
  {
    setMember( member );

    setIndex( index );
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

  public StringBuffer getExpression()
  {
    // Appends to the member's own buffer. For example, member [M] and an index rendered as 3 give
    // [M].LEAD(3). A null member or index throws NullPointerException.
    return getMember().getExpression().append( ".LEAD(" ).append( getIndex().getExpression() ).append( ")" );
  }
}
