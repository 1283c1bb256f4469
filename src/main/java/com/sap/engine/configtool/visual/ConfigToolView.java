/*
 * Builds the main window of a configuration tool: a Swing frame with a menu bar, a tool bar, and a
 * split pane that holds a cluster tree (plus a hidden task list) on the left and one swappable
 * configuration panel on the right, with a status bar below. The constructor calls initGuiCfgTool,
 * which creates every component and panel. It then builds the tab arrays from those panel
 * references, so that order matters. The show* methods load data into a panel and route through
 * showConfigPanel, which keeps currentPanel and the status hint in step. initGuiCfgEditor swaps
 * the content for a configuration editor, and refreshUICfgTool rebuilds the tool layout. startWait
 * and stopWait show and hide a loading dialog and are meant to be called in pairs. The class is
 * abstract, and the action, tree-selection and window callbacks it registers itself for are not
 * implemented here, so a concrete subclass supplies them.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.data.InstanceData;
import com.sap.engine.configtool.data.LogControllerData;
import com.sap.engine.configtool.data.LogDestinationData;
import com.sap.engine.configtool.data.LogFormatterData;
import com.sap.engine.configtool.data.ManagerData;
import com.sap.engine.configtool.SecStoreData;
import com.sap.engine.configtool.data.Template;
import com.sap.engine.configtool.scanner.LoadingWait;
import com.sap.engine.configtool.visual.images.ImageHolder;
import com.sap.engine.configtool.visual.panels.ConfigPanel;
import com.sap.engine.configtool.visual.panels.FiltersPanel;
import com.sap.engine.configtool.visual.panels.InstanceProfilePanel;
import com.sap.engine.configtool.visual.panels.LogControllerPanel;
import com.sap.engine.configtool.visual.panels.LogDestinationPanel;
import com.sap.engine.configtool.visual.panels.LogFormatterPanel;
import com.sap.engine.configtool.visual.panels.LogoPanel;
import com.sap.engine.configtool.visual.panels.PropertiesPanel;
import com.sap.engine.configtool.visual.panels.SecStorePanel;
import com.sap.engine.configtool.visual.panels.ServerNodesPanel;
import com.sap.engine.configtool.visual.panels.TabbedPanel;
import com.sap.engine.configtool.visual.panels.VMSettingsPanel;
import com.sap.engine.configtool.visual.tree.ClusterTree;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.configuration.gui.ConfigurationHandlerEditor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionListener;

/**
 * Base Graphical User Interface Component.
 *
 */
