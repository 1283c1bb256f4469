/*
 * Swing dialog that edits a DeployConfigDocument across three tabs: login and connection data, a
 * table of supports, and a key/value editor for deployment properties. A caller hands over the
 * document with setDocument, then calls fillFields to copy its values into the widgets before
 * showing the dialog. OK, the Enter key or performEnterAction run getFields, which writes the
 * widgets back into that same document, and then hide the dialog. Cancel or Escape hide it and
 * leave the document untouched. The layer combo and the layers array share indices, so the combo's
 * position picks the protocol string.
 */
package com.sap.engine.deploy.tool.deployer;

import com.sap.engine.deploy.manager.DeployConfigDocument;
import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.editorproperties.PropertyEditor;
import com.sap.engine.services.deploy.gui.common.additional.RemoteSupportTableModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ClusterPropDialog extends CEscapeDialog implements ActionListener, KeyListener {
  /**
   * Action commands set on the two buttons and matched in actionPerformed; keyPressed compares
   * against the same literal text, so a change here must be made there too.
   */
  public static final String OK_CMD = "OK_CMD";
  public static final String CANCEL_CMD = "CANCEL_CMD";

  /**
   * Applied in init as the preferred size of the login tab only.
   */
  protected final int INITIAL_PROPDLG_WIDTH = 450;
  protected final int INITIAL_PROPDLG_HEIGHT = 225;

  protected JTabbedPane theTabbedPane = new JTabbedPane();

  protected JPanel loginPanel = new JPanel();
  protected JPanel mainPanel;
  protected JPanel buttonsPanel = new JPanel();
  protected JPanel clusterPanel;

  protected JButton okBtn = new JButton("OK");
  protected JButton cancelBtn = new JButton("Cancel");
  protected JScrollPane jScrollPane1 = new JScrollPane();
  protected JScrollPane jScrollPane2 = new JScrollPane();

  protected JLabel userLabel;
  protected JTextField userField;
  protected JLabel passwordLabel;
  protected JPasswordField passwordField;
  protected JLabel hostLabel;
  protected JTextField hostField;
  protected JLabel portLabel;
  protected JTextField portField;

  /**
   * Model behind the Cluster Info table; fillFields loads the document's supports into it and
   * getFields stores back only the rows it reports as selected.
   */
  protected RemoteSupportTableModel supportModel = new RemoteSupportTableModel();
  protected JTable supportTable = new JTable(supportModel);
  protected Border eatchedBorder1 = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder2 = BorderFactory.createTitledBorder(eatchedBorder1, "Supports");

  protected Frame frame;

  /**
   * Replaced by setDocument; fillFields and getFields both read and write whichever document is
   * held here at the time they run.
   */
  DeployConfigDocument document = new DeployConfigDocument();
  private PropertyEditor propEditor = new PropertyEditor("Key", "Value");
  private JComboBox layerCombo = new JComboBox();
  /**
   * Choices for the transport layer; the combo is built from this array and fillFields matches the
   * stored protocol against it by position, so order and exact spelling matter.
   */
  private String[] layers = {"None", "httptunneling", "ssl", "https"};
  private JLabel layerLabel = null;

  public ClusterPropDialog(Frame frame, String title, boolean isModal) {
    super(frame, title, isModal);
    init();
  }

  public void init() {
    // Runs once from the constructor; calling it again would add a second set of tabs to the same
    // tabbed pane.
    mainPanel = new JPanel(new GridBagLayout());
    // The dialog listens to its own keys, which drives keyPressed for Escape and Enter while the
    // dialog itself has focus.
    addKeyListener(this);
    clusterPanel = new JPanel(new GridBagLayout());
    // The supports scroll pane fills the Cluster Info tab and grows in both directions.
    clusterPanel.add(jScrollPane2, new GridBagConstraints(0, 2, 3, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    this.getContentPane().add(mainPanel);
    loginPanel = new JPanel(new GridBagLayout());
    loginPanel.setPreferredSize(new Dimension(INITIAL_PROPDLG_WIDTH, INITIAL_PROPDLG_HEIGHT));
    userLabel = new JLabel("User Name:");
    loginPanel.add(userLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    userField = new JTextField();
    loginPanel.add(userField, new GridBagConstraints(1, 1, 3, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    passwordLabel = new JLabel("Password:");
    loginPanel.add(passwordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    passwordField = new JPasswordField();
    loginPanel.add(passwordField, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    hostLabel = new JLabel("Host:");
    loginPanel.add(hostLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    hostField = new JTextField();
    loginPanel.add(hostField, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    portLabel = new JLabel("Port:");
    loginPanel.add(portLabel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    portField = new JTextField();
    loginPanel.add(portField, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    layerLabel = new JLabel("Layer:");
    loginPanel.add(layerLabel, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    layerCombo = new JComboBox(layers);
    loginPanel.add(layerCombo, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));


    // The order of these calls fixes the tab indices: 0 login, 1 cluster, 2 deployment properties.
    theTabbedPane.addTab("Login Info", loginPanel);
    theTabbedPane.addTab("Cluster Info", clusterPanel);
    theTabbedPane.addTab("Deployment Properties", propEditor);

    mainPanel.add(theTabbedPane, new GridBagConstraints(0, 0, 2, 2, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(buttonsPanel, new GridBagConstraints(0, 2, 2, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    okBtn.setActionCommand(OK_CMD);
    okBtn.addActionListener(this);
    cancelBtn.setActionCommand(CANCEL_CMD);
    cancelBtn.addActionListener(this);
    buttonsPanel.add(okBtn);
    buttonsPanel.add(cancelBtn);

    jScrollPane2.setBorder(titledBorder2);
    // Placing the table in the viewport lets it scroll inside the titled border.
    jScrollPane2.getViewport().add(supportTable, null);
  }

  public void setDocument(DeployConfigDocument doc) {
    // Only the reference is stored; no widget is refreshed until fillFields is called.
    document = doc;
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.equals(OK_CMD))
      okAction();
    else if (cmd.equals(CANCEL_CMD))
      this.setVisible(false);
  }

  /**
   * Copies the held document into the widgets; call after setDocument and before showing. The port
   * is shown as its decimal string.
   */
  public void fillFields() {
    userField.setText(document.getInfo().getUserName());
    passwordField.setText(document.getInfo().getUserPassword());
    hostField.setText(document.getInfo().getRemoteHost());
    portField.setText(String.valueOf(document.getInfo().getRemotePort()));
    supportModel.initModel(document.getSupports(), null);

    if (document.getDeployProperties() != null) {
      // The editor receives a clone, so it works on a separate Properties object rather than the
      // document's own; getFields later stores the editor's properties back into the document.
      Properties clonedProp = (Properties) document.getDeployProperties().clone();
      setXmlProperties(clonedProp);
    }

    // Only the first protocol in the stored array is shown; a null array or null first entry gives
    // "None". Example: {"ssl"} selects index 2. A value that matches no entry leaves the combo's
    // current selection as it was.
    String layer = "None";
    if (document.getInfo().getTransportProtocol() != null && document.getInfo().getTransportProtocol()[0] != null) {
      layer = document.getInfo().getTransportProtocol()[0];
    }
    for (int i=0; i<layers.length; i++) {
      if (layer.equals(layers[i]))
        layerCombo.setSelectedIndex(i);
    }
  }

  /**
   * Overwrites the document's login data, protocol, supports and deployment properties with what
   * the widgets currently hold.
   */
  public void getFields() {
    document.getInfo().setUserName(userField.getText());
    document.getInfo().setUserPassword(new String(passwordField.getPassword()));
    document.getInfo().setRemoteHost(hostField.getText());
    // Stores a one-element array with the selected layer text, including "None" when no layer is
    // chosen.
    document.getInfo().setTransportProtocol(new String[] {(String)layerCombo.getSelectedItem()});
    // An empty port field keeps the document's previous port. Non-numeric text makes parseInt
    // throw NumberFormatException, so supports and properties are not written and, when called
    // from okAction, the dialog stays visible.
    if (!portField.getText().equals(""))
      document.getInfo().setRemotePort(Integer.parseInt(portField.getText()));
    document.setSupports(supportModel.getSelected());
    document.setDeployProperties(getXmlProperties());
  }

  public Properties getXmlProperties() {
    return propEditor.getProps();
  }

  public void setXmlProperties(Properties xmlProperties) {
    if (xmlProperties != null)
      propEditor.initProperties(xmlProperties);
  }

  /**
   * Escape cancels, and Enter runs the same save-and-hide steps as okAction; any other key leaves
   * cmd empty and does nothing.
   */
  public void keyPressed(KeyEvent e) {
    String cmd = "";
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
      cmd = CANCEL_CMD;
    else if (e.getKeyCode() == KeyEvent.VK_ENTER)
      cmd = OK_CMD;

    if (cmd.equals("OK_CMD")) {
      getFields();
      this.setVisible(false);
    } else if (cmd.equals("CANCEL_CMD")) {
      this.setVisible(false);
    }
  }
  public void keyReleased(KeyEvent e) { }
  public void keyTyped(KeyEvent e) { }

  /**
   * Shared by the OK button and performEnterAction: save the widgets into the document, then hide.
   */
  private void okAction() {
    getFields();
    this.setVisible(false);
  }

  protected void performEnterAction(KeyEvent e) {
    okAction();
  }
}
