package com.sap.engine.core.licensing.impl0;

import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.security.core.server.likey.KeySystem;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Set;
import java.util.Vector;

/**
 * KeySystem view of this engine, which gives the licensing client its system ID, hardware ID and
 * software products.
 */
public final class KeySystemImpl implements KeySystem, LoggingKeys {

  /** Default location for logging and tracing. */
  private static final Location location = Location.getLocation(KeySystemImpl.class.getName(),
                                                                "kernel.sda",
                                                                "BC-JAS-COR");
  
  /** Basic category for logging and tracing. */
  private static final Category category = LoggingHelper.SYS_SERVER;
  
  private static final Category catServerCritical = Category.getCategory(Category.SYS_SERVER,
                                                                         "Critical");

  /** The cluster manager of the J2EE Engine. */
  private ClusterManager clusterManager;
  
  private LicensingManagerImpl licensingManager;

  public KeySystemImpl(LicensingManagerImpl licensingManager, ClusterManager clusterManager) {  
    this.licensingManager = licensingManager;
    this.clusterManager = clusterManager;
  }
  
  public boolean init() {
    return true;
  }
  
  /**
   * Returns the system ID used for licensing, as reported by the
   * message server bridge.
   *
   * @return        the system ID; may be <code>null</code> or empty if it is not available
   */
  public String getSystemId() {
    final String method = "getSystemId()";
    // The message server bridge is asked on every call, so a later change there is seen without
    // re-initializing.
    String result = clusterManager.getMessageServerBridge().getSystemID();
    if (result == null || result.equals("")) {
      category.infoT(location,
                     method,
                     LicensingUtil.getLocalizedMessage("kernel_5001"),
                     new Object[]{ "SystemId" });
    }
    return result;
  }
  
  /**
   * The persistence set is extended with the basic product on every call, so the result is never
   * empty even with no keys installed.
   */
  public Vector getSwProducts() {
    PersistenceImpl persistence = licensingManager.getPersistence();
    
    // retrieves all known SW products from the persistence
    Set swProducts = persistence.getSwProducts();
    
    // always adds the basic software product to the list of supported products,
    // even if there is no license key for this software product installed
    swProducts.add(LicensingUtil.SW_PRODUCT);
    
    // create return value
    Vector result = new Vector(swProducts);
    return result;
  }
  
  public String getBasisRelease() {
    return "7.10";
  }
  
  public String getHwId() {
    // init HW key to null
    String method = "getHwId()";
    String result = null;

    // check whether a hardware ID is available
    if (clusterManager.getMessageServerBridge().getHardwareID() == null) {
      catServerCritical.fatalT(location,
                               method,
                               LicensingUtil.getLocalizedMessage("kernel_5001"),
                               new Object[]{ "HardwareId" });
    }
    else {
      // The bridge is asked a second time here, so this value can differ from the one tested above
      // if it changes in between.
      result = clusterManager.getMessageServerBridge().getHardwareID();
    }

    // return HW key
    return result;
  }
  
  /**
   * No command prefix is used.
   */
  public String getCmdPrefix() {
    return null;
  }
}
