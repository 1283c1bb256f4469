package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.List;

/**
 * This class allows the native XMLA discover methods to be accessed externally
 * from the resource adapter. This should only be used when necessary, and if
 * used, an effort should be made to convert the use to a connector interface to
 * be placed in the factory. The types of suggested use for this class are
 * supplying a better implementation of an existing connector interface.
 */
public interface IBINativeXmla {

	/**
	 * Request types are XMLA schema rowset names sent verbatim in discover requests, so the
	 * spelling must match what the provider expects.
	 */
	String REQUEST_TYPE_CATALOGS = "DBSCHEMA_CATALOGS";

	String REQUEST_TYPE_CUBES = "MDSCHEMA_CUBES";

	String REQUEST_TYPE_DIMENSIONS = "MDSCHEMA_DIMENSIONS";

	String REQUEST_TYPE_HIERARCHIES = "MDSCHEMA_HIERARCHIES";

	String REQUEST_TYPE_LEVELS = "MDSCHEMA_LEVELS";

	String REQUEST_TYPE_MEMBERS = "MDSCHEMA_MEMBERS";

	String REQUEST_TYPE_MEASURES = "MDSCHEMA_MEASURES";

	String REQUEST_TYPE_PROPERTIES = "MDSCHEMA_PROPERTIES";

	String REQUEST_TYPE_DATASOURCES = "DISCOVER_DATASOURCES";

	String REQUEST_TYPE_SAP_VARIABLES = "SAP_VARIABLES";

	String REQUEST_TYPE_DISCOVER_PROPERTIES = "DISCOVER_PROPERTIES";

	/**
	 * Provider names are lower case. Any comparison against a server-reported name must normalise
	 * case to match.
	 */
	String MS_PROVIDER_NAME = "microsoft xml for analysis provider";

	String BW_PROVIDER_NAME = "sap business information warehouse";

	/**
	 * Performs an XMLA discover request for a schema rowset.
	 * 
	 * @param type
	 *            Request type to perform
	 * @param restrictions
	 *            Any request restrictions
	 * @return the rowset entries
	 */
	List discoverSchemaRowsetasList(String type, List restrictions)
			throws BIResourceException;

	/**
	 * Same request with no restrictions, returning every entry of the rowset.
	 */
	List discoverSchemaRowsetasList(String type) throws BIResourceException;
}
