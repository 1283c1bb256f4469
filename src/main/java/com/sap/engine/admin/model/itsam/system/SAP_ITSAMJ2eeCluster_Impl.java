/*
 * Models the whole cluster as one object built with its names, host and ObjectName. Most
 * attributes are answered at call time from the system provider connection, its provider, its
 * repository explorer or its model helpers. getDB opens a short-lived JDBC connection through a
 * JNDI data source to read database and driver metadata. Several getters alias others: version,
 * server version and serverVersion all return the release, the vendor is a constant, and getJVMs
 * reuses the node names. The remaining operations forward template work to ConfigurationUtil and
 * reset the shared component cache timestamp.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.configuration.util.ConfigurationUtil;
import com.sap.engine.services.basicadmin.model.ManagementModelHelperImpl;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.RepositoryExplorerWrapper;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.Set;

import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Implementation of the class SAP_ITSAMJ2eeCluster
 */
public class SAP_ITSAMJ2eeCluster_Impl implements SAP_ITSAMJ2eeCluster {
	
	private static final Location LOCATION =  Location.getLocation(SAP_ITSAMJ2eeCluster_Impl.class);
	public static final String VENDOR = "sap.com";
	
	/**
	 * JNDI name looked up by getDB for the metadata connection.
	 */
	private final static  String DATASOURCE = "jdbc/SAP/BS_BC_ADM";
	
	// connection to the system provider
	SAP_ITSAMSystemProviderConnection connection;
	
	/**
	 * All four fields are set once by the constructor and only read afterwards.
	 */
	String Name          = null;
	String host          = null;
	ObjectName on        = null;
	String ElementName = null;
	
	/**
	 * constructor
	 * @param ElementName     element name of cluster
	 * @param Name            name of cluster
	 * @param host            host on which cluster runs
	 * @param connection      connection object to the system provider
	 * @param on              ObjectName of this cluster object
	 */
	public SAP_ITSAMJ2eeCluster_Impl(String ElementName, String Name,String host, SAP_ITSAMSystemProviderConnection connection, ObjectName on) {
		this.ElementName = ElementName;
		this.Name          = Name;
		this.host          = host;
		this.connection    = connection;
		this.on            = on;
	}
	
	/**
	 * Converts the deployed-object set into a string array for the JSR77 attribute;
	 * getJ2EEDeployedObjects gives the same objects as ObjectNames.
	 */
	public String[] getdeployedObjects() {
		Set deployObjects = connection.getProvider().getMMHelper().getDeployedObjects();
		return ManagementModelHelperImpl.onSet2StringArray(deployObjects);
	}
	
	public String getRelease() {
		return connection.getRepositoryExplorer().getJ2eeClusterRelease();
	}
	
	public int getEnqueueServerPort() {
		return connection.getProvider().getEnqueueServerPort();
	}

	public String getMessageServerHost() {
		return connection.getProvider().getMessageServerHost();
	}

	/**
	 * Name and host come from the provider connection and are always filled in. Version and driver
	 * fields stay null unless the data source lookup and metadata read succeed. A failed lookup
	 * still yields a database object with those fields null. Only a null connection from the data
	 * source makes the method return null.
	 */
	public com.sap.engine.admin.model.itsam.cd.SAP_ITSAMJ2eeDatabaseSystem getDB() {
		
		com.sap.engine.admin.model.itsam.cd.SAP_ITSAMJ2eeDatabaseSystem db = null;
    	
    	// database system name and host from the provider connection
		String dbName = connection.getDBName();
		String dbHostName = connection.getDBHost();
		String dbVersion = null;
		String dbDriverVendor = null;
		String dbDriverVersion = null;
		String dbProdName = null;
		Connection conn = null;
    		 
    	try {
    		InitialContext ctx = new InitialContext();
    		DataSource dataSource = (DataSource) ctx.lookup(DATASOURCE);
		    conn = dataSource.getConnection();
		    
		    if (conn == null) {
    			Category.SYS_SERVER.logT(Severity.ERROR, LOCATION, "getDB(): unable to obtain connection from datasource " + DATASOURCE);
		    	return null;
		    }
    		DatabaseMetaData metaData = conn.getMetaData();
    		if (metaData != null) {
	    		dbProdName = metaData.getDatabaseProductName();
	    		// Joins product name and version: a product "X" at version "1.0" gives "X (1.0)".
	    		dbVersion = dbProdName + " (" + metaData.getDatabaseProductVersion() + ")";
	    		dbDriverVendor = metaData.getDriverName();
	    		dbDriverVersion = metaData.getDriverVersion();
    		}
    		else {
    			Category.SYS_SERVER.logT(Severity.WARNING, LOCATION, "getDB(): missing meta data for connection to datasource " + DATASOURCE);
    		}
		}
		catch (Exception ex) {
			LOCATION.traceThrowableT(Severity.ERROR, "getDB(): unable to lookup datasource " + DATASOURCE, ex);
		}
    	finally {
    		// The connection is needed only for metadata, so it is closed on every path, and any
    		// error while closing is ignored.
    		if (conn != null)
    			try {conn.close();} catch (Exception ex) {}
    	}
    	// dbName fills two constructor arguments, and one argument is null.
    	db = new com.sap.engine.admin.model.itsam.cd.SAP_ITSAMJ2eeDatabaseSystem(dbHostName, dbDriverVendor, dbDriverVersion, dbVersion, dbName, null, dbName);
		
		return db;
	}

	/**
	 * Returns the host given to the constructor, the same value as getHost.
	 */
	public String getSystemHome() {
		return host;
	}

