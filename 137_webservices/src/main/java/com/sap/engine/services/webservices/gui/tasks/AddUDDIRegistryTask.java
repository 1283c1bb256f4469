/*
 * Wraps one addUDDIRegistry call as a task: status 0 on success, or 2 with the stack trace
 * recorded on any Throwable. The task name carries the registry name.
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
    super.taskName = "Adding/Modifying UDDI Registry: " + registry.getName();
  }

  public void run() {
    try {
      mi.addUDDIRegistry(registry);
      super.status = 0;
    } catch (Throwable thr) {
      appendThrowable(null, thr);
      super.status = 2;
    }
  }

}
