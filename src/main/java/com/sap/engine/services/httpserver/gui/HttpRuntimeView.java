/*
 * Builds an abstract Swing admin view with two tabs. The Virtual Hosts tab is a split pane: the
 * host list on the left, and on the right the location fields, property tabs and save/reset/clear
 * buttons. The Zones tab is a split pane whose lists and buttons all report to one
 * ZonesConfigurator. The host list, the host-side buttons and checkboxes, and the application
 * alias table all report to this view itself. Its event and VisualRuntimeControl methods are left
 * to subclasses, which work through the protected fields. The constructor must create
 * zonesConfigurator before initView, because the zone panels hand it to every zone control.
 */
package com.sap.engine.services.httpserver.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.CScrollField;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.editorproperties.PropertyEditor;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  Defines the layout and control of the HTTP runtime view.
 *
 */
public abstract class HttpRuntimeView extends JPanel implements ActionListener, ListSelectionListener, DocumentListener, VisualRuntimeControl, RowChangedListener {

  // Cmd for VisualRuntimes zipped/unzipped responses
  protected static final String ENABLE_ZIPPED_RESPONSE_CHECKBOX_CMD = "ENABLE ZIPPED RESPONSE";
  // Cmd for VisualRuntimes use cache / don't use cache
  protected static final String USE_CACHE_CHECKBOX_CMD = "USE CACHE";
  // Cmd for adding vHost
  protected static final String ADD_HOST_CMD = "add host cmd";
  // Cmd for adding new vHost
  protected static final String ADD_NEW_HOST_CMD = "add new host cmd";
  // Cmd for adding new vHost as a copy from selected
  protected static final String ADD_COPY_HOST_CMD = "add copy new host cmd";
  // Cmd for removing vHost
  protected static final String REMOVE_HOST_CMD = "remove host cmd";
  // Cmd for cleaning whole cache
  protected static final String CLEAR_CACHE_CMD = "clear cache cmd";
  // Cmd for cleaning cache for this virtual host
  protected static final String CLEAR_HOST_CACHE_CMD = "clear host cache cmd";
  // Cmd for resetting vHost properties
  protected static final String RESET_PROPS_CMD = "reset cmd";
  // Cmd for setting all vHosts properties
  protected static final String SET_ALL_HOST_CMD = "set all host cmd";
  // Cmd for certificate usage in ssl cmd
  protected static final String CERT_NO_SSL_CMD = "CERT NO SSL CMD";
  // Cmd for set certificate in header
  protected static final String SET_CERT_HEADER = "SET CERT HEADER";
  // Puts a split pane's divider at a tenth once the pane has a width; before that the proportional
  // location has nothing to compute from.
  private static final ComponentAdapter DIVIDER_AT_A_TENTH = new ComponentAdapter() {
    // Waits for the first event with a real width. The one static adapter is shared by both split
    // panes, and each pane removes it after positioning once, so later resizes and user drags keep
    // their divider.
    public void componentResized(ComponentEvent e) {
      JSplitPane pane = (JSplitPane) e.getComponent();
      if (pane.getWidth() > 0) {
        pane.setDividerLocation(0.1);
        pane.removeComponentListener(this);
      }
    }
  };

  // Hosts list
  protected JList hostsList;
  // Buttons for adding and removing vHosts
  protected JButton addHostBtn, removeHostBtn;
  protected Vector appListData;
  // Current root directory
  protected JLabel rootLabel;
  protected JTextField rootField;
  // Current start page
  protected JLabel startPageLabel;
  protected JTextField startPageField;
  // Aliases
  protected PropertyEditor aliasesEditor;
  protected AliasTable applAliasesTable;
  protected AliasTableModel aliasModel;
  /**
   * Filled by initView in fixed order: 0 clears all caches, 1 adds a new host, 2 copies a host, 3
   * removes a host.
   */
  protected JButton[] runtimeButtons = new JButton[4];
  // Buttons for reset, set all vHosts, clearing the cache and new hosts
  protected JButton resetBtn, setAllHostsBtn, clearCacheBtn, newHostBtn;
  /**
   * Clears only the selected host's cache; clearCacheBtn sends CLEAR_CACHE_CMD for all hosts
   * instead.
   */
  protected JButton clearHostCacheButton;
  // Checkboxes for logging and directory listing
  protected JCheckBox enableLogCheckBox, dirListCheckBox;

