/*
 * Implements the CHANGE_STATES shell command, which replaces or extends the green, yellow or red
 * state lists of a state monitor. exec reads the separator, finds the node by path, requires its
 * monitor object to be a StateMonitorNode, copies the trailing arguments into a state array and
 * picks an action from the second argument. The set methods send the array to the matching
 * operation of the monitor configuration MBean. The Add variants first put the new states before
 * the node's current list using accumulateArrays. The String[] class used in the operation
 * signature is looked up once and cached in a static field.
 */
package com.sap.engine.services.monitor.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.impl0.AbstractMonitorNode;
import com.sap.engine.library.monitor.impl0.StateMonitorNode;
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

public class ChangeStatesCommand implements com.sap.engine.interfaces.shell.Command {
  
  /**
   * Group keywords matched case-insensitively against the second argument. The plain keywords
   * replace a list and the Add keywords extend it.
   */
  private static String GREEN_STATES = "GreenStates";
  private static String ADD_GREEN_STATES = "AddGreenStates";
  
  private static String YELLOW_STATES = "YellowStates";
  private static String ADD_YELLOW_STATES = "AddYellowStates";
  
  private static String RED_STATES = "RedStates";
  private static String ADD_RED_STATES = "AddRedStates";
  
  private ServiceContext serviceContext = null;  
  private String separator = "/";
  private ObjectName configurationServiceObjectName = null;
  private MBeanServer mbs = null;
  
  private final static Location location = 
    Location.getLocation("com.sap.engine.services.monitor.shell.ChangeStatesCommand");
  
  /** Creates new ChangeStatesCommand */
  public ChangeStatesCommand(ServiceContext s) {
	this.serviceContext = s;
    // A malformed name is logged and leaves both fields null without failing construction.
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
    // Read each time so a separator changed with SETSP takes effect.
    this.separator = this.serviceContext.getServiceState().getProperties().getProperty("shell.cmd.separator");
    try { 
      // At least three arguments are required: path, group keyword and one or more states. Fewer
      // arguments, or a help flag first, print usage.
      if (params.length < 3 || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
        out.write((this.getHelpMessage()+"\n").getBytes());
        return;
      }
      
      MappedTree m_tree = MonitorServiceRuntime.getMappedTree();
      
      MappingTreeNode m_root = m_tree.getMappingTreeNode(params[0], separator);
      if (m_root == null) {
        out.write("Monitor node not found! Change separator if needed.\n\n".getBytes());
        return;
      }
      
      StateMonitorNode root = null;
      // Only state monitors carry colour lists. Any other monitor object fails the cast, and the
      // command reports this and returns instead of going on.
      try {
        root = (StateMonitorNode)((MonitorTreeNode)m_root).getMonitorObject();
      } catch (ClassCastException cce) {
        location.infoT("Could not change states for monitor node ["+((MonitorTreeNode)m_root).getName()+"]. Not a state monitor.");
        out.write(("Could not change states for monitor node ["+((MonitorTreeNode)m_root).getName()+"]. Not a state monitor.").getBytes());
        return;
      }
      
      // The states are every argument after the group keyword; for example, params [path,
      // RedStates, a, b] gives [a, b].
      String[] array = new String[params.length - 2];
      for (int i = 0; i < array.length; i++) {
        array[i] = params[i+2];
      }
      
      if (params[1].equalsIgnoreCase(this.GREEN_STATES)) {
        out.write(setGreenStates(root, array).getBytes());
        return;
      } else if (params[1].equalsIgnoreCase(this.YELLOW_STATES)) {
        out.write(setYellowStates(root, array).getBytes());
        return;
      } else if (params[1].equalsIgnoreCase(this.RED_STATES)) {
        out.write(setRedStates(root, array).getBytes());
        return;
      } else if (params[1].equalsIgnoreCase(this.ADD_GREEN_STATES)) {
        // New states come first, then the node's current ones; for example, adding [a] to an
        // existing [x, y] sends [a, x, y]. Duplicates are kept.
        out.write(setGreenStates(root, this.accumulateArrays(array, root.getGreenStates())).getBytes());
        return;
      } else if (params[1].equalsIgnoreCase(this.ADD_YELLOW_STATES)) {
        out.write(setYellowStates(root, this.accumulateArrays(array, root.getYellowStates())).getBytes());
        return;
      } else if (params[1].equalsIgnoreCase(this.ADD_RED_STATES)) {
        out.write(setRedStates(root, this.accumulateArrays(array, root.getRedStates())).getBytes());
        return;
      } else {
        // An unrecognised group keyword falls through to the usage text.
        out.write((this.getHelpMessage()+"\n\n").getBytes());
        return;
      }
      
      
    } catch (IOException ioe) {
        location.errorT(Util.getStackTraceAsString(ioe));
    }
  }
  
