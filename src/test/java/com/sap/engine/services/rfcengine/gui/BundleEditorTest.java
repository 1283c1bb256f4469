package com.sap.engine.services.rfcengine.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.security.http.HttpCallback;
import com.sap.engine.lib.security.http.HttpGetterCallback;
import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.services.rfcengine.RFCRuntimeInterface;
import com.sap.engine.services.rfcengine.security.impl.RFCCallbackHandlerImpl;

import java.util.Map;
import java.util.TreeMap;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

/**
 * The RFC engine's bundle editor as the administrator's tool runs it, headless: it lists the
 * engine's bundles by program ID, shows the selected one with its SNC settings, sets changed
 * settings, adds, stops and removes bundles through the engine's runtime interface. The runtime
 * (its frame is in no part) is stood in for by bundles kept by name; and the engine's callback
 * handler, which gives a login the RFC caller's logon ticket.
 */
public class BundleEditorTest {

  private final Map<String, BundleConfiguration> bundles = new TreeMap<String, BundleConfiguration>();

  private final RFCRuntimeInterface runtime = new RFCRuntimeInterface() {
    public boolean startBundle(String name) {
      return running(name, true);
    }
    public boolean stopBundle(String name) {
      return running(name, false);
    }
    private boolean running(String name, boolean running) {
      if (!bundles.containsKey(name)) return false;
      bundles.get(name).setRunningState(running);
      return true;
    }
    public boolean addBundle(BundleConfiguration configuration) {
      return bundles.put(configuration.getProgramId(), configuration) == null;
    }
    public boolean removeBundle(String name) {
      return bundles.remove(name) != null;
    }
    public boolean changeBundleConfiguration(BundleConfiguration configuration) {
      BundleConfiguration old = bundles.put(configuration.getProgramId(), configuration);
      configuration.setRunningState(old != null && old.isRunning());
      return old != null;
    }
    public BundleConfiguration getConfiguration(String name) {
      return bundles.get(name);
    }
    public BundleConfiguration[] getConfigurations() {
      return bundles.values().toArray(new BundleConfiguration[0]);
    }
    public int getMaxProcesses() {
      return 20;
    }
    public int getMaxConnections() {
      return 10;
    }
    public void registerFunction(String functionName, String functionCode) {
    }
    public void unregisterFunction(String functionName) {
    }
    public void registerManagementListener(ManagementListener listener) {
    }
  };

  private BundleConfiguration bundle(String programId, boolean running) {
    BundleConfiguration config = new BundleConfiguration();
    config.setProgramId(programId);
    config.setGatewayHost("gwhost");
    config.setGatewayServer("sapgw00");
    config.setProcessesNumber(3);
    config.setApplicationServerHost("ashost");
    config.setSystemNumber("00");
    config.setLogonClient("100");
    config.setLogonLanguage("EN");
    config.setLogonUser("rfcuser");
    config.setLogonPassword("secret");
    config.setRunningState(running);
    bundles.put(programId, config);
    return config;
  }

  private BundleEditorLogical editor() throws Exception {
    BundleEditorLogical editor = new BundleEditorLogical();
    editor.setEnvironment("SAPJ2EEEngineVisualAdministrator", null);
    editor.setRuntime(runtime);
    return editor;
  }

  private static String list(JList list) {
    StringBuilder names = new StringBuilder();
    for (int i = 0; i < list.getModel().getSize(); i++) {
      names.append(i == 0 ? "" : " ").append(list.getModel().getElementAt(i));
    }
    return names.toString();
  }

  private static String tip(BundleEditorLogical editor, String name) {
    JList list = editor.bundleList;
    return ((JLabel) list.getCellRenderer().getListCellRendererComponent(list, name, 0, false, false)).getToolTipText();
  }

