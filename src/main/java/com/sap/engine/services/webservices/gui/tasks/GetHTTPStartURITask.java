/*
 * Fetches the server's HTTP start URI synchronously through execute, which returns it directly;
 * run does nothing.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.services.webservices.server.WSManagementInterface;

public class GetHTTPStartURITask extends AbstractWSTask {
  private WSManagementInterface mi;

  public GetHTTPStartURITask(WSManagementInterface mi) {
    this.mi = mi;
    taskName = "Getting HTTP host and port";
  }

  public String execute() {
    try {
      String startURI = mi.getHTTPStartURI();
      status = 0;
      return startURI;
    } catch (Exception e) {
      appendThrowable(null, e);
      status = 2;
      // On failure the caller still gets a fixed local default rather than null, and status is 2.
      return "http://localhost:80";
    }
  }

  public void run() {
  }
}
