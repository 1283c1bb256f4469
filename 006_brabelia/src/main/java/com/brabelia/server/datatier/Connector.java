package com.brabelia.server.datatier;

import com.brabelia.common.cache.ObjectCache;
import com.brabelia.common.cache.ObjectCacheException;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueSuspendedException;
import com.brabelia.common.queue.WorkerPool;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.metadata.runtime.api.VirtualDatabaseLoader;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.platform.service.controller.AbstractService;
import com.brabelia.query.optimizer.capabilities.BasicSourceCapabilities;
import com.brabelia.query.optimizer.capabilities.SourceCapabilities;
import com.brabelia.server.datatier.exceptions.ConnectorException;
import com.brabelia.server.datatier.util.ConnectorLogManager;
import com.brabelia.server.datatier.util.I18nConnectorLogManager;
import com.brabelia.server.query.dx.AtomicQueryRequest;
import com.brabelia.server.util.ProfilerUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

/**
 * This class represent the BrabeLia Connector component that connects to
 * external sources to extract data.
 */
public class Connector extends AbstractService implements ConnectorInterface {

    // queue that used to receive work from other components
    private static final String REQUEST_QUEUE_NAME = "ConnectorRequest";

    /** factory for the workers that handle requests sent to the connector. */
    private ConnectorConnectionWorkerFactory connWorkerFactory;

    /** Collection of workers */
    private WorkerPool connWorkerPool;
    
    /** pool of connector processors */
    private ConnectorProcessorPool processorPool;

    private ConnectorID id;
    private boolean killed = false;
    private boolean supportsCursorBatching = true;
    private String runtimeLoaderClass = null;
    private Properties connectorProps = null;
    
    private SourceCapabilities capabilities;

    public Connector() throws RemoteException {
    }
    
 	/**
 	 * Register a request with the connector. The exception returned is
 	 * to be for wrapping exceptions that result from remoting even though
 	 * these exceptions are really runtime exceptions. <BR>
 	 * 
 	 * -- Signature cloned in ConnectorInterface
 	 * 
 	 * @param request request that describes the work to be done.
 	 * @throws QueueSuspendedException when queue it suspended when registering request.
 	 * @throws ServiceStateException when service is not open when request is registered
 	 * @throws RemoteException to wrap any runtime exceptions.
 	 */
     public void registerRequest( AtomicQueryRequest request )
         throws QueueSuspendedException, ServiceStateException, RemoteException {
 							
 		// The profiler point is recorded before the state check, so requests rejected by
 		// checkState are still recorded.
 		ProfilerUtil.recordPoint("CN_R", request);
 		
 		ConnectorLogManager.logDetail(request.getRequestID(), request.getProcessorID(), new Object[]{"Register request for command:", request.getCommand()}); //$NON-NLS-1$
 		
 		// This must stay before addWork: a request is only queued while the service is open, and
 		// otherwise ServiceStateException reaches the caller.
 		checkState();
 		
		ProfilerUtil.recordPoint("CN_ENQ", request);
        connWorkerPool.addWork(request);
    }

 	/**
 	 * Return the ConnectorID for this connector. This method throws an exception
 	 * not to denote an error but to disallow the connector id from being retrieved
 	 * until the service is opened. <BR>
 	 * -- Signature cloned in ConnectorInterface
 	 * 
 	 * @throws ServiceStateException when service is not open when request is registered
 	 * @throws RemoteException to wrap any runtime exceptions.
 	 */
    public ConnectorID getConnectorID() throws ServiceStateException, RemoteException{
    	// The id is set in initService, and checkState keeps it from being read before the service
    	// is open.
    	checkState();
        return this.id;
    }    

