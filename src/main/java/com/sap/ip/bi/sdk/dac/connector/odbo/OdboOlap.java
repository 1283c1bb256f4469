package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.capabilities.IBIBwCapabilities;
import com.sap.ip.bi.sdk.dac.connector.impl.BIOlap;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.odbo.impl.Connection;
import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.connector.olap.CommonConnection;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.BIMdxGenerator;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.IBIMdxGenerator;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.bw.BIBwParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.msolap.BIMsOlapParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.List;
import java.util.Locale;

import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.objectmodel.core.CorePackage;

/**
 * The ODBO implementation of the OLAP connector.
 * <p>
 * This class is created from an OdboConnection and executes MDX statements
 * on its underlying connection.
 * </p>
 * 
 */
public class OdboOlap extends BIOlap implements IBIBwCapabilities {
    /**
     * The logging location for this class.
     */
    private static final Location loc =
        Location.getLocation ((OdboOlap.odboOlapClass == null ? (OdboOlap.odboOlapClass = OdboOlap.class$ ("com.sap.ip.bi.sdk.dac.connector.odbo.OdboOlap")) : OdboOlap.odboOlapClass).getName ());

    /**
     * The logging category for this class.
     */
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory ();

    /**
     * The ODBO connection this instance was created from.
     */
    private OdboConnection m_connection;

    /**
     * The underlying connection to the database wrapped by the above connection
     * instance.
     */
    private Connection connection;

    /**
     * The CorePackage reference; stays null in this class.
     */
    private CorePackage corePackage;

    /**
     * Construct a new instance from the existing OdboConnection connection.
     * 
     * @param adoConn The OdboConnection to create the instance from.
     * @exception BIResourceException if there are any errors.
     */
    public OdboOlap (final OdboConnection adoConn) throws BIResourceException {
        loc.entering ("OdboOlap()");

        // Initialize the corePackage member
        this.corePackage = null;

        this.m_connection = adoConn;
        // A null connection is rejected before any member of it is read, with the fixed message
        // key sdk.dac.connector_1101 in the default locale.
        if (this.m_connection == null) {
            throw new BIResourceException(Locale.getDefault(), "sdk.dac.connector_1101"); 
        }

        // get the underlying Connection from the OdboConnection
        this.connection = m_connection.getConnection ();

        // The connection is told about this instance before the constructor returns, so it can
        // refer back to the OLAP connector; a null from getConnection() fails here with a
        // NullPointerException rather than a resource exception.
        this.connection.setOlap (this);

        loc.exiting ();
    }

    /**
     * Checks whether the BIOlap supports the requested feature.
     * 
     * @param feature the feature to be checked
     * 
     * @return true if the BIOLap supports the requested feature otherwise false.
     */
    public Boolean supports (final IBIOlap.Supports feature) {
    	// BW capabilities are reported only when both the requested feature is BW_CAPABILITIES and
    	// the data source type is SAP_BW; every other feature or source type yields FALSE.
    	if ((feature == IBIOlap.Supports.BW_CAPABILITIES) && (this.getDataSourceType () == BIOlapDataSourceType.SAP_BW)) {
    		return Boolean.TRUE;
    	}
    	return Boolean.FALSE;
    }

    /**
     * Returns the schemas of the underlying connection.
     * 
     * @return the list of associated schemas
     * @exception BIResourceException if there are any errors.
     */
    public List getSchema () throws BIResourceException {
        // The cast assumes the underlying connection also implements CommonConnection; otherwise
        // this throws ClassCastException.
        return ((CommonConnection) this.connection).getSchema ();
    }

    /**
     * Returns the cubes of the underlying connection.
     * 
     * @return the list of associated cubes
     * @exception BIResourceException if there are any errors.
     */
    public List getCube () throws BIResourceException {
        return ((CommonConnection) this.connection).getCube ();
    }

    /**
     * Retrieve the top-level package of the metadata of the underlying
     * connection.
     * 
     * @return the refPackage corresponding to the top-level of the associated
     *  metadata.
     * @exception BIResourceException if there are any errors.
     */
    public RefPackage getTopLevelPackage () throws BIResourceException {
        return ((CommonConnection) this.connection).getTopLevelPackage ();
    }

    /**
     * Retrieves the details of the connection in use by this connector.
     * 
     * @return the connection info instance containing all required connection
     *   information
     * @exception ResourceException if there was an error getting the connection
     *  info
     */
    public IBIConnectionInfo getConnectionInfo () throws ResourceException {
        return this.connection.getConnectionInfo ();
    }

    /**
     * Returns the object finder of the underlying connection.
     * 
     * @return the object finder
     * @exception BIResourceException if there are any errors.
     */
    public IBIOlapObjectFinder getObjectFinder () throws BIResourceException {
        return connection.getObjectFinder ();
    }

