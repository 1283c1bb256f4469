/*
 * Implements the LSM shell command, which prints a numbered list of the manager names reported for
 * one cluster element. The constructor records the local element's cluster ID once. exec compares
 * the requested ID with it and takes the names from the local core monitor, or, for another
 * participant, from an MBean operation on that node's kernel object. Argument, lookup and MBean
 * errors go to the environment's error stream and end the command; the listing itself goes to the
 * output stream.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.jmx.ObjectNameFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.management.MBeanServer;

/**
 * Lists all managers on the specified cluster element.
 * 
 */

public class ListManagersCommand implements Command {

    private ServiceContext sc;
    private ClusterMonitor cm;
    /**
     * Captured at construction, so each later exec treats this ID as the local element and as the
     * default target.
     */
    private int currentClusterID;
    private MBeanServer server;

    public ListManagersCommand(ServiceContext _sc, ClusterMonitor _cm,MBeanServer s) {
        
        sc = _sc;
        cm = _cm;
        server = s;
        currentClusterID = cm.getCurrentParticipant().getClusterId();
    }

    public void exec(Environment env, InputStream in, OutputStream out, String[] params) {

        // Autoflush is on, so each println reaches the output stream at once.
        PrintWriter ps = new PrintWriter(out, true);

        int clusterID = currentClusterID;

        // At most one argument is accepted, either a help switch or a decimal cluster ID; "-?"
        // must match exactly, while "-h" and "-help" ignore case.
        if (params.length != 0) {
            if (params.length > 1) {
                new PrintWriter(env.getErrorStream(), true).println(
                    "\r\n[Shell -> LSM] Wrong number of parameters.\r\n"
                );
                return;
            }
            if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
                ps.println(getHelpMessage());

                return;
            }
            try {
                clusterID = Integer.parseInt(params[0]);
            } catch (NumberFormatException e) {
                new PrintWriter(env.getErrorStream(), true).println(
                    "\r\n[Shell -> LSM] Invalid ID!\r\n"
                );
                return;
            }
        }

        String[] res = null;

        // Only a non-local ID needs the participant search; with local ID 5, both "LSM 5" and
        // plain "LSM" take the local branch below.
        if (clusterID != currentClusterID) {
            ClusterElement[] clusterElements = cm.getParticipants();
            boolean notFound = true;
            for (int i = 0; i < clusterElements.length; i++) {
                if (clusterElements[i].getClusterId() == clusterID) {
                    // If the MBean call throws, the failure is reported as an error and the
                    // command returns.
                    try {
                        // The remote call targets the per-node kernel object named from the ID,
                        // e.g. "kernel_7" for ID 7, and casts its result to a String array.
                        res
                            = (String[]) server.invoke(
                                ObjectNameFactory.getNameForServerChildPerNode(
                                    "SAP_J2EEKernelPerNode",
                                    "kernel_" + clusterID,
                                    String.valueOf(clusterID),
                                    "\"\""),
                                "getAllManagers",
                                new Object[0],
                                new String[0]);
                        notFound = false;
                    } catch (Exception e) {
                        new PrintWriter(env.getErrorStream(), true).println(
                            "\r\n[Shell -> LSM] Error while listing managers on cluster ID : "
                                + clusterID
                                + " : "
                                + e
                                + "\r\n");
                        return;
                    }
                    // The first participant with a matching ID ends the search; notFound stays
                    // true only when no participant matched.
                    break;
                }
            }

            if (notFound) {
                new PrintWriter(env.getErrorStream(), true).println(
                    "\r\n[Shell -> LSM] There is no such cluster ID : "
                        + clusterID
                        + "\r\n");
                return;
            }
        } else {
            res = sc.getCoreContext().getCoreMonitor().getAllManagers();
        }

        // The names are printed in the order they were returned, with no sorting, between the
        // count header and the dashed lines.
        ps.println("\r\nMANAGERS : " + res.length);
        ps.println("-----------------------");
        for (int i = 0; i < res.length; i++) {
            // Numbers 1 to 9 get a leading space so they line up with two-digit numbers, e.g. " 9
            // - a" above "10 - b".
            if (i < 9) {
                ps.println(" " + (i + 1) + " - " + res[i]);
            } else {
                ps.println((i + 1) + " - " + res[i]);
            }
        }
        ps.println("-----------------------\r\n");
    }

    public String getHelpMessage() {
        return 
            "\r\nLists all managers running on the specified cluster element." +
            "\r\nUsage: LSM [ClusterID]" +
            "\r\nParameters:" +
            "\r\n  [ClusterID] - ID of the cluster element. Default value is the ID" +
            "\r\n                of the current cluster element." +
            "\r\n";
    }

    public String getGroup() {
        return "ADMIN";
    }

    /**
     * "LSM" is also the tag in this command's error messages.
     */
    public String getName() {
        return "LSM";
    }

    public String[] getSupportedShellProviderNames() {
        return new String[]{"ZalmeFenShell"};
    }

}
