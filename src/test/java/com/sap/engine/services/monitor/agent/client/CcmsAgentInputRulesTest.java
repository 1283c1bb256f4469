package com.sap.engine.services.monitor.agent.client;

import static com.sap.engine.services.monitor.agent.client.CcmsAgentConfigurationPanelTest.find;
import static com.sap.engine.services.monitor.agent.client.CcmsAgentConfigurationPanelTest.openJ2eeAgentTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.monitor.agent.StandaloneAgent;
import com.sap.engine.services.monitor.agent.client.CcmsAgentConfigurationPanelTest.AgentRuntime;
import com.sap.engine.services.monitor.agent.server.InstallationInformationImpl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of the CCMS agent tab's input: the file choosers' filters, the user ID, client and
 * long SID fields, and the choice of the agent from a profile, a mode and the long SID box.
 */
public class CcmsAgentInputRulesTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void filtersShowDirectoriesAndTheAgentsFilesOnly() throws Exception {
    AgentRuntime runtime = new AgentRuntime();
    runtime.answers.put("getAgentBaseFileName", "sapccmsr");
    runtime.answers.put("getAgentConfigurationBaseFileName", "sapccmsr.ini");
    CcmsAgentConfigurationPanel panel = openJ2eeAgentTab(runtime, "F11");
    ExecutableFileFilter executables = new ExecutableFileFilter(new CcmsAgentConfigurationPanel.OpenExecutableFileAction(panel), "x");
    ConfigFileFilter configs = new ConfigFileFilter(new CcmsAgentConfigurationPanel.OpenConfigFileAction(panel, null), "x");
    ProfileFileFilter profiles = new ProfileFileFilter(new CcmsAgentConfigurationPanel.OpenProfileAction(panel), "x");
    InstallationDirectoryFilter directories = new InstallationDirectoryFilter(null, "x");

    assertTrue(executables.accept(folder.getRoot()) && profiles.accept(folder.getRoot()));
    assertTrue(executables.accept(new File("/usr/sap/F11/JC00/exe/sapccmsr")));
    assertFalse(executables.accept(new File("/usr/sap/F11/JC00/exe/sapccmsr.ini")));
    assertTrue(configs.accept(new File("/usr/sap/tmp/sapccmsr/sapccmsr.ini")));
    assertFalse(configs.accept(new File("/usr/sap/tmp/sapccmsr/csmconf")));
    // The profile's name alone is matched: SID, '_', J, JC, D or DVEBMGS with two digits, '_', host.
    assertTrue(profiles.accept(new File("/usr/sap/F11/SYS/profile/F11_JC00_host1")));
    assertFalse(profiles.accept(new File("/usr/sap/F11/SYS/profile/F11_JC0_host1")));
    assertFalse(profiles.accept(new File("/usr/sap/F11/SYS/profile/F11_JC00_host1.bak")));
    assertTrue(directories.accept(new File("/x/usrsap")) && !directories.accept(new File("/x/sap.txt")));