  private String setGreenStates(StateMonitorNode node, String[] states) {
    try {
      // Signature (String, String[]): the node's configuration group and the complete list to
      // store.
      mbs.invoke(this.configurationServiceObjectName,
                 "setGreenStates",
                 new Object[] {((AbstractMonitorNode)node).getConfigurationGroup(), states},
                 new String[] {"java.lang.String", (stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass).getName()});
    } catch (Exception e) {
      location.warningT("Could not change period! Reason: "+e.getMessage());
      return "Could not change period! Reason: "+e.getMessage()+"\n\n";
    }
    
    // The report lists only the states that were sent, each followed by three spaces.
    String res = "States updated:\n"+
                 "    new states: \n";
    for (int i = 0; i < states.length; i++) {
      res = res + states[i]+"   ";
    }
    
    return res+"\n\n";
  }
  
  private String setYellowStates(StateMonitorNode node, String[] states) {
    try {
      // Same call pattern as setGreenStates, aimed at the yellow list operation.
      mbs.invoke(this.configurationServiceObjectName,
                 "setYellowStates",
                 new Object[] {((AbstractMonitorNode)node).getConfigurationGroup(), states},
                 new String[] {"java.lang.String", (stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass).getName()});
    } catch (Exception e) {
      location.warningT("Could not change period! Reason: "+e.getMessage());
      return "Could not change period! Reason: "+e.getMessage()+"\n\n";
    }
    
    String res = "States updated:\n"+
                 "   new states: \n        ";
    for (int i = 0; i < states.length; i++) {
      res = res + states[i]+"   ";
    }
    
    return res+"\n\n";
  }
  
  private String setRedStates(StateMonitorNode node, String[] states) {
    try {
      // Same call pattern as setGreenStates, aimed at the red list operation.
      mbs.invoke(this.configurationServiceObjectName,
                 "setRedStates",
                 new Object[] {((AbstractMonitorNode)node).getConfigurationGroup(), states},
                 new String[] {"java.lang.String", (stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass).getName()});
    } catch (Exception e) {
      location.warningT("Could not change period! Reason: "+e.getMessage());
      return "Could not change period! Reason: "+e.getMessage()+"\n\n";
    }
    
    String res = "States updated:\n"+
                 "   new states: \n        ";
    for (int i = 0; i < states.length; i++) {
      res = res + states[i]+"   ";
    }
    
    return res+"\n\n";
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
    sb.append("\nChanges the states of a state monitor node.\n\n").
      append("  Usage: CHANGE_STATES <monitor node> <state group> <states>\n").
      append("  parameters:\n").
      append("    <monitor node>   - the full path from Root to the node\n").
      append("    <state group>    - defines the state group, which will be modified\n").
      append("       to change existing states, use: GreenStates, YellowStates, RedStates\n").
      append("       to add new states, use: AddGreenStates, AddYellowStates, AddRedStates\n").
      append("    <states>         - states to update/add\n").
      append("Examples: \n").
      append("   change_states \"/Root/Services/SSL Provider/Expiration of Certificates\" greenstate1 greenstate2:\n").
      append("                              removes the old green states and adds the new states.\n").
      append("   change_states \"/Root/Services/SSL Provider/Expiration of Certificates\" AddYellowState greenstateN:\n").
      append("                              adds new states to existing yellow states.\n").
      append("Note: to change the separator char use the SETSP command from admin group\n");
    return sb.toString();
  }
  
  /** 
   * Returns the name of the command. 
   */
  public String getName () {
    return "CHANGE_STATES";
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
  
  /**
   * Joins the arrays without sorting or removing duplicates. i1 ends at array1.length and then
   * serves as the write position for array2's items.
   */
  private String[] accumulateArrays(String[] array1, String[] array2) {
    String[] array = new String[array1.length+array2.length];
    
    int i1 = 0;
    for (; i1 < array1.length; i1++) {
      array[i1] = array1[i1];
    }
    int i2 = 0;
    for (; i2 < array2.length; i2++) {
      array[i1++] = array2[i2];
    }
    
    return array;
  }


/**
 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError so the lookup can
 * be used inside an expression.
 */
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
/**
 * Cached Class for String[], filled on first use by the set methods. Its getName() gives the JVM
 * array type name used in the JMX operation signature.
 */
static Class stringArrayClass;
}
