package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx;

import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

/**
 * The interface for a parser that analyzes a java query model and parses it to a mdx expression.
 */
public interface IBIMdxGenerator {


	/**
	 * Parses the query to a mdx expression.
	 * @return The mdx expression according to the query.
	 * @throws BIOlapQueryException A query exception.
	 */
	public String getMdxExpression() throws BIOlapQueryException;
	/**
	 * Does the possible post processing like the mdx postprocessing.
	 * @param dataSet The results to post process
	 * @return The postprocessed results
	 * @throws BIOlapQueryException A query exception.
	 * 
	 */
	public IBIDataSet doPostProcessing(IBIDataSet dataSet) throws BIOlapQueryException;
	
}
