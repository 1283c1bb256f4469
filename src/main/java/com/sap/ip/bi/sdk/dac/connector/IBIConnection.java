package com.sap.ip.bi.sdk.dac.connector;

import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.impl.BIEnumerationSupports;
import com.torberel.connector.connection.IConnection;

/**
 * Connection handle that adds BI feature checks and entry points into the relational and OLAP
 * sub-interfaces on top of the generic connector connection.
 */
public interface IBIConnection extends IConnection
{

	/**
	 * This method checks if an optional feature is supported by the connector. For example, before calling an OLAP
	 * function you will check <code>supports(Supports.OLAP)</code> first.
	 * 
	 * @param supportedFeature
	 *            enumerated type; can be one of <code>Supports</code>
	 * @return Boolean
	 * @throws BIResourceException
	 */
	public Boolean supports( Supports supportedFeature ) throws BIResourceException;

	/**
	 * <p>
	 * This method receives a reference to the sub-interface related to Relational connections (DBs, etc.).
	 * </p>
	 * 
	 * @return <code>IBIRelational</code>
	 * @throws BIResourceException
	 * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational
	 */
	public IBIRelational getRelational() throws BIResourceException;

	/**
	 * <p>
	 * This method receives a reference to the sub-interface related to OLAP connections.
	 * </p>
	 * 
	 * @return IBIOlap reference
	 * @throws BIResourceException
	 */
	public IBIOlap getOlap() throws BIResourceException;

	/**
	 * Typed enumeration of optional connection features; the private constructor keeps the set
	 * closed to the constants declared here.
	 */
	public final class Supports extends BIEnumerationSupports
	{

		private Supports( String name )
		{
			super(name);
		}

		/**
		 * Ask supports(RELATIONAL) before calling getRelational().
		 */
		public static final Supports RELATIONAL = new Supports("RELATIONAL");

		/**
		 * Ask supports(OLAP) before calling getOlap().
		 */
		public static final Supports OLAP = new Supports("OLAP");
	}

}
