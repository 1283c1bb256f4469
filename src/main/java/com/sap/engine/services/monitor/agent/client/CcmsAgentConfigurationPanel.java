package com.sap.engine.services.monitor.agent.client;

import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.agent.AbstractAgent;
import com.sap.engine.services.monitor.agent.AgentConfigurationRuntimeInterface;
import com.sap.engine.services.monitor.agent.J2EEAgent;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The CCMS agent configuration tab of the monitor service's runtime view. It chooses the agent
 * (the standalone agent, or the J2EE agent of a system instance with its profile), shows and edits
 * its files and logon data, and registers, unregisters or describes the agent through the
 * workers. Every agent call goes through the runtime interface of the monitor service.
 */
public class CcmsAgentConfigurationPanel extends JPanel
{
   static final Location location = Location.getLocation(CcmsAgentConfigurationPanel.class);

   /**
    * The agent the panel works on; null until one is chosen.
    */
   static AbstractAgent currentAgent = null;

   /**
    * The system of the current J2EE agent; null for the standalone agent.
    */
   static String currentSystem = null;

   /**
    * The system ID a long SID starts with: that of the current J2EE agent.
    */
   static String systemName = null;

   private final MonitorRuntimeControlInterface runtime;

   private final ModeSelectionPanel modePanel;
   private final AgentDataPanel agentDataPanel;
   private final MessagePanel messagePanel;

   private final JButton registerButton;
   private final JButton unregisterButton;
   private final JButton informationButton;

   public CcmsAgentConfigurationPanel(MonitorRuntimeControlInterface runtime, Frame frame)
   {
      super(new BorderLayout());
      this.runtime = runtime;

      modePanel      = new ModeSelectionPanel(this);
      agentDataPanel = new AgentDataPanel(this);
      messagePanel   = new MessagePanel();

      registerButton    = new JButton("Register");
      unregisterButton  = new JButton("Unregister");
      informationButton = new JButton("Information");
      registerButton.addActionListener(new RegisterButtonAction(this));
      unregisterButton.addActionListener(new UnregisterButtonAction(this));
      informationButton.addActionListener(new InformationButtonAction(this));

      JPanel buttons = new JPanel();
      buttons.add(registerButton);
      buttons.add(unregisterButton);
      buttons.add(informationButton);

      JPanel north = new JPanel(new BorderLayout());
      north.add(modePanel, BorderLayout.NORTH);
      north.add(agentDataPanel, BorderLayout.CENTER);
      north.add(buttons, BorderLayout.SOUTH);
      add(north, BorderLayout.NORTH);
      add(messagePanel, BorderLayout.CENTER);

      // Inside a J2EE engine the agent of the engine's own system is chosen first, else the
      // standalone agent.
      if (runtime.isRunningInJ2eeEngine())
         modePanel.j2eeMode.doClick();
      else
         modePanel.standaloneMode.doClick();
   }

   AgentConfigurationRuntimeInterface getAgentRuntime()
   {
      return runtime;
   }

   MessagePanel getMessagePanel()
   {
      return messagePanel;
   }

   /**
    * Shows the current agent's state in every field and enables the buttons that apply to it.
    */
   public void updatePane()
   {
      modePanel.update();
      agentDataPanel.update();
      updateButtons();
   }

   private void updateButtons()
   {
      boolean agentIsValid = (currentAgent != null) && currentAgent.isValid();
      // The user fields report a change of their valid state before they hold it: their lengths
      // tell.
      registerButton.setEnabled(agentIsValid
                                && agentDataPanel.adminPanel.userField.getDocument().getLength() > 0
                                && agentDataPanel.csmregPanel.userField.getDocument().getLength() > 0);
      unregisterButton.setEnabled(agentIsValid);
      informationButton.setEnabled(currentAgent instanceof J2EEAgent);
   }

   /**
    * The output of the agent calls, HTML.
    */
   static class MessagePanel extends JScrollPane
   {
      private final JEditorPane editor;
      private final StringBuffer html = new StringBuffer();

      MessagePanel()
      {
         editor = new JEditorPane("text/html", "");
         editor.setEditable(false);
         setViewportView(editor);
      }

