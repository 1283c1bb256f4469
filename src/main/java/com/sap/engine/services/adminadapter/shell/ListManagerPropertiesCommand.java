/*
 * Implements the LISTMP shell command, which prints every property of one named manager on a
 * chosen cluster element and masks the values of secured keys. exec reads an optional cluster ID
 * and the manager name, checks the ID against the current participants, then gathers a set of
 * secured keys and the manager's properties. For the local element both come from the core
 * monitor; for a remote one they come from three invocations on that node's kernel MBean. Each
 * property then prints as name = value, with asterisks in place of secured values.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.jmx.ObjectNameFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServer;

/**
 * Shell-LISTMP
 */
public class ListManagerPropertiesCommand implements Command {
	private ServiceContext sc;
	private ClusterMonitor cm;
	/**
	 * ID of the local element, fixed at construction; it decides between the core monitor and JMX.
	 */
	private int currentClusterID;
	private MBeanServer server;
	
	public ListManagerPropertiesCommand(ServiceContext sc, ClusterMonitor cm, MBeanServer server) {
		this.sc = sc;
		this.cm = cm;
		this.server = server;
		currentClusterID = cm.getCurrentParticipant().getClusterId();
	}
	public void exec(Environment env, InputStream is, OutputStream os, String[] params) { 
		PrintWriter out = new PrintWriter(os, true);
		int clusterID = currentClusterID;
		String managerName = null;
		
		// Parse parameters
		if (params.length == 0) {
			// The manager name is required, so no arguments is an error rather than a default.
			new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LISTMP] Missing manager name!\r\n");
			return;
		} else 
			if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
				out.println(getHelpMessage());
				return;
			} else {
				if (params.length > 2) {
					new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LISTMP] Wrong number of parameters.");
					return;
				}
					// With two arguments the first is the cluster ID and the second the manager
					// name; with one, the name alone targets the local element.
					if (params.length == 2) {
						try {
							clusterID = Integer.parseInt(params[0]);
						} catch (NumberFormatException e) {
							new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LISTMP] Invalid cluster ID!\r\n");
							return;
						}
					}
					// The last argument is the manager name for either count.
					managerName = params[params.length-1];
				// validate ID
				ClusterElement[] clusterElements = cm.getParticipants();
				// A local ID starts as found, and the loop breaks on its first pass; a remote ID
				// must match a participant. With no participants, a local ID still passes.
				boolean notFound = clusterID != currentClusterID;
				for (int i = 0; i < clusterElements.length; i++)
					if ((clusterElements[i].getClusterId() == clusterID) || !notFound) {
						notFound = false;
						break; 
					}
				if (notFound) {
					new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LISTMP] There is no such cluster ID : " + clusterID + "\r\n");
					return;
				}
				// end of parsing
				try {
					Properties managerProp = null;
					Set secure = null;
					if (clusterID == currentClusterID) { 
						// Core monitor of this element; inside this block it shadows the
						// ClusterMonitor field of the same name.
						CoreMonitor cm = sc.getCoreContext().getCoreMonitor();
						secure = cm.getGlobalSecuredPropertiesKeys(managerName);
						// Local secured keys are merged into the global set, so one lookup masks
						// both kinds.
						secure.addAll(cm.getLocalSecuredPropertiesKeys(managerName));
						managerProp = cm.getManagerRuntimeProperties(managerName); // raise Null pointer if no such manager
					} else {// remote cluster ID
						// Each remote call targets the same per-node kernel MBean, named from the
						// cluster ID, and passes the manager name under a single String signature;
						// results are cast to the types the local path yields.
						secure = (Set) server.invoke(ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEKernelPerNode",
																								"kernel_" + clusterID, 
																								String.valueOf(clusterID), "\"\""), 
													 "getGlobalSecuredKeys", 
													 new Object[] {managerName},
													 new String[] {"java.lang.String"} );
						// Adds the remote element's local secured keys into its global-key set, as
						// on the local path.
						secure.addAll((Set) server.invoke(ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEKernelPerNode",
																								"kernel_" + clusterID, 
																								String.valueOf(clusterID), "\"\""), 
													 "getLocalSecuredKeys", 
													 new Object[] {managerName},
													 new String[] {"java.lang.String"} ));
						managerProp = (Properties) server.invoke(ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEKernelPerNode",
																								"kernel_" + clusterID, 
																								String.valueOf(clusterID), "\"\""), 
													 "getManagerProperties", 
													 new Object[] {managerName},
													 new String[] {"java.lang.String"} );
					}
					// propertyNames also returns keys from the defaults of the Properties object,
					// and its order is not sorted.
					Enumeration properties = managerProp.propertyNames();
					// Print the prop of the manager
					out.println("\r\n[Shell -> LISTMP] Listing properties of '" + managerName + "' on cluster ID : " + clusterID + "\r\n");
					while (properties.hasMoreElements()) {
						String property = (String)properties.nextElement();
						// A key in the secured set prints as ten asterisks instead of its value;
						// every other key prints its value.
						out.println("   " + property + " = " + (secure.contains(property) ? "**********" : managerProp.getProperty(property)));
					}
					out.println();
				} catch (NullPointerException e) {
					// Any NullPointerException in the block, such as one from an unknown manager
					// name, is reported as no such manager.
					new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LISTMP] No such manager !\r\n");
				} catch (Exception e) {
					// Other failures, including JMX errors and failed casts, print the exception
					// message.
					new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LISTMP] Could not list the properties of '" + managerName + "'!\r\n[Shell -> LISTMP] Reason : " + e.getMessage() + "\r\n");
					return;
				} 
			}
	}
	public String getHelpMessage() {
		return "\r\nLists all properties of the specified manager.\r\n" +
    			"Usage: LISTMP [clusterID] <ManagerName>\r\n" +
    			"Parameters:\r\n" +
    			"  [ClusterID] - ID of the cluster element. Default value is the ID\r\n" +
    			"                of the current element.\r\n"+
    			"  <ManagerName> - the name of the manager which properties are listed.";
	}
	public String getGroup() {
		return "ADMIN";
	}
	public String getName() {
		return "LISTMP";
	}
	public String[] getSupportedShellProviderNames() {
		// Single shell provider name for this command.
		return new String[] { "ZalmeFenShell" };
	}
}
