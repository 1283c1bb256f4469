/*
 * Turns service property strings of the form "(key=value,key=value)(...)" into configuration for
 * the messaging runtime: a system map, JMS provider infos, a JDBC config and connection controls.
 * Each parse method first splits the string into parenthesized groups with parseProperty, then
 * turns each group into a key/value map with parseSinglePropertyDef, and most of them then drop
 * values spelled "undefined" with removeUndefinedEntries. Typed values are read through the
 * parse*FromConfig and getStringFromConfig helpers, which try a specific map, then a fallback map,
 * then a hard-coded default. Connections need two calls in order: parseConnectionProperty adds
 * ConnectionControlImpl objects to a caller-owned set, and parseConnectionParamsProperty later
 * fills in their settings from that same set. The only state is the static tracer, and bad or
 * missing required input ends in a ConfigException or MessagingException after an error trace.
 */
package com.sap.engine.messaging.runtime;

import com.sap.engine.interfaces.messaging.api.exception.ConfigException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl;
import com.sap.engine.interfaces.messaging.api.systemstatus.JDBCConfig;
import com.sap.engine.interfaces.messaging.api.systemstatus.JMSProviderInfo;
import com.sap.engine.messaging.impl.api.systemstatus.ConnectionControlImpl;
import com.sap.engine.messaging.impl.api.systemstatus.JDBCConfigImpl;
import com.sap.engine.messaging.impl.api.systemstatus.JMSProviderInfoImpl;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper class to read the service properties from the SP.
 *  
 */
public class ServicePropertyReader {

    /**
     * Revision identifier string; its only use here is as the argument that builds the shared
     * tracer below.
     */
    private static final String VERSION_ID = 
        "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/ServicePropertyReader.java#1 $";

    /**
     * One tracer shared by every method for entering, exiting, debug, warning and error traces.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Private and empty so the class is used only through its static methods.
     */
    private ServicePropertyReader() {
    }

    /**
     * Returns the key/value map of the single system definition, e.g. "(a=1, b=undefined)" yields
     * {a=1}. The string must be non-empty and hold exactly one parenthesized group, else a
     * ConfigException is thrown.
     */
    protected static Map parseSystemProperty(String systemString)
            throws ConfigException {

        final String SIGNATURE = "parseSystemProperty(String)";
        TRACE.entering(SIGNATURE, systemString);

        if (systemString == null || systemString.length() == 0) {
            String error = "Missing system service property value.";
            TRACE.errorT(SIGNATURE, error);
            ConfigException ce = new ConfigException(error);
            TRACE.throwing(SIGNATURE, ce);
            throw ce;
        }

        // get the system property definitions
        List systemParams = parseProperty(systemString);

        // A non-empty string with no parentheses yields zero groups and fails here, just as
        // "(a=1)(b=2)" with two groups does.
        if (systemParams.size() != 1) {
            String error = "Only exactly one system service property definition is allowed.";
            TRACE.errorT(SIGNATURE, error);
            ConfigException ce = new ConfigException(error);
            TRACE.throwing(SIGNATURE, ce);
            throw ce;
        }

        String      systemParam = (String) systemParams.get(0);
        // Keys keep their case; values equal to "undefined" in any case are dropped next, so
        // callers see them as absent.
        Map         map         = parseSinglePropertyDef(systemParam);

        // remove undefined entries
        removeUndefinedEntries(map);
        
        TRACE.exiting(SIGNATURE, map);
        return map;
    }
    
