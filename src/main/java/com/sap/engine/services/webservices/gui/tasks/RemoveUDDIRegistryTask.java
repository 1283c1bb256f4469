/*
 * Removes a UDDI registry through the management interface; status is 0 on success and 2 when an
 * Exception is thrown.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.server.WSManagementInterface;

public class RemoveUDDIRegistryTask extends AbstractWSTask {
  private WSManagementInterface mi;
  private UDDIRegistry registry;

  public RemoveUDDIRegistryTask(WSManagementInterface mi, UDDIRegistry registry) {
    this.mi = mi;
    this.registry = registry;
    // registry must be non-null when the task is built, since its name goes into the task name.
    taskName = "Removing UDDI Registry: " + registry.getName();
  }

  public void run() {
    try {
      mi.removeUDDIRegistry(registry);
      status = 0;
    } catch (Exception e) {
      appendThrowable(null, e);
      status = 2;
    }
  }
}
