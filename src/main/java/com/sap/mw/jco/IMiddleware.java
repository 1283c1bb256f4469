package com.sap.mw.jco;

import java.util.Properties;

/**
 * Base for a middleware binding: holds one property set shared by every instance, and gives
 * subclasses access to package-private state of JCO connections, tables and servers.
 */
public abstract class IMiddleware {
    /**
    *  The JCO attribute name
    */
    protected static final String JCO_NAME = "jco.middleware.name";            // JCO attribute name
    /**
    *  The JCO attribute version
    */
    protected static final String JCO_VERSION = "jco.middleware.version";   // JCO attribute version
    /**
    * The properties object
    */
    protected static final Properties properties = new Properties();        // middleware properties

    
    /**
	*  Get the properties for the middleware
	*/
    public abstract String[][] getPropertyInfo();
    

    /**
	* Get the properties supplied to the middleware using setProperty()
	*/
    public final Properties getProperties() {
        // Returns the shared object itself, so changes through it are seen by all middleware
        // instances.
        return properties;
    }

    /**
	* Get, based on the property name <code>key</code>, the value associated with the property,
	* or null
	*/
    public final String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * Set the property <code>key</code> to value supplied by <code>value</code>
	* @param key   Property name
	* @param value Property value
	*/
    public void setProperty(String key, String value) {
        // A null key is ignored; a null value removes the key instead of storing it, since
        // Properties refuses null values.
        if (key != null) {
            if (value != null) {
                properties.put(key, value);
            }
            else {
                properties.remove(key);
            }
        }
    } 
    
    /**
	* Get the version number of the middleware. 
	*/
    public final String getVersion() {
        return properties.getProperty(JCO_VERSION);
    }

    /**
	* Get the name of the middleware.
	*/
    public final String getName() {
        return properties.getProperty(JCO_NAME);
    }

    /**
	* Set the trace <code>level</code>.
	* @param level The trace level.                               
	*/
    public abstract void setTraceLevel(int traceLevel);

    /**
	* Get the client interface of the middleware
	*/
    public abstract IClient getClientInterface();

    /**
	* Get the server interface of the middleware
	*/
    public abstract IServer getServerInterface();

    /**
	* Get the maximum startup delay
	*/
    protected int getMaxStartupDelay() {
        // Upper bound for the startup delay; subclasses may override it.
        return 3600;
    }

    /**
     * Per-client operations a middleware binding must provide; every call takes the JCO.Client it
     * acts on.
     */
    public interface IClient {

    /**
	*  Get the properties for the client
	*/
    public abstract String[][] getPropertyInfo();

    /**
	* Initialize the client connection. 
	*/
    public abstract void initialize(JCO.Client client, Properties properties);

    /**
	* Open a connection to the backend system. 
	*/
    public abstract void connect(JCO.Client client, String connectionHandle);

    /**
	* Close the connection to the backend system. 
	*/
    public abstract void disconnect(JCO.Client client);

    /**
	* Cancel a pending request.                   
	*/
    public abstract void abort(JCO.Client client, String errorMessage);

    /**
	* Reset the connection.
	*/
    public abstract void reset(JCO.Client client);

    /**
	* The method checks the state of the connection.
	*/
    public abstract boolean isAlive(JCO.Client client);

    /**
	* Get information defining the connection and store as properties in the client.
	*/
    public abstract void getAttributes(JCO.Client client);

    /**
	* Execute a Remote Function Call. 
	*/
    public abstract void execute(JCO.Client client, String connectionHandle, JCO.ParameterList imports, JCO.ParameterList export, JCO.ParameterList changing, JCO.ParameterList tables, String tid, String functionName, int rfcCall);

    /**
	* Confirm that the backend system processed a Transactional RFC call
	*/
    public abstract void confirmTID(JCO.Client client, String tid);

    /**
	* Create a Transactional RFC ID.
	*/
    public abstract String createTID(JCO.Client client);

    }

    /**
     * Per-server operations a middleware binding must provide; every call takes the JCO.Server it
     * acts on.
     */
    public interface IServer {
    
    /**
	*  Get the properties for the server
	*/
    public abstract String[][] getPropertyInfo();

    /**
	* Initialize the server
	*/
    public abstract void initialize(JCO.Server server, Properties properties);

    /**
	* Get the number of server connections for the given properties.
	*/
    public abstract int getNumServerConnections(Properties p) throws JCO.Exception;

    /**
	* Establish a new server connection.
	*/
    public abstract void listen(JCO.Server server, String connectionHandle);
    
    /**
	* Disconnect the JCO.Server instance from the backend system.
	*/
    public abstract void disconnect(JCO.Server server);