    /**
     * Builds a table of JMS provider infos keyed by provider name. At most one parenthesized group
     * is accepted, so the table has zero or one entry; zero groups, as from a non-empty string
     * without parentheses, give an empty table rather than an error.
     */
    protected static Hashtable<String, JMSProviderInfo> parseJMSProperty(String jmsString)
            throws ConfigException {

        final String SIGNATURE = "parseJMSProperty(String)";
        TRACE.entering(SIGNATURE, jmsString);

        if (jmsString == null || jmsString.length() == 0) {
            String error = "Missing messaging.jms.providers service property value.";
            TRACE.errorT(SIGNATURE, error);
            ConfigException ce = new ConfigException(error);
            TRACE.throwing(SIGNATURE, ce);
            throw ce;
        }

        // get the JMS provider definitions
        List jmsProviderDefs = parseProperty(jmsString);

        // The check is "more than one", unlike the system and JDBC parsers, so an empty group list
        // passes.
        if (jmsProviderDefs.size() > 1) {
            String error = "Only one messaging.jms.providers service property "
                + "definition allowed.";
            TRACE.errorT(SIGNATURE, error);
            ConfigException ce = new ConfigException(error);
            TRACE.throwing(SIGNATURE, ce);
            throw ce;
        }

        // Hashtable rejects null keys and values; providerName is known to be non-null by the time
        // put runs.
        Hashtable<String, JMSProviderInfo> jmsProviderInfos = 
            new Hashtable<String, JMSProviderInfo>();
        
        // parse configs
        Iterator iter = jmsProviderDefs.iterator();
        while (iter.hasNext()) {

            Map map = parseSinglePropertyDef((String) iter.next());

            // remove undefined entries
            removeUndefinedEntries(map);

            // All seven of these keys are required; a value of "undefined" was removed above and
            // so counts as missing here.
            String providerName = (String) map.get("provider");
            String factory = (String) map.get("queueConnectionFactory");
            String username = (String) map.get("username");
            String password = (String) map.get("password");
            String url = (String) map.get("url");
            String messageLengthKey = (String) map.get("messageLengthKey");
            String dmq = (String) map.get("dmq");
            
            // The same map is passed twice, which disables the fallback lookup, so an absent or
            // non-numeric reconnectInterval becomes 60000, e.g. "reconnectInterval=abc" gives
            // 60000.
            long reconnectInterval = parseLongFromConfig("reconnectInterval", map, map, 60000L);
            
            // An incomplete definition is skipped with an info trace instead of raising an error,
            // so the caller can receive an empty table.
            if (providerName == null || factory == null | username == null
                    || password == null | url == null || dmq == null || messageLengthKey == null) {
                // an incomplete config found. Skip to next provider definition
                TRACE.infoT(SIGNATURE, "Incomplete JMS provider definition for provider name {0}. "
                    + "Skipping to next definition", providerName);
                continue;
            }
        
            JMSProviderInfoImpl jmsProviderInfo = 
                new JMSProviderInfoImpl(providerName, factory, username, password, url, messageLengthKey, dmq);
            
            jmsProviderInfo.setReconnectInterval(reconnectInterval);
            
            jmsProviderInfos.put(providerName, jmsProviderInfo);
        }

        TRACE.exiting(SIGNATURE, jmsProviderInfos);
        
        return jmsProviderInfos;
    }
    
    /**
     * Builds a JDBCConfig from exactly one parenthesized group; an empty string, zero or several
     * groups, or a missing datasource raise ConfigException.
     */
    protected static JDBCConfig parseJDBCProperty(String jdbcString)
    throws ConfigException {

        final String SIGNATURE = "parseJMSProperty(String)";
        TRACE.entering(SIGNATURE, jdbcString);

        if (jdbcString == null || jdbcString.length() == 0) {
            String error = "Missing messaging.jdbc service property value.";
            TRACE.errorT(SIGNATURE, error);
            ConfigException ce = new ConfigException(error);
            TRACE.throwing(SIGNATURE, ce);
            throw ce;
        }

        // get the JDBC definitions
        List jdbcDefs = parseProperty(jdbcString);

        if (jdbcDefs.size() != 1) {
            String error = "Exactly one messaging.jdbc service property definition required.";
            TRACE.errorT(SIGNATURE, error);
            ConfigException ce = new ConfigException(error);
            TRACE.throwing(SIGNATURE, ce);
            throw ce;
        }

        Map map = parseSinglePropertyDef((String) jdbcDefs.get(0));

        // remove undefined entries
        removeUndefinedEntries(map);

	// The whole cleaned map is handed to the config object first, before the explicit setters
	// below write the named fields.
	JDBCConfigImpl jdbcConfig = new JDBCConfigImpl();
	jdbcConfig.setProperties(map);
        
        // required
        String datasource = (String) map.get("datasource");
        // datasource is the only mandatory key; the check runs after the config object was built,
        // and that object is discarded with the exception.
        if (datasource == null) {
            String error = "At least the jdbc property datasource needs to be configured.";
            TRACE.errorT(SIGNATURE, error);
            ConfigException ce = new ConfigException(error);
            TRACE.throwing(SIGNATURE, ce);
            throw ce;
        }

        // optional
       	String notxdatasource = getStringFromConfig("notxdatasource", map, map, jdbcConfig.getNoTXDataSource());
	boolean autoConfigure = parseBooleanFromConfig("autoConfigure", map, map, jdbcConfig.isAutoConfigure());
	// Booleans come from new Boolean(value): only "true" in any letter case gives true, and any
	// other present text, such as "yes", gives false rather than the default.
	boolean substituteEmptyString = parseBooleanFromConfig("substituteEmptyString", map, map, jdbcConfig.isSubstituteEmptyString());
	boolean supportsScrollableResultSet = parseBooleanFromConfig("supportsScrollableResultSet", map, map, jdbcConfig.isSupportsScrollableResultSet());
	boolean lazyInit = parseBooleanFromConfig("lazyInit", map, map, jdbcConfig.isLazyInit());
	boolean useBlob = parseBooleanFromConfig("useBlob", map, map, jdbcConfig.isUseBlob());
                        
	// Setters run only after every value is read, so each getter default above reflects the object
	// before any of these writes.
	jdbcConfig.setDataSource(datasource);
	jdbcConfig.setNoTXDataSource(notxdatasource);
	jdbcConfig.setAutoConfigure(autoConfigure);
	jdbcConfig.setSubstituteEmptyString(substituteEmptyString);
	jdbcConfig.setSupportsScrollableResultSet(supportsScrollableResultSet);
	jdbcConfig.setLazyInit(lazyInit);
	jdbcConfig.setUseBlob(useBlob);
        
        TRACE.exiting(SIGNATURE, jdbcConfig);
        return jdbcConfig;
    }

