/*
 * Mutable parsing position: the axis and axis dimension being processed, read by parsers through
 * BIParserInfo.context.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;

public class BIParserContext {

	public IBIAxis currentAxis = null;
	public IBIAxisDimension currentAxisDimension = null;

}
