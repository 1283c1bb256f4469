/*
 * Marker type for any boolean condition expression; it adds no methods.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.cond;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

public interface IBIMdxSearchCondition extends IBIMdxExpression {

}
