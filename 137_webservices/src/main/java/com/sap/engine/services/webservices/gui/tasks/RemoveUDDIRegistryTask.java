/*
 * Wraps one removeUDDIRegistry call as a task: status 0 on success, or 2 with the stack trace
 * recorded on an Exception. The task name carries the registry name.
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
    super.taskName = "Removing UDDI Registry: " + registry.getName();
  }

  public void run() {
    try {
      mi.removeUDDIRegistry(registry);
      super.status = 0;
    } catch (Exception e) {
      appendThrowable(null, e);
      super.status = 2;
    }
  }
}
