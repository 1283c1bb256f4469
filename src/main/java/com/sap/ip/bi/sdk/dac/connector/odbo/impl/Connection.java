/*
 * Opens an OLAP connection through a native helper object (adoCommon) and uses it to serve member
 * lookups for a metadata repository. Two objects carry the connection: adoCommon, which receives
 * the connection string or properties, and the inherited mdr repository connection. The connect
 * factories create the object and call connectODBO; connectMdr then opens the repository and
 * starts a local transaction, which close rolls back before closing both. ObjectFinder turns names
 * or repository objects into restrictions, reads rows from schema rowset 38 and turns them into
 * IBIMember objects or into a result set. MetadataHelper reads those rows through one fixed list
 * of columns. setOlap must run before the first getObjectFinder call unless the query factory is
 * already set.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.odbo.OdboConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.connector.olap.BITreeOperator;
import com.sap.ip.bi.sdk.dac.connector.olap.BIVariant;
import com.sap.ip.bi.sdk.dac.connector.olap.CommonConnection;
import com.sap.ip.bi.sdk.dac.connector.olap.CommonRelationalConnection;
import com.sap.ip.bi.sdk.dac.connector.olap.MetadataNameConverter;
import com.sap.ip.bi.sdk.dac.connector.relational.RelationalMDRConnection;
import com.sap.ip.bi.sdk.dac.olap.query.IBIMemberFactory;
import com.sap.ip.bi.sdk.dac.olap.query.IBIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExecute;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.dac.result.IBIResultSet;
import com.sap.ip.bi.sdk.dac.result.impl.BIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSet;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSetData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIAxisCursor;
import com.sap.ip.bi.sdk.dac.result.impl.IBIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIResultSetData;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BILogonLanguage;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.objectmodel.core.CorePackage;

public class Connection
    extends CommonRelationalConnection
    implements IBIConnectionDetails, IBIQueryExecute
{

    /**
     * Runs once when the class is initialised; if the native library cannot be loaded, an
     * UnsatisfiedLinkError is thrown and no Connection can be created.
     */
    static
    {
        System.loadLibrary("sapbiado");
    }

    /**
     * Set at most once through setOlap; getObjectFinder reads the query factory from it.
     */
    private IBIOlap olap=null;
    private IBIQueryFactory queryFactory=null;
	/**
	 * A private copy of the caller's properties, filled only by the Properties constructor;
	 * ConnectionInfo reads the user name and logon language from it.
	 */
	private Properties properties;
	/**
	 * Static, so one Attributes instance is created lazily and then shared by every Connection in
	 * the JVM.
	 */
	private static Attributes attributes = null;

    /**
     * Connection string passed to adoCommon.open and scanned by getDataSourceType; any open
     * overload that takes a connection string replaces it.
     */
    private String _conStr;
    private String _userID = "";
    private String _passWD = "";
    /**
     * Default open option of -1, passed on unchanged by open() until the four-argument overload
     * replaces it.
     */
    private long _openOption = -1L;
    private ADOMDCellSet _cellSet =null;
    
	private static IBIDataSet dataSet;
	private static IBIColumnMetaData[] cellMeta;
	private static IBIResultSetData cellData;
	private static IBIAxisCursor rowCursor, colCursor;
    private static BIColumnMetaData[] rowMeta = null;
	private static BIColumnMetaData[] colMeta = null;
	private static IBIResultSetData rowData = null;
    private static IBIResultSetData colData = null;
    private boolean newInstance = false;

	private final boolean AUTOCOMMIT = true;
	private final boolean NOCOMMIT = false;

	private java.util.HashMap taggedValueMap = new java.util.HashMap();
	private ADOCommon adoCommon;
	
	private CorePackage corePackage = null;
    private static final Location loc = Location.getLocation(Connection.class.getName());
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
    private IBIMonitor monitor;
    /**
     * Local transaction begun in connectMdr; close rolls it back, so repository changes are never
     * committed by this class.
     */
    private LocalTransaction trans = null;

    private Connection() {
    	loc.entering("Connection()");
        adoCommon = new ADOCommon();
        loc.exiting();
    }
    
	private Connection(Properties prop) {
		if(prop!=null) {
			loc.entering("Constructor(" + prop.toString() + ")");
		} else {
			loc.entering("Constructor(null)");
		}
		adoCommon = new ADOCommon(prop);
		// Copies entry by entry, so setProperty on this connection never alters the caller's
		// object; propertyNames also includes defaults, and getProperty resolves them.
		properties = new Properties();
		for(Enumeration e=prop.propertyNames();e.hasMoreElements();) {
			String key = (String)e.nextElement();
			properties.put(key, prop.getProperty(key));
		}
		// Only the connection-string key is taken out here; every other key stays reachable
		// through getProperty.
		_conStr=prop.getProperty(OdboConnectionConstants.CONNECTION_STRING.toString());
		loc.exiting();
	}
    
    public Connection(String conStr) {
    	loc.entering("Connection(String conStr)");
        adoCommon = new ADOCommon(conStr);
        _conStr = conStr;
        loc.exiting();
    }

    /**
     * The string path does not create a ConnectionInfo, so connectODBO receives whatever
     * connectionInfo already holds.
     */
    public static Connection connect (String connString)
    		throws ResourceException {
        loc.entering("connect()");
        Connection c = new Connection(connString);
        c.connectODBO();
        loc.exiting();
        return c;
    }

	public static Connection connect(Properties props)
	throws ResourceException {
		loc.entering("connect()");
		Connection c = new Connection(props);
		// Must come before connectODBO: the inner ConnectionInfo reads user and language from the
		// properties copied by the constructor, and adoCommon.connect receives it.
		c.connectionInfo = c.new ConnectionInfo();
		c.connectODBO();
		loc.exiting();
		return c;
	}
	
	   private void connectODBO()
       throws ResourceException
   {
		// The native connection is made by adoCommon; failures come back as ResourceException from
		// the connect factories.
		adoCommon.connect(connectionInfo);
   }

    public IBIConnectionInfo getConnectionInfo()
        throws BIResourceException
    {
        // In this class connectionInfo is assigned only by connect(Properties) and cleared by
        // close, so callers get the sdk_0000 error after close.
        if(connectionInfo == null)
            throw new BIResourceException(Locale.getDefault(), "sdk_0000");
        else
        return connectionInfo;
    }
    

	/**
     * connect to MDR.
     */
    public void connectMdr()
    throws BIResourceException
{
	loc.entering("connectMdr()");
    try
    {
        // The repository connection is given this connection and the type worked out from the
        // connection string.
        mdr = new OdboMDRConnection(this, getDataSourceType());
  	    trans = mdr.getLocalTransaction();
  	    // The transaction is started at once; its uncommitted work stays open until close rolls it
  	    // back.
  	    trans.begin();
    }
    catch(ResourceException ex)
    {
        // Both repository creation and transaction start report ResourceException; each is wrapped
        // with the connection's locale.
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.mmr_1000", ex);
    }
    loc.exiting();
}

    /**
     * Returns the data source type of this connection, derived from the connection string:
     * SAP_BW, MS_OLAP or OTHER.
	 */   
	public BIOlapDataSourceType getDataSourceType() {
		// Upper-casing makes the search case-insensitive; the first token is tested first, so a
		// string that holds both tokens gets the first type.
		String conStr = _conStr.toUpperCase();
		// A match counts only at index 1 or later: for "PROVIDER=MSOLAP;..." indexOf returns 9, so
		// the second test returns MS_OLAP, while a string that starts with the token returns
		// OTHER.
		if(conStr.indexOf("MDRMSAP")>0) {
			return BIOlapDataSourceType.SAP_BW;
		}
        if(conStr.indexOf("MSOLAP")>0) {
            return BIOlapDataSourceType.MS_OLAP;
        }
		return BIOlapDataSourceType.OTHER;
	}
	
    public void close()
    throws BIResourceException
{
	loc.entering("close()");
	// Cleared before the repository is closed, so getConnectionInfo fails from here on, even if
	// the close below throws.
	connectionInfo = null;

    try
    {
        if(mdr != null)
        {
        	// Rollback comes before the repository connection is closed, so work begun in
        	// connectMdr is discarded rather than left pending.
        	if(trans != null)
        		trans.rollback();
            ((BIMDRConnection)mdr).close();
            // Dropping the reference makes a second close skip the repository part and makes
            // ConnectionInfo fall back to its no-repository answers.
            mdr = null;
        }
    }
    catch(ResourceException ex)
    {
        loc.errorT("sdk.dac.connector_1103");
        // connectionInfo has already been reset above
        throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector_1103", ex);
    }
      // Reached only when the repository part did not throw; on the runtime exception above, the
      // native connection stays open.
      adoCommon.close();
      loc.exiting();
}

	public String getProperty(String key) {
		loc.entering("getProperty(String key)");
		loc.exiting();
		// Reads only the copy made by the Properties constructor; on a connection built from a
		// string the field is never assigned here.
		return properties.getProperty(key);
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key,value);
	}

	public Properties getProperties() {
		return properties;
	}
	   
    public static Connection createConnection(Properties prop) {
        // Builds the object without connecting and without a ConnectionInfo; connect(Properties)
        // does both.
        return new Connection(prop);
    }

	public boolean isAlive()
	throws BIResourceException
    {
        // Returns true without asking the native layer or the repository.
        return true;
    }

	public Attributes getAttributes() {
		// Lazy, unsynchronised creation of the shared static instance.
		if(attributes==null) {
			attributes = new Attributes();
		}
		return attributes;
	}
		   
    public void open()
    throws BIResourceException
    {
        // Passes the four stored values, so each overload below only replaces the values it
        // receives and keeps the rest.
        adoCommon.open(_conStr,  _userID, _passWD, _openOption);
    }
	public void open(String conStr)
	throws BIResourceException
	{
        _conStr=conStr;
		open();
	}
	/**
	 * Keeps the password and option from earlier calls: after open(c, u, p) a call to open(c2, u2)
	 * still sends p.
	 */
	public void open(String conStr, String userID)
	throws BIResourceException
	{
        _conStr=conStr;
        _userID=userID;
		open();
	}
	public void open(String conStr, String userID, String passWD)
	throws BIResourceException
	{
        _conStr=conStr;
        _userID=userID;
        _passWD=passWD;
        open();
	}
    /**
     * The only overload that changes the open option, which otherwise stays -1.
     */
    public void open(String conStr, String userID, String passWD, long option)
    throws BIResourceException
    {
        _conStr=conStr;
        _userID=userID;
        _passWD=passWD;
        _openOption=option;
        open();
    }

    
	public String getConnectionString() {
		return _conStr;
	}
	
    public void setConnectionString(String conStr){
        _conStr=conStr;
    }
    
    public IBIDataSet getDataSet(String commandString) throws BIResourceException {
		IBIDataSet rs;
        // The command string goes to adoCommon unchanged, and its result is returned as is.
        rs = adoCommon.getDataSet(commandString);
        return rs;
	}

     private void toPrimitive(BIVariant variant) {
     }
 
    /**
     * All three overloads delegate to adoCommon; restriction arrays are positional, as the schema
     * 38 calls in ObjectFinder show.
     */
    public Recordset openSchema(int schema, String[] restrictions, String schemaID) {
       return adoCommon.openSchema(schema, restrictions, schemaID);
    }
    public Recordset openSchema(int schema) {
       return adoCommon.openSchema(schema);
    }
    public Recordset openSchema(int schema, String[] restrictions) {
    	return adoCommon.openSchema( schema,  restrictions );
    }
    
    /**
     * Resolves members for one connection; the query factory it is given supplies the member
     * factory used for every member it builds.
     */
    private static class ObjectFinder 
        extends CommonConnection.AbstractObjectFinder
        implements IBIOlapObjectFinder
    {
        IBIQueryFactory queryFactory = null;
        private final Connection connection;
        
        private ObjectFinder(Connection connection, IBIQueryFactory queryFac) {
            // Qualified superclass constructor call: AbstractObjectFinder is an inner class of
            // CommonConnection and needs this connection as its enclosing instance.
            connection.super();
            this.connection=connection;
            this.queryFactory=queryFac;
        }
        /**
         * @see com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder#findMember(String, String, String, String, String, String, BITreeOperator)
         */
        public List findMember(
            String schemaName, 
            String cubeName, 
            String dimensionName, 
            String hierarchyName,
            String levelName, 
            String memberName, 
            BITreeOperator treeOperator)
            throws BIResourceException
        {
            // Resolved before the other conversions; with a hierarchy name it needs a repository
            // lookup, otherwise it comes from the dimension name alone.
            String hierarchyUName = getHierarchyUniqueName(schemaName, cubeName, dimensionName, hierarchyName);
            
            // Catalog and schema are both split out of the one schema name using the connection
            // locale; level number and the member unique name, caption and type are sent as null
            // restrictions.
            return findMember (
            		MetadataNameConverter.schemaNameToCatalogName(connection.connectionInfo.getLocale(),schemaName),
                    MetadataNameConverter.schemaNameToSchemaName(connection.connectionInfo.getLocale(),schemaName),
                    cubeName, 
                    MetadataNameConverter.dimensionNameToDimensionUniqueName(dimensionName),
                    hierarchyUName,
                    MetadataNameConverter.dimensionLevelNametoLevelUniqueName(dimensionName,levelName),
                    null, //levelNumber 
                    memberName, 
                    null, //memberUname 
                    null, //memberCaption
                    null, //memberType 
                    treeOperator == null ? null:treeOperator.toString(),
                    false);
        }

        private String getHierarchyUniqueName(
                String schemaName,
                String cubeName,
                String dimensionName,
                String hierarchyName)
                throws BIResourceException
                {
                String hierarchyUName = null;
                // A named hierarchy is looked up in the repository and its HIERARCHY_UNIQUE_NAME
                // tagged value is used; with no name, the unique name is derived from the
                // dimension name through MetadataNameConverter.
                if (hierarchyName != null)
                {                
                    LevelBasedHierarchy hierarchy = 
                        findHierarchyFirst(schemaName,
                                cubeName,
                                dimensionName,
                                hierarchyName);
                    
                    Collection tvs = connection.mdr.getTaggedValue(hierarchy);
                    hierarchyUName =  connection.getSchemaAttribute(
                                                                "HIERARCHY_UNIQUE_NAME",
                                                                tvs);
                }
                else
                {
                    hierarchyUName = MetadataNameConverter.dimensionNametoHierarchyUniqueName(dimensionName);
                }
                
                return hierarchyUName;
                }
        
        public List findMember (
            Level level, 
            String memberName, 
            BITreeOperator treeOperator)
            throws BIResourceException
        {
            // All seven location restrictions come from the level's tagged values, so the level
            // must come from this connection's repository.
            Collection tvs = connection.mdr.getTaggedValue(level);
            return findMember (  
            		connection.getSchemaAttribute("CATALOG_NAME",tvs),
                    connection.getSchemaAttribute("SCHEMA_NAME",tvs),
                    connection.getSchemaAttribute("CUBE_NAME",tvs),	
                    connection.getSchemaAttribute("DIMENSION_UNIQUE_NAME",tvs),
                    connection.getSchemaAttribute("HIERARCHY_UNIQUE_NAME",tvs),
                    connection.getSchemaAttribute("LEVEL_UNIQUE_NAME",tvs),
                    connection.getSchemaAttribute("LEVEL_NUMBER",tvs),
                    memberName, 
                    null, //memberUname  
                    null, //memberCaption
                    null, //memberType 
                    treeOperator == null ? null:treeOperator.toString(),
                    false);
        }

        /**
         * Retrieves member data from the connection.
         * @param catalogName 
         * @param schemaName 
         * @param cubeName 
         * @param dimensionUniqueName 
         * @param hierarchyUniqueName 
         * @param levelUniqueName 
         * @param levelNumber
         * @param memberName 
         * @param memberUniqueName 
         * @param memberCaption
         * @param memberType 
         * @param treeOperator
         * @param findFirst stop after the first member found
         * @return List
         * @throws BIResourceException
         */        
        private List findMember (
            String catalogName,
            String schemaName, 
            String cubeName, 
            String dimensionUniqueName, 
            String hierarchyUniqueName, 
            String levelUniqueName,
            String levelNumber,
            String memberName, 
            String memberUniqueName,
            String memberCaption,
            String memberType,
            String treeOperator,
            boolean findFirst)
            throws BIResourceException
        {
    		// Checked first, because the loop below needs the repository for dimension lookups.
    		connection.assertConnectedToMDR();
    		List members = new ArrayList();

            IBIMemberFactory memberFactory = null;
            try
            {
                // Any failure, including a missing query factory, is rewrapped as
                // BIResourceException with the connection locale.
                memberFactory = queryFactory.getMemberFactory();
            }
            catch( Exception e )
            {
                throw new BIResourceException(connection.connectionInfo.getLocale(), e);
            }

            // One map reused for every row; ReadValuesIntoMap rewrites all 18 column keys on each
            // row, so no value carries over from the previous row.
            HashMap fixProperty = new HashMap();
            // 38: members schema rowset
            Recordset rs = connection.openSchema( 38, new String[] 
				{ 
            		catalogName,
            		schemaName, 
					cubeName, 
					dimensionUniqueName, 
					hierarchyUniqueName, 
					levelUniqueName,
					levelNumber,
					memberName,  
					memberUniqueName,
					memberCaption,
					memberType, 
					treeOperator
				} );		     	
    		
            // Walks the rowset until EOF; an empty rowset leaves the list empty rather than
            // returning null.
            for (rs.moveFirst(); !rs.isEOF(); rs.moveNext())
            {
            	MetadataHelper.ReadValuesIntoMap(fixProperty,rs);
                // The member name comes from the row, not from the memberName argument, which may
                // be only a restriction.
                String memberNameLocal = fixProperty.get("MEMBER_NAME").toString();
            	                
                // The dimension is found again for each row from the same catalog, schema, cube
                // and dimension restrictions, so every member gets the same dimension.
                Dimension dim = findDimensionFirst(
                		MetadataNameConverter.schemaNameFromSchemaAndCatalogName(catalogName,schemaName),
                        cubeName,
                		MetadataNameConverter.dimensionUniqueNametoDimensionName(dimensionUniqueName));
                
                IBIMember member =null;
                try 
                {
                    // The full row map is handed to the factory as the member's properties; a
                    // factory failure stops the loop and becomes error olap_1005 with code 500.
                    member = memberFactory.createMember(
                        dim, 
                        memberNameLocal,
                        null,
                        fixProperty);
                } catch (BIOlapQueryException e) 
                {
                    throw new BIResourceException(
                        connection.connectionInfo.getLocale(),
                        cat, 
                        500, 
                        loc, 
                        "sdk.dac.connector.olap_1005", e);
                }

                
                members.add (member);
                // When findFirst is set, the loop stops after the first row, so the list holds at
                // most one member.
                if (findFirst)
                {
                    break;
                }
            }

            return members;
        }

        /**
         * @see com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder#findMemberFirst(Level, String, BITreeOperator)
         */
        public IBIMember findMemberFirst (  
                                            Level level, 
                                            String memberName, 
                                            BITreeOperator treeOperator)
                                            throws BIResourceException
                                        {
                                            // Same tagged-value extraction as the Level-based
                                            // findMember, but it goes through the single-result
                                            // path.
                                            Collection tvs = connection.mdr.getTaggedValue(level);
                                            return findMemberFirst (  
                                            		connection.getSchemaAttribute("CATALOG_NAME",tvs),
                                                    connection.getSchemaAttribute("SCHEMA_NAME",tvs),
                                                    connection.getSchemaAttribute("CUBE_NAME",tvs),	
                                                    connection.getSchemaAttribute("DIMENSION_UNIQUE_NAME",tvs),
                                                    connection.getSchemaAttribute("HIERARCHY_UNIQUE_NAME",tvs),
                                                    connection.getSchemaAttribute("LEVEL_UNIQUE_NAME",tvs),
                                                    connection.getSchemaAttribute("LEVEL_NUMBER",tvs),
                                                    memberName, 
                                                    null, //memberUname  
                                                    null, //memberCaption
                                                    null, //memberType 
                                                    treeOperator == null ? null : treeOperator.toString());
                                        }
        
/**
 * @see com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder#findMemberFirst(String, String, String, String, String, String, BITreeOperator)
 */
public IBIMember findMemberFirst(
    String schemaName,
    String cubeName,
    String dimensionName,
    String hierarchyName,
    String levelName,
    String memberName,
    BITreeOperator treeOperator)
    throws BIResourceException
{
    
    // Resolved in the same way as the name-based findMember, so both entry points build the same
    // restrictions for equal arguments.
    String hierarchyUName = getHierarchyUniqueName(schemaName, cubeName, dimensionName, hierarchyName);

    return findMemberFirst (
    		MetadataNameConverter.schemaNameToCatalogName(connection.connectionInfo.getLocale(),schemaName),
            MetadataNameConverter.schemaNameToSchemaName(connection.connectionInfo.getLocale(),schemaName),
            cubeName, 
            MetadataNameConverter.dimensionNameToDimensionUniqueName(dimensionName),
            hierarchyUName,
            MetadataNameConverter.dimensionLevelNametoLevelUniqueName(dimensionName, levelName),
            null, //levelNumber
            memberName, 
            null, //memberUname 
            null, //memberCaption
            null, //memberType 
            treeOperator == null
                ? null
                : treeOperator.toString());
}


private IBIMember findMemberFirst (
	    String catalogName,
	    String schemaName, 
	    String cubeName, 
	    String dimensionUniqueName, 
	    String hierarchyUniqueName, 
	    String levelUniqueName, 
	    String levelNumber,
	    String memberName, 
	    String memberUniqueName,
	    String memberCaption,
	    String memberType,
	    String treeOperator)
    	throws BIResourceException
    {
	    // Passes findFirst as true, so at most one rowset row is read and turned into a member.
	    List memberList = 
	        findMember (
	        	    catalogName,
	                schemaName,
	                cubeName,
	                dimensionUniqueName,
	                hierarchyUniqueName,
	                levelUniqueName,
	                levelNumber,
	                memberName,
	                memberUniqueName,
	                memberCaption,
	                memberType,	                
	                treeOperator, 
	                true);

    	// Returns the one member found, or null when the rowset had no rows.
    	return (memberList != null) & (memberList.size()>0)
    	       ? (IBIMember)memberList.get(0)
    	       : null;
    }

       /**
       * @param restrictionList is a list of metadata objects based on which we want to restrict the data retrieved from the connection.
       * @param selectedAttrList is a list of all the attributes that need to be fetched from the connection.
       * @return IBIResultSet
      */
       public IBIResultSet findMemberData(List restrictionList, List selectedAttrList)
                   throws BIResourceException{

           loc.entering("Enter getMemberData.");
            // Checked before any tagged-value lookups, which go through connection.mdr.
            connection.assertConnectedToMDR();
           Cube cube = null;
           Dimension dimension = null;
           Hierarchy hierarchy = null;
           Level level = null;
           String catName = null;
           String schName = null;
           String cubeName = null;
           String dimensionUName = null;
           String hierarchyUName = null;
           String levelUName = null;
           String levelNumber = null;
           String memberName = null;
           String memberUName = null;
           String memberCaption = null;
           String memberType  = null;
           String treeOperator = null;
           Object item = null;
           IBIResultSet resultSet = null;
           Collection tags = null;
           IBIResultSetData resultSetData = null;
           IBIColumnMetaData[] columnMetadata = null;
           ArrayList data = new ArrayList();

           // A null restriction list sends all twelve restrictions as null.
           if(restrictionList != null)
           {
               for (Iterator i = restrictionList.iterator(); i.hasNext(); )
               {
                   item = i.next();
                   // Items are handled in list order, and later items only fill gaps for most
                   // fields: with [Level L, Cube C], L first fills catalog, schema and cube, then
                   // C overwrites those three because the Cube branch always assigns.
                   if(item instanceof Cube )
                   {
                       cube = (Cube)item;
                       tags = connection.mdr.getTaggedValue(cube);
                       catName = 	connection.getSchemaAttribute("CATALOG_NAME",tags);
                       schName =	connection.getSchemaAttribute("SCHEMA_NAME",tags);
                       cubeName =	connection.getSchemaAttribute("CUBE_NAME",tags);	
                   }
                   else if(item instanceof Dimension )
                   {
                       dimension = (Dimension)item;
                       tags = connection.mdr.getTaggedValue(dimension);
                       if(catName == null)
                       {catName =	connection.getSchemaAttribute("CATALOG_NAME",tags);}
                       if(schName == null)
                       { 	
                           schName =	connection.getSchemaAttribute("SCHEMA_NAME",tags);}
                       if(cubeName == null)
                       {
                           cubeName =	connection.getSchemaAttribute("CUBE_NAME",tags);}
                       dimensionUName =	connection.getSchemaAttribute("DIMENSION_UNIQUE_NAME",tags);
                   }
                   else if(item instanceof Hierarchy )
                   {		
                       hierarchy = (Hierarchy)item;		   		    
                       tags = connection.mdr.getTaggedValue(hierarchy);
                       if(catName == null)
                       {catName =	connection.getSchemaAttribute("CATALOG_NAME",tags);}
                       if(schName == null)
                       { 	
                           schName =	connection.getSchemaAttribute("SCHEMA_NAME",tags);}
                       if(cubeName == null)
                       {
                           cubeName =	connection.getSchemaAttribute("CUBE_NAME",tags);}
                       if(dimensionUName == null)
                       {		   
                       dimensionUName =	connection.getSchemaAttribute("DIMENSION_UNIQUE_NAME",tags);}
                       hierarchyUName =	connection.getSchemaAttribute("HIERARCHY_UNIQUE_NAME",tags);
                   }
                   else if(item instanceof Level )
                   {		
                       level = (Level)item;		   		    
                       tags = connection.mdr.getTaggedValue(level);
                       if(catName == null)
                       { catName =	connection.getSchemaAttribute("CATALOG_NAME",tags);}
                       if(schName == null)
                           { 	
                           schName =	connection.getSchemaAttribute("SCHEMA_NAME",tags);}
                       if(cubeName == null)
                       {
                           cubeName =	connection.getSchemaAttribute("CUBE_NAME",tags);}
                       if(dimensionUName == null)
                       {		   
                       dimensionUName =	connection.getSchemaAttribute("DIMENSION_UNIQUE_NAME",tags);}
                       hierarchyUName =	connection.getSchemaAttribute("HIERARCHY_UNIQUE_NAME",tags);
                       levelUName =	connection.getSchemaAttribute("LEVEL_UNIQUE_NAME",tags);		
                       levelNumber =	connection.getSchemaAttribute("LEVEL_NUMBER",tags);		
                   }
                   else if(item instanceof IBIMember )
                   {		
                   	IBIMember member = (IBIMember)item;		   		    
                       tags = connection.mdr.getTaggedValue(member);
                       memberName =	connection.getSchemaAttribute("MEMBER_NAME",tags);		
                       memberUName =	connection.getSchemaAttribute("MEMBER_UNIQUE_NAME",tags);		
                       memberCaption =	connection.getSchemaAttribute("MEMBER_CAPTION",tags);		
                       memberType =	connection.getSchemaAttribute("MEMBER_TYPE",tags);
                   }
                   else if(item instanceof BITreeOperator )
                   {		
                   	treeOperator = ((BITreeOperator)item).toString();		   		    
                   }		     
               }

           }
           loc.debugT("Before get Recordset from odbo.");
           loc.debugT("CatalogName::" + catName + " SchemaName::" + schName + " CubeName::" + cubeName + " DimesionUName::" +
           dimensionUName + " HierarchyUName::" + hierarchyUName + " levelUName::" + levelUName + " levelNumber::" +
           levelNumber +  " memberName::" + memberName + " memberUName::" + memberUName +    	
           " memberCaption::" + memberCaption + " memberType::" + memberType + " treeOperator::" + treeOperator);
           // 38: members schema rowset
           Recordset rs = connection.openSchema( 38, new String[] 
                                                                              { 
                                                                              	catName,
                                                                              	schName,
                                                                               	cubeName,
                                                                               	dimensionUName, 
                                                                               	hierarchyUName, 
                                                                               	levelUName, 
                                                                               	levelNumber,  
                                                                               	memberName, 
                                                                               	memberUName,
                                                                               	memberCaption,
                                                                               	memberType,
                                                                               	treeOperator
                                                                               } );
           loc.debugT("After get Recordset from odbo.");

           // Created before any rows are read; data is filled by the loop below.
           resultSetData = new BIResultSetData(connection.connectionInfo, data);			


         
           // Driven by the record count instead of EOF, so exactly getRecordCount rows are read;
           // with 3 records ReadValues runs three times, with null strings turned into "".
           rs.moveFirst();
        	for(int j =0; j< rs.getRecordCount(); j++){		    
                data.add(MetadataHelper.ReadValues(rs, selectedAttrList,true));
         	    rs.moveNext();
            }
       		// Built with the same filter and order as ReadValues, so column i of the metadata
       		// matches element i of every row array.
       		columnMetadata = MetadataHelper.CreateColumnsMetaData(connection.connectionInfo, selectedAttrList);
           try
           {
               // The only checked failure expected here is SQLException, reported as
               // connector_1053 with the connection locale.
               resultSet =  new BIResultSet(connection.connectionInfo, resultSetData,columnMetadata);
           }
           catch(SQLException e)
           {
               cat.errorT(loc, "sdk.dac.connector_1053");
               throw new BIResourceException(connection.connectionInfo.getLocale(), "sdk.dac.connector_1053", e);
           }
           loc.exiting();
            return resultSet;
       }

    }

    /**
     * This private class acts as the helper methods for retriving MD from the underlying data source.
     */
    private static class MetadataHelper
    {

        /**
         * The 18 columns of the members rowset that this class reads, in the fixed order used for
         * every row array and metadata array; the connection info is null because these are only
         * templates that CreateColumnsMetaData copies.
         */
        private final static BIColumnMetaData dataColumns[] =
            {
                new BIColumnMetaData(null, Types.VARCHAR, "CATALOG_NAME"),
                new BIColumnMetaData(null, Types.VARCHAR, "SCHEMA_NAME"),
                new BIColumnMetaData(null, Types.VARCHAR, "CUBE_NAME"),
                new BIColumnMetaData(null, Types.VARCHAR, "DIMENSION_UNIQUE_NAME"),
                new BIColumnMetaData(null, Types.VARCHAR, "HIERARCHY_UNIQUE_NAME"),
                new BIColumnMetaData(null, Types.VARCHAR, "LEVEL_UNIQUE_NAME"),
                new BIColumnMetaData(null, Types.INTEGER, "LEVEL_NUMBER"),
                new BIColumnMetaData(null, Types.VARCHAR, "MEMBER_NAME"),
                new BIColumnMetaData(null, Types.VARCHAR, "MEMBER_UNIQUE_NAME"),
                new BIColumnMetaData(null, Types.INTEGER, "MEMBER_ORDINAL"),
                new BIColumnMetaData(null, Types.INTEGER, "MEMBER_TYPE"),
                new BIColumnMetaData(null, Types.VARCHAR, "MEMBER_GUID"),
                new BIColumnMetaData(null, Types.VARCHAR, "MEMBER_CAPTION"),
                new BIColumnMetaData(null, Types.INTEGER, "CHILDREN_CARDINALITY"),
                new BIColumnMetaData(null, Types.INTEGER, "PARENT_LEVEL"),
                new BIColumnMetaData(null, Types.VARCHAR, "PARENT_UNIQUE_NAME"),
                new BIColumnMetaData(null, Types.INTEGER, "PARENT_COUNT"),
                new BIColumnMetaData(null, Types.VARCHAR, "DESCRIPTION")
            };



        /**
         * Reads the values of the current row of the recordset.
         * 
         * The values are provided in the order of the known data columns.
         * 
         * @param rs
         *            The Recordset to read values from
         * @param selection
         *            Identifies the columns to read. If null all columns are read.
         * @param bFixNullStrings
         *            if set, null values are mapped to empty strings
         * @return String[] this array holds the values of the selected columns.
         */
        private static String[] ReadValues(Recordset rs, List selection, boolean bFixNullStrings) throws BIResourceException
        {
            try {
    	        // The array size comes from the selection, but values are placed in dataColumns
    	        // order: selecting ["MEMBER_NAME", "CUBE_NAME"] gives [cube, member], because
    	        // CUBE_NAME is column 2 and MEMBER_NAME is column 7.
    	        String result[] = new String[selection != null ? selection.size() : dataColumns.length];
    	        int outputIdx = 0; // the index we're supplying

                Fields fields = rs.getFields();
    	        for (int i = 0; i < dataColumns.length; i++)
    	        {
    	            String columnName = dataColumns[i].getColumnName();

    		        String value = null;
    		        // Matching uses contains, so a duplicate or unknown name in the selection
    		        // fills no slot and leaves a trailing null in the array.
    		        if (selection == null || selection.contains(columnName))
    		        {
                        Field ff = fields.getItem(columnName);
                        
                        // A column the recordset lacks produces a null value rather than an error.
                        if(ff != null) {
                        	// Field type code 0 is read as an int and code 3 as a double truncated
                        	// to int, so 2.9 becomes "2"; every other type is read as a string.
                        	switch(ff.getType()) {
                        	case 0:
                        		value = String.valueOf(ff.getInt());
                        		break;
                        	case 3:
                        		value = String.valueOf((int)ff.getDouble());
                        		break;
                        		default:
                        			value = ff.getString();
                        	}
                        }

    			// Only selected columns advance outputIdx, which keeps the output dense and in
    			// column order.
    			result[outputIdx++] = bFixNullStrings && value == null ? "" : value;
    		        }
    	        }
    	        return result;
            }
            catch (SQLException e1) {
                throw new BIResourceException(Locale.getDefault(), "sdk.dac.connector_1104", e1);
            }

        }


        private static void ReadValuesIntoMap(HashMap properies, Recordset rs) throws BIResourceException
        {
            try {
    	        // Reads all columns with null values kept, so values[i] always belongs to
    	        // dataColumns[i] and the map may hold null values.
    	        java.lang.String values[] = MetadataHelper.ReadValues(rs, null, false);
                for (int i = 0; i < dataColumns.length; i++)
                {
                    properies.put(dataColumns[i].getColumnName(), values[i]);
                }
            }
            catch (SQLException e1) {
                throw new BIResourceException(Locale.getDefault(), "sdk.dac.connector_1104", e1);
            }
        }

        /**
         * @param connectionInfo
         * @param selection - which columns do we need
         * @return the metadata of the selected columns
         */
        private static BIColumnMetaData[] CreateColumnsMetaData(
            IBIConnectionInfo connectionInfo, List selection)
            throws BIResourceException
        {
            
        	try {
	            // Same sizing and filtering as ReadValues; each entry is a new metadata object
	            // bound to the given connection info.
	            BIColumnMetaData result[] = new BIColumnMetaData[selection != null ? selection.size() : dataColumns.length];
            	int outputIdx = 0;
	            for (int i = 0; i < dataColumns.length; i++)
	            {
	                BIColumnMetaData data = dataColumns[i];
	                if (selection == null || selection.contains(data.getColumnName())) {
	        	        result[outputIdx++] = new BIColumnMetaData(connectionInfo, data.getColumnType(), data.getColumnName());
	                }
	            }
	            return result;
        	}
            catch (SQLException e1) {
            	throw new BIResourceException(Locale.getDefault(), "sdk.dac.connector_1104", e1);
            }
        }

    }
    
	/**
	 * Inner class, so it reads the enclosing connection's properties and mdr field at each call.
	 */
	private class ConnectionInfo
		implements IBIConnectionInfo
	{
       Locale locale = null;
       String user = null;

	   private ConnectionInfo()
	   {
		   // Both values are fixed when the object is built; later setProperty calls do not change
		   // them.
		   user = properties.getProperty(BIConnectionConstants.USERNAME.toString());
		   locale = BILogonLanguage.getLocale(properties.getProperty(BIConnectionConstants.LANGUAGE.toString()));
	   }
	   public String getUser()
	   {
	       // Gives the configured user only while a repository connection exists, otherwise the
	       // empty string.
	       if(mdr != null)
		       return user;
	       else
	           return "";
       }


       public Locale getLocale()
       {
            // While the repository is connected the JVM default locale is returned; otherwise the
            // locale of the logon-language property is returned.
            if(mdr != null)
                return Locale.getDefault();
            else
                return locale;
       }
   }
    
 /**
  * The three fields start as empty strings and have no setters here, so each getter returns "".
  */
 public class Attributes {
	private String EISProductName = "";
	private String EISProductVersion = "";
	private String userName = "";
	protected Attributes() {
	}
	public String getEISProductName() {
		return EISProductName;
	}
	public String getEISProductVersion() {
		return EISProductVersion;
	}
	public String getUserName() {
		return userName;
	}
}

