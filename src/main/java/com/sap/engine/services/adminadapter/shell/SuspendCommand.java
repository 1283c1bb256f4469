/*
 * Shell command that reports or sets this element's suspended state in cluster load balancing. The
 * state is worked out each time from the load balancer's list of suspended elements, matched
 * against the element ID read at construction. With no parameter, the element is suspended unless
 * it is already listed, and the new state is read back and printed.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.balance.Loadbalance;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class SuspendCommand implements Command {

  /**
   * Labels printed after "currently" or "now"; getCurrentMode returns one of them.
   */
  private static final String SUSPENDED = "suspended";
  private static final String RESUMED = "resumed (active)";

  private Loadbalance lb = null;
  /**
   * ID of the element hosting the command, compared against suspended element IDs and passed to
   * suspend.
   */
  private int clusterId = -1;

  public SuspendCommand(ClusterContext cc) {
    lb = cc.getLoadbalanceContext();
    clusterId = cc.getClusterMonitor().getCurrentParticipant().getClusterId();
  }

  public void exec(Environment env, InputStream in, OutputStream out, String[] params) {
    try {
      PrintWriter os = new PrintWriter(out, true);
      // The state is read before dispatch, so the no-parameter case and "-status" share one
      // lookup.
      String mode = getCurrentMode();
      if (params.length == 0) {
        if (mode.equals(SUSPENDED)) {
          os.println("\r\nSAP J2EE Cluster element is currently " + mode + "\r\n");
        } else {
          suspendClusterElement();
          // The state is read again after suspending, so the printed state comes from the load
          // balancer rather than being assumed.
          mode = getCurrentMode();
          os.println("\r\nSAP J2EE Cluster element is now " + mode + "\r\n");
        }
      } else if (params.length == 1) {
        if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
          os.println(getHelpMessage());
        } else if (params[0].equalsIgnoreCase("-status")) {
          os.println("\r\nSAP J2EE Cluster element is currently " + mode + "\r\n");
        } else if (params[0].equalsIgnoreCase("-list")) {
          os.println("\r\nSAP J2EE Suspended cluster element list:");
          ClusterElement[] suspended = lb.getSuspendedElements();
          // A null list from the load balancer is printed as an empty list.
          if (suspended != null) {
            for (int i=0; i<suspended.length; i++) {
              os.println("  cluster ID -> " + suspended[i].getClusterId());
            }
          } else {
            os.println("  the list is empty");
          }
        } else {
          new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> SUSPEND] Unknown parameter " + params[0] + ".\r\n");
        }
      } else if (params.length > 1) {
        new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> SUSPEND] Wrong number or no parameters.\r\n");
      }
    } catch (Exception e) {
      e.printStackTrace();
      new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> SUSPEND] Can not set/get Cluster element status.\r\n[Shell -> SUSPEND] Reason : "+e.getMessage()+"\r\n");
    }
  }

  public String getGroup() {
    return "ADMIN";
  }

  public String getHelpMessage() {
    return "\r\nSuspends a cluster element.\r\n" +
           "Usage: SUSPEND [-status|-list]\r\n" +
           "Parameters:\r\n" +
           "  [-status] - Shows the current status.\r\n" +
           "  [-list] - List the suspended cluster elements.\r\n" +
           "  no parameter - Suspends the cluster element.\r\n";
  }

  public String getName() {
    return "SUSPEND";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }

  /**
   * Scans the suspended elements for this element's ID and returns the matching label. A null list
   * counts as not suspended.
   */
  private String getCurrentMode() throws Exception{
    boolean isSuspended = false;
    ClusterElement[] suspended = lb.getSuspendedElements();
    if (suspended != null) {
      for (int i=0; i<suspended.length; i++) {
        if (suspended[i].getClusterId() == clusterId) {
          isSuspended = true;
          break;
        }
      }
    }
    if (isSuspended) {
      return SUSPENDED;
    } else {
      return RESUMED;
    }
  }

  private void suspendClusterElement() throws Exception {
    lb.suspend(clusterId);
  }

}
