/*
 * Builds a Swing editor panel for RFC listener bundles, with a bundle list on the left and, on the
 * right, three settings tabs (registered server with repository logon, SNC, and trace or special
 * flags) above a Set button. The constructor runs initView, which builds the left panel, then the
 * three tab panels, then joins them in a horizontal split pane. Each builder only fills protected
 * fields, so later builders and subclasses reach every control through those fields. Buttons, the
 * bundle list and the properties panel report to this object's abstract listener methods, so a
 * concrete subclass supplies the behaviour for each command string. The radio buttons and the Use
 * SNC box are handled here instead; they only switch which fields are editable.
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
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*************************************************************************
 *	This class supports all graphics output and user interaction layer  *
 *************************************************************************/
public abstract class BundleEditorView extends JPanel implements
        ActionListener, ListSelectionListener, MouseListener, ItemListener {
    // Commands
    protected static String EXPORT_BUNDLE_CMD = "Export";
    /**
     * Action command strings set on the buttons built below. Every button shares this object as
     * its listener, so the abstract actionPerformed tells them apart by these values.
     * OPEN_PROFILE_CMD and USE_SNC_CMD are not attached to any control in this class.
     */
    protected static String IMPORT_BUNDLE_CMD = "Import";
    protected static String REMOVE_BUNDLE_CMD = "Remove";
    protected static String SET_BUNDLE_PROPS_CMD = "Set";
    protected static String START_BUNDLE_CMD = "Start";
    protected static String STOP_BUNDLE_CMD = "Stop";
    protected static String OPEN_PROFILE_CMD = "Open";
    protected static String SELECT_SNCLIB_CMD = "Select SNCLIB";
    protected static String USE_SNC_CMD = "Use SNC";
    /**
     * Item texts of the SNC quality-of-service combo box, in list order, so Authentication Only
     * has index 0 and Maximum Protection has index 4; changeSNCSettings resets the box to index 0.
     */
    protected static String AUTHENTICATION_ONLY = "Authentication Only";
    protected static String INTEGRITY_PROTECTION = "Integrity Protection";
    protected static String PRIVACY_PROTECTION = "Privacy Protection";
    protected static String DEFAULT_PROTECTION = "Default Protection";
    protected static String MAXIMUM_PROTECTION = "Maximum Protection";


    // GUI Controls
    protected JPanel bundleSettingsPanel; //utility panel to hold the settings tabs and the set button panel
    /**
     * Holds the Bundles, SNC Settings and Special Settings tabs at indexes 0, 1 and 2, in the
     * order initBundleSettingsPanel adds them.
     */
    protected JTabbedPane tabs = null;
    // Select bundle panel

    protected JPanel bundlePanel;
    /**
     * Left-hand controls, filled by initBundlePanel; the list allows only one selected bundle at a
     * time.
     */
    protected JPanel buttonBundlePanel;
    protected JButton exportButton;
    protected JButton importButton;
    protected JButton removeButton;
    protected JButton startButton;
    protected JButton stopButton;
    protected JScrollPane scrollBundlePane1;
    protected JList bundleList;
    /**
     * Cell renderer for bundleList; the list is also registered with the shared ToolTipManager so
     * that per-cell tooltips can be shown.
     */
    protected BundleListRenderer renderer;

    // Set interfaces panel

    protected JPanel settingsPanel;
    protected JPanel setButtonPanel;
    protected JButton setButton;
    protected JPanel propertiesPanel;
    protected JPanel repositoryPanel;
    /**
     * Repository logon fields, editable only while the Specific Application Server option is
     * active (see useAppServerActionPerformed).
     */
    protected JTextField applicationServerHostField;
    protected JLabel applicationServerHostLabel;
    protected JTextField logonClientField;
    protected JLabel logonClientLabel;
    protected JTextField logonLanguageField;
    protected JLabel logonLanguageLabel;
    protected JPasswordField logonPasswordField;
    protected JLabel logonPasswordLabel;
    protected JTextField logonUserField;
    protected JLabel logonUserLabel;
    protected JTextField systemNumberField;
    protected JLabel systemNumberLabel;
    protected JPanel rfcBundlePanel;
    protected JTextField gateWayHostField;
    protected JLabel gateWayHostLabel;
    protected JTextField gateWayServerField;
    protected JLabel gateWayServerLabel;
    protected JTextField processNumberField;
    protected JLabel processNumberLabel;
    protected JTextField programIdField;
    protected JLabel programIdLabel;
    protected JPanel sncSettingsPanel;
    /**
     * Toggles the SNC fields below through changeSNCSettings, not through this class's abstract
     * itemStateChanged.
     */
    protected JCheckBox useSNCCheckButton;
    protected JPanel sncPanel;
    protected JTextField authPartnerField;
    protected JLabel authPartnerLabel;
    protected JTextField sncNameField;
    protected JLabel sncNameLabel;
    /**
     * Items are the five quality-of-service constants; the box stays disabled until Use SNC is
     * checked.
     */
    protected JComboBox sncQOPList;
    protected JLabel sncQOPLabel;
    protected JTextField sncLibField;
    protected JLabel sncLibLabel;
    protected JButton browseButton;
    protected JPanel tracePanel;
    protected JCheckBox rfcTraceFlag;
    /**
     * Trace levels are offered as strings, so the selected index equals the level: 0 to 10 for JCO
     * and 0 to 3 for CPIC.
     */
    protected JComboBox jcoTraceList;
    protected JLabel jcoTraceLabel;
    protected JCheckBox localFlag;
    protected JCheckBox jarmFlag;
    protected JComboBox cpicTraceList;
    protected JLabel cpicTraceLabel;
    protected JCheckBox globalJrfcTraceFlag;
    // Repository related conrols:
    protected JPanel repositorySelectionPanel;
    protected JPanel repositoryDestPanel;
    /**
     * Both options sit in repositoryOptionRBGroup, so selecting one deselects the other, and each
     * has its own listener that switches editing between the destination field and the logon
     * block.
     */
    protected JRadioButton repositoryAppServerOption, repositoryDestOption;
    protected JLabel repositoryDestLabel;
    protected JTextField repositoryDestField;
    protected DefaultComboBoxModel destModel;
    protected ButtonGroup repositoryOptionRBGroup;
    static String[] destinationNames = null;

    /**
     * Builds the whole component tree at once, so every protected control field is set by the time
     * the constructor returns.
     */
    public BundleEditorView() {
        this.initView();
    }

    /**
     * The two init calls must come first, because the split pane takes bundlePanel and
     * bundleSettingsPanel from fields those calls set and would otherwise receive null.
     * Orientation 1 is JSplitPane.HORIZONTAL_SPLIT, which puts bundles on the left and settings on
     * the right; the true argument turns on continuous layout while dragging.
     */
    public void initView() {
        // Init the panels
        initBundlePanel();
        initBundleSettingsPanel();

        // Set the layout of the main view.
        this.setLayout(new BorderLayout());
        // Add panels to main view
        this.add(new JSplitPane(1, true, bundlePanel, bundleSettingsPanel), BorderLayout.CENTER);
    }

    /*This is for the right part of the panel*/
    protected void initBundleSettingsPanel() {

        // The three panel builders must run before the tabs are created, since tabs.add takes each
        // panel from the field its builder sets.
        initSettingsPanel();
        initSNCPanel();
        initTracePanel();
        tabs = new JTabbedPane();
        tabs.add("Bundles", settingsPanel);
        tabs.add("SNC Settings", sncSettingsPanel);
        tabs.add("Special Settings", tracePanel);
        bundleSettingsPanel = new JPanel();
        bundleSettingsPanel.setLayout(new BorderLayout());
        bundleSettingsPanel.add(tabs, BorderLayout.CENTER);
        // The Set button lies outside the tabs, so it stays visible whichever tab is shown; unlike
        // Start, Stop and Remove, it is enabled from the start and sends SET_BUNDLE_PROPS_CMD.
        setButton = new JButton("Set");
        setButton.setMinimumSize(new Dimension(80, 28));
        setButton.setPreferredSize(new Dimension(80, 28));
        setButton.setEnabled(true);
        setButton.setActionCommand(SET_BUNDLE_PROPS_CMD);
        setButton.addActionListener(this);
        setButtonPanel = new JPanel();
        setButtonPanel.setLayout(new GridBagLayout());
        // Anchor 10 is GridBagConstraints.CENTER and fill 0 is NONE, so the button keeps its 80 by
        // 28 preferred size, centred in the strip.
        setButtonPanel.add(setButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 0, new Insets(1, 1, 1, 1), 2, 2));

        bundleSettingsPanel.add(setButtonPanel, BorderLayout.SOUTH);
    }

    /**
     * Builds the SNC tab: a Use SNC check box above a titled panel holding SNC name, quality of
     * service, library path with a browse button, and authorization partner.
     */
    protected void initSNCPanel() {

        useSNCCheckButton = new JCheckBox("Use SNC", false);
        // Because this listener is anonymous, SNC toggling is handled inside this class and does
        // not pass through the abstract itemStateChanged.
        useSNCCheckButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                changeSNCSettings();
            }
        });
        // The box is already unchecked, so this call fires no item event; for that reason the SNC
        // controls are disabled explicitly further down rather than through changeSNCSettings.
        useSNCCheckButton.setSelected(false);

        browseButton = new JButton(". . .");
        browseButton.setPreferredSize(new Dimension(21, 21));
        // Sends SELECT_SNCLIB_CMD to the abstract actionPerformed; the button stays disabled until
        // SNC is switched on.
        browseButton.setActionCommand(SELECT_SNCLIB_CMD);
        browseButton.addActionListener(this);


        sncNameField = new JTextField();
        sncLibField = new JTextField();
        authPartnerField = new JTextField();
        sncNameLabel = new JLabel("SNC Name ");
        sncQOPLabel = new JLabel("SNC Quality of Service ");
        sncLibLabel = new JLabel("SNC Library Path ");
        authPartnerLabel = new JLabel("SNC Authorization Partner ");
        sncQOPList = new JComboBox(
                new String[]{AUTHENTICATION_ONLY, INTEGRITY_PROTECTION, PRIVACY_PROTECTION, DEFAULT_PROTECTION, MAXIMUM_PROTECTION});

        // These start states match an unchecked Use SNC box; changeSNCSettings later sets the same
        // five controls from the box's state.
        authPartnerField.setEditable(false);
        sncNameField.setEditable(false);
        sncQOPList.setEnabled(false);
        sncLibField.setEditable(false);
        browseButton.setEnabled(false);
        sncPanel = new JPanel();
        sncPanel.setLayout(new GridBagLayout());
        sncPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "SNC Settings"));
        // Labels use anchor 13 (EAST) with no fill, so they right-align against their fields.
        // Fields use anchor CENTER, fill 2 (HORIZONTAL) and gridwidth 0 (REMAINDER), so each one
        // takes the rest of its row.
        sncPanel.add(sncNameLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        sncPanel.add(sncNameField, new GridBagConstraints(1, 0, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        sncPanel.add(sncQOPLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        sncPanel.add(sncQOPList, new GridBagConstraints(1, 1, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        sncPanel.add(sncLibLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        // The library field spans only one column so the browse button fits into column 2 of the
        // same row; the button's weightx of 0.1 gives it little of the spare width.
        sncPanel.add(sncLibField, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        sncPanel.add(browseButton, new GridBagConstraints(2, 2, 1, 1, 0.1, 1.0, 10, 0, new Insets(1, 1, 1, 1), 2, 2));
        sncPanel.add(authPartnerLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        sncPanel.add(authPartnerField, new GridBagConstraints(1, 3, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));

        sncSettingsPanel = new JPanel();
        sncSettingsPanel.setLayout(new GridBagLayout());
        // Anchor 17 is WEST, which places the check box at the left edge; the SNC panel below
        // spans three columns and fills both directions.
        sncSettingsPanel.add(useSNCCheckButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, 17, 0, new Insets(1, 1, 1, 1), 2, 2));
        sncSettingsPanel.add(sncPanel, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, 10, 1, new Insets(1, 1, 1, 1), 2, 2));
        // An empty filler panel in row 2; its weighty of 1.0 gives it a share of the spare height,
        // so the SNC panel does not take all of it.
        sncSettingsPanel.add(new JPanel(), new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, 10, 0, new Insets(1, 1, 1, 1), 2, 2));
    }

    /* This is for the left part of the panel */

    protected void initBundlePanel() {


        // Start, Stop and Remove begin disabled, and nothing in this class enables them again.
        startButton = new JButton("Start");
        startButton.setMinimumSize(new Dimension(80, 28));
        startButton.setPreferredSize(new Dimension(65, 28));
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
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so a subclass's valueChanged sees at most
        // one selected bundle.
        bundleList.getSelectionModel().setSelectionMode(0);
        bundleList.addListSelectionListener(this);
        renderer = new BundleListRenderer();
        bundleList.setCellRenderer(renderer);
        ToolTipManager.sharedInstance().registerComponent(bundleList);
        scrollBundlePane1 = new JScrollPane();
        // Adding the list to the viewport makes it the scrolled view of the pane.
        scrollBundlePane1.getViewport().add(bundleList, null);
        bundlePanel = new JPanel();
        bundlePanel.setLayout(new BorderLayout());
        bundlePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Available RFC listeners"));
        // "Center" and "South" are the BorderLayout constraint strings, so the list takes all the
        // height above the Start, Stop and Remove row.
        bundlePanel.add(scrollBundlePane1, "Center");
        bundlePanel.add(buttonBundlePanel, "South");
        // The export and import buttons show only icons, so their tooltips are their only labels;
        // their commands go to the same actionPerformed as the other buttons.
        exportButton = new JButton();
        exportButton.setToolTipText("Export bundle to file");
        exportButton.setActionCommand(EXPORT_BUNDLE_CMD);
        exportButton.setPreferredSize(new Dimension(30, 30));
        exportButton.addActionListener(this);
        importButton = new JButton();
        importButton.setToolTipText("Import bundle from file");
        importButton.setActionCommand(IMPORT_BUNDLE_CMD);
        importButton.setPreferredSize(new Dimension(24, 24));
        importButton.addActionListener(this);
        // Both icons load inside one try block, so if loading the export icon throws, the import
        // icon is never attempted and the user sees a single warning dialog (type 2 is
        // JOptionPane.WARNING_MESSAGE). getResource resolves the relative images path against the
        // package of the runtime class, which for a subclass in another package is that subclass's
        // package.
        try {
            exportButton.setIcon(new ImageIcon(getClass().getResource("images/set.gif")));
            importButton.setIcon(new ImageIcon(getClass().getResource("images/open.gif")));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Images not found", "Warning", 2);
        }
    }


    /**
     * Creates every label and field of the Bundles tab first and lays them out afterwards, because
     * the putOn methods below place these components through their fields.
     */
    protected void initSettingsPanel() {
        this.logonClientLabel = new JLabel("Client");
        // A column count of 15 sets the preferred width, and the 170 by 20 minimum stops
        // GridBagLayout from shrinking the field to its minimum when the panel is narrow.
        this.logonClientField = new JTextField(15);
        this.logonClientField.setToolTipText("The client used to connect the repository");
        this.logonClientField.setMinimumSize(new Dimension(170, 20));
        // setLabelFor ties the label to its field, so accessibility tools and label mnemonics
        // address the field.
        this.logonClientLabel.setLabelFor(this.logonClientField);

        this.logonUserLabel = new JLabel("User");
        this.logonUserField = new JTextField(15);
        this.logonUserField.setToolTipText("The user name for the client connection for the repository");
        this.logonUserField.setMinimumSize(new Dimension(170, 20));
        this.logonUserLabel.setLabelFor(this.logonUserField);

        this.logonPasswordLabel = new JLabel("Password");
        // As a JPasswordField it masks the typed characters; its value is read through
        // getPassword, which returns a char array.
        this.logonPasswordField = new JPasswordField(15);
        this.logonPasswordField.setToolTipText("The user password for the client connection for the repository");
        this.logonPasswordField.setAutoscrolls(true);
        this.logonPasswordField.setMinimumSize(new Dimension(170, 20));
        this.logonPasswordLabel.setLabelFor(this.logonPasswordField);

        this.logonLanguageLabel = new JLabel("Language");
        this.logonLanguageField = new JTextField(15);
        this.logonLanguageField.setToolTipText("The language for the specific connection");
        this.logonLanguageField.setMinimumSize(new Dimension(170, 20));
        this.logonLanguageLabel.setLabelFor(this.logonLanguageField);
        this.applicationServerHostLabel = new JLabel("Application server host");
        this.applicationServerHostField = new JTextField(15);
        this.applicationServerHostField.setToolTipText("The host of the R/3 application server for the repository");
        this.applicationServerHostField.setMinimumSize(new Dimension(170, 20));
        this.applicationServerHostLabel.setLabelFor(this.applicationServerHostField);

        this.systemNumberLabel = new JLabel("System number");
        this.systemNumberField = new JTextField(15);
        this.systemNumberField.setToolTipText("The system number for the connection for the repository");
        this.systemNumberField.setMinimumSize(new Dimension(170, 20));
        this.systemNumberLabel.setLabelFor(this.systemNumberField);

        this.gateWayHostLabel = new JLabel("Gateway host");
        this.gateWayHostField = new JTextField(15);
        this.gateWayHostField.setToolTipText("The host of the gateway trough which the requests will be passed");
        this.gateWayHostField.setMinimumSize(new Dimension(170, 20));
        this.gateWayHostLabel.setLabelFor(this.gateWayHostField);

        this.gateWayServerLabel = new JLabel("Gateway service");
        this.gateWayServerField = new JTextField(15);
        this.gateWayServerField.setToolTipText("The gateway server which will be connected to receive request for handling JCO.Function-s");
        this.gateWayServerField.setMinimumSize(new Dimension(170, 20));
        this.gateWayServerLabel.setLabelFor(this.gateWayServerField);

        this.programIdLabel = new JLabel("Program Id");
        this.programIdField = new JTextField(15);
        this.programIdField.setToolTipText("The program id of the JCO.Server which is configured at the gateway service");
        this.programIdField.setMinimumSize(new Dimension(170, 20));
        this.programIdLabel.setLabelFor(this.programIdField);

        // The 1..20 range appears only in the label text; the field itself accepts any text. The
        // leading spaces pad the label within its cell.
        this.processNumberLabel = new JLabel("    Server Count (1..20)");
        this.processNumberField = new JTextField(15);
        this.processNumberField.setToolTipText("Number of servers simultaneously running with the same Program ID");
        this.processNumberField.setMinimumSize(new Dimension(170, 20));
        this.processNumberLabel.setLabelFor(this.processNumberField);

        // Edited only while the Destination Name option is active (see
        // useDestinationActionPerformed).
        this.repositoryDestLabel = new JLabel("         RFC Destination");
        this.repositoryDestField = new JTextField(15);
        this.repositoryDestField.setToolTipText("RFC destination name as defined in Destinations Service");
        this.repositoryDestField.setMinimumSize(new Dimension(170, 20));
        this.repositoryDestLabel.setLabelFor(this.repositoryDestField);

        // The first two calls build the registered-server and repository panels;
        // putOnPropertiesPanel places both, and putOnSettingsPanel then wraps the result, so the
        // last two must stay after the first two and in this order.
        putOnDestinationPanel();
        putOnRepositoryPanel();
        putOnPropertiesPanel();
        putOnSettingsPanel();
    }

    /**
     * Builds the Special Settings tab: per-destination and global JRFC trace check boxes, JCO and
     * CPIC trace-level combo boxes with their labels, and the JARM and local-bundle flags, all
     * anchored WEST (17) in a single column.
     */
    protected void initTracePanel() {
        rfcTraceFlag = new JCheckBox("JRFC Trace", false);
        rfcTraceFlag.setToolTipText("If checked, rfc traces will be written for given Destination only. Can be activated only on stopped JCO RFC Destination");
        rfcTraceFlag.setMinimumSize(new Dimension(175, 20));
        globalJrfcTraceFlag = new JCheckBox("Global JRFC Trace", false);
        globalJrfcTraceFlag.setToolTipText("If checked, jrfc traces will be written for all connection created after activating traces.");
        globalJrfcTraceFlag.setMinimumSize(new Dimension(175, 20));
        jcoTraceLabel = new JLabel("                JCO Trace Level ");
        jcoTraceList = new JComboBox(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"});
        cpicTraceLabel = new JLabel("              CPIC Trace Level");
        cpicTraceList = new JComboBox(new String[]{"0", "1", "2", "3"});
        jarmFlag = new JCheckBox("JARM", false);
        jarmFlag.setToolTipText("If checked, data is monitored by jarm");
        jarmFlag.setMinimumSize(new Dimension(175, 20));
        localFlag = new JCheckBox("Local bundle", false);
        localFlag.setToolTipText("If checked, the bundle will run only at this cluster element");
        localFlag.setMinimumSize(new Dimension(175, 20));
        tracePanel = new JPanel();

        tracePanel.setLayout(new GridBagLayout());
        tracePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Special Settings"));
        tracePanel.add(jcoTraceList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 17, 0, new Insets(1, 1, 1, 1), 2, 2));
        tracePanel.add(jcoTraceLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 17, 0, new Insets(1, 1, 1, 1), 2, 2));
        tracePanel.add(rfcTraceFlag, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 17, 0, new Insets(1, 1, 1, 1), 2, 2));
        tracePanel.add(globalJrfcTraceFlag, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 17, 0, new Insets(1, 1, 1, 1), 2, 2));
        tracePanel.add(cpicTraceList, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, 17, 0, new Insets(1, 1, 1, 1), 2, 2));
        tracePanel.add(cpicTraceLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, 17, 0, new Insets(1, 1, 1, 1), 2, 2));
        tracePanel.add(jarmFlag, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, 17, 0, new Insets(1, 1, 1, 1), 2, 2));
        tracePanel.add(localFlag, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, 17, 0, new Insets(1, 1, 1, 1), 2, 2));
    }

    /**
     * Builds the Registered server panel as label and field rows 0 to 3: program id, gateway host,
     * gateway service and server count.
     */
    protected void putOnDestinationPanel() {

        rfcBundlePanel = new JPanel();
        rfcBundlePanel.setLayout(new GridBagLayout());
        rfcBundlePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Registered server"));
        rfcBundlePanel.add(programIdLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        rfcBundlePanel.add(programIdField, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        rfcBundlePanel.add(gateWayHostLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        rfcBundlePanel.add(gateWayHostField, new GridBagConstraints(1, 1, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        rfcBundlePanel.add(gateWayServerLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        rfcBundlePanel.add(gateWayServerField, new GridBagConstraints(1, 2, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        rfcBundlePanel.add(processNumberLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        rfcBundlePanel.add(processNumberField, new GridBagConstraints(1, 3, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
    }

    /**
     * Builds the Repository panel as four stacked rows: the destination option, the destination
     * field, the application-server option, and the block of six logon fields.
     */
    protected void putOnRepositoryPanel() {
        repositorySelectionPanel = new JPanel();
        repositorySelectionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Repository"));
        repositoryDestOption = new JRadioButton();
        repositoryDestOption.setText("Destination Name");
        repositoryDestOption.setToolTipText("Destination name as configured withing Destination Service");
        repositoryAppServerOption = new JRadioButton();
        repositoryAppServerOption.setText("Specific Application Server");
        repositoryAppServerOption.setToolTipText("Configure logon properties to access specific ABAP Application Server");
        // The group allows at most one selected option. Nothing here selects either option, so
        // both the destination field and the logon block stay editable until an option is clicked.
        repositoryOptionRBGroup = new ButtonGroup();
        repositoryOptionRBGroup.add(repositoryDestOption);
        repositoryOptionRBGroup.add(repositoryAppServerOption);
        // These listeners call the package-private methods below directly rather than the abstract
        // actionPerformed, so repository switching works without any subclass code.
        repositoryDestOption.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useDestinationActionPerformed(evt);
            }
        });
        repositoryAppServerOption.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useAppServerActionPerformed(evt);
            }
        });
        repositoryDestPanel = new JPanel();
        repositoryDestPanel.setLayout(new GridBagLayout());
        repositoryDestPanel.add(repositoryDestLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        repositoryDestPanel.add(repositoryDestField, new GridBagConstraints(1, 0, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));

        repositoryPanel = new JPanel();
        repositoryPanel.setLayout(new GridBagLayout());
        repositoryPanel.add(applicationServerHostLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        repositoryPanel.add(applicationServerHostField, new GridBagConstraints(1, 0, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        repositoryPanel.add(systemNumberLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        repositoryPanel.add(systemNumberField, new GridBagConstraints(1, 1, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        repositoryPanel.add(logonClientLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        repositoryPanel.add(logonClientField, new GridBagConstraints(1, 2, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        repositoryPanel.add(logonLanguageLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        repositoryPanel.add(logonLanguageField, new GridBagConstraints(1, 3, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        repositoryPanel.add(logonUserLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        repositoryPanel.add(logonUserField, new GridBagConstraints(1, 4, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        repositoryPanel.add(logonPasswordLabel, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        repositoryPanel.add(logonPasswordField, new GridBagConstraints(1, 5, 0, 1, 1.0, 1.0, 10, 2, new Insets(1, 1, 1, 1), 2, 2));

        repositorySelectionPanel.setLayout(new GridBagLayout());
        repositorySelectionPanel.add(repositoryDestOption, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 13, 1, new Insets(1, 1, 1, 1), 2, 2));
        repositorySelectionPanel.add(repositoryDestPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 10, 1, new Insets(1, 1, 1, 1), 2, 2));
        repositorySelectionPanel.add(repositoryAppServerOption, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 13, 1, new Insets(1, 1, 1, 1), 2, 2));
        repositorySelectionPanel.add(repositoryPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, 10, 1, new Insets(1, 1, 1, 1), 2, 2));
    }

    /**
     * Stacks the Registered server panel over the Repository panel; gridheight 2 and weighty 2.0
     * give the repository part about twice the spare height. Mouse events on this panel go to the
     * abstract mouse methods.
     */
    protected void putOnPropertiesPanel() {

        this.propertiesPanel = new JPanel();
        this.propertiesPanel.addMouseListener(this);
        this.propertiesPanel.setLayout(new GridBagLayout());
        this.propertiesPanel.add(rfcBundlePanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(1, 1, 1, 1), 2, 2));
        this.propertiesPanel.add(repositorySelectionPanel,
                new GridBagConstraints(0, 1, 1, 2, 1.0, 2.0, 10, 1, new Insets(1, 1, 1, 1), 2, 2));
    }

    /**
     * Wraps propertiesPanel as the Bundles tab content, taking it from the field, so it must run
     * after putOnPropertiesPanel.
     */
    public void putOnSettingsPanel() {
        this.settingsPanel = new JPanel();
        this.settingsPanel.setLayout(new BorderLayout());
        this.settingsPanel.add(propertiesPanel, "Center");
    }

    /**
     * Switches the repository to direct logon: the destination field becomes read-only and its
     * label greyed, while all six logon labels are enabled and their fields made editable. Text
     * already typed in either block is kept, not cleared. The final setSelected keeps the radio
     * button in step when this is called from code.
     */
    void useAppServerActionPerformed(ActionEvent evt) {
        repositoryDestField.setEditable(false);
        repositoryDestLabel.setEnabled(false);
        applicationServerHostLabel.setEnabled(true);
        applicationServerHostField.setEditable(true);
        systemNumberLabel.setEnabled(true);
        systemNumberField.setEditable(true);
        logonClientLabel.setEnabled(true);
        logonClientField.setEditable(true);
        logonLanguageLabel.setEnabled(true);
        logonLanguageField.setEditable(true);
        logonUserLabel.setEnabled(true);
        logonUserField.setEditable(true);
        logonPasswordLabel.setEnabled(true);
        logonPasswordField.setEditable(true);
        repositoryAppServerOption.setSelected(true);
    }

    /**
     * Mirror of useAppServerActionPerformed, leaving only the destination field editable. Fields
     * are made read-only with setEditable rather than disabled, so their existing text stays
     * visible.
     */
    void useDestinationActionPerformed(ActionEvent evt) {
        repositoryDestField.setEditable(true);
        repositoryDestLabel.setEnabled(true);
        applicationServerHostLabel.setEnabled(false);
        applicationServerHostField.setEditable(false);
        systemNumberLabel.setEnabled(false);
        systemNumberField.setEditable(false);
        logonClientLabel.setEnabled(false);
        logonClientField.setEditable(false);
        logonLanguageLabel.setEnabled(false);
        logonLanguageField.setEditable(false);
        logonUserLabel.setEnabled(false);
        logonUserField.setEditable(false);
        logonPasswordLabel.setEnabled(false);
        logonPasswordField.setEditable(false);
        repositoryDestOption.setSelected(true);
    }

    /**
     * Applies the Use SNC box's state to all five SNC controls; when SNC is off it also clears the
     * three text fields and resets quality of service to index 0.
     */
    protected void changeSNCSettings() {
        boolean selected = useSNCCheckButton.isSelected();
        authPartnerField.setEditable(selected);
        sncNameField.setEditable(selected);
        sncQOPList.setEnabled(selected);
        sncLibField.setEditable(selected);
        browseButton.setEnabled(selected);
        // Example: unchecking the box gives selected false, so the fields turn read-only and
        // empty, and the combo box shows Authentication Only; checking it again therefore starts
        // from blank values.
        if (!selected) {
            authPartnerField.setText("");
            sncNameField.setText("");
            sncQOPList.setSelectedIndex(0);
            sncLibField.setText("");
        }
    }

    /**
     * Returns a fixed three-element array whose first entry is a prompt text; the event argument
     * is not read.
     */
    static String[] getDestinationNames(java.awt.event.ActionEvent evt) {
        String[] s = {"select destination", "BCO", "BCE"};
        return s;
    }


    /**
     * Receives commands from every button registered with this object: Set, Start, Stop, Remove,
     * Export, Import and the SNC browse button. The radio buttons and the Use SNC box use their
     * own listeners instead.
     */
    public abstract void actionPerformed(ActionEvent actionEvent);

    /**
     * Called on selection changes in bundleList, which allows single selection only.
     */
    public abstract void valueChanged(ListSelectionEvent listSelectionEvent);

    /**
     * In this class, propertiesPanel is the only component that registers this object as a mouse
     * listener.
     */
    public abstract void mouseExited(MouseEvent e);

    public abstract void mouseEntered(MouseEvent e);

    public abstract void mouseReleased(MouseEvent e);

    public abstract void mousePressed(MouseEvent e);

    public abstract void mouseClicked(MouseEvent e);

    /**
     * Required by ItemListener; the Use SNC box is handled by its own anonymous listener, not by
     * this method.
     */
    public abstract void itemStateChanged(ItemEvent e);
}
