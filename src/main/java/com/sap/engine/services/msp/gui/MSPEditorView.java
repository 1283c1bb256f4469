/*
 * Builds the Swing panel for a message server's administration view: seven bottom tabs (IDs,
 * information, parameters, server statistic, client statistic, service info, trace level) and two
 * icon buttons for an LCR update and a full refresh. Every button and the trace-level combo box
 * registers this object as its listener with a distinct action command taken from the constants,
 * so a subclass's actionPerformed receives all user actions and tells them apart by command
 * string. Protected fields expose the ID labels, empty content panels and toggle buttons that
 * subclasses can fill or relabel. Logging goes through a static Location resolved from a class
 * loaded by name during class initialization.
 */
package com.sap.engine.services.msp.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class MSPEditorView
        extends JPanel
        implements VisualRuntimeControl, ActionListener {

    /**
     * Action command strings; each control built in the constructor sets one of these, and
     * actionPerformed sees it through getActionCommand, so changing a value here changes what the
     * handler has to match.
     */
    protected static final String RESET_TRACE_LEVEL = "Reset trace level";
    protected static final String RESET_STATISTIC = "Reset statistic";
    protected static final String ACTION_STATISTIC = "Activate/Deactivate statistic";
    protected static final String REFRESH_STATISTIC = "Refresh statistic";

    protected static final String RESET_CLIENT_STATISTIC = "Reset client statistic";
    protected static final String ACTION_CLIENT_STATISTIC = "Activate/Deactivate client statistic";
    protected static final String REFRESH_CLIENT_STATISTIC = "Refresh client statistic";

    protected static final String REFRESH_SERVICE_INFO = "Refresh Service Info";

    protected static final String UPDATE_LCR = "Update LCR";
    protected static final String REFRESH = "Refresh all";

    /**
     * Command set on the trace-level combo box, so its selection events reach actionPerformed
     * alongside the button clicks.
     */
    protected static final String COMBO = "Combo box";

    /**
     * Value labels on the IDs tab; both start as "N/A" until something sets their text.
     */
    protected JLabel hardwareIdField = null;
    protected JLabel systemIdField = null;
    /**
     * The content panels infoPanel, parametersPanel, statistic, clientStat and serviceInfo get a
     * BorderLayout in the constructor but no children; being protected, subclasses can place
     * content into them.
     */
    protected JPanel infoPanel = null;
    protected JPanel parametersPanel = null;
    protected JPanel statistic = null;
    /**
     * Unlike the Refresh and Reset buttons, which are locals, the two Activate buttons are kept as
     * fields so their text can be changed after construction.
     */
    protected JButton actionStatistic = null;
    protected JPanel clientStat = null;
    protected JButton actionClientStat = null;
    protected JComboBox combo = null;
    protected JPanel serviceInfo = null;
    /**
     * Created at field initialization and configured in the constructor, but never added to this
     * panel; they are reachable only through these fields.
     */
    protected JButton updateLCR = new JButton();
    protected JButton refresh = new JButton();

    /**
     * Static initializers run in textual order, so when this line runs mspEditorLogicalClass still
     * holds its default null; the class is then loaded by name and stored. Its declaration further
     * down has no initializer, so the stored value is not reset. If the class cannot be found,
     * class initialization fails with NoClassDefFoundError.
     */
    protected static final Location location = Location.getLocation(MSPEditorView.mspEditorLogicalClass == null ? (MSPEditorView.mspEditorLogicalClass = classForName("com.sap.engine.services.msp.gui.MSPEditorLogical")) : MSPEditorView.mspEditorLogicalClass);
    /**
     * Reuses the editor manager's category, so this view's messages are logged under it.
     */
    protected static final Category category = EditorViewManager.category;

    public abstract void setTaskManager(EditorViewManager editorviewmanager);

    public abstract void freeResources();

    public abstract void setFrame(Frame frame);

    public abstract JButton[] getRuntimeButtons();

    public abstract JMenu getRuntimeMenu();

    public abstract JComponent getRuntimeControlComponent();

    public abstract void show(ManagementInterface managementinterface);

    public abstract void setEnvironment(String s, Object obj)
            throws UnsupportedEditorException;

    public abstract void actionPerformed(ActionEvent actionevent);

    public MSPEditorView() {
        // MessageServer's IDs
        JLabel hardwareIdLabel = new JLabel("Hardware ID :");
        hardwareIdField = new JLabel("N/A");
        hardwareIdLabel.setLabelFor(hardwareIdField);
        JLabel systemIdLabel = new JLabel("System ID :");
        systemIdField = new JLabel("N/A");
        systemIdLabel.setLabelFor(systemIdField);
        JPanel idsPanel = new JPanel();
        idsPanel.setLayout(new GridBagLayout());
        idsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "MessageServer's IDs"));
        // Label in column 0 anchored EAST (13) with no fill (0); value in column 1 with gridwidth
        // REMAINDER (0), anchored CENTER (10), filling horizontally (2). Weights are 0, insets 1
        // pixel and internal padding 2 pixels.
        idsPanel.add(hardwareIdLabel, new GridBagConstraints(
                0, 0, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        idsPanel.add(hardwareIdField, new GridBagConstraints(
                1, 0, 0, 1, 0.0D, 0.0D, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        idsPanel.add(systemIdLabel, new GridBagConstraints(
                0, 1, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        idsPanel.add(systemIdField, new GridBagConstraints(
                1, 1, 0, 1, 0.0D, 0.0D, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        // MessageServer's information
        infoPanel = new JPanel();
        // Titled borders go on the outer content panels, so whatever is later put inside them sits
        // within the frame.
        infoPanel.setLayout(new BorderLayout());
        infoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "MessageServer's information"));
        // MessageServer's parameters
        parametersPanel = new JPanel();
        parametersPanel.setLayout(new BorderLayout());
        parametersPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "MessageServer's parameters"));
        // MessageServer's statistic TAB
        statistic = new JPanel();
        statistic.setLayout(new BorderLayout());
        // Statistic tab: the content panel sits in CENTER under a titled border, with Activate,
        // Refresh and Reset in a FlowLayout row in SOUTH; all three send their own command to this
        // listener.
        actionStatistic = new JButton("Activate");
        actionStatistic.setActionCommand(ACTION_STATISTIC);
        actionStatistic.addActionListener(this);
        JButton refreshStatistic = new JButton("Refresh");
        refreshStatistic.setActionCommand(REFRESH_STATISTIC);
        refreshStatistic.addActionListener(this);
        JButton resetStatistic = new JButton("Reset");
        resetStatistic.setActionCommand(RESET_STATISTIC);
        resetStatistic.addActionListener(this);
        JPanel statisticPanel = new JPanel();
        statisticPanel.setLayout(new BorderLayout());
        statisticPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                "MessageServer's statistic"));
        statisticPanel.add(statistic, BorderLayout.CENTER);
        JPanel statisticButtonsPanel = new JPanel();
        statisticButtonsPanel.setLayout(new FlowLayout());
        statisticButtonsPanel.add(actionStatistic);
        statisticButtonsPanel.add(refreshStatistic);
        statisticButtonsPanel.add(resetStatistic);
        JPanel statisticBasement = new JPanel();
        statisticBasement.setLayout(new BorderLayout());
        statisticBasement.add(statisticPanel, BorderLayout.CENTER);
        statisticBasement.add(statisticButtonsPanel, BorderLayout.SOUTH);
        // MessageServer's client statistic TAB
        clientStat = new JPanel();
        clientStat.setLayout(new BorderLayout());
        actionClientStat = new JButton("Activate");
        actionClientStat.setActionCommand(ACTION_CLIENT_STATISTIC);
        actionClientStat.addActionListener(this);
        JButton refreshClientStat = new JButton("Refresh");
        refreshClientStat.setActionCommand(REFRESH_CLIENT_STATISTIC);
        refreshClientStat.addActionListener(this);
        JButton resetClientStat = new JButton("Reset");
        resetClientStat.setActionCommand(RESET_CLIENT_STATISTIC);
        resetClientStat.addActionListener(this);
        JPanel clientStatPanel = new JPanel();
        clientStatPanel.setLayout(new BorderLayout());
        clientStatPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                "MessageServer client statistic"));
        clientStatPanel.add(clientStat, BorderLayout.CENTER);
        JPanel clientStatButtonsPanel = new JPanel();
        clientStatButtonsPanel.setLayout(new FlowLayout());
        clientStatButtonsPanel.add(actionClientStat);
        clientStatButtonsPanel.add(refreshClientStat);
        clientStatButtonsPanel.add(resetClientStat);
        JPanel clientStatBasement = new JPanel();
        clientStatBasement.setLayout(new BorderLayout());
        clientStatBasement.add(clientStatPanel, BorderLayout.CENTER);
        clientStatBasement.add(clientStatButtonsPanel, BorderLayout.SOUTH);
        // MessageServer's service information TAB
        serviceInfo = new JPanel();
        serviceInfo.setLayout(new BorderLayout());
        JButton refreshServiceInfo = new JButton("Refresh");
        refreshServiceInfo.setActionCommand(REFRESH_SERVICE_INFO);
        refreshServiceInfo.addActionListener(this);
        JPanel serviceInfoPanel = new JPanel();
        serviceInfoPanel.setLayout(new BorderLayout());
        serviceInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Service Information"));
        serviceInfoPanel.add(serviceInfo, BorderLayout.CENTER);
        JPanel serviceInfoButtonsPanel = new JPanel();
        serviceInfoButtonsPanel.setLayout(new FlowLayout());
        serviceInfoButtonsPanel.add(refreshServiceInfo);
        JPanel serviceInfoBasement = new JPanel();
        serviceInfoBasement.setLayout(new BorderLayout());
        serviceInfoBasement.add(serviceInfoPanel, BorderLayout.CENTER);
        serviceInfoBasement.add(serviceInfoButtonsPanel, BorderLayout.SOUTH);
        // MessageServer's trace level
        JLabel traceLevelLabel = new JLabel("Trace level :");
        // Three fixed, non-editable entries, so the selected index can only be 0, 1 or 2.
        combo = new JComboBox(new String[]{"level 1", "level 2", "level 3"});
        combo.setEditable(false);
        combo.setActionCommand(COMBO);
        combo.addActionListener(this);
        // Shows the first level as the selection; the listener is already registered when this
        // runs.
        combo.setSelectedIndex(0);
        traceLevelLabel.setLabelFor(combo);
        JButton resetTraceLevel = new JButton("Reset");
        resetTraceLevel.setActionCommand(RESET_TRACE_LEVEL);
        resetTraceLevel.addActionListener(this);
        JPanel traceLevelPanel = new JPanel();
        traceLevelPanel.setLayout(new GridBagLayout());
        // Same constraint values as the IDs tab, so the label sits right-aligned and the combo box
        // fills the rest of the row.
        traceLevelPanel.add(traceLevelLabel, new GridBagConstraints(
                0, 0, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(1, 1, 1, 1), 2, 2));
        traceLevelPanel.add(combo, new GridBagConstraints(
                1, 0, 0, 1, 0.0D, 0.0D, 10, 2, new Insets(1, 1, 1, 1), 2, 2));
        JPanel traceLevelButtons = new JPanel();
        traceLevelButtons.setLayout(new FlowLayout());
        traceLevelButtons.add(resetTraceLevel);
        JPanel traceLevelPanelBasement = new JPanel();
        traceLevelPanelBasement.setLayout(new BorderLayout());
        traceLevelPanelBasement.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                "MessageServer's trace level"));
        traceLevelPanelBasement.add(traceLevelPanel, BorderLayout.CENTER);
        traceLevelPanelBasement.add(traceLevelButtons, BorderLayout.SOUTH);
        // MessageServer's editor view - all TABs together
        JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
        tabbedPane.add("IDs", idsPanel);
        tabbedPane.add("Information", infoPanel);
        tabbedPane.add("Parameters", parametersPanel);
        tabbedPane.add("Statistic", statisticBasement);
        tabbedPane.add("Client Stat.", clientStatBasement);
        tabbedPane.add("Service Info", serviceInfoBasement);
        tabbedPane.add("Trace Level", traceLevelPanelBasement);
        // The tabbed pane in CENTER is the only child, so it takes all the space of this panel.
        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
        // Update LCR, Refresh all buttons
        updateLCR.setToolTipText("Update Local Cluster Repository");
        // A 30 by 30 preferred size leaves room for the icon alone; neither button is given text.
        updateLCR.setPreferredSize(new Dimension(30, 30));
        updateLCR.setActionCommand(UPDATE_LCR);
        updateLCR.addActionListener(this);
        refresh.setToolTipText("Refresh all data from MessageServer");
        refresh.setPreferredSize(new Dimension(30, 30));
        refresh.setActionCommand(REFRESH);
        refresh.addActionListener(this);
        // Paths resolve relative to the runtime class, so for a subclass in another package the
        // images are looked up next to that subclass.
        try {
            // If this line throws, the next is skipped and neither button gets an icon; if only
            // the second fails, just refresh lacks one.
            updateLCR.setIcon(new ImageIcon(this.getClass().getResource("images/cluster.gif")));
            refresh.setIcon(new ImageIcon(this.getClass().getResource("images/reset.gif")));
        } catch (Exception exc) {
            // Failure is only logged; construction finishes and the buttons keep their tooltip and
            // command.
            category.logT(400, location, "Images [cluster.gif] and [reset.gif] not found !");
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an error so the lookup can be used inside the
     * static field initializer above.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cache for the class loaded by name; it is filled by the initializer of location.
     */
    static Class mspEditorLogicalClass;

}
