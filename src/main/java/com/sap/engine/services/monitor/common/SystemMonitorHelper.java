/*
 * Builds the System branch of the monitor tree and, separately, lists platform and JCO properties.
 * installSystemPropsNode creates a System node under the factory's root node. Beneath it, it adds
 * a two-column System Properties table and then four configuration nodes for VM, cluster node, SCS
 * instance and instance info, which share one configuration group. Each group is first passed to
 * MonitorServiceRuntime.addToAllGroups. getProperties merges the JVM system properties with a
 * fixed set of JCO version and library entries and returns them through Util.sortTwoDimArray.
 */
package com.sap.engine.services.monitor.common;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorObjectFactory;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.config.ConfigConfigurationGroup;
import com.sap.engine.services.monitor.config.DataCollection;
import com.sap.engine.services.monitor.config.Description;
import com.sap.engine.services.monitor.config.Period;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.config.TableConfigurationGroup;
import com.sap.engine.services.monitor.install.InstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstaller;
import com.sap.engine.services.monitor.install.TableMonitorInstallationInfo;
import com.sap.engine.services.monitor.mbeans.AttributeMappingInfo;
import com.sap.engine.services.monitor.mbeans.MBeanCallInfo;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Class used for installing the System subtree of the monitor tree.<br>
 * <STRONG> System properties </STRONG> node installation
 * Installation of System properties node. It has table summary for JCO and platform system properties
 */
public class SystemMonitorHelper {

  private static final String SYSTEM_DESCRIPTION = "Root of the J2EE system";
  private static final String SYSTEM_CONFIG_GROUP = "J2EE System";
  private static final String SYSTEM_DESCRIPTION_ID = "J2EE system root";

  private static final String SYSTEM_PROP_DESCRIPTION_ID = "J2EE system props";
  private static final String SYSTEM_PROP_DESCRIPTION = "J2EE system properties";
  private static final String SYSTEM_PROP_CONFIG_GROUP = "J2EE System props";
  private static final String SYSTEM_INFO_DESCRIPTION = "J2EE System Info node properties";
  private static final String SYSTEM_INFO_DESCRIPTION_ID = "J2EE System Info node";
  private static final String SYSTEM_INFO_CONFIG_GROUP_NAME = "J2EE System Info node";

  
  /**
   * Factory whose root node becomes the parent of the System node installed below.
   */
  private IMonitorObjectFactory m_monitorNodeFactory;
  private Location location;
  public SystemMonitorHelper(IMonitorObjectFactory m_monitorNodeFactory)
  {
    super();
    location = Location.getLocation("com.sap.engine.services.monitor.common.SystemMonitorHelper");
    this.m_monitorNodeFactory = m_monitorNodeFactory;
  }