    /**
     * Adds one ConnectionControlImpl to the caller's set for each parenthesized group that has a
     * name key, with the three listener values possibly null. It only creates the controls; their
     * polling, consumer and JMS settings are filled in by parseConnectionParamsProperty, which
     * must run afterwards on the same set.
     */
    protected static void parseConnectionProperty(
            Set<ConnectionControl> connectionControls, String connectionString)
            throws ConfigException {

        final String SIGNATURE = "parseConnectionProperty(Set, String)";
        TRACE.entering(SIGNATURE, connectionControls, connectionString);

        // nothing to do if no connections are supposed to be available.
        // just log a warning.
        if (connectionString == null || connectionString.length() == 0) {
            // A null or empty value only logs a warning here: an empty string then yields no
            // groups and adds nothing, while null still makes parseProperty below throw
            // ConfigException.
            String error = "Missing messaging.connections service property.";
            TRACE.warningT(SIGNATURE, error);
        }

        // get the connection list
        List connections = parseProperty(connectionString);

        Iterator iter = connections.iterator();
        while (iter.hasNext()) {

            final String connection = (String) iter.next();
            // Unlike the other parsers, "undefined" values are not removed here, so a listener
            // written as "undefined" is passed on as that literal text.
            Map            m = parseSinglePropertyDef(connection);

            String connectionName = (String) m.get("name");
            String messageListener = (String) m.get("messageListener");

            String exceptionListener = (String) m.get("exceptionListener");
            String ackListener = (String) m.get("ackListener");

            // A group without a name key is skipped and nothing is added for it.
            if (connectionName == null) {
                TRACE.warningT(SIGNATURE, "Connection name is undefined. "
                    + "Skipping to next connection definition");
                continue;
            }

            TRACE.debugT(SIGNATURE, "Creating and storing ConnectionControl object for "
                + "connection: {0}.", connectionName);
                
            // create and store the ConnectionControl
            ConnectionControlImpl connCtrl = new ConnectionControlImpl(
                connectionName, messageListener, exceptionListener, ackListener);
                
            connectionControls.add(connCtrl);
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Completes the ConnectionControlImpl objects already in the set with polling, consumer,
     * thread pool, JMS and autoStart settings. Each group must carry a name; the one named
     * "global" in any letter case supplies fallback values and is required, and the others are
     * matched to connections by exact, case-sensitive name.
     */
    protected static void parseConnectionParamsProperty(
            Set connectionControls, String connectionParamString)
            throws ConfigException {

        final String SIGNATURE = "parseConnectionParamsProperty(Set, String)";
        TRACE.entering(SIGNATURE, connectionControls, connectionParamString);

        if (connectionParamString == null || connectionParamString.length() == 0) {
            String error = "Missing messaging.connectionParams service " +
            		"property.";
            TRACE.errorT(SIGNATURE, error);
            ConfigException ce = new ConfigException(error);
            TRACE.throwing(SIGNATURE, ce);
            throw ce;
        }

        // get the connection parameter list
        List connectionParams = parseProperty(connectionParamString);

        // map to store connection names as key and connection definition as
        // values
        Hashtable<String, Map<String, String>> connectionParamMaps = 
            new Hashtable<String, Map<String, String>>();

        // map to store global connection params
        Map global = null;
        
        Iterator iter = connectionParams.iterator();
        while (iter.hasNext()) {
            final String connection = (String) iter.next();
            Map<String, String> m = parseSinglePropertyDef(connection);

            // remove undefined entries
            removeUndefinedEntries(m);

            // get the name of the connection
            String name = m.get("name");

            // skip this definition if no name is available
            if (name == null) { 
                TRACE.warningT(SIGNATURE, "Connection name is undefined. "
                    + "Skipping to next connection param definition.");
                continue;
            }

            // store the global connection params starting with name = global
            if (name.equalsIgnoreCase("global")) {
                TRACE.debugT(SIGNATURE, "Storing global connection param "
                    + "definitions.");
                // If several global groups appear, the last one read wins; the same holds for two
                // groups with one connection name, via the put below.
                global = m;
            } else {
                //map and just store the parameter definitions
                connectionParamMaps.put(name, m);
            }
        }
        
        // sanity check: there must be a global definition available!
        if (global == null) {
            // Even a string holding only individual connection groups fails here, because there
            // would be no fallback map.
            String error = "The global connection parameter definition is not "
                + "available.";
            TRACE.errorT(SIGNATURE, error);
            ConfigException ce = new ConfigException(error);
            TRACE.throwing(SIGNATURE, ce);
            throw ce;    
        } 
        
        // complete the connectionControl objects by adding the parameters
        synchronized (connectionControls) { 
            // The loop holds the set's monitor, so other code that also synchronizes on the set
            // cannot change it mid-iteration. Every element must be a ConnectionControlImpl, as
            // made by parseConnectionProperty, or the cast throws ClassCastException.
            iter = connectionControls.iterator();
            while (iter.hasNext()) {

                // get the ConnectionControl object
                final ConnectionControlImpl connCtrl = 
                    (ConnectionControlImpl) iter.next();

                // get the connecion name
                final String connName = connCtrl.getName();
                TRACE.debugT(SIGNATURE, "Reading connection params for " + 
                    "connection: {0}", connName);

                // get the connection param map. If there is no individual map
                // defined for the connection, then use the global map
                Map m = (Map) connectionParamMaps.get(connName);
                // A connection with no group of its own uses the global map as both maps; the
                // helpers then see identical references and skip their second lookup.
                if (m == null) {
                    TRACE.debugT(SIGNATURE, "No individual connection params "
                        + "available for connection {0}. Using global settings "
                        + "as custom settings.", connName);
                    m = global;
                }

                // Each value is looked up in the connection's map, then in global, then the
                // literal default. Example: "(name=global,pollAttempts=20)" plus
                // "(name=A,pollInterval=5000)" give A pollInterval 5000, pollAttempts 20 and
                // Send.maxConsumers 5; a non-numeric value in A's map also falls through to
                // global.
                long pollInterval = parseLongFromConfig("pollInterval", m, global, 60000);
                int pollAttempts = parseIntFromConfig("pollAttempts", m, global, 15);
                int sendConsumers = parseIntFromConfig("Send.maxConsumers", m, global, 5);
                int receiveConsumers = parseIntFromConfig("Recv.maxConsumers", m, global, 5);
                int callConsumers = parseIntFromConfig("Call.maxConsumers", m, global, 10);
                int requestConsumers = parseIntFromConfig("Rqst.maxConsumers", m, global, 10);
                int sendThreadPoolSize = parseIntFromConfig("Send.threadPoolSize", m, global, 0);
                int receiveThreadPoolSize = parseIntFromConfig("Recv.threadPoolSize", m, global, 0);
                int callThreadPoolSize = parseIntFromConfig("Call.threadPoolSize", m, global, 0);
                int requestThreadPoolSize = parseIntFromConfig("Rqst.threadPoolSize", m, global, 0);
                // String settings stay null when neither map has them.
                String jmsProvider = getStringFromConfig("jms.provider", m, global, null);
                String jmsQueue = getStringFromConfig("jms.queue", m, global, null);
                String jmsProtocol = getStringFromConfig("jms.protocol", m, global, null);
                String jmsMessageSelector = getStringFromConfig("jms.messageSelector", m, global, null);
                // autoStart is true when absent from both maps; any present text other than "true"
                // in any case makes it false.
                boolean autoStart = parseBooleanFromConfig("autoStart", m, global, true);

                // pollInterval and pollAttempts feed the inbound listener finder retry interval
                // and retry count.
                connCtrl.setInboundListenerFinderRetryInterval(pollInterval);
                connCtrl.setInboundListenerFinderRetries(pollAttempts);

                connCtrl.setMaxConsumersSend(sendConsumers);
                connCtrl.setMaxConsumersReceive(receiveConsumers);
                connCtrl.setMaxConsumersCall(callConsumers);
                connCtrl.setMaxConsumersRequest(requestConsumers);
                
                connCtrl.setThreadPoolSizeSend(sendThreadPoolSize);
                connCtrl.setThreadPoolSizeReceive(receiveThreadPoolSize);
                connCtrl.setThreadPoolSizeCall(callThreadPoolSize);
                connCtrl.setThreadPoolSizeRequest(requestThreadPoolSize);

                connCtrl.setJmsProvider(jmsProvider);
                connCtrl.setJmsQueue(jmsQueue);
                connCtrl.setJmsProtocol(jmsProtocol);

                connCtrl.setJmsMessageSelector(jmsMessageSelector);

                connCtrl.setAutoStart(autoStart);
            }
        }

        TRACE.exiting(SIGNATURE);
        return;
    }
    
    /**
     * Builds one fully configured ConnectionControl from a single self-contained definition with
     * no global map, so every value comes from this definition or its default. Exactly one group
     * and a name key are required, otherwise MessagingException; "undefined" values are not
     * removed.
     */
    public static ConnectionControl parseConnCtrlFromDef(String connectionDefinition) throws MessagingException {
        final String SIGNATURE = "registerConnection(String)";
        
        TRACE.entering(SIGNATURE, connectionDefinition);
        
        // A null definition makes parseProperty throw ConfigException rather than the
        // MessagingException used below.
        List<String> connections = parseProperty(connectionDefinition);
        
        if(connections.size() != 1) {
    	    String error = "The connection definition must specify exactly one connection.";
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error);
        }
        
        String connectionDef = connections.get(0);
        
        Map<String,String> m = parseSinglePropertyDef(connectionDef);

        String missingProperty = null;
        String connectionName = m.get("name");
        
        if(connectionName == null) {
            missingProperty = "name";
        }
        
        String messageListener = m.get("messageListener");
        String exceptionListener = m.get("exceptionListener");
        String ackListener = m.get("ackListener");
        
        // The missing-name error is raised only after the listener lookups, which do not affect
        // the outcome.
        if(missingProperty != null) {
    	    String error = "The connection definition property " + missingProperty + " must be specified.";
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error);
        }

        // Each call passes m twice, so an absent or unparsable value goes straight to the default,
        // e.g. "pollInterval=x" gives 60000 and a missing Recv.maxConsumers gives 5.
        long pollInterval = parseLongFromConfig("pollInterval", m, m, 60000);
        int pollAttempts = parseIntFromConfig("pollAttempts", m, m, 15);
        int sendConsumers = parseIntFromConfig("Send.maxConsumers", m, m, 5);
        int receiveConsumers = parseIntFromConfig("Recv.maxConsumers", m, m, 5);
        int callConsumers = parseIntFromConfig("Call.maxConsumers", m, m, 10);
        int requestConsumers = parseIntFromConfig("Rqst.maxConsumers", m, m, 10);
        int sendThreadPoolSize = parseIntFromConfig("Send.threadPoolSize", m, m, 0);
        int receiveThreadPoolSize = parseIntFromConfig("Recv.threadPoolSize", m, m, 0);
        int callThreadPoolSize = parseIntFromConfig("Call.threadPoolSize", m, m, 0);
        int requestThreadPoolSize = parseIntFromConfig("Rqst.threadPoolSize", m, m, 0);
        String jmsProvider = getStringFromConfig("jms.provider", m, m, null);
        String jmsQueue = getStringFromConfig("jms.queue", m, m, null);
        String jmsProtocol = getStringFromConfig("jms.protocol", m, m, null);
        String jmsMessageSelector = getStringFromConfig("jms.messageSelector", m, m, null);
        boolean autoStart = parseBooleanFromConfig("autoStart", m, m, true);
        
        // Names longer than 80 characters keep only their first 80, e.g. a 95-character name keeps
        // characters 0 through 79; parseConnectionProperty does not apply this cut.
        if(connectionName.length() > 80) {
        	connectionName = connectionName.substring(0,80);
        }
        
        // create the ConnectionControl
        ConnectionControlImpl connCtrl = new ConnectionControlImpl(
            connectionName, messageListener, exceptionListener, ackListener);
        	
        connCtrl.setInboundListenerFinderRetryInterval(pollInterval);
        connCtrl.setInboundListenerFinderRetries(pollAttempts);

        connCtrl.setMaxConsumersSend(sendConsumers);
        connCtrl.setMaxConsumersReceive(receiveConsumers);
        connCtrl.setMaxConsumersCall(callConsumers);
        connCtrl.setMaxConsumersRequest(requestConsumers);
        
        connCtrl.setThreadPoolSizeSend(sendThreadPoolSize);
        connCtrl.setThreadPoolSizeReceive(receiveThreadPoolSize);
        connCtrl.setThreadPoolSizeCall(callThreadPoolSize);
        connCtrl.setThreadPoolSizeRequest(requestThreadPoolSize);

        connCtrl.setJmsProvider(jmsProvider);
        connCtrl.setJmsQueue(jmsQueue);
        connCtrl.setJmsProtocol(jmsProtocol);

        connCtrl.setJmsMessageSelector(jmsMessageSelector);

        connCtrl.setAutoStart(autoStart);        

        TRACE.exiting(SIGNATURE, connCtrl);
        return connCtrl;
    }
    
