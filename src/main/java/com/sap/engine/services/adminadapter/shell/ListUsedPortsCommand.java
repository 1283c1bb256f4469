/*
 * Implements the LSP shell command, which lists the ports the local cluster element uses. exec
 * fetches the PortsManager core component, calls its getUsedPorts method by reflection, and passes
 * the PortNamePair array to printPairs. printPairs sorts the array and prints one line per port
 * through printPair. Any argument prints the help text instead.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.session.PortNamePair;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ListUsedPortsCommand implements Command {

  private ServiceContext sc;
  private String nl;
  private int currentId;


  public ListUsedPortsCommand(ServiceContext sc, int currentId) {
    this.sc = sc;
    this.currentId = currentId;
    this.nl = SystemProperties.getProperty("line.separator");
  }


  @Override
  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);

    if (params.length > 0) {
      pw.println(getHelpMessage());
      return;
    }

    int clusterId = currentId;
    pw.println(nl + "LSP: Used Ports by the current cluster element" + nl);
    pw.println("\tPorts used by the ClusterManager: ");
    try {
      // Because the call goes through reflection, a missing component, a missing method or a
      // result that is not a PortNamePair array all end in the catch block below.
      Object portsManager = sc.getCoreContext().getReflectContext().getCoreComponent("PortsManager");
      Method usedPortsMethod = portsManager.getClass().getMethod("getUsedPorts", null);
      PortNamePair[] pairs = (PortNamePair[]) usedPortsMethod.invoke(portsManager, null);
      printPairs(pw, pairs);
    } catch (Exception re) {
      pw.println("\t\t[Shell -> LSP] Can not obtain used ports from ClusterManager !");
      pw.println("\t\t[Shell -> LSP] The exception is :");

      // The stack trace goes to the process's standard error, not to the shell stream os.
      re.printStackTrace();
    }
  }


  private void printPairs(PrintWriter pw, PortNamePair[] pairs) {
    // Sorting reorders the returned array in place, and the grouping below merges only adjacent
    // entries with equal ports.
    Arrays.sort(pairs);

    if (pairs.length != 0) {
      for (int i = 0; i < pairs.length; i++) {
        printPair(pw, pairs[i]);
        // The inner loop moves the outer index past each following entry with the same port and
        // appends its name. Entries ordered 50000/a, 50000/b, 50004/c print as "50000 --> a, b"
        // and "50004 --> c".
        for (; i < (pairs.length - 1) && pairs[i].getPort() == pairs[i + 1].getPort(); i++) {
          pw.print(", " + pairs[i + 1].getName());
        }
        pw.println();
      }
    } else {
      pw.println("\t\t<empty>");
    }
    pw.println();
  }


  private void printPair(PrintWriter pw, PortNamePair pair) {
    pw.print("\t\t");
    // Right-aligns the port to width five: port 80 gets three spaces, and a port of five digits
    // gets none because the loop is skipped.
    int spaces = 5 - Integer.toString(pair.getPort()).length();
    for (int i = 0; i < spaces; i++) {
      pw.print(" ");
    }
    pw.print(pair.getPort() + " --> " + pair.getName());
  }
  
  
  public String getHelpMessage() {
    StringBuffer temp = new StringBuffer();

    temp.append("Displays used ports in the specified cluster element." + nl);
    temp.append("Usage: LSP" + nl);

    return temp.toString();
  }


  public String getGroup() {
    return "ADMIN";
  }


  public String getName() {
    return "LSP";
  }
  
  
  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
