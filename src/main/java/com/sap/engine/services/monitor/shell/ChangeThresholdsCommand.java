/*
 * Implements the CHANGE_THRESHOLDS shell command, which finds a monitor node by a
 * separator-delimited path in the mapped monitor tree and changes one or all four of its
 * performance thresholds. exec resolves the node and checks that it is a performance monitor. It
 * then picks one update method by argument count and threshold name. Each update method reads the
 * node's current thresholds, merges in the parsed new value or values, and rejects the set if
 * checkConsistency fails. Otherwise it invokes a setter operation on the monitor configuration
 * service MBean. Success and failure both come back as text, which exec writes to the shell output
 * stream.
 */
package com.sap.engine.services.monitor.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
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

public class ChangeThresholdsCommand implements Command {

  /**
   * Threshold names accepted as the second argument of the three-argument form; exec compares them
   * case-insensitively, so yellowtored selects the Y2R branch.
   */
  private static String G2Y = "GreenToYellow";
  private static String Y2R = "YellowToRed";
  private static String R2Y = "RedToYellow";
  private static String Y2G = "YellowToGreen";

  /**
   * Source of the service properties from which exec reads the path separator on every call.
   */
  private ServiceContext serviceContext;
  /**
   * The initial value is replaced at the start of every exec, before any lookup uses it.
   */
  private String separator = "/";

  /**
   * Target MBean name and server for every invoke in the update methods; both are set once in the
   * constructor and shared by all calls.
   */
  private ObjectName configurationServiceObjectName;
  private MBeanServer mbs;

  private Location location = Location.getLocation("com.sap.engine.services.monitor.shell.ChangeThresholdsCommand");

  public ChangeThresholdsCommand(ServiceContext serviceContext) {
    this.serviceContext = serviceContext;
    try {
      // The name is built before the server is fetched, so if name creation throws, the server
      // fetch is skipped as well and the failure is only logged.
      configurationServiceObjectName =
          ObjectNameFactory.getNameForServerChildPerNode("Services", "MonitorConfigurationService", null, null);
      mbs = MonitorServiceRuntime.getMBeanServer();
    } catch (MalformedObjectNameException mone) {
      location.errorT("Could not access MBeanServer or error in creating ObjectName of MonitorConfigurationService");
      location.infoT(Util.getStackTraceAsString(mone));
    }
  }

  public void exec(Environment e, InputStream in, OutputStream out, String[] params) {
    // Re-read on each call so that a change to the shell.cmd.separator property takes effect on
    // the next command.
    separator = serviceContext.getServiceState().getProperties().getProperty("shell.cmd.separator");
    try {
      // Fewer than three arguments cannot hold a node, a threshold and a value, so usage is
      // printed; -h or -help as the first argument does the same regardless of count.
      if (params.length < 3 || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
        out.write((getHelpMessage() + "\n").getBytes());
        return;
      }
      MappedTree m_tree = MonitorServiceRuntime.getMappedTree();
      // params[0] is a full path such as /Root/Services/Timeout/EstimatedFrequencyPerMinute, split
      // on the current separator; a path written with a different separator gives null.
      MappingTreeNode i_node = m_tree.getMappingTreeNode(params[0], separator);
      if (i_node == null) {
        out.write("Monitor node not found. Check name or change separator property.\n\n".getBytes());
        return;
      }
      IPerformanceMonitorNode node = null;
      try {
        // Only nodes whose monitor object is a performance monitor have thresholds; any other
        // monitor type raises ClassCastException, which is reported to both the log and the shell.
        node = (IPerformanceMonitorNode) ((MonitorTreeNode) i_node).getMonitorObject();
      } catch (ClassCastException cce) {
        location.warningT("Could not change thresholds for monitor node [" +
            ((MonitorTreeNode) i_node).getName() + "]. Not a Performance monitor node.");
        out.write(("Could not change thresholds for monitor node [" +
            ((MonitorTreeNode) i_node).getName() + "]. Not a Performance monitor node.\n\n").getBytes());
        return;
      }
      // Three arguments mean node, threshold name and value; five mean node plus all four values
      // in the order G2Y, Y2R, R2Y, Y2G; four or more than five print usage.
      if (params.length == 3) {
        if (params[1].equalsIgnoreCase(G2Y)) {
          out.write(updateGreenToYellow(node, params[2]).getBytes());
        } else if (params[1].equalsIgnoreCase(Y2R)) {
          out.write(updateYellowToRed(node, params[2]).getBytes());
        } else if (params[1].equalsIgnoreCase(R2Y)) {
          out.write(updateRedToYellow(node, params[2]).getBytes());
        } else if (params[1].equalsIgnoreCase(Y2G)) {
          out.write(updateYellowToGreen(node, params[2]).getBytes());
        } else {
          // An unrecognised threshold name falls through to the usage text.
          out.write((getHelpMessage() + "\n").getBytes());
        }
      } else if (params.length == 5) {
        out.write(updateThresholds(node, params[1], params[2], params[3], params[4]).getBytes());
      } else {
        out.write((getHelpMessage() + "\n").getBytes());
      }
    } catch (IOException ioe) {
      location.errorT(Util.getStackTraceAsString(ioe));
    }

  }