    /**
     * Resolves a long setting in three steps: the value in m if it parses, else the value in
     * global if global is a different map object and it parses, else defaultValue. Parse failures,
     * including numbers past long range, are swallowed and traced at debug level. Example: m has
     * "abc" and global "30000" gives 30000; one shared map holding "abc" gives the default.
     */
    private static long parseLongFromConfig(String paramName, Map m,
            Map global, long defaultValue) {
        final String SIGNATURE = "parseLongFromConfig(String, Map, Map, long)";
        TRACE.entering(SIGNATURE, paramName, m, global, new Long(defaultValue));
        long value = defaultValue;
        boolean parsed = false;
   
        // check the connection params first
        String strVal = (String) m.get(paramName);
        if (strVal == null) {
            TRACE.debugT(SIGNATURE, "Property {0} not available in custom "
                + "definition. Trying global settings.", paramName);
        } else {
            try {
                value = Long.parseLong(strVal);
                parsed = true;
                TRACE.debugT(SIGNATURE, "Parsed custom property for {0} as " 
                    + "long: {1}", paramName, new Long(value));
            } catch (Exception ex) {
                TRACE.debugT(SIGNATURE, "Parsing custom property for {0} as "
                    + "long failed. Trying global settings.", paramName);
            }
        }

        // only check the global parameters if the connection parameters do
        // not spceify the value
        if (m == global && !parsed) {
            // The comparison is by reference, so two separate maps with equal contents would still
            // both be consulted.
            TRACE.debugT(SIGNATURE, "Global settings equal the custom params. "
                + "Using default.");
            
        } else if (!parsed) {
            TRACE.debugT(SIGNATURE, "Global settings differ from custom params. "
                + "Trying global settings.");

            strVal = (String) global.get(paramName);
            if (strVal == null) {
                TRACE.debugT(SIGNATURE, "Property {0} not available in global "
                    + "definition. Using default.", paramName);
            } else {
                try {
                    value = Long.parseLong(strVal);
                    TRACE.debugT(SIGNATURE, "Parsed global property for {0} as " 
                        + "long: {1}", paramName, new Long(value));
                } catch (Exception ex2) {
                    TRACE.debugT(SIGNATURE, "Parsing global property for {0} as "
                        + "long failed. Using default.", paramName);
                }
            }
        }

        TRACE.exiting(SIGNATURE, new Long(value));
        return value;
    }
    
