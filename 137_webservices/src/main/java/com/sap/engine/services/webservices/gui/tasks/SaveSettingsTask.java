/*
 * Saves the system settings in one background task. The constructor captures the HTTP proxy,
 * timeout, URL white list and reverse proxy, and run hands them to the management interface in
 * that order, then records the outcome in the inherited status.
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

  public SaveSettingsTask(WSManagementInterface mi, HTTPProxy httpProxy, int timeout, 
		  String whiteList, WSReverseProxy reverseProxy) {
    this.mi = mi;
    this.httpProxy = httpProxy;
    this.timeout = timeout;
    this.whiteList = whiteList;
    this.reverseProxy = reverseProxy;
    super.taskName = "Saving System Settings";
  }

  public void run() {
  	// If one call throws, the later settings are not saved but the earlier ones stay applied; any
  	// Throwable is appended and status becomes 2.
  	try {
      this.mi.saveHTTPProxy(httpProxy);
      this.mi.setTimeOutSettings(timeout);
      this.mi.setURLWhiteListSettings(whiteList);
      this.mi.saveWsReverseProxy(reverseProxy);
  	  super.status = 0;
  	} catch (Throwable thr) {
  	  appendThrowable(null, thr);
  	  super.status = 2;
  	}
  }
}