  /**
   * Changes only green-to-yellow; the other three come from the node, so the check sees the full
   * resulting set. With current 10/20/20/10, new value 15 is tested as 15/20/20/10 and passes,
   * while 25 takes the falling branch and fails because 25 is not at most 10.
   */
  private String updateGreenToYellow(IPerformanceMonitorNode node, String newValue) {
    String configurationGroup = ((IMonitorNode) node).getConfigurationGroup();
    // Captured before the invoke so the reply shows the value in effect when the command started.
    int oldValue = node.getThresholds().getThresholdFromGreenToYellow();
    int y2rInt = node.getThresholds().getThresholdFromYellowToRed();
    int r2yInt = node.getThresholds().getThresholdFromRedToYellow();
    int y2gInt = node.getThresholds().getThresholdFromYellowToGreen();
    try {
      // A non-numeric value throws NumberFormatException, which the catch below turns into the
      // generic failure text.
      int g2yInt = Integer.parseInt(newValue);
      if (!checkConsistency(g2yInt, y2rInt, r2yInt, y2gInt)) {
        return "Could not change thresholds! Not consistent thresholds.\n\n";
      }
      // The operation is addressed by the node's configuration group, and the String/int signature
      // must match the operation exposed by the configuration service.
      mbs.invoke(configurationServiceObjectName, "setThresholdsGreenToYellow",
          new Object[]{configurationGroup, new Integer(newValue)}, new String[]{"java.lang.String", "int"});
    } catch (Exception e) {
      location.warningT("Could not change thresholds! Reason: " + e.getMessage());
      // Parse errors and failed invokes alike return this one text; the real reason is written
      // only to the log.
      return "Could not change thresholds! Possible reason: Not consistent thresholds.\n\n";
    }
    // newValue is echoed as typed, so input 020 is shown as 020 although 20 was sent.
    return "\nChanged Threshold GreenToYellow:\n" +
        "     old value: " + oldValue + "\n" +
        "     new value: " + newValue + "\n\n";
  }

  /**
   * Same flow as updateGreenToYellow for the yellow-to-red threshold; the other three values are
   * read from the node before the merged set is checked.
   */
  private String updateYellowToRed(IPerformanceMonitorNode node, String newValue) {
    String configurationGroup = ((IMonitorNode) node).getConfigurationGroup();
    int oldValue = node.getThresholds().getThresholdFromYellowToRed();
    int g2yInt = node.getThresholds().getThresholdFromGreenToYellow();
    int r2yInt = node.getThresholds().getThresholdFromRedToYellow();
    int y2gInt = node.getThresholds().getThresholdFromYellowToGreen();
    try {
      int y2rInt = Integer.parseInt(newValue);
      if (!checkConsistency(g2yInt, y2rInt, r2yInt, y2gInt)) {
        return "Could not change thresholds! Not consistent thresholds.\n\n";
      }
      mbs.invoke(configurationServiceObjectName, "setThresholdsYellowToRed",
          new Object[]{configurationGroup, new Integer(newValue)}, new String[]{"java.lang.String", "int"});
    } catch (Exception e) {
      location.warningT("Could not change thresholds! Reason: " + e.getMessage());
      return "Could not change thresholds! Possible reason: Not consistent thresholds.\n\n";
    }
    return "\nChanged Threshold YellowToRed\n" +
        "     old value: " + oldValue + "\n" +
        "     new value: " + newValue + "\n\n";
  }

