package com.brabelia.server.datatier;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.server.Message;
import com.brabelia.common.buffer.BufferManager;
import com.brabelia.common.cache.ObjectCache;
import com.brabelia.common.cache.ObjectCacheStatistics;
import com.brabelia.common.properties.TextManager;
import com.brabelia.platform.extension.ExtensionSourceManager;
import com.brabelia.query.processor.QueryResults;
import com.brabelia.server.datatier.exceptions.ConnectorException;
import com.brabelia.server.datatier.exceptions.InvalidConnectorConfigurationException;
import com.brabelia.server.datatier.util.ConnectorExceptionHandler;
import com.brabelia.server.datatier.util.ConnectorLogManager;
import com.brabelia.server.datatier.util.I18nConnectorLogManager;
import com.brabelia.server.query.dx.AtomicQueryRequest;
import com.brabelia.server.query.dx.ExceptionHandler;
import com.brabelia.server.query.dx.ResponseHandler;
import com.brabelia.server.serverapi.Response;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Abstract base class of connector processors.
 */
public abstract class ConnectorProcessor {
    // Created lazily by getExceptionHandler()
    private static ExceptionHandler exceptionHandler = null;
    
    private ProcessorID processorID;
    private String serviceName;
    private String instanceName;
    private Properties props;
    
    // Holds cached results
    private ObjectCache cache = null;
    /**
     * With the default of 0, checkCache never logs cache statistics.
     */
    private int cacheStatsLogInterval = 0;
    private int cacheStatsLogCounter = 0;
    
    //Buffer manager for inserting results into 
    private BufferManager bufferManager = null;

    // Used for reverse look-ups when more rows needs to be fetched
    private ConnectorProcessorPool processorPool = null;
    
    /** Represents the flag for whether this connector will call sendResponse for each batch. */
    private boolean supportsCursorBatching;

    /** Maximum number of result rows for this processor. */
    private int maxResultRows = -1;
    
    /**
     * Processes a request.
     * @param request instance of QualifiedRequest
     * @throws Exception covers a ConnectorException or possibly some other exception
     * thrown by the concrete implementation 
     */
    public abstract void process(AtomicQueryRequest request) throws Exception;

    /**
     * Shuts down this connector.
     * The implementation should release any and all resources it has acquired (open
     * connections for example).
     */
    public abstract void shutdown();
    
    public void reset(){}
    
    abstract boolean isRemovable();
    
    public abstract boolean isValid();
    
    protected abstract void setConnectorConnection(ConnectorConnection connection);
    
    protected abstract void setConnectorTranslator(ConnectorTranslator translator);
    