  /**
   * installation of System nodes (System props and system info node.
   */
  protected void installSystemPropsNode() {

    // One try guards the whole installation, so an exception from any MonitorInstaller call stops
    // the remaining nodes and is only logged. Failures to register a group are caught separately,
    // so installation continues after them.
    try {
//  installation of System nodes
      InstallationInfo sysInfo = new InstallationInfo("System",
          m_monitorNodeFactory.getRootNode(),
          new SimpleConfigurationGroup(SYSTEM_CONFIG_GROUP,
          new Description(SYSTEM_DESCRIPTION_ID,
          SYSTEM_DESCRIPTION),
          "System",
          false));

      // The System node must exist before its children, because every later installation info
      // object takes systemRoot as its parent.
      IMonitorNode systemRoot = MonitorInstaller.installObject(sysInfo);
      systemRoot.setPath();
      // configuration of System props node installation information object
      Vector columns = new Vector(2);
      columns.addElement("System property");
      columns.addElement("Value");

      // The same DataCollection is reused for the properties table and for the System Info
      // configuration group, so both share its polling mode and period settings.
      DataCollection dataCollection = new DataCollection(DataCollection.POLLED_BY_MONITOR,
          new Period(1, 1),
          4);
      TableConfigurationGroup tableGroup = new TableConfigurationGroup(SYSTEM_PROP_CONFIG_GROUP,
          new Description(
          SYSTEM_PROP_DESCRIPTION_ID,
          SYSTEM_PROP_DESCRIPTION),
          dataCollection, columns, "System:SystemProperties", false);
      try {
        // A failure here is logged, and the table node is still installed with this group.
        MonitorServiceRuntime.addToAllGroups(tableGroup);
      } catch (Exception e) {
        location.errorT("Cannot add System Properties node to the set of groups.Reason" + e.getMessage());
      }

      Vector attributeMappings = new Vector();
      attributeMappings.addElement(new AttributeMappingInfo("Entries",
          new MBeanCallInfo(
          "SystemProperties")));

      TableMonitorInstallationInfo installInfo = new TableMonitorInstallationInfo("System Properties",
          systemRoot,
          tableGroup,
          "monitor",
          "SERVICE",
          attributeMappings,
          "SYSTEM_TABLE");

      MonitorInstaller.installTableMonitor(installInfo);

  // configuration group shared by the System Info nodes

    ConfigConfigurationGroup configGroup = new ConfigConfigurationGroup(
       SYSTEM_INFO_CONFIG_GROUP_NAME,
       new Description(SYSTEM_INFO_DESCRIPTION_ID,
       SYSTEM_INFO_DESCRIPTION),
       dataCollection, "System:SystemInfo", false);

    try {
      MonitorServiceRuntime.addToAllGroups(configGroup);
    } catch (Exception e) {
      location.errorT("Cannot add System Info node to the set of groups.Reason" + e.getMessage());
    }
    location.infoT("Start to install  System info nodes....");

    Vector attributeMappings1 = new Vector();
    attributeMappings1.addElement(new AttributeMappingInfo("Configuration",
        new MBeanCallInfo("VMInfo")));
    // Each of the four System Info nodes gets its own one-entry mapping list, which binds its
    // Configuration attribute to a differently named MBean call. All four share configGroup and
    // systemRoot.
    MonitorInstallationInfo vMInfoInstallInfo = new MonitorInstallationInfo("VM Info", systemRoot,
        configGroup, "monitor", "SERVICE", attributeMappings1);
    MonitorInstaller.installConfigurationMonitor(vMInfoInstallInfo);
    location.infoT("VM Info node installed successfully");
//Cluster Info node installation
    Vector attributeMappings2 = new Vector();
    attributeMappings2.addElement(new AttributeMappingInfo("Configuration",
        new MBeanCallInfo("ClusterNodeInfo")));
    MonitorInstallationInfo clusterNodeInstallInfo = new MonitorInstallationInfo("Cluster Node Info", systemRoot,
        configGroup, "monitor", "SERVICE", attributeMappings2);
    MonitorInstaller.installConfigurationMonitor(clusterNodeInstallInfo);
    location.infoT("Cluster Node Info node installed successfully");
//SCS instance Info node installation
    Vector attributeMappings3 = new Vector();
    attributeMappings3.addElement(new AttributeMappingInfo("Configuration",
        new MBeanCallInfo("SCSInstanceInfo")));
    MonitorInstallationInfo scsInstanceInfoInstallInfo = new MonitorInstallationInfo("SCS Instance Info", systemRoot,
        configGroup, "monitor", "SERVICE", attributeMappings3);
    MonitorInstaller.installConfigurationMonitor(scsInstanceInfoInstallInfo);
    location.infoT("SCS Instance Info node installed successfully");

 //Instance Info info node installation
    Vector attributeMappings4 = new Vector();
    attributeMappings4.addElement(new AttributeMappingInfo("Configuration",
        new MBeanCallInfo("InstanceInfo")));
    MonitorInstallationInfo instanceInstallInfo = new MonitorInstallationInfo("Instance Info", systemRoot,
        configGroup, "monitor", "SERVICE", attributeMappings4);
    MonitorInstaller.installConfigurationMonitor(instanceInstallInfo);
    location.infoT("Instance Info node installed successfully");
    } catch (Exception e) {
      location.errorT(Util.getStackTraceAsString(e));
    }
  }

