/*
 * Sets one UDDI server property by key and value through the management interface, recording
 * status 0 on success or the exception and status 2 on failure.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.services.webservices.server.WSManagementInterface;

public class UpdateUDDIServerPropertyTask extends AbstractWSTask {

  private WSManagementInterface mi;
  private String key;
  private String value;

  public UpdateUDDIServerPropertyTask(WSManagementInterface mi, String key, String value) {
    this.mi = mi;
    this.key = key;
    this.value = value;
    super.taskName = "Updating property " + key;
  }

  public void run() {
  	try {
      mi.setUDDIServerProperty(key, value);
  	  super.status = 0;
  	} catch (Exception e) {
      appendThrowable(null, e);
      super.status = 2;
  	}
  }
}
