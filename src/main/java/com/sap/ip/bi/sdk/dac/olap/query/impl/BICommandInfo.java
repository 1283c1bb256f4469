/*
 * Bundles a query, its factory, packages, locale and user in public fields that all start null.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl;

import com.sap.ip.bi.sdk.dac.olap.query.IBIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;

import java.util.Locale;

public class BICommandInfo {
	public IBIQuery query = null;
	public IBIQueryFactory queryFactory = null;
	public BIQueryPackages queryPackages = null;
	public Locale locale = null;
	public String user = null;
}
