/*
 * Collects one record per traced service call, writes the records to the database in batches, and
 * serves search and detail lookups and JMX providers over that data. attachNewCallEntry and
 * releaseCallEntry must be called in pairs on the same thread. The first takes an entry from a
 * pool and pushes it, together with a thread task, onto a per-thread stack. The second pops both
 * and, for qualifying calls, moves the entry into a shared buffer guarded by the instance lock.
 * When the buffer is full, or before a search, flushAll writes it out, asks other cluster nodes to
 * do the same, and returns the entries to the pool.
 */
package com.sap.engine.interfaces.sca.logtrace.impl;

import com.sap.engine.frame.cluster.ApplicationClusterContext;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.interfaces.sca.cluster.ClusterCommunicationHelper;
import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.sca.logtrace.ESBTracer;
import com.sap.engine.interfaces.sca.logtrace.TraceCfgEntry;
import com.sap.engine.interfaces.sca.logtrace.impl.frame.SAP_ITSAMWSLTCallDataProvider_Impl;
import com.sap.engine.interfaces.sca.logtrace.impl.frame.SAP_ITSAMWSLTPayloadProvider_Impl;
import com.sap.engine.interfaces.sca.logtrace.impl.frame.SAP_ITSAMWSLTValueHelperJava_Impl;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTCallDataProviderJavaWrapper;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTPayloadProviderJavaWrapper;
import com.sap.engine.interfaces.sca.logtrace.model.frame.SAP_ITSAMWSLTValueHelperJavaWrapper;
import com.sap.engine.system.ThreadWrapper;
import com.sap.jdsr.shared.DSRTraceHandler;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.remote.JmxConnectionFactory;
import com.sap.security.api.IUser;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.Stack;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.xml.namespace.QName;

public class ESBTracerImpl implements ESBTracer {

	public static final Location LOCATION = Location.getLocation(ESBTracerImpl.class);
	
	public static final int MAX_FETCH_SIZE = 100;
	// one day in milliseconds
	public long MAX_AGE = 60 * 60 * 1000 * 24 ;
	public int MAX_RECORDS = 1500;
	/**
	 * The buffer length and the pool argument are read from this once, when the instance is built.
	 * updateProperty can change the field later, but the array keeps the length it was created
	 * with.
	 */
	public int SYNC_FLUSH_THRESHOLD = 100;
	/**
	 * Milliseconds that searchCallEntries sleeps after flushing, so other nodes have time to write
	 * their buffers before the database query runs.
	 */
	public int CLUSTER_FLUSH_TIMEOUT = 1000;
	
	/**
	 * Buffer of finished entries; slots 0 to index-1 are filled, and every access happens under the
	 * tracer's lock.
	 */
	private CallEntryImpl[] allEntries;
	
	/**
	 * Count of filled buffer slots, which is also the next free slot. flushAllWithoutBroadcast
	 * resets it to 0 after each write.
	 */
	private int index = 0;
	
	/**
	 * ThreadLocal stores collection of call entries that corresponds to the current list of thread's tasks
	 */
	private ThreadLocal<Stack<CallEntryImpl>> currentEntry;
	/**
	 * pool of CallEntry's
	 */
	private CallEntryPool pool = new CallEntryPool(SYNC_FLUSH_THRESHOLD);
	
	final static String ESB_CALLS_TABLE = "ESB_CALLS";
	final static String ESB_CALL_HEADERS_TABLE = "ESB_CALL_HEADERS";

	private static final String WS_TRACE_LOG_MBEAN_NAME = "SAP_ITSAMWSLTCallDataProviderJava";
	private static final String WS_TRACE_LOG_MBEAN_VERSION = "2.0";
	private static final String VALUE_HELPER_MBEAN_NAME = "SAP_ITSAMWSLTValueHelperJava";
	private static final String VALUE_HELPER_MBEAN_VERSION = "3.3";
	private static final String PAYLOAD_MBEAN_NAME = "SAP_ITSAMWSLTPayloadProviderJava";
	private static final String PAYLOAD_MBEAN_VERSION = "2.0";

	private ClusterCommunicationHelper helper;
	private int serverNode; 

	private ObjectName endToEndTraceMBean;
	private MBeanServerConnection mbeanServerConnection;
	
