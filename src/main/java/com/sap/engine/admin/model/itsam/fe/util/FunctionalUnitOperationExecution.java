/*
 * Starts or stops J2EE application and service components through JMX, doing all of its work in
 * run. run gets the MBeanServer from FEUtils and turns the operation name into the start or stop
 * flag. It then passes each persistent target, and after that each non-persistent target, to
 * executeOperation. executeOperation parses the target ObjectName and uses its cimclass key to
 * find the MBean that carries the operation: the matching application instance, or this node's
 * service runtime. It invokes Start or Stop there with the persist flag, and logs and swallows
 * failures per target, so nothing is reported back to the caller.
 */
package com.sap.engine.admin.model.itsam.fe.util;

import com.sap.tc.logging.Location;

import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public class FunctionalUnitOperationExecution implements Runnable {
	private static final Location LOCATION = Location.getLocation(FunctionalUnitOperationExecution.class);
	private String operationName;
	private String[] persistTargets;
	private String[] nonPersistTargets;
	/**
	 * start and stop are set by run from operationName and read by executeOperation for each
	 * target. Both begin false, so a name other than exactly "Start" or "Stop" leaves every target
	 * resolved but no operation invoked.
	 */
	private boolean start = false;
	private boolean stop = false;


	/**
	 * The arrays are stored as given, without copying; either may be null, which run treats as
	 * having no targets of that kind.
	 */
	public FunctionalUnitOperationExecution(String operationName,
			String[] persistTargets, String[] nonPersistTargets) {
		super();
		this.operationName = operationName;
		this.persistTargets = persistTargets;
		this.nonPersistTargets = nonPersistTargets;
	}


	public void run() {
		if (LOCATION.beDebug()) {
			LOCATION.debugT("FunctionalUnitOperationExecution-> run called");
		}
		FEUtils utils = FEUtils.getFEUtils();
        MBeanServer server = utils.getMbs();
        
        // Matching is case-sensitive, and the branches are exclusive, so at most one flag is set.
        if("Start".equals(operationName)) {
        	start = true;
        }
        else if("Stop".equals(operationName)) {
        	stop = true;
        }
        
		// All persistent targets are handled before any non-persistent one, and each passes its
		// own persist flag down to the MBean operation.
		if (persistTargets != null) {
			for (int i=0; i<persistTargets.length; i++) {
				executeOperation(utils, server, persistTargets[i], true);
			}
		}
		if (nonPersistTargets != null) {
			for (int i=0; i<nonPersistTargets.length; i++) {
				executeOperation(utils, server, nonPersistTargets[i], false);
			}
		}
	}

	/**
	 * Resolves one target ObjectName string to the MBean that runs the operation and invokes it
	 * there. Each checked JMX failure is logged via LOCATION.throwing and swallowed, so one bad
	 * target does not stop run from handling the rest.
	 */
	private void executeOperation(FEUtils utils, MBeanServer server, String target, boolean persist) {
		try {
			if (LOCATION.beDebug()) {
				LOCATION.debugT("FunctionalUnitOperationExecution-> executeOperation called");
				LOCATION.debugT("FunctionalUnitOperationExecution-> executeOperation 1.0; target="+target +" ; persist="+persist);
			}
			ObjectName name = new ObjectName(target);
			// Only the two cimclass values tested below lead to any work; any other value, or a
			// missing key, falls through and the target is skipped.
			String cimclass = name.getKeyProperty("cimclass");
			if ("SAP_ITSAMJ2eeApplicationComponent".equals(cimclass)) {
				String applicationName = name.getKeyProperty("SAP_ITSAMJ2eeApplicationComponent.Name");
	            String applicationVendor = name.getKeyProperty("SAP_ITSAMJ2eeApplicationComponent.Vendor");
	            // For example, vendor "v" and name "a" give "v/a", which is matched against the
	            // Name key of the instance MBean.
	            String fullName = applicationVendor+'/'+applicationName;
	            // The pattern leaves other key properties open but requires an empty
	            // SAP_J2EEClusterNode. If several MBeans match, the set's iteration order decides
	            // which one is used.
	            Set<ObjectName> appObjNameSet = server.queryNames(new ObjectName("com.sap.default:*,cimclass=SAP_ITSAMJ2eeApplicationInstance,SAP_ITSAMJ2eeApplicationInstance.Name="+fullName+",SAP_J2EEClusterNode=\"\""), null);
	            if(appObjNameSet != null && appObjNameSet.size() > 0) {
	                   ObjectName appObjName = appObjNameSet.iterator().next();
	                   try {
	                          if(start) {
	                                 // Application instances take a long and the persist flag; the
	                                 // long is always passed as 0.
	                                 server.invoke(appObjName, "Start", new Object[] { new Long(0), new Boolean(persist)}, new String[] {"long","boolean"});
	           					 if (LOCATION.beDebug()) {
	        						LOCATION.debugT("FunctionalUnitOperationExecution-> executeOperation 2.0; invoke start operation on "+appObjName);
	        					 }
	                          }
	                          else if(stop) {
	                        	  server.invoke(appObjName, "Stop", new Object[] { new Long(0), new Boolean(persist)}, new String[] {"long","boolean"});
	           					if (LOCATION.beDebug()) {
	        						LOCATION.debugT("FunctionalUnitOperationExecution-> executeOperation 2.1; invoke stop operation on "+appObjName);
	        					}
	                          }
	                   }
	                   catch(MBeanException mException) {
	                          LOCATION.throwing(mException);
	                   }
	                   catch(ReflectionException rException) {
	                          LOCATION.throwing(rException);   
	                   }
	                   catch(InstanceNotFoundException infException) {
	                          LOCATION.throwing(infException);   
	                   }
	            }		
			}
			else if ("SAP_ITSAMJ2eeServiceComponent".equals(cimclass)) {
				try {
					// A service component lists its runtime MBeans in this attribute. The one
					// operated on is the runtime whose SAP_ITSAMJ2eeInstance.Name equals that of
					// this node's MBean.
					ObjectName[] serviceRuntimes = (ObjectName[])server.getAttribute(name, "SAP_ITSAMJ2eeServiceComponentRuntimeAntecedent");
					String instanceName = utils.getThisNodeON().getKeyProperty("SAP_ITSAMJ2eeInstance.Name");
					ObjectName serviceRuntime = null;
					if (serviceRuntimes != null) {
						for (int j = 0; j < serviceRuntimes.length; j++) {
							if (serviceRuntimes[j]
									.getKeyProperty(
											"SAP_ITSAMJ2eeInstance.Name")
									.equals(instanceName)) {
								serviceRuntime = serviceRuntimes[j];
								break;
							}
						}
					}

					// When no runtime belongs to this node, or the attribute was null, nothing is
					// invoked for this service.
					if (serviceRuntime != null) {
						try {
							if (start) {
								// Service runtimes take only the persist flag, unlike the
								// application instance call above.
								server.invoke(serviceRuntime, "Start",
										new Object[] { new Boolean(persist) },
										new String[] { "boolean" });
	       					if (LOCATION.beDebug()) {
	    						LOCATION.debugT("FunctionalUnitOperationExecution-> executeOperation 3.0; invoke start operation on "+serviceRuntime);
	    					}
							} else if (stop) {
								server.invoke(serviceRuntime, "Stop",
										new Object[] { new Boolean(persist) },
										new String[] { "boolean" });
	    						if (LOCATION.beDebug()) {
	    						LOCATION.debugT("FunctionalUnitOperationExecution-> executeOperation 3.1; invoke stop operation on "+serviceRuntime);
	    					}
							}
						} catch (MBeanException mException) {
							LOCATION.throwing(mException);
						} catch (ReflectionException rException) {
							LOCATION.throwing(rException);
						} catch (InstanceNotFoundException infException) {
							LOCATION.throwing(infException);
						}
					}
				} catch (MBeanException mException) {
					LOCATION.throwing(mException);
				} catch (ReflectionException rException) {
					LOCATION.throwing(rException);
				} catch (InstanceNotFoundException infException) {
					LOCATION.throwing(infException);
				} catch (AttributeNotFoundException infException) {
					LOCATION.throwing(infException);
				}
			}
		}
		catch (MalformedObjectNameException monException) {
			LOCATION.throwing(monException);
		}		
	}

}