    /**
     * Same three-step lookup as parseLongFromConfig for int values; text outside int range, such
     * as "3000000000", fails Integer.parseInt and falls through to global or the default.
     */
    private static int parseIntFromConfig(String paramName, Map m,
            Map global, int defaultValue) {
        final String SIGNATURE = "parseIntFromConfig(String, Map, Map, int)";
        TRACE.entering(SIGNATURE, paramName, m, global, new Integer(defaultValue));
        
        int value = defaultValue;
        boolean parsed = false;

        // check the connection params first
        String strVal = (String) m.get(paramName);
        if (strVal == null) {
            TRACE.debugT(SIGNATURE, "Property {0} not available in custom "
                + "definition. Trying global settings.", paramName);
        } else {
            try {
                value = Integer.parseInt(strVal);
                parsed = true;
                TRACE.debugT(SIGNATURE, "Parsed custom property for {0} as " 
                    + "int: {1}", paramName, new Integer(value));
            } catch (Exception ex) {
                TRACE.debugT(SIGNATURE, "Parsing custom property for {0} as "
                    + "int failed. Trying global settings.", paramName);
            }
        }

        // only check the global parameters if the connection parameters do
        // not spceify the value
        if (m == global && !parsed) {
            TRACE.debugT(SIGNATURE, "Global settings equal the custom params. "
                + "Using default.");
            
        } else if (!parsed) {
            TRACE.debugT(SIGNATURE, "Global settings differ from custom params. "
                + "Trying global settings.");

            strVal = (String) global.get(paramName);
            if (strVal == null) {
                TRACE.debugT(SIGNATURE, "Property {0} not available in global "
                    + "definition. Using default.", paramName);
            } else {
                try {
                    value = Integer.parseInt(strVal);
                    TRACE.debugT(SIGNATURE, "Parsed global property for {0} as " 
                        + "int: {1}", paramName, new Integer(value));
                } catch (Exception ex2) {
                    TRACE.debugT(SIGNATURE, "Parsing global property for {0} as "
                        + "int failed. Using default.", paramName);
                }
            }
        }

        TRACE.exiting(SIGNATURE, new Long(value));
        return value;
    }