      void showHTML(InputStream in) throws IOException
      {
         html.setLength(0);
         appendHTML(in);
      }

      void appendHTML(InputStream in) throws IOException
      {
         Reader reader = new InputStreamReader(in);
         char[] buf = new char[4096];
         for (int n = reader.read(buf); n > 0; n = reader.read(buf))
            html.append(buf, 0, n);
         editor.setText(html.toString());
      }
   }

   /**
    * Chooses the agent: standalone, or the J2EE agent of a system instance, its profile, long
    * SID and CCMS customizing.
    */
   static class ModeSelectionPanel extends JPanel
   {
      final CcmsAgentConfigurationPanel panel;

      final JRadioButton j2eeMode       = new JRadioButton("SAP J2EE Engine");
      final JRadioButton standaloneMode = new JRadioButton("Standalone");
      final JComboBox systemChoices;
      final JComboBox instanceChoices;
      final JTextField profileField     = new JTextField(30);
      final JButton profileButton       = new JButton("...");
      final JCheckBox longSIDCheckBox   = new JCheckBox("Long SID");
      final LongSIDTextField textFieldLongSID = new LongSIDTextField("LongSIDChangedProperty");
      final JCheckBox ccmsCustomizingCheckBox = new JCheckBox("CCMS customizing");

      String selectedSystem   = null;
      String selectedInstance = null;
      boolean systemSelectionInProgress = false;

      /**
       * True while update() sets the fields from the agent: those changes fire no events.
       */
      private boolean updating = false;

      ModeSelectionPanel(CcmsAgentConfigurationPanel panel)
      {
         super(new GridLayout(0, 2));
         this.panel = panel;

         String[] systems = panel.getAgentRuntime().allSystems();
         systemChoices = new JComboBox(new DefaultComboBoxModel(systems == null ? new String[0] : systems));
         DefaultComboBoxModel instanceModel = new DefaultComboBoxModel();
         instanceChoices = new JComboBox(instanceModel);
         systemChoices.setEditable(true);
         instanceChoices.setEditable(true);
         profileField.setEditable(false);

         ButtonGroup modes = new ButtonGroup();
         modes.add(j2eeMode);
         modes.add(standaloneMode);
         ModeChangeListener modeListener = new ModeChangeListener(this);
         j2eeMode.addActionListener(modeListener);
         standaloneMode.addActionListener(modeListener);

         systemChoices.addActionListener(new SystemChoiceListener(this, instanceModel));
         instanceChoices.addActionListener(new InstanceChoiceListener(this));
         profileButton.addActionListener(new OpenProfileAction(panel));
         longSIDCheckBox.addItemListener(new LongSIDItemListener(this));
         textFieldLongSID.addPropertyChangeListener("LongSIDChangedProperty", new ModeSelectionPropertyListener(this));
         ccmsCustomizingCheckBox.addItemListener(new CcmsCustomizingItemListener(this));

         addPropertyChangeListener("ProfileChangedProperty", new ProfileSelectionListener(this, instanceModel));
         addPropertyChangeListener(new ModePropertyListener(this));

         add(j2eeMode);
         add(standaloneMode);
         add(new JLabel("System"));
         add(systemChoices);
         add(new JLabel("Instance"));
         add(instanceChoices);
         add(profileField);
         add(profileButton);
         add(longSIDCheckBox);
         add(textFieldLongSID);
         add(ccmsCustomizingCheckBox);
      }

      void firePropertyChangeComingFromItemChange(String propertyName, Object oldValue, Object newValue)
      {
         if (!updating)
            firePropertyChange(propertyName, oldValue, newValue);
      }

      public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
      {
         if (!updating)
            super.firePropertyChange(propertyName, oldValue, newValue);
      }

      static void propagatePropertyChange(ModeSelectionPanel panel, String propertyName, Object oldValue, Object newValue)
      {
         panel.firePropertyChangeComingFromItemChange(propertyName, oldValue, newValue);
      }

