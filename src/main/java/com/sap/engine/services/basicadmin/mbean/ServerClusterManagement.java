package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.services.basicadmin.ClusterControllerFactory;
import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.cvers.api.CVersAccessException;
import com.sap.sl.util.cvers.api.CVersFactoryIF;
import com.sap.sl.util.cvers.api.CVersManagerIF;

import java.util.Properties;

public class ServerClusterManagement extends ClusterManagement {

  private static final String SAP_COM = "sap.com";
  private static final String SAP_JEECOR = "SAP-JEECOR";
  private static final String SC = "SC";
  private static final String NO_SUBSYS = "NO_SUBSYS";

  public ServerClusterManagement(ClusterMonitor clusterMonitor,
                                 SystemMonitor systemMonitor,
                                 ClusterControllerFactory controllerFactory,
                                 ServiceContext serviceContext
  ) {
    super(clusterMonitor, systemMonitor, controllerFactory, serviceContext);
  }

  /**
   * This method returns all attributes of the ClusterManagementMBean and the
   * attribute of the ServerClusterManagement mbean (the SPLevel).
   */
  public Properties getInfo() {
    Properties properties = super.getInfo();
    try {
      String spLevel = getSPLevel();
      // A null service level leaves SPLevel out of the properties instead of setting an empty
      // value.
      if (spLevel != null) {
        properties.setProperty("SPLevel", spLevel);
      }
    } catch (Exception ex) {
      properties.setProperty("SPLevel", "Undefined");
    }
    return properties;
  }

  /**
   * This method accesses CVers to determine the SP level of the
   * J2EE core component of the current server.
   *
   * @return The service level of the SAP-JEECOR software component.
   */
  private String getSPLevel() throws CVersAccessException {
    // A new CVers manager is created on every call; nothing is cached between getInfo calls.
    CVersManagerIF cversManager =
        CVersFactoryIF.getInstance().createCVersManager();
    // The component is looked up by vendor, name, type and subsystem; a missing entry surfaces
    // here or as a NullPointerException on the next line, both of which getInfo turns into
    // "Undefined".
    ComponentElementIF sapJ2EECoreComponent =
        cversManager.readCVers(SAP_COM, SAP_JEECOR, SC, NO_SUBSYS);
    return sapJ2EECoreComponent.getServiceLevel();
  }

}
