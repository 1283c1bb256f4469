/*
 * Records DSR measurements for requests on a J2EE node. Bytecode tracing reports method entry and
 * exit with numeric class and method IDs, and analyzeMethodStart/analyzeMethodEnd pass them
 * through in/out recognizer pairs for HTTP client handling, RMI dispatch, DB pool connections,
 * IIOP and RFC. Each pair writes action type, action, service and extra info onto the calling
 * thread's DSR context object. Passports move through that thread context, a table of passport
 * holders per security session, and the shared ContextRegistry, where external passports are bound
 * and unbound with listener notification. statisticsOn must run before anything is measured,
 * because it creates the thread context and registers the context object ID. statisticsOff closes
 * or discards open transactions and then, in a finally block, releases everything statisticsOn set
 * up.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.SessionListener;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.dsr.dbi.DSRHandlerDBI;
import com.sap.engine.services.dsr.jco.ClientStatisticsHandler;
import com.sap.engine.services.dsr.jco.ServerStatisticsHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.shared.ContextRegistry;
import com.sap.engine.services.dsr.trace.PerfTraceException;
import com.sap.engine.services.dsr.trace.PerfTraceHandler;
import com.sap.engine.services.dsr.trace.PerfTraceHandlerEJB;
import com.sap.engine.services.dsr.trace.PerfTraceHandlerHTTP;
import com.sap.engine.services.dsr.trace.PerfTraceHandlerJMS;
import com.sap.engine.services.dsr.trace.PerfTraceHandlerRFC;
import com.sap.engine.services.dsr.trace.PerfTraceHandlerRMI;
import com.sap.engine.services.dsr.trace.PerfTraceHandlerWEB;
import com.sap.engine.services.dsr.trace.TraceManager;
import com.sap.engine.services.dsr.trex.TRexClientStatisticsHandler;
import com.sap.engine.services.dsr.util.Convert;
import com.sap.engine.services.dsr.web.WebContainerEventHandler;
import com.sap.engine.services.dsr.web.WebServiceEventHandler;
import com.sap.engine.services.httpserver.DSRHttpRequestContext;
import com.sap.engine.services.httpserver.server.Client;
import com.sap.jdsr.shared.DsrIInfoProvider;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.shared.ExternalPassportListener;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.mw.jco.webas.WebASContext;

import java.security.Principal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.Subject;

/**
 * DSR measuring for J2EE node 
 */
