/*
 * Implements the LSS shell command, which prints a table of the services on a cluster element with
 * name, status, startup mode and core flag. exec parses an optional "-d" switch and cluster ID,
 * then fills a rows-by-five String array. Locally it builds each row from the system monitor with
 * the static formatters; remotely it reads the representative MBean's AllServicesInfo attribute in
 * the same layout. listServices then sizes the name column, sorts the formatted rows and prints
 * them through the out field, which exec sets first.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.adminadapter.AdminAdapterFrame;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import javax.management.MBeanServer;

/**
 * Lists all services on the specified cluster element.
 * 
 */

public class ListServicesCommand implements Command {

    private PrintWriter out;
    private SystemMonitor sm;
    private ClusterMonitor cm;
    private int currentClusterID;
    private MBeanServer server;

    /**
     * Widths of the status, startup and core columns, added to the name width to size the dashed
     * separator; the name width itself is capped at MAX_NAME_LENGHT.
     */
    private final static byte MAX_STATUS_LENGHT = 10;
    private final static byte MAX_STARTUP_LENGHT = 11;
    private final static byte MAX_CORE_LENGHT = 5;
    private final static byte MAX_NAME_LENGHT = 53;

    public ListServicesCommand(SystemMonitor service_monitor, ClusterMonitor _cm,MBeanServer s) {
        sm = service_monitor;
        cm = _cm;
        server = s;
        currentClusterID = cm.getCurrentParticipant().getClusterId();
    }

    public void exec(Environment env, InputStream in, OutputStream os, String[] params) {

        out = new PrintWriter(os, true);

        int clusterID = currentClusterID;
        boolean displayName = false;

        // Accepted forms are "-d", "-d ID" and "ID"; a single "-d" keeps the local ID, and a help
        // switch is recognised only as the first argument.
        if (params.length != 0) {
            if (params.length > 2) {
                new PrintWriter(env.getErrorStream(), true).println(
                    "\r\n[Shell -> LSS] Wrong number of parameters.\r\n"
                );
                return;
            }
            if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
                out.println(getHelpMessage());

                return;
            }
            if (params[0].equalsIgnoreCase("-d")) {
                displayName = true;
                if (params.length == 2) {
                    try {
                        clusterID = Integer.parseInt(params[1]);
                    } catch (NumberFormatException e) {
                        new PrintWriter(env.getErrorStream(), true).println(
                            "\r\n[Shell -> LSS] Invalid ID!\r\n"
                        );
                        return;
                    }
                }
            } else {
                try {
                    clusterID = Integer.parseInt(params[0]);
                } catch (NumberFormatException e) {
                    new PrintWriter(env.getErrorStream(), true).println(
                        "\r\n[Shell -> LSS] Invalid ID!\r\n"
                    );
                    return;
                }
            }
        }

        String[][] result = null;

