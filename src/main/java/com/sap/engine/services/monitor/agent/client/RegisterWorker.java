/*
 * Queries the current agent's version and then registers it in the worker's non-UI step, showing
 * each step's output in the panel's message area; the UI update step refreshes the agent, updates
 * the pane and may remind the user about automatic start. The first output replaces the message
 * panel's content and later output is appended, as tracked by logContainsData.
 */
package com.sap.engine.services.monitor.agent.client;

import com.sap.engine.services.monitor.agent.StandaloneAgent;
import com.sap.tc.logging.Severity;

import java.awt.Component;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * Worker for asynchronous calls of the register() method.
 *
 */
class RegisterWorker extends SwingWorker
{
   private final JButton button;
   private final CcmsAgentConfigurationPanel.RegisterButtonAction action;
   
   private int rc;
   private boolean logContainsData;
   
   /**
    * Constructor.
    */
   RegisterWorker(CcmsAgentConfigurationPanel.RegisterButtonAction action, JButton button, Component owner)
   {
      super(owner);

      this.action = action;
      this.button = button;      
      // Stays -1 until a call succeeds; after a run it holds register()'s return value, or -1 if
      // any step threw.
      this.rc     = -1;
      this.logContainsData = false;
   }
   
   protected void doNonUILogic() throws RuntimeException
   {
      if (CcmsAgentConfigurationPanel.currentAgent == null)
         return;
      
	  InputStream log = null;

      try
      {
         rc = CcmsAgentConfigurationPanel.currentAgent.version();
         log = CcmsAgentConfigurationPanel.currentAgent.getOutput();
         action.panel.getMessagePanel().showHTML(log);
         logContainsData = true;
         rc = CcmsAgentConfigurationPanel.currentAgent.register();
         log = CcmsAgentConfigurationPanel.currentAgent.getOutput();
         action.panel.getMessagePanel().appendHTML(log);

         // CCMS customizing is registered only after the agent registration returned without
         // throwing.
         action.registerCcmsCustomizing();
      }
      catch (Exception ex)
      {
         rc = -1;
         CcmsAgentConfigurationPanel.location.traceThrowableT(Severity.ERROR, "RegisterButtonAction:actionPerformed()", ex);
         try
         {
            // Whatever output the failed step left is still shown, appended if earlier output is
            // already on screen so it is not overwritten.
            log = CcmsAgentConfigurationPanel.currentAgent.getOutput();
            
            if (logContainsData)
               action.panel.getMessagePanel().appendHTML(log);
            else
               action.panel.getMessagePanel().showHTML(log);
         }
         catch (Exception e1)
         {
            CcmsAgentConfigurationPanel.location.traceThrowableT(Severity.ERROR, "RegisterButtonAction:actionPerformed()", e1);
         }
      }
      
      action.panel.updatePane();
   }
   
   protected void doUIUpdateLogic() throws RuntimeException
   {
      if (CcmsAgentConfigurationPanel.currentAgent != null)
          CcmsAgentConfigurationPanel.currentAgent.refresh();

      action.panel.updatePane();
         
      // The reminder appears only off Windows, when register() returned 0, for a StandaloneAgent;
      // on Windows or after a failure it is skipped.
      if ((action.panel.getAgentRuntime().isWindowsPlatform() == false)
          && (rc == 0) 
          && (CcmsAgentConfigurationPanel.currentAgent instanceof StandaloneAgent))
      {
         JOptionPane.showMessageDialog(button.getRootPane(), "Please make sure, that the agent will be automatically started during system start");
      }
   }
}
