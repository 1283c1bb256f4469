/*
 * Resets the UDDI server database, optionally preloading canonical data, and then shows the
 * server's actual preloaded state on the general page.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.services.webservices.gui.UDDIServerGeneralPage;
import com.sap.engine.services.webservices.server.WSManagementInterface;

public class ResetUDDIDBTask extends AbstractWSTask {
  private WSManagementInterface mi;
  private boolean preload;
  private UDDIServerGeneralPage uddiPage;

  public ResetUDDIDBTask(WSManagementInterface mi, boolean preload, UDDIServerGeneralPage uddiPage) {
    this.mi = mi;
    this.preload = preload;
    this.uddiPage = uddiPage;
    taskName = "Resetting UDDI Server DB";
  }

  public void run() {
    try {
      mi.resetUDDIDB(preload);
      // The label reflects the server's answer rather than the requested preload flag; if the
      // reset throws, the label is left unchanged.
      boolean preloaded = mi.isCanonicalDataPreloaded();
      uddiPage.updatePreloadedLabel(preloaded);
      status = 0;
    } catch (Exception e) {
      appendThrowable(null, e);
      status = 2;
    }
  }
}