    /**
	* Destroy the JCO.Server instance immediately. 
	*/
    public abstract void abort(JCO.Server server, String errorMessage);

    /**
	* The method checks the server state.
	*/
    public abstract boolean isAlive(JCO.Server server);

    /**
	* Get information defining the connection, and store as properties in the server.
	*/
    public abstract void getAttributes(JCO.Server server);

    }
    
    protected static boolean toBoolean(String arg) {
        // Null counts as false. Only "1", "true" or "yes", in any case and with surrounding
        // blanks, count as true.
        if (arg == null) return false;
        arg = arg.trim().toLowerCase();
        return (arg.equals("1") || arg.equals("true") || arg.equals("yes"));             
    }

    /**
     * Looks up the full name, then the part after the last dot, then that part in upper case; for
     * example "jco.client.user" tries "jco.client.user", "user", then "USER". A value that is
     * empty after trimming is returned as null.
     */
    protected static String findProperty(String pname, Properties properties) {
        String propertyValue=null;

        // check if it's a global property name
        propertyValue=properties.getProperty(pname);

        if (propertyValue==null) {
            // check if name stripped of the prefix works
            String strippedName=pname.substring(pname.lastIndexOf(".")+1);
            propertyValue=properties.getProperty(strippedName);
            
            if (propertyValue==null) {
                // the name stripped of the prefix still fails - try it in uppercase
                propertyValue=properties.getProperty(strippedName.toUpperCase());      
            }
        }

        if (propertyValue!=null) {
            propertyValue=propertyValue.trim();

            if (propertyValue.length()==0) {
                propertyValue=null;
            }
        }

        return propertyValue;
    }

    /**
     * Removes only the first of the three forms that is present, in the same order as
     * findProperty.
     */
    protected void removeProperty(String pname, Properties properties) {
        // check if it's a global property name
        if (properties.containsKey(pname))
        {
            properties.remove(pname);
        }

        // check if name stripped of the prefix works
        else {
            String strippedName=pname.substring(pname.lastIndexOf(".")+1);

            if (properties.containsKey(strippedName))
            {
                properties.remove(strippedName);
            }

            // the name stripped of the prefix still fails - try it in uppercase
            else {
                if (properties.containsKey(strippedName.toUpperCase()))
                {
                    properties.remove(strippedName.toUpperCase());      
                }
            }
        }
    }

    protected void setConnParams(JCO.Connection client, String connParams) {
        client.conn_params = connParams;
    }

    protected Object getConnObject(JCO.Connection client) {
        return client.conn_object;
    }

    protected void setConnObject(JCO.Connection client, Object connObject) {
        client.conn_object = connObject;
    }

    protected void setAttributes(JCO.Connection client, JCO.Attributes attributes) {
        client.attributes = attributes;
    }
    
    protected void setState(JCO.Server server, byte state) {
        server.setState(state);
    }
    
    protected void ensureBufferCapacity(JCO.Record record) {
        record.ensureBufferCapacity();
    }

    protected void appendRows(JCO.Table table, int rows) {
        // Zero or negative counts append nothing.
        if (rows == 1) table.appendRow();
        else if (rows > 1) table.appendRows(rows);
    }

    protected void trimToRows(JCO.Table table) {
        table.trimToRows();
        // After trimming, every row opcode is reset to 0 and the delta is dropped.
        for (int i=0; i<table.opcode.length; i++) table.opcode[i]=0;
        table.delta = null;
    }

    protected JCO.Function getFunction(JCO.Server server, String functionName) {
        return server.getFunction(functionName);
    }

    protected boolean checkAuthorization(JCO.Server server, String dest, int servTcp, String host, byte[] methods) {
        return server.checkAuthorization(dest, servTcp, host, methods);
    } 

    protected void handleRequest(JCO.Server server, JCO.Function function) throws Exception {
        server.handleRequest(function);
    }

    /**
     * Adds the given counts and times to the running totals; nothing is reset here.
     */
    protected void addTiming(JCO.Throughput throughput, 
                             long calls, 
                             long marshallTime, 
                             long unmarshallTime,
                             long middlewareTime,
                             long serverHandleRequestTime,
                             long serverTotalTime,
                             long bytesSent,
                             long bytesReceived) {
        
        throughput.num_calls+=calls;
        throughput.time_marshall+=marshallTime;
        throughput.time_unmarshall+=unmarshallTime;
        throughput.time_middleware+=middlewareTime;
        throughput.time_handle_request+=serverHandleRequestTime;
        throughput.time_total+=serverTotalTime;
        throughput.num_sent_bytes+=bytesSent;
        throughput.num_received_bytes+=bytesReceived;
    }
}
