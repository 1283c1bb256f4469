/*
 * Shell command JUMP, which moves the current telnet session to another cluster node. With no
 * arguments it lists the cluster ids of the service nodes. With one numeric argument it resolves a
 * single-digit shortcut, refuses the node it runs on, and asks the session's TelnetProxy, found
 * under the "TELNET" key of the environment context, to jump. Cluster failures are logged and
 * reported on the terminal as a message.
 */
package com.sap.engine.services.telnet.core;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.DestinationLostException;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.frame.cluster.message.RemoteClusterException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;

public class TelnetJumpCommand implements Command {

  protected static final Location loc = Location.getLocation(TelnetJumpCommand.class);

  private ClusterContext clusterCtx = null;
  private int ownId;

  public TelnetJumpCommand(ServiceContext ctx) {
    // Any context that is not an ApplicationServiceContext is cast to CommunicationServiceContext,
    // so other context types fail here with ClassCastException.
    clusterCtx = (ctx instanceof ApplicationServiceContext) ?
               ((ApplicationServiceContext)ctx).getClusterContext() : ((CommunicationServiceContext)ctx).getClusterContext();
    // The own id is read once here and compared with the target in exec.
    ownId = clusterCtx.getClusterMonitor().getCurrentParticipant().getClusterId();
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    final String method = "exec(Environment, InputStream, OutputStream, String[])";
    // Autoflush is on, so each println reaches the terminal at once.
    PrintWriter pw = new PrintWriter(os, true);
    int newId = -1;
    if (params.length == 0) {
      ClusterElement[] elements = clusterCtx.getClusterMonitor().getServiceNodes();
      StringBuffer res = new StringBuffer();
      for (int i = 0; i < elements.length; i++) {
        res.append(elements[i].getClusterId());
        res.append("  ");
      }
      if (res.length() > 0) {
        pw.println("All available cluster's elements:");
        pw.println(res);
        return;
      } else {
        pw.println("No available cluster's elements for jumping.");
      return;
      }
    }
    // Help matches -? exactly and -h in either case; it is checked before parsing, so it is never
    // reported as a bad number.
    if (params[0].equals("-?") || params[0].toUpperCase().equals("-H")) {
      pw.println(getHelpMessage());
      return;
    }
    if (params.length == 1) {
      try {
        newId = Integer.valueOf(params[0]).intValue();
      } catch (NumberFormatException nfe) {
        pw.println(getHelpMessage());
        return;
      }
      // A digit 0-9 may resolve to a longer node id, so the own-id check below uses the resolved
      // value.
      newId = tryToRecognizeShortcut(newId);
      if (ownId == newId) {
        pw.println("You're already on cluster element " + ownId + ".");
        return;
      }
      try {
        TelnetProxy telnet = (TelnetProxy)((Hashtable)env.getContext()).get("TELNET");
        telnet.jump(newId);
      } catch (RemoteClusterException e) {
        LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
        Throwable nested = e.getCause();
        // RemoteClusterException carries the underlying failure as its cause, which is matched
        // here to print a specific message naming the target id.
        if (nested == null) {
          pw.println(e.getMessage());
        } else if (nested instanceof DestinationNotAvailableException) {
          pw.println("Cluster element " + newId + " not found.");
        } else if (nested instanceof NoListenerOnDestinationException) {
          pw.println("The Telnet Service is not started on cluster element "  + newId + ".");
        } else if (nested instanceof DestinationLostException) {
          pw.println("Cluster element " + newId + " has just been lost.");
        } else if (nested instanceof ResponseTimedOutException) {
          pw.println("The jump destination " + newId + " does not responds.");
        } else {
          pw.println(nested.getMessage());
        }
      } catch (ClusterException e) {
        LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
        pw.println(e.getMessage());
        return;
      }
    } else {
      // Two or more arguments are not supported and only print the help.
      pw.println(getHelpMessage());
    }
  }

  /**
   * Returns id unchanged unless it is 0-9 and no node has exactly that id; in that case the
   * smallest node id whose last decimal digit equals id is used. For example, with nodes 104, 2004
   * and 305, 4 resolves to 104, 5 to 305, and 7 stays 7.
   */
  private int tryToRecognizeShortcut(int id) {
    if (id < 0 || id > 9) {
      return id;
    }
    ClusterElement[] allElements = clusterCtx.getClusterMonitor().getServiceNodes();
    // MAX_VALUE marks that no node has matched yet.
    int shortcut = Integer.MAX_VALUE;
    for (int i = 0; i < allElements.length; i++) {
      int currentId = allElements[i].getClusterId();
      if (currentId == id) {
        return id;
      }
      if (shortcut > currentId) {
        if (currentId % 10 == id) {
          shortcut = currentId;
        }
      }
    }
    if (shortcut != Integer.MAX_VALUE) {
      return shortcut;
    }
    return id;
  }

  public String getGroup() {
    return "TELNET";
  }

  public String getName() {
    return "JUMP";
  }

  public String getHelpMessage() {
    return "Usage: JUMP <clusterId>\n\n" +
           "       Connects the terminal to the specified node's shell.\n" +
           "       If 'clusterId' is between 0 and 9, jump to the first\n" +
           "       cluster node whose id ends with 'clusterId'";
  }

  public String[] getSupportedShellProviderNames() {
    final String[] names = {"ZalmeFenShell"};
    return names;
  }
}
