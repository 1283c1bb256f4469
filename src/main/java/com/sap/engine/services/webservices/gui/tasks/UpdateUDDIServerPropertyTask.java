/*
 * Sets one UDDI server configuration property from a key and a value, and the key appears in the
 * task name; status is 0 on success and 2 when an Exception is thrown.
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
    taskName = "Updating property " + key;
  }

  public void run() {
    try {
      mi.setUDDIServerProperty(key, value);
      status = 0;
    } catch (Exception e) {
      appendThrowable(null, e);
      status = 2;
    }
  }
}