    CcmsAgentConfigurationPanel.currentAgent = null;
    assertFalse(executables.accept(new File("/usr/sap/F11/JC00/exe/sapccmsr")));
    assertFalse(profiles.accept(new File("/usr/sap/F11/SYS/profile/F11_JC00_host1")));
  }

  @Test
  public void fieldsTakeOnlyValidInput() throws Exception {
    CcmsAgentConfigurationPanel.ClientTextField client = new CcmsAgentConfigurationPanel.ClientTextField();
    client.setText("000");
    client.getDocument().insertString(1, "12", null);
    assertEquals("012", client.getText());
    client.getDocument().insertString(2, "34", null);
    client.getDocument().insertString(0, "a", null);
    client.getDocument().remove(0, 1);
    assertEquals("012", client.getText());

    CcmsAgentConfigurationPanel.UserIDTextField user = new CcmsAgentConfigurationPanel.UserIDTextField("UserIDChangedProperty");
    final List<Object> validity = new ArrayList<Object>();
    user.addPropertyChangeListener("UserIDChangedProperty", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        validity.add(evt.getNewValue());
      }
    });
    user.getDocument().insertString(0, "CSM REG", null);
    user.getDocument().insertString(0, "ADMINISTRATOR", null);
    user.getDocument().insertString(0, "ADMIN", null);
    user.getDocument().insertString(5, "1", null);
    user.getDocument().remove(0, 6);
    assertEquals("", user.getText());
    assertEquals(Arrays.asList(Boolean.TRUE, Boolean.FALSE), validity);

    CcmsAgentConfigurationPanel.LongSIDTextField longSID = new CcmsAgentConfigurationPanel.LongSIDTextField("LongSIDChangedProperty");
    longSID.setVerifiedText("L11");
    longSID.getDocument().insertString(3, "PRD-1", null);
    longSID.getDocument().insertString(1, "X", null);
    longSID.getDocument().remove(0, 1);
    longSID.getDocument().insertString(3, "PRD01", null);
    longSID.getDocument().insertString(8, "9", null);
    assertEquals("L11PRD01", longSID.getText());
  }

  @Test
  public void digitsInsertedIntoAShortClientNeverMakeMoreThanThree() throws Exception {
    CcmsAgentConfigurationPanel.ClientTextField client = new CcmsAgentConfigurationPanel.ClientTextField();
    client.setText("00");
    client.getDocument().insertString(1, "12", null);
    assertEquals("012", client.getText());
  }

  @Test
  public void aProfileOfANewSystemChoosesThatSystemsAgent() throws Exception {
    AgentRuntime runtime = new AgentRuntime();
    runtime.answers.put("isProfileValid", Boolean.TRUE);
    runtime.answers.put("getSystemNameFromProfile", "N12");
    runtime.answers.put("getInstanceNumberFromProfile", "01");
    CcmsAgentConfigurationPanel panel = openJ2eeAgentTab(runtime, "N11");
    CcmsAgentConfigurationPanel.ModeSelectionPanel modes = find(panel, CcmsAgentConfigurationPanel.ModeSelectionPanel.class).get(0);

    modes.firePropertyChangeComingFromItemChange("ProfileChangedProperty", null, "/usr/sap/N12/SYS/profile/N12_J01_host1");

    assertTrue(Arrays.asList(InstallationInformationImpl.getInstallationInformation().instanceNumbers("N12")).contains("01"));
    assertEquals("N12", modes.systemChoices.getSelectedItem());
    assertEquals("01", modes.instanceChoices.getSelectedItem());
    assertEquals("N12", CcmsAgentConfigurationPanel.currentSystem);
    List<String> calls = runtime.calls();
    assertTrue(calls.toString(), calls.contains("createJ2EEAgent[N12, 01]"));
    assertTrue(calls.toString(), calls.contains("setProfileName[7, /usr/sap/N12/SYS/profile/N12_J01_host1]"));
  }

  @Test
  public void theLongSIDBoxStartsFromTheSystemAndTheModesChooseTheAgent() throws Exception {
    AgentRuntime runtime = new AgentRuntime();
    CcmsAgentConfigurationPanel panel = openJ2eeAgentTab(runtime, "S11");
    CcmsAgentConfigurationPanel.ModeSelectionPanel modes = find(panel, CcmsAgentConfigurationPanel.ModeSelectionPanel.class).get(0);

    modes.longSIDCheckBox.doClick();
    assertTrue(runtime.calls().toString(), runtime.calls().contains("setLongSID[7, S11]"));
    assertTrue(modes.textFieldLongSID.isEnabled());
    modes.longSIDCheckBox.doClick();
    assertTrue(runtime.calls().toString(), runtime.calls().contains("setLongSID[7, ]"));

    modes.standaloneMode.doClick();
    assertTrue(CcmsAgentConfigurationPanel.currentAgent instanceof StandaloneAgent);
    assertTrue(runtime.calls().toString(), runtime.calls().contains("createStandaloneAgent"));
    for (JCheckBox box : find(modes, JCheckBox.class)) {
      assertFalse(box.getText(), box.isEnabled());
    }
  }
}