	private MBeanServer mbeanServer;
	private ObjectName wsLogTraceName;
	private ObjectName localWSLogTraceName;
	private ObjectName valueHelperName;
	private ObjectName localPayloadName;

	private ClusterContext clusterContext;
	
	/**
	 * Holder idiom: the singleton is created when getInstance first touches this class, and the
	 * JVM serialises class initialisation across threads.
	 */
	private static class SingletonHolder {
		private final static ESBTracerImpl esbTracer = new ESBTracerImpl();
	}


	/**
	 * Protected, so callers go through getInstance. Until init runs, serverNode stays 0 and helper
	 * stays null, so flushAll does not broadcast.
	 */
	protected ESBTracerImpl() {
		
		allEntries = new CallEntryImpl[SYNC_FLUSH_THRESHOLD];
		currentEntry = new ThreadLocal<Stack<CallEntryImpl>>();
	}

	public static ESBTracerImpl getInstance() {
		return SingletonHolder.esbTracer;
	}	
	
	/**
	 * Must run before entries are created and before registerMBeans if the node id should appear
	 * in stored entries and in the node-local MBean names.
	 */
	public void init(ApplicationClusterContext clusterContext) {
		helper = new ClusterCommunicationHelper(clusterContext.getMessageContext());
		serverNode = clusterContext.getClusterMonitor().getCurrentParticipant().getClusterId();
		this.clusterContext = clusterContext;
	}

	/**
	 * Invalidates the cluster helper before removing the MBeans. Both steps tolerate a tracer that
	 * was never initialised or registered.
	 */
	public void stop() {
		if(helper != null) {
			helper.invalidate();
		}
		unregisterMBeans();
	}
	
  /**
   * Registers two cluster-wide names and two names qualified with this node's id. The call-data
   * provider gets one instance under each kind of name. An exception from any registration skips
   * the ones after it and is only logged.
   */
  public void registerMBeans(MBeanServer mbeanServer) {
    try {
      this.mbeanServer = mbeanServer;
      String clusterName = getClusterName(mbeanServer);
      
      wsLogTraceName = getObjectName(WS_TRACE_LOG_MBEAN_NAME, clusterName, WS_TRACE_LOG_MBEAN_VERSION);
      mbeanServer.registerMBean(new SAP_ITSAMWSLTCallDataProviderJavaWrapper(new SAP_ITSAMWSLTCallDataProvider_Impl()), wsLogTraceName);

			localWSLogTraceName = getLocalObjectName(WS_TRACE_LOG_MBEAN_NAME, clusterName, WS_TRACE_LOG_MBEAN_VERSION);
			mbeanServer.registerMBean(new SAP_ITSAMWSLTCallDataProviderJavaWrapper(new SAP_ITSAMWSLTCallDataProvider_Impl()), localWSLogTraceName);

      valueHelperName = getObjectName(VALUE_HELPER_MBEAN_NAME, clusterName, VALUE_HELPER_MBEAN_VERSION);
      mbeanServer.registerMBean(new SAP_ITSAMWSLTValueHelperJavaWrapper(new SAP_ITSAMWSLTValueHelperJava_Impl()), valueHelperName);

      localPayloadName = getLocalObjectName(PAYLOAD_MBEAN_NAME, clusterName, PAYLOAD_MBEAN_VERSION);
			mbeanServer.registerMBean(new SAP_ITSAMWSLTPayloadProviderJavaWrapper(new SAP_ITSAMWSLTPayloadProvider_Impl()), localPayloadName);
    } catch (Exception e) {
    	LOCATION.traceThrowableT(Severity.ERROR, "Error occured while registering mbeans", e);
    }
  }

  /**
   * Does nothing once jmxServiceUnavailable has cleared mbeanServer. An exception on one name
   * skips the names after it.
   */
  public void unregisterMBeans() {
	if(mbeanServer != null) {
	  try {
		mbeanServer.unregisterMBean(wsLogTraceName);
		mbeanServer.unregisterMBean(localWSLogTraceName);
		mbeanServer.unregisterMBean(valueHelperName);
		mbeanServer.unregisterMBean(localPayloadName);
	  } catch (InstanceNotFoundException e) {
		LOCATION.traceThrowableT(Severity.ERROR, "Error occured while unregistering mbeans", e);
	  } catch (MBeanRegistrationException e) {
		LOCATION.traceThrowableT(Severity.ERROR, "Error occured while unregistering mbeans", e);
	  }
	}
  }
  
