/*
 * Carries the shared state of one parse as public fields: the query, locale, factories,
 * connection, calculated-member manager, cache and context. Every field starts null, and parsers
 * read them directly, so the caller must fill them before parsing.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.BIMdxObjectsFactory;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSelectStatement;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;

import java.util.Locale;
import java.util.Map;

public class BIParserInfo {

	public IBIQuery query = null;
	public Locale locale = null;
	public String user = null;
	public IBIMdxSelectStatement selectStatement = null;
	public BIParserFactory parserFactory = null;
	public BIMdxObjectsFactory mdxFactory = null;
	public IBIOlap olap = null;
	public BICalculatedMembersManager calculatedMembersManager = null;
	public Map parserCache = null;
	public BIParserContext context = null;

}
