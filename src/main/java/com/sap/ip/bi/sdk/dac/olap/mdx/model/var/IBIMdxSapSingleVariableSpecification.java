/*
 * Marker type for one variable restriction that adds nothing beyond expression rendering.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.var;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxSapSingleVariableSpecification
       extends IBIMdxExpression {

}