    /**
     * Same three-step lookup for booleans, but new Boolean never throws: any present value counts
     * as parsed, so "yes" in m gives false and global is not consulted. Only an absent key reaches
     * global or the default.
     */
    private static boolean parseBooleanFromConfig(String paramName, Map m,
            Map global, boolean defaultValue) {
        final String SIGNATURE = "parseBooleanFromConfig(String, Map, Map, boolean)";
        TRACE.entering(SIGNATURE, paramName, m, global, new Boolean(defaultValue));
        
        boolean value = defaultValue;
        boolean parsed = false;
        
        // check the connection params first
        String strVal = (String) m.get(paramName);
        if (strVal == null) {
            TRACE.debugT(SIGNATURE, "Property {0} not available in custom "
                + "definition. Trying global settings.", paramName);
        } else {
            try {
                value = new Boolean(strVal);
                parsed = true;
                TRACE.debugT(SIGNATURE, "Parsed custom property for {0} as " 
                    + "boolean: {1}", paramName, new Boolean(value));
            } catch (Exception ex) {
                TRACE.debugT(SIGNATURE, "Parsing custom property for {0} as "
                    + "boolean failed. Trying global settings.", paramName);
            }
        }

        // only check the global parameters if the connection parameters do
        // not spceify the value
        if (m == global && !parsed) {
            TRACE.debugT(SIGNATURE, "Global settings equal the custom params. "
                + "Using default.");
            
        } else if (!parsed) {
            TRACE.debugT(SIGNATURE, "Global settings differ from custom params. "
                + "Trying global settings.");

            strVal = (String) global.get(paramName);
            if (strVal == null) {
                TRACE.debugT(SIGNATURE, "Property {0} not available in global "
                    + "definition. Using default.", paramName);
            } else {
                try {
                    value = new Boolean(strVal);
                    TRACE.debugT(SIGNATURE, "Parsed global property for {0} as " 
                        + "boolean: {1}", paramName, new Boolean(value));
                } catch (Exception ex2) {
                    TRACE.debugT(SIGNATURE, "Parsing global property for {0} as "
                        + "boolean failed. Using default.", paramName);
                }
            }
        }

        TRACE.exiting(SIGNATURE, new Boolean(value));
        return value;
    }

