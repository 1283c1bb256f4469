/*
 * Builds the layout of a two-pane Swing editor for RFC destination bundles and leaves all event
 * handling to subclasses. The constructor runs initView. initView builds the left pane (a
 * single-selection bundle list above Start, Stop and Remove buttons), then the right pane (tabs
 * for bundle properties and SNC settings), and joins them in a horizontal split. Every button, the
 * list, the SNC check box and the properties panel report to this same object. So the abstract
 * listener methods at the end receive their events and tell buttons apart by the command strings
 * declared first. Widgets are kept in protected fields so subclasses can read and fill them.
 */
package com.sap.engine.services.rfcengine.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The listener interfaces are implemented here but their methods stay abstract, so a concrete
 * subclass must handle action, list-selection and item events and all five mouse events, even ones
 * it ignores.
 */
public abstract class BundleEditorView extends javax.swing.JPanel implements ActionListener, ListSelectionListener, MouseListener, ItemListener{
	/**
	 * Action command strings set on the buttons below; actionPerformed gets one of these from
	 * getActionCommand to know which button fired. Start, Stop, Remove and Set use the same text
	 * as their button labels.
	 */
	protected static String EXPORT_BUNDLE_CMD = "Export";
	protected static String IMPORT_BUNDLE_CMD = "Import";
	protected static String REMOVE_BUNDLE_CMD = "Remove";
	protected static String SET_BUNDLE_PROPS_CMD = "Set";
	protected static String START_BUNDLE_CMD  = "Start";
	protected static String STOP_BUNDLE_CMD   = "Stop";
	protected static String OPEN_PROFILE_CMD  = "Open";
	protected static String SELECT_SNCLIB_CMD = "Select SNCLIB";
	protected static String USE_SNC_CMD    = "Use SNC";
	/**
	 * Quality-of-protection choices shown in sncQOPList in this order, so the combo index runs
	 * from 0 for Authentication Only to 4 for Maximum Protection.
	 */
	protected static String AUTHENTICATION_ONLY  = "Authentication Only";
	protected static String INTEGRITY_PROTECTION = "Integrity Protection";
	protected static String PRIVACY_PROTECTION   = "Privacy Protection";
	protected static String DEFAULT_PROTECTION   = "Default Protection";
	protected static String MAXIMUM_PROTECTION    = "Maximum Protection";

	protected JTextField applicationServerHostField;
	protected JLabel applicationServerHostLabel;
	protected JList bundleList;
	protected JPanel bundlePanel;
	protected JPanel buttonBundlePanel;
	protected JPanel buttonPropertiesPanel;
	protected JButton exportButton;
	protected JTextField gateWayHostField;
	protected JLabel gateWayHostLabel;
	protected JTextField gateWayServerField;
	protected JLabel gateWayServerLabel;
	protected JButton importButton;
	protected JCheckBox localFlag;
	protected JCheckBox unicodeFlag;
	protected JTextField logonClientField;
	protected JLabel logonClientLabel;
	protected JTextField logonLanguageField;
	protected JLabel logonLanguageLabel;
	protected JPasswordField logonPasswordField;
	protected JLabel logonPasswordLabel;
	protected JTextField logonUserField;
	protected JLabel logonUserLabel;
	protected JTextField processNumberField;
	protected JLabel processNumberLabel;
	protected JTextField programIdField;
	protected JLabel programIdLabel;
	protected JPanel propertiesPanel;
	protected JButton removeButton;
	protected BundleListRenderer renderer;
	protected JPanel repositoryPanel;
	protected JPanel rfcDestinationPanel;
	protected JScrollPane scrollBundlePane1;
	protected JButton setButton;
	protected JPanel settingsPanel;
	protected JButton startButton;
	protected JButton stopButton;
	protected JTextField systemNumberField;
	protected JLabel  systemNumberLabel;
	protected JButton profileNameButton;
	
