/*
 * Answers questions about cluster layout by querying the platform MBean server through static
 * helpers. An instance's monitor service is found on its dispatcher node, the node whose ID ends
 * in "00". The instance list is filtered to instances that have such a node. The central instance
 * is the first one whose monitor MBean reports Central as true, and a server node on it is chosen
 * by probing its rfcengine service. Host names come from the kernel, the local instance MBean or a
 * startup parameter. Most helpers log a failure and return null, but getAllInstanceNames rethrows.
 * All helpers share one MBean server reference and read the system name from the SAPSYSTEMNAME
 * property.
 */
package com.sap.engine.services.monitor.agent.server;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class J2EEServerInformation {

	private static final Location location = Location.getLocation(J2EEServerInformation.class);	
	/**
	 * Captured once when the class is initialized, and every helper uses this same reference.
	 */
	private static final MBeanServer mBeanServer = MonitorServiceRuntime.getMBeanServer();
	
	/**
	 * Private, because the class offers only static helpers.
	 */
	private J2EEServerInformation() {
		
	}

	/**
	 * Asks the cluster MBean for the node IDs of one instance and returns the first one that ends
	 * in "00". For IDs {"1234501", "1234500"} it returns "1234500". It returns null when no ID
	 * matches or when the query fails.
	 */
	private static String getDispatcherID(String instanceName) {
		String dispatcherID = null;
		final String me = "J2EEServerInformation:getDispatcherID(" + instanceName + ")";
		try {
			log(me);
			ObjectName signalingDispatcherON = ObjectNameFactory.getObjectName("SAP_J2EECluster", System.getProperty("SAPSYSTEMNAME"));
			final String[] instanceNodeIDs = (String[])mBeanServer.invoke(
					signalingDispatcherON, "getInstanceNodeIDs",
					new Object[] { instanceName},
					new String[] { java.lang.String.class.getName() });
			for (int i = 0; i < instanceNodeIDs.length; i++) {
				// The trim applies only to the test; the stored ID keeps any surrounding
				// whitespace.
				if (instanceNodeIDs[i].trim().endsWith("00")) {
					dispatcherID = instanceNodeIDs[i];
					break;
				}
			}
		} catch (Exception e) {
			Category.SYS_SERVER.error(location, me, e);
			location.traceThrowableT(Severity.ERROR, me, e);
		}
		log(me + " " + ((dispatcherID != null) ? dispatcherID : "not found"));
		return dispatcherID;
	}
	
	/**
	 * Builds the per-node name of the "monitor" service on the instance's dispatcher node. It
	 * returns null when no dispatcher is found or when building the name fails, and callers treat
	 * null as "no monitor service".
	 */
	public static ObjectName getObjectNameForMonitorService(String clientName) {
		final String me = "J2EEServerInformation:getObjectNameForMonitorService(" + clientName + ")";		
		log(me);
		ObjectName dispatcherService = null;
		try {
			final String nodeName = getDispatcherID(clientName);
			if (nodeName != null) {
				dispatcherService =
					ObjectNameFactory.getNameForServerChildPerNode(
						"SAP_J2EEServiceRuntimePerNode",
						"monitor",
						nodeName, 
						System.getProperty("SAPSYSTEMNAME"));
			}

		} catch (Exception e) {
			Category.SYS_SERVER.error(location, me, e);
			location.traceThrowableT(Severity.ERROR, me, e);
		}
		log(me + " " + ((dispatcherService != null) ? dispatcherService.getCanonicalName() : "null"));
		return dispatcherService;
	}
	
	/**
	 * Unlike the other helpers here, this one rethrows failures, so callers must handle the
	 * exception.
	 */
	public static String[] getAllInstanceNames() throws Exception {
		final String me = "J2EEServerInformation:getAllInstanceNames()";		
		log(me);
		String[] instanceNames = null;
        try {
            final ObjectName clusterON = ObjectNameFactory.getObjectName("SAP_J2EECluster", System.getProperty("SAPSYSTEMNAME"));
        	//filter out those instances that do not have Monitor service
    		instanceNames = (String[]) mBeanServer.getAttribute(clusterON, "InstanceNames");
    		if (instanceNames != null) {
    			ArrayList validInstances = new ArrayList();
    			for(int sn=0;sn<instanceNames.length;sn++) {
    				// Resolves each instance's dispatcher again, which costs one
    				// getInstanceNodeIDs call per instance.
    				final ObjectName objectName = getObjectNameForMonitorService(instanceNames[sn]);
    				if(objectName != null) {
    					validInstances.add(instanceNames[sn]);
    				}
    			}
    			// A new array is built only when some instance was dropped; otherwise the array
    			// from the attribute is returned as is.
    			if(validInstances.size() != instanceNames.length) {
    				instanceNames = (String[])validInstances.toArray(new String[validInstances.size()]);
    			}
    		}
        } catch (Exception opFailedException) {
            Category.SYS_SERVER.error(location, me, opFailedException);
    		location.traceThrowableT(Severity.ERROR, me, opFailedException);
            throw opFailedException;
        }
        log(me + " " + String.valueOf(instanceNames.length));
        return instanceNames;
    }
	
	/**
	 * Reads the message server host from the ClusterManager settings of a kernel MBean. It returns
	 * null if no kernel MBean matches or any call fails.
	 */
	public static String getMessageServerHostname() {
		final String me = "J2EEServerInformation:getMessageServerHostname()";		
		log(me);
		String msHost = null;
		try {
			//acquire the kernel management interface ...			
			final ObjectName namePattern = ObjectNameFactory.getPatternForServerChildPerNode("SAP_J2EEKernelPerNode", null, null);
			// Null key properties make this a pattern, so kernel MBeans of any node can match.
			final Set v = mBeanServer.queryNames(namePattern, null);
			final Iterator namesIter = v.iterator();
			if (!namesIter.hasNext()) {
				throw new InstanceNotFoundException("unable to get system info, no kernel MBean found, query was " + namePattern);
			}
			// Uses whichever match the set's iterator yields first, because any kernel reference
			// can answer the property query.
			final ObjectName kernel = (ObjectName) namesIter.next(); 

			//at this point we have a kernel reference. Ask the cluster manager
			//for the message server host.
			msHost = (String) mBeanServer.invoke(
					kernel, 
					"getManagerProperty",
					new Object[] { "ClusterManager", "ms.host" },
					new String[] { java.lang.String.class.getName(), java.lang.String.class.getName() });
			
					
		} catch (Exception e) {
			Category.SYS_SERVER.error(location, me, e);
			location.traceThrowableT(Severity.ERROR, me, e);		
			msHost = null;
		} 
		log(me + " " + msHost);
		return msHost;
	}
	
	/**
	 * Reads the rdisp/mshost startup parameter directly, with no MBean call and no exception
	 * handling.
	 */
	public static String getAbapMessageServerHostname() {
		final String me = "J2EEServerInformation:getAbapMessageServerHostname()";		
		log(me);
		String msHost = JStartupFramework.getParam("rdisp/mshost");
		log(me + " " + msHost);
		return msHost;
	}

	
	public static String getMyHostname() {
		final String me = "J2EEServerInformation:getMyHostname()";		
		log(me);
		String hostname = null;
		try {
			// The fixed "local" name resolves to the instance MBean of the instance this code runs
			// in; getMyInstanceName uses the same name.
			final ObjectName on = ObjectNameFactory.getNameForServerChild("SAP_J2EEInstance", "local", null);
			hostname = (String) mBeanServer.getAttribute(on, "Host");
		} catch (Exception e) {
			Category.SYS_SERVER.error(location, me, e);
			location.traceThrowableT(Severity.ERROR, me, e);
		}
		log(me + " " + hostname);
		return hostname;
	}
	
	/**
	 * Returns the first instance whose monitor MBean reports Central as true. It returns null when
	 * none does or when listing or querying fails.
	 */
	public static String getCentralInstanceName() {
		final String me = "J2EEServerInformation:getCentralInstanceName()";		
		log(me);
		String centralInstanceName = null;
		try {
			String[] instanceNames = getAllInstanceNames();
			for(int i=0;i<instanceNames.length;i++) {
		    	ObjectName monitorOnDispatcherON = getObjectNameForMonitorService(instanceNames[i]);
		    	if(monitorOnDispatcherON != null) {
			    	Boolean central = (Boolean) mBeanServer.getAttribute(monitorOnDispatcherON, "Central");
			    	if(central.booleanValue()) {
			    		centralInstanceName = instanceNames[i];
			    		break;
			    	}
		    	}
			}
		} catch (Exception e) {
			Category.SYS_SERVER.error(location, me, e);
			location.traceThrowableT(Severity.ERROR, me, e);
		}
		log(me + " " + centralInstanceName);
		return centralInstanceName;
	}
	
	public static String getMyInstanceName() {
		final String me = "J2EEServerInformation:getMyInstanceName()";		
		String instanceName = null;
		try {
			log(me);
			final ObjectName instanceON = ObjectNameFactory.getNameForServerChild("SAP_J2EEInstance", "local", null);
	    	instanceName = (String) mBeanServer.getAttribute(instanceON, "Name");
		} catch (Exception e) {
			Category.SYS_SERVER.error(location, me, e);
			location.traceThrowableT(Severity.ERROR, me, e);
		}
		log(me + " " + instanceName);
		return instanceName;		
	}
	
	/**
	 * Finds the rfcengine runtime on the first server node of the central instance. A node counts
	 * as a server when its monitor MBean's Server attribute is true.
	 */
	public static ObjectName getRfcRuntimeObjectName() {
		final String me = "J2EEServerInformation:getRfcRuntimeObjectName()";		
		log(me);
		ObjectName rfcRuntime = null;
        try {
            final ObjectName clusterON = 
            	ObjectNameFactory.getObjectName(
            			"SAP_J2EECluster", 
            			System.getProperty("SAPSYSTEMNAME"));
    		final String[] instanceNodeIDs = (String[]) mBeanServer.invoke(
				clusterON,
				"getInstanceNodeIDs",
				new Object[] { getCentralInstanceName()},
				new String[] { java.lang.String.class.getName() });
    		
    		for (int i = 0; i < instanceNodeIDs.length; i++) {
    			try {
    				ObjectName monitor = 
    					ObjectNameFactory.getNameForServerChildPerNode(
    							"SAP_J2EEServiceRuntimePerNode",
    							"monitor", 
    							instanceNodeIDs[i], 
    							System.getProperty("SAPSYSTEMNAME"));
    				Boolean isServer = 
    					(Boolean)mBeanServer.getAttribute(monitor, "Server");
    				if (isServer.booleanValue()) {
    					rfcRuntime =
    						ObjectNameFactory.getNameForServerChildPerNode(
    								"SAP_J2EEServiceRuntimePerNode",
    								"rfcengine", 
    								instanceNodeIDs[i], 
    								System.getProperty("SAPSYSTEMNAME"));
    					// The call acts as a probe: if it throws, the inner catch clears
    					// rfcRuntime and the loop tries the next node.
    					Integer maxProcesses = (Integer) 
    						mBeanServer.invoke(rfcRuntime, "getMaxProcesses", null, null);
    					break;
    				}
    			} catch (Exception e) {
    				// A failure on one node only moves the search on, so a single broken node does
    				// not abort it.
    				rfcRuntime = null;
    			}
    		}	
		} catch (Exception e) {
			Category.SYS_SERVER.error(location, me, e);
			location.traceThrowableT(Severity.ERROR, me, e);
			rfcRuntime = null;
		}
		log(me + " " + ((rfcRuntime != null) ? rfcRuntime.getCanonicalName() : "null"));
		return rfcRuntime;	
	}
	
	/**
	 * Walks the central instance's nodes the same way as getRfcRuntimeObjectName. It returns the
	 * monitor service name of the first server node whose rfcengine answers getMaxProcesses,
	 * instead of the rfcengine name.
	 */
	public static ObjectName getObjectNameForMonitorServiceOnRfcEnabledNode() {
		final String me = "J2EEServerInformation:getObjectNameForMonitorServiceOnRfcEnabledNode()";		
		log(me);
		ObjectName rfcRuntime = null;
		ObjectName monitorService = null;
        try {
        	String systemName = System.getProperty("SAPSYSTEMNAME");
        	
        	log(me, "systemName : " + systemName);
            final ObjectName clusterON = 
            	ObjectNameFactory.getObjectName(
            			"SAP_J2EECluster", 
            			systemName);
    		final String[] instanceNodeIDs = (String[]) mBeanServer.invoke(
				clusterON,
				"getInstanceNodeIDs",
				new Object[] { getCentralInstanceName()},
				new String[] { java.lang.String.class.getName() });
    		
    		for (int i = 0; i < instanceNodeIDs.length; i++) {
    			try {
    				monitorService = 
    					ObjectNameFactory.getNameForServerChildPerNode(
    							"SAP_J2EEServiceRuntimePerNode",
    							"monitor", 
    							instanceNodeIDs[i], 
    							systemName);
    				Boolean isServer = 
    					(Boolean)mBeanServer.getAttribute(monitorService, "Server");
    				if (isServer.booleanValue()) {
    					rfcRuntime =
    						ObjectNameFactory.getNameForServerChildPerNode(
    								"SAP_J2EEServiceRuntimePerNode",
    								"rfcengine", 
    								instanceNodeIDs[i], 
    								systemName);
    					Integer maxProcesses = (Integer) 
    						mBeanServer.invoke(rfcRuntime, "getMaxProcesses", null, null);
						log(me, "monitorService : " + monitorService.getCanonicalName());
    					break;
    				}
    				// Clears the candidate for a node that is not a server, so the last node tried
    				// is not returned when no node matched.
    				monitorService = null;
    			}
                catch (Exception infe) {
                      // A node whose monitor or rfcengine query fails is skipped the same way.
                      monitorService = null;
    			}
    		}	
		} catch (Exception e) {
			Category.SYS_SERVER.error(location, me, e);
			location.traceThrowableT(Severity.ERROR, me, e);
		}
		
		if(monitorService == null) {
			log(me + "The monitor service ObjectName on the server could not be retrieved! It is null!");
		}
		
		return monitorService;	
	}
	
	/**
	 * Takes the text after the last underscore: "inst_07" gives "07". A name without an underscore
	 * gives lastIndexOf -1, so the whole name is returned.
	 */
	public static String getInstanceNumber(String instanceName) {
		return instanceName.substring(instanceName.lastIndexOf("_") + 1);
	}
	
	private static void log(String msg) {
		location.infoT(Category.SYS_SERVER, msg);
	}
	
	private static void log(String msg1, String msg2) {
		location.infoT(Category.SYS_SERVER, msg1, msg2);		
	}
	
	 
}