public IBIOlapObjectFinder getObjectFinder()
throws BIResourceException
{
    // The finder is created once and cached; later calls return the same object even if setOlap
    // has since changed nothing.
    if(objectFinder == null)
    {
        if (queryFactory == null) {
            // The query factory is taken from olap only when none is set yet; it is assigned only
            // here, so getQueryFactory returns null until this has run.
            queryFactory = olap.getQueryFactory();
        }
        objectFinder = new ObjectFinder(this,queryFactory);
    }
    return objectFinder;
}

protected void connectMDRRelational() throws BIResourceException {
    try
    {
        // Uses the current connectionInfo, so after close or on the string-built path the
        // relational repository gets whatever that field holds.
        mdrRelational = new OdboMDRConnectionRelational(this,connectionInfo);
        // The outermost object returned by connect is kept, and any ResourceException is rewrapped
        // with error mmr_1000.
        outerMostRelational = ((RelationalMDRConnection)mdrRelational).connect();
    }
    catch(ResourceException ex)
    {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.mmr_1000", ex);
    }
    
}

    public void setOlap(IBIOlap olap1) {
    	// Only the first non-null value takes effect; later calls are ignored, while a null
    	// argument leaves the field open for a later call.
    	if(olap==null)
    	olap=olap1;
    }
    
    public IBIQueryFactory getQueryFactory() {
        return queryFactory;
    }
    
}