    /**
     * Retrieves the SAP Variables associated with a cube object in an olap metadata model.
     * 
     * @param cube the cube associated with the query.
     * @return a list containing all the sapVariables associated with the cube.
     * 
     * @exception BIResourceException if there are any errors.
     */
    public List getSapVariables (Cube cube) throws BIResourceException {
        // The association package is looked up by name in the top-level metadata package; the cast
        // assumes that name resolves to an AssocPackage.
        AssocPackage assocPackage = (AssocPackage) this.getTopLevelPackage ().refPackage ("com.sap.ip.bi.sdk.dac.olap.query.assoc");
        return assocPackage.getIBICubeOwnsSapVariable ().getSapVariable (cube);
    }

    /**
     * Executes the MDX statement within this instance.
     * 
     * @param nativeQuery The query to execute.
     * @return the data set from executing the query.
     * 
     * @exception BIResourceException if there are any errors.
     */
    public IBIDataSet execute (Object nativeQuery) throws BIResourceException {
        loc.entering ("execute(Object nativeQuery)");

        IBIDataSet dataset = null;
        // Only String queries are accepted; a null query is reported as "<null>" and any other
        // object by its class name in the error message.
        if (!(nativeQuery instanceof String)) {
            throw new BIResourceException (this.connection.getConnectionInfo ().getLocale (), "sdk.dac.connector_1010", new Object[] { ((nativeQuery == null) ? "<null>" : nativeQuery.getClass ().getName ()) });
        }
        // Any failure while fetching the data set, checked or unchecked, is wrapped in a single
        // resource exception with key sdk.dac.connector_1018.
        try {
            dataset = this.connection.getDataSet ((String) nativeQuery);
        } catch (Exception e) {
            throw new BIResourceException(Locale.getDefault(), "sdk.dac.connector_1018", e); 
        }

        // The exiting trace is logged only on success; the throw paths above leave without it.
        loc.exiting ();

        return dataset;
    }

    /**
     * Executes the MDX statement generated by the given parser.
     * 
     * @param queryParser The parser to be used for the execution.
     * @return the data set from executing the query.
     * 
     * @exception BIResourceException if there are any errors.
     */
    public IBIDataSet executeInternal (Object queryParser) throws BIResourceException {
        // The trace label names the public execute signature, not executeInternal.
        loc.entering ("execute(Object nativeQuery, Object queryParser)");

        IBIDataSet dataset = null;
        // The MDX is generated and executed first, then the parser post-processes the raw data
        // set; a failure in either step, including the nested resource exception from execute, is
        // wrapped again with key 1018.
        try {
            // The cast requires the parser to be an IBIMdxGenerator; any other type ends up as a
            // wrapped ClassCastException.
            dataset = execute(((IBIMdxGenerator)queryParser).getMdxExpression());
            dataset = ((IBIMdxGenerator)queryParser).doPostProcessing (dataset);
        } catch (Exception e) {
            throw new BIResourceException(Locale.getDefault(), "sdk.dac.connector_1018", e); 
        }

        loc.exiting ();

        return dataset;
    }

    /**
     * Returns the MDX expression generated by the given parser.
     *
     * @param queryParser The parser generating the MDX.
     * @return the MDX expression.
     * @throws BIResourceException If there are any exceptions transforming.
     */
    public Object transform (Object queryParser) throws BIResourceException {
        String mdx = null;
        try {
            // Only BIOlapQueryException is converted here; a ClassCastException from a wrong
            // parser type propagates unchanged.
            mdx = ((IBIMdxGenerator)queryParser).getMdxExpression();
        } catch (BIOlapQueryException e) {
            throw new BIResourceException (Locale.getDefault(), e);
        }
        return mdx;
    }

	/**
	 * Creates the MDX generator matching the data source type.
	 *
	 * @param query the query to generate MDX for.
	 * @return the MDX generator.
	 */
	public Object createQueryParser (IBIQuery query) {
		BIOlapDataSourceType olapDataSourceType = getDataSourceType();

		// The parser factory is chosen by data source type: BW and Microsoft OLAP get dedicated
		// factories, any other type falls back to the generic one.
		if (olapDataSourceType == BIOlapDataSourceType.SAP_BW) {
			return BIMdxGenerator.createMdxGenerator(query, BIBwParserFactory.getInstance(), this);
		}

		else if (olapDataSourceType == BIOlapDataSourceType.MS_OLAP) {
            return BIMdxGenerator.createMdxGenerator(query, BIMsOlapParserFactory.getInstance(), this);
		}
        return BIMdxGenerator.createMdxGenerator(query, BIParserFactory.getInstance(), this);
	}

    /**
     * Returns the data source type of the oLAP data source defined by this connector.
     *
     * @return The type of data source on which the OLAP query is executed.
     */
    public BIOlapDataSourceType getDataSourceType () {
        return this.connection.getDataSourceType ();
    }

    /**
     * Resolves a class by name for the lazily cached logging location; a missing class becomes
     * NoClassDefFoundError.
     */
    static Class class$ (String x0) {
        try {
            return Class.forName (x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError (x1.getMessage ());
        }
    }

    /**
     * Cache for the class object, filled on the first initialization of the logging location.
     */
    static Class odboOlapClass;
}