      static void propagateLongSIDChange(ModeSelectionPanel panel, String propertyName, Object oldValue, Object newValue)
      {
         panel.firePropertyChangeComingFromItemChange(propertyName, oldValue, newValue);
      }

      /**
       * Makes the J2EE agent of the system instance the current agent, making the system known to
       * the runtime first if it is new; a profile given becomes the agent's.
       */
      void assureAgentIsExisting(String system, String instance, String profileFileName)
      {
         if (system == null || instance == null)
            return;
         AgentConfigurationRuntimeInterface runtime = panel.getAgentRuntime();
         if (!runtime.isSystemExisting(system))
         {
            runtime.addInstallledSystem(system, instance);
            ((DefaultComboBoxModel) systemChoices.getModel()).addElement(system);
         }
         J2EEAgent agent = J2EEAgentProxy.create(system, instance, runtime);
         if (profileFileName != null)
            agent.setProfileName(profileFileName);
         currentAgent = agent;
      }

      /**
       * Acts on the panel's own events: the mode, system and instance choose the agent, the long
       * SID and the CCMS customizing flag go to it.
       */
      void modePropertyChange(String propertyName, Object oldValue, Object newValue)
      {
         try
         {
            if (propertyName.equals("ModeChangedProperty"))
            {
               if ("Standalone".equals(newValue))
               {
                  currentAgent  = StandaloneAgentProxy.create(panel.getAgentRuntime());
                  currentSystem = null;
               }
               else
               {
                  if (selectedSystem == null)
                     systemChoices.setSelectedItem(panel.getAgentRuntime().getSystemName());
                  selectAgent();
               }
            }
            else if (propertyName.equals("SystemChangedProperty") || propertyName.equals("InstanceChangedProperty"))
            {
               if (j2eeMode.isSelected())
                  selectAgent();
            }
            else if (propertyName.equals("LongSIDChangedProperty"))
            {
               if (currentAgent instanceof J2EEAgent)
                  ((J2EEAgent) currentAgent).setLongSID((String) newValue);
            }
            else if (propertyName.equals("CcmsCustomizingChangedProperty"))
            {
               if (currentAgent instanceof J2EEAgent)
                  ((J2EEAgent) currentAgent).enableCcmsCustomizing(((Boolean) newValue).booleanValue());
            }
            else
               return;
         }
         catch (Exception ex)
         {
            location.traceThrowableT(Severity.ERROR, "ModeSelectionPanel:modePropertyChange()", ex);
         }
         panel.updatePane();
      }

      /**
       * The J2EE agent of the system instance chosen becomes the current agent.
       */
      private void selectAgent()
      {
         assureAgentIsExisting(selectedSystem, selectedInstance, null);
         currentSystem = selectedSystem;
         systemName    = selectedSystem;
      }

      void enableJ2EEModeEntries(boolean enable)
      {
         systemChoices.setEnabled(enable);
         instanceChoices.setEnabled(enable);
         profileButton.setEnabled(enable);
         longSIDCheckBox.setEnabled(enable);
         ccmsCustomizingCheckBox.setEnabled(enable);
         enableLongSIDtextField(enable && longSIDCheckBox.isSelected());
      }

      void enableLongSIDtextField(boolean enable)
      {
         textFieldLongSID.setEnabled(enable);
      }

      void update()
      {
         updating = true;
         try
         {
            boolean j2ee = currentAgent instanceof J2EEAgent;
            j2eeMode.setSelected(j2ee);
            standaloneMode.setSelected(!j2ee);
            if (j2ee)
            {
               J2EEAgent agent = (J2EEAgent) currentAgent;
               profileField.setText(agent.getProfileName());
               String longSID = agent.getLongSID();
               longSIDCheckBox.setSelected(longSID != null && longSID.length() > 0);
               textFieldLongSID.setVerifiedText(longSID == null ? "" : longSID);
               ccmsCustomizingCheckBox.setSelected(agent.isCcmsCustomizingEnabled());
            }
            else
               profileField.setText("");
            enableJ2EEModeEntries(j2ee);
         }
         finally
         {
            updating = false;
         }
      }
   }