  /**
   * The only checkbox here given an explicit action command (USE_CACHE_CHECKBOX_CMD); the log and
   * keep-alive boxes report their label text as the command.
   */
  protected JCheckBox useCacheCheckBox;
  protected JCheckBox keepAliveCheckBox;

  protected javax.swing.JLabel extraLayersLabel;
  protected javax.swing.JTextField extraLayersField;

  protected JLabel keepAliveTimeoutLabel;
  protected CScrollField keepAliveTimeoutField;
  
  /**
   * Receives all Zones-tab events and is handed that tab's lists and buttons through the setters
   * called while initView builds it.
   */
  protected ZonesConfigurator zonesConfigurator;

  /**
   *  Constructor
   *
   */
  public HttpRuntimeView() {
    // Must exist before initView, since the zone panel builders register it as a listener and call
    // its setters; if it were still null they would fail with NullPointerException.
    zonesConfigurator = new ZonesConfigurator();
    initView();
    LookAndFeelHandler.add(this);
  }

  /**
   *  Draws the layout of the view
   *
   */
  protected void initView() {
    // The four toolbar buttons are not added to any container here; they are only collected in
    // runtimeButtons.
    clearCacheBtn = new JButton(HttpImageHolder.clearIcon);
    clearCacheBtn.setToolTipText("Clear Cache on All Hosts");
    clearCacheBtn.setActionCommand(CLEAR_CACHE_CMD);
    clearCacheBtn.addActionListener(this);
    runtimeButtons[0] = clearCacheBtn;
    newHostBtn = new JButton("New Host");
    newHostBtn.setToolTipText("Add New Host with Default Properties");
    newHostBtn.setActionCommand(ADD_NEW_HOST_CMD);
    newHostBtn.addActionListener(this);
    runtimeButtons[1] = newHostBtn;
    // newHostBtn is reassigned here, so after initView the field refers to the Copy Host button,
    // and the New Host button stays reachable only as runtimeButtons[1].
    newHostBtn = new JButton("Copy Host");
    newHostBtn.setToolTipText("Add New Host with Properties of the Selected Host");
    newHostBtn.setActionCommand(ADD_COPY_HOST_CMD);
    newHostBtn.addActionListener(this);
    runtimeButtons[2] = newHostBtn;
    removeHostBtn = new JButton("Remove Host");
    removeHostBtn.setActionCommand(REMOVE_HOST_CMD);
    removeHostBtn.setToolTipText("Remove Host");
    removeHostBtn.addActionListener(this);
    runtimeButtons[3] = removeHostBtn;

    // Set layout of panel
    setLayout(new BorderLayout());

    // Init layout with hosts list and its properties
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, getHostsPanel(),
        getPropertiesPanel());
    // The fraction must lie between 0 and 1, or JSplitPane throws IllegalArgumentException.
    splitPane.setDividerLocation(0.1);
    splitPane.addComponentListener(DIVIDER_AT_A_TENTH);
    // Extra width is split evenly: widening the pane by 200 pixels gives each side 100 more.
    splitPane.setResizeWeight(0.5);
    JTabbedPane root = new JTabbedPane();
    // Both split panes become tabs of one JTabbedPane, which is the only child of this
    // BorderLayout panel and so fills its center.
    JPanel zonesPanel = initZonesPanel();
    root.add(" Virtual Hosts ", splitPane);
    root.add(" Zones ", zonesPanel);
    add(root);
  }

  private JPanel initZonesPanel() {
    JPanel result = new JPanel(new GridBagLayout());
    JPanel main = new JPanel(new BorderLayout());
    // Rows 14 and 16 only fix the order, because GridBagLayout collapses empty rows. The main area
    // sits above the buttons and, with weight 0.8 against 0.2, takes most of the spare height.
    result.add(main, new GridBagConstraints(0, 14, 2, 2, 0.8, 0.8, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    result.add(getButtonsPanel(), new GridBagConstraints(0, 16, 1, 1, 0.2, 0.2,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    JSplitPane zonesPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
      getZonesListPanel(), getZonesPropertiesPanel());
    zonesPanel.setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder()));
    zonesPanel.setDividerLocation(0.1);
    zonesPanel.addComponentListener(DIVIDER_AT_A_TENTH);
    // A resize weight of 0.2 gives the zone list a fifth of any extra width: widening by 100
    // pixels adds 20 to the left and 80 to the right.
    zonesPanel.setResizeWeight(0.2);
    main.add(zonesPanel);
    return result;
  }

  /**
   * Each button's action command is the string zonesConfigurator sees in its ActionEvent; only Add
   * and Remove are passed to setZoneButtons, not Refresh.
   */
  private JPanel getButtonsPanel() {
    JPanel result = new JPanel(new FlowLayout());
    JButton add = new JButton("Add Zone");
    add.setActionCommand("Add Zone");
    add.addActionListener(zonesConfigurator);
    JButton remove = new JButton("Remove Zone");
    remove.setActionCommand("Remove Zone");
    remove.addActionListener(zonesConfigurator);
    JButton refresh = new JButton("Refresh");
    refresh.setActionCommand("Refresh");
    refresh.addActionListener(zonesConfigurator);
    zonesConfigurator.setZoneButtons(add, remove);
    result.add(add);
    result.add(remove);
    result.add(refresh);
    return result;
  }

  private JPanel getZonesListPanel() {
    JPanel result = new JPanel(new BorderLayout());
    result.setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(), " Zones "));
    JList zonesList = new JList();
    // Single selection keeps one current zone; the server and alias lists built later keep JList's
    // default multiple-interval mode.
    zonesList.getSelectionModel().setSelectionMode(javax.swing.
      ListSelectionModel.SINGLE_SELECTION);
    zonesConfigurator.setZonesList(zonesList);
    zonesList.addListSelectionListener(zonesConfigurator);

    JScrollPane scroll = new JScrollPane(zonesList);
    scroll.setPreferredSize(new Dimension(20, 40));
    result.add(scroll, BorderLayout.CENTER);
    return result;
  }
  
  /**
   * Builds a Configurations box with two equal side-by-side sections, server IDs and aliases. Each
   * section is a list above its add/remove buttons, and all of them report to zonesConfigurator.
   */
  private JPanel getZonesPropertiesPanel() {
    JPanel result = new JPanel(new GridBagLayout());
    result.setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(), " Configurations "));   
    JPanel servers = new JPanel(new GridBagLayout());
    servers.setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(), " Server IDs "));
    JPanel buttonsPanel = new JPanel(new FlowLayout());
    JButton addServer = new JButton("Add Server");
    addServer.setActionCommand("Add Server");
    addServer.addActionListener(zonesConfigurator);
    buttonsPanel.add(addServer);
    JButton removeServer = new JButton("Remove Server");
    removeServer.setActionCommand("Remove Server");
    removeServer.addActionListener(zonesConfigurator);
    zonesConfigurator.setServerButtons(addServer, removeServer);
    buttonsPanel.add(removeServer);     
    JList serversList = new JList();
    zonesConfigurator.setServersList(serversList);
    serversList.addListSelectionListener(zonesConfigurator);
    // The list is added without a scroll pane, so a long list is clipped rather than scrolled.
    servers.add(serversList, new GridBagConstraints(1, 10, 2, 2, 0.8, 0.8, 
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    servers.add(buttonsPanel, new GridBagConstraints(1, 12, 1, 1, 0.1, 0.1, 
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    
    JPanel aliases = new JPanel(new GridBagLayout());
    aliases.setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(), " Aliases "));
    // The variable is reused for a fresh panel; the server buttons panel is already attached to
    // servers, so reassigning it leaves that panel in place.
    buttonsPanel = new JPanel(new FlowLayout());
    JButton addAliasServer = new JButton("Add Alias");
    addAliasServer.setActionCommand("Add Alias");
    addAliasServer.addActionListener(zonesConfigurator);
    buttonsPanel.add(addAliasServer);
    JButton removeAlias = new JButton("Remove Alias");
    removeAlias.setActionCommand("Remove Alias");
    removeAlias.addActionListener(zonesConfigurator);
    zonesConfigurator.setAliasButtons(addAliasServer, removeAlias);
    buttonsPanel.add(removeAlias);
    JList aliaseList = new JList();
    zonesConfigurator.setAliasesList(aliaseList);
    aliaseList.addListSelectionListener(zonesConfigurator);
    aliases.add(aliaseList, new GridBagConstraints(1, 10, 2, 2, 0.8, 0.8, 
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    aliases.add(buttonsPanel, new GridBagConstraints(1, 12, 1, 1, 0.1, 0.1, 
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    
    // Servers at column 1 and aliases at column 5 sit side by side, since the empty columns
    // between them collapse; equal weights split the extra space evenly.
    result.add(servers, new GridBagConstraints(1, 0, 2, 2, 0.8, 0.8, 
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    result.add(aliases, new GridBagConstraints(5, 0, 2, 2, 0.8, 0.8, 
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    return result;    
  }

  /**
   *  Return panel with hosts list for the vHosts
   *
   */
  protected JPanel getHostsPanel() {
    JPanel result = new JPanel(new BorderLayout());
    result.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(), " Hosts "));

    // This view handles host selection; valueChanged also receives the application alias table's
    // selection events, so the event source tells the two apart.
    hostsList = new JList();
    hostsList.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    hostsList.addListSelectionListener(this);

    JScrollPane scroll = new JScrollPane(hostsList);
    scroll.setPreferredSize(new Dimension(20, 40));
    result.add(scroll, BorderLayout.CENTER);

    return result;
  }

  /**
   *  Return panel with vHosts properties
   *
   */
  protected JPanel getPropertiesPanel() {
    // Location fields go at the top, the property tabs in the center and the save/reset/clear row
    // at the bottom.
    JPanel result = new JPanel(new BorderLayout());
    result.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(), " Properties "));

    // Add location panel
    result.add(getLocationPanel(), BorderLayout.NORTH);

    // Init tabbed panels
    JTabbedPane tabbedPane = new JTabbedPane();
    tabbedPane.add("General", getGeneralPanel());
    tabbedPane.add("Aliases", getAliasesPanel());
    tabbedPane.add("Application Aliases", getAppAliasesPanel());

    result.add(tabbedPane, BorderLayout.CENTER);

    JPanel buttonsPanel = new JPanel(new FlowLayout());
    // Despite its field name, this is the Save Properties button, and it sends ADD_HOST_CMD.
    addHostBtn = new JButton("Save Properties");
    addHostBtn.setActionCommand(ADD_HOST_CMD);
    addHostBtn.setToolTipText("Save Properties");
    addHostBtn.addActionListener(this);
    buttonsPanel.add(addHostBtn);
    resetBtn = new JButton("Reset Properties");
    resetBtn.setActionCommand(RESET_PROPS_CMD);
    resetBtn.setToolTipText("Reset Properties");
    resetBtn.addActionListener(this);
    buttonsPanel.add(resetBtn);
    clearHostCacheButton = new JButton("Clear Cache");
    clearHostCacheButton.setToolTipText("Clear This Host Cache");
    clearHostCacheButton.setActionCommand(CLEAR_HOST_CACHE_CMD);
    clearHostCacheButton.addActionListener(this);
    buttonsPanel.add(clearHostCacheButton);

    result.add(buttonsPanel, BorderLayout.SOUTH);

    return result;
  }

  /**
   *  Return panel with location
   *
   */
  private JPanel getLocationPanel() {
    JPanel result = new JPanel(new GridBagLayout());
    result.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(), " Location "));

    // Add root directory line
    rootLabel = new JLabel("Root Directory:");
    // Labels get no extra width (weightx 0) and are right-aligned, while the text fields stretch
    // horizontally over the rest of the row.
    result.add(rootLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    rootField = new JTextField();
    result.add(rootField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    // Add start page line
    startPageLabel = new JLabel("Start Page:");
    result.add(startPageLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    startPageField = new JTextField();
    result.add(startPageField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

    return result;
  }

  /**
   *  Return general panel
   *
   */
  protected JPanel getGeneralPanel() {
    JPanel result = new JPanel(new GridBagLayout());
    // One inner panel stacks all four checkboxes at gridy 0 to 3, right-aligned.
    JPanel row = new JPanel(new GridBagLayout());

    // Add enable/disable logging checkbox
    enableLogCheckBox = new JCheckBox("Log Responses");
    enableLogCheckBox.setHorizontalTextPosition(JCheckBox.LEFT);
    enableLogCheckBox.setSelected(true);
    // No action command is set, so its events carry the label text "Log Responses" as the command;
    // the same holds for Keep Alive.
    enableLogCheckBox.addActionListener(this);
    row.add(enableLogCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    useCacheCheckBox = new JCheckBox("Use Cache");
    useCacheCheckBox.setHorizontalTextPosition(JCheckBox.LEFT);
    useCacheCheckBox.setSelected(true);
    useCacheCheckBox.setActionCommand(USE_CACHE_CHECKBOX_CMD);
    useCacheCheckBox.addActionListener(this);
    row.add(useCacheCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    keepAliveCheckBox = new JCheckBox("Keep Alive");
    keepAliveCheckBox.setHorizontalTextPosition(JCheckBox.LEFT);
    keepAliveCheckBox.setSelected(true);
    keepAliveCheckBox.addActionListener(this);
    row.add(keepAliveCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    // row is added again below with other constraints. Adding a component to its current parent
    // first removes it, so only the later placement at gridy 4 with weighty 0.1 remains.
    result.add(row, new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    // Add directory list checkbox
    dirListCheckBox = new JCheckBox("Directory List");
    dirListCheckBox.setHorizontalTextPosition(JCheckBox.LEFT);
    row.add(dirListCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    result.add(row, new GridBagConstraints(0, 4, 1, 1, 0.1, 0.1,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    return result;
  }

  /**
   *  Return panel with aliases
   *
   */
  private JPanel getAliasesPanel() {
    JPanel result = new JPanel(new BorderLayout());
    // Two-column editor headed Alias and Path.
    aliasesEditor = new PropertyEditor("Alias", "Path");
    result.add(aliasesEditor);
    return result;
  }

  /**
   *  Return panel with application aliases
   *
   */
  private JPanel getAppAliasesPanel() {
    JPanel result = new JPanel(new BorderLayout());

    // Add table with aliases
    applAliasesTable = new AliasTable(this);
    // AliasTable receives this view as its RowChangedListener, and table selection changes also go
    // to this view's valueChanged.
    applAliasesTable.getSelectionModel().addListSelectionListener(this);
    // The cast requires AliasTable to install an AliasTableModel; any other model type fails here
    // with ClassCastException.
    aliasModel = (AliasTableModel) applAliasesTable.getModel();
    result.add(new JScrollPane(applAliasesTable), BorderLayout.CENTER);

    return result;
  }

  /**
   * Ignores which row changed and its new value, and repaints the whole view so the table shows
   * the updated state.
   */
  public void rowChanged(int row, boolean value) {
    repaint();
  }

  /**
   * Subclasses handle every host-side button and checkbox event, told apart by action command, for
   * example ADD_HOST_CMD from Save Properties.
   */
  public abstract void actionPerformed(ActionEvent event);

  public abstract void valueChanged(ListSelectionEvent event);

  public abstract void changedUpdate(DocumentEvent event);

  public abstract void removeUpdate(DocumentEvent event);

  public abstract void insertUpdate(DocumentEvent event);

  /**
   * These remaining abstract methods implement VisualRuntimeControl; getRuntimeButtons can return
   * the runtimeButtons array that initView fills.
   */
  public abstract void setTaskManager(EditorViewManager taskManager);

  public abstract void freeResources();

  public abstract void setFrame(Frame frame);

  public abstract JButton[] getRuntimeButtons();

  public abstract JMenu getRuntimeMenu();

  public abstract JComponent getRuntimeControlComponent();

  public abstract void show(ManagementInterface managementInterface);

  public abstract void setEnvironment(String name, Object environment) throws UnsupportedEditorException;

}
