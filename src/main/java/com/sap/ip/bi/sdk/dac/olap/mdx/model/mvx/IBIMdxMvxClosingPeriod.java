/*
 * Contract for the CLOSINGPERIOD expression. It exposes the level and the member as separate
 * properties, each with a boolean-returning setter and a getter.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

public interface IBIMdxMvxClosingPeriod 
  extends IBIMdxExpression , IBIMdxMemberValueExpression
{
  // IBIMdxLevel level
  boolean setLevel(IBIMdxLevel value);
  IBIMdxLevel getLevel();
  
  // IBIMdxMember member
  boolean setMember(IBIMdxMember value);
  IBIMdxMember getMember();

}
