/*
 * Passes an edited web service definition to makeRuntimeChangesToWS; status is 0 on success and 2
 * if an Exception is thrown.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSManagementInterface;

public class MakeRuntimeChangesTask extends AbstractWSTask {
  private WSManagementInterface mi;
  private WSRuntimeDefinition webService;

  public MakeRuntimeChangesTask(WSManagementInterface mi, WSRuntimeDefinition webService) {
    this.mi = mi;
    this.webService = webService;
    // The service name is read at construction, so webService must be non-null here.
    taskName = "Modifying Web Service: " + webService.getServiceName();
  }

  public void run() {
    try {
      mi.makeRuntimeChangesToWS(webService);
      status = 0;
    } catch (Exception e) {
      appendThrowable(null, e);
      status = 2;
    }
  }
}
