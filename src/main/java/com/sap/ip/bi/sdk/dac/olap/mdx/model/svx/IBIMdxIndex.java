package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * OLAP MDX Index interface.
 */
public interface IBIMdxIndex extends IBIMdxExpression {

}
