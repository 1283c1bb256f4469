/*
 * Implements the MONITOR_INFO shell command, which prints a detailed report for one node of the
 * monitoring tree. exec requires exactly one argument, which is a node path. It resolves that path
 * against the shared mapped tree, using the separator taken from the service properties. It then
 * passes the node's monitor object to getMonitorInfos, which writes the common header fields. When
 * a value has been reported, getMonitorInfos adds the output of getMonitorValue, which picks a
 * layout from the node's type code and casts the node to the matching monitor interface, using
 * spaces to pad the columns.
 */
package com.sap.engine.services.monitor.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.library.monitor.IAvailabilityMonitorNode;
import com.sap.engine.library.monitor.IBooleanMonitorNode;
import com.sap.engine.library.monitor.IDurationMonitorNode;
import com.sap.engine.library.monitor.IFrequencyMonitorNode;
import com.sap.engine.library.monitor.IGeneralProperties;
import com.sap.engine.library.monitor.IIntegerMonitorNode;
import com.sap.engine.library.monitor.ILongMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorNodeExtended;
import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.library.monitor.IQualityRateMonitorNode;
import com.sap.engine.library.monitor.IStateMonitorNode;
import com.sap.engine.library.monitor.IStringMonitorNode;
import com.sap.engine.library.monitor.ITableMonitorNode;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.impl0.DurationMonitorNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MonitorInfoCommand implements Command {

  /**
   * Source of the service properties that supply the path separator on every call.
   */
  private ServiceContext serviceContext;

  private final static Location location = Location.getLocation(MonitorInfoCommand.class);

  public MonitorInfoCommand(ServiceContext serviceContext) {
    this.serviceContext = serviceContext;
  }

  public void exec(Environment environment, InputStream in, OutputStream out, String[] params) {
    // The separator is read again on each call before the arguments are checked, so a changed
    // property value applies to the next invocation without recreating the command.
    String separator = serviceContext.getServiceState().getProperties().getProperty("shell.cmd.separator");
    try {
      // Any count other than one, including no arguments, prints only the help text.
      if (params.length != 1) {
        out.write(getHelpMessage().getBytes());
        return;
      }

      String monitorNodePath = params[0];

      MappedTree m_tree = MonitorServiceRuntime.getMappedTree();
      // A path written with a separator other than the configured one finds no node and ends in
      // the null branch below, whose message shows the separator in use.
      MappingTreeNode node = m_tree.getMappingTreeNode(monitorNodePath, separator);

      String msg = null;

      if (node == null) {
        msg = "The specified monitor node [" + monitorNodePath + "] does not exist! " +
         "Consider changing the path separator if needed. It's currently set to [" +
         separator + "].\n\n";
        out.write(msg.getBytes());
        return;
      }

      // The cast assumes the lookup returns a MonitorTreeNode; a ClassCastException from another
      // node type is not caught by the IOException handler below.
      String monitorInformation = getMonitorInfos(((MonitorTreeNode) node).getMonitorObject());

      out.write(monitorInformation.getBytes());



    } catch (IOException exc) {
      // Write failures go only to the trace, so the shell user sees no error text.
      location.traceThrowableT(Severity.ERROR, exc.getMessage(), exc);
    }
  }

  /**
  *    Returns for a monitor a string containing different information about it
  *
  * @param node   monitor for which the information is gathered
  * @return     a String containing all monitor information for the given monitor
  */
  private String getMonitorInfos(IMonitorNode node) {
    // Header lines end with the platform separator, falling back to "\n", while the value block
    // from getMonitorValue ends its lines with "\n" itself.
    final String NEW_LINE = System.getProperty("line.separator", "\n");

    StringBuffer buffer = new StringBuffer();

    buffer.append(NEW_LINE);
    buffer.append("Path: ").append(node.getPath()).append(NEW_LINE);
    buffer.append("Configuration group: ").append(node.getConfigurationGroup()).append(NEW_LINE);
    buffer.append("Description: ").append(node.getDescription()).append(NEW_LINE);
    // Both timestamps are converted with toString, so creation time and last change date must be
    // non-null here.
    buffer.append("Created on: ").append(node.getCreationTime().toString()).append(NEW_LINE);
    buffer.append("Modified on: ").append(node.getLastChangeDate().toString()).append(NEW_LINE);

    // Typed value details appear only once the node reports a value; otherwise a single
    // placeholder line stands in for them.
    if (node.getHasReportedValue()) {
      buffer.append("Value information: ").append(NEW_LINE).append(getMonitorValue(node));
    } else {
      buffer.append("Value information: ").append("No value has been reported yet").append(NEW_LINE);
    }

    // Only nodes implementing the extended interface add a general properties block, which is
    // their properties object's toString output.
    if (node instanceof IMonitorNodeExtended) {
      IGeneralProperties generalProperties = ((IMonitorNodeExtended) node).getGeneralProperties();
      buffer.append("General properties information: ").append(NEW_LINE).append(NEW_LINE);
      buffer.append(generalProperties.toString()).append(NEW_LINE);
    }

    return buffer.toString();
  }

  /**
  *    Returns for a monitor a string containing information about it's value
  *
  * @param node   monitor for which the information is gathered
  * @return     a String containing all monitor values
  */
  private String getMonitorValue(IMonitorNode node) {

    // The result is built by concatenation; a type code that no case handles leaves it empty, so
    // the report shows the "Value information:" heading followed by nothing.
    String info = "";
    switch (node.getTyp()) {
    case 1:
      info += "   type: Integer monitor\n\n";
      info += "   value: " + ((IIntegerMonitorNode) node).getValue() + "\n";
      // Integer maximum and minimum come back as objects whose getExtremum holds the number, while
      // the long case below appends getMaxValue and getMinValue directly.
      info += "   maximum: " + ((IIntegerMonitorNode) node).getMaxValue().getExtremum() + "\n";
      info += "   minimum: " + ((IIntegerMonitorNode) node).getMinValue().getExtremum() + "\n\n";
      break;
    case 2:
      info += "   type: Long monitor\n\n";
      info += "   value: " + ((ILongMonitorNode) node).getValue() + "\n";
      info += "   maximum: " + ((ILongMonitorNode) node).getMaxValue() + "\n";
      info += "   minimum: " + ((ILongMonitorNode) node).getMinValue() + "\n\n";
      break;
    case 5:
      info += "   type: Boolean monitor\n\n";
      info += "   value: " + ((IBooleanMonitorNode) node).getValue() + "\n";
      info += "   time on true in ms: " + ((IBooleanMonitorNode) node).getTimeOnTrueInMilliseconds() + "\n";
      info += "   time on false in ms: " + ((IBooleanMonitorNode) node).getTimeOnFalseInMilliseconds() + "\n\n";
      break;
    case 6:
      info += "   type: String monitor\n\n";
      info += "   value: " + ((IStringMonitorNode) node).getText() + "\n\n";
      break;
    case 7:
      String[] header = (String[]) ((ITableMonitorNode) node).getHeader();
      // Entries are converted to a string matrix so that each cell's length can be measured for
      // padding.
      String[][] values = Util.arrayToString(((ITableMonitorNode) node).getEntries());
      // Column width is 100 divided by the header count, using integer division: with 4 columns
      // each is 25 wide, so a header "Name" is followed by 21 spaces.
      int spaces = 100 / header.length;
      info += "   type: Table monitor\n\n     ";
      for (int i = 0; i < header.length; i++) {
        // The header row gets one five-space indent, while each data cell below gets its own
        // three-space prefix.
        info += header[i] + spaces(spaces - header[i].length());
      }
      info += "\n";

      for (int i = 0; i < values.length; i++) {
        for (int j = 0; j < values[i].length; j++) {
          // A cell at least as long as the column width gets no padding, because spaces returns an
          // empty string for zero or negative counts.
          info += "   " + values[i][j] + spaces(spaces - values[i][j].length());
        }
        info += "\n";
      }
      info += "\n";
      break;
    case 9:
      info += "   type: State monitor\n\n";
      info += "   value: " + ((IStateMonitorNode) node).getState() + "\n\n";
      break;
    case 10:
      // This code prints the node's own toString instead of values read through a typed interface.
      info += "   v_state: " + node + "\n\n";
      break;
    case 13:
      info += "   type: Frequency monitor\n\n";
      info += "   frequency: " + Util.formatDouble(((IFrequencyMonitorNode) node).getFrequency()) + "\n";
      info += "   maximal frequency: " + Util.formatDouble(((IFrequencyMonitorNode) node).getMaxFreqency()) + "\n";
      info += "   minimal frequency: " + Util.formatDouble(((IFrequencyMonitorNode) node).getMinFrequency()) + "\n\n";
      break;
    case 14:
      info += "   type: Quality-rate monitor\n\n";
      info += "   current hit rate: " + ((IQualityRateMonitorNode) node).getCurrentQualityRate() + "\n";
      info += "   average hit rate since startup: " + ((IQualityRateMonitorNode) node).getAverageQualityRate() + "\n";
      info += "   total tries: " + ((IQualityRateMonitorNode) node).getTotalTries() + "\n";
      info += "   total hits: " + ((IQualityRateMonitorNode) node).getSuccessfulTries() + "\n\n";
      break;
    case 15:
      info += "   type: Availability monitor\n\n";
      info += "   availability in percent:: " + ((IAvailabilityMonitorNode) node).getAvailability() + "\n";
      info += "   last reported value: " + ((IAvailabilityMonitorNode) node).getValue() + "\n";
      // Division binds tighter than string concatenation, so the milliseconds are divided by 1000
      // before being appended.
      info += "   available time in sec: " + ((IAvailabilityMonitorNode) node).getTimeOnTrueInMilliseconds() / 1000 + "  sec\n";
      info += "   non available time in sec: " + ((IAvailabilityMonitorNode) node).getTimeOnFalseInMilliseconds() / 1000 + " sec\n\n";
      break;
    case 17:
      info += "   type: Duration monitor\n\n";
      // The unit is read through a cast to the DurationMonitorNode implementation class, not the
      // interface, so a duration node of another class would throw ClassCastException here.
      info += "   current average time: " + Util.round(((IDurationMonitorNode) node).getCurrentDuration()) + " " + ((DurationMonitorNode) node).getUnit() + "\n";
      info += "   average time since startup: " + Util.round(((IDurationMonitorNode) node).getAverageDuration()) + " " + ((DurationMonitorNode) node).getUnit() + "\n";
      info += "   total number: " + ((IDurationMonitorNode) node).getTotalNumber() + "\n";
      info += "   total time: " + ((IDurationMonitorNode) node).getTotalTime() + "\n\n";
      break;
    case 18:
    // Codes 18 and 19 share one layout: each property name is padded to 30 characters, followed by
    // its value, so every row must hold at least two entries.
    case 19: {
      String[][] props = ((IPropertiesMonitorNode) node).getProperties();
      info += "   type: Version monitor\n\n      property " + spaces(30 - "proprty".length()) + " value\n";
      for (int i = 0; i < props.length; i++) {
        info += "   " + props[i][0] + spaces(30 - props[i][0].length()) + props[i][1] + "\n";
      }
      info += "\n";
      break;
    }
    }

    return info;
  } //getMonitorValue()


  /**
   * Produces the given number of blanks; zero or a negative count yields an empty string.
   */
  private String spaces(int number) {
    String result = "";
    for (int i = 0; i < number; i++)
      result += " ";
    return result;
  }

  public String getName() {
    return "MONITOR_INFO";
  }

  public String getGroup() {
    return "MONITOR";
  }

  public String[] getSupportedShellProviderNames() {
    // The only shell provider this command declares support for.
    String[] names = {"ZalmeFenShell"};
    return names;
  }

  /**
   * Printed when the argument count is not one.
   */
  public String getHelpMessage() {
    return "\n" +
    "Displays detailed information for a monitor node.\n" +
    "\n" +
    "  Usage: MONITOR_INFO <monitor node>\n" +
    "  parameters:\n" +
    "    <monitor node> - the full path from Root to the node\n" +
    "Examples: \n" +
    "   monitor_info /Root/Services/Timeout/EstimatedFrequencyPerMinute:\n" +
    "Note: to change the separator char use the SETSP command from admin group\n";
  }

}
