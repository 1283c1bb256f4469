package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

/**
 * OLAP MDX Set Value Expression interface.
 */
public interface IBIMdxSetValueExpression extends IBIMdxExpression, IBIMdxSet {

}
