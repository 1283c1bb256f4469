/*
 * Adapts a J2EE instance to the SAPJ2EEInstanceMBean interface by forwarding each query and
 * lifecycle call to MBeans in the local system provider's MBeanServer. Subclasses supply two
 * things: the ObjectName of the SAP Control MBean, which may be null, and the connection whose
 * provider yields the MBeanServer. Neither is cached, so each forwarding call asks for them again.
 * Attribute reads and instance operations target the SAP Control MBean directly. Process-level
 * operations go through j2EEControlProcess, which looks up a process MBean by name in the
 * SAPJ2EEProcesses list, and getStateString reads the Textstatus of the jcontrol.exe entry in the
 * OSProcesses list. Failures are traced to LOCATION and then turned into null, -1 or UNKNOWN, with
 * isCentral, getStateString and restart throwing instead.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean;
import com.sap.engine.admin.model.exception.ManagementModelException;
import com.sap.engine.admin.model.jsr77.J2EEManagedObjectAdapter;
import com.sap.engine.admin.model.system.J2EEInstanceInfo;
import com.sap.engine.admin.model.system.J2EEProcessInfo;
import com.sap.engine.admin.model.system.OSProcessInfo;
import com.sap.engine.services.basicadmin.model.provider.localsystem.LocalSystemProviderConnection;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Delegating to SAP Control JMX API
 *
 */

public abstract class AbstractJ2EEInstance extends J2EEManagedObjectAdapter implements SAPJ2EEInstanceMBean {

    /**
     * Trace location used for every failure in this class; all trace calls here pass the same
     * severity value.
     */
    private static final Location LOCATION =
        Location.getLocation(AbstractJ2EEInstance.class);

    /**
     * Placed in the instance info by getInfo when getStateString throws or returns null.
     */
    static final String UNKNOWN = "UNKNOWN";
    
    /**
     * The name for an SDM process on jcontrol.
     */
    static final String SDM_PROCESS_NAME = "SDM";
    
    /**
     * The name for an HTTP server process on jcontrol.
     */
    static final String ICM_PROCESS_NAME = "ICM";

    /**
     * The UI representation of instanc state string in
     * case no status info is available.
     */
    static final String STATUS_INFO_UNAVAILABLE="Status info unavailable";
    
    /**
     * The name a SAP Control instance givs to jcontrol.exe
     * process on MS Windows.
     */
    static final String JCONTROL_PROCESS_NAME = "jcontrol.exe";

    /**
     * OS process {@code Textstatus} JMX attribute.
     */
    static final String OSPROCESS_TEXTSTATUS_ATTRIBUTE = "Textstatus";
    
    /**
     * Oprtation parameterValue on the SAP Control MBean.
     */
    static final String SAPCONTROL_PARAMETER_VALUE_OPERTAION = "parameterValue";
    
    /**
     * Operation restartInstance on the SAP Control MBean.
     */
    static final String SAPCONTROL_RESTART_INSTANCE_OPERTAION = "restartInstance";
    
    /**
     * Operation shutdown on the SAP Control MBean.
     */
    static final String SAPCONTROL_SHUTDOWN_INSTANCE_OPERTAION = "shutdown";
    
    /**
     * Operation start on the SAP Control MBean.
     */
    static final String SAPCONTROL_START_INSTANCE_OPERTAION = "start";
    
    /**
     * Operation stop on the SAP Control MBean.
     */
    static final String SAPCONTROL_STOP_INSTANCE_OPERTAION = "stop";
    
    /**
     * Both arguments go unchanged to J2EEManagedObjectAdapter; this class keeps no instance state
     * of its own, only static constants.
     */
    public AbstractJ2EEInstance(String internalName, String caption) {
        super(internalName, caption);
    }
    
    /**
     * Implementors <b>must</b> override this method to return the {@link ObjectName name}
     * of the SAP Control MBean representing this instance, or {@code null}
     * if none is available.
     */
    abstract ObjectName getSAPControlName();
    
