/*
 * Publishes a web service definition into SLD. If an entry with the same name already exists, a
 * yes/no dialog first asks the user whether to update it. Declining ends the task with status 0
 * without publishing; any Throwable sets status 2 with the trace recorded.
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
    super.taskName = "Publishing Web Service into SLD";
    // The SLD data is captured when the task is built and set back on the definition when run
    // starts.
    sldWS = def.getSLDWebService();
  }

  public void run() {
    try {
      def.setSLDWebService(sldWS);
      if (mi.existsInSLD(def)) {
        // Progress stops creeping while the dialog waits for the user.
        super.disableProgress = true;
        if (JOptionPane.showConfirmDialog(sldPage, "This name already exists in SLD. Do you want to update the entry with this name?",
                                          "Confirm modification", JOptionPane.YES_NO_OPTION) !=
            JOptionPane.YES_OPTION) {
          super.status = 0;
          return;
        } else {
          super.disableProgress = false;
        }
      }
      mi.publishWSInSLD(def);
      super.status = 0;
    } catch (Throwable thr) {
      appendThrowable(null, thr);
      super.status = 2;
    }
  }

}