  /**
   * Clears the server reference so a later stop or unregisterMBeans leaves the MBean server alone.
   */
  public void jmxServiceUnavailable() {
	mbeanServer = null;
	wsLogTraceName = null;
	valueHelperName = null;
  }
	
	public void setClusterCommunicationHelper(ClusterCommunicationHelper clusterHelper) {
		helper = clusterHelper;
	}
	
	public ClusterCommunicationHelper getClusterCommunicationHelper() {
		return helper;
	}

  public ClusterContext getClusterContext() {
    return clusterContext;
  }

  /**
	 * To call in Provider and Consumer frames
	 * Creates CallEntry instance, attaches it to the current Thread and
	 * pushes a new task for the current thread.
	 */
	public CallEntry attachNewCallEntry(String taskName) {
		// The entry is recycled from the pool, so every field used later is set again here or by
		// the caller.
		CallEntryImpl ce = pool.pop();
		ce.setBeginTimestamp(System.currentTimeMillis());
		// if Thread has no Stack yet - create new one:
		Stack<CallEntryImpl> stack = currentEntry.get();
		// A stack per thread lets nested calls on one thread each keep their own entry; the
		// innermost entry is on top.
		if (stack == null) {
			stack = new Stack<CallEntryImpl>();
			stack.push(ce);
			currentEntry.set(stack);
		} else {
			stack.push(ce);
		}
		
		// The task is pushed first so that getCurrentTaskId below returns the id of this new task,
		// which becomes the correlator.
		ThreadWrapper.pushTask(taskName, 3);
		// handle task data
		ce.setCorrelatorId(ThreadWrapper.getCurrentTaskId());
		ce.setThreadName(Thread.currentThread().toString());

		DsrIPassportProvider passportProvider = DsrRegistry.getDsrPassportProvider();
		DsrIPassport threadPassport = null;
		if (passportProvider != null) {
		  threadPassport = passportProvider.getDSRPassport();
		}
		// When the thread's passport already has bit 10 of its trace flag set, the entry is marked
		// as preset. The enable and disable methods then leave the DSR logging switch as the
		// caller had it.
		if (threadPassport != null) {
		  ce.setTransactionID(threadPassport.getTransId());
		  if (getWSByte(threadPassport.getTraceFlag()) == 1) { //tracing already enabled
		    ce.setDsrTraceFlagPreset(true);
		  }
		}

		ce.setServerNode(serverNode);
		return ce;
	}
	
	/**
	 * Pops the innermost entry and its task, matching attachNewCallEntry. It returns quietly if
	 * this thread has no stack.
	 */
	public void releaseCallEntry() {
		Stack<CallEntryImpl> stack = currentEntry.get();

		if (stack == null) {
			return;
		}
		
		CallEntryImpl ce = stack.pop();
		// Removing the emptied stack keeps the invariant that a stored stack is never empty, which
		// getAttachedCallEntry relies on when it calls peek.
		if (stack.empty()) {
			currentEntry.remove();
		}
		
		// Logging is switched off and the task popped before the end time is taken, so the
		// recorded duration includes this cleanup.
		disablePassportTraceFlag(ce);
		ThreadWrapper.popTask();
		ce.setEndTimestamp(System.currentTimeMillis());
		
		boolean isCorrectTechData = ce.isCorrectTechData();
		
		// Only entries with correct technical data whose status is SUCCESS, or ERROR without
		// suppression, are kept. For example, an ERROR with tracing suppressed goes straight back
		// to the pool, and its user name is never looked up.
		if (!isCorrectTechData) {
			pool.push(ce);
		} else if (ce.getCallStatus().equals(CallEntry.Status.SUCCESS) || (ce.getCallStatus().equals(CallEntry.Status.ERROR) && !ce.isErrorTracingSuppressed())) {
			ce.setUserName(getCurrentUserName());
				// flushAll synchronises on the same object and the lock is reentrant, so a full
				// buffer (index equal to its length, 100 by default) is written out before the new
				// entry takes slot 0.
				synchronized (this) {
					if (index == allEntries.length) {
						flushAll();
					}
					allEntries[index] = ce;
					index++;
				}
		} else {
			pool.push(ce);
		}
	}

