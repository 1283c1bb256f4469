/*
 * Implements the LISTSP shell command, which prints every property of one named service on a
 * cluster element and masks the values of secured keys. exec parses an optional cluster ID and the
 * service name and checks the ID against the cluster participants. It then reads the secured keys
 * and the properties from the local system monitor, or from MBean operations on that service's
 * per-node object. Global and local secured keys are merged into one set, and any listed key in it
 * is shown as asterisks. Errors go to the environment's error stream, except an unparsable cluster
 * ID, which is reported on the output stream.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.jmx.ObjectNameFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServer;

/**
 * Lists all properties for the specified service on 
 * the specified cluster element.
 * 
 */

public class ListServicePropertiesCommand implements Command {

    private SystemMonitor sm;
    private ClusterMonitor cm;
    /**
     * Read once at construction; it is the default target and decides between the local and remote
     * paths.
     */
    private int currentClusterID;
    private MBeanServer server;

    public ListServicePropertiesCommand(
        SystemMonitor service_monitor,
        ClusterMonitor _cm,MBeanServer s) {
        sm = service_monitor;
        cm = _cm;
        server = s;
        currentClusterID = cm.getCurrentParticipant().getClusterId();
    }

    public void exec(Environment env, InputStream in, OutputStream out, String[] params) {

        PrintWriter ps = new PrintWriter(out, true);
        int clusterID = currentClusterID;
        String sName = null;

        if (params.length == 0) {
            new PrintWriter(env.getErrorStream(), true).println(
                "\r\n[Shell -> LISTSP] Missing service name!\r\n"
            );
            return;
        }
        // Only the first argument is checked for a help switch, so "LISTSP -h x" also prints help.
        if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
            ps.println(getHelpMessage());
            return;
        }
        if (params.length > 2) {
            new PrintWriter(env.getErrorStream(), true).println(
                "\r\n[Shell -> LISTSP] Wrong number of parameters."
            );
            return;
        } else if (params.length == 2) {
            try {
                clusterID = Integer.parseInt(params[0]);
            } catch (NumberFormatException e) {
                ps.println(
                    "\r\n[Shell -> LISTSP] Invalid cluster ID!\r\n"
                );
                return;
            }
        }

        // The service name is always the last argument, e.g. params {"3", "log"} give ID 3 and
        // name "log".
        sName = params[params.length-1];

        ClusterElement[] clusterElements = cm.getParticipants();
        // Starting at false for the local ID lets the local element pass even if it is absent from
        // the participants array; any other ID must match a participant.
        boolean notFound = clusterID != currentClusterID ? true : false;
        for (int i = 0; i < clusterElements.length; i++) {
            if (clusterElements[i].getClusterId() == clusterID) {
                notFound = false;
                break;
            }
        }

        if (notFound) {
            new PrintWriter(env.getErrorStream(), true)
                .println("\r\n[Shell -> LISTSP] There is no such cluster ID : " + clusterID + "\r\n");
            return;
        }

        try {
            Properties servProp = null;
            Set secure = null;
            if (clusterID == currentClusterID) {
                ServiceMonitor monitor = sm.getService(sName);
                secure = monitor.getGlobalSecuredPropertiesKeys();
                // addAll puts the local secured keys into the set returned for the global ones, so
                // masking uses their union.
                secure.addAll(monitor.getLocalSecuredPropertiesKeys());
                servProp = monitor.getProperties();
            } else {
                // The remote path makes three separate MBean calls on one object name built from
                // the service name and cluster ID; a failure in any of them ends the listing in
                // the general catch.
                secure
                    = (Set)server.invoke(
                        ObjectNameFactory.getNameForServerChildPerNode(
                            "SAP_J2EEServicePerNode",
                            sName,
                            String.valueOf(clusterID),
                            "\"\""),                           
                        "getGlobalSecuredKeys",
                        new Object[0],
                        new String[0]);
                secure
                    .addAll(
                        (Set)server.invoke(
                            ObjectNameFactory.getNameForServerChildPerNode(
                                "SAP_J2EEServicePerNode",
                                sName,
                                String.valueOf(clusterID),
                                "\"\""),
                            "getLocalSecuredKeys",
                            new Object[0],
                            new String[0]));
                servProp
                    = (Properties)server.invoke(
                        ObjectNameFactory.getNameForServerChildPerNode(
                            "SAP_J2EEServicePerNode",
                            sName,
                            String.valueOf(clusterID),
                            "\"\""),
                        "getProperties",
                        new Object[0],
                        new String[0]);
            }
            // propertyNames also yields keys that come from the Properties defaults, and
            // getProperty reads those the same way.
            Enumeration properties = servProp.propertyNames();
            ps.println("\r\n[Shell -> LISTSP] Listing properties of '" + sName + "' on cluster ID : " + clusterID + "\r\n");
            while (properties.hasMoreElements()) {
                String property = (String)properties.nextElement();
                ps.println(
                    "   "
                    + property
                    + " = "
                    + ((secure.contains(property))
                        ? "**********"
                        : servProp.getProperty(property)));
            }
            ps.println();

        } catch(NullPointerException npe){
            // Any NullPointerException raised in the block is reported as an unknown service,
            // without its cause.
            new PrintWriter(env.getErrorStream(), true)
                .println("\r\n[Shell -> LISTSP] No such service !\r\n");
        } catch (Exception e) {
            new PrintWriter(env.getErrorStream(), true).println(
                "\r\n[Shell -> LISTSP] Could not list the properties of '"
                + sName
                + "'!"
                + "\r\n[Shell -> LISTSP] Reason : "
                + e.getMessage()
                + "\r\n");
        }
    }

    public String getHelpMessage() {
        return 
            "\r\nLists all properties of the specified service." +
            "\r\nUsage: LISTSP [ClusterID] <ServiceName>" +  
            "\r\nParameters:" +
            "\r\n  [ClusterID] - ID of the cluster element. Default value is the ID" +
            "\r\n                of the current element. Available to servers only." +
            "\r\n  <ServiceName> - The name of the service which properties are listed." +
            "\r\n";
    }

    public String getGroup() {
        return "ADMIN";
    }

    public String getName() {
        return "LISTSP"; // List Service Properties
    }

    public String[] getSupportedShellProviderNames() {
        return new String[]{"ZalmeFenShell"};
    }

}