	protected boolean middlewareState = false;
	protected JPanel setButtonPanel;
	/**
	 * Stays null until initBundleSettingsPanel creates it during construction.
	 */
	protected JTabbedPane tabs = null;
	protected JPanel sncSettingsPanel;
	protected JPanel sncPanel;
	protected JPanel bundleSettingsPanel;
	protected JTextField authPartnerField;
	protected JLabel authPartnerLabel;
	protected JTextField sncNameField;
	protected JLabel sncNameLabel;
	protected JComboBox sncQOPList;
	protected JLabel sncQOPLabel;
	protected JTextField sncLibField;
	protected JLabel sncLibLabel;
	protected JButton setButton1;
	protected JButton browseButton;
	protected JCheckBox useSNCCheckButton;
	/**
	 * The whole widget tree is built inside this constructor. initView and the init methods it
	 * calls are overridable, so a subclass override runs before the subclass's own field
	 * initializers and must not depend on them.
	 */
	public BundleEditorView() {
		super();
		initView();
	}

	


	/**
	 * Both init calls must come first because the split pane takes bundlePanel and
	 * bundleSettingsPanel as its two sides, and both are still null before these calls.
	 */
	public void initView(){
		initBundlePanel();
		initBundleSettingsPanel();

		setLayout(new BorderLayout());
		// The true argument turns on continuous layout, so both sides are redrawn while the
		// divider is dragged rather than only when it is released.
		javax.swing.JSplitPane splitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT, true, bundlePanel, bundleSettingsPanel);
		add(splitPane, BorderLayout.CENTER);
	}
	
	
	/**
	 * initSettingsPanel and initSNCPanel must run before the tabs are created, since their panels
	 * become the tab contents; tab 0 is Bundles and tab 1 is SNC Settings.
	 */
	protected void initBundleSettingsPanel() {
		initSettingsPanel();
		
		initSNCPanel();
		
		
		tabs = new JTabbedPane();
		tabs.add("Bundles", settingsPanel);
		tabs.add("SNC Settings", sncSettingsPanel);
		
		bundleSettingsPanel = new JPanel();
		bundleSettingsPanel.setLayout(new BorderLayout());
		bundleSettingsPanel.add(tabs, BorderLayout.CENTER);
	}
	
	
	/**
	 * Builds the SNC tab with every input locked, matching the unchecked Use SNC box; nothing in
	 * this class unlocks them again.
	 */
	protected void initSNCPanel() {
		useSNCCheckButton = new JCheckBox("Use SNC", false);
		useSNCCheckButton.addItemListener(this);
		// The box is already unselected, so this call changes no state and Swing fires no item
		// event, even though the listener was just added.
		useSNCCheckButton.setSelected(false);
		browseButton = new JButton(". . .");
		browseButton.setPreferredSize(new java.awt.Dimension(21, 21));
		browseButton.setActionCommand(SELECT_SNCLIB_CMD); 
		browseButton.addActionListener(this);
		sncNameField = new JTextField();
		sncLibField = new JTextField();
		authPartnerField = new JTextField();
		sncNameLabel = new JLabel("SNC Name ");
		sncQOPLabel = new JLabel("SNC Quality of Service ");
		sncLibLabel  = new JLabel("SNC Library Path ");
		authPartnerLabel = new JLabel("Authorization Partner ");
		// The trailing comma in the array initializer is legal Java and adds no sixth entry.
		sncQOPList = new JComboBox(new String[] {
				AUTHENTICATION_ONLY,
				INTEGRITY_PROTECTION,
				PRIVACY_PROTECTION,
				DEFAULT_PROTECTION,
				MAXIMUM_PROTECTION,
				});
		// The text fields are made read-only and the combo and browse button disabled, so no SNC
		// value can be entered until other code changes these flags.
		authPartnerField.setEditable(false);
		sncNameField.setEditable(false);
		sncQOPList.setEnabled(false);
		sncLibField.setEditable(false);
		browseButton.setEnabled(false);
		sncPanel = new JPanel();
		sncPanel.setLayout(new GridBagLayout());
		sncPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(),"SNC Settings"));
		// A grid width of 0 is GridBagConstraints.REMAINDER, so each field given width 0 stretches
		// to the last column of its row. Labels sit in column 0, anchored east, so they line up
		// against their fields.
		sncPanel.add(sncNameLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		sncPanel.add(sncNameField, new GridBagConstraints(1, 0, 0, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		sncPanel.add(sncQOPLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		sncPanel.add(sncQOPList, new GridBagConstraints(1, 1, 0, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		sncPanel.add(sncLibLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		// Unlike the other SNC fields, the library path spans only one column, so column 2 of the
		// same row stays free for the browse button.
		sncPanel.add(sncLibField, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		// A weightx of 0.1 against 1.0 for the two columns to its left gives this button little
		// extra width. With 210 spare pixels shared by weights 1.0, 1.0 and 0.1, column 2 gets
		// about 10.
		sncPanel.add(browseButton, new GridBagConstraints(2, 2, 1, 1, 0.1, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		sncPanel.add(authPartnerLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		sncPanel.add(authPartnerField, new GridBagConstraints(1, 3, 0, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		sncSettingsPanel = new JPanel();
		sncSettingsPanel.setLayout(new GridBagLayout());
		sncSettingsPanel.add(useSNCCheckButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		sncSettingsPanel.add(sncPanel, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 2, 2));
		// An empty panel in row 2 with weighty 1.0 takes a share of the spare height, so the SNC
		// box does not absorb all of it.
		sncSettingsPanel.add(new JPanel(), new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		
	}
	
	
	
	/**
	 * Builds the left pane: the bundle list in a scroll pane with Start, Stop and Remove beneath
	 * it. It also creates the icon-only export and import buttons.
	 */
	protected void initBundlePanel(){
		startButton = new JButton("Start");
		startButton.setMinimumSize(new Dimension(80, 28));
		startButton.setPreferredSize(new Dimension(65, 28));
		// Start, Stop and Remove begin disabled; nothing in this class enables them.
		startButton.setEnabled(false);
		startButton.setActionCommand(START_BUNDLE_CMD);
		startButton.addActionListener(this);
		stopButton = new JButton("Stop");
		stopButton.setMinimumSize(new Dimension(70, 28));
		stopButton.setPreferredSize(new Dimension(65, 28));
		stopButton.setEnabled(false);
		stopButton.setActionCommand(STOP_BUNDLE_CMD);
		stopButton.addActionListener(this);
		removeButton = new JButton("Remove");
		removeButton.setMinimumSize(new Dimension(70, 28));
		removeButton.setPreferredSize(new Dimension(80, 28));
		removeButton.setEnabled(false);
		removeButton.setActionCommand(REMOVE_BUNDLE_CMD);
		removeButton.addActionListener(this);
		buttonBundlePanel = new JPanel();
		buttonBundlePanel.add(startButton, null);
		buttonBundlePanel.add(stopButton, null);
		buttonBundlePanel.add(removeButton, null);

		bundleList = new JList();
		// At most one row can be selected, so code reading the selection gets one bundle or none.
		bundleList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		bundleList.addListSelectionListener(this);
		renderer = new BundleListRenderer();
		bundleList.setCellRenderer(renderer);
		// Registering the list with the shared tooltip manager lets tooltips set on the list or
		// its rendered rows appear on hover.
		ToolTipManager.sharedInstance().registerComponent(bundleList); 
		// The list sits in the scroll pane's viewport, so a long list scrolls instead of
		// stretching the left pane.
		scrollBundlePane1 = new JScrollPane();
		scrollBundlePane1.getViewport().add(bundleList, null);

		bundlePanel = new JPanel();
		bundlePanel.setLayout(new BorderLayout());
		bundlePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Available RFC destinations"));
		bundlePanel.add(scrollBundlePane1, BorderLayout.CENTER);
		bundlePanel.add(buttonBundlePanel, BorderLayout.SOUTH);

		// These buttons carry no text, so the tooltip and icon are their only visible cue, and the
		// command string is what actionPerformed sees.
		exportButton = new JButton();
		exportButton.setToolTipText("Export bundle to file");
		exportButton.setActionCommand(EXPORT_BUNDLE_CMD);
		exportButton.setPreferredSize(new Dimension(30,30));
		exportButton.addActionListener(this);
		importButton = new JButton();
		importButton.setToolTipText("Import bundle from file");
		importButton.setActionCommand(IMPORT_BUNDLE_CMD);
		importButton.setPreferredSize(new Dimension(24,24));
		importButton.addActionListener(this);
		// getClass() is the concrete subclass, so these paths resolve relative to that subclass's
		// package, not this one's. A missing image makes getResource return null and the ImageIcon
		// constructor then throws, which is caught here. If the first image is missing, the second
		// icon is not set either.
		try {
			exportButton.setIcon(new ImageIcon(getClass().getResource("images/set.gif")));
			importButton.setIcon(new ImageIcon(getClass().getResource("images/open.gif")));
		} catch(Exception e) {
			JOptionPane.showMessageDialog(this, "Images not found", "Warning", JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Builds the Bundles tab. Every widget must exist before the four put methods at the end run,
	 * because those methods only add already-created fields to panels.
	 */
	protected void initSettingsPanel(){
		setButton = new JButton("Set");
		setButton.setMinimumSize(new Dimension(80, 28));
		setButton.setPreferredSize(new Dimension(80, 28));
		// Set is enabled from the start, unlike Start, Stop and Remove.
		setButton.setEnabled(true);
		setButton.setActionCommand(SET_BUNDLE_PROPS_CMD);
		setButton.addActionListener(this);

		logonClientLabel = new JLabel("Client");
		// 15 is the column count that sets the preferred width. The 170-pixel minimum width is
		// what GridBagLayout falls back to when the split pane narrows this side below preferred
		// sizes.
		logonClientField = new JTextField(15);
		logonClientField.setToolTipText("The client used to connect the repository");
		logonClientField.setMinimumSize(new Dimension(170, 20));
		// setLabelFor ties each label to its field, so a label mnemonic moves focus to the field
		// and accessibility tools read the label as the field's name.
		logonClientLabel.setLabelFor(logonClientField);
		logonUserLabel = new JLabel("User");
		logonUserField = new JTextField(15);
		logonUserField.setToolTipText("The user name for the client connection for the repository");
		logonUserField.setMinimumSize(new Dimension(170, 20));
		logonUserLabel.setLabelFor(logonUserField);
		logonPasswordLabel = new JLabel("Password");
		logonPasswordField = new JPasswordField(15);
		logonPasswordField.setToolTipText("The user password for the client connection for the repository");
		logonPasswordField.setAutoscrolls(true);
		logonPasswordField.setMinimumSize(new Dimension(170, 20));
		logonPasswordLabel.setLabelFor(logonPasswordField);
		logonLanguageLabel = new JLabel("Language");
		logonLanguageField = new JTextField(15);
		logonLanguageField.setToolTipText("The language for the specific connection");
		logonLanguageField.setMinimumSize(new Dimension(170, 20));
		logonLanguageLabel.setLabelFor(logonLanguageField);
		applicationServerHostLabel = new JLabel("Application server host");
		applicationServerHostField = new JTextField(15);
		applicationServerHostField.setToolTipText("The host of the R/3 application server for the repository");
		applicationServerHostField.setMinimumSize(new Dimension(170, 20));
		applicationServerHostLabel.setLabelFor(applicationServerHostField);
		systemNumberLabel = new JLabel("System number");
		systemNumberField = new JTextField(15);
		systemNumberField.setToolTipText("The system number for the connection for the repository");
		systemNumberField.setMinimumSize(new Dimension(170, 20));
		systemNumberLabel.setLabelFor(systemNumberField);
		gateWayHostLabel = new JLabel("Gateway host");
		gateWayHostField = new JTextField(15);
		gateWayHostField.setToolTipText("The host of the gateway trough which the requests will be passed");
		gateWayHostField.setMinimumSize(new Dimension(170, 20));
		gateWayHostLabel.setLabelFor(gateWayHostField);
		gateWayServerLabel = new JLabel("Gateway service");
		gateWayServerField = new JTextField(15);
		gateWayServerField.setToolTipText("The gateway server which will be connected to receive request for handling JCO.Function-s");
		gateWayServerField.setMinimumSize(new Dimension(170, 20));
		gateWayServerLabel.setLabelFor(gateWayServerField);
		programIdLabel = new JLabel("Program ID");
		programIdField = new JTextField(15);
		programIdField.setToolTipText("The program id of the JCO.Server which is configured at the gateway service");
		programIdField.setMinimumSize(new Dimension(170, 20));
		programIdLabel.setLabelFor(programIdField);
		processNumberLabel = new JLabel("Number of processes");
		processNumberField = new JTextField(15);
		processNumberField.setToolTipText("Number of servers simultaneously running with the same Program ID");
		processNumberField.setMinimumSize(new Dimension(170, 20));
		processNumberLabel.setLabelFor(processNumberField);
		// Both flags start unchecked and get no listener here, so toggling them triggers no event
		// handling in this class.
		localFlag = new JCheckBox("Local bundle", false);
		localFlag.setToolTipText("If checked, the bundle will run only at this cluster element");
		localFlag.setMinimumSize(new Dimension(175, 20));
		unicodeFlag = new JCheckBox("Unicode", false);
		unicodeFlag.setToolTipText("If checked, the JCO Server will run in unicode");
		unicodeFlag.setMinimumSize(new Dimension(175, 20));
		unicodeFlag.setEnabled(true);
		// Uses the Open command and is placed beside the Program ID field by
		// putOnDestinationPanel.
		profileNameButton = new JButton(". . .");
		profileNameButton.setPreferredSize(new java.awt.Dimension(21, 21));
		profileNameButton.setActionCommand(OPEN_PROFILE_CMD); 
		profileNameButton.addActionListener(this);
	
		// Order matters: the destination and repository panels must exist before
		// putOnPropertiesPanel adds them, and that method's two panels must exist before
		// putOnSettingsPanel adds them. Adding a null component to a container throws.
		putOnDestinationPanel();
		putOnRepositoryPanel();
		putOnPropertiesPanel();
		putOnSettingsPanel();
	}

	/**
	 * Four rows: program ID with its browse button, gateway host, gateway service and number of
	 * processes.
	 */
	protected void putOnDestinationPanel(){
		rfcDestinationPanel = new JPanel();
		rfcDestinationPanel.setLayout(new GridBagLayout());
		rfcDestinationPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"RFC destination"));
		rfcDestinationPanel.add(programIdLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		// Width 1 keeps column 2 free for the profile button; the fields in the rows below use
		// width 0 (REMAINDER) to fill out their rows.
		rfcDestinationPanel.add(programIdField, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		rfcDestinationPanel.add(profileNameButton, new GridBagConstraints(2, 0, 1, 1, 0.1, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		rfcDestinationPanel.add(gateWayHostLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		rfcDestinationPanel.add(gateWayHostField, new GridBagConstraints(1, 1, 0, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		rfcDestinationPanel.add(gateWayServerLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		rfcDestinationPanel.add(gateWayServerField, new GridBagConstraints(1, 2, 0, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		rfcDestinationPanel.add(processNumberLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		rfcDestinationPanel.add(processNumberField, new GridBagConstraints(1, 3, 0, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
	}

	/**
	 * Six label and field rows for the repository connection. The password uses a JPasswordField,
	 * so its text is masked.
	 */
	protected void putOnRepositoryPanel(){
		repositoryPanel = new JPanel();
		repositoryPanel.setLayout(new GridBagLayout());
		repositoryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Repository"));
		// This first row has zero weights, so it keeps its preferred height while rows 1 to 5,
		// weighted 1.0, share any spare height.
		repositoryPanel.add(applicationServerHostLabel	, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		repositoryPanel.add(applicationServerHostField	, new GridBagConstraints(1, 0, 0, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		// The field is added before its label, which makes no difference because gridx and gridy
		// fix each position.
		repositoryPanel.add(systemNumberField			, new GridBagConstraints(1, 1, 0, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		repositoryPanel.add(systemNumberLabel			, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		repositoryPanel.add(logonClientLabel			, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		repositoryPanel.add(logonClientField			, new GridBagConstraints(1, 2, 0, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		repositoryPanel.add(logonLanguageLabel			, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		repositoryPanel.add(logonLanguageField			, new GridBagConstraints(1, 3, 0, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		repositoryPanel.add(logonUserLabel				, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		repositoryPanel.add(logonUserField				, new GridBagConstraints(1, 4, 0, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
		repositoryPanel.add(logonPasswordLabel			, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 2, 2));
		repositoryPanel.add(logonPasswordField			, new GridBagConstraints(1, 5, 0, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));
	}

	/**
	 * Builds the row of check boxes with the Set button, and stacks the destination panel over the
	 * repository panel.
	 */
	protected void putOnPropertiesPanel(){
		buttonPropertiesPanel = new JPanel();
		setButtonPanel = new JPanel();
		setButtonPanel.setLayout(new BorderLayout());
		setButtonPanel.add(setButton, BorderLayout.CENTER);
		buttonPropertiesPanel.setLayout(new GridBagLayout());
		// The flags go in columns 0 and 2 and the Set button in column 1 of the next row, so Set
		// sits between and below them.
		buttonPropertiesPanel.add(localFlag		, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 1, 1), 2, 2));
		buttonPropertiesPanel.add(unicodeFlag	, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 1, 1), 2, 2));
		buttonPropertiesPanel.add(setButtonPanel, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 5, 5), 1, 1));
		propertiesPanel = new JPanel();
		// Mouse events over the panel go to the abstract mouse methods. Events over child
		// components that have their own mouse listeners, such as the text fields, go to those
		// components instead.
		propertiesPanel.addMouseListener(this);
		propertiesPanel.setLayout(new GridBagLayout());
		propertiesPanel.add(rfcDestinationPanel	, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 2, 2));
		// The repository panel spans two rows with weighty 2.0 against 1.0 for the destination
		// panel, so spare height splits about 2:1. With 90 spare pixels it gains about 60 and the
		// destination panel about 30.
		propertiesPanel.add(repositoryPanel		, new GridBagConstraints(0, 1, 1, 2, 1.0, 2.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 2, 2));
	}

	/**
	 * The check-box and Set row goes at the bottom, and the properties panel takes the remaining
	 * space in the center.
	 */
	public void putOnSettingsPanel(){
		settingsPanel = new JPanel();
		settingsPanel.setLayout(new BorderLayout());
		settingsPanel.add(buttonPropertiesPanel, BorderLayout.SOUTH);
		settingsPanel.add(propertiesPanel, BorderLayout.CENTER);
	}

	/**
	 * Receives each button press in this view; the action command, one of the constants at the
	 * top, tells which button fired.
	 */
	public abstract void actionPerformed(ActionEvent actionevent);



	/**
	 * Called on bundleList selection changes, including the extra events Swing fires while a
	 * selection is still being adjusted.
	 */
	public abstract void valueChanged(ListSelectionEvent listselectionevent);



	/**
	 * This class registers the five mouse methods only on propertiesPanel, so here they report
	 * only events on that panel.
	 */
	public abstract void mouseExited(MouseEvent mouseevent);


	public abstract void mouseEntered(MouseEvent mouseevent);


	public abstract void mouseReleased(MouseEvent mouseevent);


	public abstract void mousePressed(MouseEvent mouseevent);


	public abstract void mouseClicked(MouseEvent mouseevent);

	/**
	 * Fires when useSNCCheckButton is checked or unchecked; it is the only component this class
	 * registers for item events.
	 */
	public abstract void itemStateChanged(ItemEvent itemevent);
}
