/*
 * Adds or modifies a UDDI registry entry through the management interface, setting status 0 on
 * success and 2 on any Throwable.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.server.WSManagementInterface;

public class AddUDDIRegistryTask extends AbstractWSTask {
  private WSManagementInterface mi;
  private UDDIRegistry registry;

  public AddUDDIRegistryTask(WSManagementInterface mi, UDDIRegistry registry) {
    this.mi = mi;
    this.registry = registry;
    // The registry name is read here, so registry must be non-null when the task is built.
    taskName = "Adding/Modifying UDDI Registry: " + registry.getName();
  }

  public void run() {
    try {
      mi.addUDDIRegistry(registry);
      status = 0;
    } catch (Throwable thr) {
      appendThrowable(null, thr);
      status = 2;
    }
  }
}
