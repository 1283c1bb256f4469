/*
 * Shows the connector descriptors deployed on the server as a tree of applications and their
 * components, and fills a tabbed editor on the right with the selected component's descriptor. It
 * saves edits to the pool, configuration-property, alias and loader-reference sections back
 * through `runtime`. Control starts in refresh, which loads every descriptor, reconciles the tree
 * nodes against them and then re-runs valueChanged. valueChanged first offers to save unsaved
 * edits to the previous selection, then rebuilds the right panel from scratch for the new one. The
 * copy, remove, save, start and stop actions each call `runtime` and finish with refresh.
 * `runtime` and `frame` are never assigned in this class, so a subclass must set `runtime` before
 * refresh or any action runs.
 */
package com.sap.engine.services.connector.jca15.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.connector.jca.deploy.descriptor.AuthMechanism;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.DriverInfo;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ManagedFactoryProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.SecurityPermission;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public abstract class GeneralRuntimeControlView extends JPanel implements VisualRuntimeControl, TreeSelectionListener, ActionListener {

  /**
   * Column headers for the tables filled in valueChanged. Each header array must have as many
   * entries as the rows built for its table have cells: three for drivers and authentication
   * mechanisms, two for additional properties, identity subjects and security permissions.
   */
  public static final String[] COLUMN_NAMES = { "Name", "Type", "Value", "Description" };
  public static final String[] COLUMN_NAMES1 = { "Name", "Description" };
  public static final String[] COLUMN_NAMES_ALIASES = { "Name" };
  public static final String[] COLUMN_NAMES_DRIVERS = { "Driver Name", "Driver Class Name", "File Names" };
  public static final String[] COLUMN_NAMES_SECURITY = { "Security Permission Spec", "Description" };
  public static final String[] COLUMN_NAMES_AUTH = { "Authentication Mechanism Type", "Credential Interface", "Description" };
  public static final String[] COLUMN_NAMES_PROPERTIES = { "Key", "Value" };
  public static final String[] COLUMN_NAMES_IDENT_SUB = { "Resource Principal", "Caller Principal" };

  protected JSplitPane splitPanel = null;
  protected JSplitPane outboundSplitPanel = null;
  protected JSplitPane inboundSplitPanel = null;

  protected JPanel rightPanel = null;
  protected JPanel infoPanel = null;
  protected JPanel raPanel = null;
  protected JPanel propertiesPanel = null;
  protected JPanel leftPanel = null;
  protected JPanel outboundLeftPanel = null;
  protected JPanel inboundLeftPanel = null;
  protected JPanel messageListenerPanel = null;
  protected JPanel messageRightPanel = null;
  protected JPanel messPropertiesPanel = null;
  protected JPanel connDefPanel = null;
  /**
   * Pool settings editor. valueChanged fills it from the current descriptor, and
   * fillDescriptorFromGui writes it back into a descriptor.
   */
  protected PoolPropsEditorLogical connDefPoolPropsPanel = null;
  protected JPanel connDefPropsPanel = null;
  protected JPanel connRightPanel = null;
  protected JPanel connPropertiesPanel = null;
  /**
   * Created only by initConnector10, so fillDescriptorFromGui can read it only after a descriptor
   * has been rendered at least once. valueChanged and saveAction keep to this, because
   * currentJCDescriptor is non-null only after such a render.
   */
  protected PropertyEditor connPropertiesEditor = null;
  /**
   * Like classLoaderReferencesPanel, an empty list here is turned into null when it is written
   * back to the descriptor.
   */
  protected SimpleListPanel aliasesPanel = null;
  protected JPanel loadersPanel = null;
  protected JPanel driversPanel = null;
  protected JPanel securityPanel = null;
  protected JPanel authPanel = null;
  protected JPanel outboundGeneralPanel = null;
  protected JPanel connector10MainPanel = null;
  protected JPanel secPanel = null;
  protected JPanel identitySubjectPanel = null;

  /**
   * The main application/component tree. valueChanged always reads its selection from this tree,
   * whichever tree raised the event.
   */
  protected ConnectorTree connectorsTree = null;
  protected ConnectorTree outboundRATree = null;
  protected ConnectorTree inboundRATree = null;

  protected JScrollPane scrollPanel = null;
  protected JScrollPane outboundScrollPanel = null;
  protected JScrollPane inboundScrollPanel = null;

  /**
   * init places this in rightPanel, but the first removeAll in valueChanged drops it and it is not
   * added back.
   */
  protected JTabbedPane tabbedPanel = null;
  protected JTabbedPane generalPanel = null;
  protected JTabbedPane outboundTabbedPanel = null;
  protected JTabbedPane connTabbedPanel = null;
  protected JTabbedPane connector10Panel = null;

  /**
   * Owner of every dialog shown here. It stays null until a subclass sets it.
   */
  protected Frame frame = null;

  protected JLabel displayNameLabel = null;
  protected JLabel descriptionLabel = null;
  protected JLabel vendorNameLabel = null;
  protected JLabel eisTypeLabel = null;
  protected JLabel resourceAdapterVersionLabel = null;
  protected JLabel licenseDescriptionLabel = null;
  protected JLabel isLicenseRequiredLabel = null;
  protected JLabel rarNameLabel = null;
  protected JLabel isRealApplicationLabel = null;
  protected JLabel raClassLabel = null;
  protected JLabel activationSpecLabel = null;
  protected JLabel messageListenerLabel = null;
  protected JLabel connFactInterfaceLabel = null;
  protected JLabel connFactImplLabel = null;
  protected JLabel connInterfaceLabel = null;
  protected JLabel connImplLabel = null;
  protected JLabel jndiLabel = null;
  protected JLabel raJndiLabel = null;
  protected JLabel connectorGroupLabel = null;
  protected JLabel transactionSupportLabel = null;
  protected JLabel reauthenticationSupportLabel = null;
  protected JLabel specVersionLabel = null;
  protected JLabel mcfClassLabel = null;
  protected JLabel authTypeLabel = null;
  protected JLabel userStoreLabel = null;
  protected JLabel internalUserStoreLabel = null;

  protected JTextArea descriptionArea = null;
  protected JTextArea licenseDescriptionArea = null;

  protected JTextField displayNameField = null;
  protected JTextField vendorNameField = null;
  protected JTextField eisTypeField = null;
  protected JTextField resourceAdapterVersionField = null;
  protected JTextField rarNameField = null;
  protected JTextField raClassField = null;
  protected JTextField activationSpecField = null;
  protected JTextField messageListenerField = null;
  protected JTextField connFactInterfaceField = null;
  protected JTextField connFactImplField = null;
  protected JTextField connInterfaceField = null;
  protected JTextField connImplField = null;
  protected JTextField jndiField = null;
  protected JTextField raJndiField = null;
  protected JTextField connectorGroupField = null;
  protected JTextField transactionSupportField = null;
  protected JTextField specVersionField = null;
  protected JTextField mcfClassField = null;
  protected JTextField authTypeField = null;
  protected JTextField userStoreField = null;

  protected JCheckBox reauthenticationSupportBox = null;
  protected JCheckBox isLicenseRequiredBox = null;
  protected JCheckBox isRealApplicationBox = null;
  protected JCheckBox isInternalStoreBox = null;

  protected JTable raPropertiesTable = null;
  protected JTable messPropertiesTable = null;
  protected JTable connPropertiesTable = null;
  protected JTable loadersTable = null;
  protected JTable driversTable = null;
  protected JTable securityTable = null;
  protected JTable authTable = null;
  protected JTable identitySubjectTable = null;

  /**
   * Scratch reference. Each table gets its own model object, and afterwards this field points only
   * at the last one built.
   */
  protected PropertiesTableModel tableModel = null;
  /**
   * Loader references of the selected descriptor. fillDescriptorFromGui reads them back, turning
   * an empty list into null.
   */
  protected SimpleListPanel classLoaderReferencesPanel;

  /**
   * Fixed order: clone, remove, save, refresh, start, stop, matching indices 0 to 5 set in
   * initRuntimeButtons.
   */
  protected JButton [] runtimeButtons;
  protected JButton copyBtn, removeBtn, saveBtn, refreshBtn, startBtn, stopBtn;

  /**
   * Scratch row array reused by each table fill in valueChanged. Every table receives a fresh
   * array, so earlier tables keep their own rows.
   */
  protected Object[][] data = null;

  /**
   * Descriptor currently shown on the right. It is assigned only in valueChanged, and it is
   * non-null only after initConnector10 has built the widgets that fillDescriptorFromGui reads.
   */
  protected JCDescriptor currentJCDescriptor;
  /**
   * Application name of the selected node. copyAction, removeAction and saveAction pass it to
   * `runtime`.
   */
  protected String currentAppName;

  /**
   * Remote operations used by refresh and the actions. Every call can throw, and each caller here
   * reports the failure through ErrorDialog.
   */
  protected RuntimeControls runtime;

  /**
   * Builds the tree pane first and then the six toolbar buttons. The buttons are not added to this
   * panel.
   */
  public GeneralRuntimeControlView() {
    init();
    initRuntimeButtons();
  }

  /**
   * Lays out the connectors tree on the left and an empty right panel in a horizontal split. The
   * right side is later filled by valueChanged.
   */
  private void init() {
    this.setLayout(new BorderLayout());
    connectorsTree = new ConnectorTree("Connectors");
    connectorsTree.addTreeSelectionListener(this);
    scrollPanel = new JScrollPane(connectorsTree);
    // A small preferred size keeps the tree from dictating the split width, so the divider
    // position set below wins.
    scrollPanel.setPreferredSize(new Dimension(20, 40));
    leftPanel = new JPanel(new GridBagLayout());
    leftPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Connector Container"));
    // In the constraints, anchor 10 is GridBagConstraints.CENTER and fill 1 is BOTH, so the scroll
    // pane takes the whole titled panel.
    leftPanel.add(scrollPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(2, 2, 2, 2), 0, 0));
    tabbedPanel = new JTabbedPane();
    rightPanel = new JPanel(new BorderLayout());
    rightPanel.add(tabbedPanel);
    splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, leftPanel, rightPanel);
    // Gives the tree 225 pixels; the rest goes to the descriptor editor.
    splitPanel.setDividerLocation(225);
    this.add(splitPanel, BorderLayout.CENTER);
  }//end init()

  /**
   * Creates the buttons with this panel as their ActionListener. Only refresh starts enabled,
   * because it needs no selection; checkButtons enables the others once something is selected.
   */
  public void initRuntimeButtons() {
    runtimeButtons = new JButton[6];
    // getClass() yields the concrete subclass, so the images are looked up relative to that
    // subclass's package, not necessarily this one's.
    copyBtn = new JButton(new ImageIcon(getClass().getResource("images/copy.gif")));
    copyBtn.setToolTipText("Clone");
    copyBtn.addActionListener(this);
    copyBtn.setEnabled(false);
    runtimeButtons[0] = copyBtn;
    removeBtn = new JButton(new ImageIcon(getClass().getResource("images/remove.gif")));
    removeBtn.setToolTipText("Remove");
    removeBtn.addActionListener(this);
    removeBtn.setEnabled(false);
    runtimeButtons[1] = removeBtn;
    saveBtn = new JButton(new ImageIcon(getClass().getResource("images/save.gif")));
    saveBtn.setToolTipText("Save Changes");
    saveBtn.addActionListener(this);
    saveBtn.setEnabled(false);
    runtimeButtons[2] = saveBtn;
    // Left enabled because refresh acts on the whole tree and needs no selection.
    refreshBtn = new JButton(new ImageIcon(getClass().getResource("images/refresh.gif")));
    refreshBtn.setToolTipText("Refresh");
    refreshBtn.addActionListener(this);
    runtimeButtons[3] = refreshBtn;
    startBtn = new JButton(new ImageIcon(getClass().getResource("images/start.gif")));
    startBtn.setToolTipText("Start");
    startBtn.addActionListener(this);
    startBtn.setEnabled(false);
    runtimeButtons[4] = startBtn;
    stopBtn = new JButton(new ImageIcon(getClass().getResource("images/stop.gif")));
    stopBtn.setToolTipText("Stop");
    stopBtn.addActionListener(this);
    stopBtn.setEnabled(false);
    runtimeButtons[5] = stopBtn;
  }//end initRuntimeButtons

  /**
   * Replaces driversPanel and driversTable with a fresh panel holding an empty table. valueChanged
   * later sets the table's model.
   */
  public void initDriverPanel() {
    driversPanel = new JPanel(new GridBagLayout());
    driversTable = new JTable();
    JScrollPane scrollPane1 = new JScrollPane(driversTable);
    scrollPane1.setBorder(BorderFactory.createEtchedBorder());
    driversPanel.add(scrollPane1, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Builds a standalone security table panel, replacing securityPanel and securityTable with new
   * instances.
   */
  public void initSecurityPanel() {
    securityPanel = new JPanel(new GridBagLayout());
    securityTable = new JTable();
    JScrollPane scrollPane1 = new JScrollPane(securityTable);
    scrollPane1.setBorder(BorderFactory.createEtchedBorder());
    securityPanel.add(scrollPane1, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Builds a "Main" tab and an MCF tree beside an empty tabbed pane. This must run before
   * initConnectionDefinitionPanel, which adds its tabs into connRightPanel created here.
   */
  public void initOutboundRAPanel() {
    outboundTabbedPanel = new JTabbedPane();

    // Must come first: outboundGeneralPanel is null until this call creates it, and it is added as
    // the "Main" tab just below.
    initOutboundGeneralPanel();

    outboundTabbedPanel.add("Main", outboundGeneralPanel);

    outboundRATree = new ConnectorTree("MCF");
    outboundRATree.addTreeSelectionListener(this);
    outboundScrollPanel = new JScrollPane(outboundRATree);
    outboundScrollPanel.setPreferredSize(new Dimension(20, 40));
    outboundLeftPanel = new JPanel(new GridBagLayout());
    outboundLeftPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "MCF"));
    outboundLeftPanel.add(outboundScrollPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(2, 2, 2, 2), 0, 0));
    // Placeholder. initConnectionDefinitionPanel replaces this field with its own tabbed pane.
    connTabbedPanel = new JTabbedPane();
    connRightPanel = new JPanel(new BorderLayout());
    connRightPanel.add(connTabbedPanel);
    // The MCF tree registers this view as listener, but valueChanged still reads only
    // connectorsTree's selection.
    outboundSplitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, outboundLeftPanel, connRightPanel);
    outboundSplitPanel.setDividerLocation(300);

    outboundTabbedPanel.add("Connection Definitions", outboundSplitPanel);
  }//end initOutboundRAPanel()

  /**
   * Builds the transaction, reauthentication and authentication-mechanism widgets. initConnector10
   * builds the same fields again, and whichever runs last owns them.
   */
  public void initOutboundGeneralPanel() {
    outboundGeneralPanel = new JPanel(new GridBagLayout());

    transactionSupportLabel = new JLabel("Transaction Support :");
    // Labels use anchor 13 (EAST) and fill 0 (NONE), so they sit right-aligned against their
    // field. The fields use 17 (WEST) with fill 2 (HORIZONTAL).
    outboundGeneralPanel.add(transactionSupportLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    transactionSupportField = new JTextField();
    transactionSupportField.setEnabled(false);
    // Disabled, because this value is shown read-only and fillDescriptorFromGui never reads it
    // back.
    outboundGeneralPanel.add(transactionSupportField, new GridBagConstraints(1, 0, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));

    reauthenticationSupportLabel = new JLabel("Reauthentication Support :");
    outboundGeneralPanel.add(reauthenticationSupportLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    reauthenticationSupportBox = new JCheckBox();
    reauthenticationSupportBox.setEnabled(false);
    outboundGeneralPanel.add(reauthenticationSupportBox, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));

    authPanel = new JPanel(new GridBagLayout());
    authPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Authentication Mechanisms"));
    authTable = new JTable();
    JScrollPane scrollPane1 = new JScrollPane(authTable);
    scrollPane1.setBorder(BorderFactory.createEtchedBorder());
    authPanel.add(scrollPane1, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
    outboundGeneralPanel.add(authPanel, new GridBagConstraints(0, 2, 2, 1, 0.1D, 0.1, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Builds the inbound tree and a split pane whose right side is an empty panel.
   * initMessageListenerPanel depends on messageRightPanel created here.
   */
  public void initInboundRAPanel() {
    inboundRATree = new ConnectorTree("Inbound Resource Adapter");
    inboundRATree.addTreeSelectionListener(this);
    inboundScrollPanel = new JScrollPane(inboundRATree);
    inboundScrollPanel.setPreferredSize(new Dimension(20, 40));
    inboundLeftPanel = new JPanel(new GridBagLayout());
    inboundLeftPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Inbound Resource Adapter"));
    inboundLeftPanel.add(inboundScrollPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(2, 2, 2, 2), 0, 0));
    // Placeholder. initMessageListenerPanel replaces it with the populated panel.
    messageListenerPanel = new JPanel();
    messageRightPanel = new JPanel(new BorderLayout());
    messageRightPanel.add(messageListenerPanel);
    inboundSplitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, inboundLeftPanel, messageRightPanel);
    inboundSplitPanel.setDividerLocation(300);
  }//end initInboundRAPanel()

  /**
   * Rebuilds the connection-definition tabs and adds them into connRightPanel. That panel comes
   * from initOutboundRAPanel, so this must run after it.
   */
  public void initConnectionDefinitionPanel() {
    // Replaces the pane created by initOutboundRAPanel. The earlier one remains a child of
    // connRightPanel, while this new one is added again below.
    connTabbedPanel = new JTabbedPane(JTabbedPane.BOTTOM);
    connDefPanel = new JPanel(new GridBagLayout());
    connDefPropsPanel = new JPanel(new GridBagLayout());
    connFactInterfaceLabel = new JLabel("Connection Factory Interface :");
    connDefPanel.add(connFactInterfaceLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
    connFactInterfaceField = new JTextField();
    connFactInterfaceField.setEnabled(false);
    connDefPanel.add(connFactInterfaceField, new GridBagConstraints(0, 1, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    connFactImplLabel = new JLabel("Connection Factory Impl Class :");
    connDefPanel.add(connFactImplLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
    connFactImplField = new JTextField();
    connFactImplField.setEnabled(false);
    connDefPanel.add(connFactImplField, new GridBagConstraints(0, 3, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    connInterfaceLabel = new JLabel("Connection Interface :");
    connDefPanel.add(connInterfaceLabel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
    connInterfaceField = new JTextField();
    connInterfaceField.setEnabled(false);
    connDefPanel.add(connInterfaceField, new GridBagConstraints(0, 5, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    connImplLabel = new JLabel("Connection Impl Class :");
    connDefPanel.add(connImplLabel, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
    connImplField = new JTextField();
    connImplField.setEnabled(false);
    connDefPanel.add(connImplField, new GridBagConstraints(0, 7, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    jndiLabel = new JLabel("JNDI Name :");
    connDefPanel.add(jndiLabel, new GridBagConstraints(0, 8, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
    jndiField = new JTextField();
    jndiField.setEnabled(false);
    connDefPanel.add(jndiField, new GridBagConstraints(0, 9, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));

    // Spans two grid columns with a vertical weight of 0.3, so it takes most of the spare height
    // below the single-column fields.
    connDefPoolPropsPanel = new PoolPropsEditorLogical();
    connDefPanel.add(connDefPoolPropsPanel, new GridBagConstraints(0, 10, 2, 1, 1.0D, 0.3D, 10, 1, new Insets(5, 5, 5, 5), 0, 0));

    connPropertiesPanel = new JPanel(new GridBagLayout());
    connPropertiesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Configuration Properties"));
    connPropertiesTable = new JTable();
    JScrollPane scrollPane = new JScrollPane(connPropertiesTable);
    scrollPane.setBorder(BorderFactory.createEtchedBorder());
    connPropertiesPanel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
    connDefPropsPanel.add(connPropertiesPanel, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));

    aliasesPanel = new SimpleListPanel();
    aliasesPanel.setQuestionParameters("Aliases", "Add new alias:", "Edit alias:", "Alias", "Alias");
    connDefPropsPanel.add(aliasesPanel, new GridBagConstraints(0, 2, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));

    connTabbedPanel.add("Connections", connDefPanel);
    connTabbedPanel.add("Properties", connDefPropsPanel);
    // connRightPanel uses BorderLayout, so this add without constraints places the tabs in its
    // center.
    connRightPanel.add(connTabbedPanel);
  }//end initConnectionDefinitionPanel

  /**
   * Builds read-only activation-spec and listener fields and a properties table inside a titled
   * panel. It needs messageRightPanel from initInboundRAPanel.
   */
  public void initMessageListenerPanel() {
    messageListenerPanel = new JPanel(new GridBagLayout());
    messageListenerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Message Listener Information"));
    activationSpecLabel = new JLabel("Activation Specification Class Name :");
    messageListenerPanel.add(activationSpecLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
    activationSpecField = new JTextField();
    activationSpecField.setEnabled(false);
    messageListenerPanel.add(activationSpecField, new GridBagConstraints(0, 1, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    messageListenerLabel = new JLabel("Message Listener Name :");
    messageListenerPanel.add(messageListenerLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
    messageListenerField = new JTextField();
    messageListenerField.setEnabled(false);
    messageListenerPanel.add(messageListenerField, new GridBagConstraints(0, 3, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    messPropertiesPanel = new JPanel(new GridBagLayout());
    messPropertiesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Required Properties"));
    messPropertiesTable = new JTable();
    JScrollPane scrollPane = new JScrollPane(messPropertiesTable);
    scrollPane.setBorder(BorderFactory.createEtchedBorder());
    messPropertiesPanel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
    messageListenerPanel.add(messPropertiesPanel, new GridBagConstraints(0, 4, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
    // Added to the container from initInboundRAPanel, after the placeholder panel it was given
    // there.
    messageRightPanel.add(messageListenerPanel);
  }//end initMessageListenerPanel()

  /**
   * Builds the whole right-hand editor shown for a selected component: General, Resource Adapter,
   * Managed Connection Factory (Main, Connection Definition, Properties), Security and Drivers
   * tabs. valueChanged calls it on every render after clearing rightPanel. Every field and table
   * is new, so the previous selection's values and models are gone. Most widgets are disabled, for
   * display only. The pool panel, property editor, alias list and loader-reference list are the
   * parts that fillDescriptorFromGui reads back.
   */
  public void initConnector10() {
    connector10Panel = new JTabbedPane();
    connector10MainPanel = new JPanel(new GridBagLayout());
    connector10Panel.add("General", connector10MainPanel);

    // Same pattern throughout: a right-aligned label in column 0 and a left-aligned, horizontally
    // stretched field in column 1 of the same row.
    displayNameLabel = new JLabel("Display Name :");
    connector10MainPanel.add(displayNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));

    displayNameField = new JTextField();
    displayNameField.setEnabled(false);
    connector10MainPanel.add(displayNameField, new GridBagConstraints(1, 0, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    descriptionLabel = new JLabel("Description :");
    connector10MainPanel.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    descriptionArea = new JTextArea();
    descriptionArea.setEditable(false);
    descriptionArea.setLineWrap(true);
    JScrollPane scrPane1 = new JScrollPane(descriptionArea);
    connector10MainPanel.add(scrPane1, new GridBagConstraints(1, 1, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
    vendorNameLabel = new JLabel("Vendor Name :");
    connector10MainPanel.add(vendorNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    vendorNameField = new JTextField();
    vendorNameField.setEnabled(false);
    connector10MainPanel.add(vendorNameField, new GridBagConstraints(1, 2, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    specVersionLabel = new JLabel("Spec Version :");
    connector10MainPanel.add(specVersionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    specVersionField = new JTextField();
    specVersionField.setEnabled(false);
    connector10MainPanel.add(specVersionField, new GridBagConstraints(1, 3, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    eisTypeLabel = new JLabel("EIS Type :");
    connector10MainPanel.add(eisTypeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    eisTypeField = new JTextField();
    eisTypeField.setEnabled(false);
    connector10MainPanel.add(eisTypeField, new GridBagConstraints(1, 4, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    resourceAdapterVersionLabel = new JLabel("Version :");
    connector10MainPanel.add(resourceAdapterVersionLabel, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    resourceAdapterVersionField = new JTextField();
    resourceAdapterVersionField.setEnabled(false);
    connector10MainPanel.add(resourceAdapterVersionField, new GridBagConstraints(1, 5, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    licenseDescriptionLabel = new JLabel("License Description :");
    connector10MainPanel.add(licenseDescriptionLabel, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    licenseDescriptionArea = new JTextArea();
    licenseDescriptionArea.setEditable(false);
    licenseDescriptionArea.setLineWrap(true);
    JScrollPane scrPane2 = new JScrollPane(licenseDescriptionArea);
    connector10MainPanel.add(scrPane2, new GridBagConstraints(1, 6, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
    isLicenseRequiredLabel = new JLabel("Is License Required :");
    connector10MainPanel.add(isLicenseRequiredLabel, new GridBagConstraints(0, 7, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    isLicenseRequiredBox = new JCheckBox();
    isLicenseRequiredBox.setEnabled(false);
    connector10MainPanel.add(isLicenseRequiredBox, new GridBagConstraints(1, 7, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));
    rarNameLabel = new JLabel("Rar File Name :");
    connector10MainPanel.add(rarNameLabel, new GridBagConstraints(0, 8, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    rarNameField = new JTextField();
    rarNameField.setEnabled(false);
    connector10MainPanel.add(rarNameField, new GridBagConstraints(1, 8, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    isRealApplicationLabel = new JLabel("Is Real Application :");
    connector10MainPanel.add(isRealApplicationLabel, new GridBagConstraints(0, 9, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    isRealApplicationBox = new JCheckBox();
    isRealApplicationBox.setEnabled(false);
    connector10MainPanel.add(isRealApplicationBox, new GridBagConstraints(1, 9, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));

    // Resource Adapter tab: connector group, additional-properties table and loader references,
    // stacked in rows 0 to 2.
    raPanel = new JPanel(new GridBagLayout());
    connector10Panel.add("Resource Adapter", raPanel);
    connectorGroupLabel = new JLabel("Connector Group :");
    raPanel.add(connectorGroupLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    connectorGroupField = new JTextField();
    connectorGroupField.setEnabled(false);
    raPanel.add(connectorGroupField, new GridBagConstraints(1, 0, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));

    propertiesPanel = new JPanel(new GridBagLayout());
    propertiesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Additional Properties"));
    raPropertiesTable = new JTable();
    JScrollPane scrollPane4 = new JScrollPane(raPropertiesTable);
    scrollPane4.setBorder(BorderFactory.createEtchedBorder());
    propertiesPanel.add(scrollPane4, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
    raPanel.add(propertiesPanel, new GridBagConstraints(0, 1, 2, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));

    // A fresh list each render. It stays empty when the descriptor has no loader references,
    // because valueChanged skips initList for null.
    classLoaderReferencesPanel = new SimpleListPanel();
    classLoaderReferencesPanel.setQuestionParameters("Loader References", "Add new loader reference:", "Edit loader reference:", "Loader Reference", "Loader Reference");

    raPanel.add(classLoaderReferencesPanel, new GridBagConstraints(0, 2, 2, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));

    // Replaces any outbound panels from initOutboundRAPanel, so the outbound fields now point at
    // the widgets built here.
    outboundTabbedPanel = new JTabbedPane();
    connector10Panel.add("Managed Connection Factory", outboundTabbedPanel);

    outboundGeneralPanel = new JPanel(new GridBagLayout());
    outboundTabbedPanel.add("Main", outboundGeneralPanel);

    mcfClassLabel = new JLabel("Managed Connection Factory Class :");
    outboundGeneralPanel.add(mcfClassLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    mcfClassField = new JTextField();
    mcfClassField.setEnabled(false);
    outboundGeneralPanel.add(mcfClassField, new GridBagConstraints(1, 0, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));

    transactionSupportLabel = new JLabel("Transaction Support :");
    outboundGeneralPanel.add(transactionSupportLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    transactionSupportField = new JTextField();
    transactionSupportField.setEnabled(false);
    outboundGeneralPanel.add(transactionSupportField, new GridBagConstraints(1, 1, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));

    reauthenticationSupportLabel = new JLabel("Reauthentication Support :");
    outboundGeneralPanel.add(reauthenticationSupportLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    reauthenticationSupportBox = new JCheckBox();
    reauthenticationSupportBox.setEnabled(false);
    outboundGeneralPanel.add(reauthenticationSupportBox, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));

    authPanel = new JPanel(new GridBagLayout());
    authPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Authentication Mechanisms"));
    authTable = new JTable();
    JScrollPane scrollPane1 = new JScrollPane(authTable);
    scrollPane1.setBorder(BorderFactory.createEtchedBorder());
    authPanel.add(scrollPane1, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
    outboundGeneralPanel.add(authPanel, new GridBagConstraints(0, 3, 2, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));

    // Connection Definition and Properties become tabs beside "Main" here, rather than tabs inside
    // a separate connection pane.
    connDefPanel = new JPanel(new GridBagLayout());
    connDefPropsPanel = new JPanel(new GridBagLayout());
    outboundTabbedPanel.add("Connection Definition", connDefPanel);
    outboundTabbedPanel.add("Properties", connDefPropsPanel);
    connFactInterfaceLabel = new JLabel("Connection Factory Interface :");
    connDefPanel.add(connFactInterfaceLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    connFactInterfaceField = new JTextField();
    connFactInterfaceField.setEnabled(false);
    connDefPanel.add(connFactInterfaceField, new GridBagConstraints(1, 0, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    connFactImplLabel = new JLabel("Connection Factory Impl Class :");
    connDefPanel.add(connFactImplLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    connFactImplField = new JTextField();
    connFactImplField.setEnabled(false);
    connDefPanel.add(connFactImplField, new GridBagConstraints(1, 1, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    connInterfaceLabel = new JLabel("Connection Interface :");
    connDefPanel.add(connInterfaceLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    connInterfaceField = new JTextField();
    connInterfaceField.setEnabled(false);
    connDefPanel.add(connInterfaceField, new GridBagConstraints(1, 2, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    connImplLabel = new JLabel("Connection Impl Class :");
    connDefPanel.add(connImplLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    connImplField = new JTextField();
    connImplField.setEnabled(false);
    connDefPanel.add(connImplField, new GridBagConstraints(1, 3, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    jndiLabel = new JLabel("Connector JNDI Name :");
    connDefPanel.add(jndiLabel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    jndiField = new JTextField();
    jndiField.setEnabled(false);
    connDefPanel.add(jndiField, new GridBagConstraints(1, 4, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));
    connDefPoolPropsPanel = new PoolPropsEditorLogical();
    connDefPanel.add(connDefPoolPropsPanel, new GridBagConstraints(0, 5, 2, 1, 1.0D, 0.3D, 10, 1, new Insets(5, 5, 5, 5), 0, 0));

    connPropertiesPanel = new JPanel(new GridBagLayout());
    connPropertiesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Configuration Properties"));
    // The editable configuration-property editor. fillDescriptorFromGui reads it back through
    // getProperties, replacing the plain table used by initConnectionDefinitionPanel.
    connPropertiesEditor = new PropertyEditor(this);
    connPropertiesPanel.add(connPropertiesEditor, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
    connDefPropsPanel.add(connPropertiesPanel, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));

    aliasesPanel = new SimpleListPanel();
    aliasesPanel.setQuestionParameters("Aliases", "Add new alias:", "Edit alias:", "Alias", "Alias");
    connDefPropsPanel.add(aliasesPanel, new GridBagConstraints(0, 2, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));

    // A new securityPanel with auth type, user store, identity subjects and permissions; it
    // replaces any panel from initSecurityPanel.
    securityPanel = new JPanel(new GridBagLayout());
    connector10Panel.add("Security", securityPanel);

    authTypeLabel = new JLabel("Auth Type :");
    securityPanel.add(authTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    authTypeField = new JTextField();
    authTypeField.setEnabled(false);
    securityPanel.add(authTypeField, new GridBagConstraints(1, 0, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));

    userStoreLabel = new JLabel("User Store :");
    securityPanel.add(userStoreLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    userStoreField = new JTextField();
    userStoreField.setEnabled(false);
    securityPanel.add(userStoreField, new GridBagConstraints(1, 1, 1, 1, 0.1D, 0.0D, 17, 2, new Insets(5, 5, 5, 5), 0, 0));

    internalUserStoreLabel = new JLabel("Is Internal Store :");
    securityPanel.add(internalUserStoreLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    isInternalStoreBox = new JCheckBox();
    isInternalStoreBox.setEnabled(false);
    securityPanel.add(isInternalStoreBox, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 5, 5, 5), 0, 0));

    identitySubjectPanel = new JPanel(new GridBagLayout());
    identitySubjectPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Identity Subjects"));
    identitySubjectTable = new JTable();
    JScrollPane scrollPane7 = new JScrollPane(identitySubjectTable);
    scrollPane7.setBorder(BorderFactory.createEtchedBorder());
    identitySubjectPanel.add(scrollPane7, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(identitySubjectPanel, new GridBagConstraints(0, 3, 2, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));

    secPanel = new JPanel(new GridBagLayout());
    secPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Security Permissions"));
    securityTable = new JTable();
    JScrollPane scrollPane6 = new JScrollPane(securityTable);
    scrollPane6.setBorder(BorderFactory.createEtchedBorder());
    secPanel.add(scrollPane6, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(secPanel, new GridBagConstraints(0, 4, 2, 1, 0.1D, 0.1D, 17, 1, new Insets(5, 5, 5, 5), 0, 0));

    // Recreates driversPanel and driversTable so the Drivers tab also starts empty on each render.
    initDriverPanel();
    connector10Panel.add("Drivers", driversPanel);

    // valueChanged empties rightPanel before calling this, so the BorderLayout center holds only
    // this tabbed pane.
    rightPanel.add(connector10Panel);
  }//end initConnector10

  /**
   * Handles a selection change in two phases. First, if a real new path was selected and a
   * descriptor is shown, it overlays the GUI onto a clone of that descriptor. If the clone
   * differs, it asks Yes (save, then refresh), No (discard), or Cancel (restore the old selection
   * and stop). Second, it makes the selected node current and rebuilds the right panel from its
   * descriptor. refresh and copyAction call this with a synthetic event whose new lead path is
   * null, which skips the first phase and only re-renders.
   */
  public void valueChanged(TreeSelectionEvent tse) {
    JCDescriptor oldDescr = null;
    // A null new lead path means a deselection or a synthetic event; in either case no save prompt
    // is shown.
    if (tse.getNewLeadSelectionPath() != null) {
      oldDescr = currentJCDescriptor;
    }
    JCDescriptor guiJCDescriptor = null;
    if (oldDescr != null) {
      // Working on a clone keeps the shown descriptor untouched, so choosing No leaves it without
      // the edits.
      guiJCDescriptor = (JCDescriptor)oldDescr.clone();
      fillDescriptorFromGui(guiJCDescriptor);
      // Only the sections fillDescriptorFromGui writes can make the clone differ, because every
      // other widget is read-only.
      if (!guiJCDescriptor.equals(oldDescr)) {
        final TreePath oldPath = tse.getOldLeadSelectionPath();
        int result = JOptionPane.showConfirmDialog(frame, "Do you want to save changes?", "Question", JOptionPane.YES_NO_CANCEL_OPTION);
        // Closing the dialog returns neither YES nor CANCEL, so it falls through like No and
        // discards the edits.
        if (result == JOptionPane.YES_OPTION) {
          try {
            // Uses the application name stored in the edited descriptor, not currentAppName.
            runtime.updateConnectorSP10(guiJCDescriptor.getApplicationName(), guiJCDescriptor);
            JOptionPane.showMessageDialog(frame, "Save successful.");
          } catch (Exception exc) {
            ErrorDialog.showErrorDialog(frame, exc.getMessage(), exc);
          }
          // refresh re-enters this method with a synthetic event. After it returns, execution
          // continues below and renders the selected node once more.
          refresh();
        } else if (result == JOptionPane.CANCEL_OPTION) {
          // The selection is restored later, through invokeLater, because changing it inside this
          // listener would re-enter valueChanged during the current event. The method returns
          // without rendering the newly selected node, and the deferred reselection runs with this
          // listener detached, so the edited panel stays as it is.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              // currentJCDescriptor was not cleared on this path, so a later selection change
              // compares the same unsaved edits again.
              connectorsTree.removeTreeSelectionListener(GeneralRuntimeControlView.this);
              connectorsTree.setSelectionPath(oldPath);
              connectorsTree.addTreeSelectionListener(GeneralRuntimeControlView.this);
            }
          });
          return;
        }
      }
    }
    // Read from connectorsTree rather than the event, so synthetic events and events from other
    // trees both render the main tree's current selection.
    DefaultMutableTreeNode node = ((DefaultMutableTreeNode)connectorsTree.getLastSelectedPathComponent());
    ApplicationNode appNode = null;
    // Cleared first, so a null selection or a node that is not an ApplicationNode, such as the
    // root, leaves nothing current and disables the buttons.
    currentAppName = null;
    currentJCDescriptor = null;
    if (node instanceof ApplicationNode) {
      appNode = (ApplicationNode)node;
      currentAppName = appNode.getAppName();
      currentJCDescriptor = appNode.getJCDescriptor();
    }
    // Called before rendering, so the buttons reflect the new selection even when the right panel
    // is then cleared.
    checkButtons(appNode);
    if ((appNode != null) && (currentJCDescriptor != null)) {
      //1.0 - initialisation of resource adapter Data
      AuthMechanism[] authMechanisms = currentJCDescriptor.getAuthMechanisms();
      ManagedFactoryProperty property = currentJCDescriptor.getManagedFactoryProperty();
      String[] aliases = currentJCDescriptor.getAliases();

      // A descriptor without a managed factory property, or with one holding no config properties,
      // gives the editor an empty array rather than null.
      ConfigProperty props[] = null;
      if ((property != null) && (property.getConfigProperties() != null)) {
        props = property.getConfigProperties();
      } else {
        props = new ConfigProperty[0];
      }

      DriverInfo[] drivers = currentJCDescriptor.getDrivers();

      Properties addProps = currentJCDescriptor.getProperties();

      String[] loaders = currentJCDescriptor.getLoaderReferences ();
      SecurityPermission securityPermissions[] = currentJCDescriptor.getSecurityPermissions();
      IdentitySubject identitySubjects[] = currentJCDescriptor.getIdentitySubjects();

      // Clearing and rebuilding replaces every field and table with a new one, so stale models
      // from the last selection cannot remain.
      rightPanel.removeAll();
      initConnector10();
      displayNameField.setText(currentJCDescriptor.getDisplayName());
      descriptionArea.setText(currentJCDescriptor.getDescription());
      vendorNameField.setText(currentJCDescriptor.getVendorName());
      specVersionField.setText(currentJCDescriptor.getSpecVersion());
      eisTypeField.setText(currentJCDescriptor.getEisType());
      resourceAdapterVersionField.setText(currentJCDescriptor.getVersion());
      licenseDescriptionArea.setText(currentJCDescriptor.getLicenseDescription());
      isLicenseRequiredBox.setSelected(currentJCDescriptor.getLicenseRequired());
      rarNameField.setText(currentJCDescriptor.getRarName());
      isRealApplicationBox.setSelected(currentJCDescriptor.isRealApplication());
      connectorGroupField.setText(currentJCDescriptor.getConnectorGroup());

      // Builds one row per property. For example, three properties give a 3-by-2 array of key and
      // value. The row order follows the enumeration order of Properties, which is unspecified.
      if (addProps != null) {
        data = new Object[addProps.size()][2];
        Enumeration keys = addProps.keys();
        // Stops at whichever runs out first, the size or the keys, so the index cannot run past
        // the array.
        for (int i = 0; (i < addProps.size()) && keys.hasMoreElements(); i++) {
          String key = (String)keys.nextElement();
          data[i][0] = key;
          data[i][1] = addProps.getProperty(key);
        }
        tableModel = new PropertiesTableModel(COLUMN_NAMES_PROPERTIES, data);
        raPropertiesTable.setModel(tableModel);
      }

      // With null, initList is not called and the list stays empty. fillDescriptorFromGui then
      // writes null back, so the round trip keeps null unchanged.
      if (loaders != null) {
        classLoaderReferencesPanel.initList(loaders);
      }

      mcfClassField.setText(currentJCDescriptor.getManagedConnectionFactoryClass());
      transactionSupportField.setText(currentJCDescriptor.getTransactionSupport());
      reauthenticationSupportBox.setSelected(currentJCDescriptor.getReauthenticationSupport());
      // When an array is null, the table keeps the empty default model of the JTable that
      // initConnector10 just created.
      if (authMechanisms != null) {
        data = new Object[authMechanisms.length][3];
        for (int i = 0; i < authMechanisms.length; i++) {
          data[i][0] = authMechanisms[i].getAuthMechType();
          data[i][1] = authMechanisms[i].getCredentialInterface();
          data[i][2] = authMechanisms[i].getDescription();
        }
        tableModel = new PropertiesTableModel(COLUMN_NAMES_AUTH, data);
        authTable.setModel(tableModel);
      }

      connFactInterfaceField.setText(currentJCDescriptor.getConnectionFactoryInterface());
      connFactImplField.setText(currentJCDescriptor.getConnectionFactoryImplClass());
      connInterfaceField.setText(currentJCDescriptor.getConnectionInterface());
      connImplField.setText(currentJCDescriptor.getConnectionImplClass());
      jndiField.setText(currentJCDescriptor.getConnectorJNDIName());

      // Loads the pool editor from the descriptor. The same panel later writes its values back
      // through setToDescriptor in fillDescriptorFromGui.
      connDefPoolPropsPanel.updateConnectionPoolPanel(currentJCDescriptor);
      // props is never null here, thanks to the empty-array fallback above.
      connPropertiesEditor.initProperties(props);
      if (aliases != null) {
        aliasesPanel.initList(aliases);
      }

      authTypeField.setText(currentJCDescriptor.getAuthenticationType());
      userStoreField.setText(currentJCDescriptor.getUserStore());
      isInternalStoreBox.setSelected(currentJCDescriptor.isInternalUserStore());

      if (identitySubjects != null) {
        data = new Object[identitySubjects.length][2];
        for (int i = 0; i < identitySubjects.length; i++) {
          data[i][0] = identitySubjects[i].getResourcePrincipal();
          data[i][1] = identitySubjects[i].getCallerPrincipal();
        }
        tableModel = new PropertiesTableModel(COLUMN_NAMES_IDENT_SUB, data);
        identitySubjectTable.setModel(tableModel);
      }

      if (securityPermissions != null) {
        data = new Object[securityPermissions.length][2];
        for (int i = 0; i < securityPermissions.length; i++) {
          data[i][0] = securityPermissions[i].getSecurityPermissionSpec();
          data[i][1] = securityPermissions[i].getDescription();
        }
        tableModel = new PropertiesTableModel(COLUMN_NAMES_SECURITY, data);
        securityTable.setModel(tableModel);
      }

      // One row per driver: name, class name and a joined list of its jar files.
      if (drivers != null) {
        data = new Object[drivers.length][3];
        for (int i = 0; i < drivers.length; i++) {
          data[i][0] = drivers[i].getDriverName();
          data[i][1] = drivers[i].getDriverClassName();
          HashSet jars = drivers[i].getJars();
          if (jars != null) {
            Iterator files = jars.iterator();
            // Each file is followed by a semicolon, including the last. For example, files a.jar
            // and b.jar give "a.jar;b.jar;", in HashSet iteration order.
            StringBuffer buffer = new StringBuffer();
            while (files.hasNext()) {
              buffer.append(files.next()).append(";");
            }
            // The cell holds the StringBuffer itself, not a String copy of it.
            data[i][2] = buffer;
          } else {
            data[i][2] = "";
          }
        }
        tableModel = new PropertiesTableModel(COLUMN_NAMES_DRIVERS, data);
        driversTable.setModel(tableModel);
      }
      // Components were replaced after the panel was shown, so it must be laid out again and
      // repainted for them to appear.
      rightPanel.validate();
      rightPanel.repaint();
    } else {
      // No descriptor to show: the right panel is emptied, including the initial tabbed pane.
      rightPanel.removeAll();
      rightPanel.validate();
      rightPanel.repaint();
    }
  }//end valueChanged(TreeSelectionEvent)

  /**
   * Copy, remove and save need a current descriptor. Start and stop are decided only by whether
   * the node reports itself as an application node, and by that node's started flag.
   */
  private void checkButtons(ApplicationNode appNode) {
    // currentJCDescriptor is already set for the new selection, since valueChanged assigns it
    // before this call.
    copyBtn.setEnabled(currentJCDescriptor != null);
    removeBtn.setEnabled(currentJCDescriptor != null);
    saveBtn.setEnabled(currentJCDescriptor != null);
    if (currentJCDescriptor != null) {
      stopBtn.setEnabled(false);
      startBtn.setEnabled(false);
    }
    boolean isAppNode = false;
    boolean isAppStarted = false;
    // A null node, or one that is not an application node, leaves both flags false.
    if ((appNode != null) && appNode.isApplicationNode()) {
      isAppNode = true;
      isAppStarted = appNode.isAppStarted();
    }
    // Both branches set start and stop, so these final values are the ones that count. For
    // example, a started application gets start disabled and stop enabled.
    if (!isAppNode) {
      startBtn.setEnabled(false);
      stopBtn.setEnabled(false);
    } else {
      startBtn.setEnabled(!isAppStarted);
      stopBtn.setEnabled(isAppStarted);
    }
  }//end checkButtons(ApplicationNode)

  /**
   * Writes the editable sections back into the given descriptor in place: configuration
   * properties, loader references, aliases and pool settings. valueChanged passes a clone for
   * comparison, while saveAction passes the live descriptor. The read-only fields are never copied
   * back.
   */
  private void fillDescriptorFromGui(JCDescriptor descrToFill) {
    ManagedFactoryProperty property = descrToFill.getManagedFactoryProperty();
    ConfigProperty[] confProps = connPropertiesEditor.getProperties();
    // confProps.length is read without a null check, so the editor must return an array.
    if (confProps.length > 0) {
      if (property == null) {
        property = new ManagedFactoryProperty();
        // A managed factory property created here is named after the connector JNDI name.
        property.setManagedFactoryPropertyName(descrToFill.getConnectorJNDIName());
        property.setConfigProperties(confProps);
        descrToFill.setManagedFactoryProperty(property);
      } else {
        property.setConfigProperties(confProps);
      }
    } else {
      // An empty editor removes the property entirely rather than keeping an empty one.
      descrToFill.clearManagedFactoryProperty();
    }

    // An empty list is stored as null, matching what valueChanged leaves unfilled when the
    // descriptor had null.
    String[] loaderRefs = classLoaderReferencesPanel.getListDataArray();
    if (loaderRefs.length == 0) {
      loaderRefs = null;
    }
    descrToFill.setLoaderReferences(loaderRefs);

    // Same empty-to-null rule as for loader references.
    String[] aliases = aliasesPanel.getListDataArray();
    if (aliases.length == 0) {
      aliases = null;
    }
    descrToFill.setAliases(aliases);

    // Pool settings are written last, after the lists.
    connDefPoolPropsPanel.setToDescriptor(descrToFill);
  }//end fillDescriptorFromGui(JCDescriptor)

  /**
   * Clones the selected component under a name the user enters, then reloads the tree.
   */
  protected void copyAction() {
    // The synthetic event has a null new lead path, so no save prompt appears. The panel is
    // rebuilt from the selected node's descriptor, and currentAppName and currentJCDescriptor are
    // reset from that node.
    valueChanged(new TreeSelectionEvent(connectorsTree, null, false, null, null));

    // Returns null when the user cancels the dialog.
    String raName = JOptionPane.showInputDialog(frame, "Enter resource adapter jndi name.");
    if(raName == null) {
      return;
    }
    // Surrounding spaces are dropped. For example, "  myRA " becomes "myRA", and an input of only
    // spaces ends the action without any call.
    raName = raName.trim();
    if(raName.length() == 0) {
      return;
    }
    try {
      // The clone is based on currentJCDescriptor as it was re-read from the node above.
      runtime.cloneConnectorSP10(currentAppName, raName, currentJCDescriptor);
      JOptionPane.showMessageDialog(frame, "Clone successful.");
    } catch(Exception exc) {
      ErrorDialog.showErrorDialog(frame, exc.getMessage(), exc);
    }
    // Runs after a failure as well, so the tree shows whatever the server now holds.
    refresh();
  }//end copyAction()

  /**
   * Removes the selected component after confirmation. It dereferences currentJCDescriptor, so it
   * relies on checkButtons enabling the remove button only while a descriptor is current.
   */
  protected void removeAction() {
    // The component is identified by its connector JNDI name. That is also the key
    // refreshApplications uses for components.
    String compName = currentJCDescriptor.getConnectorJNDIName();
    // Any answer other than Yes, including closing the dialog, cancels without contacting the
    // server.
    if (JOptionPane.showConfirmDialog(frame, "Are you sure that you want to remove the component '" + compName + "' from the application " + currentAppName + "?", "Confirm", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
      return;
    }
    try {
      // No success message is shown on this path; refresh below shows the result.
      runtime.removeConnector(currentAppName, compName);
    } catch(Exception exc) {
      ErrorDialog.showErrorDialog(frame, exc.getMessage(), exc);
    }
    // Also reached after a failure, so the tree is reloaded from the server either way.
    refresh();
  }//end removeAction()

  /**
   * Unlike valueChanged, this writes the GUI into the live descriptor, not into a clone, and saves
   * it without asking.
   */
  protected void saveAction() {
    // Needs the widgets built by initConnector10. They exist whenever currentJCDescriptor is
    // non-null, which checkButtons makes a condition for the save button.
    fillDescriptorFromGui(currentJCDescriptor);
    try {
      runtime.updateConnectorSP10(currentAppName, currentJCDescriptor);
      JOptionPane.showMessageDialog(frame, "Save successful.");
    } catch(Exception exc) {
      ErrorDialog.showErrorDialog(frame, exc.getMessage(), exc);
    }
    // Reloading replaces each node's descriptor with the server's copy through
    // refreshApplications.
    refresh();
  }//end saveAction()

  /**
   * Reloads all descriptors, reconciles the tree with them, expands it and re-renders the current
   * selection.
   */
  protected void refresh() {
    JCDescriptor[][] allAppsDescrs = null;
    try {
      // If loading fails, the error is shown and the tree is left as it is.
      allAppsDescrs = runtime.getAllJCDescriptorsSP10();
    } catch(Exception exc) {
      ErrorDialog.showErrorDialog(frame, exc.getMessage(), exc);
      return;
    }
    // The tree is changed through its model, so removals and insertions notify the JTree directly.
    refreshApplications(allAppsDescrs);
    connectorsTree.expandConnectors();
    // A null new lead path re-renders without a save prompt. That is what lets the save path in
    // valueChanged call this without prompting again.
    valueChanged(new TreeSelectionEvent(connectorsTree, null, false, null, null));
    connectorsTree.validate();
    connectorsTree.repaint();
  }//end refresh()

  /**
   * Brings the tree in line with the loaded descriptors without rebuilding it. It first groups
   * them by application name and connector JNDI name. It then updates or removes each existing
   * application node and appends any application not yet in the tree. The outer array is taken as
   * one inner array per application.
   */
  protected void refreshApplications(JCDescriptor[][] allAppsDescrs) {
    DefaultTreeModel treeModel = (DefaultTreeModel)connectorsTree.getModel();
    HashMap allApps = new HashMap();

    // The map for an inner array is filed under the first descriptor's application name, and the
    // later descriptors of that array join it whatever their own application name is. An empty
    // inner array adds no entry, so that application counts as deleted.
    for(int i = 0; i < allAppsDescrs.length; i++) {
      JCDescriptor[] appDescrs = allAppsDescrs[i];
      HashMap appCompsMap = null;
      for(int j = 0; j < appDescrs.length; j++) {
        JCDescriptor appDescr = appDescrs[j];
        // If two inner arrays carry the same application name, the later map replaces the earlier
        // one in allApps.
        if(appCompsMap == null) {
          appCompsMap = new HashMap();
          allApps.put(appDescr.getApplicationName(), appCompsMap);
        }
        // A repeated JNDI name within one application keeps only the last descriptor.
        appCompsMap.put(appDescr.getConnectorJNDIName(), appDescr);
      }
    }

    // Every child of this node is cast to ApplicationNode below, so it must hold only application
    // nodes.
    DefaultMutableTreeNode connectorAppsTree = connectorsTree.getConnectorsNode();

    //updating the applications present in tree.
    for(int i = 0; i < connectorAppsTree.getChildCount();) {
      // The index advances only when the node is kept. For example, with children A, B, C and B
      // deleted: A is kept (i becomes 1), B is removed and C shifts to index 1, C is kept (i
      // becomes 2), and the loop ends.
      ApplicationNode appNode = (ApplicationNode)connectorAppsTree.getChildAt(i);
      String appName = appNode.getAppName();
      // Removing the entry from the map leaves only the applications not yet in the tree once this
      // loop ends.
      HashMap appCompsMap = (HashMap)allApps.remove(appName);
      if(appCompsMap != null) {//The application is in present tree

        //Initializing the isStarted field.
        try {
          // If the query fails, the error is shown, the node keeps its previous started flag and
          // the update continues.
          appNode.setAppStarted(runtime.isStartedApplication(appName));
        } catch(Exception exc) {
          ErrorDialog.showErrorDialog(frame, exc.getMessage(), exc);
        }

        // Reconciles this application's component children with its descriptor map.
        updateComponents(appNode, appCompsMap, treeModel);
        i++;
      } else {//The application was deleted.
        // Not incremented here, because removal shifts the next child into index i.
        treeModel.removeNodeFromParent(appNode);
      }
    }
    //adding the new applications.
    Iterator appNames = allApps.keySet().iterator();
    while(appNames.hasNext()) {
      String appName  = (String)appNames.next();
      ApplicationNode appNodeToAdd = null;
      Iterator descrs = ((HashMap)allApps.get(appName)).values().iterator();
      while(descrs.hasNext()) {
        JCDescriptor descrToAdd = (JCDescriptor)descrs.next();
        if(appNodeToAdd == null) {
          // The application node takes its real-application flag from whichever descriptor comes
          // first in HashMap order.
          appNodeToAdd = new ApplicationNode(appName, descrToAdd.isRealApplication());

          //Initializing the isStarted field.
          try {
            appNodeToAdd.setAppStarted(runtime.isStartedApplication(appName));
          } catch(Exception exc) {
            ErrorDialog.showErrorDialog(frame, exc.getMessage(), exc);
          }

          // Appended at the end. The order among new applications follows HashMap iteration order,
          // which is unspecified.
          treeModel.insertNodeInto(appNodeToAdd, connectorAppsTree, connectorAppsTree.getChildCount());
        }
        // Each descriptor becomes its own component node under the application node.
        ApplicationNode compToAdd = new ApplicationNode(descrToAdd);
        treeModel.insertNodeInto(compToAdd, appNodeToAdd, appNodeToAdd.getChildCount());
      }
    }
  }//end refreshApplications(JCDescriptor[][])

  /**
   * Starts the selected application either across the cluster (Yes) or only on this server (No).
   * Cancel or closing the dialog returns without a refresh.
   */
  protected void startAction() {
    try {
      // The cast relies on checkButtons enabling start only when the selection is an
      // ApplicationNode for which isApplicationNode returns true.
      String appName = ((ApplicationNode)connectorsTree.getLastSelectedPathComponent()).getAppName();

      int result = JOptionPane.showConfirmDialog(frame, "Do you want to start this application on all servers in cluster?\n" +
          "(If you choose yes, the application will start in entire cluster,\n" +
          "if you choose no it will start only on this server)", "Question", JOptionPane.YES_NO_CANCEL_OPTION);

      // The boolean passed to startApplication is true for the whole cluster and false for this
      // server only, as the prompt explains.
      if (result == JOptionPane.YES_OPTION){
        runtime.startApplication(appName, true);
      }else if (result == JOptionPane.NO_OPTION){
        runtime.startApplication(appName, false);
      }else {
        return;
      }
    } catch (RemoteException e) {
      // Only RemoteException is caught here; any other exception from the runtime propagates to
      // the caller.
      ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
    }
    // Reached after success or a RemoteException, so the started flags and buttons are re-read
    // either way.
    refresh();
  }//end startAction()

  /**
   * Mirror of startAction, calling stopApplication with the same Yes for cluster, No for local
   * only and Cancel to abort.
   */
  protected void stopAction() {
    try {
      String appName = ((ApplicationNode)connectorsTree.getLastSelectedPathComponent()).getAppName();

      int result = JOptionPane.showConfirmDialog(frame, "Do you want to stop this application on all servers in cluster?\n" +
          "(If you choose yes, the application will stop in entire cluster,\n" +
          "if you choose no it will stop only on this server)", "Question", JOptionPane.YES_NO_CANCEL_OPTION);

      if (result == JOptionPane.YES_OPTION){
        runtime.stopApplication(appName, true);
      }else if (result == JOptionPane.NO_OPTION){
        runtime.stopApplication(appName, false);
      }else {
        return;
      }
    } catch (RemoteException e) {
      ErrorDialog.showErrorDialog(frame, e.getMessage(), e);
    }
    refresh();
  }//end stopAction()

  /**
   * Reconciles one application's component children with the loaded descriptors, keyed by
   * connector JNDI name. It keeps and refreshes matches, removes children with no descriptor and
   * appends descriptors with no child.
   */
  private void updateComponents(ApplicationNode appNodeToUpdate, HashMap appCompsMap, DefaultTreeModel treeModel) {
    for(int j = 0; j < appNodeToUpdate.getChildCount();) {
      ApplicationNode compNode = (ApplicationNode)appNodeToUpdate.getChildAt(j);
      // Children are matched by node name against JNDI-name keys. Removing the entry leaves only
      // new components in the map after the loop.
      JCDescriptor descr = (JCDescriptor)appCompsMap.remove(compNode.getName());
      if(descr != null) {
        // Kept nodes get the freshly loaded descriptor, so reselecting them shows the server's
        // current values.
        compNode.setJCDescriptor(descr);
        j++;
      } else {//The component was deleted.
        // j is not advanced, because the next child shifts into this index, using the same walk as
        // refreshApplications.
        treeModel.removeNodeFromParent(compNode);
      }
    }
    //adding the new components.
    Iterator descrsToAdd = appCompsMap.values().iterator();
    while(descrsToAdd.hasNext()) {
      JCDescriptor descrToAdd = (JCDescriptor)descrsToAdd.next();
      // New components are appended at the end, in HashMap iteration order.
      treeModel.insertNodeInto(new ApplicationNode(descrToAdd), appNodeToUpdate, appNodeToUpdate.getChildCount());
    }
  }//end updateComponents(ApplicationNode, HashMap, DefaultTreeModel)

  public abstract void setTaskManager(EditorViewManager taskManager);
  public abstract void freeResources();
  public abstract void setFrame(Frame frame);
  public abstract JButton[] getRuntimeButtons();
  public abstract JMenu getRuntimeMenu();
  public abstract JComponent getRuntimeControlComponent();
  public abstract void show(ManagementInterface managementInterface);
  public abstract void setEnvironment(String key, Object environment) throws UnsupportedEditorException;
  /**
   * Receives clicks from all six runtime buttons, because initRuntimeButtons registers this panel
   * on each of them. The protected copy, remove, save, start and stop actions and refresh are the
   * operations this class provides for it.
   */
  public abstract void actionPerformed(ActionEvent e);
}