        if (currentClusterID == clusterID) {
            ServiceMonitor[] services = sm.getServices();
            // Column layout shared with the remote attribute: 0 display name, 1 component name, 2
            // status, 3 startup mode, 4 core flag, the last three as pre-padded strings.
            result = new String[services.length][5];
            for (int i = 0; i < services.length; i++) {
                result[i][0] = services[i].getDisplayName();
                result[i][1] = services[i].getComponentName();
                result[i][2] = statusToString(services[i].getStatus());
                result[i][3] =
                    startupModeToString(services[i].getExtendedStartupMode());
                result[i][4] = isCoreToString(services[i].isCore());
            }
        } else {
            ClusterElement[] clusterElements = cm.getParticipants();
            boolean notFound = true;
            for (int i = 0; i < clusterElements.length; i++) {
                // Any exception while reading a participant's ID or the MBean attribute ends the
                // command and prints its message.
                try {
                    if (clusterElements[i].getClusterId() == clusterID) {
                        result = (String[][])
                            server.getAttribute(
                                AdminAdapterFrame.getRepresentativeMBeanObjectName(clusterID),
                                "AllServicesInfo");
                        notFound = false;
                        break;
                    }
                } catch (Exception e) {
                    new PrintWriter(env.getErrorStream(), true).println(
                        "\r\n[Shell -> LSS] Could not list the services !"
                            + "\r\n[Shell -> LSS] Reason : "
                            + e.getMessage()
                            + "\r\n"
                    );
                    return;
                }
            }
            if (notFound) {
                new PrintWriter(env.getErrorStream(), true).println(
                    "\r\n[Shell -> LSS] There is no such cluster ID : "
                        + clusterID
                        + "\r\n"
                );
                return;
            }
        }
        listServices(result, displayName);
    }

    private void listServices(String[][] result, boolean displayName) {
        // "-d" selects the display-name column; otherwise the component name is shown.
        int namePosition = displayName ? 0 : 1;
        int nameLen = result[0][namePosition].length();
        Vector services = new Vector();
        String nextLine;
        String nextService;

        // nameLen ends as the longest name in the chosen column, capped at 53; names of 6, 14 and
        // 9 characters give 14.
        for (int i = 1; i < result.length; i++) {
            nameLen =
                (nameLen < result[i][namePosition].length())
                    ? result[i][namePosition].length()
                    : nameLen;
        }
        nameLen = (nameLen > MAX_NAME_LENGHT) ? MAX_NAME_LENGHT : nameLen;

        out.println();
        // The header pads "NAME" to the name width, e.g. 10 spaces after it when nameLen is 14.
        out.println(
            "NAME"
                + spaces(nameLen - "NAME".length(), ' ')
                + "  STATUS"
                + "    STARTUP"
                + "   CORE");
        out.println(
            spaces(
                nameLen + MAX_STATUS_LENGHT + MAX_STARTUP_LENGHT + MAX_CORE_LENGHT,
                '-'));

        boolean add;

        // Each row is the name padded to the column width, followed by the pre-padded status,
        // startup and core strings; a 6-character name with nameLen 14 gets 8 spaces.
        services.add(
            result[0][namePosition]
                + spaces(
                    nameLen - (result[0][namePosition].length() % MAX_NAME_LENGHT),
                    ' ')
                + result[0][2]
                + result[0][3]
                + result[0][4]);

        // Insertion sort: each new row goes before the first stored row that compares greater
        // ignoring case. Rows end up in ascending case-insensitive order, mostly by name since the
        // name comes first, and equal rows keep their arrival order.
        for (int i = 1; i < result.length; i++) {
            nextService =
                result[i][namePosition]
                    + spaces(
                        nameLen - (result[i][namePosition].length() % MAX_NAME_LENGHT),
                        ' ')
                    + result[i][2]
                    + result[i][3]
                    + result[i][4];
            add = false;
            for (int j = 0; j < services.size(); j++) {
                if (((String)services.elementAt(j)).compareToIgnoreCase(nextService)
                    > 0) {
                    services.insertElementAt(nextService, j);
                    add = true;
                    break;
                }
            }
            if (!add) {
                services.add(services.size(), nextService);
            }
        }

        for (int i = 0; i < services.size(); i++) {
            nextLine = (String)services.elementAt(i);
            // A row longer than 79 characters, the name cap plus 26, is printed in 53-character
            // pieces until the remainder fits.
            while (nextLine.length() > (MAX_NAME_LENGHT + 26)) {
                out.println(nextLine.substring(0, MAX_NAME_LENGHT));
                nextLine = nextLine.substring(MAX_NAME_LENGHT);
            }
            out.println(nextLine);
        }

        out.println();
    }

    /**
     * Returns n copies of c, or an empty string when n is zero or negative.
     */
    private String spaces(int n, char c) {
        if (n > 0) {
            StringBuffer sb = new StringBuffer(n);
            for (int i = 0; i < n; i++) {
                sb.append(c);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * A status of 5 gives "started" and every other value gives "stopped!"; both strings are ten
     * characters, matching MAX_STATUS_LENGHT.
     */
    public static String statusToString(byte status) {
        return (status == 5)
            ? "  started "
            : "  stopped!";
    }

    /**
     * Transforms startup mode to String
     * @param mode
     * @return mode as String
     */
    public static String startupModeToString(byte mode) {
        // Values 2, 0 and 3 have their own labels, and every other value, including 1, falls to
        // "automatic". Three of the labels are eleven characters, matching MAX_STARTUP_LENGHT; the
        // forced_manual label is longer.
        switch (mode) {
            case 2 :
                return "  always   ";
            case 0 :
                return "  manual   ";
            case 3 :
                return " forced_manual";
            default :
                return "  automatic";
        }
    }

    /**
     * Transforms service category to String
     * @param isCore  true if service is core
     * @return   core mode as String
     */
    public static String isCoreToString(boolean isCore) {
        // "  Yes" is five characters like MAX_CORE_LENGHT; "  No" is four.
        return (isCore) ? "  Yes" : "  No";
    }

    public String getHelpMessage() {
        return
            "\r\nLists all services installed on the specified cluster element." +
            "\r\nUsage: LSS [-d] [ClusterID]" +
            "\r\nParameters:" +
            "\r\n  [-d]        - lists the services using their display names" +
            "\r\n                instead of their component names." +
            "\r\n  [ClusterID] - ID of the cluster element. Default value is the ID" +
            "\r\n                of the current cluster element." +
            "\r\n";
    }

    public String getGroup() {
        return "ADMIN";
    }

    public String getName() {
        return "LSS";
    }

    public String[] getSupportedShellProviderNames() {
        return new String[]{"ZalmeFenShell"};
    }

}
