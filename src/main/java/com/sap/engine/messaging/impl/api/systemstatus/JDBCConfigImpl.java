package com.sap.engine.messaging.impl.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.systemstatus.JDBCConfig;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is a implementation of the SAP API interface JDBCConfig.
 * An instance of this class holds the JDBC and datasource settings
 * of the messaging system.
 * 
 */
public class JDBCConfigImpl implements JDBCConfig 
{
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/systemstatus/JDBCConfigImpl.java#1 $";
    //Trace object
    private static final Trace TRACE = new Trace(VERSION_ID);
    //Serial version UID
    private static final long serialVersionUID = 42L;

    /**
     * The name of the Datasource
     */
    private String dataSource = null;
    /**
     * Every field starts at the value traced as the default in the constructor; a new instance
     * needs no setter calls to be complete.
     */
    private String noTXDataSource = null;
    private boolean autoConfigure = false;
    /**
     * This flag alone starts true; the other flags start false.
     */
    private boolean substituteEmptyString = true;
    private boolean supportsScrollableResultSet = false;
    private boolean lazyInit = false;
    private boolean useBlob = false;

    /**
     * "unknown" rather than null until setDbProductName is called, so the trace line always has a
     * value.
     */
    private String dbProductName = "unknown";
    
    /**
     * A table of dependent properties hold in hashmap
     */
    private Map properties = new HashMap();    
    
    /**
     * Only traces; all defaults come from the field initializers above.
     */
    public JDBCConfigImpl()
    {
        //signature
        final String SIGNATURE = "JDBCConfigImpl()";
        TRACE.entering(SIGNATURE);
        
        //if JDBCConfigImpl is created, all values have the default settings
        TRACE.debugT(SIGNATURE, "JDBCConfigImpl created with default settings for OpenSQL.");
        
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Retrieves the autoConfigure flag
     */
    public boolean isAutoConfigure()
    {
        return autoConfigure;
    }

    /**
     * Retrieves the datasource
     */
    public String getDataSource()
    {
        return dataSource;
    }

    /**
     * Retrieves the dbproductname
     */
    public String getDbProductName()
    {
        return dbProductName;
    }

    /**
     * Retrieves the lazyInit
     */
    public boolean isLazyInit()
    {
        return lazyInit;
    }

    /**
     * Retrieves the noTXDataSource
     */
    public String getNoTXDataSource()
    {
        return noTXDataSource;
    }

    /**
     * Retrieves the substituteEmptyString
     */
    public boolean isSubstituteEmptyString()
    {
        return substituteEmptyString;
    }

    /**
     * Retrieves the supportsScrollableResultSet
     */
    public boolean isSupportsScrollableResultSet()
    {
        return supportsScrollableResultSet;
    }

    /**
     * Retrieves the useBlob
     */
    public boolean isUseBlob()
    {
        return useBlob;
    }
    
    /**
     * Sets the auto-configure flag
     */
    public void setAutoConfigure(boolean autoConfigure)
    {
        this.autoConfigure = autoConfigure;
    }
    
    /**
     * Sets the datasource
     */
    public void setDataSource(String dataSource)
    {
        this.dataSource = dataSource;
    }

    /**
     * Sets the name of the database
     */
    public void setDbProductName(String dbProductName)
    {
        this.dbProductName = dbProductName;
    }

    /**
     * Sets the lazy init flag 
     */
    public void setLazyInit(boolean lazyInit)
    {
        this.lazyInit = lazyInit;
    }

    /**
     *  Sets the notxDataSource
     */
    public void setNoTXDataSource(String noTXDataSource)
    {
        this.noTXDataSource = noTXDataSource;
    }

    /**
     *  Sets the substitute empty string
     */
    public void setSubstituteEmptyString(boolean substituteEmptyString)
    {
        this.substituteEmptyString = substituteEmptyString;
    }
    
    /**
     *  Sets the scrollableResultSet
     */
    public void setSupportsScrollableResultSet(boolean supportsScrollableResultSet)
    {
        this.supportsScrollableResultSet = supportsScrollableResultSet;
    }
    
    /**
     *  Sets the use Blob flag
     */
    public void setUseBlob(boolean useBlob)
    {
        this.useBlob = useBlob;
    }
    
    
    /**
     *  Sets the properties map
     */
    public void setProperties(Map properties)
    {
        // Stores the given map as is, replacing the initial empty map; passing null makes
        // getProperty throw NullPointerException.
        this.properties = properties;
    }
    
    /**
     * 
     * @see com.sap.engine.interfaces.messaging.api.systemstatus.JDBCConfig#getProperty
     */
    public String getProperty(String name)
    {
    	// Returns null for an absent key; throws ClassCastException if the stored value is not a
    	// String.
    	String value = (String)properties.get(name);
    	
    	return value;
    }
    
    /**
     * This method writes the JDBC config information to the trace file
     */
    public void traceJDBCConfigInfo()
    {
        //signature
        final String SIGNATURE = "traceJDBCConfigInfo()";
        TRACE.entering(SIGNATURE);
        
        // The properties map and the datasource settings outside these fields are not traced.
        TRACE.infoT(SIGNATURE, "JDBC configuration settings:");
        TRACE.infoT(SIGNATURE, "DBVendor: {0}", dbProductName);
        TRACE.infoT(SIGNATURE, "datasource: {0}", dataSource);
        TRACE.infoT(SIGNATURE, "notxdatasource: {0}", noTXDataSource);
        TRACE.infoT(SIGNATURE, "autoConfigure: {0}", new Boolean(autoConfigure));
        TRACE.infoT(SIGNATURE, "substituteEmptyString: {0}", new Boolean(substituteEmptyString));
        TRACE.infoT(SIGNATURE, "supportsScrollableRSt: {0}", new Boolean(supportsScrollableResultSet));
        TRACE.infoT(SIGNATURE, "lazyInit: {0}", new Boolean(lazyInit));
        TRACE.infoT(SIGNATURE, "useBlob: {0}", new Boolean(useBlob));
        
        TRACE.exiting(SIGNATURE);    
    }
}
