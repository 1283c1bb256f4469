/*
 * Presents one system data source descriptor as a managed object. Settings are copied from the
 * descriptor, with its 1.x properties flattened into a single "key=value,key=value" string. The
 * driver association is resolved on each call by querying the lazy MBean provider for a driver
 * MBean whose name key equals the descriptor's driver name.
 */
package com.sap.engine.services.dbpool.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCSystemDataSourceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCSystemDataSource_Adapter;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ITSAMJDBCSystemDataSourceImpl extends SAP_ITSAMJ2eeJDBCSystemDataSource_Adapter {
  private final static Location location = Location.getLocation(ITSAMJDBCSystemDataSourceImpl.class);
  JDBCDescriptor descr;
  protected String deployer;
  protected String modificationFlag;
  protected String internalName;

  /**
   * The version argument is stored as modificationFlag.
   */
  public ITSAMJDBCSystemDataSourceImpl(String internalName, String _deployer, JDBCDescriptor _descr, String version) {
    this.internalName = internalName;
    descr = _descr;
    deployer = _deployer;
    modificationFlag = version;
  }

  public SAP_ITSAMJ2eeJDBCSystemDataSourceSettings getSettings() {
    StringBuilder builder = new StringBuilder();
    Properties properties = descr.getProps1x();
    Iterator it = properties.keySet().iterator();
    // Pairs follow the key-set iteration order of the Properties object; for example {user=a,
    // port=1} may come out as "port=1,user=a".
    while (it.hasNext()) {
      String key = (String) it.next();
      builder.append(key);
      builder.append("=");
      // Each value is cast to String, so a non-string value stored in the properties throws
      // ClassCastException.
      builder.append((String) properties.get(key));
      // The comma is appended only when another key follows, so there is no trailing comma, and
      // empty properties give an empty string.
      if (it.hasNext()) {
        builder.append(",");
      }
    }
    // The data source name is passed twice, once first and once after the deployer; the last field
    // is always empty.
    return new SAP_ITSAMJ2eeJDBCSystemDataSourceSettings(descr.getDataSourceName(), descr.getDriverName(), builder.toString(), descr.getMaxConnections(), descr.getIsolationLevel(), descr.getInitConnections(),
      descr.getMaxTimeToWaitConn(), descr.getConnLifetime(), descr.getRunCleanupThread(), descr.getSQLEngine(), deployer, descr.getDataSourceName(), descr.getDescription(), "");
  }

  public String getName() {
    return internalName;
  }

  public String getDeployer() {
    return deployer;
  }

  public ObjectName getSAP_ITSAMJ2eeJDBCDataSourceDriverAntecedent() {
    try {
      // The trailing "*" makes this a pattern that also matches names with extra key properties; a
      // driver name containing characters such as "," or "=" can make the name malformed.
      Set<ObjectName> objectNames = PoolFrame.getLazyMBeanProvider().queryNames(new ObjectName(":name=" + descr.getDriverName() + ",cimclass=SAP_ITSAMJ2eeJDBCDriver,*"), null);
      Iterator iterator = objectNames.iterator();
      if (!iterator.hasNext()) {
        return null;
      }
      // Only the first match is returned; if several driver MBeans match, the choice depends on
      // the set's iteration order.
      return (ObjectName) iterator.next();
    } catch (MalformedObjectNameException mone) {
      location.traceThrowableT(Severity.ERROR,
        "ITSAMJDBCSystemDataSourceImpl.getSAP_ITSAMJ2eeJDBCDataSourceDriverAntecedent(): ", "Cannot retrieve JDBC driver ObjectName. Message: {0}", new Object[] {mone.getMessage()}, mone);
    }
    // Reached only after a malformed-name failure has been traced.
    return null;
  }
}
