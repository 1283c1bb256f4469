/*
 * Exposes one started instance as an MBean: its fixed caption, host and name, the JVM's operating
 * system string, and live values read through a cluster controller. Each live query takes a
 * controller from the shared factory and throws a logged basicadmin_1001 if none is available.
 * Otherwise it finds the instance named "JC_" plus name, reads one value, and calls
 * releaseController in finally. The port getters go through getDispatcher. They pass its
 * basicadmin_1002 and basicadmin_1003 errors through unchanged and wrap any other failure as
 * basicadmin_1001.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlProcess;
import com.sap.engine.services.basicadmin.ClusterControllerFactory;
import com.sap.engine.services.basicadmin.exception.InstanceManagementException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Severity;

/**
 * MBean for one started instance; every query borrows a controller from the factory and releases
 * it in finally.
 */
public class InstanceManagement implements InstanceManagementMBean {

    /**
     * Shared by every live query; each method pairs its getController call with exactly one
     * releaseController in its own finally block, and only once the controller is non-null.
     */
    private final ClusterControllerFactory controllerFactory;
    /**
     * Returned by getCaption and also used as the argument of the basicadmin_1002 message when no
     * dispatcher process is found.
     */
    private final String caption;
    private final String host;
    /**
     * Suffix that getInstance appends to "JC_" to find this instance among the controller's
     * instances.
     */
    private final String name;

    /**
     * Stores the arguments as given, without checks; a null name would make getInstance search for
     * "JC_null", since StringBuffer appends null strings as "null".
     */
    public InstanceManagement(ClusterControllerFactory controllerFactory, String caption, String host, String name) {
        this.controllerFactory = controllerFactory;
        this.caption = caption;
        this.host = host;
        this.name = name;
    }

    /**
     * Matches instance names of the form "JC_" + name, trimmed and compared case-insensitively;
     * for example name "J00" matches " jc_j00 ". Returns null when nothing matches or the
     * controller lists no instances, so callers must handle null.
     */
    private JStartupClusterInstance getInstance(JStartupClusterController controller) throws JStartupClusterControlException {
    	// Built on every lookup rather than cached, so the target name always follows the final
    	// name field.
    	final String jcInstanceName = new StringBuffer().append("JC_").append(this.name).toString();
        JStartupClusterInstance[] instances = controller.getInstances();
        if (instances != null) {
            for (int i = 0; i < instances.length; i++) {
                // Trimming the reported name lets padded names match; a null reported name would
                // throw NullPointerException here, which the public getters wrap as
                // basicadmin_1001.
                if (jcInstanceName.equalsIgnoreCase(instances[i].getName().trim())) {
                    return instances[i];
                }
            }
            // Also reached for an empty array, so "no instances" and "no match" both yield null.
            return null;
        } else {
            return null;
        }
    }

    /**
     * Searches the control processes for the first process of type 2. Throws basicadmin_1003 when
     * the instance is unknown, and basicadmin_1002, naming the caption, when no such process
     * exists.
     */
    private JStartupControlProcess getDispatcher(JStartupClusterController controller) throws JStartupClusterControlException,
            InstanceManagementException {
        // Checking for null here turns an unknown instance into a basicadmin_1003 error instead of
        // a NullPointerException at the lookup below.
        JStartupClusterInstance in = getInstance(controller);
        if (in == null) {
            throw new InstanceManagementException("basicadmin_1003", new Object[] { "(Instance is null)" });
        }
        in.getControlInstance();
        if (in == null) {
            throw new InstanceManagementException("basicadmin_1003", new Object[] { "(ControlInstance is null)" });
        }

        // Looks the instance up a second time instead of reusing in, so the controller is queried
        // twice per call.
        JStartupControlProcess[] ps = getInstance(controller).getControlInstance().getProcesses();
        // Scans in the order getProcesses returns them and stops at the first process whose type
        // is 2.
        for (int j = 0; j < ps.length; j++) {
            // process type 2 is the dispatcher
            if (ps[j].getType() == 2) {
                return ps[j];
            }
        }
        // Reached when the process array is empty or holds no type-2 process; callers rethrow this
        // exception without logging it.
        throw new InstanceManagementException("basicadmin_1002", new Object[] { caption });
    }

    /**
     * @see com.sap.engine.services.basicadmin.mbean.InstanceManagementMBean#getCaption()
     */
    public String getCaption() {
        return caption;
    }

    /**
     * @see com.sap.engine.services.basicadmin.mbean.InstanceManagementMBean#getName()
     */
    public String getName() {
        return name;
    }

    /**
     * @see com.sap.engine.services.basicadmin.mbean.InstanceManagementMBean#getHost()
     */
    public String getHost() {
        return host;
    }

    /**
     * @see com.sap.engine.services.basicadmin.mbean.InstanceManagementMBean#getOperatingSystem()
     */
    public String getOperatingSystem() {
        // Reads the system properties of the JVM this MBean runs in, not anything from the
        // controller. With all three properties unset, the result is "UNKNOWN (UNKNOWN) UNKNOWN".
        StringBuffer opSys = new StringBuffer(System.getProperty("os.name", "UNKNOWN"));
        opSys.append(' ');
        opSys.append('(');
        opSys.append(System.getProperty("os.arch", "UNKNOWN"));
        opSys.append(')');
        opSys.append(' ');
        opSys.append(System.getProperty("os.version", "UNKNOWN"));
        return opSys.toString();
    }