	/**
	 * Needs an entry attached to the current thread; without one, the call ends in the generic
	 * catch and is only logged. Every failure is logged as a warning and not thrown.
	 */
	public void enablePassportTraceFlag(String[] locations) {
		try {
			CallEntryImpl currentCE = getAttachedCallEntry();
			//prepare for enableTracingOnThread
			if(mbeanServerConnection == null) {
				/* Create connectionto local server. */
				mbeanServerConnection = JmxConnectionFactory.getMBeanServerConnection("service:jmx:com.sap.engine.services.jmx.connector.local:");
			}
			// The connection and the facade's ObjectName are looked up once and cached in fields.
			// If no matching MBean is found, the method returns before the DSR switch is touched.
			if(endToEndTraceMBean == null) {
				/* Create an objectName to get EndToEndTrace MBean Instance. */
				String sConfigurationMBeanName = "EndToEndTraceFacade";
				String sConfigurationMBeanType = "trace";
				ObjectName objNamePattern = ObjectNameFactory.getObjectName(sConfigurationMBeanType, sConfigurationMBeanName);
				/* Query Configuration trace MBean Instances for EndToEnd Trace */
				Set<ObjectInstance> mBeans = mbeanServerConnection.queryMBeans(objNamePattern, null);
				if(mBeans != null && mBeans.size() > 0) {
					/* In this case it is unique. */
					ObjectInstance objectInstance = mBeans.iterator().next();
					endToEndTraceMBean = objectInstance.getObjectName();
				} else {
					/* Can't look up EndToEndTraceFacade mbean. */
					LOCATION.warningT("Can not look up :" + sConfigurationMBeanName);
					return;
				}
			}

			// The result is read as two parallel rows: location names in row 0 and Integer
			// severities in row 1.
			Object[][] locationSeverities = (Object[][]) mbeanServerConnection.invoke(endToEndTraceMBean, "getIncludedLocationsSeveryties", null, null);
			if (locationSeverities == null) {
				LOCATION.warningT("Unable to obtain included locations. Tracing may not be enabled");
			} else {
				String [] notIncluded = getNotIncludedLocations(locations, locationSeverities);
				if (notIncluded != null && notIncluded.length > 0) {
					
					//startActivityTracing(String svcActivity, String[] locations, int[] severity, String[] tags, int[] parameters)
					int [] severities = new int[notIncluded.length];
					// Each location not yet traced is requested with severity 0, the same value
					// getNotIncludedLocations treats as already included.
					for (int i = 0; i < notIncluded.length; ++i) {
						severities[i] = 0;
					}
					Object[] values = new Object[]{"ESBTracer", notIncluded, severities, new String[0], new int[0]};
					String[] params = new String[]{String.class.getName(), String[].class.getName(), int[].class.getName(), String[].class.getName(), int[].class.getName()};
					Object result = mbeanServerConnection.invoke(endToEndTraceMBean, "startActivityTracing", values, params);
					LOCATION.debugT("startActivityTracing has returned " + result.toString());
				}
			}
			// Logging is switched on only when the passport did not already carry the flag, so
			// disablePassportTraceFlag can later switch it off without undoing the caller's
			// setting.
			if (!currentCE.isDsrTraceFlagPreset()) {
				DSRTraceHandler.switchLoggingTrace(true);
			}
		} catch (IOException ioEx) {
			LOCATION.traceThrowableT(Severity.WARNING, "Unable to obtain MBeanServerConnection", ioEx);
		} catch (MalformedObjectNameException malformedEx) {
			LOCATION.traceThrowableT(Severity.WARNING, "Wrong ObjectName", malformedEx);
		} catch (Exception ex) {
			LOCATION.traceThrowableT(Severity.WARNING, "An error occured while trying to enable passport trace flag", ex);
		}
	}

	public void disablePassportTraceFlag() {
		CallEntryImpl ce = getAttachedCallEntry();
		disablePassportTraceFlag(ce);
	}
	
	private void disablePassportTraceFlag(CallEntryImpl ce) {
		if (ce != null && !ce.isDsrTraceFlagPreset()) {
			DSRTraceHandler.switchLoggingTrace(false);
		}
	}
	
