/*
 * Implements the CHANGE_PERIOD shell command, which finds a monitor node by path and asks the
 * monitor configuration MBean to change how often that monitor collects data. The constructor
 * builds the MBean's ObjectName and fetches the MBean server once. exec reads the path separator,
 * checks the three arguments, resolves the node in the mapped tree and hands it to setPeriod.
 * setPeriod maps the unit word to its code, checks the number, makes the JMX invoke call and
 * returns a report comparing the old period with the requested one. Every outcome, failures
 * included, is written to the shell output as text rather than thrown.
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

public class ChangePeriodCommand implements com.sap.engine.interfaces.shell.Command {
  
 /**
  * Unit words, matched case-insensitively, and the numeric codes sent to the MBean; getUnit maps a
  * code back to its word for the report.
  */
 private static String MINUTE = "minute";
  private static final int MINUTE_VALUE = 0;

  private static String HOUR = "hour";
  private static final int HOUR_VALUE = 1;
      
  private static String DAY = "day";  
  private static final int DAY_VALUE = 2;

  private ServiceContext serviceContext = null;  
  private String separator = "/";
  private ObjectName configurationServiceObjectName = null;
  private MBeanServer mbs = null;
  
  private final static Location location = 
    Location.getLocation("com.sap.engine.services.monitor.shell.ChangePeriodCommand");
  
  
  /** Creates new ChangePeriodCommand */
  public ChangePeriodCommand(ServiceContext s) {
	this.serviceContext = s;
    // If the ObjectName cannot be built, the error is logged and both fields stay null; the
    // constructor itself never throws.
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
    // Read again on every call, so a separator changed with SETSP applies to the next command.
    this.separator = this.serviceContext.getServiceState().getProperties().getProperty("shell.cmd.separator");
    try { 
      // Exactly three arguments are required: node path, number and unit. The length test comes
      // first, so params[0] is read only when it exists. A '-h' first argument among three still
      // shows help.
      if (params.length != 3 || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
        out.write((this.getHelpMessage()+"\n").getBytes());
        return;
      }
      
      MappedTree m_tree = MonitorServiceRuntime.getMappedTree();
      
      // The path is split by the current separator; for example, with '/' the path
      // /Root/Services/Timeout names three levels starting at Root.
      MappingTreeNode root = m_tree.getMappingTreeNode(params[0], separator);
      if (root == null) {
        out.write("Monitor node not found! Change separator if needed.\n\n".getBytes());
        return;
      }
      
      out.write(setPeriod(root, params[1], params[2]).getBytes());
    } catch (IOException ioe) {
        location.errorT(Util.getStackTraceAsString(ioe));
    }
  }
  
  private String setPeriod(MappingTreeNode node, String value, String unit) {
    // The old period is captured before the change so the report can show both values.
    int oldValue = ((MonitorTreeNode)node).getMonitorObject().getPeriodValue();
    int oldUnitValue = ((MonitorTreeNode)node).getMonitorObject().getPeriodUnit();
    
    int unitValue;
    if (unit.equalsIgnoreCase(this.MINUTE)) {
      unitValue = this.MINUTE_VALUE;
    } else if (unit.equalsIgnoreCase(this.HOUR)) {
      unitValue = this.HOUR_VALUE;
    } else if (unit.equalsIgnoreCase(this.DAY)) {
      unitValue = this.DAY_VALUE;
    } else {
      return "Could not change period! Not correct value.\n\n";
    }
    
    // Parsing here only validates the number. '-3' and 'abc' are rejected, while '007' passes and
    // is reported as typed because the report echoes the original string.
    try {
      int i = Integer.parseInt(value);
      if (i < 0)
        return "Could not change period! Negative value given.\n\n";
    } catch(NumberFormatException e) {
      return "Could not change period! Value must be non negative number.\n\n";
    }
    
    
    try {
      // Operation signature (String, int, int): the node's configuration group, the numeric value
      // and the unit code. For example, '2 hour' sends 2 and 1.
      mbs.invoke(this.configurationServiceObjectName,
                 "setPeriod",
                 new Object[] {((MonitorTreeNode)node).getMonitorObject().getConfigurationGroup(), new Integer(value), new Integer(unitValue)},
                 new String[] {"java.lang.String", "int", "int"});
    } catch (Exception e) {
      // Any failure of the invoke, JMX errors included, is logged as a warning and returned as
      // text.
      location.warningT("Could not change period! Reason: "+e.getMessage());
      return "Could not change period! Reason: "+e.getMessage()+"\n\n";
    }
    
    // A stored unit code outside 0 to 2 makes getUnit return null, which prints as 'null'.
    String oldUnit = getUnit(oldUnitValue);
    
    return "Changed period:\n"+
           "  old value: "+oldValue+" "+oldUnit+"\n"+
           "  new value: "+value+" "+unit+"\n\n";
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
    sb.append("\nChanges the period, through which the data is pulled by monitor resource.\n\n").
      append("  Usage: CHANGE_PERIOD <monitor node> <new period>\n").
      append("  parameters:\n").
      append("    <monitor node> - the full path from Root to the node\n").
      append("    <new period>   - the new period\n").
      append("Examples: \n").
      append("   change_period /Root/Services/Timeout/EstimatedFrequencyPerMinute 1 minute :\n").
      append("                                           changes the period to 1 minute\n").
      append("   change_period /Root/Services/Timeout/EstimatedFrequencyPerMinute 2 hour   :\n").
      append("                                           changes the period to 2 hour\n").
      append("   change_period /Root/Services/Timeout/EstimatedFrequencyPerMinute 3 day          :\n").
      append("                                           changes the period to 3 day\n").
      append("Note: to change the separator char use the SETSP command from admin group\n");
    return sb.toString();
  }
  
  /**
   * Returns the name of the command.
   */
  public String getName () {
    return "CHANGE_PERIOD";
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
  
  private String getUnit(int value) {
    switch (value) {
      case DAY_VALUE: return DAY; 
      case HOUR_VALUE: return HOUR; 
      case MINUTE_VALUE: return MINUTE; 
      default: return null;
    }
  }
  
}