    /**
     * The processor ID is set first, so it is already present when a configuration check fails.
     * Properties are required, the translator and connection class names must not be blank, and
     * the cache interval must be an integer. The translator is created and configured before the
     * connection class is loaded, and the connection is stored only after establishConnection
     * returns.
     */
    public final void init(Properties props, ProcessorID procID) throws Exception {
        setProcessorID(procID);
        if (props == null ) {
            throw new ConnectorException("ERR.018.003.0032", TextManager.INSTANCE.getText("ERR.018.003.0032")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        this.props = props;
        
        this.serviceName = props.getProperty("ServiceName"); //$NON-NLS-1$
        // Following property does not seem to be used
        this.instanceName = props.getProperty("InstanceName"); //$NON-NLS-1$
        String translatorClassName = props.getProperty("TranslatorClass");     //$NON-NLS-1$
        String connectionClassName = props.getProperty("ConnectionClass");     //$NON-NLS-1$
        String cacheStatsLogIntervalString = props.getProperty("CacheStatsLogInterval"); //$NON-NLS-1$
        
        //Some basic checks
        if (translatorClassName == null || translatorClassName.trim().length() == 0) {
            throw new InvalidConnectorConfigurationException("ERR.018.003.0033",TextManager.INSTANCE.getText("ERR.018.003.0033", serviceName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (connectionClassName == null || connectionClassName.trim().length() == 0) {
            throw new InvalidConnectorConfigurationException("ERR.018.003.0034", TextManager.INSTANCE.getText("ERR.018.003.0034", serviceName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        // A missing interval leaves the default, which turns statistics logging off.
        if (cacheStatsLogIntervalString != null) {
        	try {
        		cacheStatsLogInterval = Integer.parseInt(cacheStatsLogIntervalString);
        	}
        	catch (NumberFormatException e) {
        		throw new InvalidConnectorConfigurationException("ERR.018.003.0035", TextManager.INSTANCE.getText("ERR.018.003.0035", cacheStatsLogIntervalString) ); //$NON-NLS-1$ //$NON-NLS-2$
        	}
        }
        
        //Load the Connector Translator class that has the logic for dealing with a specific SQL Query dialect. 
        ConnectorTranslator translator = null;
        try {
            // Catching Throwable also covers a missing class, a failed constructor and a class
            // that is not a ConnectorTranslator; each is reported as a configuration error naming
            // the class.
            translator = (ConnectorTranslator) loadClass(translatorClassName).newInstance();
        } catch (Throwable e) {
            throw new InvalidConnectorConfigurationException(e, "ERR.018.003.0036", TextManager.INSTANCE.getText("ERR.018.003.0036", translatorClassName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        //Set the properties for the translator
        translator.setProperties(getProperties());
        //Keep the translator
        setConnectorTranslator(translator);
        
        //Load the Connection to the underlying source
        ConnectorConnection conn = null;
        try {
            conn = (ConnectorConnection) loadClass(connectionClassName).newInstance();
        } catch (Throwable e) {
            throw new InvalidConnectorConfigurationException(e, "ERR.018.003.0037", TextManager.INSTANCE.getText("ERR.018.003.0037", connectionClassName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        ConnectorLogManager.logDetail(null, getProcessorID(), new Object[] {"Using Connection Class ", connectionClassName, "to establish a connection with the data source."}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        //Establish the connection
        conn.establishConnection(props);        
        
        //Keep the connection
        setConnectorConnection(conn);
    }
    
    /** 
     * Obtains an instance of <code>java.lang.Class</code> for the argument
     * fully qualfied class name.
     * @param className the fully qualified name of the class to load
     * @return java.lang.Class
     * @throws ClassNotFoundException 
     */
    public static final Class loadClass(String className) throws ClassNotFoundException {
		// Classes are loaded through ExtensionSourceManager; its component failure is rethrown as
		// ClassNotFoundException carrying its message.
		try {
			return ExtensionSourceManager.forName(className);
		} catch (BrabeLiaComponentException e) {
			throw new ClassNotFoundException(TextManager.INSTANCE.getText("ERR.018.003.0038", className, e.getMessage())); //$NON-NLS-1$
		}
    } 
    
    final void setCache(ObjectCache cache) {
        this.cache = cache;
    }
    
    /**
     * Statistics are logged once every interval plus one lookups. For example, an interval of 10
     * logs on the 11th lookup and then the counter restarts at 0.
     */
    private void logCacheStats() {
    	cacheStatsLogCounter++;
    	if (cacheStatsLogCounter > cacheStatsLogInterval) {
    		ObjectCacheStatistics stats = this.cache.getStatistics();
			if (stats != null) {
				I18nConnectorLogManager.logInfo(null, getProcessorID(), "MSG.018.003.0003", new Object[] {stats}); //$NON-NLS-1$
			}
    		cacheStatsLogCounter = 0;
    	}
    }
    
    protected final ObjectCache getCache() {
        return this.cache;
    }
    
    /**
     * Sends the cached results for the request, if there are any.
     * @return whether a cached result was sent
     */
    final boolean checkCache(AtomicQueryRequest request) {
        // With no cache set, every request goes to the source.
        if(this.cache == null) {
            return false;
        }
        Object result = this.cache.find(request.getCommand());
        QueryResults queryResults = null;
    	// Lookups are counted for hits and misses alike.
    	if (cacheStatsLogInterval > 0) {
        	logCacheStats();
    	}
        if(result == null) {
            return false;
        } 
        queryResults = (QueryResults) result;
        //Build a Response.
        Response response = new Response(request, queryResults);
        response.setCursorName(request.getTupleSourceID().getStringID());
        int recordCount = queryResults.getRecordCount();
        response.setFinalRow(recordCount - 1);
        //Send the response
        request.getResponseHandler().sendResponse(response);
        
        //Clean up from the processor map
        cleanupProcessorMap(request);
        
        return true;
    }
    
    final void setProcessorPool(ConnectorProcessorPool processorPool) {
        this.processorPool = processorPool;
    }
    
    final void setProcessorID(ProcessorID id) {
        this.processorID = id;
    }
    
    final void setSupportsCursorBatching(boolean supportsCursorBatching) {
        this.supportsCursorBatching = supportsCursorBatching;
    }

    protected final boolean supportsCursorBatching() {
        return this.supportsCursorBatching;
    }

    final void setMaxResultRows(int maxResultRows) {
        this.maxResultRows = maxResultRows;
    }

    protected final int getMaxResultRows() {
        return this.maxResultRows;
    }    
    
    protected final ConnectorProcessorPool getProcessorPool() {        
        return processorPool;
    }

    final void setBufferManager(BufferManager bufferManager) {
        this.bufferManager = bufferManager;
    }

    protected final BufferManager getBufferManager() {        
        return bufferManager;
    }
    
    protected final Properties getProperties() {
        return this.props;
    }
    
    final String getServiceName() {
        return this.serviceName;
    }
    
    /**
     * Deliver a message from the connector instance to the client.
     */
    final void deliverMessage(AtomicQueryRequest aqr, Object msg) {
        // Get the response handler for this command and deliver the message
        try {
            ResponseHandler handler = aqr.getResponseHandler();
            // A null message is ignored, list entries that are not Message are skipped, and any
            // other type is dropped.
            if (msg != null) {
                if (msg instanceof Message) {
                    handler.sendMessage((Message)msg, aqr.getRequestID());
                } else if (msg instanceof List) {
                    List msgList = (List)msg;
                    for (Iterator i = msgList.iterator(); i.hasNext();) {
                        Object message = i.next();
                        if (message instanceof Message) {
                            handler.sendMessage((Message)message, aqr.getRequestID());
                        }
                    }
                }
            }
        } catch (Throwable err) {
            // Send failures are logged and swallowed, so message delivery never fails the request
            // being processed.
            I18nConnectorLogManager.logError(aqr.getRequestID(), getProcessorID(), "ERR.018.003.0039");     //$NON-NLS-1$
        }
    }

    /**
     * Cleanup map from the request ID to the processor. This cleanup should only happen
     * if the extract type is not a subscription, since the cursor state needs
     * to be maintained in this type of extract. 
     */
    protected final void cleanupProcessorMap(AtomicQueryRequest aqr) {
        if(!aqr.isSubscription()) {
            if(getProcessorPool() != null ) {
                getProcessorPool().removeReverseMapping(aqr.getRequestID(), aqr.getPlanNodeID());
            }
        }
    }
    
    public final long getID() {
        return this.processorID.getID();
    }
    
    public final ProcessorID getProcessorID() {
        return this.processorID;
    }
    
    /**
     * Returns null here; the worker passes this value to resumeTransaction for transactional
     * cursor requests.
     */
    public String getTxnID() {
    	return null;
    }
    
    /**
     * Two processors are equal when their processor IDs are equal.
     */
    public final boolean equals(Object o) {
        ProcessorID pID2 = ((ConnectorProcessor)o).getProcessorID();
        return this.processorID.equals(pID2);
    }
    
    /* Static methods and supporting fields */
    
    public static ExceptionHandler getExceptionHandler() {
        if ( exceptionHandler == null ) {
            exceptionHandler =  new ConnectorExceptionHandler();    
        }
        return exceptionHandler;
    }
    
}