   /**
    * The agent's configuration file and executable, and the logon data of the administration and
    * the CSMREG users.
    */
   static class AgentDataPanel extends JPanel
   {
      private final CcmsAgentConfigurationPanel panel;
      private final JTextField configFileField = new JTextField(30);
      private final JTextField executableField = new JTextField(30);
      final SimplePasswordPanel adminPanel  = new SimplePasswordPanel("Administration user");
      final SimplePasswordPanel csmregPanel = new SimplePasswordPanel("CSMREG user");

      AgentDataPanel(CcmsAgentConfigurationPanel panel)
      {
         super(new GridLayout(0, 3));
         this.panel = panel;
         configFileField.setEditable(false);
         executableField.setEditable(false);

         JButton configButton = new JButton("...");
         configButton.addActionListener(new OpenConfigFileAction(panel, this));
         JButton directoryButton = new JButton("Directory...");
         directoryButton.addActionListener(new SelectInstallationDirectoryAction(panel, this));
         JButton executableButton = new JButton("...");
         executableButton.addActionListener(new OpenExecutableFileAction(panel));

         addPropertyChangeListener("AgentConfigFileChangedProperty", new AgentDataPropertyListener(this));
         PropertyChangeListener userListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt)
            {
               AgentDataPanel.this.panel.updateButtons();
            }
         };
         adminPanel.addPropertyChangeListener("UserIDChangedProperty", userListener);
         csmregPanel.addPropertyChangeListener("UserIDChangedProperty", userListener);