public abstract class ConfigToolView extends JFrame implements
		WindowListener, ActionListener, TreeSelectionListener, ListSelectionListener, LoadingWait {

	/**
	 * Action command strings set on menu items and buttons so one listener can dispatch on the
	 * string alone. A menu item and a tool bar button that do the same job share one command, e.g.
	 * SCAN_CMD is set on both openItem and openButton.
	 */
	protected static final String SCAN_CMD = "SCAN_CMD";
	protected static final String APPLY_CMD = "APPLY_CMD";
	protected static final String EXPORT_XML_CMD = "EXPORT_XML_CMD";
	protected static final String EXIT_CMD = "EXIT_CMD";
	protected static final String SECURESTORE_CMD = "SECURESTORE_CMD";
	protected static final String SWITCH_EDITORS_CMD = "SWITCH_EDITORS_CMD";
	protected static final String BACKUP_CMD = "BACKUP_CMD";
	protected static final String RESTORE_CMD = "RESTORE_CMD";
	protected static final String TASKSVIEW_CMD = "TASKSVIEW_CMD";
	protected static final String EXPERT_MODE_CMD = "EXPERT_MODE_CMD";
	protected static final String SAFE_MODE_CMD = "SAFE_MODE_CMD";
	protected static final String VERSION_CMD = "VERSION_CMD";
	protected static final String ABOUT_CMD = "ABOUT_CMD";
	protected static final String DETAILS_CMD = "DETAILS_CMD";
	protected static final String TEMPLATE_CMD = "TEMPLATE_CMD";
    protected static final String TEMPLATE_EXPORT_CMD = "TEMPLATE_EXPORT_CMD";
	protected static final String RESET_LOG_CONFIGURATION_CMD = "RESET_LOG_CONFIGURATION_CMD";
	protected static final String OPTIONS_CMD = "OPTIONS_CMD";
	protected static final String SEARCH_CMD = "SEARCH_CMD";
    
    /**
     * Per-window switch read by both startWait and stopWait. Keep it unchanged between a startWait
     * and its matching stopWait, because stopWait only acts on the dialog that startWait stored.
     */
    private boolean showLoadingIndicator = true;
    
    /**
     * Static, so it applies to every ConfigToolView in the JVM. It is checked before the
     * per-window showLoadingIndicator, and false suppresses the dialog everywhere.
     */
    private static boolean enableLoadingIndicator = true;
    
    /**
     * Static flag that is written and read through instance methods, so a change made on one
     * window is seen by all windows. No other code in this class reads it.
     */
    private static boolean useAdditionalLogConfig = false;
	/**
	 * Replaced by initMenuBar on every init or refresh, so after refreshUICfgTool these menu
	 * fields refer to the newest items only.
	 */
	protected JMenuBar menuBar;
	// 	file menu
	protected JMenu menuFile;
	protected JMenuItem openItem;
    protected JMenuItem searchItem;
	protected JMenuItem applyItem;
	protected JMenuItem safeModeItem;
	protected JMenuItem templateItem;
    protected JMenuItem templateExport;
	protected JMenuItem resetLogCfgItem;
	protected JMenuItem backupItem;
	protected JMenuItem restoreItem;
	protected JMenuItem exitItem;
	// 	view menu
	protected JMenu menuView;
	/**
	 * Its checked state selects the tab set in setInstancePanelTabs and is passed to each panel by
	 * showConfigPanel when that panel becomes current.
	 */
	protected JCheckBoxMenuItem expertMode;
	/**
	 * Starts unchecked, which matches taskViewPanel being created hidden.
	 */
	protected JCheckBoxMenuItem taskViewItem;
	protected JMenuItem optionsItem;
	// 	tools menu
	protected JMenu menuTools;
	protected JMenuItem secureStoreItem;
	protected JMenuItem switchEditorsItem;
	protected JMenuItem exportXmlItem;
	// 	help menu
	protected JMenu menuHelp;
	protected JMenuItem aboutItem;
	protected JMenuItem versionItem;
	protected JToolBar toolBar;
	protected JButton openButton;
	protected JButton applyButton;
	protected JButton exportButton;
    protected JButton searchButton;
	/**
	 * Survives initGuiCfgEditor, which empties the tool bar and re-adds only this button with a
	 * new tooltip, so it is the way back to tool mode.
	 */
	protected JButton switchEditorsButton;
	/**
	 * Created once in initGuiCfgTool and re-added by refreshUICfgTool, so the tree, the right
	 * panel and the current selection survive a refresh.
	 */
	protected JSplitPane splitPane;
	// 	left panel components
	protected JPanel leftPanel;
	protected ClusterTree clusterTree;
	// 	task view list
	protected JPanel taskViewPanel;
	/**
	 * Its selection drives detailsBtn through valueChanged(ListSelectionEvent).
	 */
	protected JList taskView;
	protected JButton detailsBtn;
	// 	right panel components
	protected JPanel rightPanel;
	/**
	 * Null until the first showConfigPanel call. After that it is the only component in
	 * rightPanel's center slot.
	 */
	protected ConfigPanel currentPanel;
	protected LogoPanel logoPanel;
	protected PropertiesPanel propertiesPanel;
	/**
	 * A second PropertiesPanel instance that shows shared memory data rather than the VM
	 * environment shown by propertiesPanel.
	 */
	protected PropertiesPanel shmPanel;
	/**
	 * Its tabs are cleared and rebuilt by setInstancePanelTabs every time an instance or a
	 * template is shown.
	 */
	protected TabbedPanel instancePanel;
	protected FiltersPanel filtersPanel;
	protected VMSettingsPanel vmPanel;
	protected ServerNodesPanel serversPanel;
	protected InstanceProfilePanel profilePanel;
	protected SecStorePanel secStorePanel;
    protected LogControllerPanel logControllerPanel;
    protected LogDestinationPanel logDestinationPanel;
    protected LogFormatterPanel logFormatterPanel;
	// 	instance panels
	protected ConfigPanel expertPanels[];
	/**
	 * Each panel array pairs index by index with the label array of the same mode.
	 * setInstancePanelTabs puts panel i under label i, so a panel array and its label array must
	 * keep the same length and order.
	 */
	protected ConfigPanel normalInstancePanels[];
	protected ConfigPanel normalTemplatePanels[];
	protected ConfigPanel expertInstancePanels[];
	protected ConfigPanel expertTemplatePanels[];
	// 	instance panel tab labels
	protected String normalInstancePanelsLabels[];
	protected String normalTemplatePanelsLabels[];
	protected String expertInstancePanelsLabels[];
	protected String expertTemplatePanelsLabels[];
	// 	status bar
	protected JPanel statusPanel;
	protected JLabel statusBar;
	// Loading indicator
	private JDialog loadingWaitDialog;
	// differ between cfg tool and cfg editor
	protected boolean isCfgTool = true;
	// switch made on unsaved changes
	protected boolean switchMade = false;
	// configuration handler
	protected ConfigurationManagerBootstrapImpl cfgFactory;
	// secure store data
	protected SecStoreData ssData;

	// public constructor
	public ConfigToolView() {
		super("AS Java - Config Tool");
		// The frame does not close by itself. Closing is left to the window listener that
		// initGuiCfgTool registers, which is this view.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// Must run before the arrays below are built. The arrays copy the panel references at
		// creation time, and those fields stay null until this call creates the panels.
		initGuiCfgTool();
		// 	default panels set
		expertPanels = new ConfigPanel[] { 
				propertiesPanel, 
				vmPanel, 
				shmPanel };
		// Labels follow the array order. For example, index 1 is propertiesPanel shown as "VM
		// Environment" and index 2 is vmPanel shown as "VM Parameters".
		normalInstancePanels = new ConfigPanel[] { 
				serversPanel, 
				propertiesPanel, 
				vmPanel,
				profilePanel };
		normalInstancePanelsLabels = new String[] { 
				"Servers", 
				"VM Environment", 
				"VM Parameters", 
				"Instance Profile" };
		expertInstancePanels = new ConfigPanel[] { 
				serversPanel,
				propertiesPanel, 
				vmPanel,
				filtersPanel, 
				shmPanel, 
				profilePanel };
		expertInstancePanelsLabels = new String[] { 
				"Servers", 
				"VM Environment", 
				"VM Parameters",
				"Filters",
				"Shared Table", 
				"Instance Profile" };
		// The template tab sets have no profilePanel, because showInstancePanel(Template) sets no
		// profile.
		normalTemplatePanels = new ConfigPanel[] { 
				serversPanel, 
				propertiesPanel };
		normalTemplatePanelsLabels = new String[] { 
				"Servers", 
				"VM Environment" };
		expertTemplatePanels = new ConfigPanel[] { 
				serversPanel,
				propertiesPanel, 
				vmPanel,
				filtersPanel,
				shmPanel };
		expertTemplatePanelsLabels = new String[] { 
				"Servers", 
				"VM Environment",
				"VM Parameters",
				"Filters",
				"Shared Table" };
	}

	// init configuration management tool
	protected void initGuiCfgTool() {
		setIconImage(ImageHolder.MAIN_ICON.getImage());
		Container contentPane = getContentPane();
		// Clearing first means a second call does not stack duplicate components. Every panel
		// field is still recreated, so the references in the tab arrays then point to the old
		// panels.
		contentPane.removeAll();
		contentPane.setLayout(new java.awt.BorderLayout());
		// menu bar
		initMenuBar();
		setJMenuBar(menuBar);
		// tool bar
		initToolBar();
		contentPane.add(toolBar, java.awt.BorderLayout.NORTH);
		// split pane
		splitPane = new JSplitPane();
		// left panel
		leftPanel = new JPanel(new java.awt.BorderLayout());
		// tree view
		clusterTree = new ClusterTree();
		// The view itself receives tree selection events. Handling them is left to the subclass's
		// valueChanged(TreeSelectionEvent).
		clusterTree.addTreeSelectionListener(this);
		leftPanel.add(new JScrollPane(clusterTree), java.awt.BorderLayout.CENTER);
		// A minimum width of 183 keeps the tree visible when the split divider is dragged to the
		// left.
		leftPanel.setMinimumSize(new java.awt.Dimension(183, 0));
		// tasks list view
		taskView = new JList();
		taskView.addListSelectionListener(this);
		taskViewPanel = new JPanel(new java.awt.BorderLayout());
		JLabel taskViewLabel = new JLabel("Current tasks");
		taskViewLabel.setLabelFor(taskView);
		taskViewPanel.add(taskViewLabel, java.awt.BorderLayout.NORTH);
		taskViewPanel.add(new JScrollPane(taskView), java.awt.BorderLayout.CENTER);
		detailsBtn = new JButton("Details");
		detailsBtn.setActionCommand(DETAILS_CMD);
		detailsBtn.addActionListener(this);
		detailsBtn.setMnemonic('d');
		// Stays disabled until valueChanged sees a selected task.
		detailsBtn.setEnabled(false);
		JPanel detailsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		detailsPanel.add(detailsBtn);
		taskViewPanel.add(detailsPanel, java.awt.BorderLayout.SOUTH);
		taskViewPanel.setPreferredSize(new java.awt.Dimension(183, 183));
		taskViewPanel.setVisible(false);
		leftPanel.add(taskViewPanel, java.awt.BorderLayout.SOUTH);
		splitPane.setLeftComponent(leftPanel);
		// status bar panel
		statusPanel = new JPanel(new java.awt.BorderLayout());
		statusPanel.setPreferredSize(new java.awt.Dimension(400, 25));
		statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		// status bar
		statusBar = new JLabel("Ready");
		statusPanel.add(statusBar, java.awt.BorderLayout.WEST);
		contentPane.add(statusPanel, java.awt.BorderLayout.SOUTH);
		// right panel
		rightPanel = new JPanel(new java.awt.BorderLayout(5, 25));
		logoPanel = new LogoPanel(this);
		logoPanel.setVisible(true);
		propertiesPanel = new PropertiesPanel(this, statusBar);
		propertiesPanel.setVisible(true);
		shmPanel = new PropertiesPanel(this, statusBar);
		shmPanel.setVisible(true);
		filtersPanel = new FiltersPanel(this);
		filtersPanel.setVisible(true);
		vmPanel = new VMSettingsPanel(this);
		vmPanel.setVisible(true);
		serversPanel = new ServerNodesPanel(this);
		serversPanel.setVisible(true);
		profilePanel = new InstanceProfilePanel(this);
		profilePanel.setVisible(true);
		instancePanel = new TabbedPanel(this);
		instancePanel.setVisible(true);
		secStorePanel = new SecStorePanel(this);
		secStorePanel.setVisible(true);
        // log components
        logControllerPanel = new LogControllerPanel(this, clusterTree);
        logControllerPanel.setVisible(true);
        logDestinationPanel = new LogDestinationPanel(this, clusterTree);
        logDestinationPanel.setVisible(true);
        logFormatterPanel = new LogFormatterPanel(this, clusterTree);
        logFormatterPanel.setVisible(true);
		// Wrapping rightPanel in a scroll pane lets panels taller or wider than the window scroll.
		splitPane.setRightComponent(new JScrollPane(rightPanel));
		contentPane.add(splitPane, java.awt.BorderLayout.CENTER);
		// pack sizes the frame from the preferred sizes of its children, such as the 400x25 status
		// panel and the 183x183 task panel.
		pack();
		addWindowListener(this);
	}
	
	// refresh user interface
	protected void refreshUICfgTool() {
		// Restores the tool layout after the content pane has been replaced, for example by
		// initGuiCfgEditor. New menu and tool bar objects are created, but the existing
		// statusPanel and splitPane are reused, so panel state is kept.
		setIconImage(ImageHolder.MAIN_ICON.getImage());
		Container contentPane = getContentPane();
		contentPane.removeAll();
		contentPane.setLayout(new java.awt.BorderLayout());
		// menu bar
		initMenuBar();
		setJMenuBar(menuBar);
		// tool bar
		initToolBar();
		contentPane.add(toolBar, java.awt.BorderLayout.NORTH);
		contentPane.add(statusPanel, java.awt.BorderLayout.SOUTH);
		contentPane.add(splitPane, java.awt.BorderLayout.CENTER);
		// validate lays out the components that were just re-added, so that the repaint request
		// shows the rebuilt layout.
		repaint();
		validate();
	}
	
	// init configuration editor tool
	protected void initGuiCfgEditor(Properties props) throws ConfigurationException {
		// Requires initGuiCfgTool to have run first, because it reuses toolBar, menuBar,
		// switchEditorsButton, statusBar and statusPanel. The menu bar is emptied but stays
		// attached to the frame.
		Container contentPane = getContentPane();
		contentPane.removeAll();
		toolBar.removeAll();
		menuBar.removeAll();
		// init tool bar
		switchEditorsButton.setToolTipText("Switch to config tool mode");
		toolBar.add(switchEditorsButton);
		contentPane.add(toolBar, java.awt.BorderLayout.NORTH);
		// init configuration editor
		ConfigurationHandlerEditor editor = new ConfigurationHandlerEditor(cfgFactory == null ? new ConfigurationManagerBootstrapImpl(props) : cfgFactory, false);
		editor.setVisible(false);
		contentPane.add(editor, java.awt.BorderLayout.CENTER);
		statusBar.setText("Configuration Editor");
		contentPane.add(statusPanel, java.awt.BorderLayout.SOUTH);
		editor.setVisible(true);
	}
	
	// init menu bar
	private void initMenuBar() {
		// Builds a new menu bar on every call, and each item registers this view as its action
		// listener. The item fields are reassigned, and the enable methods act only on these
		// newest items.
		menuBar = new JMenuBar();
		// file menu
		menuFile = new JMenu("File");
		menuFile.setMnemonic('f');
		openItem = new JMenuItem("Connect", ImageHolder.CONNECT_DB_ICON);
		openItem.setActionCommand(SCAN_CMD);
		openItem.setMnemonic('r');
		openItem.addActionListener(this);
		menuFile.add(openItem);
        searchItem = new JMenuItem("Properties Search",  ImageHolder.SEARCH_ICON);
        searchItem.setActionCommand(SEARCH_CMD);
        searchItem.setMnemonic('p');
        searchItem.addActionListener(this);
        menuFile.add(searchItem);
		menuFile.addSeparator();
		applyItem = new JMenuItem("Apply Changes", ImageHolder.APPLAY_ICON);
		applyItem.setActionCommand(APPLY_CMD);
		applyItem.setMnemonic('a');
		applyItem.addActionListener(this);
		menuFile.add(applyItem);		
		exportXmlItem = new JMenuItem("Export Unsaved Changes To XML", ImageHolder.EXPORT_ICON);
		exportXmlItem.setActionCommand(EXPORT_XML_CMD);
		exportXmlItem.setMnemonic('e');
		exportXmlItem.addActionListener(this);
		menuFile.add(exportXmlItem);
		menuFile.addSeparator();
		safeModeItem = new JMenuItem("Safe Mode");
		safeModeItem.setActionCommand(SAFE_MODE_CMD);
		safeModeItem.setMnemonic('s');
		safeModeItem.addActionListener(this);
		menuFile.add(safeModeItem);
		templateItem = new JMenuItem("Change System Template");
		templateItem.setActionCommand(TEMPLATE_CMD);
		templateItem.setMnemonic('c');
		templateItem.addActionListener(this);
		menuFile.add(templateItem);
        templateExport = new JMenuItem("Export Custom Template");
        templateExport.setActionCommand(TEMPLATE_EXPORT_CMD);
        templateExport.setMnemonic('o');
        templateExport.addActionListener(this);
        menuFile.add(templateExport);
		resetLogCfgItem = new JMenuItem("Reset Log Configuration");
		resetLogCfgItem.setActionCommand(RESET_LOG_CONFIGURATION_CMD);
		resetLogCfgItem.setMnemonic('g');
		resetLogCfgItem.addActionListener(this);
		menuFile.add(resetLogCfgItem);
		menuFile.addSeparator();
		backupItem = new JMenuItem("Backup Custom Data");
		backupItem.setActionCommand(BACKUP_CMD);
		backupItem.setMnemonic('b');
		backupItem.addActionListener(this);
		menuFile.add(backupItem);
		restoreItem = new JMenuItem("Restore From Backup");
		restoreItem.setActionCommand(RESTORE_CMD);
		restoreItem.setMnemonic('r');
		restoreItem.addActionListener(this);
		menuFile.add(restoreItem);
		menuFile.addSeparator();
		exitItem  = new JMenuItem("Exit");
		exitItem.setActionCommand(EXIT_CMD);
		exitItem.setMnemonic('x');
		exitItem.addActionListener(this);
		menuFile.add(exitItem); 
    	menuBar.add(menuFile);
		// view menu
		menuView = new JMenu("View");
		menuView.setMnemonic('v');
		expertMode = new JCheckBoxMenuItem("Expert Mode",false);
		expertMode.setActionCommand(EXPERT_MODE_CMD);
		expertMode.setMnemonic('e');
		expertMode.addActionListener(this);
		menuView.add(expertMode);
		taskViewItem  = new JCheckBoxMenuItem("Tasks View",false);
		taskViewItem.setActionCommand(TASKSVIEW_CMD);
		taskViewItem.setMnemonic('t');
		taskViewItem.addActionListener(this);
		menuView.add(taskViewItem);
		menuView.addSeparator();
		optionsItem = new JMenuItem("Startup Options");
		optionsItem.setActionCommand(OPTIONS_CMD);
		optionsItem.setMnemonic('s');
		optionsItem.addActionListener(this);
		menuView.add(optionsItem);
		menuBar.add(menuView);
		// tools menu
		menuTools = new JMenu("Tools");
		menuTools.setMnemonic('t');
		secureStoreItem = new JMenuItem("Edit Secure Store", ImageHolder.SECURE_STORE_ICON);
		secureStoreItem.setActionCommand(SECURESTORE_CMD);
		secureStoreItem.setMnemonic('e');
		secureStoreItem.addActionListener(this);
		menuTools.add(secureStoreItem);
		menuTools.addSeparator();
		switchEditorsItem = new JMenuItem("Configuration Editor", ImageHolder.SWITCH_EDITOR_ICON);
		switchEditorsItem.setActionCommand(SWITCH_EDITORS_CMD);
		switchEditorsItem.setMnemonic('c');
		switchEditorsItem.addActionListener(this);
		menuTools.add(switchEditorsItem);
		menuBar.add(menuTools);
		// help menu
		menuHelp = new JMenu("Help");
		menuHelp.setMnemonic('h');
		versionItem = new JMenuItem("Software Components");
		versionItem.setActionCommand(VERSION_CMD);
		versionItem.setMnemonic('s');
		versionItem.addActionListener(this);
		menuHelp.add(versionItem);		
		aboutItem = new JMenuItem("About");
		aboutItem.setActionCommand(ABOUT_CMD);
		aboutItem.setMnemonic('a');
		aboutItem.addActionListener(this);
		menuHelp.add(aboutItem);		
		menuBar.add(menuHelp);
	}
	
	// init tool bar
	private void initToolBar() {
		// Builds a new tool bar on every call. Each button reuses the command string of its
		// matching menu item, so the listener treats a button and its menu item alike.
		toolBar = new JToolBar();
		openButton = new JButton(ImageHolder.CONNECT_DB_ICON);
		openButton.setActionCommand(SCAN_CMD);
		openButton.addActionListener(this);
		openButton.setToolTipText("Reload data from DB");
		openButton.setMnemonic('l');
		toolBar.add(openButton);
        searchButton = new JButton(ImageHolder.SEARCH_ICON);
        searchButton.setActionCommand(SEARCH_CMD);
        searchButton.addActionListener(this);
        searchButton.setToolTipText("Properties Search");
        searchButton.setMnemonic('p');
        toolBar.add(searchButton);
		toolBar.addSeparator();
		applyButton = new JButton(ImageHolder.APPLAY_ICON);
		applyButton.setActionCommand(APPLY_CMD);
		applyButton.addActionListener(this);
		applyButton.setToolTipText("Apply changes");
		applyButton.setMnemonic('s');
		toolBar.add(applyButton);
		exportButton = new JButton(ImageHolder.EXPORT_ICON);
		exportButton.setActionCommand(EXPORT_XML_CMD);
		exportButton.addActionListener(this);
		exportButton.setToolTipText("Export tasks to XML");
		exportButton.setMnemonic('e');
		toolBar.add(exportButton);
		toolBar.addSeparator();
		toolBar.addSeparator();
		switchEditorsButton = new JButton(ImageHolder.SWITCH_EDITOR_ICON);
		switchEditorsButton.setActionCommand(SWITCH_EDITORS_CMD);
		switchEditorsButton.addActionListener(this);
		switchEditorsButton.setToolTipText("Switch to configuration editor mode");
		switchEditorsButton.setMnemonic('c');
		toolBar.add(switchEditorsButton);
	}
	
	// show config panel
	private void showConfigPanel(ConfigPanel configPanel) {
		// Swaps the panel only when a different one is requested. Re-showing the same panel keeps
		// the expert mode it was given before, while the status hint, validate and repaint still
		// run because setters may have changed the panel's contents.
		if (currentPanel != configPanel) {
			if (currentPanel != null) {
				rightPanel.remove(currentPanel);
			}
			currentPanel = configPanel;
			// configPanel must be non-null. After this line currentPanel is never null again.
			currentPanel.setExpertMode(expertMode.isSelected());
			rightPanel.add(currentPanel, java.awt.BorderLayout.CENTER);
		}
		statusBar.setText(currentPanel.getHint());
		rightPanel.validate();
		rightPanel.repaint();
	}
	
	// show logo panel
	protected void showLogoPanel() {
		showConfigPanel(logoPanel);
	}
	
	// show properties panel
	protected void showPropertiesPanel(ManagerData userObject, int componentType, boolean instance) {
		// componentType 1, 2 or 3 picks the titled border. Any other value keeps the previous
		// border, which may be null if showInstancePanel cleared it earlier.
		propertiesPanel.setManagerData(userObject, componentType, instance);
		switch (componentType) {
			case 1:
				propertiesPanel.setBorder(BorderFactory.createTitledBorder("Manager properties"));
				break;
			case 2:
				propertiesPanel.setBorder(BorderFactory.createTitledBorder("Service properties"));
				break;
			case 3:
				propertiesPanel.setBorder(BorderFactory.createTitledBorder("Application properties"));
		}
		showConfigPanel(propertiesPanel);
	}
	
	// set instance panel tabs
	protected void setInstancePanelTabs(boolean expert, boolean template) {
		// Clears the tabs, then picks a panel set and a label set with the same two flags. For
		// example, expert=true and template=false gives six tabs, from "Servers" to "Instance
		// Profile".
		instancePanel.clear();
		ConfigPanel instancePanels[] = 
			expert ? (template ? expertTemplatePanels : expertInstancePanels) : (template ? normalTemplatePanels : normalInstancePanels);
		String panelLabels[] = 
			expert ? (template ? expertTemplatePanelsLabels : expertInstancePanelsLabels) : (template ? normalTemplatePanelsLabels : normalInstancePanelsLabels);
		for (int i=0; i<instancePanels.length; i++) {
			instancePanel.addTab(panelLabels[i], instancePanels[i]);
		}
	}
	
	// show instance panel (for template)
	protected void showInstancePanel(Template template) {
		// Rebuilds the tabs first, then loads the template into each panel, then makes the tabbed
		// panel current.
		setInstancePanelTabs(expertMode.isSelected(), true);
		serversPanel.setTemplate(template);
		filtersPanel.setTemplate(template);
		propertiesPanel.setVMEnvironment(template);
		// Clears any titled border left by showPropertiesPanel, because inside the tabbed panel
		// the tab label already names it.
		propertiesPanel.setBorder(null);
		shmPanel.setSharedMemory(template);
		vmPanel.setTemplate(template);
		showConfigPanel(instancePanel);
	}
	
	// show instance panel
	protected void showInstancePanel(InstanceData instance, Template template) {
		setInstancePanelTabs(expertMode.isSelected(), false);
		serversPanel.setInstance(instance, template);
		filtersPanel.setInstance(instance, template);
		propertiesPanel.setVMEnvironment(instance);
		propertiesPanel.setBorder(null);
		shmPanel.setSharedMemory(instance);
		vmPanel.setInstance(instance, template);
		// instance must be non-null, because its profile is read here. The template can still be
		// passed on to the other panels.
		profilePanel.setProfile(instance.getProfile());
		showConfigPanel(instancePanel);
	}

	// show secstore panel
	protected void showSecStorePanel() {
		showConfigPanel(secStorePanel);
	}
    
    // show logcontroller panel
    protected void showLogControllerPanel(LogControllerData data) {
        // A null entry falls back to the logo panel instead of showing an empty log panel.
        if (data == null) {
            showLogoPanel();
        } else {
            logControllerPanel.setLogControllerData(data);
            showConfigPanel(logControllerPanel);
        }
    }

    // show logdestination panel
    protected void showLogDestinationPanel(LogDestinationData data) {
        if (data == null) {
            showLogoPanel();
        } else {
            logDestinationPanel.setLogDestinationData(data);
            showConfigPanel(logDestinationPanel);
        }
    }
    
    // show logformatter panel
    protected void showLogFormatterPanel(LogFormatterData data) {
        if (data == null) {
            showLogoPanel();
        } else {
            logFormatterPanel.setLogFormatterData(data);
            showConfigPanel(logFormatterPanel);
        }
    }
    
	/**
	 * Enable all functionalities in GUI components.
	 */
	protected void setEnableAllFunctionalities(boolean enable) {
		// Enables or disables the DB functions and the reconnect controls together. Passing false
		// leaves no DB action and no connect action usable.
		setEnableDbFunctionalities(enable);
		setEnableReconnection(enable);
	}
	
	/**
	 * Enable or not functionalities in GUI components which
	 * relate to applying and exporting modifications.
	 */
	protected void setEnableSecStore(boolean enable) {
		// Toggles the apply and export controls together with expert mode and the task view panel.
		// setEnableDbFunctionalities calls it as its first step.
		applyItem.setEnabled(enable);
		applyButton.setEnabled(enable);
		expertMode.setEnabled(enable);
		taskViewPanel.setEnabled(enable);
		exportXmlItem.setEnabled(enable);
		exportButton.setEnabled(enable);
	}
	
	/**
	 * Enable or not every possible functionalities, which relate to
	 * data from the DB, but not for the connection attempt.
	 */
	protected void setEnableDbFunctionalities(boolean enable) {
		setEnableSecStore(enable);
		backupItem.setEnabled(enable);
		restoreItem.setEnabled(enable);
		// Needs both conditions. For example, enable=true with ssData null still leaves the secure
		// store item disabled.
		secureStoreItem.setEnabled(enable && ssData != null);
		switchEditorsItem.setEnabled(enable);
		switchEditorsButton.setEnabled(enable);
		searchItem.setEnabled(enable);
		searchButton.setEnabled(enable);
		safeModeItem.setEnabled(enable);
		templateItem.setEnabled(enable);
		templateExport.setEnabled(enable);
		aboutItem.setEnabled(enable);
		versionItem.setEnabled(enable);
	}
	
	/**
	 * Enable or not functionalities in GUI components which
	 * relate to reconnection attempt.
	 */
	protected void setEnableReconnection(boolean enable) {
		// Kept apart from the DB functions, so connecting can stay possible while data actions are
		// disabled.
		openItem.setEnabled(enable);
		openButton.setEnabled(enable);
	}
	
	/**
	 * Task view selection listener
	 */
	public void valueChanged(ListSelectionEvent e) {
		// getSelectedIndex returns -1 when nothing is selected, so Details is usable only while a
		// task is selected.
		detailsBtn.setEnabled(taskView.getSelectedIndex() != -1);
	}
	
	/**
	 * Enable or not the loading indicator.
	 * 
	 * @param enable enable or not the loading indicator
	 */
	public static void setEnableLoadingIndicator(boolean enable) {
	    // Static, so it turns the loading dialog on or off for all windows at once, including
	    // those already open.
	    ConfigToolView.enableLoadingIndicator = enable;
	}
	
	public void setShowLoadingIndicator(boolean enable) {
	    this.showLoadingIndicator = enable;
	}
	
	public boolean getShowLoadingIndicator() {
	    return this.showLoadingIndicator;
	}
	
    public void setAdditionalLogConfig(boolean enable) {
        ConfigToolView.useAdditionalLogConfig = enable;
    }

    public boolean getAdditionalLogConfig() {
        return ConfigToolView.useAdditionalLogConfig;
    }
	
	/**
     * {@inheritDoc}
     */
    public void startWait() {
        // Both flags must be true. Each call creates a new non-modal dialog, so the calling thread
        // is not blocked, and stores it in loadingWaitDialog, replacing any earlier reference.
        // pack with no content gives the dialog only its title bar size.
        if (enableLoadingIndicator) {
            if (this.showLoadingIndicator) {
                this.loadingWaitDialog = new JDialog(this, "Loading ...", false);
                this.loadingWaitDialog.pack();
                this.loadingWaitDialog.setResizable(false);
                this.loadingWaitDialog.setLocationRelativeTo(this);
                this.loadingWaitDialog.setVisible(true);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void stopWait() {
        // Expects a preceding startWait under the same flag values, since it hides and disposes
        // only the dialog that call stored.
        if (enableLoadingIndicator) {
            if (this.showLoadingIndicator) {
    	        this.loadingWaitDialog.setVisible(false);
                this.loadingWaitDialog.dispose();
            }
        }
    }
    
    public void showError(final String error) {
        // Opens a modal error message with this frame as its parent, and blocks the calling thread
        // until the user closes it.
        JOptionPane.showMessageDialog(this, error, "Loading error", JOptionPane.ERROR_MESSAGE);
    }
}
