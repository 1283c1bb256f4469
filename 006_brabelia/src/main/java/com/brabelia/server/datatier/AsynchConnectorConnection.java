package com.brabelia.server.datatier;

/**
 * This class should be subclassed when the protocol between
 * the QueryProcessor and the ConnectorConnection is
 * asynchronous. This form of interaction is more efficient
 * and necessary when reading results from asynchronous data sources.
 * Subclasses must override the two abstract methods to submit
 * requests and read responses from a data source and may optionally
 * override the sendHeartbeat() method in order to enable heartbeat
 * functionality. In addition they must implement the methods declared
 * in the ConnectorConnection class.
 */
public abstract class AsynchConnectorConnection extends ConnectorConnection {

	/**
	 * This method should simply submit the request object
     * to the data source. The object passed is the return value from a previous
     * call to the AsynchConnectorTranslator's translateRequest method.
     * @param requestObj The properly formatted source-specific request object.
	 */
	public abstract void submitRequest(Object requestObj) throws Exception;

	/**
	 * This method should wait until a response is available and then
     * return the object. If there is no response object to return, then null 
     * should be returned. 
     * @return The source-specific response Object that needs to be translated
     * by the AsynchConnectorTranslator's translateResults method.
	 */
	public abstract Object readResponse() throws Exception;

	
	/**
	 * This method may be implemented in subclasses in order to support
     * heartbeat functionality in asynchronous models. By default this 
     * is a no-op.
	 */
	public void sendHeartbeat() throws Exception {
		// The default is a no-op, so connections without heartbeat support need not override it.
		return;
	}
    
    /**
     * final method to prevent over-riding
     */
    public final Class loadClass(String className) throws ClassNotFoundException {
    	// Class loading always goes through ConnectorProcessor.loadClass. Declaring it final keeps
    	// subclasses from changing that.
    	return ConnectorProcessor.loadClass(className);
    }

}