    /**
     * Same lookup order for strings; any present value wins, even an empty one from "key=", and
     * there is no parsing step that could fail.
     */
    private static String getStringFromConfig(String paramName, Map m,
            Map global, String defaultValue) {
        final String SIGNATURE = "getStringFromConfig(String, Map, Map, String)";
        TRACE.entering(SIGNATURE, paramName, m, global, defaultValue);
        
        String value = defaultValue;
        boolean parsed = false;
        
        // check the connection params first
        String strVal = (String) m.get(paramName);
        if (strVal == null) {
            TRACE.debugT(SIGNATURE, "Property {0} not available in custom "
                + "definition. Trying global settings.", paramName);
        } else {
            value = strVal;
            parsed = true;
            TRACE.debugT(SIGNATURE, "Took custom property for {0} as " 
                + "String: {1}", paramName, value);
        }

        // only check the global parameters if the connection parameters do
        // not spceify the value
        if (m == global && !parsed) {
            TRACE.debugT(SIGNATURE, "Global settings equal the custom params. "
                + "Using default.");
            
        } else if (!parsed) {
            TRACE.debugT(SIGNATURE, "Global settings differ from custom params. "
                + "Trying global settings.");

            strVal = (String) global.get(paramName);
            if (strVal == null) {
                TRACE.debugT(SIGNATURE, "Property {0} not available in global "
                    + "definition. Using default.", paramName);
            } else {
                value = strVal;
                TRACE.debugT(SIGNATURE, "Took global property for {0} as " 
                    + "String: {1}", paramName, value);
            }
        }

        TRACE.exiting(SIGNATURE, value);
        return value;
    }

