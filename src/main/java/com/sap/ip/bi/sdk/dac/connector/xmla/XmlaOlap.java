/*
 * Provides OLAP access on top of an XMLA connection. Metadata calls such as schemas, cubes and the
 * object finder are forwarded to the inner Connection. Queries go through an MDX generator chosen
 * for the backend type, run as MDX strings, and are then post-processed. The constructor fetches
 * the inner connection once, registers itself with it and fixes the locale used for error
 * messages, so later calls rely on that connection being present.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.capabilities.IBIBwCapabilities;
import com.sap.ip.bi.sdk.dac.connector.impl.BIOlap;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.connector.olap.CommonConnection;
import com.sap.ip.bi.sdk.dac.connector.xmla.impl.Connection;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.BIMdxGenerator;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.IBIMdxGenerator;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.bw.BIBwParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.msolap.BIMsOlapParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.dac.result.IBIResultSet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.List;
import java.util.Locale;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Cube;

public class XmlaOlap
    extends BIOlap
    implements IBIBwCapabilities
{
    /**
     * Outer connection; execute asks it for the inner connection again on each call instead of
     * using the cached field.
     */
    private XmlaConnection m_connection;
    /**
     * Inner connection cached by the constructor; it is non-null after successful construction and
     * is cast to CommonConnection for metadata calls.
     */
    private Connection connection;

    private static final Location loc = Location.getLocation(XmlaOlap.class.getName());
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
    /**
     * Locale for exception messages, taken from the connection info, or the default locale if that
     * lookup throws.
     */
    private java.util.Locale locale;


    public XmlaOlap (XmlaConnection xmlaConn)
        throws BIResourceException
    {
        m_connection = xmlaConn;
        loc.entering(cat,"XmlaOlap("+xmlaConn+")");

        if (m_connection == null)
            throw new BIResourceException(Locale.getDefault(), cat, 500, loc, "sdk.dac.connector_1101", null);

        connection = m_connection.getConnection();

        if (connection == null)
        {
            cat.errorT(loc, "XmlaConnection.getConnection() returns null");
            locale = java.util.Locale.getDefault();
            throw new BIResourceException(locale, cat, 500, loc, "sdk.dac.connector_1101", null);
        }

        // Registration happens before the locale lookup, so the connection knows its OLAP wrapper
        // even when that lookup fails.
        connection.setOlap(this);

        try {
            locale = connection.getConnectionInfo().getLocale();
        }
        catch (BIResourceException exc) {
            locale = Locale.getDefault();
        }

        loc.exiting();
    }

    @Override
    public Boolean supports(IBIOlap.Supports feature) {
        // Only BW capabilities are claimed, and only for an SAP BW source; any other feature, or
        // BW capabilities on another source type, yields FALSE.
        if (feature == IBIOlap.Supports.BW_CAPABILITIES && this.getDataSourceType() == BIOlapDataSourceType.SAP_BW) {
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

      /**
       * The cast succeeds only if the inner connection also implements CommonConnection; the same
       * holds for getCube and getTopLevelPackage.
       */
      public List getSchema() throws BIResourceException
      {
        return ( (CommonConnection)connection).getSchema ( );
      }

    public List getCube() throws BIResourceException {
       return ((CommonConnection)connection).getCube();
    }

    public RefPackage getTopLevelPackage() throws BIResourceException
    {
        return ( (CommonConnection)connection).getTopLevelPackage ( );
    }


    public IBIConnectionInfo getConnectionInfo() throws BIResourceException
    {
        return connection.getConnectionInfo();
    }


    /**
     * @see com.sap.ip.bi.sdk.dac.connector.impl.BIOlap#findMemberData(List<ICondition>, List<IAttribute>)
     */
    public IBIResultSet findMemberData(List restrictions, List selectedAttributes)
        throws BIResourceException
    {
        return connection.getObjectFinder().findMemberData (restrictions, selectedAttributes);
    }


    public IBIOlapObjectFinder getObjectFinder() throws BIResourceException
    {
        return connection.getObjectFinder ();
    }


    public List getSapVariables(Cube cube) throws BIResourceException
      {
        // Finds the association subpackage by name inside the top-level metamodel package, then
        // asks the cube-owns-variable association for this cube's variables.
        AssocPackage assocPackage = (AssocPackage) this.getTopLevelPackage().refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc");
        return assocPackage.getIBICubeOwnsSapVariable().getSapVariable(cube);
    }


    /**
     * @see com.sap.ip.bi.sdk.dac.connector.impl.BIOlap#execute(Object)
     */
    public IBIDataSet execute(Object nativeQuery)
      throws BIResourceException
    {
        // Only a String holding MDX is accepted; for any other argument the message names its
        // class, or "<null>" when it is null.
        if (!(nativeQuery instanceof String)) {
            throw new BIResourceException(locale, "sdk.dac.connector_1010", new Object[] {nativeQuery==null ? "<null>" : nativeQuery.getClass().getName()});
        }
    		
        IBIDataSet dataset=null;
        try
        {
            // A backend failure is logged and rewrapped under the connector_1018 key with status
            // 500, with the original kept as the cause.
            dataset = m_connection.getConnection().getDataSet ((String) nativeQuery);
        }
        catch (BIResourceException exc)
        {
            exc.log();
            throw new BIResourceException(locale, cat, 500, loc, "sdk.dac.connector_1018", null, exc);
          }
    		  
    		return dataset;
    }

    /**
    * @see com.sap.ip.bi.sdk.dac.connector.impl.BIOlap#executeInternal(Object)
    */
    public IBIDataSet executeInternal(Object queryParser)
        throws BIResourceException
    {    	
    	   IBIDataSet dataset=null;
    		try
    		{
    			// Order matters: the generator builds the MDX text, execute sends it, and the
    			// generator then post-processes the returned data set, which it needs as input.
    			dataset =  execute (((IBIMdxGenerator) queryParser).getMdxExpression());
    			dataset = ((IBIMdxGenerator) queryParser).doPostProcessing( dataset );
    		}
    		catch (BIResourceException exc)
    		{
          	exc.log();
          	// A failure from execute arrives here already wrapped, so it is wrapped a second time
          	// under the same key.
          	throw new BIResourceException(locale, cat, 500, loc, "sdk.dac.connector_1018", null, exc);
        }
    		catch (BIOlapQueryException exc)
    		{
      			// Errors while building the MDX or post-processing become the same kind of
      			// resource exception as backend errors.
      			exc.log();
          	throw new BIResourceException(locale, cat, 500, loc, "sdk.dac.connector_1018", null, exc);
        }
        
    		return dataset;
    }

    /**
     * Returns the MDX text the generator would send, without executing it; generation errors are
     * wrapped with the current locale.
     */
    public Object transform(Object queryParser) throws BIResourceException {
        String mdx = null;

	    try {
		    mdx = ((IBIMdxGenerator)queryParser).getMdxExpression();
		}
	    catch (BIOlapQueryException exc) {
                throw new BIResourceException(locale, exc);
	    }

        return mdx;
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.connector.impl.BIOlap#createQueryParser(IBIQuery)
     */
    public Object createQueryParser(IBIQuery query)
    {
    		// Picks the parser factory by backend type: SAP_BW uses the BW factory, MS_OLAP the MS
    		// OLAP factory, and any other value, null included, the generic one.
    		BIOlapDataSourceType olapDataSourceType = this.getDataSourceType();
		if (olapDataSourceType == BIOlapDataSourceType.SAP_BW)
            return BIMdxGenerator.createMdxGenerator (query, BIBwParserFactory.getInstance(), this);
        else if (olapDataSourceType == BIOlapDataSourceType.MS_OLAP)
            return BIMdxGenerator.createMdxGenerator (query, BIMsOlapParserFactory.getInstance(), this);
		else
            return BIMdxGenerator.createMdxGenerator (query, BIParserFactory.getInstance(), this);
    }

    /**
     * The type is read from the inner connection on each call, so supports and createQueryParser
     * follow whatever type it currently reports.
     */
    public BIOlapDataSourceType getDataSourceType() {
        return connection.getDataSourceType();
    }
}
