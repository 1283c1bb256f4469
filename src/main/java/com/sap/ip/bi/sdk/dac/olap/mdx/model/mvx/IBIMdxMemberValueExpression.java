/*
 * A member-valued expression that can stand wherever an MDX member or expression is expected.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

public interface IBIMdxMemberValueExpression 
  extends IBIMdxExpression , IBIMdxMember
{
}
