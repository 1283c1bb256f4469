/*
 * Implements the RESUME shell command, which reports whether the local cluster element is
 * suspended in load balancing and can resume it. The constructor caches the load-balance context
 * and the current participant's cluster id. exec parses at most one argument and calls
 * resumeClusterElement only for -status. It then reports the state that getCurrentMode reads back
 * from the suspended list.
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

public class ResumeCommand implements Command {
  
  
  /**
   * Both fields are set once in the constructor, and clusterId identifies this element both in the
   * suspended list and in the resume call.
   */
  private Loadbalance lb = null;
  private int clusterId = -1;
  
  
  public ResumeCommand(ClusterContext cc) {
    lb = cc.getLoadbalanceContext();
    clusterId = cc.getClusterMonitor().getCurrentParticipant().getClusterId();
  }
  
  
  @Override
  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    try {
      PrintWriter out = new PrintWriter(os, true);
      boolean resume = false;
      String mode = null;
      // With no argument the command only reports the current state and changes nothing.
      if (params.length == 0) {
        mode = getCurrentMode();
        out.println("\r\nSAP J2EE Cluster element is currently " + mode + "\r\n");
        return;
      }
      
      if (params.length > 1) {
        PrintWriter err = new PrintWriter(env.getErrorStream(), true);
        err.println("\r\n[Shell -> RESUME] Wrong number or no parameters.\r\n");
        return;
      }
      
      if (params.length == 1) {
        // -? must match exactly, while -h, -help and -status match in any letter case.
        if ((params[0].equals("-?")) || (params[0].equalsIgnoreCase("-h")) || (params[0].equalsIgnoreCase("-help"))) {
          out.println(getHelpMessage());
          return;
        } else if (params[0].equalsIgnoreCase("-status")) {
          // -status is the switch that performs the resume, as the help text describes.
          resume = true;
        } else {
          PrintWriter err = new PrintWriter(env.getErrorStream(), true);
          err.println("\r\n[Shell -> RESUME] Unknown parameter " + params[0] + ".\r\n");
          return;
        }
      }
      
      if (resume) {
        resumeClusterElement();
      }
      
      mode = getCurrentMode();
      out.println("\r\nSAP J2EE Cluster element is now " + mode + "\r\n");
    } catch (Exception e) {
      e.printStackTrace();
      PrintWriter err = new PrintWriter(env.getErrorStream(), true);
      err.println("\r\n[Shell -> RESUME] Can not set/get Cluster element status."
        + "\r\n[Shell -> RESUME] Reason : " + e.getMessage() + "\r\n");
    }
  }
  
  
  @Override
  public String getGroup() {
    return "ADMIN";
  }
  
  
  @Override
  public String getHelpMessage() {
    StringBuffer temp = new StringBuffer();
    temp.append("\r\n");
    temp.append("Resumes a cluster element.\r\n");
    temp.append("Usage: RESUME [-status]\r\n");
    temp.append("Parameters:\r\n");
    temp.append("  [-status] - Resumes the cluster element.\r\n");
    temp.append("  no parameter - Shows the current status.\r\n");
    return temp.toString();
  }
  
  
  @Override
  public String getName() {
    return "RESUME";
  }


  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
  

  private String getCurrentMode() throws Exception {
    String res = null;
    boolean isSuspended = false;
    ClusterElement[] suspended = lb.getSuspendedElements();
    // A null array from getSuspendedElements counts as no element suspended, so the state reads
    // "resumed (active)".
    if (suspended != null) {
      for (int i = 0; i < suspended.length; i++) {
        if (suspended[i].getClusterId() == clusterId) {
          isSuspended = true;
          break;
        }
      }
    }

    if (isSuspended) {
      res = "suspended";
    } else {
      res = "resumed (active)";
    }

    return res;
  }
  
  
  private void resumeClusterElement() throws Exception {
    // Called only from exec for -status, and the state printed afterwards is read again by
    // getCurrentMode, not assumed from this call.
    lb.resume(clusterId);
  }
}