public final class DSRHandlerJ2EENode 
	   extends DSRHandler 
	   implements DsrIPassportProvider, DSRPassportManager {
	
	private static final int MAXIMUM_NUMBER_OF_SYSTEM_ACTIONS = 30;
	private static final int MAXIMUM_SYSTEM_TRANSACTION_TIME = 180000;

	/**
	 * The class and method IDs below are taken from these two counters as static initializers run
	 * top to bottom, so the counters must stay declared before the first ID. In the current order,
	 * classes get 0 (HTTP client) through 8 (JMS server adapter) and methods get 0 (handle)
	 * through 5 (getConnection). Inserting or moving a pair renumbers every ID after it.
	 */
	private static int c_counter = 0;
	private static int m_counter = 0;

	/** The storage of all DSR transactions, associated with a security session. */
	private Hashtable dsrPassports = new Hashtable(200);
	/** Determines whether we have initialized DSR subcomponents like JDBI */
	private boolean areDSRSubcompInitialized = false;
	/** Object, used as a temporary storage of scheme, host, document and URL of the HTTP request */
	private ThreadLocal requestContainer = new ThreadLocal() {
		// Each thread gets its own holder on its first get(). The holder is reused for every
		// request on that thread: fillHTTPContext overwrites it on entry and outHTTP reads it on
		// exit.
		protected Object initialValue() {
			return new HTTPRequestContextForDSR();
		}
	};
	/** Thread context for EJB */
	private ThreadContextJ2EENode myThreadContext = null;
	/** ContextObject identifier */
	private int dsrContextObjectJ2EEID = -1;
	private int securityContextObjectID = -1;
	private DsrIInfoProvider infoProvider = null;
	/**
	 * Created on the first statisticsOn and kept across off/on cycles; only their registration
	 * with WebASContext is redone each time.
	 */
	private ClientStatisticsHandler jcoDSRClient = null;
	private ServerStatisticsHandler jcoDSRServer = null;
	private TRexClientStatisticsHandler trexDSRClient = null;
	
	
	private String jDBIHandlerName = null; // key of the jDBI handler in the subcomponent hashtable
	/**
	 * Created once by initializeSubcomponents. propertyChanged adds it to or removes it from the
	 * subcomponents, and throws while it is still null.
	 */
	private TracingPlugin jDBIPlugin = null;
	private WebContainerEventHandler webHandler = null;
	/**
	 * initializeComponent binds the web container and web service handlers to these plugins;
	 * statisticsOn adds them to the Tracer and statisticsOff removes them.
	 */
	private TracingPlugin webContainerPlugin = new TracingPlugin();
	private TracingPlugin webServicePlugin = new TracingPlugin();

	/**
	 * Registry key for a passport taken from the HTTP header: inHTTP binds under it and the
	 * finally block in outHTTP unbinds it.
	 */
	private static final String		EXT_PASSPORT_HTTP	= "EXT_PASSPORT_HTTP";
	private SecuritySession systemSession = null;
	
	// constants for class and method identifiers
	private static final int NUMBER_OF_CLASSES = 10;
	private static final int NUMBER_OF_METHODS = 10;
	
	/**
	 * Registering under this name in statisticsOn yields the ID that every getContextObject lookup
	 * uses; statisticsOff unregisters the same name.
	 */
	private static final String DSR_CONTEXT_OBJECT_J2EE = "DSRContextObjectJ2EE";
	
	private static final String C_HTTP_CLIENT = "com.sap.engine.services.httpserver.server.Client";
	private static final int IC_HTTP_CLIENT = c_counter++;
	private static final String M_HANDLE = "handle()V";
	private static final int IM_HANDLE = m_counter++;

	private static final String C_DISPATCH_IMPL = "com.sap.engine.services.rmi_p4.DispatchImpl";
	private static final int IC_DISPATCH_IMPL = c_counter++;
	private static final String M_RUN_ = "_run()V";
	private static final int IM_RUN_ = m_counter++;

	private static final String C_INCOMING_REQUEST = "com.sap.engine.services.iiop.internal.giop.IncomingRequest";
	private static final int IC_INCOMING_REQUEST = c_counter++;
	private static final String M_PROCESS = "process()V";
	private static final int IM_PROCESS = m_counter++;
	
	private static final String C_DIHOLDER = "com.sap.engine.services.iiop.internal.DIHolder";
	private static final int IC_DIHOLDER = c_counter++;
	private static final String C_INVOKEHANDLERHOLDER = "com.sap.engine.services.iiop.internal.InvokeHandlerHolder";
	private static final int IC_INVOKEHANDLERHOLDER = c_counter++;
		/**
		 * Method keys are JVM descriptors (name, parameter types, return type). Both IIOP holder
		 * classes share this invoke ID.
		 */
		private static final String M_INVOKE = "invoke(Lcom/sap/engine/services/iiop/internal/giop/IncomingRequest;)V";
	private static final int IM_INVOKE = m_counter++;
	
	private static final String M_RUN = "run()V";
	private static final int IM_RUN = m_counter++;
	
	private static final String C_CONNECTION_FACTORY = "com.sap.engine.services.dbpool.cci.ConnectionFactoryImpl";
	private static final int IC_CONNECTION_FACTORY = c_counter++;
	private static final String M_GET_CONNECTION = "getConnection()Ljava/sql/Connection;";
	private static final int IM_GET_CONNECTION = m_counter++;

	private static final String C_RFC_ENGINE = "com.sap.engine.services.rfcengine.RFCJCOServer$ApplicationRunnable";
	private static final int IC_RFC_ENGINE = c_counter++;

	private static final String ACTION_HANDLE_REQUEST = ": handle request";
	
	private static final String C_RUNNABLE_OBJECT = "com.sap.engine.services.ejb.message.RunnableObject";
	private static final int IC_RUNNABLE_OBJECT = c_counter++;
	
	private static final String C_SERVER_CLIENT_ADAPTER = "com.sap.jms.server.ServerClientAdapter";
	private static final int IC_SERVER_CLIENT_ADAPTER = c_counter++;
	
	private static final String ACTION_TYPE_APPINIT = "appInit";
	private static final String ACTION_TYPE_APPDESTROY = "appDestroy";
	private static final String ACTION_TYPE_RMI = "RMI";
	private static final String ACTION_TYPE_JMS = "JMS";
	
	/**
	 * Carries a hex-encoded passport on incoming HTTP requests; inHTTP decodes it.
	 */
	private static final String HTTP_PASSPORT_HEADER = "SAP-PASSPORT";

	private static final String ADDITIONAL_INFO_URL_TO_APPL = "->...->";
	
	private static final String COLON = ":";
	private static final char QUESTION  = '?';
	private static final char SEMICOLON = ';';
	private static final String COLON_SLASH_SLASH = "://";
	
	private static final String SESSION_CHANGED_MESSAGE = "Security session changed while another DSR transaction was still open";
	

	/**
	 * getDocumentFromURI checks the separators in this order, and the order decides which one cuts
	 * last.
	 */
	private static final String URI_SEPARATORS [] = {"/", "\\", "%2F"};
	private static final String ILLEGAL_THREAD_CONTEXT_MESSAGE = "Illegal Thread Context state! DSRContextObjectJ2EE is missing";
	
	/**
	 * Set by the statistics.static_HTTP property. When true, outHTTP records requests even if no
	 * connector was called.
	 */
	private boolean	trackStaticHTTP	= false;
	/**
	 * The set detects duplicates and the array gives lock-free reads. Both change only under
	 * extPasspotListenerLock, and the array is replaced rather than modified, so a caller
	 * iterating an old copy is unaffected.
	 */
	private Set extPassportListeners = new HashSet();
	private ExternalPassportListener[] extPassportListenerIndex;
	private Object extPasspotListenerLock = new Object();
	HashMap tracingState = new HashMap();
	
	/** Returns whether any tracing is enabled */
	public boolean isTraceOn() {
		return tracingState != null && tracingState.size() > 0;
	}
	
	/**
	 * Returns null when the thread has no DSR context, no holder or no passport. While tracing is
	 * on, each read stamps trace flag 1 on the passport unless the holder type is 2.
	 */
	public DsrIPassport getDSRPassport() {
		DSRPassportHolder pHolder= getDSRPassportHolder();
		DsrIPassport passport = null;
		if (pHolder != null) {
			passport = pHolder.getDSRPassport();
			if (passport != null && isTraceOn()) {
				if (pHolder.getType() != 2)
					passport.setTraceFlag(1); // use flag only if current passport is NOT external
			}
		}

		return passport;
	}

	/**
	 * Does nothing when the calling thread has no holder; the transient-property methods below
	 * treat a missing holder the same way.
	 */
	public void setDSRPassport(DsrIPassport _passport) {
		DSRPassportHolder pHolder= getDSRPassportHolder();
		if (pHolder != null) {
			pHolder.setDSRPassport(_passport);
		}
	}
	
	public void setTransientProperties(Object key, Properties transientProperties) {
		DSRPassportHolder pHolder= getDSRPassportHolder();
		if (pHolder == null) return;
		pHolder.addTransientData(key, transientProperties);
	}
	
	/**
	 * Returns null both when no holder exists and when nothing is stored under the key.
	 */
	public Properties getTransientProperties(Object key) {
		DSRPassportHolder pHolder= getDSRPassportHolder();
		if (pHolder == null) return null;
		return pHolder.getTransientData(key);
	}
	
	public boolean unsetTransientProperties(Object key) {
		DSRPassportHolder pHolder= getDSRPassportHolder();
		if (pHolder == null) return false;
		return pHolder.removeTransientData(key);
	}
	
	/**
	 * Ignores the call object and arguments; every destination is this node's component name.
	 */
	public String getCallDestination(Object callObject, Object[] arguments) {
		return super.getComponentName();
	}
	
	/**
	 * Returns -1 for every call.
	 */
	public long getResponseBytes() {
		return -1;
	}
	
	/**
	 * Constructs a new <code>DSRHandlerJ2EENode</code> object
	 */
	public DSRHandlerJ2EENode(DSRContextProvider _service) throws DSRException {
		super(_service);
		componentType = "SAPJ2ENode";
	}

	/**
	 * Returns the DSR context object identifier.
	 *
	 * @return the DSR context object identifier.
	 */
	public int getDSRContextObjectID() {
		return dsrContextObjectJ2EEID;
	}

	/**
	 * Returns the DSR context object.
	 *
	 * @return the DSR context object.
	 */
	public ContextObject getContextObject() {
		// myThreadContext exists only between statisticsOn and statisticsOff. Reading through the
		// InheritableThreadLocal gives the value held for the calling thread.
		return (ContextObject)((InheritableThreadLocal)myThreadContext).get();
	}
	
	/**
	 * Registers the given external passport in the registry and notifies the listeners.
	 * After the method reply send the caller is responsible to remove it from this vm registry.
	 * It could be removed in that way:
	 * <pre>
	 * ContextRegistry context = ContextRegistry.getContextRegistry();
	 * context.remove(key);
	 * </pre>
	 *
	 *	@param key - the key to register the passport under
	 *
	 *	@param externalPassport - the DSR passport
	 */
	public void bindExternalPassport(Object key, DsrIPassport externalPassport) 
	throws DSRException  {

    ExternalPassportListener[] pListeners = null;
    ContextRegistry context = ContextRegistry.getContextRegistry();
    // Removing before putting replaces any passport already stored under the key. Listeners then
    // receive the new passport, using the array snapshot taken at this point.
    context.remove(key);
    context.put(key, externalPassport);
    pListeners = getExternalPassportListeners();
    if (pListeners != null) {
    	for (int i = 0; i < pListeners.length; i ++) {
    		pListeners[i].ExternalPassportBound(externalPassport);
    	}
    }
	}

	/**
	 * Removes the external passport from the registry and notifies the listeners.
	 *
	 **/
	public void unbindExternalPassport(Object key) {
     ExternalPassportListener[] pListeners = null;
     DsrIPassport externalPassport = null;

    	ContextRegistry context = ContextRegistry.getContextRegistry();
			// The removed value is null when nothing was bound under the key; listeners are still
			// notified in the finally block, with null in that case.
			externalPassport = (DsrIPassport)context.remove(key);
		try {
	    if (externalPassport != null) {
	    	DSRPassportHolder holder = getDSRPassportHolder();
	    	if (holder != null) {
	    		// Tracing is disabled only if a passport was actually bound and the current
	    		// thread's holder has type 2.
	    		if (holder.getType() == 2) {
	    			// if external passport is closed disable tracing if any
	    			TraceManager.disableAll();
	    		}
	    	}
	    }
		} finally {
			pListeners = getExternalPassportListeners();
			if (pListeners != null) {
    		for (int i = 0; i < pListeners.length; i ++) {
    			pListeners[i].ExternalPassportUnbound(externalPassport);
    		}
    	}
		}
	}

	public void updateThreadContext(DsrIPassport passport)
	throws DSRException  {
		// Unlike the passport getters, this treats a missing thread context as an error and throws
		// code 37.
		DSRContextObjectJ2EE threadLocal = (DSRContextObjectJ2EE)getContextObject();
		if (threadLocal == null) {
			throw new DSRException(37);
		}
		// just bind external passport
		updateThreadContextInternal(passport, threadLocal);
	}

	public void registerExternalPassportListener(ExternalPassportListener listener) {
		// oldSize is read before add and compared after it, so adding a duplicate listener leaves
		// the array untouched. Example: with two listeners present, adding a third builds a
		// three-slot array that holds the old two and puts the new one last.
		int oldSize = extPassportListeners.size();

		synchronized (extPasspotListenerLock) {
			extPassportListeners.add(listener);
			if (extPassportListenerIndex != null) {
				// update only if new element added
				if (extPassportListeners.size() > oldSize) {
					ExternalPassportListener[] temp = new ExternalPassportListener[oldSize + 1];
					System.arraycopy(extPassportListenerIndex, 0, temp, 0, extPassportListenerIndex.length);
					// add to last place of old one
					temp[oldSize] = listener;
					extPassportListenerIndex = temp;
				}
			} else {
				extPassportListenerIndex = new ExternalPassportListener[extPassportListeners.size()];
				extPassportListeners.toArray(extPassportListenerIndex);
			}
		}
	}

	public void deregisterExternalPassportListener(ExternalPassportListener listener) {
		int oldSize = extPassportListeners.size();
		// The array is rebuilt only if the remove actually dropped an element. Removing the last
		// listener leaves a zero-length array, not null.
		if (oldSize == 0) return;
		synchronized (extPasspotListenerLock) {
			extPassportListeners.remove(listener);
			if (extPassportListeners.size() < oldSize) {
				extPassportListenerIndex = new ExternalPassportListener[extPassportListeners.size()];
				extPassportListeners.toArray(extPassportListenerIndex);
			}
		}
	}

	/**
	 * Returns the current array without locking. It is null before the first registration, which
	 * the callers above check for.
	 */
	public ExternalPassportListener[] getExternalPassportListeners() {
		return extPassportListenerIndex;
	}

	/**
	 * The previously enabled set is disabled first, and the new map is copied into tracingState
	 * instead of being kept. Bit 1 of the component's trace level follows the result: level 6
	 * becomes 7 for a non-empty map, and level 7 becomes 6 for an empty or null map.
	 */
	public void setTracingState(HashMap newState) {
		if (tracingState != null && tracingState.size() != 0) {
			TraceManager.disableTracingSet(tracingState);
		}

		if (newState != null && newState.size() > 0) {
			tracingState.clear();
			tracingState.putAll(newState);
			TraceManager.enableTracingSet(tracingState);
			// enable passport tracing
			super.dsrComponent.setTraceLevel(super.dsrComponent.getTraceLevel() | 1);
		} else {
			tracingState.clear();
			// disable passport tracing
			super.dsrComponent.setTraceLevel(super.dsrComponent.getTraceLevel() & ~1);
		}
	}
	
	/**
	 * The LUW end is marked before the transaction is closed, and the holder is detached from the
	 * thread only afterwards. The thread must have a DSR context, because it is used without a
	 * null check.
	 */
	public void onSessionEnd(SecuritySessionReference _session) {
		DSRContextObjectJ2EE threadLocal = (DSRContextObjectJ2EE)getContextObject();
		threadLocal.setLuwEnd();
		onSessionEnd(_session, null);
		threadLocal.setDSRPassportHolder(null);
	}
  
	/**
	 * Get the name of the currently deployed
	 * application which is executed at this time
	 */
  public String getLocalApplicationName() {
		DSRContextObjectJ2EE threadLocal = (DSRContextObjectJ2EE)getContextObject();
		if (threadLocal == null) return null;
		return threadLocal.getApplicationName();
  }
  
  /**
   * Null sessions give null; otherwise returns the holder stored for that session, or null if
   * there is none.
   */
  public DSRPassportHolder getDSRPassportHolder(SecuritySession session) {
  		if (session == null) return null;
  		return (DSRPassportHolder)dsrPassports.get(session);
  }
  
  /**
   * A null reference is ignored. The holder must not be null, because Hashtable rejects null
   * values.
   */
  public void putDSRPassportHolder(SecuritySessionReference ref, DSRPassportHolder passportHolder) {
  	if (ref == null) return;
  	dsrPassports.put(ref, passportHolder);
  }
  
  /**
   * Return the tracing state
   * @return state - the tracing state as HashMap
   */
  public HashMap getTracingState() {
  	return tracingState;
  }
  
	/**
	 * Initializes the web container, web service and TRex handlers
	 * @exception DSRException 
	 *	Indicates DSR initialization errors
	 */
	protected void initializeComponent() throws DSRException {
		
		// The superclass step runs on every call. The handlers below are created only while their
		// fields are null, so repeated initialization keeps the first instances.
		super.initializeComponent();

		// following objects are initialized only once
		if (webHandler == null) {
			webHandler = new WebContainerEventHandler(super.service);
			webHandler.initialize(webContainerPlugin, super.patternTree);
			WebServiceEventHandler webServiceHandler = new WebServiceEventHandler(super.service);
			webServiceHandler.initialize(webServicePlugin, super.patternTree);
		}		
		if (trexDSRClient == null) {
			trexDSRClient = new TRexClientStatisticsHandler(super.dsrComponent, this, this);
		}
	}

	protected void propertyChanged(String name, String oldValue, String value) throws Exception {
		super.propertyChanged(name, oldValue, value);
		// Values are matched case-insensitively, and anything other than on or off throws.
		// Switching JDBI before initializeSubcomponents has created the plugin also throws.
		if (name.equals("statistics.JDBI")) {
			if (jDBIPlugin == null) throw new DSRException("");
			if (value.equalsIgnoreCase("on")) {
				// Switching on registers the plugin and rebuilds the mapping before activating the
				// first handler. Switching off deactivates it first and unregisters it afterwards.
				super.subcomponents.put(jDBIHandlerName, jDBIPlugin);
				linkedSubcomponents.put(jDBIHandlerName, jDBIPlugin.getHandlers()[0]);
				initializeMethodMapping();
				jDBIPlugin.getHandlers()[0].setProperty("active", "true");
			} else if (value.equalsIgnoreCase("off")) {
				jDBIPlugin.getHandlers()[0].setProperty("active", "false");
				super.subcomponents.remove(jDBIHandlerName);
				linkedSubcomponents.remove(jDBIHandlerName);
				initializeMethodMapping();
			} else throw new DSRException("");
		}
		else if (name.equals("statistics.static_HTTP")) {
			if (value.equalsIgnoreCase("on"))
				trackStaticHTTP = true;
			else if (value.equalsIgnoreCase("off"))
				trackStaticHTTP = false;
			else
				throw new DSRException("");
		}
	}	
	
	protected String constructComponentName() {
		service.getClusterName();
		service.getCurrentJ2EENodeId();
		// Produces host_cluster_node, with spaces in the cluster name turned into underscores. For
		// example, host myhost, cluster "Test System" and node 42 give myhost_Test_System_42.
		return new StringBuffer()
			.append(getLocalHostName()).append("_")
			.append(service.getClusterName().replace(' ', '_')).append("_")
			.append(service.getCurrentJ2EENodeId())
			.toString();
  }

  /**
	 * Initializes the plugins for tracing the J2EE engine DFM methods.
	 * @param plugin - the plugin for DSR tracing 
	 * @return returns hashtable with initialized plugins for DFM tracing
	 * @exception PerfTraceException
	 *	Indicates errors in the SAP J2EE engine DFM subcomponents
	 */
	protected Hashtable initializeTracePlugins(TracingPlugin plugin) throws PerfTraceException {
		// Each of the six module handlers gets its own plugin, stored under its module type and
		// registered with the TraceManager. The shared plugin goes to TraceManager.init last.
		Hashtable traceModules = new Hashtable();
		initializeTraceModule(new PerfTraceHandlerHTTP(super.dsrComponent), traceModules);
		initializeTraceModule(new PerfTraceHandlerWEB(super.dsrComponent), traceModules);
		initializeTraceModule(new PerfTraceHandlerEJB(super.dsrComponent), traceModules);
		initializeTraceModule(new PerfTraceHandlerJMS(super.dsrComponent), traceModules);
		initializeTraceModule(new PerfTraceHandlerRFC(super.dsrComponent), traceModules);
		initializeTraceModule(new PerfTraceHandlerRMI(super.dsrComponent), traceModules);
		TraceManager.init(plugin);
		return traceModules;
	}

	protected boolean isEntryInternal(int myClassID, int myMethodID) {
		// True only for five entry points: HTTP client handle, RMI dispatch _run, RFC runnable
		// run, IIOP request process, and invoke on either IIOP holder. The DB pool, EJB runnable
		// and JMS adapter classes return false, and so does a listed class paired with another
		// method.
		boolean answer = false;
		if (myClassID == IC_HTTP_CLIENT) {
			if (myMethodID == IM_HANDLE) answer = true;
		}
		else if (myClassID == IC_DISPATCH_IMPL) {
			if (myMethodID == IM_RUN_) answer = true;
		}
		else if (myClassID == IC_RFC_ENGINE) {
			if (myMethodID == IM_RUN) answer = true;
		}
		else if (myClassID == IC_INCOMING_REQUEST) {
			if (myMethodID == IM_PROCESS) answer = true;
		}
		else if (myClassID == IC_DIHOLDER || myClassID == IC_INVOKEHANDLERHOLDER) {
			if (myMethodID == IM_INVOKE) answer = true;
		}
		return answer;
	}
	
	protected boolean isExitInternal(int myClassID, int myMethodID) {
		return isEntryInternal(myClassID, myMethodID);
	}

	protected void initializeMethodMapping(){
		super.initializeMethodMapping();
		// Builds a new 15-entry map, keyed by class name or method descriptor, after the
		// superclass step. Class and method IDs come from separate counters, so only the key tells
		// which kind an Integer is. propertyChanged rebuilds this whenever JDBI is switched.
		classMethodIndex = new HashMap(40);
		classMethodIndex.put(C_HTTP_CLIENT, new Integer(IC_HTTP_CLIENT));
		classMethodIndex.put(M_HANDLE, new Integer(IM_HANDLE));
		
		classMethodIndex.put(C_DISPATCH_IMPL, new Integer(IC_DISPATCH_IMPL));
		classMethodIndex.put(M_RUN_, new Integer(IM_RUN_));
		classMethodIndex.put(C_INCOMING_REQUEST, new Integer(IC_INCOMING_REQUEST));
		classMethodIndex.put(M_PROCESS, new Integer(IM_PROCESS));
		classMethodIndex.put(C_DIHOLDER, new Integer(IC_DIHOLDER));
		classMethodIndex.put(C_INVOKEHANDLERHOLDER, new Integer(IC_INVOKEHANDLERHOLDER));
		classMethodIndex.put(M_INVOKE, new Integer(IM_INVOKE));
		
		classMethodIndex.put(M_RUN, new Integer(IM_RUN));
		classMethodIndex.put(C_CONNECTION_FACTORY, new Integer(IC_CONNECTION_FACTORY));
		classMethodIndex.put(M_GET_CONNECTION, new Integer(IM_GET_CONNECTION));
		classMethodIndex.put(C_RFC_ENGINE, new Integer(IC_RFC_ENGINE));
		
		classMethodIndex.put(C_RUNNABLE_OBJECT, new Integer(IC_RUNNABLE_OBJECT));
		
		classMethodIndex.put(C_SERVER_CLIENT_ADAPTER, new Integer(IC_SERVER_CLIENT_ADAPTER));
  }

  /**
	 * Turns the J2EE DSR handler into ON mode.
	 *
	 * @exception DSRException
	 *	Indicates internal DSR error
	 */
	protected void statisticsOn() throws DSRException {

		super.statisticsOn();
		
		myThreadContext = new ThreadContextJ2EENode(service.getThreadSystem(), service, this);
		
		// The thread context must exist before the context object is registered, and the resulting
		// ID is passed to the info provider. After an off/on cycle the ID may differ, so an
		// existing provider is updated rather than recreated.
		dsrContextObjectJ2EEID = service.registerContextObject(DSR_CONTEXT_OBJECT_J2EE, this);
		securityContextObjectID = service.getContextObjectID("security");

		Tracer.addPlugin(webContainerPlugin);
		Tracer.addPlugin(webServicePlugin);

		service.publishInterface("dsr_ejbcontext_api", myThreadContext);
	
		systemSession = new SystemSession();
		
		if (infoProvider == null) {
			infoProvider = new DSRInfoProviderImpl0(service, this, dsrContextObjectJ2EEID);
		}
		else {
			((DSRInfoProviderImpl0)infoProvider).setDSRContextObjectID(dsrContextObjectJ2EEID);
		}
		DsrRegistry.setDsrInfoProvider(infoProvider);
		
		// trexDSRClient is created in initializeComponent, so that method must run before this
		// one.
		if (jcoDSRClient == null) {
			jcoDSRClient = new ClientStatisticsHandler(super.dsrComponent, this, this);
		}
		WebASContext.registerClientPassportManager(jcoDSRClient);
		
		if (jcoDSRServer == null) {
			jcoDSRServer = new ServerStatisticsHandler(super.dsrComponent, this, this, this);
		}
		WebASContext.registerServerPassportManager(jcoDSRServer);
		
		// starts TRex client monitoring
		trexDSRClient.setStarted(true);
	}

	/**
	 * Turns the J2EE DSR handler into OFF mode.
	 *
	 * @exception DSRException
	 *	Indicates internal DSR error
	 */
	protected void statisticsOff() throws DSRException {
		
		// These managers are detached and TRex monitoring is stopped before the dsrComponent
		// check, so they are released even when that check throws code 25.
		WebASContext.removeClientPassportManager(jcoDSRClient);
		WebASContext.removeServerPassportManager(jcoDSRServer);
		if (trexDSRClient != null) {
			trexDSRClient.setStarted(false);
		}
		try {
			if (super.dsrComponent == null) {
				throw new DSRException(25);
			}
			((SystemSession)systemSession).invalidate();
			systemSession = null;
			Iterator it = null;
			Map.Entry sessionEntry = null;
			DsrIPassport mappedPassport = null;
			Hashtable openTransactions = new Hashtable(100);
			Hashtable unusedTransactions = new Hashtable(100);
			// The table stays locked for the whole cleanup. Holders without a passport are removed
			// directly. Holders with a passport are indexed by passport, so each passport returned
			// by onShutdown can be traced back to its session entry.
			synchronized (dsrPassports) {
				for(it = dsrPassports.entrySet().iterator(); it.hasNext(); ) {
					sessionEntry = (Map.Entry)it.next();
					mappedPassport = ((DSRPassportHolder)sessionEntry.getValue()).getDSRPassport();
					if (mappedPassport != null) {
				    openTransactions.put(mappedPassport, sessionEntry.getKey());
					}
					else {
						unusedTransactions.put(sessionEntry.getKey(), sessionEntry.getValue());
					}
				}
				Object[] unusedKeys = unusedTransactions.keySet().toArray();
				int len = unusedKeys.length;
				if (len > 0) {
					DSRLoggingManager.dump(
						new StringBuffer()
							.append("Additional info: ")
							.append("Deleting a total amount of ").append(len).append(" unused DSR ").append((len==1)?"transaction":"transactions")
							.toString()
					);
					for (int i = 0; i < len; i++) {
						dsrPassports.remove(unusedKeys[i]);
					}
				}
								
				// If the component returns null, every mapped passport counts as closed. A
				// returned passport with no session entry counts as anonymous. Example: four
				// entries, one of them without a passport, and three returned passports of which
				// two are mapped. This removes one unused entry and two mapped entries, and counts
				// one anonymous transaction.
				DsrIPassport[] p = super.dsrComponent.onShutdown();
				int jCount = 0;
				if (p == null) {
					p = new DsrIPassport[openTransactions.size()];
					if (p.length != 0) {
						openTransactions.keySet().toArray(p);
					}
				}
				for (int i = 0; i < p.length; i++) {
					SecuritySessionReference removeKey = (SecuritySessionReference)openTransactions.get(p[i]);

					if (removeKey != null) {
						dsrPassports.remove(removeKey);
						DSRLoggingManager.dump(
							new StringBuffer()
								.append("Closing mapped DSR transaction; remaining open mapped DSR transactions:\t")
								.append(dsrPassports.size())
								.toString()
						);
					}
					else jCount++;
				}
				if (jCount > 0) {
					DSRLoggingManager.dump(
						new StringBuffer()
							.append("Additional info: ")
							.append("Closed a total amount of ").append(jCount).append(" anonymous DSR ").append((jCount==1)?"transaction":"transactions")
							.toString()
					);
				}
			}
		} catch (DSRException dex) {
			// throw it on
			throw dex;
		} catch (Exception ex) {
			// another error, throw on as a DSRException
			throw new DSRException(ex);
		} finally {
			// dsr handler must be stopped, even if an exception occurs during the shutdown procedure
			stopSubcomponents();
			Tracer.removePlugin(webContainerPlugin);
			Tracer.removePlugin(webServicePlugin);
			service.unpublishInterface("dsr_ejbcontext_api");
			// The global provider is cleared only when our provider is an instance of the
			// registered provider's class. A registered provider of another type stays in place.
			if (DsrRegistry.getDsrInfoProvider().getClass().isInstance(infoProvider)) {
				DsrRegistry.setDsrInfoProvider(null);
			}
			service.unregisterContextObject(DSR_CONTEXT_OBJECT_J2EE);
			myThreadContext.finalizeContext();
			myThreadContext = null;
			// -1 means no context object is registered until the next statisticsOn.
			dsrContextObjectJ2EEID = -1;
		}
	}
	
	protected void initializeSubcomponents() throws DSRException {
		// Runs once. The handler's component name becomes the key that propertyChanged uses to add
		// and remove the JDBI plugin.
		if (!areDSRSubcompInitialized){
			jDBIPlugin = new TracingPlugin();	
			DSRComponentHandler handler = new DSRHandlerDBI(super.service);
			((DSRHandler)handler).initialize(jDBIPlugin, super.patternTree);
			jDBIHandlerName = handler.getComponentName();
			super.subcomponents.put(jDBIHandlerName, jDBIPlugin);
		}
		areDSRSubcompInitialized = true;
	}	
	
	protected void closeAction(DSRContextObject actionContext, long endTimeStamp) throws Exception {
		// Passes true only when the J2EE context's LUW state is 2. The cast requires a
		// DSRContextObjectJ2EE.
		super.closeAction(actionContext, this, endTimeStamp, ((DSRContextObjectJ2EE)actionContext).getLuwState()==2);
	}

	
  protected boolean endExternalCall(
  		int classID, 
      int methodID, 
      Object returnedValue, 
      DSRContextObject threadLocal, long endTimeStamp) throws Exception 
  {
		((DSRContextObjectJ2EE)threadLocal).getDSRPassportHolder();
		// Delegates with unchanged arguments. The cast above fails with ClassCastException for any
		// other context type.
		boolean result = super.endExternalCall(classID, methodID, returnedValue, threadLocal, endTimeStamp);
		return result;
  }
  
	protected void analyzeMethodStart(int classID, int methodID, Object thisPointer, Object[] arguments, DSRContextObject threadLocal, long startTimeStamp) throws Exception {
    // The recognizers run in this order, and || stops at the first that returns true. Each one
    // checks the class ID first. A recognizer that changes state but returns false, such as inIIOP
    // for an unlisted method, lets the rest run.
    boolean context_set = 
    		inHTTP(classID, methodID, thisPointer, arguments, threadLocal)
    	||
    		inRMI(classID, methodID, thisPointer, arguments, threadLocal)
		||
		inDBPool(classID, methodID, thisPointer, arguments, startTimeStamp, threadLocal)
		||
    	inSystem(classID, methodID, thisPointer, arguments, threadLocal)
		||
    	inIIOP(classID, methodID, thisPointer, arguments, threadLocal)
    	||
    	inRFC(classID, methodID, thisPointer, arguments, threadLocal);
	}

 	protected void analyzeMethodEnd(int classID, int methodID, Object returnedValue, DSRContextObject threadLocal, long endTimeStamp) throws Exception {
    // Mirrors the start chain. When outRMI returns false, the later recognizers still run, but
    // none of them accepts the dispatch class.
    boolean context_set = 
    	 		outHTTP(classID, methodID, returnedValue, threadLocal)
    	||
	 		outRMI(classID, methodID, returnedValue, threadLocal)
		||
		outDBPool(classID, methodID, returnedValue, endTimeStamp, threadLocal)
		||
    	outSystem(classID, methodID, returnedValue, threadLocal)
		||
    	outIIOP(classID, methodID, returnedValue, threadLocal)
		||
		outRFC(classID, methodID, returnedValue, threadLocal);
	}
	
  // ------------------------ private methods and class --------------------------
  
  private void initializeTraceModule(PerfTraceHandler handler, Hashtable traceModules) throws PerfTraceException {
  	TracingPlugin plugin = new TracingPlugin();
		handler.initialize(plugin, super.patternTree);
		traceModules.put(handler.getModuleType(), plugin);
		TraceManager.addTracingPlugin(plugin);
  }	
  
	/**
	 * Removes the passport holder of the session from the internal cache
	 * and closes its DSR transaction.
	 * @param sessionRef - the reference of the ending security session
	 * @param additionalInfo - additional info for the closed transaction
	 */
	private void onSessionEnd(SecuritySessionReference sessionRef, String additionalInfo) {
		// Because the holder is removed first, a second end for the same session finds nothing and
		// only logs. Exceptions from closing are logged, not rethrown.
		DSRPassportHolder pHolder = (DSRPassportHolder)dsrPassports.remove(sessionRef);
		if (pHolder == null) {
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump("Closing Session but Passport Holder not found in the internal cache");
			}
			return;
		}
		try {
			closeTransaction(pHolder.getDSRPassport(), "System", "session", "Session closing", additionalInfo); // let's close it 
		} catch(Exception e) {
			DSRLoggingManager.dump(e);
		}
		finally{
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump(
					new StringBuffer()
						.append("Closing session; remaining open DSR transactions:\t")
						.append(dsrPassports.size())
						.toString()
				);	
			}
		}
	}
  
  private DSRPassportHolder getDSRPassportHolder() {
		// Looks up the context through the superclass by the registered ID. Callers treat a null
		// result as a no-op.
		DSRContextObjectJ2EE threadLocal = (DSRContextObjectJ2EE)getContextObject(dsrContextObjectJ2EEID);
		if (threadLocal == null) return null;
		return (DSRPassportHolder)threadLocal.getDSRPassportHolder();
  }
  		
	private DsrIPassport bindExternalPassport(Object key, byte[] _passport, DSRContextObjectJ2EE threadLocal) 
	throws DSRException {
  		
		// Switches the thread's own holder to external and overwrites its passport from the
		// network bytes. If parsing fails, code 36 is thrown with the transaction ID. On success
		// the same object is bound under the key and listeners are notified.
		DSRPassportHolder pHolder = threadLocal.getDSRPassportHolder();
		pHolder.setExternal();
		DsrIPassport extPassport = pHolder.getDSRPassport();
		if (!extPassport.setByNetPassport(_passport)) {
			throw new DSRException(36, extPassport.getTransId());
		} else {
			bindExternalPassport(key, extPassport);
		}
		return extPassport;
	}

	private void adoptExternalPassport(Object key,  DSRContextObjectJ2EE threadLocal) 
	throws DSRException {
		if (threadLocal == null) {
		throw new DSRException(37);
		}
		// Attaches whatever passport is bound under the key to this thread's context.
		ContextRegistry context = ContextRegistry.getContextRegistry();
		DsrIPassport passport =(DsrIPassport)context.get(key);
		updateThreadContextInternal(passport, threadLocal);
	}
	
  private void updateThreadContextInternal(DsrIPassport passport, DSRContextObjectJ2EE threadLocal) 
  throws DSRException  {
  	
    // The passport is set before the holder is switched to external. If the switch fails, the
    // holder's passport is cleared and code 36 is thrown with the transaction ID, or "null". On
    // success, a non-zero trace flag turns on all tracing.
    threadLocal.setDSRPassport(passport);
    DSRPassportHolder passportHolder = threadLocal.getDSRPassportHolder();
    if (!passportHolder.setExternal()) {
		passportHolder.setDSRPassport(null);
	String data = "null";
	if (passport != null) data = ((DsrIPassport)passport).getTransId();
	throw new DSRException(36, data);
    } else {
      int traceFlag = ((DsrIPassport)passport).getTraceFlag();
      if (traceFlag != 0) {
			TraceManager.enableAll();
      }
    }
  }
  	  
	private boolean inHTTP(int classID, int methodID, Object thisPointer, Object[] arguments, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;
		if (classID != IC_HTTP_CLIENT ) return false;
        // This runs before the method check, so thisPointer must be the Client for every method of
        // this class.
        DSRHttpRequestContext httpContext = ((Client)thisPointer).getDsrHttpRequestContext();
		
		if (methodID == IM_HANDLE) {
			((DSRContextObjectJ2EE)threadLocal).setPrioritizedServiceType(0);
			// The per-thread holder is filled first, and its scheme becomes the action type. A
			// passport header, when present, is hex-decoded, bound under EXT_PASSPORT_HTTP and
			// attached to the thread context.
			HTTPRequestContextForDSR myRequestContext = fillHTTPContext(httpContext, threadLocal);
			threadLocal.setActionType(myRequestContext.getScheme());

			String sNetPassport = httpContext.getHeader(HTTP_PASSPORT_HEADER);
			if (sNetPassport != null) {
				byte[] netPassport = Convert.hexToByteArray(sNetPassport);
				DsrIPassport p = bindExternalPassport(EXT_PASSPORT_HTTP, netPassport, (DSRContextObjectJ2EE)threadLocal);
				updateThreadContextInternal(p, (DSRContextObjectJ2EE)threadLocal);
			}
			
			recognized = true;
		}
		return recognized;
	}

	private boolean outHTTP(int classID, int methodID, Object returnedValue, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;
		
		if (classID != IC_HTTP_CLIENT) return false;
		try {
		
			if (methodID == IM_HANDLE) {
				// A request is recorded when a connector was called or static HTTP tracking is on;
				// otherwise the context is marked doNotUse. Both branches report the call as
				// recognized.
				if (((DSRContextObjectJ2EE)threadLocal).isConnectorCalled() || trackStaticHTTP) {
					HTTPRequestContextForDSR myRequestContext = (HTTPRequestContextForDSR)requestContainer.get();
					String document = myRequestContext.getDocument();
					String action = threadLocal.getAction();
					DSRContextObjectJ2EE j2EEContextObject = (DSRContextObjectJ2EE)threadLocal;
					// With service 0, the document goes into the application context. Otherwise it
					// fills the action only when none was set during the request.
					if (j2EEContextObject.getCurrentService() == 0) {
						j2EEContextObject.setApplicationContext(-1, null, j2EEContextObject.getApplicationName(), document);
					}
					else if (action == null) {
						threadLocal.setAction(document);
					}
					String url = myRequestContext.getUrl();
					threadLocal.setActionType(myRequestContext.getScheme());
					String addInfo = threadLocal.getAddInfo();
					if (addInfo != null) {
						url = threadLocal.getBuffer().append(url).append(ADDITIONAL_INFO_URL_TO_APPL).append(addInfo).substring(0);
					}
					threadLocal.setAddInfo(url);
					recognized = true;
				}
				else {
					threadLocal.doNotUse();
					recognized = true;
				}
			}
		}
		finally {
			// Runs on every exit of this class, including after exceptions and when nothing was
			// bound. Listeners therefore get an unbind notification each time, with null when
			// nothing was bound.
			unbindExternalPassport(EXT_PASSPORT_HTTP);
		}
		return recognized;
	}
	
	private boolean inRMI(int classID, int methodID, Object thisPointer, Object[] arguments, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;
		if (classID != IC_DISPATCH_IMPL) return false;
		if (methodID == IM_RUN_) {
			threadLocal.setActionType(ACTION_TYPE_RMI);
			threadLocal.setAction("dispatch");
			threadLocal.setAddInfo("Server called by RMI");
			recognized = true;
		}
		return recognized;
	}

	private boolean outRMI(int classID, int methodID, Object returnedValue, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;
		if (classID != IC_DISPATCH_IMPL) return false;
		if (methodID == IM_RUN_) {
      // A dispatch during which no service type was set is marked doNotUse and returns false.
      if (threadLocal.getServiceType() == null) {
        threadLocal.doNotUse();
      } 
      else {
        recognized = true;
      }
		}
		return recognized;
	}

	private boolean inDBPool(int classID, int methodID, Object thisPointer, Object[] arguments, long startTimeStamp, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;
		if (classID != IC_CONNECTION_FACTORY) return false;
		if (methodID == IM_GET_CONNECTION) {
			// The start time is queued on entry to getConnection; outDBPool dequeues with the end
			// time on exit.
			threadLocal.enqueue(startTimeStamp);
			recognized = true;
		}
		return recognized;
	}

	private boolean outDBPool(int classID, int methodID, Object returnedValue, long endTimeStamp, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;
		if (classID != IC_CONNECTION_FACTORY) return false;
		if (methodID == IM_GET_CONNECTION) {
			threadLocal.dequeue(endTimeStamp);
			recognized = true;
		}
		return recognized;
	}

	private boolean inIIOP(int classID, int methodID, Object thisPointer, Object[] arguments, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;
		// Action type and info are set for all three IIOP classes before the method is checked, so
		// they change even when the method is not recognized. Only invoke sets the CORBA service
		// type.
		if (classID == IC_INCOMING_REQUEST || classID == IC_DIHOLDER || classID == IC_INVOKEHANDLERHOLDER) {
			threadLocal.setActionType(ACTION_TYPE_RMI);
			threadLocal.setAddInfo("Server called by IIOP");
			if (methodID == IM_PROCESS) {					
				threadLocal.setActionType(ACTION_TYPE_RMI); 
				recognized = true;
			}
			else if (methodID == IM_INVOKE) {
				threadLocal.setServiceType("CORBA");
				recognized = true;
			}
		}
		return recognized;
	}
		
	private boolean outIIOP(int classID, int methodID, Object returnedValue, DSRContextObject threadLocal) throws Exception {
		// Accepts the same class and method combinations on exit without touching the context.
		if ((classID == IC_INCOMING_REQUEST || classID == IC_DIHOLDER || classID == IC_INVOKEHANDLERHOLDER) 
			&& (methodID == IM_PROCESS || methodID == IM_INVOKE)) return true;
		else return false;
	}
		
	private boolean inRFC(int classID, int methodID, Object thisPointer, Object[] arguments, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;
		if (classID != IC_RFC_ENGINE) return false;
		if (methodID == IM_RUN) {
			recognized = true;
			// The passport is adopted before the action type is set. A missing context therefore
			// throws code 37 and leaves the action type unset.
			adoptExternalPassport("EXT_PASSPORT_RFC", (DSRContextObjectJ2EE)threadLocal);
			threadLocal.setActionType("RFC"); 
		}
		return recognized;
	}
		
	private boolean outRFC(int classID, int methodID, Object returnedValue, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;
		if (classID != IC_RFC_ENGINE) return false;
		if (methodID == IM_RUN) {
			recognized = true;
		}
		return recognized;
	}
		
	private boolean inJMS(int classID, int methodID, Object thisPointer, Object[] arguments, DSRContextObject threadLocal) {
		boolean recognized = false;
		if (classID == IC_RUNNABLE_OBJECT || classID == IC_SERVER_CLIENT_ADAPTER) {
			if (methodID == IM_RUN) {
				threadLocal.setActionType(ACTION_TYPE_JMS);
				recognized = true;
			}
		}
		return recognized;
	}

	private boolean outJMS(int classID, int methodID, Object returnedValue, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;

		if (classID == IC_RUNNABLE_OBJECT || classID == IC_SERVER_CLIENT_ADAPTER) {
			return false;
		}

		return recognized;
	}
	
	private boolean inSystem(int classID, int methodID, Object thisPointer, Object[] arguments, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;
		return recognized;
	}
	
	private boolean outSystem(int classID, int methodID, Object returnedValue, DSRContextObject threadLocal) throws Exception {
		boolean recognized = false;
		return recognized;
	}


	private HTTPRequestContextForDSR fillHTTPContext(DSRHttpRequestContext httpContext, DSRContextObject threadLocal) throws Exception {
		String scheme = httpContext.getScheme();
		String host = httpContext.getHost();
		String document; 
		String fullURI = httpContext.getURL();
		document = getDocumentFromURI(fullURI);
		
    StringBuffer buff = threadLocal.getBuffer();
		String url = buff.append(scheme).append(COLON_SLASH_SLASH).append(host).append(COLON).append(httpContext.getPort()).append(fullURI).substring(0);
		
		HTTPRequestContextForDSR context = (HTTPRequestContextForDSR)requestContainer.get();
		context.setScheme(scheme);
		context.setHost(host);
		context.setDocument(document);
		context.setUrl(url);
		return context;
	}
	
	private String getDocumentFromURI(String _URI) {
		// A URI of length 0 or 1 after trimming is returned unchanged.
		String document = _URI.trim();
		int iSep;
		if (document.length() > 1) {
			// strip trailing separators
			for (int j = 0; j < URI_SEPARATORS.length; j++) {
		  	// Only one-character separators are stripped when trailing, because the match must
		  	// start at the last character. For example, /app/list// becomes /app/list, while a
		  	// trailing %2F stays.
		  	int k = document.lastIndexOf(URI_SEPARATORS[j]);
		  	while (k >= 0 && k == document.length()-1) {
					document = document.substring(0,k);
					k = document.lastIndexOf(URI_SEPARATORS[j]);
		  	}
			}
			
			// Each separator in turn keeps only the text after its last occurrence. /a/b%2Fc
			// becomes b%2Fc after the slash and c after %2F. A query string stays: /app/view?x=1
			// gives view?x=1.
			for (int j = 0; j < URI_SEPARATORS.length; j++) {
		  	iSep = document.lastIndexOf(URI_SEPARATORS[j]);
				if (iSep >= 0) {
					document = document.substring(iSep + URI_SEPARATORS[j].length());
				}
			}
			
			// Everything from the first semicolon on is dropped, such as a session path parameter.
			int k = document.indexOf(SEMICOLON);
			if (k >= 0) {
				document = document.substring(0,k);
			}
		}
		return document;
	}
	
	// help class
	class HTTPRequestContextForDSR {
		/**
		 * Fields stay null until fillHTTPContext sets them. Any setter clears stateIsInitial, and
		 * nothing sets it back.
		 */
		private String scheme = null;
		private String host = null;
		private String document = null;
		private String url = null;
		private boolean stateIsInitial = true;
		
		public String getDocument() {
			return document;
		}

		public String getHost() {
			return host;
		}
		
		public String getScheme() {
			return scheme;
		}

		public String getUrl() {
			return url;
		}
		
		public void setDocument(String s) {
			document = s;
			stateIsInitial = false;
		}
		
		public void setHost(String s) {
			host = s;
			stateIsInitial = false;
		}

		public void setScheme(String s) {
			scheme = s;
			stateIsInitial = false;
		}

		public void setUrl(String s) {
			url = s;
			stateIsInitial = false;
		}
		
		public boolean isInitial() {
			return stateIsInitial;
		}
	}


	///////////////////// class to be able to close system transactions correctly during shutdown ///////////
	private class SystemSession implements SecuritySession {
		/**
		 * statisticsOff calls invalidate, which tells these listeners the session was removed and
		 * then clears the set. Most getters refresh lastAccess, but getLastAccessed does not.
		 */
		private HashSet listeners = new HashSet();
		private long expirationTime = 0;
		private Principal principal = new SystemPrincipal();
		private long creationTime = System.currentTimeMillis();
		private long lastAccess = creationTime;
		
		public String getAuthenticationConfiguration() {
			return null;
		}

		public long getCreationTime() {
			setAccessed();
			return creationTime;
		}
		
		public long getSessionNumber() {
			setAccessed();
			// Returns -1 because this session has no session number.
			return -1;
		}

		public long getExpirationPeriod() {
			setAccessed();
			return expirationTime;
		}
		
		public long getLastAccessed() {
			return lastAccess;
		}
		
		public java.security.Principal getPrincipal() {
			setAccessed();
			return principal;
		}
		
		public Subject getSubject() {
			setAccessed();
			return null;
		}
		
		public synchronized void registerListener(SessionListener listener) {
			listeners.add(listener);
		}

		public void setExpirationPeriod(long expirationPeriod) {
			setAccessed();
			expirationTime = expirationPeriod;
		}

		public synchronized void unregisterListener(SessionListener listener) {
			listeners.remove(listener);
		}
		
		public void invalidate() {
			// Listeners are notified while the set's monitor is held, and the set is emptied
			// afterwards, so a second invalidate notifies nobody.
			synchronized (listeners) {
				for (Iterator it = listeners.iterator(); it.hasNext(); ) {
					((SessionListener)it.next()).onSessionLocallyRemoved();
				}
			}
			listeners.clear();
		}

		private void setAccessed() {
			lastAccess = System.currentTimeMillis();
		}
	}

	private class SystemPrincipal implements Principal {
		/**
		 * Fixed name reported by the system session's principal.
		 */
		private static final String NAME = "$_SYSTEM";
		
		public String getName() {
			return NAME;
		}
	}
	
	public TRexClientStatisticsHandler getTrexDSRClient() {
		return trexDSRClient;
	}

	/**
	 * statisticsOn and statisticsOff start and stop whichever instance is set here.
	 * initializeComponent creates one only while this field is null.
	 */
	public void setTrexDSRClient(TRexClientStatisticsHandler trexDSRClient) {
		this.trexDSRClient = trexDSRClient;
	}
}