    /**
     * Implementors <b>must</b> override this method to return a local provider connection
     * for accessing the local sap control MBeans.
     */
    abstract LocalSystemProviderConnection getConnection();

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#getOSProcessList()
     */
    public OSProcessInfo[] getOSProcessList() {
        // The SAP Control name is fetched anew on each call; when it is null, no MBeanServer is
        // looked up and the method returns null.
        ObjectName sapControlON = getSAPControlName();
        
        if (sapControlON != null) {
            MBeanServer mbs =
                getConnection().getLocalSystemProvider().getMBeanServer();
            try {
                // The attribute value is cast straight to OSProcessInfo[]. A failed lookup, a
                // missing attribute or a failed cast all land in the catch, are traced, and lead
                // to the null return below.
                OSProcessInfo[] result = (OSProcessInfo[])
                    mbs.getAttribute(sapControlON, "OSProcessList");
                
                return result;
            } catch (Exception e) {
                LOCATION.traceThrowableT(500,
                        "Error getting OSProcessInfo attribute on " + sapControlON, e);
            }
        }
        
        return null;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#getJ2EEProcessList()
     */
    public J2EEProcessInfo[] getJ2EEProcessList() {
        // Same pattern as getOSProcessList, reading J2EEProcessList; isCentral treats a null
        // result from here as an error rather than as an empty list.
        ObjectName sapControlON = getSAPControlName();
        
        if (sapControlON != null) {
            MBeanServer mbs =
                getConnection().getLocalSystemProvider().getMBeanServer();
            try {
                J2EEProcessInfo[] result = (J2EEProcessInfo[])
                    mbs.getAttribute(sapControlON, "J2EEProcessList");
                
                return result;
            } catch (Exception e) {
                LOCATION.traceThrowableT(500,
                        "Error getting J2EEProcessList attribute on " + sapControlON, e);
            }
        }
        
        return null;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#getInfo()
     */
    public J2EEInstanceInfo getInfo() {
    	// getInfo never throws for a state failure: a ManagementModelException from getStateString
    	// is traced and the state falls back to UNKNOWN.
    	String stateString = null;
        
        try {
        	stateString = getStateString();
        } catch (ManagementModelException mme) {
        	LOCATION.traceThrowableT(
        			500, mme.getMessage(), mme);
        }

        // getStateString returns STATUS_INFO_UNAVAILABLE rather than null when no jcontrol.exe
        // entry exists, but a null Textstatus attribute value can still arrive here.
        if (stateString == null) {
            stateString = UNKNOWN;
        }
        
        // The other seven values come from getters not defined in this class, passed in the
        // positional order the factory expects; the factory returns null if the composite data
        // cannot be built, so this method can return null.
        J2EEInstanceInfo result = J2EEInstanceInfoCD.makeJ2EEInstanceInfoCD (
        		getInstanceNumber(),
                getName(),
                getID(),
                getRootDirectory(),
                stateString,
                getCaption(),
                getTemplateName(),
                getHost());

        return result;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#isCentral()
     */
    public boolean isCentral() throws ManagementModelException {
        // A process named SDM or ICM marks the central instance. For example, names {"server0",
        // "SDM"} return true on the second entry, {"server0"} returns false, and an empty array
        // also returns false.
        J2EEProcessInfo[] j2eeProcesses = getJ2EEProcessList();
        
        if (j2eeProcesses != null) {
            int size = j2eeProcesses.length;
            for (int i = 0; i < size; i++) {
                String processName = j2eeProcesses[i].getName();
                if (SDM_PROCESS_NAME.equals(processName)
                        || ICM_PROCESS_NAME.equals(processName)) {
                    return true;
                }
            }
            return false;
        }
        
        // A null list means there was no SAP Control name, the read failed, or the attribute
        // itself was null, so the answer is unknown and an exception is traced and thrown instead
        // of returning false.
        ManagementModelException mme =
            new ManagementModelException("mmodel_1010", new Object[] { "isCental" },
                    LOCATION);
        LOCATION.traceThrowableT(500, mme.getMessage(), mme);
        throw mme;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#getStateString()
     */
    public String getStateString() throws ManagementModelException {
        // Starts as STATUS_INFO_UNAVAILABLE, so a null or empty OSProcesses list, or one with no
        // jcontrol.exe entry, yields that text.
        String stateString = STATUS_INFO_UNAVAILABLE;
        
        ObjectName[] osProcesses = getOSProcesses();
        if (osProcesses != null) {
            int size = osProcesses.length;
            // The loop does not stop at a match, so if several OS process names equal
            // jcontrol.exe, the Textstatus of the last one is returned.
            for (int i = 0; i < size; i++) {
                String osProcessName = ObjectNameFactory.getName(osProcesses[i]);
                if (JCONTROL_PROCESS_NAME.equals(osProcessName)) {
                    MBeanServer mbs =
                        getConnection().getLocalSystemProvider().getMBeanServer();
                    
                    try {
                        // Unlike the list getters, a failed Textstatus read is thrown as a
                        // ManagementModelException wrapping the cause; getInfo catches it and uses
                        // UNKNOWN.
                        stateString = (String)
                            mbs.getAttribute(osProcesses[i], OSPROCESS_TEXTSTATUS_ATTRIBUTE);
                    } catch (Exception e) {
                    	ManagementModelException mme = new ManagementModelException(
                                "mmodel_1010", new Object[] { "StateString" }, e, LOCATION);
                            LOCATION.traceThrowableT(500, e.getMessage(), e);
                            throw mme;
                    }
                }
            }
        }

        return stateString;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#getProfileParameterValue(java.lang.String)
     */
    public String getProfileParameterValue(String parameter) {
        // Invokes parameterValue with the parameter name as its single String argument; a null SAP
        // Control name or any failure during the invoke or cast gives null.
        ObjectName sapControlON = getSAPControlName();
        
        if (sapControlON != null) {
            MBeanServer mbs =
                getConnection().getLocalSystemProvider().getMBeanServer();
            try {
                String result = (String) mbs.invoke(sapControlON, SAPCONTROL_PARAMETER_VALUE_OPERTAION,
                        new Object[] { parameter }, new String[] { String.class.getName() });
                
                return result;
            } catch (Exception e) {
                LOCATION.traceThrowableT(500,
                        "Error getting profile parameter value", e);
            }
        }

        return null;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#restart(java.util.Properties)
     */
    public int restart(Properties credentials) throws ManagementModelException {
        // restart is the only one of the four instance lifecycle operations whose invoke failure
        // reaches the caller; the credentials go through unchanged as the single Properties
        // argument.
        ObjectName sapControlON = getSAPControlName();
        
        if (sapControlON != null) {
            MBeanServer mbs =
                getConnection().getLocalSystemProvider().getMBeanServer();
            try {
                // A null reply and a missing SAP Control name both map to -1; a failed invoke
                // is traced and thrown as a ManagementModelException.
                Integer result = (Integer)
                    mbs.invoke(sapControlON, SAPCONTROL_RESTART_INSTANCE_OPERTAION,
                            new Object[] { credentials },
                            new String[] { Properties.class.getName() });
                
                if (result == null) {
                    return -1;
                } else {
                    return result.intValue();
                }
            } catch (Exception e) {
                ManagementModelException mme = new ManagementModelException(
                        "mmodel_1010", new Object[] { "restart" }, e, LOCATION);
                LOCATION.traceThrowableT(500,
                        "Error restarting instance", mme);
                throw mme;
            }
        }
        
        return -1;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#shutdown(java.util.Properties)
     */
    public int shutdown(Properties credentials) throws ManagementModelException {
        ObjectName sapControlON = getSAPControlName();
        
        if (sapControlON != null) {
            MBeanServer mbs =
                getConnection().getLocalSystemProvider().getMBeanServer();
            try {
                // Unlike restart, a null reply, an exception or a missing SAP Control
                // name all give -1.
                Integer result = (Integer)
                    mbs.invoke(sapControlON, SAPCONTROL_SHUTDOWN_INSTANCE_OPERTAION,
                            new Object[] { credentials },
                            new String[] { Properties.class.getName() });
                
                if (result == null) {
                    return -1;
                } else {
                    return result.intValue();
                }
            } catch (Exception e) {
                // The exception object is built only to be traced; control then falls through to
                // the -1 return below.
                ManagementModelException mme = new ManagementModelException(
                        "mmodel_1010", new Object[] { "shutdown" }, e, LOCATION);
                LOCATION.traceThrowableT(500,
                        "Error shutdown instance", mme);
            }
        }
        
        return -1;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#start(java.util.Properties)
     */
    public int start(Properties credentials) throws ManagementModelException {
        ObjectName sapControlON = getSAPControlName();
        
        if (sapControlON != null) {
            MBeanServer mbs =
                getConnection().getLocalSystemProvider().getMBeanServer();
            try {
                // Same -1 contract as shutdown; the credentials Properties is passed through as the
                // only operation argument.
                Integer result = (Integer)
                    mbs.invoke(sapControlON, SAPCONTROL_START_INSTANCE_OPERTAION,
                            new Object[] { credentials },
                            new String[] { Properties.class.getName() });
                
                if (result == null) {
                    return -1;
                } else {
                    return result.intValue();
                }
            } catch (Exception e) {
                ManagementModelException mme = new ManagementModelException(
                        "mmodel_1010", new Object[] { "start" }, e, LOCATION);
                LOCATION.traceThrowableT(500,
                        "Error starting instance", mme);
            }
        }
        
        return -1;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#stop(java.util.Properties)
     */
    public int stop(Properties credentials) throws ManagementModelException {
        ObjectName sapControlON = getSAPControlName();
        
        if (sapControlON != null) {
            MBeanServer mbs =
                getConnection().getLocalSystemProvider().getMBeanServer();
            try {
                // Same -1 contract as shutdown; the failure is traced, not thrown.
                Integer result = (Integer)
                    mbs.invoke(sapControlON, SAPCONTROL_STOP_INSTANCE_OPERTAION,
                            new Object[] { credentials },
                            new String[] { Properties.class.getName() });
                
                if (result == null) {
                    return -1;
                } else {
                    return result.intValue();
                }
            } catch (Exception e) {
                ManagementModelException mme = new ManagementModelException(
                        "mmodel_1010", new Object[] { "stop" }, e, LOCATION);
                LOCATION.traceThrowableT(500,
                        "Error stopping instance", mme);
            }
        }
        
        return -1;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#getStartProfile()
     */
    public String[] getStartProfile() {
        // Returns the StartProfile attribute as a String array, or null when the SAP Control name
        // is missing or the read fails; the failure is wrapped only so it can be traced.
        ObjectName sapControlON = getSAPControlName();
        
        if (sapControlON != null) {
            MBeanServer mbs =
                getConnection().getLocalSystemProvider().getMBeanServer();
            try {
                String[] startProfile = (String[]) mbs.getAttribute(sapControlON, "StartProfile");
                
                return startProfile;
            } catch (Exception e) {
                ManagementModelException mme = new ManagementModelException(
                        "mmodel_1010", new Object[] { "StartProfile" }, e, LOCATION);
                LOCATION.traceThrowableT(500,
                        "Error stopping instance", mme);
            }
        }
        
        return null;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#getStartProfileName()
     */
    public String getStartProfileName() {
        // Same as getStartProfile, but reads the single StartProfileName string.
        ObjectName sapControlON = getSAPControlName();
        
        if (sapControlON != null) {
            MBeanServer mbs =
                getConnection().getLocalSystemProvider().getMBeanServer();
            try {
                String startProfileName = (String) mbs.getAttribute(sapControlON, "StartProfileName");
                
                return startProfileName;
            } catch (Exception e) {
                ManagementModelException mme = new ManagementModelException(
                        "mmodel_1010", new Object[] { "StartProfileName" }, e, LOCATION);
                LOCATION.traceThrowableT(500,
                        "Error stopping instance", mme);
            }
        }
        
        return null;
    }

    /**
     * @see #j2EEControlProcess(java.lang.String, java.lang.String,
     *                Properties)
     */
    public int enableJ2EEProcess(String processName, Properties credentials)
        throws ManagementModelException {
        
        // Each of these eight wrappers passes a fixed operation name to j2EEControlProcess. The
        // name is invoked on the process MBean, so it must match an operation that MBean exposes
        // with one Properties parameter.
        return j2EEControlProcess(processName, "start", credentials);
    }

    /**
     * @see #j2EEControlProcess(java.lang.String, java.lang.String,
     *                Properties)
     */
    public int disableJ2EEProcess(String processName, Properties credentials)
        throws ManagementModelException {

        return j2EEControlProcess(processName, "stop", credentials);
    }

    /**
     * @see #j2EEControlProcess(java.lang.String, java.lang.String,
     *                Properties)
     */
    public int restartJ2EEProcess(String processName, Properties credentials)
        throws ManagementModelException {

        return j2EEControlProcess(processName, "restart", credentials);
    }

    /**
     * @see #j2EEControlProcess(java.lang.String, java.lang.String,
     *                Properties)
     */
    public int dumpStackTraceJ2EEProcess(String processName, Properties credentials)
        throws ManagementModelException {

        return j2EEControlProcess(processName, "dumpStackTrace", credentials);
    }

    /**
     * @see #j2EEControlProcess(java.lang.String, java.lang.String,
     *                Properties)
     */
    public int enableDebuggingJ2EEProcess(String processName, Properties credentials)
        throws ManagementModelException {

        return j2EEControlProcess(processName, "enableDebugging", credentials);
    }

    /**
     * @see #j2EEControlProcess(java.lang.String, java.lang.String,
     *                Properties)
     */
    public int disableDebuggingJ2EEProcess(String processName, Properties credentials)
        throws ManagementModelException {

        return j2EEControlProcess(processName, "disableDebugging", credentials);
    }

    /**
     * @see #j2EEControlProcess(java.lang.String, java.lang.String,
     *                Properties)
     */
    public int incrementTraceJ2EEProcess(String processName, Properties credentials)
        throws ManagementModelException {
        
        return j2EEControlProcess(processName, "incrementTrace", credentials);
    }

    /**
     * @see #j2EEControlProcess(java.lang.String, java.lang.String,
     *                Properties)
     */
    public int decrementTraceJ2EEProcess(String processName, Properties credentials)
        throws ManagementModelException {
        
        return j2EEControlProcess(processName, "decrementTrace", credentials);
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#getSAPJ2EEProcesses()
     */
    public ObjectName[] getSAPJ2EEProcesses() {
        // Supplies the process ObjectNames that j2EEControlProcess searches by name; returns null
        // on a missing SAP Control name or a failed read.
        ObjectName sapControlON = getSAPControlName();
        
        if (sapControlON != null) {
            MBeanServer mbs =
                getConnection().getLocalSystemProvider().getMBeanServer();
            try {
                ObjectName[] result = (ObjectName[])
                    mbs.getAttribute(sapControlON, "SAPJ2EEProcesses");
                
                return result;
            } catch (Exception e) {
                LOCATION.traceThrowableT(500,
                        "Error getting SAPJ2EEProcesses attribute on "
                                + sapControlON, e);
            }
        }

        return null;
    }

    /**
     * @see com.sap.engine.admin.management.system.mbean.SAPJ2EEInstanceMBean#getOSProcesses()
     */
    public ObjectName[] getOSProcesses() {
        // Supplies the OS process ObjectNames that getStateString scans for jcontrol.exe; returns
        // null on a missing SAP Control name or a failed read.
        ObjectName sapControlON = getSAPControlName();
        
        if (sapControlON != null) {
            MBeanServer mbs =
                getConnection().getLocalSystemProvider().getMBeanServer();
            try {
                ObjectName[] result = (ObjectName[])
                    mbs.getAttribute(sapControlON, "OSProcesses");
                
                return result;
            } catch (Exception e) {
                LOCATION.traceThrowableT(500,
                        "Error getting OSProcesses attribute on " + sapControlON, e);
            }
        }
        
        return null;
    }
    
    
    
    /**
     * Attempts to perform a control operation on a specific J2EE process on
     * jcontrol as specified by the parameters <code>processName</code> and
     * <code>operation</code>.
     * 
     * @param processName The name of the J2EE process on jcontorl to perform
     * the operation on.
     * @param operation The name of the operation to perform on the process.
     * @param credentials {@link Properties} authentication credentials passed
     * to the operation.
     * 
     * @return the status code returned by the operation; {@code -1} if no
     * matching process returned a result.
     * 
     */
    public int j2EEControlProcess(String processName, String operation,
            Properties credentials)
        throws ManagementModelException {

        // Targets process MBeans, not the SAP Control MBean; a null or empty process list skips
        // straight to -1.
        ObjectName[] j2eeProcessesON = getSAPJ2EEProcesses();
        
        if (j2eeProcessesON != null && j2eeProcessesON.length > 0) {
            int size = j2eeProcessesON.length;
            for (int i = 0; i < size; i++) {
                // Compares, with exact equals, against the name part that ObjectNameFactory
                // extracts; a null processName never matches, so it ends in -1.
                String name = ObjectNameFactory.getName(j2eeProcessesON[i]);
                if (name.equals(processName)) {
                    MBeanServer mbs =
                        getConnection().getLocalSystemProvider().getMBeanServer();
                    try {
                        Integer result = (Integer) mbs.invoke(j2eeProcessesON[i],
                                operation, new Object[] { credentials },
                                new String[] { Properties.class.getName() });
                        
                        // A null reply does not end the search; the loop moves on to any later
                        // process with the same name. For example, two entries named server0
                        // answering null and then 0 give 0, and if both answer null the result is
                        // -1.
                        if (result == null) {
                            continue;
                        } else {
                            return result.intValue();
                        }
                    } catch (JMException e) {
                        // Only JMException is caught here. It is traced and the loop continues
                        // with the remaining entries, so a failure on every matching process ends
                        // in -1.
                        LOCATION.traceThrowableT(500,
                                "Unable to invoke operation " + operation
                                        + " on J2EEControl process " + processName, e);
                    }
                }
            }
        }
        
        return -1;
    }

}
