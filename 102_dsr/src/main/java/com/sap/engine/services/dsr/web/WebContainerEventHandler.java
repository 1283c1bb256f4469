/*
 * Hooks web-container request handling into DSR tracing: the handler maps one class and three
 * method signatures in classMethodIndex, and each traced start marks the shared J2EE context
 * object as a connector call and stores the application alias and an action string. plugWith
 * resolves the context object's ID, which methodStart then uses to fetch the per-call context, and
 * unplugWith resets that ID to -1. methodEnd only resolves the jump target and logs the flow. The
 * trace, buffer, transaction and byte-count methods return fixed values or do nothing.
 */
package com.sap.engine.services.dsr.web;

import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRContextObjectJ2EE;
import com.sap.engine.services.dsr.DSRContextProvider;
import com.sap.engine.services.dsr.DSRException;
import com.sap.engine.services.dsr.DSRInitializationException;
import com.sap.engine.services.dsr.MethodEventHandler;
import com.sap.engine.services.dsr.trace.PerfTraceException;
import com.sap.engine.services.httpserver.interfaces.HttpHandler;
import com.sap.engine.services.httpserver.interfaces.HttpParameters;
import com.sap.jdsr.writer.DsrIPassport;

import java.util.HashMap;
import java.util.Hashtable;

public class WebContainerEventHandler extends MethodEventHandler {
	
	// Context object name
	private static final String DSR_CONTEXT_OBJECT_J2EE = "DSRContextObjectJ2EE";
    /**
     * Sizes the index map in initializeMethodMapping: 2 * (1 + 3) gives an initial capacity of 8
     * for the four entries.
     */
    private static final int NUMBER_OF_CLASSES = 1;
    private static final int NUMBER_OF_METHODS = 3;

	
	/**
	 * Static fields initialize in textual order, so this counter must be declared above the class
	 * index that reads it; IC_HTTP_HANDLER_IMPL takes 0 and the counter ends at 1.
	 */
	private static int c_counter = 0;
	
	//Class: com.sap.engine.services.servlets_jsp.server.HttpHandlerImpl	
	private static final String C_HTTP_HANDLER_IMPL = "com.sap.engine.services.servlets_jsp.server.HttpHandlerImpl";
	
	private static final int IC_HTTP_HANDLER_IMPL = c_counter++;

	
	private static int m_counter = 0;
	
	// Class Methods
	
	private static final String M_HANDLE_REQUEST = "handleRequest(Ljava/lang/String;Lcom/sap/engine/services/httpserver/interfaces/HttpParameters;)V";
	/**
	 * Method indexes follow declaration order: handleRequest gets 0, the first handleError 1 and
	 * the second handleError 2.
	 */
	private static final int IM_HANDLE_REQUEST = m_counter++;
	private static final String M_HANDLE_ERROR_I = "handleError(Ljava/lang/String;ILjava/lang/String;Lcom/sap/engine/services/httpserver/interfaces/HttpParameters;)V";
	private static final int IM_HANDLE_ERROR_I = m_counter++;
	private static final String M_HANDLE_ERROR_II = "handleError(Ljava/lang/String;Ljava/lang/Throwable;Lcom/sap/engine/services/httpserver/interfaces/HttpParameters;)V";
	private static final int IM_HANDLE_ERROR_II = m_counter++;
	
	/**
	 * Stays -1 while unplugged; plugWith replaces it with the ID looked up by name.
	 */
	private int contextObjectID = -1;
	
	
	/**
	 * constructor
	 * 
	 * @param contextProvider
	 */
	public WebContainerEventHandler(DSRContextProvider contextProvider) throws DSRException {
		super(contextProvider);
		componentType = "Servlet_JSP";
	}

	public void plugWith(TracingPlugin tp) throws Exception {
		if (isPlugged())
			throw new DSRInitializationException(21);

		// Resolved before super.plugWith, so a negative ID aborts plugging with a DSRException
		// before the superclass step runs.
		contextObjectID = service.getContextObjectID(DSR_CONTEXT_OBJECT_J2EE);
		if (contextObjectID < 0)
			throw new DSRException(40,
				new Object[] { "ConnectorEventHandler", DSR_CONTEXT_OBJECT_J2EE }, null);

		super.plugWith(tp);
	}

	
	public void unplugWith(TracingPlugin tp) throws Exception {
		contextObjectID = -1;
		super.unplugWith(tp);
	}

