package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.core.thread.execution.Executor;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.core.job.JobThreadSupport;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.ConfigHandlerCallback;
import com.sap.engine.messaging.runtime.MSWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps one executor per configured pool name and rebuilds the message collector pool when its
 * size property changes.
 */
public class SAPJ2EEThreadPoolManager implements ConfigHandlerCallback {
	/* Version Id for this class. */
	private static final String VERSION_ID =  "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/SAPJ2EEThreadPoolManager.java#1 $";
	
	/* Creates trace location for this class. */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/* Map of available thread pools */
	private Map<String, Executor> threadPools = null;

	/* Threadpool configuration */
	private Map<String, ThreadPoolConfiguration> threadPoolConfigurations = null;

	/* Reference to Thread System */
	private ThreadSystem engineThreadSystem = null;
	
	/**
	 * Creates a new SAPJ2EEThreadPoolManager. Gets the ThreadSystem reference from the
	 * given ApplicationServiceContext.
	 * 
	 * @param applicationServiceContext
	 * 			The ApplicationServiceContext
	 */
	public SAPJ2EEThreadPoolManager(ApplicationServiceContext applicationServiceContext) throws MessagingException {
		super();
		final String SIGNATURE = "SAPJ2EEThreadPoolManager(ApplicationServiceContext)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, applicationServiceContext);
		}
		
		// Without the engine thread system no pool can be created, so construction fails early.
		this.engineThreadSystem = applicationServiceContext.getCoreContext().getThreadSystem();
		if (this.engineThreadSystem == null) {
			throw new MessagingException("Thread System unaccessible!");
		}
		
		threadPoolConfigurations = new HashMap<String, ThreadPoolConfiguration>();
		threadPools = new HashMap<String, Executor>();
		// Pools have to exist before the callback is registered, because a property change
		// replaces the pool that is already there.
		initThreadPools();
		
