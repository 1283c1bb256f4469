/*
 * Supplies the licensing library's KeySystem with this installation's identity. System id and
 * hardware id are read as properties of the cluster manager. The product list comes from the
 * licensing manager's persistence plus the default product. LicensingManagerImpl.init creates this
 * object only after its persistence exists, and getSwProducts reaches that persistence through the
 * back reference.
 */
package com.sap.engine.core.licensing.impl0;

import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.security.core.server.likey.KeySystem;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Set;
import java.util.Vector;

public final class KeySystemImpl implements KeySystem,  LoggingKeys {
  private static final Location location = Location.getLocation(KeySystemImpl.class);
  private static final Category category = LoggingHelper.SYS_SERVER;
  /**
   * Property names queried on the cluster manager to obtain the hardware and system id.
   */
  static final String MS_GET_HARDWARE_ID = "___MS_PROP_GET_HARDWARE_ID";
  static final String MS_GET_SYSTEM_ID = "___MS_PROP_GET_SYSTEM_ID";
  private ClusterManager clusterManager;
  private LicensingManagerImpl licensingManager;

  public KeySystemImpl(LicensingManagerImpl licensingManager, ClusterManager clusterManager) {
    this.licensingManager = licensingManager;
    this.clusterManager = clusterManager;
  }
  
  /**
   * The collaborators are all given to the constructor, so there is nothing to prepare and init
   * always reports success.
   */
  public boolean init() {
   return true; 
  }

  /* (non-Javadoc)
   * @see com.sap.security.core.server.likey.KeySystem#getSystemId()
   */
  public String getSystemId() {
    String method = "getSystemId()";
    String result = clusterManager.getCurrentProperty(MS_GET_SYSTEM_ID);
    // A missing or empty system id is only logged at info level, and the value is returned
    // unchanged, so callers may receive null or an empty string.
    if(result == null || result.equals(""))
      category.infoT(location, method, LicensingUtil.getLocalizedMessage(FATAL_PROP), new Object[]{"SystemId"});
    return result;
  }

  /* (non-Javadoc)
   * @see com.sap.security.core.server.likey.KeySystem#getSwProducts()
   */
  public Vector getSwProducts() {
    PersistenceImpl persistence = licensingManager.getPersistence();
    Set swProducts = persistence.getSwProducts();
    // The default product is always added, so the result holds it even when persistence stores
    // none; as a Set, it holds the product once even if persistence already lists it.
    swProducts.add(LicensingUtil.SW_PRODUCT);
    Vector result = new Vector(swProducts);
    return result;
  }

  /* (non-Javadoc)
   * @see com.sap.security.core.server.likey.KeySystem#getBasisRelease()
   */
  public String getBasisRelease() {
    //is not known in the engine, so fill it with 6.40
    return "6.40";
  }

  /* (non-Javadoc)
   * @see com.sap.security.core.server.likey.KeySystem#getHwId()
   */
  public String getHwId() {
    String method = "getHwId()";
    String result = null;
    // Unlike getSystemId, a missing hardware id is logged as fatal and null is returned, while an
    // empty value passes through unlogged.
    if(clusterManager.getCurrentProperty(MS_GET_HARDWARE_ID) == null)
      category.fatalT(location, method, LicensingUtil.getLocalizedMessage(FATAL_PROP), new Object[]{"HardwareId"});
    else
      result = clusterManager.getCurrentProperty(MS_GET_HARDWARE_ID);
    return result;
  }

  public String getCmdPrefix() {
    //there is no command prefix, so the best is to return NULL.
    return null;
  }

}
