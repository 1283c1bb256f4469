package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MSWork;
import com.sap.engine.messaging.runtime.Resources;
import com.sap.jdsr.passport.EncodeDecode;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.shared.httpapi.HttpHandler;
import com.sap.jdsr.shared.xi.ConsumerHandler;
import com.sap.jdsr.util.ConvertHelper;
import com.sap.jdsr.writer.DsrIPassport;

import java.net.HttpURLConnection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** 
 * This class implements some specific behavior neeeded for the SAP J2EE 
 * Engine, simulates the container and allows using its functionalities in the same way from all Messaging System components. 
 * This class represents a reference helper class for the SAP J2EE Engine based container implementation.
 * For different containers, these interfaces can be implemented differently.
 */
public class SAPResources extends Resources {
	
	/**
	 * The version ID of this class.
	 */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/SAPResources.java#1 $";
	
	/**
	 * The trace instance to use.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Contains ApplicationServiceContext. It is used in some of the implementation methods
	 */
	private ApplicationServiceContext serviceContext;
	
	/**
	 * Reference to the <code>ThreadSystem</code> instance of the J2EE Engine's 
	 * Core Service. To be used for implementing the <code>startThread()</code> method.
	 */
	private ThreadSystem threadSystem;
	
	/**
	 * Indicates currently known state of the server.
	 */
	private ServerState serverState = ServerState.unknown;
	
	/**
	 * Guards reads and writes of the serverState field.
	 */
	private final Object serverStateLock = new Object();
	
	
	/**
	 * Determined when starting up and denotes the type of startup.
	 */
	private ServerMode serverMode;
	
	
	/**
	 * The <code>CountDownLatch</code> which is used to wait for the 
	 * environment to be up and ready.
	 */
	private CountDownLatch environmentReadyGate;
	
	
	/**
	 * The manager class for the server-side thread pooling feature.
	 */
	private SAPJ2EEThreadPoolManager threadPoolManager;
	
