/*
 * Implements a shell command that changes the description of a monitor tree node. The constructor
 * resolves the configuration service's JMX object name and the MBean server. exec reads the path
 * separator from the service properties, checks the arguments and finds the node in the mapped
 * monitor tree by its path. setDescription then calls the configuration MBean's setDescription
 * operation with the node's configuration group and the new text. The user sees either the old and
 * new descriptions or the failure reason.
 */
package com.sap.engine.services.monitor.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ChangeDescriptionCommand implements Command {

		private ServiceContext serviceContext;
		/**
		 * Default separator, replaced by the "shell.cmd.separator" service property at the start
		 * of every exec call.
		 */
		private String separator = "/";
		/**
		 * Together with mbs, this is the target of the setDescription invocation; both stay null
		 * if building the name throws, because the catch only logs.
		 */
		private ObjectName configurationServiceObjectName;
		private MBeanServer mbs;

		/**
	 	* Logging location for <code>ChangeDescriptionCommand</code>.
	 	*/
		private static final Location location = 
    		Location.getLocation("com.sap.engine.services.monitor.shell.ChangeDescriptionCommand");
    			

		public ChangeDescriptionCommand(ServiceContext serviceContext) {
			this.serviceContext = serviceContext;
			try {
				configurationServiceObjectName = ObjectNameFactory.getNameForServerChildPerNode(
					"Services", 
					"MonitorConfigurationService", 
					null,
					null
				);
				mbs = MonitorServiceRuntime.getMBeanServer();
			} catch (MalformedObjectNameException mone) {
				location.errorT("Could not access MBeanServer or error in creating ObjectName of MonitorConfigurationService");
				location.infoT(Util.getStackTraceAsString(mone));
			}
		}
			
	
		
		public void exec(Environment e, InputStream in, OutputStream out, String[] params) {
			// Reading the property on each call picks up a changed separator between invocations
			// without recreating the command.
			separator = serviceContext.getServiceState().getProperties().getProperty("shell.cmd.separator");
			try {
				// Exactly two arguments are required. A one-argument call such as
				// "change_description /Root/Services/Timeout" prints help, as does "-h" or "-help"
				// in first position.
				if (params.length!=2 || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
					out.write((getHelpMessage()+"\n").getBytes());
				} else {
					MappedTree m_tree = MonitorServiceRuntime.getMappedTree();
					MappingTreeNode root = m_tree.getMappingTreeNode(params[0], separator);
					// A null node means no node matched the path, for example one written with "/"
					// while another separator is configured.
					if (root==null) {
						location.errorT("Monitor node not found! Change separator if needed.");
						out.write("Monitor node not found! Change separator if needed.\n\n".getBytes());
					} else {
						out.write(setDescription(root, params[1]).getBytes());
					}
				}
			} catch (IOException ioe) {
				// Write failures are only logged, so the user gets no message.
				location.errorT(Util.getStackTraceAsString(ioe));
			}
		}
		
		
		private String setDescription(MappingTreeNode root, String description) {
			// The old description is read before the MBean call so it can still be reported after
			// the change.
			String oldDescr = ((MonitorTreeNode)root).getMonitorObject().getDescription();
			try {
				// The change is keyed by the node's configuration group, not the node itself. The
				// signature array must match the two String arguments for the operation to be
				// selected.
				mbs.invoke(
					configurationServiceObjectName, 
					"setDescription",
					new Object[]{((MonitorTreeNode)root).getMonitorObject().getConfigurationGroup(), description},
					new String[]{"java.lang.String", "java.lang.String"}
				);
			} catch (Exception e) {
				// Any invocation failure becomes a returned message instead of an exception, so
				// exec always has text to write.
				location.warningT("Could not change description! Reason: "+e.getMessage());
				return "Could not change description! Reason: "+e.getMessage()+"\n\n";
			}
			return "Changed description:\n  old description: "+
				oldDescr+"\n"+
				"  new description: "+description+"\n\n";
		}
		
		
		public String getHelpMessage() {
			return
			"\nChanges the description of a monitor node.\n\n"+
			"  Usage: CHANGE_DESCRIPTION <monitor node> <new description>\n"+
			"  parameters:\n"+
			"    <monitor node>    - the full path from Root to the node\n"+
			"    <new description> - the new description\n"+
			"Examples: \n"+ 
			"   change_description /Root/Services/Timeout \"new description\":\n"+
			"                   displays the sub tree /Root/Services/Timeout as text\n"+
			"Note: to change the separator char use the SETSP command from admin group\n"; 
		}
			
			
		public String getName() {
			return "CHANGE_DESCRIPTION";
		}
		
	
		public String getGroup() {
			return "MONITOR";
		}
		

		/**
		 * The command is offered to exactly one shell provider.
		 */
		public String[] getSupportedShellProviderNames() {
			String[] names = {
				"ZalmeFenShell"
			};
			return names;
		}
		

}
