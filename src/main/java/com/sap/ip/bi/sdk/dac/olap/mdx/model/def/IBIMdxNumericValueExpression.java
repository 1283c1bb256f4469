package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxPercentage;

/** 
 * This interface declares "nvx".
 */
public interface IBIMdxNumericValueExpression
		extends IBIMdxExpression, IBIMdxValueExpression, IBIMdxIndex, IBIMdxPercentage {

}