    /**
     * @see com.sap.engine.services.basicadmin.mbean.InstanceManagementMBean#getState()
     */
    public byte getState() throws InstanceManagementException {
        byte state;
        // If getController returns null, releaseController is never called, because the finally
        // block is only reached once the try is entered.
        JStartupClusterController controller = controllerFactory.getController();
        // The null check runs before the try, so this path throws without releasing anything.
        if (controller == null) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "State" });
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        }
        try {
            // Reads the state from the cluster instance itself. An unmatched name makes
            // getInstance return null, and the resulting NullPointerException is wrapped below as
            // basicadmin_1001 "State".
            state = getInstance(controller).getState();
        } catch (Exception e) {
            // Keeps the original exception as the cause, so the log entry shows the underlying
            // controller failure.
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "State" }, e);
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            // The finally block releases the controller even when the wrapped exception is thrown.
            throw ime;
        } finally {
            controllerFactory.releaseController();
        }
        return state;
    }

    /**
     * @see com.sap.engine.services.basicadmin.mbean.InstanceManagementMBean#getStateString()
     */
    public String getStateString() throws InstanceManagementException {
        String state;
        JStartupClusterController controller = controllerFactory.getController();
        if (controller == null) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "StateString" });
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        }
        try {
            JStartupClusterInstance in = getInstance(controller);
            // Unlike getState, this reads from the control instance, so a missing control instance
            // also ends in the basicadmin_1001 "StateString" error.
            state = in.getControlInstance().getStateString();
        } catch (Exception e) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "StateString" },
                    e);
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        } finally {
            controllerFactory.releaseController();
        }
        return state;
    }

    /**
     * @see com.sap.engine.services.basicadmin.mbean.InstanceManagementMBean#getHttpPort()
     */
    public int getHttpPort() throws InstanceManagementException {
        int port;
        JStartupClusterController controller = controllerFactory.getController();
        if (controller == null) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "HttpPort" });
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        }
        try {
            JStartupControlProcess ps = getDispatcher(controller);
            port = ps.getHttpPort();
        } catch (InstanceManagementException ime) {
            throw ime;
        } catch (Exception e) {
            // Covers JStartupClusterControlException from the controller and runtime failures such
            // as a null control instance or process array.
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "HttpPort" }, e);
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        } finally {
            controllerFactory.releaseController();
        }
        return port;
    }

    /**
     * @see com.sap.engine.services.basicadmin.mbean.InstanceManagementMBean#getHttpsPort()
     */
    public int getHttpsPort() throws InstanceManagementException {
        int port;
        JStartupClusterController controller = controllerFactory.getController();
        if (controller == null) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "HttpsPort" });
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        }
        try {
            JStartupControlProcess ps = getDispatcher(controller);
            port = ps.getHttpsPort();
        } catch (InstanceManagementException ime) {
            throw ime;
        } catch (Exception e) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "HttpsPort" },
                    e);
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        } finally {
            controllerFactory.releaseController();
        }
        return port;
    }

    /**
     * @see com.sap.engine.services.basicadmin.mbean.InstanceManagementMBean#getP4Port()
     */
    public int getP4Port() throws InstanceManagementException {
        int port;
        JStartupClusterController controller = controllerFactory.getController();
        if (controller == null) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "P4Port" });
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        }
        try {
            JStartupControlProcess ps = getDispatcher(controller);
            // Uses the same dispatcher lookup as the HTTP getters, so every port getter reads from
            // the same first type-2 process.
            port = ps.getP4Port();
        } catch (InstanceManagementException ime) {
            throw ime;
        } catch (Exception e) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "P4Port" }, e);
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        } finally {
            controllerFactory.releaseController();
        }
        return port;
    }

    /**
     * @see com.sap.engine.services.basicadmin.mbean.InstanceManagementMBean#getTelnetPort()
     */
    public int getTelnetPort() throws InstanceManagementException {
        int port;
        JStartupClusterController controller = controllerFactory.getController();
        if (controller == null) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "TelnetPort" });
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        }
        try {
            JStartupControlProcess ps = getDispatcher(controller);
            // The value is returned as the process reports it, with no range check.
            port = ps.getTelnetPort();
        } catch (InstanceManagementException ime) {
            throw ime;
        } catch (Exception e) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "TelnetPort" }, e);
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        } finally {
            controllerFactory.releaseController();
        }
        return port;
    }

    /**
     * @see com.sap.engine.services.basicadmin.mbean.InstanceManagementMBean#isCentral()
     */
    public boolean isCentral() throws InstanceManagementException {
        boolean state;
        JStartupClusterController controller = controllerFactory.getController();
        if (controller == null) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "isCental" });
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        }
        try {
            JStartupClusterInstance in = getInstance(controller);
            JStartupControlProcess[] ps = in.getControlInstance().getProcesses();
            boolean found = false;
            // The !found condition ends the loop at the first match. For process names "server0",
            // "SDM1" and "dispatcher", the loop stops at index 1 with found true.
            for (int i = 0; i < ps.length && !found; i++) {
                String pName = ps[i].getName();
                // Processes without a name are skipped rather than failing the whole query.
                if (pName != null) {
                    // toLowerCase uses the default locale, which can change how "sdm" letters
                    // compare under some locales.
                    pName = pName.toLowerCase();
                    // Only a prefix counts: "sdm_agent" matches, but "my_sdm" does not.
                    found = pName.startsWith("sdm");
                }
            }
            // An empty process array leaves found false, so the instance reports false rather than
            // an error.
            state = found;
        } catch (Exception e) {
            InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "isCental" }, e);
            Category.SYS_SERVER.logThrowableT(Severity.ERROR, (String) null, ime.getMessage(), ime);
            throw ime;
        } finally {
            controllerFactory.releaseController();
        }
        return state;
    }
}