         add(new JLabel("Configuration file"));
         add(configFileField);
         JPanel configButtons = new JPanel();
         configButtons.add(configButton);
         configButtons.add(directoryButton);
         add(configButtons);
         add(new JLabel("Executable"));
         add(executableField);
         add(executableButton);
         add(adminPanel);
         add(csmregPanel);
      }

      /**
       * Shows the configuration file; unless it is only shown (as read from the agent), it
       * becomes the agent's first and the pane shows what the agent then holds.
       */
      void setConfigFile(String configFileName, boolean showOnly)
      {
         configFileField.setText(configFileName);
         if (showOnly || currentAgent == null)
            return;
         currentAgent.setConfigFileName(configFileName);
         currentAgent.refresh();
         panel.updatePane();
      }

      void configFileSelected(String oldConfigFileName, String newConfigFileName)
      {
         firePropertyChange("AgentConfigFileChangedProperty", oldConfigFileName, newConfigFileName);
      }

      void update()
      {
         if (currentAgent == null)
            return;
         setConfigFile(currentAgent.getConfigFileName(), true);
         executableField.setText(currentAgent.getExecutableFileName());
         adminPanel.showLogon(currentAgent.getAdminSystem(), currentAgent.getAdminUser(),
                              currentAgent.getAdminClient(), currentAgent.getAdminPassword());
         csmregPanel.showLogon(currentAgent.getCsmregSystem(), currentAgent.getCsmregUser(),
                               currentAgent.getCsmregClient(), currentAgent.getCsmregPassword());
      }

      /**
       * Hands the logon data entered to the current agent.
       */
      void applyLogonData()
      {
         currentAgent.setAdminUser(adminPanel.userField.getText());
         currentAgent.setAdminClient(adminPanel.clientField.getText());
         currentAgent.setAdminPassword(new String(adminPanel.passwordField.getPassword()));
         currentAgent.setCsmregUser(csmregPanel.userField.getText());
         currentAgent.setCsmregClient(csmregPanel.clientField.getText());
         currentAgent.setCsmregPassword(new String(csmregPanel.passwordField.getPassword()));
      }
   }

   /**
    * System, user, client and password of one logon.
    */
   static class SimplePasswordPanel extends JPanel
   {
      private final JLabel systemLabel = new JLabel();
      final UserIDTextField userField  = new UserIDTextField("UserIDChangedProperty");
      final ClientTextField clientField = new ClientTextField();
      final JPasswordField passwordField = new JPasswordField(12);

      SimplePasswordPanel(String title)
      {
         super(new GridLayout(0, 2));
         userField.addPropertyChangeListener("UserIDChangedProperty", new PasswordPanelPropertyListener(this));
         add(new JLabel(title));
         add(systemLabel);
         add(new JLabel("User"));
         add(userField);
         add(new JLabel("Client"));
         add(clientField);
         add(new JLabel("Password"));
         add(passwordField);
      }

      static void propagatePropertyChange(SimplePasswordPanel panel, String propertyName, Object oldValue, Object newValue)
      {
         panel.firePropertyChange(propertyName, oldValue, newValue);
      }

      void showLogon(String system, String user, String client, String password)
      {
         systemLabel.setText(system);
         userField.setText(user);
         clientField.setText(client);
         passwordField.setText(password);
      }
   }

   /**
    * A user ID: no white space, twelve characters at most; its change event tells whether it is
    * empty (invalid) or not.
    */
   static class UserIDTextField extends JTextField
   {
      final String changeEvent;
      boolean isValid = false;

      UserIDTextField(String changeEvent)
      {
         super(12);
         this.changeEvent = changeEvent;
         setDocument(new UserIDDocument(this));
      }

      String getChangeEvent()
      {
         return changeEvent;
      }
   }

   /**
    * A client: three digits.
    */
   static class ClientTextField extends JTextField
   {
      ClientTextField()
      {
         super(3);
         setDocument(new ThreeDigitDocument(this));
      }
   }

   /**
    * A long SID: the system ID and up to five letters or digits more. Its change is reported when
    * the field loses the focus.
    */
   static class LongSIDTextField extends JTextField
   {
      private final String changeEvent;
      private boolean verify = true;

      LongSIDTextField(String changeEvent)
      {
         super(8);
         this.changeEvent = changeEvent;
         setDocument(new LongSIDDocument(this));
         addFocusListener(new LongSIDFocusListener(this));
      }

      boolean inputVerificationRequired()
      {
         return verify;
      }

      String getChangeEvent()
      {
         return changeEvent;
      }

      /**
       * Sets a text that is known to be valid, past the checks that typing gets.
       */
      void setVerifiedText(String text)
      {
         verify = false;
         try
         {
            setText(text);
         }
         finally
         {
            verify = true;
         }
      }

      static void propagateLongSIDChange(LongSIDTextField textField, String propertyName, Object oldValue, Object newValue)
      {
         textField.firePropertyChange(propertyName, oldValue, newValue);
      }
   }

   /**
    * Chooses a file with a filter; null if the user chose none.
    */
   private static String chooseFile(CcmsAgentConfigurationPanel panel, String directory,
                                    javax.swing.filechooser.FileFilter filter, int selectionMode)
   {
      JFileChooser chooser = new JFileChooser(directory);
      chooser.setFileSelectionMode(selectionMode);
      chooser.setFileFilter(filter);
      if (chooser.showOpenDialog(panel) != JFileChooser.APPROVE_OPTION)
         return null;
      return chooser.getSelectedFile().getAbsolutePath();
   }

   static class OpenConfigFileAction implements ActionListener
   {
      private final CcmsAgentConfigurationPanel panel;
      private final AgentDataPanel dataPanel;

      OpenConfigFileAction(CcmsAgentConfigurationPanel panel, AgentDataPanel dataPanel)
      {
         this.panel     = panel;
         this.dataPanel = dataPanel;
      }

      String getAgentConfigurationBaseFileName()
      {
         return (currentAgent == null) ? null : currentAgent.getAgentConfigurationBaseFileName();
      }

      public void actionPerformed(ActionEvent e)
      {
         if (currentAgent == null)
            return;
         String fileName = chooseFile(panel, currentAgent.getDefaultConfigurationDirectory(),
                                      new ConfigFileFilter(this, "CCMS agent configuration files"),
                                      JFileChooser.FILES_ONLY);
         if (fileName != null)
            dataPanel.configFileSelected(currentAgent.getConfigFileName(), fileName);
      }
   }

   /**
    * Chooses the directory the agent's configuration file is kept in.
    */
   static class SelectInstallationDirectoryAction implements ActionListener
   {
      private final CcmsAgentConfigurationPanel panel;
      private final AgentDataPanel dataPanel;

      SelectInstallationDirectoryAction(CcmsAgentConfigurationPanel panel, AgentDataPanel dataPanel)
      {
         this.panel     = panel;
         this.dataPanel = dataPanel;
      }

      public void actionPerformed(ActionEvent e)
      {
         if (currentAgent == null)
            return;
         String directory = chooseFile(panel, currentAgent.getDefaultConfigurationDirectory(),
                                       new InstallationDirectoryFilter(this, "Installation directories"),
                                       JFileChooser.DIRECTORIES_ONLY);
         if (directory != null)
            dataPanel.configFileSelected(currentAgent.getConfigFileName(),
                                         directory + File.separator + currentAgent.getAgentConfigurationBaseFileName());
      }
   }

   static class OpenExecutableFileAction implements ActionListener
   {
      private final CcmsAgentConfigurationPanel panel;

      OpenExecutableFileAction(CcmsAgentConfigurationPanel panel)
      {
         this.panel = panel;
      }

      public void actionPerformed(ActionEvent e)
      {
         if (currentAgent == null)
            return;
         String fileName = chooseFile(panel, currentAgent.getDefaultAgentDirectory(),
                                      new ExecutableFileFilter(this, "CCMS agent executables"),
                                      JFileChooser.FILES_ONLY);
         if (fileName == null)
            return;
         currentAgent.setExecutableFileName(fileName);
         currentAgent.refresh();
         panel.updatePane();
      }
   }

   static class OpenProfileAction implements ActionListener
   {
      final CcmsAgentConfigurationPanel panel;

      OpenProfileAction(CcmsAgentConfigurationPanel panel)
      {
         this.panel = panel;
      }

      public void actionPerformed(ActionEvent e)
      {
         if (!(currentAgent instanceof J2EEAgent))
            return;
         J2EEAgent agent = (J2EEAgent) currentAgent;
         String fileName = chooseFile(panel, agent.getDefaultProfileDirectory(),
                                      new ProfileFileFilter(this, "Instance profiles"),
                                      JFileChooser.FILES_ONLY);
         if (fileName != null)
            panel.modePanel.firePropertyChangeComingFromItemChange("ProfileChangedProperty", agent.getProfileName(), fileName);
      }
   }

   static class RegisterButtonAction implements ActionListener
   {
      final CcmsAgentConfigurationPanel panel;

      RegisterButtonAction(CcmsAgentConfigurationPanel panel)
      {
         this.panel = panel;
      }

      public void actionPerformed(ActionEvent e)
      {
         if (currentAgent == null)
            return;
         panel.agentDataPanel.applyLogonData();
         new RegisterWorker(this, (JButton) e.getSource(), panel).start();
      }

      /**
       * Registers the J2EE agent's CCMS customizing, if it is enabled.
       */
      void registerCcmsCustomizing()
      {
         if ((currentAgent instanceof J2EEAgent) && ((J2EEAgent) currentAgent).isCcmsCustomizingEnabled())
            ((J2EEAgent) currentAgent).registerCcmsCustomizing();
      }
   }

   static class UnregisterButtonAction implements ActionListener
   {
      final CcmsAgentConfigurationPanel panel;
      boolean logContainsData = false;

      UnregisterButtonAction(CcmsAgentConfigurationPanel panel)
      {
         this.panel = panel;
      }

      public void actionPerformed(ActionEvent e)
      {
         new UnregisterWorker(this, panel).start();
      }

      /**
       * Unregisters the J2EE agent's CCMS customizing, if it is enabled.
       */
      void unregisterCcmsCustomizing()
      {
         if ((currentAgent instanceof J2EEAgent) && ((J2EEAgent) currentAgent).isCcmsCustomizingEnabled())
            ((J2EEAgent) currentAgent).unregisterCcmsCustomizing();
      }
   }

   static class InformationButtonAction implements ActionListener
   {
      final CcmsAgentConfigurationPanel panel;

      InformationButtonAction(CcmsAgentConfigurationPanel panel)
      {
         this.panel = panel;
      }

      public void actionPerformed(ActionEvent e)
      {
         new InformationWorker(this, panel).start();
      }
   }
}
