/*
 * Declares a set-valued expression node that holds one level and one member, each reachable
 * through a getter and a setter returning a boolean.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

public interface IBIMdxSvxPeriodsToDate extends IBIMdxExpression, IBIMdxSetValueExpression
{
	boolean setLevel(IBIMdxLevel level);

	IBIMdxLevel getLevel();

	boolean setMember(IBIMdxMember member);

	IBIMdxMember getMember();
}