  /**
   * Same flow for the red-to-yellow threshold; since it decides which branch checkConsistency
   * takes, a new value can move a rising set to the falling rules.
   */
  private String updateRedToYellow(IPerformanceMonitorNode node, String newValue) {
    String configurationGroup = ((IMonitorNode) node).getConfigurationGroup();
    int oldValue = node.getThresholds().getThresholdFromRedToYellow();
    int g2yInt = node.getThresholds().getThresholdFromGreenToYellow();
    int y2rInt = node.getThresholds().getThresholdFromYellowToRed();
    int y2gInt = node.getThresholds().getThresholdFromYellowToGreen();
    try {
      int r2yInt = Integer.parseInt(newValue);
      if (!checkConsistency(g2yInt, y2rInt, r2yInt, y2gInt)) {
        return "Could not change thresholds! Not consistent thresholds.\n\n";
      }
      mbs.invoke(configurationServiceObjectName, "setThresholdsRedToYellow",
          new Object[]{configurationGroup, new Integer(newValue)}, new String[]{"java.lang.String", "int"});
    } catch (Exception e) {
      location.warningT("Could not change thresholds! Reason: " + e.getMessage());
      return "Could not change thresholds! Possible reason: Not consistent thresholds.\n\n";
    }
    return "\nChanged Threshold RedToYellow\n" +
        "     old value: " + oldValue + "\n" +
        "     new value: " + newValue + "\n\n";
  }

  /**
   * Same flow for the yellow-to-green threshold, the other three values coming from the node's
   * current thresholds.
   */
  private String updateYellowToGreen(IPerformanceMonitorNode node, String newValue) {
    String configurationGroup = ((IMonitorNode) node).getConfigurationGroup();
    int oldValue = node.getThresholds().getThresholdFromYellowToGreen();
    int g2yInt = node.getThresholds().getThresholdFromGreenToYellow();
    int y2rInt = node.getThresholds().getThresholdFromYellowToRed();
    int r2yInt = node.getThresholds().getThresholdFromRedToYellow();
    try {
      int y2gInt = Integer.parseInt(newValue);
      if (!checkConsistency(g2yInt, y2rInt, r2yInt, y2gInt)) {
        return "Could not change thresholds! Not consistent thresholds.\n\n";
      }
      mbs.invoke(configurationServiceObjectName, "setThresholdsYellowToGreen",
          new Object[]{configurationGroup, new Integer(newValue)}, new String[]{"java.lang.String", "int"});
    } catch (Exception e) {
      location.warningT("Could not change thresholds! Reason: " + e.getMessage());
      return "Could not change thresholds! Possible reason: Not consistent thresholds.\n\n";
    }
    return "\nChanged Threshold YellowToGreen\n" +
        "     old value: " + oldValue + "\n" +
        "     new value: " + newValue + "\n\n";
  }

  /**
   * Replaces all four thresholds with one MBean call. All four strings are parsed before the
   * check, so a single bad value stops the whole change and nothing is sent.
   */
  private String updateThresholds(IPerformanceMonitorNode node,
                                  String g2y, String y2r, String r2y, String y2g) {
    String configurationGroup = ((IMonitorNode) node).getConfigurationGroup();
    // Current values feed only the report; they take no part in the check, since every threshold
    // is supplied.
    int oldG2Y = node.getThresholds().getThresholdFromGreenToYellow();
    int oldY2R = node.getThresholds().getThresholdFromYellowToRed();
    int oldR2Y = node.getThresholds().getThresholdFromRedToYellow();
    int oldY2G = node.getThresholds().getThresholdFromYellowToGreen();
    try {
      int g2yInt = Integer.parseInt(g2y);
      int y2rInt = Integer.parseInt(y2r);
      int r2yInt = Integer.parseInt(r2y);
      int y2gInt = Integer.parseInt(y2g);
      if (!checkConsistency(g2yInt, y2rInt, r2yInt, y2gInt)) {
        return "Could not change thresholds! Not consistent thresholds.\n\n";
      }
      // One call with group plus four ints in G2Y, Y2R, R2Y, Y2G order; the signature array must
      // list the same five types in the same order.
      mbs.invoke(configurationServiceObjectName, "setThresholds",
          new Object[]{configurationGroup, new Integer(g2y), new Integer(y2r), new Integer(r2y), new Integer(y2g)},
          new String[]{"java.lang.String", "int", "int", "int", "int"});
    } catch (Exception e) {
      location.warningT("Could not change thresholds! Reason: " + e.getMessage());
      return "Could not change thresholds! Possible reason: Not consistent thresholds.\n\n";
    }
    return "\nChanged Thresholds \n" +
        "     GreenToYellow old value: " + oldG2Y + "    " +
        "     new value: " + g2y + "\n" +
        "      YellowToRed  old value: " + oldY2R + "    " +
        "     new value: " + y2r + "\n" +
        "      RedToYellow  old value: " + oldR2Y + "    " +
        "     new value: " + r2y + "\n" +
        "     YellowToGreen old value: " + oldY2G + "    " +
        "     new value: " + y2g + "\n\n";
  }

