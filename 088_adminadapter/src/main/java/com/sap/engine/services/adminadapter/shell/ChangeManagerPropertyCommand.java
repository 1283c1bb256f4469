/*
 * Implements the SETMP shell command, which gathers property values from -f files and -p key/value
 * pairs and pushes them to one named manager through each node's kernel MBean. exec parses the
 * arguments, always treating the last one as the manager name and any other non-option token as a
 * cluster ID. It then calls setProps once for the chosen node, or for ID 0 on the current node and
 * on each participant the cluster monitor returns. The clusterID field is shared with
 * correctClusterID, so exec must assign it before that check runs.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Properties;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;

public class ChangeManagerPropertyCommand implements Command {

	private MBeanServer server;
	private int currentClusterID;
	/**
	 * Target of the current exec call: reset to -1 when parsing starts and set by each numeric
	 * argument, with 0 meaning every node; correctClusterID reads this field instead of taking a
	 * parameter.
	 */
	private int clusterID;
	private ClusterMonitor cm;
	private static final Location location = Location.getLocation(ChangeManagerPropertyCommand.class);

	public ChangeManagerPropertyCommand(ClusterMonitor cm, MBeanServer server) {
		this.cm = cm;
		this.currentClusterID = cm.getCurrentParticipant().getClusterId();
		this.clusterID = currentClusterID;
		this.server = server;
	}

	public void exec(Environment env, InputStream is, OutputStream os,
			String[] params) {
		PrintWriter out = new PrintWriter(os, true);
		PrintWriter err = new PrintWriter(env.getErrorStream(), true);
		if (params.length == 0 || params[0].equals("-?")
				|| params[0].equalsIgnoreCase("-h")
				|| params[0].equalsIgnoreCase("-help")) {
			out.println(this.getHelpMessage());
		} else {

			Properties props = new Properties();
			String managerName = null;

			// -1 marks that no cluster ID was given, so it is replaced by currentClusterID after
			// parsing; it cannot clash with 0, which selects all nodes.
			this.clusterID = -1;

			// At least one option with its operand plus the manager name are required, so "-f file
			// Mgr" is the shortest valid call and fewer than three arguments are rejected.
			if (params.length <= 2) {
				err.println("[Shell -> SETMP] Wrong number of parameters!\r\n");

			} else {
				// The last argument is left out because it is the manager name; for
				// {"-p","a","b","4001","LogManager"} the key a and value b come from indexes 1 and
				// 2, the cluster ID from index 3, and the loop stops before index 4.
				for (int i = 0; i < params.length - 1; i++) {
					if (params[i].equalsIgnoreCase("-f")) {
						i++;
						// If the file name would be the last argument, that slot holds the manager
						// name, so the file name counts as missing.
						if (i == params.length - 1) {
							err
									.println("\r\n[Shell -> SETMP] The fileName is not specified.\r\n");
							return;
						}
						String fileName = params[i];
						try (FileInputStream fileIn = new FileInputStream(fileName)) {
							// All files load into the same Properties, so a later -f file or -p
							// pair overrides an earlier value for the same key.
							props.load(fileIn);
						} catch (IOException e) {
							err
									.println("\r\n[Shell -> SETMP] Properties can't be loaded from file : "
											+ fileName + "\r\n");
							return;
						}
					} else if (params[i].equalsIgnoreCase("-p")) {
						// Superseded after the loop, where managerName is taken from the last
						// argument whatever options were seen.
						managerName = params[params.length - 1];
						i++;
						if (i == params.length - 1) {
							err
									.println("\r\n[Shell -> SETMP] The name of the property is not specified.\r\n");
							return;
						}
						i++;
						if (i == params.length - 1) {
							err
									.println("\r\n[Shell -> SETMP] The value of the property is not specified.\r\n");
							return;
						}
						// After the two increments, i points at the value and i - 1 at the key.
						props.setProperty(params[i - 1], params[i]);

					} else {
						try {
							// Any token other than -f or -p is parsed as a cluster ID; if several
							// appear, the last one wins.
							clusterID = Integer.valueOf(params[i]);
							if (clusterID == 0) {
								// 0 skips the registration check because it selects every cluster
								// element rather than one node.
								continue;
							} else if (!correctClusterID()) {
								err
										.println("\r\n[Shell -> SETMP] The specified clusterID is not found.\r\n");
								return;
							}
						} catch (NumberFormatException e) {
							err
									.println("\r\n[Shell -> SETMP] The clusterID is not specified correctly.\r\n");
							return;
						}
					}
				}
				if (clusterID == -1) {
					clusterID = currentClusterID;
				}
				if (props.size() == 0) {
					err
							.println("\r\n[Shell -> SETMP] The properties are not specified.\r\n");
					return;
				}
				managerName = params[params.length - 1];
				
				// For 0, each setProps call reports its own errors and returns normally, so a
				// failure on one node does not stop the remaining nodes.
				if(clusterID != 0){
						setProps(managerName, clusterID, props, out, err);
				} else{
						setProps(managerName,currentClusterID, props, out, err);

						ClusterElement[] elements = cm.getParticipants();
						for(int j = 0;j<elements.length;j++){
								setProps(managerName,elements[j].getClusterId(),props,out,err);
						}
				}
			}
		}
	}
	
	/**
	 * Fetches the manager's current properties from the node's kernel MBean and refuses the whole
	 * batch if any key is not already known there. Otherwise it sends all keys with
	 * setManagerProperties, whose Boolean result tells whether anything changed. Each JMX failure
	 * is printed to err and ends only this node's attempt.
	 */
	private void setProps(String managerName, int clusterID, Properties props, PrintWriter out, PrintWriter err){
		try {
			ObjectName kernalObjName = generateKernelObjectName(clusterID);

			Properties managerProps = (Properties) server.invoke(kernalObjName,
					"getManagerProperties", new Object[] { managerName },
					new String[] { "java.lang.String" });

			if (!checkPropertyNames(props, managerProps)) {
				out
						.println("\r\n[Shell -> SETSP] The specified property names are incorrect.\r\n");
				return;
			}
			out.println("\r\n[Shell -> SETMP] Setting the properties of '"
					+ managerName+"' on cluster element '"+clusterID+"'!");

			if ((Boolean) server.invoke(kernalObjName, "setManagerProperties",
					new Object[] { managerName, props }, new String[] {
							"java.lang.String", "java.util.Properties" })) {
				out.println("[Shell -> SETMP] Done.\r\n");
			} else {
				out.println("[Shell -> SETMP] Properties have not changed.\r\n");
			}
		} catch (InstanceNotFoundException infe) {
			err
					.println("\r\n[Shell -> SETMP] Could not set the properties for the manager."
							+ " Kernel MBean not found.\r\n");
			return;
		} catch (MBeanException mbe) {
			err
					.println("\r\n[Shell -> SETMP] Could not set the properties for the manager."
							+ " The reason reported by the manager is : \""
							+ mbe.getTargetException().getMessage() + "\".\r\n");
		} catch (RuntimeMBeanException rmbe) {
			err
					.println("\r\n[Shell -> SETMP] Could not set the properties for the manager."
							+ " A runtime exception was thrown while setting properties."
							+ " It's message is : \""
							+ rmbe.getTargetException().getMessage() + "\".\r\n");
		} catch (ReflectionException re) {
			err
					.println("\r\n[Shell -> SETMP] Could not set the properties for the manager."
							+ " No appropriate method was found.\r\n");
		} catch (MalformedObjectNameException mone) {
			err
					.println("\r\n[Shell -> SETMP] Could not set the properties for the manager."
							+ " Wrong MBean name was supplied.\r\n");
		}

	}

	/**
	 * Returns true only if every key of props already exists in serviceProps; an empty props
	 * passes, though exec never sends one.
	 */
	private boolean checkPropertyNames(Properties props, Properties serviceProps) {
		Iterator iterator = props.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			if (!serviceProps.containsKey(key)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The current node is accepted without a lookup; any other ID passes only if its kernel MBean
	 * is registered in the local MBean server, and a malformed name is traced and treated as not
	 * found.
	 */
	private boolean correctClusterID() {
		if (clusterID != currentClusterID) {
			boolean result = false;
			try {
				result = server.isRegistered(generateKernelObjectName(clusterID));
			} catch (MalformedObjectNameException mone) {
				location.traceThrowableT(100, "Unable to create kernel ObjectName for cluster node " + clusterID, mone);
			}
			return result;
		}
		return true;
	}

	/**
	 * The node ID appears in both the name and the node part, so ID 4001 gives name kernel_4001 on
	 * node 4001.
	 */
	private ObjectName generateKernelObjectName(int id)
			throws MalformedObjectNameException {
		return ObjectNameFactory.getNameForServerChildPerNode(
				"SAP_J2EEKernelPerNode", "kernel_" + id,
				String.valueOf(id), "\"\"");

	}

	public String getHelpMessage() {
		String helpMessage = "\r\n"
				+ "Set manager properties - Loads new property values for the specified manager.\r\n"
				+ "Usage: SETMP <[[-f <fileName1>] [-f <fileName2>]...] [[-p <key1> <value1>]\r\n"
				+ "             [-p <key2> <value2>]...]> [clusterID] <managerName>\r\n"
				+ "Parameters:\r\n"
				+ "  [-f <fileNameX>] - sets the properties from a file named <fileNameX>\r\n"
				+ "                     to the specified manager.\r\n"
				+ "  [-p <keyX> <valueX>] - sets the property named <keyX>, with value <valueX> \r\n"
				+ "                         to the specified manager.\r\n"
				+ "  [clusterID] - sets the manager properties to the specified cluster element.\r\n"
				+ "                Default value is the ID of the current cluster element. If \r\n"
				+ "                [ClusterID] is 0, properties will be set to all cluster elements.\r\n"
				+ "  <managerName> - the manager which properties will be set.\r\n"
				+ "Examples:\r\n"
				+ "  SETMP -f cluster.properties ClusterManager\r\n"
				+ "  SETMP -p DefaultLogLevel INFO -p DefaultConsoleDumpLevel ERROR LogManager\r\n"
				+ "  SETMP -f cfg1.properties -p tracelevel 1 -f cfg2.properties\r\n"
				+ "        -p rdbms.user user -p rdbms.password pass 4001 ConfigurationManager\r\n";
		return helpMessage;
	}

	public String getGroup() {
		return "ADMIN";
	}

	public String getName() {
		return "SETMP";
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] { "ZalmeFenShell" };
	}

}
