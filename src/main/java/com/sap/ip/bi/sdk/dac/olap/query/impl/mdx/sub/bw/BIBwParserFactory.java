package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.bw;

import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIMemberParser;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIQueryParser;

/**
 * Creates instances of BW parsers
 */
public final class BIBwParserFactory extends BIParserFactory {

	/**
	 * Default constructor
	 */
	private BIBwParserFactory() {
		super();
	}

	/**
	 * Gets the singleton instance of the parser
	 * 
	 * @return the singleton instance of the parser
	 */
	private static BIParserFactory factory = null;

	public static BIParserFactory getInstance() {
		// Lazy creation without synchronisation; concurrent first calls may each construct a
		// factory, and the last assignment wins.
		if (factory == null) {
			factory = new BIBwParserFactory();
		}
		return factory;
	}

	/**
	 * Returns an instance of the BIBwQueryParser to handle our parsing needs
	 * 
	 * @return an instance of BIQueryParser
	 */
	public BIQueryParser getQueryParser() {
		// The BW query parser is created once and cached in the inherited field for later calls.
		if (queryParser == null) {
			queryParser = new BIBwQueryParser();
		}
		return queryParser;
	}

	/**
	 * Returns an instance of the BIMemberParser to handle our parsing needs
	 * 
	 * @return an instance of BIMemberParser
	 */
	public BIMemberParser getMemberParser() {
		// A BW member parser replaces the base member parser, so calculated members get this
		// subclass's handling.
		if (memberParser == null) {
			memberParser = new BIBwMemberParser();
		}
		return memberParser;
	}

}