	/**
	 * Returns the locations that are not already included with severity 0.
	 */
	private String[] getNotIncludedLocations(String[] locations, Object[][] locationSeverities) {
		ArrayList<String> result = new ArrayList<String>();
		for (String location : locations) {
			boolean isTraced = false;
			for (int i = 0; i < locationSeverities[0].length; ++i) {
				if (((String)locationSeverities[0][i]).equals(location)) {
					if (((Integer)locationSeverities[1][i]).intValue() == 0) {
						isTraced = true;
						break;
					}
				}
			}
			if (!isTraced) {
				result.add(location);
			}
		}
		
		String[] array = new String[0];
		return result.toArray(array);
	}

	/**
	 * Upper-cased, so a stored user name matches regardless of the case the authenticator reports.
	 * Returns null when nobody is logged in.
	 */
	String getCurrentUserName() {
		IUser loggedUser = UMFactory.getAuthenticator().getLoggedInUser();
		if (loggedUser != null) {
			return loggedUser.getName().toUpperCase();
		} else {
			return null;
		}
	}

	/**
	 * Stores the chosen level on the entry attached to the current thread, so an attached entry
	 * must exist.
	 */
	public CallEntry.TraceLevel calculateEffectiveTraceLevelForCurrentUser(String connectivityType, CallEntry.Direction direction, QName interfaceQName) {
		CallEntryImpl ce = getAttachedCallEntry();
		String userName = "*";
		Set<TraceCfgEntry> preliminaryResult = TraceConfigManager.getInstance().findTracingConfigurationsWithUser(connectivityType, direction, interfaceQName);
		// The real user name is looked up only when some configuration names a user; otherwise the
		// wildcard "*" is passed. A missing login becomes "" rather than null.
		if (preliminaryResult != null && preliminaryResult.size() > 0) {
			userName = getCurrentUserName();
			userName = userName == null ? "" : userName;
		}
		CallEntry.TraceLevel result = TraceConfigManager.getInstance().beTraced(userName, connectivityType, direction, interfaceQName);
		ce.setTraceLevel(result);
		return result;
	}

	public void setServerNode(int serverNode) {
		this.serverNode = serverNode;
	}

	public int getServerNode() {
		return serverNode;
	}

	/**
	 * Passes null or 0 for every filter argument. It still flushes and waits like the full
	 * overload.
	 */
	public synchronized CallEntry[] searchCallEntries() throws Exception {
		return searchCallEntries(null, null, 0, null, null, null, null, null, null, null, null, null);
	}

	public CallEntryImpl[] searchCallEntries(String serverNode, String messageId, long nettoTime, String transactionID, Date fromTime,
			Date tillTime, String user, CallEntry.Direction direction, String[] interfaceNames, QName[] interfaceQNames, CallEntry.Status callStatus, String connectivityType) throws Exception {
		// Writes this node's buffer and broadcasts the flush first, so entries still in memory
		// anywhere in the cluster can appear in the result.
		flushAll();
		// delay needed to wait until other servers in cluster are flushed
		try {
			// If interrupted, the sleep is cut short and the query still runs.
			Thread.sleep(CLUSTER_FLUSH_TIMEOUT);
		} catch (InterruptedException e) {
			LOCATION.traceThrowableT(Severity.DEBUG, "", e);
		}
		return DBController.searchCallEntries(serverNode, messageId, nettoTime, transactionID, fromTime, tillTime,
				user, direction, interfaceNames, interfaceQNames, callStatus, connectivityType);
	}

	/**
	 * Call headers are loaded only for a found entry; an unknown id returns null.
	 */
	public CallEntryImpl getDetails(String id) throws Exception {
		CallEntryImpl ce = DBController.getDetails(id);
		if (ce != null) {
			ce.loadCallHeaders();
		}
		return ce;
	}

	/**
	 * Flush all entries if table size is exceeded or application is closing.
	 * Flushing from other cluster servers is invoked here too.
	 */
	public synchronized void flushAll() {
		// Runs DBController.deleteCallEntries before the broadcast and before this node's own
		// buffer is written.
		DBController.deleteCallEntries();
		
		// to flush on all servers in the cluster
		if(helper != null) {
			helper.sendFlushAll();
		}
		flushAllWithoutBroadcast(true);
	}

