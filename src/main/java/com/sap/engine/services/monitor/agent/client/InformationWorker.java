/*
 * Fetches the current agent's information in the worker's non-UI step and shows it as HTML in the
 * panel's message area; the UI update step does nothing.
 */
package com.sap.engine.services.monitor.agent.client;

import com.sap.engine.services.monitor.agent.AgentInformation;
import com.sap.engine.services.monitor.agent.J2EEAgent;
import com.sap.tc.logging.Severity;

import java.awt.Component;

/**
 * Worker for asynchronous calls of the getInformation() method.
 */
class InformationWorker extends SwingWorker
{
   private final CcmsAgentConfigurationPanel.InformationButtonAction action;
   
   private int rc;
   
   /**
    * Constructor.
    */
   InformationWorker(CcmsAgentConfigurationPanel.InformationButtonAction action, Component owner)
   {
      super(owner);
      
      this.action      = action;
      this.rc          = -1;
   }
   
   protected void doNonUILogic() throws RuntimeException
   {
      // With no agent selected nothing is fetched or shown.
      if (CcmsAgentConfigurationPanel.currentAgent == null)
         return;

      AgentInformation info = null;

      try
      {
         // The cast assumes the selected agent is a J2EEAgent; a ClassCastException, like any
         // other exception here, is only traced at error severity and leaves the message panel
         // unchanged.
         info = ((J2EEAgent) CcmsAgentConfigurationPanel.currentAgent).getInformation();
         action.panel.getMessagePanel().showHTML(info.getInformation());
      }
      catch (Exception ex)
      {
         CcmsAgentConfigurationPanel.location.traceThrowableT(Severity.ERROR, "InformationButtonAction:actionPerformed()", ex);
      }
   }
   
   protected void doUIUpdateLogic() throws RuntimeException
   {
      // nothing to do here.
   }
}