  @Test
  public void bundlesShownSetWithSncAddedStoppedAndRemoved() throws Exception {
    BundleConfiguration orders = bundle("JCO_ORDERS", true);
    orders.setUseSnc(true);
    orders.setSncName("p:CN=ORDERS");
    orders.setAuthPartner("p:CN=ERP");
    orders.setSncQop(8);
    bundle("JCO_INVOICES", false);
    BundleEditorLogical editor = editor();
    assertEquals("JCO_INVOICES JCO_ORDERS", list(editor.bundleList));
    assertEquals("Number of processes(1..20)", editor.processNumberLabel.getText());
    assertEquals("JCO_ORDERS - started", tip(editor, "JCO_ORDERS"));
    assertEquals("JCO_INVOICES - not started", tip(editor, "JCO_INVOICES"));

    // the selected bundle is shown with its SNC settings; only stopping it is offered
    editor.bundleList.setSelectedValue("JCO_ORDERS", true);
    assertEquals("gwhost 3 p:CN=ORDERS p:CN=ERP " + BundleEditorView.DEFAULT_PROTECTION,
        editor.gateWayHostField.getText() + " " + editor.processNumberField.getText() + " " + editor.sncNameField.getText()
        + " " + editor.authPartnerField.getText() + " " + editor.sncQOPList.getSelectedItem());
    assertTrue(editor.useSNCCheckButton.isSelected() && editor.sncLibField.isEditable());
    assertTrue(editor.stopButton.isEnabled() && !editor.startButton.isEnabled());

    // Set changes the selected bundle
    editor.gateWayHostField.setText("gwhost2");
    editor.sncLibField.setText("/usr/lib/libsapcrypto.so");
    editor.sncQOPList.setSelectedItem(BundleEditorView.PRIVACY_PROTECTION);
    editor.setButton.doClick();
    orders = bundles.get("JCO_ORDERS");
    assertEquals("gwhost2 sapgw00 3 true /usr/lib/libsapcrypto.so p:CN=ORDERS p:CN=ERP 3 secret", orders.getGatewayHost() + " "
        + orders.getGatewayServer() + " " + orders.getProcessesNumber() + " " + orders.getUseSnc() + " " + orders.getSncLib()
        + " " + orders.getSncName() + " " + orders.getAuthPartner() + " " + orders.getSncQop() + " " + orders.getLogonPassword());
    assertEquals("JCO_ORDERS", editor.bundleList.getSelectedValue());

    // Set with a new program ID adds a bundle, without SNC once it is unticked
    editor.programIdField.setText("JCO_BILLING");
    editor.processNumberField.setText("20");
    editor.useSNCCheckButton.setSelected(false);
    assertEquals("", editor.sncNameField.getText());
    editor.setButton.doClick();
    assertEquals("JCO_BILLING JCO_INVOICES JCO_ORDERS", list(editor.bundleList));
    BundleConfiguration billing = bundles.get("JCO_BILLING");
    assertEquals("gwhost2 20 false null", billing.getGatewayHost() + " " + billing.getProcessesNumber() + " "
        + billing.getUseSnc() + " " + billing.getSncName());

    // Stop, then Remove the selected bundle; the next one down is selected
    editor.bundleList.setSelectedValue("JCO_ORDERS", true);
    editor.stopButton.doClick();
    assertFalse(bundles.get("JCO_ORDERS").isRunning());
    assertEquals("JCO_ORDERS - not started", tip(editor, "JCO_ORDERS"));
    assertTrue(editor.startButton.isEnabled() && !editor.stopButton.isEnabled());
    editor.bundleList.setSelectedValue("JCO_BILLING", true);
    editor.removeButton.doClick();
    assertEquals("JCO_INVOICES JCO_ORDERS", list(editor.bundleList));
    assertEquals("JCO_INVOICES", editor.bundleList.getSelectedValue());
    assertEquals("JCO_INVOICES", editor.programIdField.getText());
  }

  @Test
  public void settingsAreRefusedWithoutTheSncLibraryOrWithTooManyProcesses() throws Exception {
    bundle("JCO_ORDERS", false);
    BundleEditorLogical editor = editor();
    editor.bundleList.setSelectedValue("JCO_ORDERS", true);
    editor.useSNCCheckButton.setSelected(true);
    editor.sncNameField.setText("p:CN=ORDERS");
    editor.authPartnerField.setText("p:CN=ERP");
    assertFalse(editor.parseProperties(new BundleConfiguration()));
    assertEquals("You must provide SNC library !", editor.errorMessage);

    editor.useSNCCheckButton.setSelected(false);
    editor.processNumberField.setText("21");
    assertFalse(editor.parseProperties(new BundleConfiguration()));
    assertEquals("You must provide valid value for the number of processes (between 1 and 20) !", editor.errorMessage);
    editor.processNumberField.setText("20");
    assertTrue(editor.parseProperties(new BundleConfiguration()));
  }

  @Test
  public void theCallbackHandlerGivesOnlyTheTicketHeaderToTheLogin() throws Exception {
    HttpGetterCallback ticket = new HttpGetterCallback();
    ticket.setType(HttpCallback.HEADER);
    ticket.setName("MYSAPSSO2");
    HttpGetterCallback cookie = new HttpGetterCallback();
    cookie.setType(HttpCallback.COOKIE);
    cookie.setName("MYSAPSSO2");
    new RFCCallbackHandlerImpl("AjExMDAgAA1wb3J0YWw6").handle(new Callback[] {ticket, cookie});
    assertEquals("AjExMDAgAA1wb3J0YWw6", ticket.getValue());
    assertNull(cookie.getValue());
    try {
      new RFCCallbackHandlerImpl("AjExMDAgAA1wb3J0YWw6").handle(new Callback[] {new NameCallback("user")});
      throw new AssertionError("a name was asked for");
    } catch (UnsupportedCallbackException e) {
      assertTrue(e.getCallback() instanceof NameCallback);
    }
  }
}
