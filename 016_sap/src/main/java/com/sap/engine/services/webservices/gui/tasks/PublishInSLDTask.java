/*
 * Publishes a web service definition into SLD, first asking the user whether to overwrite when the
 * server reports that the name already exists.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.services.webservices.gui.WSSLDPage;
import com.sap.engine.services.webservices.runtime.definition.SLDWebService;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSManagementInterface;

import javax.swing.JOptionPane;

public class PublishInSLDTask extends AbstractWSTask {
  private WSManagementInterface mi;
  private WSRuntimeDefinition def;
  private WSSLDPage sldPage;
  private SLDWebService sldWS;

  public PublishInSLDTask(WSManagementInterface mi, WSRuntimeDefinition def, WSSLDPage sldPage) {
    this.mi = mi;
    this.def = def;
    this.sldPage = sldPage;
    taskName = "Publishing Web Service into SLD";
    // The SLD settings are read at construction and written back onto the definition at the start
    // of run, so run publishes the values present when the task was created.
    sldWS = def.getSLDWebService();
  }

  public void run() {
    try {
      def.setSLDWebService(sldWS);
      if (mi.existsInSLD(def)) {
        // Progress display is switched off while the confirmation dialog is shown; declining
        // returns with status 0 before the flag is set back.
        disableProgress = true;
        if (JOptionPane.showConfirmDialog(sldPage, "This name already exists in SLD. Do you want to update the entry with this name?", "Confirm modification", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
          // The user decided not to update the entry in SLD
          status = 0;
          return;
        }
        disableProgress = false;
      }
      mi.publishWSInSLD(def);
      status = 0;
    } catch (Throwable thr) {
      appendThrowable(null, thr);
      status = 2;
    }
  }
}