	// Data Obtaining Routines
	//////////////////////////////////////////////////////////////////////////////
	public void methodStart(int clsIndex, int mtdIndex, Object callObject, Object[] args) throws Exception {
		// Clears the out-of-sync flag that methodEnd checks, so each start event begins in sync.
		outOfSync = false;

		int jumpTo = -3;

		try {
			jumpTo = mapMethod(clsIndex, mtdIndex);

			// -3 marks a method that is not traced; the return still runs the finally block, so
			// the flow is logged either way.
			if (jumpTo == -3)
				return;

			DSRContextObjectJ2EE ctxObject = (DSRContextObjectJ2EE)service.getContextObject(contextObjectID);
			
			// Each mapped call, whichever of the three methods it is, sets the same service type
			// and connector flag on the context.
			ctxObject.setPrioritizedServiceType(0);
			ctxObject.setConnectorCalled();
			// The application name is set only once per context; later calls in the same request
			// keep the first alias, taken from the last argument as HttpParameters.
			if (ctxObject.getApplicationName() == null)
				ctxObject.setApplicationName(((HttpHandler)callObject).getApplicationAlias((HttpParameters)args[args.length - 1]));
				
			((DSRContextObject)ctxObject).setAction(((DSRContextObject)ctxObject).getBuffer().append("Appl.: ").append(ctxObject.getApplicationName()).substring(0));

		} finally {
			// Runs on every path, including early return and exceptions; if mapMethod throws,
			// jumpTo is still -3 here.
			dumpMethodFlow(clsIndex, mtdIndex, jumpTo, "Start");
		}
	}

	public void methodEnd(int clsIndex, int mtdIndex, Object callObject, Throwable t) throws Exception {
		int jumpTo = -3;

		try {
			// A missing method table for the class means start and end events no longer match, so
			// the flag is forced on.
			if (registeredMethods[clsIndex] == null)
				outOfSync = true;

			if (outOfSync) {
				// -4 is passed to dumpMethodFlow to tell an out-of-sync end apart from an untraced
				// one (-3).
				jumpTo = -4;
				return;
			}

			// Only the registered jump target is read; no data is collected at method end.
			jumpTo = registeredMethods[clsIndex][mtdIndex];
			
			if (jumpTo == -3)
				return;

		} finally {
			dumpMethodFlow(clsIndex, mtdIndex, jumpTo, "End");
		}
	}

	public void setBufferSize(int size) {
	}

	public void setMaxFileNumber(int maxNumber) {
	}

	/**
	 * This handler keeps no buffer, so flushing always reports success.
	 */
	public boolean flush() {
		return true;
	}

	public void closeTransaction(DsrIPassport passport) throws DSRException {
	}

	public void closeTransaction(DsrIPassport passport, String serviceType,
			String actionType, String action, String dataBlock)	throws DSRException {
	}

	/**
	 * Trace control is not kept here: the trace queries return null or false and the setters below
	 * do nothing.
	 */
	public Hashtable getTraceModules() {
		return null;
	}

	public boolean isTraceOn() {
		return false;
	}

	public boolean isTraceOn(String serviceUid) {
		return false;
	}

	public void setTraceOn() {
	}

	public void setTraceOn(String serviceUid) throws PerfTraceException {
	}

	public void setTraceOff() {
	}

	public void setTraceOff(String serviceUid) {
	}

	public void setTraceUserId(String serviceUid, String userId)
			throws PerfTraceException {
	}

	public String getTraceUserId(String serviceUid) {
		return null;
	}

	public void setTraceUserId(String userId) {
	}

	/**
	 * No destination or byte counts are collected for HTTP calls; callers get null and 0.
	 */
	public String getCallDestination(Object callObject, Object[] callParameters) {
		return null;
//			TODO set method for connector HTTP, if possible
	}

	public long getReceivedBytes(int clsIndex, int mtdIndex, Object callObject, Object[] callParameters) {
		return 0L;
//			TODO set method for connector HTTP, if possible
	}

	public long getResponseBytes() {
		return 0l;
//			TODO set method for connector HTTP, if possible
	}

	/**
	 * Builds host_cluster_node_type with spaces in the cluster name turned into underscores, e.g.
	 * host h1, cluster "Dev Cluster", node 7 gives h1_Dev_Cluster_7_Servlet_JSP.
	 */
	protected void initializeComponent() throws DSRException {
		// TODO uid component from host_hostid_subid 
		
		componentName = new StringBuffer().append(getLocalHostName()).append("_").append(service.getClusterName().replace(' ', '_')).append("_").append(service.getCurrentJ2EENodeId()).append("_").append(getComponentType()).toString();
	}
	
	protected void initializeMethodMapping() {
		super.initializeMethodMapping();
		
		// Assigned after super.initializeMethodMapping() so these objects are the ones left in
		// place; the map is keyed by class name and by method signature.
		linkedSubcomponents = new LinkedSubcomponents(this);
		
		classMethodIndex = new HashMap<String, Integer>(2 * (NUMBER_OF_CLASSES + NUMBER_OF_METHODS));
		classMethodIndex.put(C_HTTP_HANDLER_IMPL, new Integer(IC_HTTP_HANDLER_IMPL));
		classMethodIndex.put(M_HANDLE_REQUEST, new Integer(IM_HANDLE_REQUEST));
		classMethodIndex.put(M_HANDLE_ERROR_I, new Integer(IM_HANDLE_ERROR_I));
		classMethodIndex.put(M_HANDLE_ERROR_II, new Integer(IM_HANDLE_ERROR_II));
	}
}