	/**
	 * Constructor.
	 * @param serviceContext reference to <code>ApplicationServiceContext</code>.
	 * Used for initialization purposes.
	 */
	protected SAPResources(ApplicationServiceContext serviceContext)  throws MessagingException {
		String SIGNATURE = "SAPResources(ApplicationServiceContext)";
		
		TRACE.entering(SIGNATURE, serviceContext);
		
		try {
			this.serviceContext = serviceContext;

		   // Read & cache the server mode
			this.serverMode = determineServerMode();

			// In any other mode no listener is registered, so serverState stays unknown and
			// getServerState never polls the cluster monitor.
			if (this.serverMode == ServerMode.normal) {
				
			   // register callback for Container-specific events
			   serviceContext.getServiceState().registerContainerEventListener(1, null, 
			        new SAPJ2EEContainerEventListener());
			}

			this.clusterController = new SAPJ2EEClusterController(serviceContext);
			this.securityContext = new SAPSecurityContext(serviceContext);

			this.threadSystem = serviceContext.getCoreContext().getThreadSystem();
			this.txManager = new SAPTransactionManager();
		}
		catch (Exception ex) {
			// Any failure during setup, including runtime exceptions from the engine context, is
			// wrapped in a MessagingException, so construction either fully succeeds or throws.
			TRACE.catching(SIGNATURE, ex);
			
			String fatal = "Failed to initialize the SAPResources. Reason: " + ex.getMessage();
			TRACE.fatalT(SIGNATURE, fatal);

			throw new MessagingException(fatal, ex);
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Allocates the necessary server artifacts.<br>
	 * Additionally a new <code>ThreadPoolManager</code> is
	 * created to handle pooled server resources.
	 */
	@Override
	public void allocate() throws Exception {
		
		// The pool manager must exist before super.allocate(), in case the base allocation already
		// starts pooled work. startPooledThread relies on this field being set.
		this.threadPoolManager = new SAPJ2EEThreadPoolManager(this.serviceContext);
		super.allocate();
	}
	
	
	/**
	 * This method is called when a component is being unregistered.
	 * It is used to properly dispose of any allocated resources.
	 */
	@Override
	public void deallocate() throws Exception {
		String SIGNATURE = "deallocate()";
		
		TRACE.entering(SIGNATURE);
		
		// Unregister any ClusterEventListener instances
		if (this.clusterController != null) {
			((SAPJ2EEClusterController) this.clusterController).unregisterEngineListeners();
		}
		else {
		   TRACE.infoT(SIGNATURE, "The SAPClusterController is not available. No need to unregister listeners.");
		}
		
		// threadPoolManager stays null when allocate() was never called, so shutdown is skipped.
		if (this.threadPoolManager != null) {
			this.threadPoolManager.shutdown();
		}
		
		// call super to deallocate all resources
		super.deallocate();
		
		TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Starts the given work in a new working thread. 
	 * Allocates the resources that are necessary to process this work.
	 * Relies on the availability of a ThreadSystem instance from the J2EE Engine.
	 * @param work the Work to start.
	 * @param appLevelWork set to <code>true</code> if work should not be
	 * treated as a system level thread.
	 * @throws MessagingException if the thread could not be started
	 */
	@Override
	protected void startThread(MSWork work, boolean appLevelWork) throws MessagingException {
		String SIGNATURE = "startWork(MSWork, boolean)";
		
		TRACE.entering(SIGNATURE, work, new Boolean(appLevelWork));
		
		String workName = "unknown";
		
		try {
		   workName = work.getWorkName();
		   
		   // Make sure the thread name carries the "MS" prefix
		   if ((workName != null)) {
		      if (!workName.startsWith("MS")) {
		         workName = "MS" + workName;
		      }
		   }
		   TRACE.debugT(SIGNATURE, "Starting MSWork {0} as " + (appLevelWork ? "Application" : "System") + "Level thread...", 
		         workName);
			// The last argument marks a system-level thread, so it is the inverse of appLevelWork.
			this.threadSystem.startThread(work, null, workName, !appLevelWork);
			
		   TRACE.debugT(SIGNATURE, "Started MSWork {0}.", workName);
		}
		catch (Exception e) {
		   TRACE.catching(SIGNATURE, e);
		   
		   // workName keeps the value "unknown" if getWorkName() itself threw.
		   String error = "Failed to start MSWork instance " + workName + ". Reason: " + e;
		   TRACE.errorT(SIGNATURE, error);
		   
		   MessagingException me =  new MessagingException(error, e);
		   me.setErrorCode("SAP_RESOURCES_ERROR");
		   
		   TRACE.throwing(SIGNATURE, me);
		   throw me;
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Returns the <code>ServiceContext</code> delegate.
	 */
	public ApplicationServiceContext getServiceContext() {
		String SIGNATURE = "getServiceContext()";
		
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, this.serviceContext);
		
		return this.serviceContext;
	}
	
	/**
	 * Returns the current DSR passport of the current thread as an array of bytes,
	 * or <code>null</code> if none is available.
	 */
	@Override
	public byte[] getDSRPassportBytes() {
		String SIGNATURE = "getDSRPassportBytes()";
		TRACE.entering(SIGNATURE);
		
		byte[] dsrPassportBytes = null;
		try {
			// Get the DsrIPassportProvider from the DSRRegistry
			DsrIPassportProvider provider = DsrRegistry.getDsrPassportProvider();
			if(provider != null)  {
				// get the current DsrIPassport instance
				final DsrIPassport pass = provider.getDSRPassport();
				if (pass == null) {
					TRACE.debugT(SIGNATURE, "No DSR passport set on current thread.");
				}
				else {
					// Check if trace flags are active
					if (pass.getTraceFlag() == 0) {
						TRACE.debugT(SIGNATURE, "No trace flags are active in the current DSR passport.");
					}
					TRACE.debugT(SIGNATURE, "Current DSR Passport successfully received for current thread." 
							+ " Transaction ID: " + pass.getTransId());
					TRACE.debugT(SIGNATURE, "Transaction ID: " + pass.getTransId());
					TRACE.debugT(SIGNATURE, "Connection ID: " + pass.getConnectionIdHex());
					TRACE.debugT(SIGNATURE, "Previous system ID: " + pass.getPrevCompName());
					TRACE.debugT(SIGNATURE, "Root context ID: " + pass.getRootContextIdHex());
					TRACE.debugT(SIGNATURE, "Component name: " + pass.getCompName());
					TRACE.debugT(SIGNATURE, "Trace flag: " + pass.getTraceFlag());
				
					// finally, transform the DSR passport into byte array
					dsrPassportBytes = pass.getNetPassport();
					TRACE.debugT(SIGNATURE, "Hex encoded passport: " + ConvertHelper.byteArrayToHex(dsrPassportBytes));							
				}
			}	
			else {
				TRACE.errorT(SIGNATURE, "DSR Passport provider not available in DsrRegistry.");
			}
			
		}
		catch (Exception ex) {
			// Failures are traced but not rethrown, so the caller receives null exactly as if no
			// passport were present.
			TRACE.errorT(SIGNATURE, "Failed to read DSR passport from current thread context. Reason: " + ex);
		}
		
		TRACE.exiting(SIGNATURE, ConvertHelper.byteArrayToHex(dsrPassportBytes));
		return dsrPassportBytes;
	}
	
	/**
	 * Returns the DSR passport transaction ID as a String from the DSR passport as byte array denoted by byte[]
	 */
	@Override
	public String getDSRPassportTransId(byte[] dsrPassportBytes) {
		String SIGNATURE = "getDSRPassportTransId(byte[])";
	    TRACE.entering(SIGNATURE, ConvertHelper.byteArrayToHex(dsrPassportBytes));	    
	    // If decoding yields null, each of these getters returns null, or 0 for the connection
	    // counter.
	    DsrIPassport pass = EncodeDecode.decodeBytePassport(dsrPassportBytes);
		String transactionID = null;
		if(pass != null)  {
			transactionID = pass.getTransId();
		}	
	    TRACE.exiting(SIGNATURE, transactionID);
		return transactionID;
	}
	
	/**
	 * Returns the name of the previous server/system from the passport
	 */
	@Override
	public String getPreviousComponent(byte[] dsrPassportBytes) {
		String SIGNATURE = "getPreviousComponent(byte[])";
	    TRACE.entering(SIGNATURE, ConvertHelper.byteArrayToHex(dsrPassportBytes));	    
	    DsrIPassport pass = EncodeDecode.decodeBytePassport(dsrPassportBytes);
		String previousComponent = null;
		if(pass != null)  {
			previousComponent = pass.getPrevCompName();
		}	
	    TRACE.exiting(SIGNATURE, previousComponent);
		return previousComponent;
	}
	

	/**
	 * Returns the connection id from the passport 
	 */
	@Override
	public String getConnectionID(byte[] dsrPassportBytes) {
		String SIGNATURE = "getConnectionID(byte[])";
	    TRACE.entering(SIGNATURE, ConvertHelper.byteArrayToHex(dsrPassportBytes));	    
	    DsrIPassport pass = EncodeDecode.decodeBytePassport(dsrPassportBytes);
		String connectionID = null;
		if(pass != null)  {
			connectionID = pass.getConnectionIdHex();
		}	
	    TRACE.exiting(SIGNATURE, connectionID);
		return connectionID;
	}

	/**
	 * Returns the connection counter from the passport
	 */
	@Override
	public int getConnectionCounter(byte[] dsrPassportBytes) {
		String SIGNATURE = "getConnectionCounter(byte[])";
	    TRACE.entering(SIGNATURE, ConvertHelper.byteArrayToHex(dsrPassportBytes));	    
	    DsrIPassport pass = EncodeDecode.decodeBytePassport(dsrPassportBytes);
	    int connectionCounter = 0;
		if(pass != null)  {
			connectionCounter = pass.getConnectionCounter();
		}	
	    TRACE.exiting(SIGNATURE, Integer.valueOf(connectionCounter));
		return connectionCounter;
	}

	/**
	 * Returns the root context id from the passport
	 */
	@Override
	public String getRootContextID(byte[] dsrPassportBytes) {
		String SIGNATURE = "getRootContextID(byte[])";
	    TRACE.entering(SIGNATURE, ConvertHelper.byteArrayToHex(dsrPassportBytes));	    
	    DsrIPassport pass = EncodeDecode.decodeBytePassport(dsrPassportBytes);
		String rootContextID = null;
		if(pass != null)  {
			rootContextID = pass.getRootContextIdHex();
		}	
	    TRACE.exiting(SIGNATURE, rootContextID);
		return rootContextID;
	}
	
	
	
	/**
	 * Transforms a byte array into hex notation
	 */
	@Override
	public String byteArrayToHex(byte[] dsrPassportBytes) {
		String SIGNATURE = "byteArrayToHex(byte[])";
		String dsrPassportHex = ConvertHelper.byteArrayToHex(dsrPassportBytes);
	    TRACE.entering(SIGNATURE, dsrPassportHex);	    
	    TRACE.exiting(SIGNATURE, dsrPassportHex);
		return dsrPassportHex;
	}
	
	/**
	 * Sets the DSR passport from the DSR passport bytes and a message key
	 */
	@Override
	public boolean restoreDSRPassport(byte[] dsrPassportBytes, String mesageKey) {
		String SIGNATURE = "restoreDSRPassport(byte[], String)";
	    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, ConvertHelper.byteArrayToHex(dsrPassportBytes), mesageKey);	    
	    boolean success = false;
	    // if no passport, no need to restore 
		if (dsrPassportBytes == null) {
			TRACE.debugT(SIGNATURE, "No DSR passport to set on current thread.");
		}
		else {
			ConsumerHandler.startAction(dsrPassportBytes, mesageKey);
	        success = true;
	        TRACE.debugT(SIGNATURE, "Hex encoded restored passport: " + ConvertHelper.byteArrayToHex(dsrPassportBytes));	
		}
		if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, new Boolean(success));
		return success;
	}
	
	/**
	 * Ends an action of using and restoring passport
	 */
	@Override
	public void removeDSRPassport() {
		String SIGNATURE = "removeDSRPassport()";
	    TRACE.entering(SIGNATURE);	    
		// This is meant to pair with a successful restoreDSRPassport on the same thread.
		ConsumerHandler.endAction();
        TRACE.debugT(SIGNATURE, "DSR passport succefully removed from current thread.");
	    TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Sets the DSR passport in HTTP header. It reads the passport from the current thread context, converts it to byte array and 
	 * transforms it to hexadecimal notation. After that it sets it as an HTTP header with a name "SAP-PASSPORT" on a <HttpUrlConnection> 
	 * instance.
	 */
	@Override
	public boolean setDSRPassportHTTPHeader(final HttpURLConnection conn) {
		String SIGNATURE = "setDSRPassportHTTPHeader(HttpURLConnection)";
		TRACE.entering(SIGNATURE, conn);
		
		boolean passportSet = false;
		try {
			// Get the DsrIPassportProvider from the DSRRegistry
			DsrIPassportProvider provider = DsrRegistry.getDsrPassportProvider();
			if(provider != null)  {
				// get the current DsrIPassport instance
				final DsrIPassport pass = provider.getDSRPassport();
				if (pass == null) {
					TRACE.debugT(SIGNATURE, "No DSR passport set on current thread.");
				}
				else {
					// The header is only set if trace flags are active
					if (pass.getTraceFlag() == 0) {
						TRACE.debugT(SIGNATURE, "No trace flags are active in the current DSR passport.");
					}
					else {
						final String hexDsrPassport = ConvertHelper.byteArrayToHex(pass.getNetPassport());
						conn.setRequestProperty("SAP-PASSPORT", hexDsrPassport);
						passportSet = true;
					}
				}
			}
			else {
				TRACE.errorT(SIGNATURE, "DSR provider not available from the DsrRegistry.");
			}
		}
		catch (Exception ex) {
			// Errors are traced and never thrown, so an HTTP call goes ahead without the header.
			TRACE.catchingFatal(SIGNATURE, ex);
			TRACE.errorT(SIGNATURE, "Failed set DSR passport as HTTP header on given HttpURLConnection. Reason: " + ex);
		}
		TRACE.exiting(SIGNATURE, new Boolean(passportSet));
		return passportSet;
	}
	
	/**
	 * Ends an action of sending and receiving passport
	 */
	@Override
	public void finalizeDSRPassportHTTPHeader() {
		String SIGNATURE = "finalizeDSRPassportHTTPHeader()";
		TRACE.entering(SIGNATURE);	
		// This is meant to follow the response of a request prepared by setDSRPassportHTTPHeader.
		HttpHandler.afterReceivingResponse();
		TRACE.exiting(SIGNATURE);
		return;
	}

	/**
	 * Returns the state of the server as known by the Messaging System.<br>
	 * On non-Engine platforms this method should return
	 * <code>ServerState.unknown</code>.
	 * @return a <code>ServerState</code> instance indicating the current
	 * server's state.
	 */
	@Override
	public ServerState getServerState() {
		String SIGNATURE = "getServerState()";
	
		TRACE.entering(SIGNATURE);
		
		ServerState currentState;
		
		// The lock is taken on a fixed object shared with setServerState.
		synchronized (this.serverStateLock) {
			
			// unknown means the container listener never fired, for example in non-normal mode, so
			// there is no point polling the cluster monitor.
			if ((this.serverState == ServerState.unknown) 
					|| (this.serverState == ServerState.completely_started)) {
				 // Done already. Leave immediately. We'll use Container events.
				currentState = this.serverState;
			}
			else {
			  // For some reason we are not there yet. Check the cluster monitor
				if (this.serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getRealState() == 3) {
					this.setServerState(ServerState.completely_started);
				}
				currentState = this.serverState;
			}
		}
		TRACE.exiting(SIGNATURE, currentState);
		// This returns the state read while holding the lock.
		return currentState;
	}
	
	/**
	 * Sets the serverState field.
	 */
	private void setServerState(ServerState newState) {
		String SIGNATURE = "setServerState()";
	
		TRACE.entering(SIGNATURE, newState);
		
		// Like getServerState, this synchronizes on the fixed state lock.
		synchronized (this.serverStateLock) {
			this.serverState = newState;
		}
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Returns the mode in which the server has been started.<br>
	 * The mode can be determined ONCE and SHOULD be used carefully.<br>
	 * Normal server mode should be the only one accepting
	 * regular messages - the other modes are reserved for special processing.
	 * @return <code>ServerMode.normal</code> if the server is in normal mode.
	 */
	@Override
	public ServerMode getServerMode() {
		String SIGNATURE = "getServerMode()";
		
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, this.serverMode);
		
		return this.serverMode;
	}
	
	/**
	 * Reads and returns the current Server Mode information.
	 * @return <code>ServerMode.normal</code> for normal runtime mode and action,
	 * <code>ServerMode.other</code> otherwise
	 */
	private ServerMode determineServerMode() {
		String SIGNATURE = "determineServerMode()";
		
		TRACE.entering(SIGNATURE);
		
		CoreMonitor cm = this.serviceContext.getCoreContext().getCoreMonitor();
		byte sMode = cm.getRuntimeMode();
		byte sAction = cm.getRuntimeAction();
		
		if (TRACE.beLogged(100)) { 
			TRACE.debugT(SIGNATURE, "Server Mode was determined with RuntimeMode= {0} and RuntimeAction= {1}", 
					Byte.valueOf(sMode), Byte.valueOf(sAction)); 
		}
		// Only when both the runtime mode and the runtime action are 0 is the mode normal; every
		// other combination maps to other.
		if ((sMode == 0) && (sAction == 0)) {
			TRACE.exiting(SIGNATURE, ServerMode.normal);
			return ServerMode.normal;
		}
		else {
			 TRACE.exiting(SIGNATURE, ServerMode.other);
			 return ServerMode.other; 
		}
	}


	/**
	 * Starts up the <code>EngineStartupAgent</code> runnable
	 * and passes it a newly created <code>CountDownLatch</code> to
	 * work with.<br>
	 * The object is cached in an attribute for later consultation.
	 * @throws MessagingException if starting up the ESA failed
	 */
	@Override
	public void startEnvironmentReadyCheck() throws MessagingException {
		String SIGNATURE = "startEnvironmentReadyCheck()";
		
		if (TRACE.beLogged(200)) { 
			TRACE.entering(SIGNATURE); 
		}
		
		// Create a new instance of the latch
		this.environmentReadyGate = new CountDownLatch(1);
		
		// Start the EngineStartupAgent with a reference to the EnvReadyLatch as parameter.
		EngineStartupAgent esa = new EngineStartupAgent(this.environmentReadyGate);
		// The agent is started as application-level work.
		this.startWork(esa, true);
		
		if (TRACE.beLogged(200)) { 
			TRACE.exiting(SIGNATURE); 
		}
	}
	
	/**
	 * Blocks the current <code>Thread</code> until the CountDownLatch
	 * (created through <code>startEnvironmentReadyCheck()</code> 
	 * and passed to the <code>EngineStartupAgent</code>) 
	 * approves the environment to be ready or the given
	 * timeout expires.
	 * @param timeoutMin the number of minutes to wait for
	 * the environment to be ready.
	 * @return <code>true</code> if the environment is ready.<br>
	 * <code>false</code> if no environment-ready signal was received
	 * before the expiry of the timeout.
	 * @throws MessagingException if the is no latch available in this instance
	 * or the thread has been interrupted.
	 */
	@Override
	public boolean blockUntilEnvironmentIsReady(long timeoutMin) throws MessagingException {
		String SIGNATURE = "blockUntilEnvironmentIsReady(long timeout)";
		
		if (TRACE.beLogged(200)) { 
			TRACE.entering(SIGNATURE, Long.valueOf(timeoutMin)); 
		}
		
		boolean envReady = false;
		
		// A server that is already completely started short-circuits, so no latch is needed and no
		// exception is thrown even if startEnvironmentReadyCheck was never called.
		if (ServerState.completely_started == this.getServerState()) {
			envReady = true;
		}
		else {
			if (this.environmentReadyGate == null) {
				TRACE.errorT(SIGNATURE, "Environment Ready Latch not available.");
				throw TRACE.throwing(SIGNATURE, 
						new MessagingException("Waiting for the environment to be ready failed. Reason: No latch available."));
			}
			else {
				try {
					// Block until it has been counted down to zero
					// or the timeout elapses.
					envReady = this.environmentReadyGate.await(timeoutMin, TimeUnit.MINUTES);
				}
				catch (InterruptedException ie) { 
					TRACE.catching(SIGNATURE, ie);
					TRACE.errorT(SIGNATURE, "CountDownLatch was interrupted while awaiting the environment-ready signal");
					throw new MessagingException("Waiting for the environment to be ready failed.", ie); 
				}
			}
		}
		
		if (TRACE.beLogged(200)) { 
			TRACE.exiting(SIGNATURE, Boolean.valueOf(envReady)); 
		}
		return envReady;
	}
	
	/**
	 * SAP-specific implementation that calls
	 * the <code>SAPJ2EEThreadPoolManager</code> to perform
	 * the work using a thread from the named pool.
	 */
	@Override
	protected void startPooledThread(MSWork work, String poolName)
			throws MessagingException {
		
		// threadPoolManager is null until allocate() has run, and calling this before then throws
		// a NullPointerException.
		this.threadPoolManager.startPooledThread(poolName, work);
	}
	
	
	/**
	 * SAP J2EE Engine container-specific implementation
	 * of the <code>ContainerEventListener</code> to receive
	 * and process events of interest to us.
	 */
	private class SAPJ2EEContainerEventListener extends ContainerEventListenerAdapter {
		
		/**
		 * Called by the container once it has started.<br>
		 * Marks the server state as services started.
		 */
		public void containerStarted() {
			String SIGNATURE = "containerStarted()";
			
			TRACE.entering(SIGNATURE);
			
			// remember that the services are started
			setServerState(ServerState.services_started);
			
			TRACE.exiting(SIGNATURE);
		}
	}
}