  /**
   * Returns the platform system properties together with the JCO properties, sorted.
   * @return the system and JCO properties
   */
  public String[][] getProperties() {
    // Puts the system rows first and the six JCO rows after them, then passes the combined array
    // to Util.sortTwoDimArray. For example, 50 system properties give 56 rows.
    String[][] systemProps = getSystemProperties();
    String[][] jcoProps = getJCOProperties();
    // Each row is a name/value pair: index 0 holds the name and index 1 holds the value.
    String[][] properties = new String[systemProps.length + jcoProps.length][2];
    for (int i = 0; i < systemProps.length; i++) {
      properties[i][0] = systemProps[i][0];
      properties[i][1] = systemProps[i][1];
    }
    // i continues from systemProps.length while j restarts at 0 in jcoProps, so the JCO rows fill
    // the tail without gaps.
    for (int i = systemProps.length, j = 0; i < properties.length; i++, j++) {
      properties[i][0] = jcoProps[j][0];
      properties[i][1] = jcoProps[j][1];
    }
    return Util.sortTwoDimArray(properties);
  }

/**
 * @return List of the platform system properties
 */
  private static String[][] getSystemProperties() {
    Properties p = System.getProperties();
    // The array is sized from the property count before enumeration, and each enumerated key fills
    // one row in enumeration order.
    int len = p.size();
    String[][] result = new String[len][2];
    Enumeration e = p.keys();
    int i = 0;
    while (e.hasMoreElements()) {
      // Keys are cast to String. getProperty returns null for a key whose value is not a String.
      String name = (String) e.nextElement();
      result[i][0] = name;
      result[i][1] = p.getProperty(name);
      ++i;
    }
    return result;
  }

/**
 * @return List of JCO properties provided by java middleware
 */
private static String[][] getJCOProperties(){
  // Six fixed rows, each labelled with a "JCO:" prefix. Their values are read from the JCO library
  // each time this is called.
  String[][] jcoProperties = new String[6][2];
  jcoProperties[0][0] = "JCO:Java Part Version";
  jcoProperties[0][1] = JCO.getVersion();
  jcoProperties[1][0] = "JCO:Java Middleware Part Version";
  jcoProperties[1][1] = JCO.getMiddlewareVersion();
  jcoProperties[2][0] = "JCO:JNI Layer Version";
  jcoProperties[2][1] = JCO.getMiddlewareProperty("jco.middleware.libjrfc_version");
  jcoProperties[3][0] = "JCO:RFC Layer Version";
  jcoProperties[3][1] = JCO.getMiddlewareProperty("jco.middleware.librfc_version");
  jcoProperties[4][0] = "JCO:jco.middleware.libjrfc_path";
  jcoProperties[4][1] = JCO.getMiddlewareProperty("jco.middleware.libjrfc_path");
  String librfcPath = JCO.getMiddlewareProperty("jco.middleware.librfc_path");
  if (librfcPath!=null) {
    // start lands four characters after the first "***", one past the end of the marker, and end
    // is the next "***" after start. For "*** /p***", start is 4, end is 6 and the value becomes
    // "/p".
    int start = librfcPath.indexOf("***") + 4;
    int end = librfcPath.indexOf("***", start);
    // When no closing marker is found, end is -1, which is below start, so the raw path is kept
    // unchanged.
    if (end >= start) {
      librfcPath = librfcPath.substring(start, end);
    }
  }
  else {
    // A missing path is reported as this fixed text rather than as null.
    librfcPath = "system defined path";
  }
  jcoProperties[5][0] = "JCO:jco.middleware.librfc_path";
  jcoProperties[5][1] = librfcPath;
  return jcoProperties;
}

}
