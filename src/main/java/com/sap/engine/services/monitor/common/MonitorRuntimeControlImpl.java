/*
 * Exposes the monitor service to callers by passing each call on to one of a few back ends. Calls
 * about the monitor tree, mappings, customizing and configuration groups go to the
 * MonitorServiceRuntime given to the constructor, and failures there are mostly rethrown as
 * RemoteException carrying only the message. The VM, cluster node, instance and SCS info calls
 * read attributes from MBeans of the node's MBean server, or invoke operations on them, and copy
 * selected values into a ConfigurationList under fixed labels. JARM history calls go to the
 * JARMHistoryManager singleton, and CCMS customizing calls go to a new CcmsRegistration each time,
 * with the last failure kept for getLastErrorMessage. CCMS agents live in a table of this object:
 * a create call returns an integer key, every later agent call must pass that key, and delete
 * drops it.
 */
package com.sap.engine.services.monitor.common;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.services.monitor.agent.AbstractAgent;
import com.sap.engine.services.monitor.agent.Conf;
import com.sap.engine.services.monitor.agent.DoubleStackAgent;
import com.sap.engine.services.monitor.agent.J2EEAgent;
import com.sap.engine.services.monitor.agent.Profile;
import com.sap.engine.services.monitor.agent.server.ConfigFileCache;
import com.sap.engine.services.monitor.agent.server.DoubleStackAgentImpl;
import com.sap.engine.services.monitor.agent.server.ExecutableCache;
import com.sap.engine.services.monitor.agent.server.InstallationInformationImpl;
import com.sap.engine.services.monitor.agent.server.J2EEAgentImpl;
import com.sap.engine.services.monitor.agent.server.ProfileCache;
import com.sap.engine.services.monitor.agent.server.StandaloneAgentImpl;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.library.monitor.impl0.PerformanceMonitorNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.util.NodeFinder;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.agent.server.CcmsRegistration;
import com.sap.engine.services.monitor.config.DataCollection;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.config.Thresholds;
import com.sap.engine.services.monitor.persist.history.CompHistoryData;
import com.sap.engine.services.monitor.persist.history.Constants;
import com.sap.engine.services.monitor.persist.history.JARMHistoryManager;
import com.sap.engine.services.monitor.persist.history.ReqHistoryData;
import com.sap.engine.services.monitor.persist.history.UserHistoryData;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.monitoring.api.ConfigurationList;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Implementation of the Service export interface.
 */