		// register message collector thread pool configuration for changes
		// in case of changes it has to be informed to correctly handle the content of the queue
		String relevantProperties[] = new String[] {
				"system.msgcollector.poolSize"
		};
		// Only the message collector pool size is watched; other properties never trigger a
		// rebuild.
		ConfigHandler.registerConfigCallback(this, relevantProperties);
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Initialize Process Pool with available Thread Pools
	 */
	private void initThreadPools() {
		final String SIGNATURE = "initThreadPools()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}
		
		List<ThreadPoolConfiguration> threadPoolConfigs = getThreadPoolConfigurations();
		
		// Every configuration is recorded, but an executor is created only for active ones, so an
		// inactive pool name is known yet fails in startPooledThread.
		for (ThreadPoolConfiguration threadPoolConfiguration : threadPoolConfigs) {
			// Add to TPC map
			this.threadPoolConfigurations.put(threadPoolConfiguration.getThreadPoolName(), threadPoolConfiguration);
			
			if (threadPoolConfiguration.isActive()) {
				synchronized (this.threadPools) {
					this.threadPools.put(threadPoolConfiguration.getThreadPoolName(), initializeThreadPool(threadPoolConfiguration));
				}	
			}
			
			if (TRACE.beLogged(300)) {
				TRACE.infoT(SIGNATURE, "ThreadPool {0} successfully initialized with maxThreads={1}, active={2}",
						threadPoolConfiguration.getThreadPoolName(), threadPoolConfiguration.getThreadPoolSize(), threadPoolConfiguration.isActive());
			}
		}
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Initialize single thread pool.
	 * Creates and registers bulk executor at {@link ThreadSystem}.
	 * @param config		
	 * 		Configuration of the thread pool.			
	 * @return Instance of {@link Executor}.
	 */
	private Executor initializeThreadPool(ThreadPoolConfiguration config) {
		final String SIGNATURE = "initializeThreadPool(ThreadPoolConfiguration)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, config);
		}		
		
		/* Create and register Bulk Executor */
		Executor exec = this.engineThreadSystem.createExecutor(config.getThreadPoolName(), config.getThreadPoolSize(), config.getThreadPoolSize());
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, exec);
		}
		return exec;
	}
	
	/**
	 * Starts a Pooled thread with the given Runnable. The Pooled Thread Manager 
	 * manages the thread.
	 * 
	 * @param poolName 
	 * 		The pool name to start the pooled thread on
	 * @param msworkInstance 
	 * 		MSWork instance for thread to execute
	 */
	public void startPooledThread(String poolName, MSWork msworkInstance) throws MessagingException {
		final String SIGNATURE = "startPooledThread(String poolName, MSWork)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, poolName, msworkInstance);
		}
		Executor pool = null;
		// Lookup and submit share the lock with the rebuild, so work cannot reach a pool that is
		// being destroyed.
		synchronized (this.threadPools) {
			pool = this.threadPools.get(poolName);
			if (pool == null) {
				// An unknown or inactive pool name fails right away and nothing is queued.
				throw new MessagingException("No thread pool for name " + poolName + " known");
			}
			pool.executeMonitored(msworkInstance, msworkInstance.getWorkName(), poolName);

			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Work {0} successfully submitted to thread pool {1}", msworkInstance.getWorkName(), poolName);
			}
		}
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Destroys threadPool
	 * @param pool	
	 * 		Destroys the injected thread pool.
	 */
	private void destroyThreadPool(Executor pool) {
		final String SIGNATURE = "destroyThreadPool(Executor)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, pool);
		}
		
		this.engineThreadSystem.destroyExecutor(pool);
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Shuts the pool down, destroying all threads in the pool.
	 */
	public void shutdown() {
		final String SIGNATURE = "shutdown()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}
		
		synchronized (this.threadPools) {
			Iterator<Executor> poolIterator = this.threadPools.values().iterator();
			while (poolIterator.hasNext()) {
				Executor pool = poolIterator.next();
				destroyThreadPool(pool);
				
				// Removing through the iterator avoids a concurrent modification while the map is
				// emptied.
				poolIterator.remove();
				
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "ThreadPool {0} successfully destroyed and removed from thread pool list", pool.getName());
				}
			}
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Returns a list of available thread pool configurations for the pool manager.
	 * 
	 * @return configuration list per thread pool
	 */
	private List<ThreadPoolConfiguration> getThreadPoolConfigurations() {
		List<ThreadPoolConfiguration> threadPoolConfigurations = new ArrayList<ThreadPoolConfiguration>();
		threadPoolConfigurations.add(this.getMessageCollectorThreadPoolConfiguration());
		threadPoolConfigurations.add(new ThreadPoolConfiguration(JobThreadSupport.MS_BCKGR_JOB_THREAD_POOL_NAME, 5, true));
		return threadPoolConfigurations;
	}

	/**
	 * Returns the thread pool configuration for the message collector as specified
	 * externaly.
	 * 
	 * @return threadpool configuration for the message collector.
	 */
	private ThreadPoolConfiguration getMessageCollectorThreadPoolConfiguration() {
		// The pool size comes from the property and falls back to 5 threads when it is not set.
		int poolSize = ConfigHandler.getPropertyAsInteger("system.msgcollector.poolSize", 5);
		// The name must match the key used by callers of startPooledThread and by the rebuild
		// lookup.
		return new ThreadPoolConfiguration("BULK_EXECUTOR", poolSize, true);
	}
	
	/**
	 * Is called when the value for one of the registered properties
	 * is changed
	 * @param propName	
	 * 		Name of the property having changed
	 */
	public void propertyChanged(String propName) {
		final String SIGNATURE = "propertyChanged(String propName)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, propName);
		}
		
		// The name is compared without regard to case, so any casing of the property triggers the
		// rebuild.
		if ("system.msgcollector.poolSize".equalsIgnoreCase(propName)) {
			handleMessageCollectorConfigurationChangeEvent();
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Handles an configuration change event only for the message collector thread
	 * pool.
	 * In case of a change in the configuration the old thread pool is destroyed and
	 * the open tasks are resubmitted to the new thread pool.
	 */
	private void handleMessageCollectorConfigurationChangeEvent() {
		final String SIGNATURE="handleMessageCollectorConfigurationChangeEvent()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}
		// Update Thread Pool Configuration with new properties
		ThreadPoolConfiguration newConfig = getMessageCollectorThreadPoolConfiguration();
		this.threadPoolConfigurations.put(newConfig.getThreadPoolName(), newConfig);
		if (TRACE.beLogged(100)) {
			TRACE.debugT(SIGNATURE, "Handling change of the size of the message collector thread pool");
		}
		
		synchronized (this.threadPools) {
			Executor oldPool = this.threadPools.get(newConfig.getThreadPoolName());
			List remainingTasks = null;
			
			if (oldPool != null) {
				// forceShutdown returns tasks not yet run so that they can be moved; it must run
				// before destroy, or they would be lost.
				remainingTasks = oldPool.forceShutdown();

				// Destroy old thread pool
				destroyThreadPool(oldPool);
				
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Old msg collector thread pool destroyed. There are {0} tasks left open and the new thread pool size is {1}",
							remainingTasks.size(), newConfig.getThreadPoolSize());
				}
			}	
			
			// The new pool is created inside the lock, so a submission sees either the old pool or
			// the new one, never a gap between them.
			Executor newPool = this.initializeThreadPool(newConfig);
			this.threadPools.put(newConfig.getThreadPoolName(), newPool);
			
			// Resubmit open tasks to the new thread pool
			if (remainingTasks != null && !remainingTasks.isEmpty()) {
				// Carried-over tasks are submitted as one monitored bulk under fixed names, not
				// under their original work names.
				newPool.executeMonitored(remainingTasks, "Executing Bulk", "BulkExecutor");
			}
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "New Thread pool for message collector was initialized and remaining open tasks were resubmitted");
			}
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}
}
