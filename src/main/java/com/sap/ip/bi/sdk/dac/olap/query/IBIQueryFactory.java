package com.sap.ip.bi.sdk.dac.olap.query;

/**
 * A query factory provides access to the package-specific factories. Uses parts of the <code>
 * Factory</code> and <code>Abstract Factory</code> design patterns.
 *
 *
 */
public interface IBIQueryFactory {

	/**
	 * Return the metadata factory for creating various types of metadata elements.
	 *
	 * @return Metadata factory
	 */
	IBIMetadataFactory getMetadataFactory();

	/**
	 * Return the main Query factory.
	 */
	com.sap.ip.bi.sdk.dac.olap.query.IBIMainFactory getMainFactory();

	/**
	* Return the variables Package factory
	*/
	com.sap.ip.bi.sdk.dac.olap.query.IBIVarFactory getVarFactory();

	/**
	* Return the tupleset factory
	*/
	com.sap.ip.bi.sdk.dac.olap.query.IBITupleSetFactory getTupleSetFactory();

	/**
	* Return the memberset factory
	*/
	com.sap.ip.bi.sdk.dac.olap.query.IBIMemberSetFactory getMemberSetFactory();

	/**
	* Return the member factory
	*/
	com.sap.ip.bi.sdk.dac.olap.query.IBIMemberFactory getMemberFactory();

	/**
	* Return the input factory
	*/
	com.sap.ip.bi.sdk.dac.olap.query.IBIInputFactory getInputFactory();

	/**
	* Return the factory that aggregates all package-specific factories
	*/
	com.sap.ip.bi.sdk.dac.olap.query.IBIAllFactory getAllFactory();
}
