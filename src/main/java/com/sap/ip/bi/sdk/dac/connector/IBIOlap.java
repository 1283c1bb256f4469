package com.sap.ip.bi.sdk.dac.connector;

import com.sap.ip.bi.sdk.dac.olap.query.IBIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.impl.BIEnumerationSupports;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * OLAP view of a BI connection: metadata browsing, query creation and execution against the
 * underlying source.
 */
public interface IBIOlap
{

	/**
	 * This method checks if an optional feature is supported by the
	 * connector. For example, before using BW specific capabilities you
	 * will check <code>supports(Supports.BW_CAPABILITIES)</code> first.
	 * 
	 * @param supportedFeature
	 * 
	 * enumerated type; can be one of <code>Supports</code>
	 * @return Boolean
	 */
	public Boolean supports( Supports supportedFeature );

	/**
	 * This method receives a reference to all the cubes in the underlying
	 * source.
	 * 
	 * @return
	 * 
	 * List of org.omg.cwm.analysis.olap.Cube
	 * @throws BIResourceException
	 * @see org.omg.cwm.analysis.olap.Cube
	 */
	public List getCube() throws BIResourceException;

	/**
	 * Counterpart of getCube() for schemas; the list elements are expected to be OLAP Schema
	 * objects.
	 */
	public List getSchema() throws BIResourceException;

	/**
	 * This method receives a reference to the top level package in the
	 * underlying source, the one that defines the root of the metadata model.
	 * 
	 * @return
	 * 
	 * RefPackage
	 * @throws BIResourceException
	 * @see javax.jmi.reflect.RefPackage
	 */
	public RefPackage getTopLevelPackage() throws BIResourceException;

	/**
	 * This method receives a request to perform some kind of access to the
	 * underlying source, such as executing a query.
	 * 
	 * @param request
	 *            the class of the request depends on the connection type.
	 * @return
	 * 
	 * IBIDataSet
	 * @throws BIResourceException
	 */
	public IBIDataSet execute( Object request ) throws BIResourceException;

	/**
	 * This method creates a new IBIQuery object for the given cube.
	 * 
	 * @param targetCube
	 * 
	 * Cube
	 * @return IBIQuery
	 * @throws BIOlapQueryException
	 */
	public IBIQuery createQuery( Cube targetCube ) throws BIOlapQueryException;

	/**
	 * Factory for building query objects for this OLAP connection.
	 */
	public IBIQueryFactory getQueryFactory();

	/**
	 * This method receives the tagged values of the given element, which are
	 * defined in the underlying source.
	 * 
	 * @param element
	 * @return Collection (of TaggedValue instances)
	 * @throws BIResourceException
	 * @see org.omg.cwm.objectmodel.core.TaggedValue
	 */
	public Collection getTaggedValue( ModelElement element ) throws BIResourceException;

	/**
	 * Return an object that retrieves metadata objects from this OLAP
	 * connection.
	 * 
	 * @return
	 * 
	 * IBIOlapObjectFinder
	 * @throws BIResourceException
	 */
	public IBIOlapObjectFinder getObjectFinder() throws BIResourceException;

	/**
	 * Optional OLAP features; the private constructor means only the constants below exist.
	 */
	public final class Supports extends BIEnumerationSupports
	{

		private Supports( String name )
		{
			super(name);
		}

		/**
		 * Ask supports(BW_CAPABILITIES) before using BW specific capabilities.
		 */
		public static final Supports BW_CAPABILITIES = new Supports("BW_CAPABILITIES");

	}

}