	/**
	 * Buffered entries are handed to the database in one call, then returned to the pool, and
	 * their slots are nulled so the buffer no longer references recycled objects. If flushToDB
	 * throws, index is left unchanged.
	 */
	public synchronized void flushAllWithoutBroadcast(boolean setSoftwareComponents) {
		while (index > 0) {
			DBController.flushToDB(allEntries, index, setSoftwareComponents);
			for (int i = 0; i < index; i++) {
				pool.push(allEntries[i]);
				allEntries[i] = null;
			}
			index = 0;
		}
	}

	/**
	 * Returns the innermost open entry on this thread, or null outside any attached call.
	 */
	public CallEntryImpl getAttachedCallEntry() {
		Stack<CallEntryImpl> stack = currentEntry.get();
		return stack != null ? stack.peek() : null;
	}

	

	/**
	 * Uses the first match only. If no cluster MBean is found or any step fails, it returns null,
	 * and the names built from it then contain the text "null".
	 */
	public String getClusterName(MBeanServer mbs) {
		String clusterName = null;
		try {
			ObjectName localInstancePattern = new ObjectName("*:cimclass=SAP_ITSAMJ2eeCluster,*");
			Set result = mbs.queryNames(localInstancePattern, null);
			ObjectName localInstanceON = null;
			if (!result.isEmpty()) {
				localInstanceON = (ObjectName) result.iterator().next();
				clusterName = (String) mbs.getAttribute(localInstanceON, "Name");
			} else {
				LOCATION.debugT("jmx mbean not found " + localInstancePattern.toString());
			}
		} catch (Exception e) {
			LOCATION.catching(e);
		}
		return clusterName;
	}
	
	public ObjectName getObjectName(String cimClassName, String clusterName, String version) throws MalformedObjectNameException {
		String name = getObjectNameAsStr(cimClassName, clusterName, version);
		return new ObjectName(name);
	}
	
	public ObjectName getLocalObjectName(String cimClassName, String clusterName, String version) throws MalformedObjectNameException {
		// Adding the node id keeps each node's local MBeans distinct from the cluster-wide names
		// and from other nodes.
		String name = getObjectNameAsStr(cimClassName, clusterName, version) + ",SAP_J2EEClusterNode=" + serverNode;
		return new ObjectName(name);
	}

	private String getObjectNameAsStr(String cimClassName, String clusterName, String version) {
		return "" + ""
		+ ":cimclass="+cimClassName 
		+ ",version="+version 
		+ ",SAP_ITSAMJ2eeCluster.Name="+clusterName 
		+ ",SAP_ITSAMJ2eeCluster.CreationClassName=SAP_ITSAMJ2eeCluster" 
		+ ","+cimClassName+".CreationClassName=SAP_ITSAMJ2eeCluster" 
		+ ","+cimClassName+".Name="+cimClassName 
		+ ","+cimClassName+".SystemCreationClassName=unknown" 
		+ ","+cimClassName+".SystemName=unknown" 
		+ ",type=SAP_ITSAMJ2eeCluster."+cimClassName;
	}
	
	/**
	 * Unknown property names are ignored without logging. For example,
	 * "esblogtrace.max.row.age.seconds"=3600 sets MAX_AGE to 3,600,000 ms, and a non-numeric value
	 * sets the chosen field to 0.
	 */
	public void updateProperty(String name, String value) {
		if ("esblogtrace.max.row.age.seconds".equals(name)) {
			int intValue = getIntValue(value);
			MAX_AGE = 1000L * intValue;
			logPropertyChange(name, value);
		} else if ("esblogtrace.row.number".equals(name)) { 
			int intValue = getIntValue(value);
			MAX_RECORDS = intValue;
			logPropertyChange(name, value);
		} else if ("esblogtrace.sync.flush".equals(name)) {
			int intValue = getIntValue(value);
			SYNC_FLUSH_THRESHOLD = intValue;
			logPropertyChange(name, value);
		}
	}
	
	private int getIntValue(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	private void logPropertyChange(String name, String value) {
		LOCATION.infoT("Setting web services property " + name + "=" + value);
	}

	// extracts bit 10 of the passport trace flag
	private int getWSByte(int systemTraceFlag) {
	  // For example, a flag of 0x405 masked with 0x400 leaves 0x400, and shifting right by 10
	  // gives 1. The result is always 0 or 1.
	  int mask = 0x00000001;
	  mask <<= 10;

	  int traceFlag = mask & systemTraceFlag;
	  traceFlag >>= 10;
	  
	  return traceFlag;
	}
}