	// JSR77 attributes
	public String getserverVendor() {
		return VENDOR;
	}
	public String getserverVersion() {
		return getRelease();
	}
	public String getobjectName() {
		return this.on.toString();
	}

	public boolean getstatisticsProvider() {
		return false;
	}

	public boolean getstateManageable() {
		return false;
	}

	public boolean geteventProvider() {
		return false;
	}

	public String getName() {
		return this.Name;
	}

	public String getEnqueueServerHost() {
		return connection.getProvider().getEnqueueServerHost();
	}

	public int getMessageServerPort() {
		return connection.getProvider().getMessageServerPort();
	}

	public String getServiceLevel() {
		return connection.getRepositoryExplorer().getJ2eeClusterServiceLevel();
	}

	/**
	 * Turns each node ObjectName into its string form. Two nodes give a two-element array, and a
	 * null node list gives null rather than an empty array.
	 */
	public String[] getjavaVMs() {
		String[] result = null;		
		ObjectName[] jvms = getSAP_ITSAMJ2eeClusterJ2eeNodeDependent();
		if(jvms!=null)
		{
		  int size = jvms.length;
		  result = new String[size];
		  for(int i=0;i<size;i++)
		  {
			  result[i] = jvms[i].toString();
		  }
		}
		return result;			
	}

	public String[] getresources() {
		Set resources = connection.getProvider().getMMHelper().getResources();
		return ManagementModelHelperImpl.onSet2StringArray(resources);
	}

	public String getVendor() {
		return VENDOR;
	}

	public String getVersion() {
		return getRelease();
	}

	public String getCreationClassName() {
		return "SAP_ITSAMJ2eeCluster";
	}

	public String getCaption() {
		return this.Name;
	}

	public String getDescription() {
		return null;
	}

	public String getElementName() {
		return this.ElementName;
	}

	/**
	 * For each association this cluster serves only the PartComponent or Dependent role; the
	 * GroupComponent and Antecedent getters return null.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeClusterSoftwareComponentGroupComponent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterSoftwareComponentPartComponent() {
		return connection.getJ2eeSoftwareComponentNames();
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentPartComponent() {
		return connection.getJ2eeDevelopmentComponentNames(null);
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeNodeAntecedent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeNodeDependent() {
		return connection.getJ2eeNodeNames(null);
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeInstanceGroupComponent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeInstancePartComponent() {
		return connection.getJ2eeInstanceNames();
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterTemplateGroupComponent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterTemplatePartComponent() {
		return connection.getProvider().getITSAMModelHelper().getSAP_ITSAMJ2eeClusterTemplateNames();
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeInstanceTemplateGroupComponent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeInstanceTemplatePartComponent() {
		return connection.getProvider().getITSAMModelHelper().getSAP_ITSAMJ2eeInstanceTemplateNames();
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeConfigurationRootGroupComponent() {
		return null;
	}

	/**
	 * Unlike the other PartComponent getters, this one returns null.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeConfigurationRootPartComponent() {
		return null;
	}

	public String getServerVersion() {
		return getRelease();
	}

	public String getServerVendor() {
		return VENDOR;
	}

	public ObjectName getSCSInstance() {
		return null;
	}

	public String getHost() {
		return host;
	}

	public ObjectName[] getJVMs() {
		return getSAP_ITSAMJ2eeClusterJ2eeNodeDependent();
	}

	public ObjectName[] getJ2EEDeployedObjects() {
		// Takes the model helper straight from the connection, while getdeployedObjects and
		// getJ2EEResources reach it through the provider.
		Set deployObjects = connection.getMmHelper().getDeployedObjects();
		return ManagementModelHelperImpl.onSet2ObjectNameArray(deployObjects);
	}

	public ObjectName[] getJ2EEResources() {
		Set resources = connection.getProvider().getMMHelper().getResources();
		return ManagementModelHelperImpl.onSet2ObjectNameArray(resources);
	}

	public ObjectName[] getSAPJ2EEInstances() {
		return connection.getJ2eeInstanceNames();
	}

	public String getCSNComponent(String name, String vendor) {
		// A new wrapper is created on each call, and the Sda is looked up by vendor first, then
		// name.
		RepositoryExplorerWrapper repoExWrap = new RepositoryExplorerWrapper();
		
		Sda sda = repoExWrap.getSDA(vendor, name);
		if(sda!=null)return sda.getCsnComponent();
		else{
			return "not available";
		}

	}
	
	/*
	 * Changes the given template through the ConfigurationUtil
	 */
	public Object changeTemplate(String templateNameID, boolean resume , boolean afterDepl) {
		// If changeTemplate throws, the invalidation below is skipped and the cached instance
		// stays.
		Object templ = 
			ConfigurationUtil.getInstance().changeTemplate(connection.getCfgHandlerFactory(),templateNameID,
					resume, afterDepl);
		// discard the cached ConfigurationUtil instance
		ConfigurationUtil.invalidateConfUtilInstance();
		return(templ);
	}
	
	public Object listChildTemplates(){
		// Unlike changeTemplate, this only reads and leaves the cached ConfigurationUtil instance
		// in place.
		return(ConfigurationUtil.getInstance().listChildTemplates(connection.getCfgHandlerFactory()));
	}
	/**
	 * Resets the refresh time stamp of the component cache.
	 */
	public boolean clearComponentCache(){
		// The timestamp is static on GenericComponent_Impl, so setting it to the current time
		// affects every component, not just this cluster.
		GenericComponent_Impl.setTimeStampFromLastRefresh(System.currentTimeMillis());
		return true;
	}

}
