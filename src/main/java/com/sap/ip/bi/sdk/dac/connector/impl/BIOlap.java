package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.olap.query.IBIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.IBIOlapQueryResultProcessor;
import com.sap.ip.bi.sdk.dac.olap.query.impl.factory.BIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * BIOlap  -  This the the base class for all olap connectors.  It implements the IBIOlapQueryResultProcessor interface by
 * providing the required methods to execute a query and a default implementation of how an olap connector can construct
 * a IBIQueryFactory and from that IBIQueryFactory construct an IBIQuery, which is returned to the BI SDK query
 * factory consumer and can be reused for executing against different rest types/request types as long as it 
 * is of the same query_type
 * 
 * @sapdoclet
 */
public abstract class BIOlap implements IBIOlapQueryResultProcessor 
{
    private RefPackage              queryPackage    = null;
    private IBIQueryFactory         queryFactory    = null;
	private CorePackage 			corePackage 	= null;


    /**
     * OLAP Statements may have the following capabilities:
     * <ol>
     *   <li>EjbQueryModelQuery
     * a connector implementation (stored in some Resource Adapter Registry internally)
     * In order to fetch the statement the !repository is to be queried with respect to
     * the possible connectors implementing the Query Model, i.e. the EjbQueryModelQuery
     * mof model meta object interface. A connector registering itself as capable of
     * processing EjbQueryModelQueries is expected to be able to process SubjectAreaQueries
     * and hence to be invoked if required.  </li>
     * 
     * <li>
     * Capable of pure SQL queries.  Currently this is implemented with the BASE_OLAP Statement
     * in that it is a statement that can be processed by an olap connector.  This will soon
     * merge with the QueryModelQuery implementation refered in (1) above and can be implemented with
     * a multi interface IBISQLQuery IBISubjectAreaQuery IBIMDXQuery instance implementation which all boil down
     * to instance of a IBIQuery object which if handed to a IBIOlap connection will be able to be processed.</li>
     * </ol>
     * 
     * 
     * @param    dataRepresentation
     * 
     * @return   IBIDataSet
     * 
     */
    public abstract IBIDataSet          execute(Object                               dataRepresentation) throws BIResourceException;

    /**
     * executeInternal  -  Executes the given query representation in the concrete connector.
     * 
     * @param    dataRepresentation
     * 
     */
    public abstract IBIDataSet          executeInternal(Object dataRepresentation) throws BIResourceException;

    public abstract RefPackage getTopLevelPackage() throws BIResourceException;

    /**
     * 
     * 
     * @return   IBIOlapObjectFinder
     * 
     */
    public abstract IBIOlapObjectFinder getObjectFinder() throws BIResourceException;


    /**
     * Used to create the IBIQuery object from the queryFactory
     * 
     * @return   IBIQuery cube
     * 
     * @exception   BIOlapQueryException 
     */
    public IBIQuery                     createQuery(Cube cube) throws BIOlapQueryException
    {
        return     getQueryFactory().getMainFactory().createQuery(cube);
    }

    /**
     * Used to return the IBIQueryFactory object, creating it on first use.
     * 
     * @return   IBIQueryFactory
     * 
     */
    public IBIQueryFactory              getQueryFactory() 
    { 
        // Created lazily on first use and then reused; the check is not synchronized, so
        // concurrent first calls may each build a factory.
        if(queryFactory == null)
        {
            Locale locale = null;
            try
            {
                // The locale is read first so it can go into the exception below; if
                // getConnectionInfo itself throws, locale stays null.
                locale = getConnectionInfo().getLocale();
                queryFactory = new BIQueryFactory(getTopLevelPackage(), this);
            }
            catch(javax.resource.ResourceException rx)
            {
                // The checked ResourceException is turned into a runtime exception, because this
                // method declares no checked exceptions.
                throw new BIOlapQueryRuntimeException(locale, "sdk.dac.olap.query_1004", rx);
            }
        }
        return queryFactory; 

    }

    public abstract BIOlapDataSourceType getDataSourceType();

    public abstract Boolean           supports(IBIOlap.Supports feature);
    
    
    public abstract Object            transform(Object o) throws BIResourceException;

    public abstract List              getCube() throws BIResourceException;
    public abstract List              getSchema() throws BIResourceException;
    public abstract IBIConnectionInfo getConnectionInfo() throws ResourceException;
    
    /* (non-Javadoc)
     * @see com.sap.ip.bi.sdk.dac.olap.query.impl.IBIOlapQueryResultProcessor#createQueryParser(com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery)
     */
    public abstract Object createQueryParser(IBIQuery query);

	/* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.connector.IBIOlap#getTaggedValue(org.omg.cwm.objectmodel.core.ModelElement)
	 */
	public Collection getTaggedValue(ModelElement element) throws BIResourceException {
		// The Core package is resolved once from the top-level package and cached for later calls.
		if(corePackage==null){
			corePackage = (CorePackage) getTopLevelPackage().refPackage("org.omg.cwm.objectmodel.Core");
		}
		// Returns the tagged values linked to the element through the Core package's TaggedElement
		// association.
		return corePackage.getTaggedElement().getTaggedValue( element);
	}
}
