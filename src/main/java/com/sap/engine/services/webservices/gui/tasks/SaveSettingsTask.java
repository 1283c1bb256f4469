/*
 * Writes the four system settings from the settings page back to the server: HTTP proxy, timeout,
 * URL white list and reverse proxy.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.interfaces.webservices.runtime.HTTPProxy;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSReverseProxy;
import com.sap.engine.services.webservices.server.WSManagementInterface;

public class SaveSettingsTask extends AbstractWSTask {
  private WSManagementInterface mi;
  private HTTPProxy httpProxy;
  private int timeout;
  private String whiteList;
  private WSReverseProxy reverseProxy;

  public SaveSettingsTask(WSManagementInterface mi, HTTPProxy httpProxy, int timeout, String whiteList, WSReverseProxy reverseProxy) {
    this.mi = mi;
    this.httpProxy = httpProxy;
    this.timeout = timeout;
    this.whiteList = whiteList;
    this.reverseProxy = reverseProxy;
    taskName = "Saving System Settings";
  }

  public void run() {
    try {
      // The saves run in this order and stop at the first failure; settings saved before it stay
      // saved, later ones are not sent, and status becomes 2.
      mi.saveHTTPProxy(httpProxy);
      mi.setTimeOutSettings(timeout);
      mi.setURLWhiteListSettings(whiteList);
      mi.saveWsReverseProxy(reverseProxy);
      status = 0;
    } catch (Throwable thr) {
      appendThrowable(null, thr);
      status = 2;
    }
  }
}