public class MonitorRuntimeControlImpl implements
        MonitorRuntimeControlInterface {

    /**
     * pointer to the core of the MonSrv to talk directly to the monitor
     * libraries
     */
    MonitorServiceRuntime m_serviceRuntime = null;
    /**
     * Shared by all instances; it traces the failure in getConfigurationHandler and the entry and
     * result of isCentral.
     */
    private static Location location = Location
            .getLocation(MonitorRuntimeControlImpl.class);

    /**
     * The service runtime may be null; most read methods then return empty or null results instead
     * of failing.
     */
    public MonitorRuntimeControlImpl(MonitorServiceRuntime serviceRuntime)
            throws RemoteException {
        super();
        // The field is assigned only here, so a null runtime stays null for the life of this
        // object, and the methods that check it give their empty result every time.
        m_serviceRuntime = serviceRuntime;

    }

    /**
     * A new configuration handler of the node's monitor service runtime, as the runtime makes its
     * own; null while the service runtime of the node is not there or gives none.
     */
    public static ConfigurationHandler getConfigurationHandler() {
        // The method is static, so it cannot use the field; it reads the runtime through the
        // static accessor instead and works without an instance of this class.
        MonitorServiceRuntime serviceRuntime = MonitorServiceRuntime.getMSRInstance();
        if (serviceRuntime == null)
            return null;
        try {
            // The factory from the core context is cast to ConfigurationContext. Only
            // ConfigurationException is caught below, so a failing cast is not turned into a null
            // result.
            ConfigurationContext configurationContext = (ConfigurationContext) serviceRuntime.getServiceContext().getCoreContext().getConfigurationHandlerFactory();
            return configurationContext.getConfigurationHandler();
        } catch (ConfigurationException e) {
            // The error is traced with its stack, and the method then answers null, the same as
            // when no runtime exists, so callers cannot tell the two cases apart.
            location.traceThrowableT(Severity.ERROR, "getConfigurationHandler()", e);
            return null;
        }
    }

    /**
     * Returns null when no service runtime is attached.
     */
    public IMonitorNode getRootNode() throws RemoteException {
        IMonitorNode rootNode = null;
        if (m_serviceRuntime != null)
            rootNode = m_serviceRuntime.getMonitorFactory().getRootNode();
        return rootNode;
    }

    /**
     * The listener argument is neither stored nor passed on, so it never receives a call from this
     * class.
     */
    public void registerManagementListener(
            ManagementListener managementListener) {
        // does nothing

    }

    /**
     * Returns null when no service runtime is attached; otherwise may block until default mapping
     * is done.
     */
    public MappedTree getMapping(String mappingName) throws RemoteException {
        if (m_serviceRuntime != null) {
            // Blocks until the default mappings exist, so a caller asking early gets a populated
            // tree rather than whatever is present mid-setup.
            waitTillMappingsAreSet();
            // Normally reached after the default mappings are in place; an interrupted wait still
            // falls through to this lookup.
            return m_serviceRuntime.getMapping(mappingName);
        }
        return null;
    }

    private void waitTillMappingsAreSet() {
        try {
            // Polls the static flag once per second and blocks the caller until default mappings
            // are done; an interrupt ends the wait early without setting the flag.
            while (!MonitorServiceRuntime.isDefaultMappingDone) {
                // The flag is checked only after each full second of sleep, so a caller can wait
                // up to about one second longer than needed. A flag that is already set before the
                // loop costs no wait at all.
                Thread.sleep(1000);
            }
        } catch (InterruptedException ex) {

        }
    }

    /**
     * Unlike the GRMG and customizing getters, a missing runtime yields an empty array, so callers
     * can loop over the names without a null check.
     */
    public String[] getMappings() throws RemoteException {
        if (m_serviceRuntime != null)
            return m_serviceRuntime.getMappingNames();
        else
            return new String[0];
    }

    /**
     * Reads the static group table; the runtime reference is checked only to decide between it and
     * an empty table.
     */
    public Hashtable<String, ? extends SimpleConfigurationGroup> getConfigurationGroups()
            throws RemoteException {

        // Both branches give a Hashtable keyed by group name; without a runtime it simply has no
        // entries.
        if (m_serviceRuntime != null)
            return MonitorServiceRuntime.getConfigurationGroups();
        else
            return new Hashtable<String, SimpleConfigurationGroup>();
    }

    /**
     * Returns null, not an empty array, when no service runtime is attached.
     */
    public String[][] getApplicationsWithGrmgCustomizing()
            throws RemoteException {
        if (m_serviceRuntime != null)
            return m_serviceRuntime.getApplicationsWithGrmgCustomizing();
        else
            return (String[][]) null;
    }

    /**
     * Without a runtime the answer is null for every application name.
     */
    public String getCustomizing(String application) throws RemoteException {
        if (m_serviceRuntime != null)
            return m_serviceRuntime.getCustomizing(application);
        else
            return null;
    }

    /**
     * Null, not an empty array, when no runtime is attached, matching
     * getApplicationsWithGrmgCustomizing.
     */
    public String[][] getGrmgApplicationsNameAndCustomizing()
            throws RemoteException {
        if (m_serviceRuntime != null)
            return m_serviceRuntime.getGrmgApplicationsNameAndCustomizing();
        else
            return (String[][]) null;
    }

    /**
     * Without a runtime the call returns normally and the customizing is not saved anywhere, so
     * callers get no sign that nothing happened.
     */
    public void saveCustomizing(String application, String customizing)
            throws RemoteException {
        if (m_serviceRuntime != null)
            m_serviceRuntime.saveCustomizing(application, customizing);
    }

    /**
     * Does nothing, silently, when no runtime is attached, the same as saveCustomizing.
     */
    public void saveCustomizingInCCMSAgent(String application, String customizing)
            throws RemoteException {
        if (m_serviceRuntime != null)
            m_serviceRuntime.saveCustomizingInCCMSAgent(application, customizing);
    }

    /**
     * Reports false when no service runtime is attached.
     */
    public boolean isServer() throws RemoteException {
        boolean isServer = false;
        if (m_serviceRuntime != null)
            isServer = m_serviceRuntime.isServer();
        return isServer;
    }

    /**
     * Returns null when no service runtime is attached.
     */
    public IMonitorNode getChangedMonitorNode(IMonitorNode monitorNode)
            throws RemoteException {
        IMonitorNode result = null;
        if (m_serviceRuntime != null)
            result = m_serviceRuntime
                    .getChangedMonitorNode(monitorNode);
        return result;
    }

    /**
     * The path is turned into a node through NodeFinder only when a runtime exists. That node is
     * then passed to the same runtime method as in the overload that takes a node.
     */
    public IMonitorNode getChangedMonitorNode(String path)
            throws RemoteException {
        IMonitorNode result = null;
        if (m_serviceRuntime != null)
            result = m_serviceRuntime.getChangedMonitorNode(NodeFinder.findNode(path));
        return result;
    }

    public boolean changeThresholds(String configurationGroup,
            Thresholds thresholds)
            throws RemoteException {
        // Any failure, including a missing service runtime, is reported to the remote caller as a
        // RemoteException holding the message only; the method never returns false.
        try {
            m_serviceRuntime.changeThresholds(configurationGroup, thresholds);

            return true;
        } catch (Exception e) {
            // The stack trace is printed to standard error here because the RemoteException built
            // next keeps only the message text, not the cause or its type.
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Follows the same pattern as changeThresholds: true on success, and a RemoteException with
     * the message on any failure.
     */
    public boolean changeDescriptionText(String configurationGroup, String text)
            throws RemoteException {
        try {
            m_serviceRuntime.changeDescriptionText(configurationGroup, text);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * The description text and the data collection settings for the group are passed together in
     * one runtime call.
     */
    public boolean changeMonitorGroupProperties(String configurationGroup,
            String text, DataCollection dataCollection) throws RemoteException {
        try {
            m_serviceRuntime.changeMonitorGroupProperties(configurationGroup,
                    text, dataCollection);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Unlike the three change methods above, the failure is not printed before it is wrapped, so
     * only its message goes anywhere.
     */
    public boolean setDataCollection(String configurationGroup,
            DataCollection dataCollection) throws RemoteException {
        try {
            // Delegates to the runtime's data collection change under its own method name.
            m_serviceRuntime
                    .changeDataColection(configurationGroup, dataCollection);

            return true;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
    }

    public boolean stopMonitor(IMonitorNode node) throws RemoteException {
        // Unlike most methods here, a missing service runtime is not checked.
        return m_serviceRuntime.stopMonitor(node);

    }

    public boolean startMonitor(IMonitorNode node) throws RemoteException {
        // Always returns false; starting a monitor through this interface has no effect.
        return false;

    }

    /**
     * The two-dimensional state table is handed over as it is; its layout is whatever the
     * runtime's setStates expects.
     */
    public boolean setStates(String configurationGroup, String[][] states)
            throws RemoteException {
        try {
            m_serviceRuntime.setStates(configurationGroup, states);
            return true;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }

    }

    /**
     * A true result only means that no exception occurred; a failure never gives false, only a
     * RemoteException.
     */
    public boolean stopCollectHistory(IMonitorNode node)
            throws RemoteException {
        try {
            m_serviceRuntime.stopCollectHistory(node);
            return true;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }

    }

    /**
     * Mirrors stopCollectHistory: true after the runtime call returns, and a RemoteException
     * otherwise.
     */
    public boolean startCollectHistory(IMonitorNode node)
            throws RemoteException {
        try {
            m_serviceRuntime.startCollectHistory(node);
            return true;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * The null assigned first is never returned, because the method either returns the runtime's
     * array or throws.
     */
    public String[][] getSystemProperties() throws RemoteException {
        String[][] sysProps = (String[][]) null;
        try {
            sysProps = m_serviceRuntime.getSystemProperties();
            return sysProps;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }

    }

    public boolean restoreGroupToDefault(String groupName)
            throws RemoteException {
        try {
            m_serviceRuntime.restoreGroupToDefault(groupName);
            return true;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }

    }

    /**
     * Calls the runtime's restore for all groups, whose name differs in capitalisation from this
     * method's name.
     */
    public boolean restoreAllGroupsToDefault() throws RemoteException {
        try {
            m_serviceRuntime.restoreALLGroupsToDefault();
            return true;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Builds the entries PID, Name, Vendor, Version and Parameters from the cluster node MBean of
     * this node.
     */
    public ConfigurationList getVMInfo() throws RemoteException {
        // Concatenation with "" turns the node ID into the string key the object name factory
        // expects.
        String clusterID = MonitorServiceRuntime.getNodeID() + "";
        // The server comes from the runtime's static accessor, so these info methods never use the
        // injected runtime field.
        MBeanServer mbs = MonitorServiceRuntime.getMBeanServer();
        ConfigurationList cl = new ConfigurationList();
        try {
            // The node name is built from the numeric node ID, so this reads the MBean of the
            // cluster node this service runs in.
            ObjectName on = ObjectNameFactory.getNameForServerChild(
                    "SAP_J2EEClusterNode", clusterID, "\"\"");
            // The casts assume the MBean attribute types; any mismatch, a missing MBean or a null
            // attribute is caught below and rethrown as a RemoteException carrying only the
            // message.
            cl.setConfigurationParameter("PID", ((Long) mbs.getAttribute(on,
                    "ProcessId")).toString());
            // The VM system properties of that MBean give the name, vendor and version under the
            // standard java.vm.* keys. A missing key gives null for that entry.
            Properties systemProps = (Properties) mbs.getAttribute(on,
                    "SystemProperties");
            cl.setConfigurationParameter("Name", systemProps
                    .getProperty("java.vm.name"));
            cl.setConfigurationParameter("Vendor", systemProps
                    .getProperty("java.vm.vendor"));
            cl.setConfigurationParameter("Version", systemProps
                    .getProperty("java.vm.version"));

            // The VM parameters come back as an array that is sorted in place, so the order in the
            // "Parameters" value is case-insensitive alphabetical, not launch order.
            String[] vmParams = (String[]) mbs.getAttribute(on,
                    "VmParameters");
            // The comparator orders by text without regard to case. For example, ["-Xss1m",
            // "-DA=1", "-Xmx2g"] sorts to ["-DA=1", "-Xmx2g", "-Xss1m"].
            Comparator<String> stringIgnoreCaseComparator = new Comparator<String>() {
                public int compare(String str1, String str2) {

                    return str1.compareToIgnoreCase(str2);

                }
            };

            Arrays.sort(vmParams, stringIgnoreCaseComparator);
            int size = vmParams.length;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                String p = vmParams[i];
                // Only "-X" options are reported; other parameters such as "-D" entries are left
                // out of "Parameters".
                if (p.startsWith("-X")) {
                    sb.append(p);
                    // The separator "; " is added based on position in the whole sorted array, not
                    // among "-X" entries only. For ["-Xms1g", "-Xmx2g"] the result is "-Xms1g;
                    // -Xmx2g".
                    if (i + 1 < size) {
                        sb.append(';').append(' ');
                    }
                }
            }
            ArrayList<String> list = new ArrayList<String>();
            for (int i = vmParams.length; i-- > 0;) {
                String p = vmParams[i];
                if (p.startsWith("-X")) {
                    list.add(p);
                }
            }
            // If no parameter starts with "-X", the buffer stays empty and "Parameters" is set to
            // a text of length zero.
            cl.setConfigurationParameter("Parameters", sb.toString());

        } catch (Exception e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
        // Reached only when every attribute was read. Any failure ends the method with a
        // RemoteException instead, so a partly filled list is never returned.
        return cl;
    }

    /**
     * Reads the "Info" properties of this node's cluster node MBean and copies four of them under
     * new labels, for example the "KernelVersion" property into "Kernel Version".
     */
    public ConfigurationList getClusterNodeInfo() throws RemoteException {
        String clusterID = MonitorServiceRuntime.getNodeID() + "";
        MBeanServer mbs = MonitorServiceRuntime.getMBeanServer();
        ConfigurationList cl = new ConfigurationList();
        try {
            ObjectName on = ObjectNameFactory.getNameForServerChild(
                    "SAP_J2EEClusterNode", clusterID, "\"\"");
            java.util.Properties info = (java.util.Properties) mbs
                    .getAttribute(on, "Info");

            // getProperty gives null for a key that is missing from Info, and that null is passed
            // on as the entry value.
            cl.setConfigurationParameter("Cluster ID", info.getProperty("ID"));
            cl.setConfigurationParameter("Kernel Version", info
                    .getProperty("KernelVersion"));
            cl.setConfigurationParameter("Debug Mode", info
                    .getProperty("DebugMode"));
            cl.setConfigurationParameter("Debuggable", info
                    .getProperty("Debuggable"));

        } catch (Exception e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
        return cl;
    }

    /**
     * Unlike the other info methods, this one does not use the node ID; it finds a kernel MBean by
     * pattern and asks it for manager properties.
     */
    public ConfigurationList getSCSInstanceInfo() throws RemoteException {
        MBeanServer mbs = MonitorServiceRuntime.getMBeanServer();
        ConfigurationList cl = new ConfigurationList();
        try {
            // find Kernel object which provides access to manager properties
            ObjectName kernelQuery = ObjectNameFactory
                    .getPatternForServerChildPerNode("SAP_J2EEKernelPerNode",
                            null, null);
            // Takes the first kernel MBean the pattern query returns; if several match, which one
            // is used depends on the iteration order of the returned set.
            Iterator<ObjectName> namesIter = mbs
                    .queryNames(kernelQuery, null).iterator();
            // An empty query result is turned into an exception so the caller gets a
            // RemoteException instead of a null object name further down.
            if (!namesIter.hasNext()) {
                throw new InstanceNotFoundException(
                        "unable to get system info, no kernel MBean found, query was "
                                + kernelQuery);
            }
            ObjectName kernelName = namesIter.next();

            // read ms.host from cluster manager properties
            String msHost = (String) mbs.invoke(kernelName,
                    "getManagerProperty", new Object[] { "ClusterManager",
                            "ms.host" }, new String[] {
                            String.class.getName(),
                            String.class.getName() });

            cl.setConfigurationParameter("Host", msHost);
            // The IP is resolved from the message server host name; an unresolvable name yields
            // "unknown" rather than failing the whole call.
            cl.setConfigurationParameter("IP", resolveHostIP(msHost));

            // read ms.port from cluster manager properties
            String msPortString = (String) mbs.invoke(kernelName,
                    "getManagerProperty", new Object[] { "ClusterManager",
                            "ms.port" }, new String[] { String.class.getName(),
                            String.class.getName() });
            // The port is kept as the text the kernel returns; it is neither parsed nor checked as
            // a number.
            cl.setConfigurationParameter("Message Server Port", msPortString);

            // read enqu.port from locking manager properties
            String enquPortString = (String) mbs.invoke(kernelName,
                    "getManagerProperty", new Object[] { "LockingManager",
                            "enqu.port" }, new String[] {
                            String.class.getName(),
                            String.class.getName() });
            // The enqueue port comes from a different manager, "LockingManager", than the two
            // message server values.
            cl.setConfigurationParameter("Enqueue Server Port",
                    enquPortString);

        } catch (Exception e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
        return cl;
    }

    /**
     * Fills Name, Host, IP and four port entries from the local instance MBean, then three OS
     * entries from this node's cluster node MBean.
     */
    public ConfigurationList getInstanceInfo() throws RemoteException {
        String clusterID = MonitorServiceRuntime.getNodeID() + "";
        MBeanServer mbs = MonitorServiceRuntime.getMBeanServer();
        ConfigurationList cl = new ConfigurationList();
        try {
            // Instance data is read from the "local" instance MBean, while OS data further down
            // comes from the cluster node MBean, so two MBeans must be reachable.
            ObjectName on = ObjectNameFactory.getNameForServerChild(
                    "SAP_J2EEInstance", "local", null);
            cl.setConfigurationParameter("Name", (String) mbs.getAttribute(on,
                    "Name"));
            String hostname = (String) mbs.getAttribute(on, "Host");
            cl.setConfigurationParameter("Host", hostname);
            // The IP comes from a host name lookup, so this call can take as long as resolving the
            // instance host does.
            cl.setConfigurationParameter("IP", resolveHostIP(hostname));

            // Port attributes are expected as Integer; a null attribute makes toString throw,
            // which ends the call with a RemoteException.
            cl.setConfigurationParameter("HttpPort", ((Integer) mbs
                    .getAttribute(on, "HttpPort")).toString());
            cl.setConfigurationParameter("HttpsPort", ((Integer) mbs
                    .getAttribute(on, "HttpsPort")).toString());
            cl.setConfigurationParameter("P4Port", ((Integer) mbs
                    .getAttribute(on, "P4Port")).toString());
            cl.setConfigurationParameter("TelnetPort", ((Integer) mbs
                    .getAttribute(on, "TelnetPort")).toString());

            // The same variable is reused for the second MBean; from here on, every read goes to
            // the cluster node, not to the instance.
            on = ObjectNameFactory.getNameForServerChild(
                    "SAP_J2EEClusterNode", clusterID, "\"\"");
            Properties systemProps = (Properties) mbs.getAttribute(on,
                    "SystemProperties");
            // The OS entries come from the standard os.version, os.arch and os.name system
            // properties of the node's VM.
            cl.setConfigurationParameter("OS Version", systemProps
                    .getProperty("os.version"));
            cl.setConfigurationParameter("OS Architecture", systemProps
                    .getProperty("os.arch"));
            cl.setConfigurationParameter("OS Name", systemProps
                    .getProperty("os.name"));

        } catch (Exception e) {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
        return cl;

    }

    /**
     * Turns a host name into its textual IP address, returning "unknown" when the name cannot be
     * resolved so callers can still fill the entry.
     */
    private static final String resolveHostIP(String hostName) {
        // InetAddress.getByName returns a literal address as it is, without a lookup, and resolves
        // a host name. A null name gives the loopback address rather than "unknown".
        try {
            InetAddress ia = InetAddress.getByName(hostName);
            return ia.getHostAddress();
        } catch (UnknownHostException e) {
            // Only an unresolvable name is caught here; its trace goes to standard error and the
            // fixed text "unknown" is returned.
            e.printStackTrace();
            return "unknown";
        }
    }

    /**
     * Reads the "Central" attribute of the local instance MBean and traces the call and its result
     * at info level.
     */
    public boolean isCentral() throws RemoteException {
        String me = "isCentral()";
        location.infoT(me);

        // Defaults to false, but any failure reading the attribute throws instead of returning
        // this default.
        Boolean central = new Boolean("false");
        try {
            ObjectName instanceON = ObjectNameFactory.getNameForServerChild(
                    "SAP_J2EEInstance", "local", null);
            // The attribute is cast to Boolean; a value of another type throws inside the try and
            // so also becomes a RemoteException.
            central = (Boolean) MonitorServiceRuntime.getMBeanServer()
                    .getAttribute(instanceON, "Central");
        } catch (Exception e) {
            // The empty message is kept; the cause carries the underlying error.
            throw new RemoteException("", e);
        }

        location.infoT(me + " " + central.toString());
        // The Boolean is unboxed to the primitive result on return.
        return central;
    }

    /**
     * There is no runtime check here; the history is whatever the runtime returns for the node.
     */
    public IHistory getHistory(IPerformanceMonitorNode node) {
        return m_serviceRuntime.getHistory(node);
    }

    public ArrayList<PerformanceHistoryDataImpl> getAllPerformanceHistory() {

        ArrayList<PerformanceHistoryDataImpl> historyV = new ArrayList<PerformanceHistoryDataImpl>();
        // Assumes the "default" mapping exists; unlike getMapping this does not wait for mappings
        // to be set.
        MappedTree tree = m_serviceRuntime.getMapping("default");
        // Collection starts at the sub-nodes of the root's monitor object, so the root itself is
        // never examined, only what lies below it.
        IMonitorNode[] nodes = tree.getRootNode().getMonitorObject()
                .getSubNodes();
        ArrayList<PerformanceHistoryDataImpl> subnodes = getSubNodes(nodes);
        // The result is a new list holding the same records that getSubNodes produced.
        historyV.addAll(subnodes);
        return historyV;
    }

    /**
     * Walks the tree depth-first and collects history only from leaves; inner nodes are never
     * reported even if they are performance nodes.
     */
    private ArrayList<PerformanceHistoryDataImpl> getSubNodes(IMonitorNode[] nodes) {

        ArrayList<PerformanceHistoryDataImpl> children = new ArrayList<PerformanceHistoryDataImpl>();

        // Each node is handled in its own try, so an exception for one node drops only that node
        // and the part of the tree below it, and its siblings are still visited.
        for (int i = 0; i < nodes.length; i++) {
            try {
                IMonitorNode[] subNodes = nodes[i].getSubNodes();
                // A null or empty sub-node array marks a leaf.
                if (subNodes != null && subNodes.length != 0) {
                    // The recursion goes down one call per tree level, and records come back in
                    // depth-first order. Example: the root has children A and D, A has the leaves
                    // B (a performance node) and C (not a performance node), and D is a
                    // performance leaf; the result is [B, D].
                    ArrayList<PerformanceHistoryDataImpl> tempVector = getSubNodes(subNodes);
                    children.addAll(tempVector);
                } else {
                    // Leaves that are not performance nodes are skipped silently.
                    if (nodes[i] instanceof PerformanceMonitorNode) {
                        // Each record carries the leaf's path, unit, type and history, read from
                        // the node at the time of the walk.
                        PerformanceHistoryDataImpl history = new PerformanceHistoryDataImpl(
                                nodes[i].getPath(),
                                ((PerformanceMonitorNode) nodes[i]).getUnit(),
                                nodes[i].getTyp(),
                                ((PerformanceMonitorNode) nodes[i])
                                        .getHistory());
                        children.add(history);
                    }
                }
            } catch (Exception e) {
                // Failures are printed to standard error and not rethrown, so the caller still
                // gets whatever was collected from the other nodes.
                e.printStackTrace();
            }
        }
        return children;
    }

    /**
     * Delegates without a runtime check; the boolean is the runtime's own answer.
     */
    public boolean deactivateConfigurationGroup(String groupName) {
        return m_serviceRuntime.deactivateConfigurationGroup(groupName);
    }

    public boolean activateConfigurationGroup(String groupName) {
        // The two flags select the variant: (false, false) activates, (true, false) marks the
        // group as used, (false, true) marks it as not used.
        return m_serviceRuntime.activateConfigurationGroup(groupName,
                false, false);
    }

    public boolean useConfigurationGroup(String groupName) {
        return m_serviceRuntime.activateConfigurationGroup(groupName,
                true, false);
    }

    public boolean configurationGroupNotUsed(String groupName) {
        return m_serviceRuntime.activateConfigurationGroup(groupName,
                false, true);
    }

    /**
     * The activate flag is passed through, and the returned strings are those the runtime gives
     * for the subtree under rootPath.
     */
    public String[] changeSubtreeState(String rootPath, boolean activate) {
        return m_serviceRuntime.changeSubtreeState(
                rootPath, activate);
    }
    
    /* The JARM history of this node (started by the frame from the jarm_history properties). */

    public void startJarmHistory() {
        // Both calls go to the same singleton, parameters first and start second, so the start
        // follows the parameters set here.
        JARMHistoryManager.instance().setDefaultParams();
        JARMHistoryManager.instance().startHistory();
    }

    /**
     * Same order as startJarmHistory, but with the manager's test parameters.
     */
    public void startTestJarmHistory() {
        JARMHistoryManager.instance().setTestParams();
        JARMHistoryManager.instance().startHistory();
    }

    /**
     * The three values are passed to the manager without any check here, and the history is then
     * started with them.
     */
    public void startJarmHistory(int collectionFrequency, int numberRealRecords, int numberAggregations) {
        JARMHistoryManager.instance().setParams(collectionFrequency, numberRealRecords, numberAggregations);
        JARMHistoryManager.instance().startHistory();
    }

    public void cleanHistory() {
        JARMHistoryManager.instance().clean();
    }

    public boolean isHistoryStarted() {
        return JARMHistoryManager.instance().isHistoryStarted();
    }

    /**
     * Reports the constant, not a value passed to startJarmHistory(int, int, int), so these three
     * getters give the same numbers whatever parameters the history was started with.
     */
    public int getJarmCollectionPeriod() {
        return Constants.COLLECTION_PERIOD;
    }

    public int getJarmNumberRealRecords() {
        return Constants.NUMBER_REAL_RECORDS;
    }

    public int getJarmNumberAggregateRecords() {
        return Constants.NUMBER_AGGREGATE_RECORDS;
    }

    /**
     * Stops the history through the same singleton that the start methods use.
     */
    public void stopJarmHistory() {
        JARMHistoryManager.instance().stopHistory();
    }

    /**
     * The request, component and user name lists come straight from the manager. These names are
     * what the matching single-item history methods below take.
     */
    public String[] getJarmRequests() {
        return JARMHistoryManager.instance().getRequests();
    }

    public String[] getJarmComponents() {
        return JARMHistoryManager.instance().getComponents();
    }

    public String[] getJarmUsers() {
        return JARMHistoryManager.instance().getUsers();
    }

    /**
     * The three history methods for all items pass aggregationType, quarterType and firstQuarter
     * through unchanged and differ only in the kind of record they return.
     */
    public ReqHistoryData[] getAllJarmRequestsHistory(int aggregationType, long quarterType, long firstQuarter) {
        return JARMHistoryManager.instance().getAllRequestsHistory(aggregationType, quarterType, firstQuarter);
    }

    public CompHistoryData[] getAllJarmComponentsHistory(int aggregationType, long quarterType, long firstQuarter) {
        return JARMHistoryManager.instance().getAllComponentsHistory(aggregationType, quarterType, firstQuarter);
    }

    public UserHistoryData[] getAllJarmUsersHistory(int aggregationType, long quarterType, long firstQuarter) {
        return JARMHistoryManager.instance().getAllUsersHistory(aggregationType, quarterType, firstQuarter);
    }

    /**
     * The three single-item methods pass the item name in front of the same three selection
     * values.
     */
    public ReqHistoryData[] getJarmRequestHistory(String name, int aggregationType, long quarterType, long firstQuarter) {
        return JARMHistoryManager.instance().getRequestHistory(name, aggregationType, quarterType, firstQuarter);
    }

    public CompHistoryData[] getJarmComponentHistory(String name, int aggregationType, long quarterType, long firstQuarter) {
        return JARMHistoryManager.instance().getComponentHistory(name, aggregationType, quarterType, firstQuarter);
    }

    public UserHistoryData[] getJarmUserHistory(String name, int aggregationType, long quarterType, long firstQuarter) {
        return JARMHistoryManager.instance().getUserHistory(name, aggregationType, quarterType, firstQuarter);
    }

    /* The CCMS customizing of this J2EE instance in the central CCMS agent. */

    private Exception lastCcmsError = null;

    /**
     * A new CcmsRegistration is made for each call, so no registration state is kept here between
     * calls. A failure is stored before it is rethrown, so both the caller and getLastErrorMessage
     * see it.
     */
    public int registerCcmsCustomizing(String customizingID, String customizing) throws Exception {
        try {
            return new CcmsRegistration().registerCcmsCustomizing(customizingID, customizing);
        } catch (Exception e) {
            // A later successful call does not clear the stored error, so getLastErrorMessage
            // keeps reporting the most recent failure until another one replaces it.
            lastCcmsError = e;
            throw e;
        }
    }

    /**
     * Stores and rethrows a failure in the same way as registerCcmsCustomizing.
     */
    public int unregisterCcmsCustomizing(String customizingID) throws Exception {
        try {
            return new CcmsRegistration().unregisterCcmsCustomizing(customizingID);
        } catch (Exception e) {
            lastCcmsError = e;
            throw e;
        }
    }

    public int updateCcmsCustomizing(String customizingID) throws Exception {
        try {
            return new CcmsRegistration().updateCcmsCustomizing(customizingID);
        } catch (Exception e) {
            lastCcmsError = e;
            throw e;
        }
    }

    /**
     * The message of the last failed CCMS customizing call, or null if none failed.
     */
    public byte[] getLastErrorMessage() {
        // The field is read once into a local, so the null check and the message read use the same
        // exception even if another call replaces it in between.
        Exception e = lastCcmsError;
        // String.valueOf turns a null message into the text "null", so getBytes always has a
        // string. The no-argument getBytes encodes with the platform default charset.
        return e == null ? null : String.valueOf(e.getMessage()).getBytes();
    }

    /* The CCMS agents of this host, as the agent configuration of a client and the agent proxies
     * of the other instances ask for them: each agent is kept under the key its create call gives. */

    private final Hashtable<Integer, AbstractAgent> agents = new Hashtable<Integer, AbstractAgent>();
    /**
     * Keys start at 1 and only grow, because delete removes the table entry but never lowers the
     * counter. Example: two creates give 1 and 2; deleting 1 and creating again gives 3. So,
     * unless the int counter wraps, a deleted key is not handed out again.
     */
    private int lastAgentKey = 0;

    /**
     * Synchronized, so the increment and the put happen under this object's lock, and two creates
     * running at the same time get different keys.
     */
    private synchronized Integer addAgent(AbstractAgent agent) {
        Integer key = new Integer(++lastAgentKey);
        agents.put(key, agent);
        return key;
    }

    /**
     * An unknown or already deleted key ends the call with an IllegalArgumentException that names
     * the key. A null key makes Hashtable.get throw NullPointerException first.
     */
    private AbstractAgent agent(Integer agentId) {
        AbstractAgent agent = agents.get(agentId);
        if (agent == null) {
            throw new IllegalArgumentException("There is no agent with key [" + agentId + "].");
        }
        return agent;
    }

    /**
     * An agent that is not a J2EEAgent makes this cast throw ClassCastException.
     */
    private J2EEAgent j2eeAgent(Integer agentId) {
        return (J2EEAgent) agent(agentId);
    }

    /**
     * Likewise, only an agent that is a DoubleStackAgent passes this cast, and isDoubleStack lets
     * callers check a key beforehand.
     */
    private DoubleStackAgent doubleStackAgent(Integer agentId) {
        return (DoubleStackAgent) agent(agentId);
    }

    /**
     * Reads the stream to its end. A null stream and a failed read both give null, so callers
     * cannot tell missing output from a failed read.
     */
    private static byte[] bytes(InputStream in) {
        try {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Each of these six calls asks the accessor for the installation information object and
     * forwards the call to it unchanged.
     */
    public boolean isWindowsPlatform() { return InstallationInformationImpl.getInstallationInformation().isWindowsPlatform(); }
    public String[] allSystems() { return InstallationInformationImpl.getInstallationInformation().allSystems(); }
    public String[] instanceNumbers(String systemName) { return InstallationInformationImpl.getInstallationInformation().instanceNumbers(systemName); }
    public boolean isSystemExisting(String systemName) { return InstallationInformationImpl.getInstallationInformation().isSystemExisting(systemName); }
    public void addInstallledSystem(String systemName, String instanceNumber) { InstallationInformationImpl.getInstallationInformation().addInstallledSystem(systemName, instanceNumber); }
    public boolean matchesProfileFileNamePattern(String j2eeProfileName) { return InstallationInformationImpl.getInstallationInformation().matchesProfileFileNamePattern(j2eeProfileName); }

    /**
     * A standalone agent needs no system or instance, and the returned key is its handle for all
     * later agent calls.
     */
    public Integer createStandaloneAgent() {
        return addAgent(new StandaloneAgentImpl());
    }

    /** A double stack system's instance gets a double stack agent. */
    public Integer createJ2EEAgent(String systemName, String instanceNumber) {
        // The agent type is chosen from the system name alone: a double stack system gives a
        // DoubleStackAgentImpl and any other system a J2EEAgentImpl, both built with the same
        // system name and instance number.
        boolean isDoubleStack = InstallationInformationImpl.getInstallationInformation().isDoubleStack(systemName);
        return addAgent(isDoubleStack ? new DoubleStackAgentImpl(systemName, instanceNumber) : new J2EEAgentImpl(systemName, instanceNumber));
    }

    /**
     * Most methods below first look the agent up by key, so an unknown key fails before any agent
     * is touched; then they forward the call unchanged.
     */
    public int register(Integer agentId) throws Exception { return agent(agentId).register(); }
    public int unregister(Integer agentId) throws Exception { return agent(agentId).unregister(); }
    public int version(Integer agentId) throws Exception { return agent(agentId).version(); }
    public void refresh(Integer agentId) { agent(agentId).refresh(); }
    public boolean isConfigFileValid(Integer agentId) { return agent(agentId).isConfigFileValid(); }
    public boolean isExecutableValid(Integer agentId) { return agent(agentId).isExecutableValid(); }
    public boolean isValid(Integer agentId) { return agent(agentId).isValid(); }
    /**
     * The agent's output stream is read fully into bytes for the caller.
     */
    public byte[] getOutput(Integer agentId) { return bytes(agent(agentId).getOutput()); }
    public int start(Integer agentId) throws Exception { return agent(agentId).start(); }
    public int stop(Integer agentId) throws Exception { return agent(agentId).stop(); }
    public String getDefaultConfigurationDirectory(Integer agentId) { return agent(agentId).getDefaultConfigurationDirectory(); }
    public String getDefaultAgentDirectory(Integer agentId) { return agent(agentId).getDefaultAgentDirectory(); }
    public String getAgentConfigurationBaseFileName(Integer agentId) { return agent(agentId).getAgentConfigurationBaseFileName(); }
    public String getAgentBaseFileName(Integer agentId) { return agent(agentId).getAgentBaseFileName(); }
    public int status(Integer agentId) throws Exception { return agent(agentId).status(); }
    public void printLog(Integer agentId) { agent(agentId).printLog(); }
    /**
     * Removes the key directly, without going through agent(), so deleting an unknown key does
     * nothing. Any later call with a deleted key throws IllegalArgumentException.
     */
    public void delete(Integer agentId) { agents.remove(agentId); }
    public boolean makePersistent(Integer agentId) { return agent(agentId).makePersistent(); }
    public String getConfigFileName(Integer agentId) { return agent(agentId).getConfigFileName(); }
    public void setConfigFileName(Integer agentId, String configFileName) { agent(agentId).setConfigFileName(configFileName); }
    public String getExecutableFileName(Integer agentId) { return agent(agentId).getExecutableFileName(); }
    public void setExecutableFileName(Integer agentId, String executableFileName) { agent(agentId).setExecutableFileName(executableFileName); }
    public String getAdminSystem(Integer agentId) { return agent(agentId).getAdminSystem(); }
    public String getAdminUser(Integer agentId) { return agent(agentId).getAdminUser(); }
    public void setAdminUser(Integer agentId, String adminUser) { agent(agentId).setAdminUser(adminUser); }
    public String getAdminClient(Integer agentId) { return agent(agentId).getAdminClient(); }
    public void setAdminClient(Integer agentId, String adminClient) { agent(agentId).setAdminClient(adminClient); }
    public String getAdminPassword(Integer agentId) { return agent(agentId).getAdminPassword(); }
    public void setAdminPassword(Integer agentId, String adminPassword) { agent(agentId).setAdminPassword(adminPassword); }
    public String getCsmregSystem(Integer agentId) { return agent(agentId).getCsmregSystem(); }
    public String getCsmregUser(Integer agentId) { return agent(agentId).getCsmregUser(); }
    public void setCsmregUser(Integer agentId, String csmregUser) { agent(agentId).setCsmregUser(csmregUser); }
    public String getCsmregClient(Integer agentId) { return agent(agentId).getCsmregClient(); }
    public void setCsmregClient(Integer agentId, String csmregClient) { agent(agentId).setCsmregClient(csmregClient); }
    public String getCsmregPassword(Integer agentId) { return agent(agentId).getCsmregPassword(); }
    public void setCsmregPassword(Integer agentId, String csmregPassword) { agent(agentId).setCsmregPassword(csmregPassword); }

    /**
     * The configuration is returned in its serialized byte form, and an agent without one gives
     * null.
     */
    public byte[] getConf(Integer agentId) {
        Conf conf = agent(agentId).getConf();
        return conf == null ? null : conf.toByteArray();
    }

    /**
     * This overload reports the agent's own last error, not the one kept from the CCMS customizing
     * calls.
     */
    public byte[] getLastErrorMessage(Integer agentId) { return bytes(agent(agentId).getLastErrorMessage()); }

    /**
     * The bytes are parsed into a Conf before the agent's setter runs, so unreadable bytes leave
     * the agent unchanged. The read error then comes back as an IllegalArgumentException with its
     * message.
     */
    public void setConf(Integer agentId, byte[] conf) {
        try {
            agent(agentId).setConf(new Conf(conf));
        } catch (IOException e) {
            throw new IllegalArgumentException("The agent configuration cannot be read: " + e.getMessage());
        }
    }

    /**
     * Parses and reports errors in the same way, but gives the agent the file name together with
     * the parsed configuration.
     */
    public void setConf(Integer agentId, String configFileName, byte[] conf) {
        try {
            agent(agentId).setConfigFile(configFileName, new Conf(conf));
        } catch (IOException e) {
            throw new IllegalArgumentException("The agent configuration cannot be read: " + e.getMessage());
        }
    }

    /**
     * The information is returned serialized, and any exception from the agent passes through as
     * declared.
     */
    public byte[] getInformation(Integer agentId) throws Exception { return j2eeAgent(agentId).getInformation().toByteArray(); }
    public boolean isProfileFileValid(Integer agentId) { return j2eeAgent(agentId).isProfileFileValid(); }
    public String getProfileName(Integer agentId) { return j2eeAgent(agentId).getProfileName(); }
    public void setProfileName(Integer agentId, String profileFileName) { j2eeAgent(agentId).setProfileName(profileFileName); }
    public String getDefaultProfileDirectory(Integer agentId) { return j2eeAgent(agentId).getDefaultProfileDirectory(); }
    public String getDefaultProfileFileName(Integer agentId) { return j2eeAgent(agentId).getDefaultProfileFileName(); }
    public String getLongSID(Integer agentId) { return j2eeAgent(agentId).getLongSID(); }
    public void setLongSID(Integer agentId, String sid) { j2eeAgent(agentId).setLongSID(sid); }
    /**
     * The Boolean is unboxed here, so a null value throws NullPointerException before the agent is
     * reached.
     */
    public void enableCcmsCustomizing(Integer agentId, Boolean enable) { j2eeAgent(agentId).enableCcmsCustomizing(enable.booleanValue()); }
    public boolean isCcmsCustomizingEnabled(Integer agentId) { return j2eeAgent(agentId).isCcmsCustomizingEnabled(); }
    public int registerCcmsCustomizing(Integer agentId) { return j2eeAgent(agentId).registerCcmsCustomizing(); }
    public int unregisterCcmsCustomizing(Integer agentId) { return j2eeAgent(agentId).unregisterCcmsCustomizing(); }
    /**
     * Answers by the agent's type, which matches the choice createJ2EEAgent made. It casts
     * nothing, so it works for any existing key.
     */
    public boolean isDoubleStack(Integer agentId) { return agent(agentId) instanceof DoubleStackAgent; }
    /**
     * The methods from here to setLocalCsmregPassword cast to DoubleStackAgent, so they apply only
     * to keys for which isDoubleStack is true.
     */
    public boolean needsDoubleStackRegistration(Integer agentId) { return doubleStackAgent(agentId).needsDoubleStackRegistration(); }
    public String getLocalAdminSystem(Integer agentId) { return doubleStackAgent(agentId).getLocalAdminSystem(); }
    public String getLocalAdminUser(Integer agentId) { return doubleStackAgent(agentId).getLocalAdminUser(); }
    public void setLocalAdminUser(Integer agentId, String localAdminUser) { doubleStackAgent(agentId).setLocalAdminUser(localAdminUser); }
    public String getLocalAdminClient(Integer agentId) { return doubleStackAgent(agentId).getLocalAdminClient(); }
    public void setLocalAdminClient(Integer agentId, String localAdminClient) { doubleStackAgent(agentId).setLocalAdminClient(localAdminClient); }
    public String getLocalCsmregSystem(Integer agentId) { return doubleStackAgent(agentId).getLocalCsmregSystem(); }
    public String getLocalCsmregUser(Integer agentId) { return doubleStackAgent(agentId).getLocalCsmregUser(); }
    public void setLocalCsmregUser(Integer agentId, String localCsmregUser) { doubleStackAgent(agentId).setLocalCsmregUser(localCsmregUser); }
    public String getLocalCsmregClient(Integer agentId) { return doubleStackAgent(agentId).getLocalCsmregClient(); }
    public void setLocalCsmregClient(Integer agentId, String localCsmregClient) { doubleStackAgent(agentId).setLocalCsmregClient(localCsmregClient); }
    public String getLocalAdminPassword(Integer agentId) { return doubleStackAgent(agentId).getLocalAdminPassword(); }
    public void setLocalAdminPassword(Integer agentId, String localAdminPassword) { doubleStackAgent(agentId).setLocalAdminPassword(localAdminPassword); }
    public String getLocalCsmregPassword(Integer agentId) { return doubleStackAgent(agentId).getLocalCsmregPassword(); }
    public void setLocalCsmregPassword(Integer agentId, String localCsmregPassword) { doubleStackAgent(agentId).setLocalCsmregPassword(localCsmregPassword); }

    /**
     * A profile that the cache cannot give counts as invalid rather than raising an error.
     */
    public boolean isProfileValid(String profileFileName) {
        Profile profile = ProfileCache.getProfileCache().getProfile(profileFileName);
        return profile != null && profile.isValid();
    }

    /**
     * Null when the cache has no profile for the file name; the same holds for the instance number
     * below.
     */
    public String getSystemNameFromProfile(String profileFileName) {
        Profile profile = ProfileCache.getProfileCache().getProfile(profileFileName);
        return profile == null ? null : profile.getSystemName();
    }

    public String getInstanceNumberFromProfile(String profileFileName) {
        Profile profile = ProfileCache.getProfileCache().getProfile(profileFileName);
        return profile == null ? null : profile.getInstanceNumber();
    }

    /**
     * The same rule holds for configuration files: no cached Conf means false.
     */
    public boolean isConfigFileValid(String configFileName) {
        Conf conf = ConfigFileCache.getConfigFileCache().getConf(configFileName);
        return conf != null && conf.isValid();
    }

    /**
     * Validity is kept in the executable cache, and setExecutableValid marks a file name as valid
     * there for later checks.
     */
    public boolean isExecutableValid(String executableFileName) { return ExecutableCache.getExecutableCache().isValid(executableFileName); }
    public void setExecutableValid(String executableFileName) { ExecutableCache.getExecutableCache().setValid(executableFileName); }

    /** The system this engine's instance belongs to (its startup parameter SAPSYSTEMNAME). */
    public String getSystemName() { return JStartupFramework.getParam("SAPSYSTEMNAME"); }

    /** This runtime is the monitor service of an engine's node. */
    public boolean isRunningInJ2eeEngine() { return true; }

}