    /**
     * Splits a value into the text between each "(" and the next ")", e.g. "(a=1,b=2)(c=3)" gives
     * ["a=1,b=2", "c=3"]. Text outside parentheses is ignored, nesting is not recognized, and a
     * string without parentheses yields an empty list; only null raises ConfigException.
     */
    private static List<String> parseProperty(String propertyValue) throws ConfigException {

        final String SIGNATURE = "parseProperty(String)";
        TRACE.entering(SIGNATURE, propertyValue);

        LinkedList<String> connectionList = new LinkedList<String>();

        if (propertyValue == null) {
            String error = "Property definition configured inproperly: "
                    + propertyValue;
            TRACE.warningT(SIGNATURE, error);
            ConfigException ce = new ConfigException(error);
            throw ce;
        }

        int startInfo = propertyValue.indexOf("(");
        int endInfo = propertyValue.indexOf(")");

        // Each next search starts from the previous ")"; the loop stops once the next "(" is not
        // before the next ")", which includes both searches returning -1 after the last group or a
        // trailing "(" with no ")".
        while (startInfo < endInfo) { // while there are more subsections
            String connection = propertyValue.substring(startInfo + 1, endInfo);

            connectionList.add(connection);
            TRACE.debugT(SIGNATURE, "Subsection: {0}", connection);
            startInfo = propertyValue.indexOf("(", endInfo);
            endInfo = propertyValue.indexOf(")", endInfo + 1);
        }

        TRACE.exiting(SIGNATURE, connectionList);
        return connectionList;
    }
    
    /**
     * Turns "k1=v1, k2=v2" into a map: every space character is removed first, so spaces inside
     * values vanish too, then the text is split at commas and each piece at its first "=".
     * Example: "name = A, url=x=y" gives {name=A, url=x=y}. A piece with no "=" or starting with
     * "=" is only warned about; a repeated key keeps its last value.
     */
    private static Map<String, String> parseSinglePropertyDef(String paramList) {
        
        String SIGNATURE = "parseSinglePropertyDef(String)";
        TRACE.entering(SIGNATURE, paramList);

        // remove all spaces
        paramList = paramList.replaceAll(" ", "");
        
        LinkedList<String> propertyList = new LinkedList<String>();
        HashMap<String, String> results = new HashMap<String, String>();

        int startIndex = 0;
        int endIndex = paramList.indexOf(",");

        // Pieces are cut between commas while the next comma lies after the current start; the
        // text after the last comma is added after the loop, so a definition without commas
        // becomes a single piece.
        while (startIndex < endIndex) {
            final String property = paramList.substring(startIndex, endIndex);
            property.trim();
            propertyList.add(property);
            
            startIndex = endIndex+1;
            endIndex = paramList.indexOf(",", endIndex+1);
        }

        // add the last property to the list
        propertyList.add(paramList.substring(startIndex, paramList.length()));

        // iterate over the key/value pairs
        for (String property : propertyList){
            int separatorIndex = property.indexOf("=");
            
            // separatorIndex > 0 requires a non-empty key, while the value may be empty.
            if (separatorIndex > 0) {
                String key = property.substring(0, separatorIndex);
                String value = property.substring(separatorIndex + 1, property.length());
                results.put(key, value);
            } else {
                TRACE.warningT(SIGNATURE, "Invalid Connection format, must be "
                    + "key=value");     
            }
        }

        TRACE.exiting(SIGNATURE, results);
        return results;
    }
    
    /**
     * Deletes every entry whose value equals "undefined" in any letter case, so later lookups
     * return null and defaults apply. Removal goes through the key-set iterator, which changes the
     * map itself and avoids a ConcurrentModificationException during the loop.
     */
    private static void removeUndefinedEntries(Map map) {

        final String SIGNATURE = "removeUndefinedEntries(Map)";
        TRACE.entering(SIGNATURE, map);

        Set keySet = map.keySet();
        
        Iterator iter = keySet.iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String value = (String) map.get(key);

            if (value != null && value.equalsIgnoreCase("undefined")) {
                TRACE.debugT(SIGNATURE, "Value for property {0} is undefined. "
                    + "Removing from map.", key);
                iter.remove();
            }
        }

        TRACE.exiting(SIGNATURE);
    }    
}
