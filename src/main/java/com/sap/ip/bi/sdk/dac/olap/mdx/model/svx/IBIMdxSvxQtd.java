/*
 * Declares a set-valued expression node that holds a single member, read through a getter and
 * stored through a boolean-returning setter.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;

public interface IBIMdxSvxQtd extends IBIMdxExpression, IBIMdxSetValueExpression
{
	boolean setMember(IBIMdxMember member);

	IBIMdxMember getMember();
}
