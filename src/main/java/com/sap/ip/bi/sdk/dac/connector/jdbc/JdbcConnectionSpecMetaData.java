/*
 * Builds, once when the class is loaded, a shared table that maps each JDBC connection parameter
 * to its property description. It also wraps that table as the default property group. Every new
 * metadata instance receives both static objects.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionSpecMetaData;
import com.sap.ip.bi.sdk.dac.connector.impl.StringPrimitive;
import com.torberel.connector.connection.IConnectionPropertyGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Generic JDBC connection properties meta data.
 * 
 */
public class JdbcConnectionSpecMetaData extends BIConnectionSpecMetaData
{
    /**
     * Keys are the Parameter constants' toString() values. The static block fills the map, and all
     * instances share it.
     */
    private static Map  m_propertiesMetaData;

    static IConnectionPropertyGroup m_default = null;
    static 
    {
        // All seven entries share this one string primitive.
        StringPrimitive metaData = new StringPrimitive (-1, -1, "");
        // Initialize connection properties specifications map
        m_propertiesMetaData = new HashMap(); 
        // LANG, USER and PASSWD are labelled user properties, the other four connection
        // properties. Every entry is mandatory, has a null valid-value set and an empty default.
        m_propertiesMetaData.put(JdbcConnectionProperties.Parameter.LANG.toString(),      new JdbcConnectionProperty(metaData, "User property"      , true, null,""));
        m_propertiesMetaData.put(JdbcConnectionProperties.Parameter.USER.toString(),      new JdbcConnectionProperty(metaData, "User property"      , true, null,""));
        m_propertiesMetaData.put(JdbcConnectionProperties.Parameter.PASSWD.toString(),    new JdbcConnectionProperty(metaData, "User property"      , true, null,""));
        m_propertiesMetaData.put(JdbcConnectionProperties.Parameter.DRIVERNAME.toString(),new JdbcConnectionProperty(metaData, "Connection property", true, null,""));
        m_propertiesMetaData.put(JdbcConnectionProperties.Parameter.URL.toString(),       new JdbcConnectionProperty(metaData, "Connection property", true, null,""));
        m_propertiesMetaData.put(JdbcConnectionProperties.Parameter.FIXED_CATALOG.toString(),new JdbcConnectionProperty(metaData, "Connection property", true, null,""));
        m_propertiesMetaData.put(JdbcConnectionProperties.Parameter.FIXED_SCHEMA.toString(),new JdbcConnectionProperty(metaData, "Connection property", true, null,""));
        // The default group wraps the same map object, so both describe the same seven entries.
        m_default = new JdbcConnectionPropertyGroup(m_propertiesMetaData);
    }

    /**
     *  Creates new JDBC connection properties meta data instance 
     */
    public JdbcConnectionSpecMetaData() 
    {
        // Hands the class-level map and default group to the inherited constructor.
        super (m_propertiesMetaData, m_default);
    }
}
