/*
 * Exposes one JDBC driver as a managed object: its internal name, display caption, settings built
 * from the driver name and its file names, and the data sources that depend on it. A data source
 * depends on the driver when its descriptor's driver name equals the caption held in `name`. The
 * dependency lookup checks the default system data source, the native system data source, and then
 * every data source of every application reported by the lazy MBean provider. The resulting
 * ObjectNames are collected in a set, so a name produced twice appears once.
 */
package com.sap.engine.services.dbpool.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCDriverSettings;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCDriver_Adapter;
import com.sap.engine.admin.model.jsr77.JSR77ObjectNameFactory;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ITSAMJDBCDriverImpl extends SAP_ITSAMJ2eeJDBCDriver_Adapter {
  private final static Location location = Location.getLocation(ITSAMJDBCDriverImpl.class);

  String name;
  String[] fileNames;
  String internalName;

  public ITSAMJDBCDriverImpl(String internalName, String _name, String[] _fileNames) {
    this.internalName = internalName;
    name = _name;
    fileNames = _fileNames;
  }

  public String getName() {
    // The internal name, not the caption, serves as the object's name; the caption is returned
    // separately by getCaption.
    return internalName;
  }

  public String getCaption() {
    return name;
  }

  // attributes
  public SAP_ITSAMJ2eeJDBCDriverSettings getSettings() {
    // Only the driver name and file names carry data here; the last three settings fields are
    // always empty strings.
    return new SAP_ITSAMJ2eeJDBCDriverSettings(name, fileNames, "", "", "");
  }

  // associations
  public ObjectName[] getSAP_ITSAMJ2eeJDBCDataSourceDriverDependent() {
    // A HashSet drops duplicate ObjectNames, for example when the system and native descriptors
    // map to the same name.
    Set<ObjectName> result = new HashSet<ObjectName>();

    try {
      // Default system DS
      JDBCDescriptor defDS = PoolFrame.getDataSourceManager().getSystemDataSourceDescriptorWithoutExc();
      if (defDS.getDriverName().equals(name)) {
        result.add(PoolFrame.getLazyMBeanProvider().createDefaultDSObjectName(JSR77ObjectNameFactory.getJDBCDataSourceName(defDS.getDataSourceName(), "JDBCResourceManager")));
      }
      // Native SYSTEM_NATIVE DS
      defDS = PoolFrame.getDataSourceManager().getSystemNativeDataSourceDescriptorWithoutExc();
      if (defDS.getDriverName().equals(name)) {
        result.add(PoolFrame.getLazyMBeanProvider().createDefaultDSObjectName(JSR77ObjectNameFactory.getJDBCDataSourceName(defDS.getDataSourceName(), "JDBCResourceManager")));
      }
      // ALL Custom data sources
      Set<String> appNames = PoolFrame.getLazyMBeanProvider().getAllMyAppNames();
      for (String appName : appNames) {
        // Each application's descriptors come back as a raw Vector, so every element is cast to
        // JDBCDescriptor.
        Vector dsVtr = PoolFrame.getDataSourceManager().getJDBCComponents(appName).getJDBCDescriptors();
        if (dsVtr != null) {
          Enumeration elements = dsVtr.elements();
          while (elements.hasMoreElements()) {
            JDBCDescriptor descr = (JDBCDescriptor) elements.nextElement();
            // Calling equals on `name` lets a descriptor with a null driver name simply fail to
            // match.
            if (name.equals(descr.getDriverName())) {
              result.add(PoolFrame
                .getLazyMBeanProvider()
                .createCustomDSObjectName(JSR77ObjectNameFactory.getModuleEntityName("JDBCDataSource", descr.getDataSourceName(), "JDBCResource", "JDBCResourceManager",
                    appName)));
            }
          }
        }
      }
    } catch (RemoteException e) {
      // On a remote failure the remaining checks are abandoned, but the ObjectNames collected so
      // far are still returned below.
      location.traceThrowableT(Severity.ERROR,
        "ITSAMJDBCDriverImpl.getSAP_ITSAMJ2eeJDBCDataSourceDriverDependent(): ", "Cannot retrieve information about the currently available DataSources. Message: {0}",
        new Object[] {e.getMessage()}, e);
    } catch (MalformedObjectNameException e) {
      location.traceThrowableT(Severity.ERROR,
        "ITSAMJDBCDriverImpl.getSAP_ITSAMJ2eeJDBCDataSourceDriverDependent(): ", "Cannot create DataSource ObjectName. Message: {0}",
        new Object[] {e.getMessage()}, e);
    }
    // When no data source matches or the lookup fails early, this yields an empty array, not null.
    return result.toArray(new ObjectName[result.size()]);
  }
}
