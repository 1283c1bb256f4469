/*
 * Exposes read-only cluster administration data. The cluster name and the global dispatcher and
 * server property maps come straight from the injected monitors. Instance names, per-instance
 * details and server node IDs are read from a startup cluster controller borrowed from the shared
 * factory. Each controller-based method takes the controller and throws basicadmin_1001 if none is
 * available. Any failure while reading is wrapped in that same code, and the controller is
 * returned in a finally block, so the factory's reference count stays balanced.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlProcess;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.basicadmin.ClusterControllerFactory;
import com.sap.engine.services.basicadmin.exception.InstanceManagementException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class ClusterManagement implements ClusterManagementMBean {
    /**
     * Trace location used to log every InstanceManagementException at ERROR severity just before
     * it is thrown.
     */
    private static final Location LOCATION = Location.getLocation(ClusterManagement.class);

    /**
     * Caption returned by getInstanceCaption when the instance name yields no tokens.
     */
    private static final String UNKNOWN_VALUE = "UNKNOWN";
    private static final String SDM = "SDM";

    private ClusterMonitor clusterMonitor;
    private SystemMonitor systemMonitor;
    /**
     * Shared with other users of the factory; every successful getController here is paired with
     * exactly one releaseController.
     */
    private final ClusterControllerFactory controllerFactory;

    /**
     * Constructs the cluster management MBean.
     */
    public ClusterManagement(ClusterMonitor clusterMonitor, SystemMonitor systemMonitor,
            ClusterControllerFactory controllerFactory) {
        this.clusterMonitor = clusterMonitor;
        this.systemMonitor = systemMonitor;
        this.controllerFactory = controllerFactory;
    }

    /**
     * Get cluster global info.
     * 
     * @return Properties holding cluster global info.
     */
    public Properties getInfo() {
        // Only the Name key is set, taken from the cluster monitor.
        Properties properties = new Properties();
        properties.setProperty("Name", clusterMonitor.getClusterName());
        return properties;
    }

    /**
     * Get global properties.
     * 
     * @return Map[][] holding global properties. First dimension holds
     *         dispatcher properties - first element in the array and server
     *         properties (second). Properties for each type - Map[] - are an
     *         array.
     */
    public Map[][] getGlobalProperties() throws ConfigurationException, IOException {
        // The arrays returned by the system monitor go directly into the outer array: index 0
        // holds the dispatcher maps and index 1 the server maps.
        Map[] globalDispatcherProperties = systemMonitor.getGlobalDispatcherProperties();
        Map[] globalServerProperties = systemMonitor.getGlobalServerProperties();
        return new Map[][] { globalDispatcherProperties, globalServerProperties };
    }

    /**
     * Returns a list of all instances in the cluster.
     * 
     * @return Returns an array of <I>String</I> that holds all instance names.
     * @throws InstanceManagementException
     */
    public String[] getInstanceNames() throws InstanceManagementException {
        JStartupClusterController clusterController = controllerFactory.getController();
        // A null controller means the factory did not raise its reference count, so throwing
        // before the try block keeps releaseController from running for a controller that was
        // never counted.
        if (clusterController == null) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001",
                    new Object[] { "InstanceNames" });
            LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
            throw ime;
        }
        try {

            // The inner try wraps every failure, runtime ones included, into an
            // InstanceManagementException that carries the operation name; the outer finally still
            // releases the controller afterwards.
            try {
                JStartupClusterInstance[] instances = clusterController.getInstances();
                int size = instances.length;
                ArrayList/* <String> */namesList = new ArrayList/* <String> */();
                for (int i = 0; i < size; i++) {
                    byte messageType = instances[i].getMessageType();
                    if (messageType == 2) { // instances of message type 2 are skipped
                        continue;
                    }
                    // Names are trimmed so they match the trimmed comparison in getInstanceInfo
                    // and getInstanceNodeIDs; a reported name "X " comes back as "X".
                    namesList.add(instances[i].getName().trim());
                }
                // The list is copied into a String array in the controller's instance order, minus
                // the skipped entries.
                size = namesList.size();
                String[] names = new String[size];
                for (int i = 0; i < size; i++) {
                    names[i] = (String) namesList.get(i);
                }
                return names;
            } catch (Exception e) {
                InstanceManagementException ime = new InstanceManagementException("basicadmin_1001",
                        new Object[] { "InstanceNames" }, e);
                LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
                throw ime;
            }
        } finally {
            // Runs after both a normal return and a wrapped failure, balancing the successful
            // getController above.
            controllerFactory.releaseController();
        }
    }

    /**
     * Get the instance info for a specific instance
     * 
     * @param instanceName
     * @throws InstanceManagementException
     */
    public Properties getInstanceInfo(String instanceName) throws InstanceManagementException {
        JStartupClusterController clusterController = controllerFactory.getController();
        if (clusterController == null) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001",
                    new Object[] { "InstanceInfo" });
            LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
            throw ime;
        }
        try {

            try {
                Properties props = new Properties();
                JStartupClusterInstance[] instances = clusterController.getInstances();
                int size = instances.length;
                for (int i = 0; i < size; i++) {
                    // Matching is exact and case-sensitive against the trimmed name. If no
                    // instance matches, the method returns empty Properties instead of failing. If
                    // several match, the later ones overwrite the earlier keys.
                    if (instanceName.equals(instances[i].getName().trim())) {
                        props.put("Name", instanceName);
                        props.put("Caption", getInstanceCaption(instanceName));
                        JStartupClusterInstance inst = instances[i];
                        JStartupControlInstance controlInst = inst.getControlInstance();
                        // State, the ports and Central are stored through put as Byte, Integer and
                        // Boolean objects, so Properties.getProperty returns null for them and
                        // callers must read them with get.
                        props.put("State", new Byte(inst.getState()));
                        props.put("StateString", controlInst.getStateString());
                        props.put("Host", inst.getHost().trim());
                        boolean isCentralInstance = false;
                        JStartupControlProcess[] processes = controlInst.getProcesses();
                        for (int j = 0; j < processes.length; j++) {
                            if (processes[j].getType() == 2) { // dispatcher process
                                JStartupControlProcess dispatcher = processes[j];
                                // Port entries appear only when the instance has a process of type
                                // 2; if there are several, the last one wins.
                                props.put("HttpPort", new Integer(dispatcher.getHttpPort()));
                                props.put("HttpsPort", new Integer(dispatcher.getHttpsPort()));
                                props.put("P4Port", new Integer(dispatcher.getP4Port()));
                                props.put("TelnetPort", new Integer(dispatcher.getTelnetPort()));
                            }
                            String processName = processes[j].getName();
                            // Central becomes true when any process is named sdm in any letter
                            // case; Locale.ENGLISH keeps the lower-casing independent of the
                            // default locale.
                            if ((processName != null) && "sdm".equals(processName.toLowerCase(Locale.ENGLISH))) {
                                isCentralInstance = true;
                            }
                        }
                        props.put("Central", new Boolean(isCentralInstance));
                    }
                }
                return props;
            } catch (Exception e) {
                InstanceManagementException ime = new InstanceManagementException("basicadmin_1001",
                        new Object[] { "InstanceInfo" }, e);
                LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
                throw ime;
            }
        } finally {
            controllerFactory.releaseController();
        }
    }

    /**
     * Get info for all instances
     * 
     * @return Properties[] holding the info of each instance
     * @throws InstanceManagementException
     */
    public Properties[] getAllInstanceInfos() throws InstanceManagementException {
        Properties p[] = null;
        // Each getInstanceInfo call takes and releases the controller on its own. With no other
        // holder, the count falls to zero after each call, so the factory exits and recreates the
        // controller once per instance. Any single failure aborts the whole array.
        String[] instanceNames = getInstanceNames();
        if (instanceNames != null) {
            int size = instanceNames.length;
            p = new Properties[size];
            for (int i = 0; i < size; i++) {
                p[i] = getInstanceInfo(instanceNames[i]);
            }
        }
        return p;
    }

    /**
     * Get the cluster IDs of the server processes of a specific instance
     * 
     * @param instanceName
     * @throws InstanceManagementException
     */
    public String[] getInstanceNodeIDs(String instanceName) throws InstanceManagementException {
        JStartupClusterController clusterController = controllerFactory.getController();
        if (clusterController == null) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001",
                    new Object[] { "InstanceNodeIDs" });
            LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
            throw ime;
        }
        try {

            try {
                JStartupClusterInstance[] instances = clusterController.getInstances();
                int size = instances.length;
                ArrayList/* <String> */idList = new ArrayList/* <String> */();
                for (int i = 0; i < size; i++) {
                    // Only a trimmed, case-sensitive exact name match contributes IDs; an unknown
                    // instance name yields an empty array.
                    if (instanceName.equals(instances[i].getName().trim())) {
                        JStartupControlInstance controlInstance = instances[i].getControlInstance();
                        JStartupControlProcess[] processes = controlInstance.getProcesses();
                        for (int j = 0; j < processes.length; j++) {
                            String pname = processes[j].getName();
                            // Processes count as servers when their trimmed name contains the
                            // substring server, case-sensitively.
                            if (pname.trim().indexOf("server") > -1) {
                                // Each cluster ID is returned as its decimal string, so 12345
                                // becomes "12345".
                                int clusterID = processes[j].getClusterId();
                                idList.add(String.valueOf(clusterID));
                            }
                        }
                    }
                }
                size = idList.size();
                String[] ids = new String[size];
                for (int i = 0; i < size; i++) {
                    ids[i] = (String) idList.get(i);
                }
                return ids;
            } catch (Exception e) {
                InstanceManagementException ime = new InstanceManagementException("basicadmin_1001",
                        new Object[] { "InstanceNodeIDs" }, e);
                LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
                throw ime;
            }
        } finally {
            controllerFactory.releaseController();
        }
    }

    /**
     * Builds a caption from an underscore-separated name by concatenating the first and fourth
     * tokens with no separator. For example, A_B_C_D_E gives AD, and A_B gives A.
     */
    private static String getInstanceCaption(String name) {
        // StringTokenizer skips empty tokens, so consecutive underscores act as one separator:
        // A__B_C_D still gives AD, and a name made only of underscores has no tokens.
        StringTokenizer nameTokenizer = new StringTokenizer(name, "_");
        String instanceName;
        if (nameTokenizer.hasMoreTokens()) {
            // first token
            instanceName = nameTokenizer.nextToken();
            // second and third tokens are skipped
            if (nameTokenizer.hasMoreTokens()) {
                nameTokenizer.nextToken();
            }
            if (nameTokenizer.hasMoreTokens()) {
                nameTokenizer.nextToken();
            }
            // fourth token is appended
            if (nameTokenizer.hasMoreTokens()) {
                instanceName += nameTokenizer.nextToken();
            }
        } else {
            // Reached only when the name has no token at all.
            instanceName = UNKNOWN_VALUE;
        }
        return instanceName;
    }
}
