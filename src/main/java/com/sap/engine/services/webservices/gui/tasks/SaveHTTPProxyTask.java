/*
 * Saves HTTP proxy settings through the management interface as a polled task, setting status 0 on
 * success or status 2 on any Throwable.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.interfaces.webservices.runtime.HTTPProxy;
import com.sap.engine.services.webservices.server.WSManagementInterface;

public class SaveHTTPProxyTask extends AbstractWSTask {
  private WSManagementInterface mi;
  private HTTPProxy httpProxy;

  public SaveHTTPProxyTask(WSManagementInterface mi, HTTPProxy httpProxy) {
    this.mi = mi;
    this.httpProxy = httpProxy;
    taskName = "Saving HTTP Proxy Settings";
  }

  public void run() {
    try {
      mi.saveHTTPProxy(httpProxy);

      status = 0;
    } catch (Throwable thr) {
      // A null message makes appendThrowable record the stack trace alone, without the
      // introductory sentence.
      appendThrowable(null, thr);
      status = 2;
    }
  }
}
