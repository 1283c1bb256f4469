/*
 * Adds DSR tracing for one web-service runtime method: the handler maps a single class and a
 * single process signature, and each traced start marks the shared J2EE context object with
 * service type 3. plugWith must resolve the context object's ID before methodStart can fetch the
 * context, and unplugWith resets it to -1. methodEnd only resolves the jump target and logs the
 * flow. The trace, buffer, transaction and byte-count methods return fixed values or do nothing.
 */
package com.sap.engine.services.dsr.web;

import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.dsr.DSRContextObjectJ2EE;
import com.sap.engine.services.dsr.DSRContextProvider;
import com.sap.engine.services.dsr.DSRException;
import com.sap.engine.services.dsr.DSRInitializationException;
import com.sap.engine.services.dsr.MethodEventHandler;
import com.sap.engine.services.dsr.trace.PerfTraceException;
import com.sap.jdsr.writer.DsrIPassport;

import java.util.HashMap;
import java.util.Hashtable;

public class WebServiceEventHandler extends MethodEventHandler {

	private static final String DSR_CONTEXT_OBJECT_J2EE = "DSRContextObjectJ2EE";
    private static final int NUMBER_OF_CLASSES = 1;
    /**
     * Gives an initial map capacity of 2 * (1 + 1) = 4 for the two entries.
     */
    private static final int NUMBER_OF_METHODS = 1;

	/**
	 * Declared before the index it feeds because static fields initialize in order;
	 * IC_WS_HANDLER_IMPL becomes 0.
	 */
	private static int c_counter = 0;

	//Class: com.sap.engine.services.webservices.runtime.RuntimeProcessor	
	private static final String C_WS_HANDLER_IMPL = "com.sap.engine.services.webservices.runtime.RuntimeProcessor";
	private static final int IC_WS_HANDLER_IMPL = c_counter++;

	
	private static int m_counter = 0;
	
	// Class Methods
	
	private static final String M_HANDLE_REQUEST = "process(Lcom/sap/engine/interfaces/webservices/runtime/Transport;Ljava/util/Hashtable;)V";
	/**
	 * Index 0, for the process(Transport, Hashtable) signature held in M_HANDLE_REQUEST.
	 */
	private static final int IM_HANDLE_REQUEST = m_counter++;
	
	/**
	 * Holds -1 until plugWith resolves the context object by name.
	 */
	private int contextObjectID = -1;

	/**
	 * constructor
	 * 
	 * @param contextProvider
	 */
	public WebServiceEventHandler(DSRContextProvider contextProvider) throws DSRException {
		super(contextProvider);
		componentType = "WEB_Service";
	}

	public void plugWith(TracingPlugin tp) throws Exception {
		if (isPlugged())
			throw new DSRInitializationException(21);

		// A negative ID stops plugging with a DSRException before super.plugWith runs.
		contextObjectID = service.getContextObjectID(DSR_CONTEXT_OBJECT_J2EE);
		if (contextObjectID < 0)
			throw new DSRException(40,
				new Object[] { "WebServiceEventHandler", DSR_CONTEXT_OBJECT_J2EE }, null);

		super.plugWith(tp);
	}

	
	public void unplugWith(TracingPlugin tp) throws Exception {
		contextObjectID = -1;
		super.unplugWith(tp);
	}

	// Data Obtaining Routines
	//////////////////////////////////////////////////////////////////////////////
	public void methodStart(int clsIndex, int mtdIndex, Object callObject, Object[] args) throws Exception {
		// Resets the out-of-sync flag that methodEnd reads, so each start event begins in sync.
		outOfSync = false;

		int jumpTo = -3;

		try {
			jumpTo = mapMethod(clsIndex, mtdIndex);

			// Unmapped methods (-3) return early; the finally block still logs the flow.
			if (jumpTo == -3)
				return;

			DSRContextObjectJ2EE ctxObject = (DSRContextObjectJ2EE)service.getContextObject(contextObjectID);
			
			// Unlike the web-container handler, no application name or action is set; only the
			// service type is recorded.
			ctxObject.setPrioritizedServiceType(3);

		} finally {
			dumpMethodFlow(clsIndex, mtdIndex, jumpTo, "Start");
		}
	}

	public void methodEnd(int clsIndex, int mtdIndex, Object callObject, Throwable t) throws Exception {
		int jumpTo = -3;

		try {
			// A missing method table marks start and end as out of sync; the end is then logged
			// with -4 instead of a jump target.
			if (registeredMethods[clsIndex] == null)
				outOfSync = true;

			if (outOfSync) {
				jumpTo = -4;
				return;
			}

			jumpTo = registeredMethods[clsIndex][mtdIndex];
			
			if (jumpTo == -3)
				return;

		} finally {
			// Runs on every path, so each end event is logged with -3, -4 or the registered
			// target.
			dumpMethodFlow(clsIndex, mtdIndex, jumpTo, "End");
		}
	}

	public void setBufferSize(int size) {
	}

	public void setMaxFileNumber(int maxNumber) {
	}

	/**
	 * This handler keeps no buffer, so flush always reports success.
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
	 * Trace control is not supported here: queries return null or false and the setters do
	 * nothing.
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
	 * Destination and byte counts are not collected; callers get null and 0.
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
	 * Produces host_cluster_node_WEB_Service, with spaces in the cluster name turned into
	 * underscores.
	 */
	protected void initializeComponent() throws DSRException {
		// TODO uid component from host_hostid_subid 
		
		componentName = new StringBuffer().append(getLocalHostName()).append("_").append(service.getClusterName().replace(' ', '_')).append("_").append(service.getCurrentJ2EENodeId()).append("_").append(getComponentType()).toString();
	}
	
	protected void initializeMethodMapping() {
		super.initializeMethodMapping();
		
		// Set after the superclass mapping so this class's subcomponents and index map are the
		// ones left in place.
		linkedSubcomponents = new LinkedSubcomponents(this);
		
		classMethodIndex = new HashMap<String, Integer>(2 * (NUMBER_OF_CLASSES + NUMBER_OF_METHODS));
		classMethodIndex.put(C_WS_HANDLER_IMPL, new Integer(IC_WS_HANDLER_IMPL));
		classMethodIndex.put(M_HANDLE_REQUEST, new Integer(IM_HANDLE_REQUEST));
	}
}
