/*
 * Lazily created single factory whose only override, getInputReferenceParser, makes attribute
 * references use the Msolap-specific parser.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.msolap;

import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIInputReferenceParser;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIParserFactory;

public final class BIMsOlapParserFactory extends BIParserFactory {

	private BIMsOlapParserFactory() {

	}


	private static BIParserFactory factory = null;

	public static BIParserFactory getInstance() {
		if (factory == null) {
			factory = new BIMsOlapParserFactory();
		}
		return factory;
	}


	public BIInputReferenceParser getInputReferenceParser() {
		// Stored in the inherited field, so one parser instance is reused by this factory.
		if (inputReferenceParser == null) {
			inputReferenceParser = new BIMsOlapInputReferenceParser();
		}
		return inputReferenceParser;
	}

}
