/*
 * Implements the CHANGE_REACT_ON_FAILURE shell command, which sets how a monitor responds when
 * collecting its data fails. Construction resolves the monitor configuration MBean's ObjectName
 * and the MBean server. exec reads the separator, expects exactly a node path and a value word,
 * finds the node in the mapped tree and passes it to setReactOnCollectionFailure. That method
 * turns the word into its numeric code, invokes the MBean operation for the node's configuration
 * group and returns a report of the old and new setting. All results are written to the shell
 * output as text.
 */
package com.sap.engine.services.monitor.shell;

import com.sap.engine.frame.ServiceContext;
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

public class ChangeReactOnFailureCommand implements com.sap.engine.interfaces.shell.Command {
  
  /**
   * Accepted words, matched case-insensitively, and the codes sent to the MBean; getValue maps a
   * stored code back to its word.
   */
  private static String UNREGISTER_MONITOR = "unregister_monitor";
  private static final int UNREGISTER_MONITOR_VALUE = 3;
  
  private static String IGNORE = "ignore";
  private static final int IGNORE_VALUE = 4;
  
  private ServiceContext serviceContext = null;  
  private String separator = "/";
  private ObjectName configurationServiceObjectName = null;
  private MBeanServer mbs = null;
  
  private final static Location location = 
    Location.getLocation("com.sap.engine.services.monitor.shell.ChangeReactOnFailureCommand");
  
  /** Creates new ChangeReactOnFailureCommand */
  public ChangeReactOnFailureCommand(ServiceContext s) {
	this.serviceContext = s;
    // On a malformed name the error is logged and both fields stay null; construction still
    // succeeds.
    try {
      this.configurationServiceObjectName = ObjectNameFactory.getNameForServerChildPerNode("Services",
    		  "MonitorConfigurationService",
               null,
               null);
      this.mbs = MonitorServiceRuntime.getMBeanServer();
    } catch (MalformedObjectNameException mone) {
      location.errorT("Could not access MBeanServer or error in creating ObjectName of MonitorConfigurationService");
      location.infoT(Util.getStackTraceAsString(mone));
    }
  }
  
  /*****************************************************************************
   * <p>
   *  As required by the Command interface.
   *
   * @param    e Environment
   * @param    in InputStream
   * @param    out OutputStream
   * @param    params String[]
   */
  public void exec(Environment e, InputStream in, OutputStream out, String [] params) {
    // Fetched on each call so the latest separator setting is used.
    this.separator = this.serviceContext.getServiceState().getProperties().getProperty("shell.cmd.separator");
    try { 
      // Exactly two arguments are required. Any other count, or a help flag as the first argument,
      // prints usage and stops.
      if (params.length != 2 || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
        out.write((this.getHelpMessage()+"\n\n").getBytes());
        return;
      }
      
      MappedTree m_tree = MonitorServiceRuntime.getMappedTree();
      
      // Null means no node matches the path under the current separator, for example a path
      // written with '/' while another separator is set.
      MappingTreeNode root = m_tree.getMappingTreeNode(params[0], separator);
      if (root == null) {
        out.write("Monitor node not found! Change separator if needed.\n\n".getBytes());
        return;
      }
      
      out.write(setReactOnCollectionFailure(root, params[1]).getBytes());
    } catch (IOException ioe) {
        location.errorT(Util.getStackTraceAsString(ioe));
    }
  }
  
  private String setReactOnCollectionFailure(MappingTreeNode node, String value) {
    // Read before the invoke so the report can show the previous setting.
    int oldValue = ((MonitorTreeNode)node).getMonitorObject().getReactOnCollectionFailure();
    
    int newValue;
    // For example, 'IGNORE' maps to 4 and 'unregister_monitor' maps to 3. Any other word is
    // rejected before an MBean call is made.
    if (value.equalsIgnoreCase(this.UNREGISTER_MONITOR)) {
      newValue = this.UNREGISTER_MONITOR_VALUE;
    } else if (value.equalsIgnoreCase(this.IGNORE)) {
      newValue = this.IGNORE_VALUE;
    } else {
      return "Could not change react-on-failure! Check parameters.\n\n";
    }
    
    try {
      // Operation signature (String, int): the node's configuration group and the new code.
      mbs.invoke(this.configurationServiceObjectName,
              "setReactOnCollectionFailure",
              new Object[] {((MonitorTreeNode)node).getMonitorObject().getConfigurationGroup(), new Integer(newValue)},
              new String[] {"java.lang.String", "int"});
    } catch (Exception e) {
      // Any failure of the invoke is logged as a warning and returned as text instead of thrown.
      location.warningT("Could not change period! Reason: "+e.getMessage());
      return "Could not change period! Reason: "+e.getMessage()+"\n\n";
    }
    
    // A stored code other than 3 or 4 gives null, which prints as 'null'. The new value is echoed
    // as the user typed it.
    String oldValueStr = getValue(oldValue);
    
    return "Changed react on collection failure:\n"+
           "  old value: "+oldValueStr+"\n"+
           "  new value: "+value+"\n\n";
  }
  
  /**
   * <p>
   *  This method simply prints a message to the command prompt when the user
   * requests help regarding the usage of this command.<br>
   *
   * @return String
   */
  public String getHelpMessage () {
    StringBuffer sb = new StringBuffer("");
    sb.append("\nChanges the way the monitor reacts on resource failure.\n\n").
      append("  Usage: CHANGE_REACT_ON_FAILURE <monitor node> <new value>\n").
      append("  parameters:\n").
      append("    <monitor node> - the full path from Root to the node\n").
      append("    <new value>    - the new value for react-on-failure\n").
      append("                     the possible values are: unregister_monitor/ignore\n").
      append("Examples: \n").
      append("   change_react_on_failure /Root/Services/Timeout/EstimatedFrequencyPerMinute unregister_monitor:\n").
      append("                              changes react-on-failure to unregister_monitor\n").
      append("   change_react_on_failure /Root/Services/Timeout/EstimatedFrequencyPerMinute ignore:\n").
      append("                              changes react-on-failure to ignore\n").
      append("Note: to change the separator char use the SETSP command from admin group\n");
    return sb.toString();
  }
  
  /** 
   * Returns the name of the command. 
   */
  public String getName () {
    return "CHANGE_REACT_ON_FAILURE";
  }
  
  /** 
   * Returns the group name of the command. 
   */
  public String getGroup () {
    return "MONITOR";
  }
  
  /** 
   * Returns the names of the shell providers supporting this command.
   */
  public String[] getSupportedShellProviderNames() {
    String[] names = {  "ZalmeFenShell"  };
    return names;
  }
  
    private String getValue(int value) {
    switch (value) {
      case UNREGISTER_MONITOR_VALUE: return UNREGISTER_MONITOR; 
      case IGNORE_VALUE: return IGNORE; 
      default: return null;
    }
  }

}
