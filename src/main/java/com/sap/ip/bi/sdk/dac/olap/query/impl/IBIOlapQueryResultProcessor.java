package com.sap.ip.bi.sdk.dac.olap.query.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.exception.BIResourceException;

/**
 * Interface IBIOlapQueryResultProcessor is a common interface for classes for
 * executing OLAP queries and transforming the result for a specified OLAP
 * technology
 *
 */
public interface IBIOlapQueryResultProcessor extends IBIConnectionDetails, IBIOlap {

    /**
     * Executes an internal OLAP query for the OLAP technology and returns an
     * implementation of the <code>IBIDataSet</code> interface containing query
     * results.
     *
     * @param olapStatementData
     *            statement data to execute
     *
     * @return the result set
     * @throws BIResourceException
     *             when the underlying OLAP technology detects an error when
     *             executing the query statement
     */
    IBIDataSet executeInternal(Object olapStatementData) throws BIResourceException;

    /**
     * Transforms the passed input object for the OLAP technology.
     *
     * @param inputObj
     *            The source to transform
     * @return the transformed object
     * @throws BIResourceException
     */
    Object transform(Object inputObj) throws BIResourceException;

    /**
     * Creates a query parser for the
     * OLAP technology. 
     *
     * @param query
     *            olap query
     * @return query parser
     */
    Object createQueryParser(IBIQuery query);

    /**
     * Returns the OLAP data source type
     *
     */
    public BIOlapDataSourceType getDataSourceType();
}