  /**
   * Usage text printed for -h, wrong argument counts and unknown threshold names.
   */
  public String getHelpMessage() {
    return "\n" +
        "Changes monitor thresholds. You can either change all thresholds at once, \n" +
        "                              or only a particular one.\n" +
        "  Usage: CHANGE_THRESHOLDS <monitor node> <green to yellow> <yellow to red> <red to yellow> <yellow to green>\n" +
        "         CHANGE_THRESHOLDS <monitor node> <threshold> <new value> " +
        " parameters:\n" +
        "    <monitor node>     - the full path from Root to the node\n" +
        "     <green to yellow> - new value for 'green to yellow' threshold\n" +
        "     <yellow to red>   - new value for 'yellow to red' threshold\n" +
        "     <red to yellow>   - new value for 'red to yellow' threshold\n" +
        "     <yellow to green> - new value for 'yellow to green' threshold\n" +
        "\n" +
        "     <threshold>       - change one threshold: GreenToYellow, YellowToRed, RedToYellow, YellowToGreen" +
        "     <new value>       - the new value for the threshold\n" +
        "Examples: \n" +
        "   change_thresholds list_monitor_tree /Root/Services/Timeout/EstimatedFrequencyPerMinute 10 20 20 10\n" +
        "                               changes all thresholds   " +
        "change_thresholds list_monitor_tree /Root/Services/Timeout/EstimatedFrequencyPerMinute GreeenToYellow 20:\n" +
        "                               changes green_to_yellow threshold\n" +
        "Note: to change the separator char use the SETSP command from admin group\n";
  }

  /**
   * Name and group under which the shell registers and lists this command.
   */
  public String getName() {
    return "CHANGE_THRESHOLDS";
  }

  public String getGroup() {
    return "MONITOR";
  }

  /**
   * Returns a new one-element array, so this command is offered to that provider only.
   */
  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }

  // Thresholds may either rise (green below red) or fall (green above red); the order must match the direction.
  private boolean checkConsistency(int gTy, int yTr, int rTy, int yTg) throws Exception {
    // The branch depends only on whether gTy is below rTy. Rising, e.g. 10 20 20 10: 10>=10,
    // 20>10, 20>=20, so consistent. Falling, e.g. 50 20 30 60: 50<=60, 30<50, 20<=30, so
    // consistent. Equal gTy and rTy go to the falling branch, where rTy < gTy fails, so they are
    // always rejected.
    boolean consistent = true;
    if (gTy < rTy) {
      // In the rising case yellow-to-green may not exceed green-to-yellow, and yellow-to-red must
      // be at least red-to-yellow.
      if (!((gTy >= yTg) &&
          (rTy > gTy) &&
          (yTr >= rTy))) {
        consistent = false;
      }
    } else {
      // In the falling case the same bounds are mirrored: yellow-to-green at least
      // green-to-yellow, yellow-to-red at most red-to-yellow.
      if (!((gTy <= yTg) &&
          (rTy < gTy) &&
          (yTr <= rTy))) {
        consistent = false;
      }
    }
    return consistent;
  }

}