    /**
     * initialize the service components with the properties.
     * @param props properties to use when initializing.
     */
    protected void initService( Properties props ) throws ServiceException {

        // Null properties are rejected before any field is set, so a failed call leaves no partial
        // configuration.
        if (props == null) {
            throw new ServiceException("ERR.018.003.0007", TextManager.INSTANCE.getText("ERR.018.003.0007")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        this.connectorProps = props;

        // Determine whether connector supports cursor batching (it is "false" 
        // by default if not specified).
        String cursorBatchString = props.getProperty("SupportsCursorBatch"); //$NON-NLS-1$

        // Only the value "true" in any letter case turns batching on. A missing, blank or other
        // value turns it off.
        if (cursorBatchString == null) {
            this.supportsCursorBatching = false;
        } else if (cursorBatchString.toUpperCase().equals("TRUE")){ //$NON-NLS-1$
            this.supportsCursorBatching = true;
        } else {
            this.supportsCursorBatching = false;
        }
        
        String maxResultRowsString = props.getProperty("MaxResultRows"); //$NON-NLS-1$
        // -1 is passed to the pool when MaxResultRows is missing or blank. The emptiness test
        // trims but the parse does not, so a value like " 10" is rejected.
        int maxResultRows = -1;
        if (maxResultRowsString != null && maxResultRowsString.trim().length() > 0) {
            try {
                maxResultRows = Integer.parseInt(maxResultRowsString);
            } catch (NumberFormatException e) {
                throw new ServiceException(e, "ERR.018.003.0008", TextManager.INSTANCE.getText("ERR.018.003.0008", maxResultRowsString)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        
        this.runtimeLoaderClass = props.getProperty("RuntimeMetadataLoader"); //$NON-NLS-1$

        // Both thread settings are checked here only for presence. They are parsed after the
        // processor pool is built and primed, so a non-numeric value fails startup later.
        String maxThreadsString = props.getProperty("ConnectorMaxThreads"); //$NON-NLS-1$
        String threadTTLString = props.getProperty("ConnectorThreadTTL"); //$NON-NLS-1$
        if (maxThreadsString == null || maxThreadsString.trim().length() == 0) {
        	throw new ServiceException("ERR.018.003.0009", TextManager.INSTANCE.getText("ERR.018.003.0009", getServiceName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
        if (threadTTLString == null || threadTTLString.trim().length() == 0) {
        	throw new ServiceException("ERR.018.003.0010", TextManager.INSTANCE.getText("ERR.018.003.0010", getServiceName())); //$NON-NLS-1$ //$NON-NLS-2$
		}

		this.id = new ConnectorID(getID());
		I18nConnectorLogManager.logInfo(null, null, "MSG.018.003.0001", new Object[]{getServiceName(), this.id}); //$NON-NLS-1$

		// Create connector processor pool
        try{
	        this.processorPool = new ConnectorProcessorPool();
        } catch (ConnectorException e) {
            throw new ServiceException(e, "ERR.018.003.0011", TextManager.INSTANCE.getText("ERR.018.003.0011")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        // The pool is fully configured before the priming call below, so the first processor is
        // built with these settings.
        this.processorPool.setProperties(props);
        this.processorPool.setBufferManager(getBufferManager());
        
        // set up Connector instances determine with cursorBatching can be supported
        this.processorPool.setSupportsCursorBatching(this.supportsCursorBatching);

        // set up Connection instances determine with maxResultRows are retrieved during execute
        this.processorPool.setMaxResultRows(maxResultRows);
        
        // Make object cache to be used by processors in the pool
        ObjectCache cache = initCache(props, getServiceName());
        // The cache is null when no CachePolicyFactory is set or when cache creation failed.
        // initCache reads supportsCursorBatching, so that flag must be parsed first.
        this.processorPool.setCache(cache);
        
        String maxProcessorIdleString = props.getProperty("MaxProcessorIdleTime"); //$NON-NLS-1$
        String cleanupIntervalString = props.getProperty("ProcessorPoolCleanupInterval"); //$NON-NLS-1$
        // A value of zero or less is ignored, and the pool is left with whatever idle time it
        // already has.
        if (maxProcessorIdleString != null && maxProcessorIdleString.trim().length() > 0){
        	int maxProcessorIdle;
			try {
				maxProcessorIdle = Integer.parseInt(maxProcessorIdleString);
			} catch (NumberFormatException e) {
				throw new ServiceException(e, "ERR.018.003.0012", TextManager.INSTANCE.getText("ERR.018.003.0012", maxProcessorIdleString)); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (maxProcessorIdle > 0) {				
        		this.processorPool.setMaxIdleTime(maxProcessorIdle);
        	} 
        }
        if (cleanupIntervalString != null && cleanupIntervalString.trim().length() > 0){        
        	int cleanupInterval;
			try {
				cleanupInterval = Integer.parseInt(cleanupIntervalString);
			} catch (NumberFormatException e) {
				throw new ServiceException(e, "ERR.018.003.0013", TextManager.INSTANCE.getText("ERR.018.003.0013", cleanupIntervalString)); //$NON-NLS-1$ //$NON-NLS-2$
			} 
			// The cleaner thread starts only for a positive interval. Without it, no idle cleanup
			// runs here.
			if (cleanupInterval > 0) {
        		this.processorPool.setCleanupInterval(cleanupInterval);
        		this.processorPool.startCleanerThread();
        	} 
        }
        
        // The factory gets the same id, pool and batching flag as the connector, so workers and
        // the pool agree on them.
        this.connWorkerFactory =
            new ConnectorConnectionWorkerFactory(this.id, this.processorPool, getBufferManager(), this.supportsCursorBatching);
       
        // Prime ConnectorProcessorPool by creating one instance 
        try {
        	// Priming checks out one processor and releases it. Any failure to build a processor
        	// then fails startup instead of the first request.
        	ConnectorProcessor cp = this.processorPool.getProcessor();    		
        	this.processorPool.releaseProcessor(cp.getProcessorID());
        } catch (Exception e) {
        	throw new ServiceException(e, "ERR.018.003.0014", TextManager.INSTANCE.getText("ERR.018.003.0014", getServiceName())); //$NON-NLS-1$ //$NON-NLS-2$
        }
       	int maxThreads;
    	try {
			maxThreads = Integer.parseInt(maxThreadsString);
		} catch (NumberFormatException e) {
			throw new ServiceException(e, "ERR.018.003.0015", TextManager.INSTANCE.getText("ERR.018.003.0015", maxThreadsString)); //$NON-NLS-1$ //$NON-NLS-2$
		}
    	int threadTTL;
		try {
			threadTTL = Integer.parseInt(threadTTLString);
		} catch (NumberFormatException e) {
			throw new ServiceException(e, "ERR.018.003.0016", TextManager.INSTANCE.getText("ERR.018.003.0016", threadTTLString)); //$NON-NLS-1$ //$NON-NLS-2$
		}

        // The worker pool is created last, so it stays null when any earlier step throws.
        // closeService, killService and the statistics methods check for that.
        this.connWorkerPool = new WorkerPool(getServiceName(), this.connWorkerFactory, maxThreads, threadTTL);
    }


    /**
     * Suspend work being done.
     */
    protected void closeService() throws Exception {
        // Null when initService failed before the worker pool was created.
        if (this.connWorkerPool != null) {
            this.connWorkerPool.suspend();
        }
    }

    /**
     * Wait until there is no more work.
     */
    protected void waitForServiceToClear() throws Exception {
        // wait at most 60 seconds, checking every other second.
        int ttl = 60000;

        // The loop stops when killed, when no processors are in use and no work is queued, or
        // when time is used up. 60000 / 2000 allows at most 30 passes, about 60 seconds.
        while( !this.killed
            && ( ( this.processorPool.getUsedCount() > 0 )
            || this.connWorkerPool.hasWork() )
            && ( ttl > 0 ) ) {

            try {
            
                I18nLogManager.logError("SERVICE", "MSG.018.003.0002", new Object[]{getInstanceName().toString()}); //$NON-NLS-1$ //$NON-NLS-2$
                Thread.sleep( 2000 );
            } catch ( InterruptedException ie ) { }
            // The countdown also runs after an interrupted sleep, so an interrupt cannot make the
            // loop run forever.
            ttl -= 2000;
        }
    }

    /**
     * Stop all work.
     */
    protected void killService() {
        // The flag is set first so a concurrent waitForServiceToClear ends on its next check.
        this.killed = true;

        if ( this.connWorkerPool != null ) {
        	this.connWorkerPool.shutdown();
        }

        if ( this.processorPool != null )
        	this.processorPool.emptyPool();
        
        // References must be set to null so that if the 
        // service is re-opened, we don't try to get from check out a processor connection from 
        // an old pool instance. 
        this.connWorkerFactory = null;
        this.connWorkerPool = null;
        this.processorPool = null;
}

    /**
     * log the exception stating the context of the error.
     * This is the default implemention, the connector can
     * override it to do more sophisticated logging of exceptions.
     */
    protected void logException( Throwable exception ) {
        // All logging of exceptions goes through the processor's shared exception handler.
        ConnectorProcessor.getExceptionHandler().handle(exception);
    }
    
    public Collection getQueueStatistics() {
    	// Null, not an empty list, when the worker pool does not exist: before init, after a
    	// failed init, or after kill.
    	if (this.connWorkerPool == null) {
    		return null;
    	}
    	
		// The list holds exactly one entry, the request queue's statistics.
		Collection statList = new ArrayList(1);
		statList.add(this.connWorkerPool.getStats());
		return statList;
	}

    public WorkerPoolStats getQueueStatistics(String name) {
    	// The name is matched without regard to case. Any other name, or a missing pool, gives
    	// null.
    	if (name.equalsIgnoreCase(REQUEST_QUEUE_NAME)) {	
	    	if (this.connWorkerPool != null) 
	    		return this.connWorkerPool.getStats();
    	}
    	return null;
	}	
    
    public VirtualDatabaseLoader getMetadataLoader(SessionToken session) throws VirtualDatabaseException, RemoteException{

        // Null means no runtime metadata loader is configured.
        if (this.runtimeLoaderClass == null) {
            return null;
        }

        VirtualDatabaseLoader metadataLoader = null;

        try {
            // A new loader is built on every call, so the class needs a public no-argument
            // constructor. Any failure is wrapped as VirtualDatabaseException.
            Class loaderClass = Class.forName(this.runtimeLoaderClass);
            metadataLoader = (VirtualDatabaseLoader)loaderClass.newInstance();
        } catch ( Exception e ) {
            throw new VirtualDatabaseException(e, "ERR.018.003.0017", TextManager.INSTANCE.getText("ERR.018.003.0017", this.runtimeLoaderClass)); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // The loader gets the whole connector property set, not only loader-specific keys.
        metadataLoader.initLoader(session, this.connectorProps);

        return metadataLoader;
    }

    public SourceCapabilities getCapabilities() {
        // A result is cached only when a class is configured. For "none", empty or missing, null
        // is returned and the property is read again on the next call.
        if(this.capabilities == null) {
            // Load our capabilities class, if any
            String capabilitiesClass = this.connectorProps.getProperty("CapabilitiesClass"); //$NON-NLS-1$
            if(capabilitiesClass == null || capabilitiesClass.equalsIgnoreCase("none") || capabilitiesClass.length() == 0) { //$NON-NLS-1$
                ConnectorLogManager.logInfo(null, null, new Object[]{"Loaded capabilities class: none"});  //$NON-NLS-1$
                return null;
            }

            SourceCapabilities caps = null;
            try {
                // Load and instantiation failures are only logged. caps then stays null, and
                // execution still reaches the wrapping below.
                caps = (SourceCapabilities)ConnectorProcessor.loadClass(capabilitiesClass).newInstance();
                ConnectorLogManager.logInfo(null, null, new Object[]{"Loaded capabilities class:", capabilitiesClass}); //$NON-NLS-1$
            } catch(InstantiationException e) {
                I18nLogManager.logError("CONNECTOR", "MSG.018.003.0004", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            } catch(IllegalAccessException e) {
                I18nLogManager.logError("CONNECTOR", "MSG.018.003.0004", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            } catch(ClassNotFoundException e) {
                I18nLogManager.logError("CONNECTOR", "MSG.018.003.0004", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // The wrapper is cached even when caps is null, so a failed load is not retried on
            // later calls.
            this.capabilities = new BasicSourceCapabilities(caps);
        }
        return this.capabilities;
    }

    /**
     * Builds the processors' object cache. Returns null when no CachePolicyFactory is set or when
     * creation fails. Throws when caching is combined with cursor batching.
     */
    private ObjectCache initCache(Properties props, String serviceName) throws ServiceException {
        // Get all the cache properties out of the input properties
        String cachePolicyFactory = props.getProperty("CachePolicyFactory"); //$NON-NLS-1$
        String cacheResourceRecaptureMode = props.getProperty("CacheResourceRecaptureMode"); //$NON-NLS-1$
        String cacheMaximumCapacity = props.getProperty("CacheMaximumCapacity"); //$NON-NLS-1$
        String cacheMaximumCost = props.getProperty("CacheMaximumCost"); //$NON-NLS-1$
        String cacheMaximumAge = props.getProperty("CacheMaximumAge"); //$NON-NLS-1$
        String cacheResourceRecaptureFraction = props.getProperty("CacheResourceRecaptureFraction"); //$NON-NLS-1$
        String cacheResourceRecaptureInterval = props.getProperty("CacheResourceRecaptureInterval"); //$NON-NLS-1$
        String cacheResourceRecaptureIntervalRate = props.getProperty("CacheResourceRecaptureIntervalRate"); //$NON-NLS-1$
        String cacheResourceRecaptureIntervalCeiling = props.getProperty("CacheResourceRecaptureIntervalCeiling"); //$NON-NLS-1$
        String cacheResourceRecaptureIntervalIncrement = props.getProperty("CacheResourceRecaptureIntervalIncrement"); //$NON-NLS-1$
        String cacheResourceRecaptureIntervalDecrement = props.getProperty("CacheResourceRecaptureIntervalDecrement"); //$NON-NLS-1$
        String cacheHelper = props.getProperty("CacheHelper"); //$NON-NLS-1$
        String cacheCostCalculatorClass = props.getProperty("CacheCostCalculatorClass"); //$NON-NLS-1$

        // No policy factory means no caching. The other cache properties are then ignored.
        if (cachePolicyFactory == null || cachePolicyFactory.length() <= 0) {
            return null;
        }

        // Caching cannot be combined with cursor batching; if both are configured, this is an error.
        if (this.supportsCursorBatching) {
            throw new ServiceException("ERR.018.003.0018", TextManager.INSTANCE.getText("ERR.018.003.0018")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // populate properties pulling out the string values from each cache property
        Properties cacheProps = new Properties();
        cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.PolicyFactory", cachePolicyFactory); //$NON-NLS-1$
        // This key is set without a null check. Properties rejects null values, so
        // CacheResourceRecaptureMode must be present whenever CachePolicyFactory is.
        cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.ResourceRecaptureMode", cacheResourceRecaptureMode); //$NON-NLS-1$
        // Each optional key below is copied only when non-empty. Missing ones are left unset in
        // cacheProps.
        if (cacheMaximumCapacity != null && cacheMaximumCapacity.length() > 0) {
            cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.MaximumCapacity", cacheMaximumCapacity); //$NON-NLS-1$
        }
        if (cacheMaximumCost != null && cacheMaximumCost.length() > 0) {
            cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.MaximumCost", cacheMaximumCost); //$NON-NLS-1$
        }
        if (cacheMaximumAge != null && cacheMaximumAge.length() > 0) {
            cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.MaximumAge", cacheMaximumAge); //$NON-NLS-1$
        }
        if (cacheResourceRecaptureFraction != null && cacheResourceRecaptureFraction.length() > 0) {
            cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.ResourceRecaptureFraction", cacheResourceRecaptureFraction); //$NON-NLS-1$
        }
        if (cacheResourceRecaptureInterval != null && cacheResourceRecaptureInterval.length() > 0) {
            cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.ResourceRecaptureInterval", cacheResourceRecaptureInterval); //$NON-NLS-1$
        }
        if (cacheResourceRecaptureIntervalRate != null && cacheResourceRecaptureIntervalRate.length() > 0) {
            cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.ResourceRecaptureIntervalRate", cacheResourceRecaptureIntervalRate); //$NON-NLS-1$
        }
        if (cacheResourceRecaptureIntervalCeiling != null && cacheResourceRecaptureIntervalCeiling.length() > 0) {
            cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.ResourceRecaptureIntervalCeiling", cacheResourceRecaptureIntervalCeiling); //$NON-NLS-1$
        }
        if (cacheResourceRecaptureIntervalIncrement != null && cacheResourceRecaptureIntervalIncrement.length() > 0) {
            cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.ResourceRecaptureIntervalIncrement", cacheResourceRecaptureIntervalIncrement); //$NON-NLS-1$
        }
        if (cacheResourceRecaptureIntervalDecrement != null && cacheResourceRecaptureIntervalDecrement.length() > 0) {
            cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.ResourceRecaptureIntervalDecrement", cacheResourceRecaptureIntervalDecrement); //$NON-NLS-1$
        }
        if (cacheHelper != null && cacheHelper.length() > 0) {
            cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.CacheHelper", cacheHelper); //$NON-NLS-1$
        }
        if (cacheCostCalculatorClass != null && cacheCostCalculatorClass.length() > 0) {
            cacheProps.setProperty("com.brabelia.common.cache.ObjectCache.CostCalculatorClass", cacheCostCalculatorClass); //$NON-NLS-1$
        }

        // create the cache instance
        try {
            // A creation failure is logged and null is returned, so startup continues without a
            // cache.
            return new ObjectCache(cacheProps);
        } catch (ObjectCacheException oce) {
        	oce.printStackTrace();
        	I18nConnectorLogManager.logError(null, null, "ERR.018.003.0019", oce, new Object[]{serviceName, cachePolicyFactory}); //$NON-NLS-1$
        }

        return null;
    }

}
