/*
 * Unregisters the current agent's CCMS customizing and then the agent itself in the worker's
 * non-UI step, showing the agent output in the panel's message area; the UI update step refreshes
 * the agent and updates the pane.
 */
package com.sap.engine.services.monitor.agent.client;

import com.sap.tc.logging.Severity;

import java.awt.Component;
import java.io.InputStream;

/**
 * Worker for asynchronous calls of the unregister() method.
 */
class UnregisterWorker extends SwingWorker
{
   private final CcmsAgentConfigurationPanel.UnregisterButtonAction action;
   
   private int rc;
   
   /**
    * Constructor.
    */
   UnregisterWorker(CcmsAgentConfigurationPanel.UnregisterButtonAction action, Component owner)
   {
      super(owner);
      
      this.action      = action;
      this.rc          = -1;
   }
   
   protected void doNonUILogic() throws RuntimeException
   {
      if (CcmsAgentConfigurationPanel.currentAgent == null)
         return;
         
	  InputStream log = null;

      // Runs before and outside the try, so an exception from it skips the agent unregistration
      // and is not traced here.
      action.unregisterCcmsCustomizing();
      
      try
      {
         rc = CcmsAgentConfigurationPanel.currentAgent.unregister();
         log = CcmsAgentConfigurationPanel.currentAgent.getOutput();
         
         // logContainsData lives on the action and is never reset here, so once output was shown,
         // later runs of the same action append instead of replacing.
         if (action.logContainsData)
            action.panel.getMessagePanel().appendHTML(log);
         else
         {
            action.panel.getMessagePanel().showHTML(log);
            action.logContainsData = true;
         }
      }
      catch (Exception ex)
      {
         CcmsAgentConfigurationPanel.location.traceThrowableT(Severity.ERROR, "UnregisterButtonAction:actionPerformed()", ex);
         try
         {
            // Even after a failure, the output the agent produced is shown using the same
            // replace-or-append rule.
            log = CcmsAgentConfigurationPanel.currentAgent.getOutput();
            
            if (action.logContainsData)
               action.panel.getMessagePanel().appendHTML(log);
            else
            {
               action.panel.getMessagePanel().showHTML(log);
               action.logContainsData = true;
            }
         }
         catch (Exception e)
         {
            CcmsAgentConfigurationPanel.location.traceThrowableT(Severity.ERROR, "UnregisterButtonAction:actionPerformed()", e);
         }
      }
      
      action.panel.updatePane();
   }
   
   protected void doUIUpdateLogic() throws RuntimeException
   {
      if (CcmsAgentConfigurationPanel.currentAgent != null)
          CcmsAgentConfigurationPanel.currentAgent.refresh();

      action.panel.updatePane();
   }
}
