/*
 * Contract for the COUSIN expression. It exposes two member arguments, each with a
 * boolean-returning setter and a getter.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

public interface IBIMdxMvxCousin 
  extends IBIMdxExpression , IBIMdxMemberValueExpression
{
  // IBIMdxMember member0
  boolean setMember0(IBIMdxMember value);
  IBIMdxMember getMember0();
  
  // IBIMdxMember member1
  boolean setMember1(IBIMdxMember value);
  IBIMdxMember getMember1();

}
