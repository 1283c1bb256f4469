/*
 * Hosts the monitoring runtime UI in a tab pane, with a monitor tree tab plus either a GRMG
 * customizing tab (server) or a CCMS agent configuration tab (non-server), and four toolbar
 * buttons that route back through actionPerformed. The host calls setEnvironment to subscribe to
 * admin events, and show to pass the runtime interface; show reads the root node and calls
 * initPanel, which builds the tabs and starts refresh on the tree panel. initPanel passes the
 * current mainFrame to every panel it creates, so setFrame has to run before show. Tab changes
 * toggle button visibility, freeResources stops the refresh and drops all references, and an admin
 * event of type 1 offers to save unsaved GRMG changes.
 */
package com.sap.engine.services.monitor.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.AdminEvent;
import com.sap.engine.interfaces.visual_administration.AdminEventListener;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.agent.client.CcmsAgentConfigurationPanel;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.rmi.RemoteException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MonitorRuntimeView extends JPanel implements VisualRuntimeControl, ChangeListener, ActionListener, AdminEventListener {

    /**
     * The four command strings serve both as the buttons' action commands and as the keys
     * actionPerformed compares against, so changing one changes both sides.
     */
    public static final String REFRESH_MONITOR_PANEL_COMMAND = "Refresh monitor panel";
    public static final String EXPAND_TREE_COMMAND = "Expand tree";
    public static final String COLLAPSE_TREE_COMMAND = "Collapse tree";
    public static final String RESTORE_TO_DEFAULT_COMMAND = "Restore groups to default";
    
    /**
     * These indexes follow the insertion order in initPanel: the tree tab is added first, and on a
     * non-server the agent tab takes index 1 instead of the GRMG tab.
     */
    public static final int MONITOR_TAB_IDEX = 0;
    public static final int GRMG_TAB_IDEX = 1;
    
    private static Location location = Location.getLocation(MonitorRuntimeView.class);

    /**
     * Set by show; null before that and after freeResources, so getChangedMonitorNode throws
     * NullPointerException in those windows.
     */
    MonitorRuntimeControlInterface mri = null;

    protected JTabbedPane mainTabPane = null;
    protected BorderLayout borderLayout1 = null;

    IMonitorNode node = null;

    /**
     * Created in initPanel; the button handlers dereference it without a null check, so they rely
     * on show having reached initPanel.
     */
    MonitorPanelLogical mPanel = null;
    GrmgCustomizingPanel grmgPanel = null;
    CcmsAgentConfigurationPanel agentPanel = null;

    JButton m_refreshButton = null;
    JButton m_exportButton = null;
    JButton m_customizeButton = null;
    JButton m_expandButton = null;
    JButton m_collapseButton = null;
    JButton m_restoreButton = null;
    
    Frame mainFrame;

    /** Constructor. */
    public MonitorRuntimeView() {
        this.mainTabPane = new JTabbedPane();
        this.borderLayout1 = new BorderLayout();

        Dimension dim = new Dimension(24, 24);

        m_refreshButton = new JButton();
        m_refreshButton.setPreferredSize(dim);
        m_refreshButton.setToolTipText("Refresh Tree");
        // getIcon returns null when the image is missing, and setIcon(null) then leaves the button
        // without an icon instead of failing.
        m_refreshButton.setIcon(MonitorRuntimeView.getIcon("refresh.gif"));
        m_refreshButton.setActionCommand(REFRESH_MONITOR_PANEL_COMMAND);
        m_refreshButton.addActionListener(this);

        m_expandButton = new JButton();
        m_expandButton.setPreferredSize(dim);
        m_expandButton.setToolTipText(EXPAND_TREE_COMMAND);
        m_expandButton.setIcon(MonitorRuntimeView.getIcon("expandtree.gif"));
        m_expandButton.setActionCommand(EXPAND_TREE_COMMAND);
        m_expandButton.addActionListener(this);

        m_collapseButton = new JButton();
        m_collapseButton.setPreferredSize(dim);
        m_collapseButton.setToolTipText(COLLAPSE_TREE_COMMAND + " ");
        m_collapseButton.setIcon(MonitorRuntimeView.getIcon("colapstree.gif"));
        m_collapseButton.setActionCommand(COLLAPSE_TREE_COMMAND);
        m_collapseButton.addActionListener(this);

        m_restoreButton = new JButton();
        m_restoreButton.setPreferredSize(dim);
        m_restoreButton.setToolTipText(RESTORE_TO_DEFAULT_COMMAND);
        m_restoreButton.setIcon(MonitorRuntimeView.getIcon("restore_2.gif"));
        m_restoreButton.setActionCommand(RESTORE_TO_DEFAULT_COMMAND);
        m_restoreButton.addActionListener(this);

        // No tab exists yet; tabs are added later by initPanel.
        this.init();
    }

    /**
     * Load the components.
     */
    public void init() {
        // The listener is registered before any tab is added, so the selection changes made while
        // initPanel fills the pane also reach stateChanged.
        mainTabPane.addChangeListener(this);
        this.setLayout(borderLayout1);

        this.add(mainTabPane, BorderLayout.CENTER);
    }

    public static ImageIcon getIcon(String imageFilename) {
        // Resolved relative to this class's package, so getIcon("refresh.gif") looks for
        // images/refresh.gif beside this class; a missing resource yields null.
        URL url = MonitorRuntimeView.class.getResource("images/" + imageFilename);
        if (url != null) {
            return new ImageIcon(url);
        } else {
            return null;
        }
    }

    /** Invoked by the editor, recommended. */
    public void freeResources() {
        mri = null;
        mainTabPane = null;
        borderLayout1 = null;
        node = null;
        grmgPanel = null;
        agentPanel = null;
        m_refreshButton = null;
        m_exportButton = null;
        m_customizeButton = null;
        m_expandButton = null;
        m_collapseButton = null;
        m_restoreButton = null;
        mainFrame = null;

        // Refresh is stopped before mPanel is dropped. If freeResources runs before initPanel,
        // mPanel is null and there is nothing to stop.
        if (mPanel != null) {
            mPanel.stopRefresh();
        }
        mPanel = null;
    }

    /**
     * Allows plugging new Administration tool. The Visual Administrator must
     * implement an EditorViewManager.
     *
     * @param toolID
     *                Tool Name
     * @param environment
     *                An EditorViewManager
     * @throws UnsupportedEditorException
     *                 if the tool is not the Visual Administrator
     */
    public void setEnvironment(String toolID, Object environment) throws UnsupportedEditorException {
        // Any other tool ID throws, and a null toolID throws NullPointerException. The environment
        // is cast to EditorViewManager, and "Monitoring" events then arrive at adminEventOccured.
        if (toolID.equals("SAPJ2EEEngineVisualAdministrator")) {
            EditorViewManager manager = (EditorViewManager) environment;
            manager.registerAdminEventListener(this, "Monitoring");
        } else {
            throw new UnsupportedEditorException("admin_0");
        }
    }

    /**
     * Called by the Visual Administrator in order to pass the Runtime
     * Interface.
     *
     * @param ri
     *                The runtime management interface
     */
    public void show(ManagementInterface ri) {
        // Exceptions from the cast, getRootNode or panel setup are printed and swallowed, leaving
        // whatever tabs were added before the failure. A null ri passes the cast and skips setup
        // entirely.
        try {
            this.mri = (MonitorRuntimeControlInterface) ri;
            if (this.mri != null) {
                this.node = this.mri.getRootNode();
                this.initPanel(this.mri);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize the panel.
     *
     * @param mri
     *                The runtime management interface
     */
    public void initPanel(MonitorRuntimeControlInterface mri) {
        // Added first so that the tree lands at MONITOR_TAB_IDEX.
        mPanel = new MonitorPanelLogical(mri, mainFrame);
        mainTabPane.add("MonitorTree", mPanel);
        
        // Each isServer branch has its own try, so a failure building the GRMG or agent panel is
        // traced and the rest of the setup still runs.
        try {
            if (mri.isServer()) {
            	grmgPanel = new GrmgCustomizingPanel(mri, mainFrame);
            	mainTabPane.add("GRMG Customizing", grmgPanel);
            }
        } catch (Exception e) {
        	location.traceThrowableT(500, "initPanel()", e);
        }

        try {
            if (!mri.isServer()) {
            	agentPanel = new CcmsAgentConfigurationPanel(mri, mainFrame);
            	mainTabPane.add("CCMS Agent Configuration", agentPanel);
            	agentPanel.updatePane();
            }
        } catch (Exception e) {
        	location.traceThrowableT(500, "initPanel()", e);
        }

        // Through stateChanged, selecting index 0 makes all four toolbar buttons visible.
        mainTabPane.setSelectedIndex(MONITOR_TAB_IDEX);
        
        // This startRefresh is paired with the stopRefresh in freeResources.
        mPanel.startRefresh();
        mainTabPane.updateUI();
        mPanel.initTree();
        mPanel.reloadTree();
    }

    /**
     * Returns JMenu object (or null).
     *
     * @return JMenu object containing all the menu commands (or null).
     */
    public JMenu getRuntimeMenu() {
        return null;
    }

    /**
     * Returns array of JButton objects (or null).
     *
     * @return array of JButton objects containing buttons for the toolbar.
     */
    public JButton[] getRuntimeButtons() {
        // A new array is built on each call, always in this order; after freeResources its
        // elements are null.
        return new JButton[] { m_refreshButton, m_expandButton, m_collapseButton, m_restoreButton };
    }

    public JComponent getRuntimeControlComponent() {
        return this;
    }

    public void setFrame(Frame frame) {
        this.mainFrame = frame;
    }

    /**
     * The manager passed here is not kept; admin events are registered in setEnvironment instead.
     */
    public void setTaskManager(EditorViewManager manager) {
    }

    /**
     * Changes tabs.
     *
     * @param changeEvent
     *                changeEvent.
     */
    public void stateChanged(ChangeEvent changeEvent) {
        // The source is cast to JTabbedPane, so this listener expects events only from
        // mainTabPane.
        int selectedIdex = ((JTabbedPane) changeEvent.getSource()).getSelectedIndex();

        JButton[] runtimeButtons = getRuntimeButtons();
        // Index 0 shows the buttons and index 1 hides them; any other index leaves visibility
        // unchanged. Because index 1 holds the agent tab on a non-server, the buttons are hidden
        // there as well.
        if (selectedIdex == MONITOR_TAB_IDEX) {
            for (int i = 0; i < runtimeButtons.length; i++) {
                runtimeButtons[i].setVisible(true);
            }
        } else if (selectedIdex == GRMG_TAB_IDEX) {
            for (int i = 0; i < runtimeButtons.length; i++) {
                runtimeButtons[i].setVisible(false);
            }
        }
    }

    
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        // Expand, collapse and restore act only while the tree tab is selected, so pressing expand
        // with index 1 selected does nothing, while refresh runs on any tab.
        int currentPanelIndex = mainTabPane.getSelectedIndex();

        if (action.equals(REFRESH_MONITOR_PANEL_COMMAND)) {
            mPanel.refreshTreeAction();
        } else if (action.equals(EXPAND_TREE_COMMAND)) {
            switch (currentPanelIndex) {
            case MONITOR_TAB_IDEX:
                mPanel.expandTree();
                break;
            }

        } else if (action.equals(COLLAPSE_TREE_COMMAND)) {
            switch (currentPanelIndex) {
            case MONITOR_TAB_IDEX:
                mPanel.collapseTree();
                break;
            }

        } else if (action.equals(RESTORE_TO_DEFAULT_COMMAND)) {
            switch (currentPanelIndex) {
            case MONITOR_TAB_IDEX:
                mPanel.restoreGroupsToDefault();
                break;
            }
        }
    }

    /**
     * Returns the changed state of the given monitor node.
     *
     * @return The changed monitor node
     * @throws RemoteException
     */
    public IMonitorNode getChangedMonitorNode(IMonitorNode monitorNode) throws RemoteException {
        // Delegates to the runtime interface set in show.
        return mri.getChangedMonitorNode(monitorNode);
    }

    public void adminEventOccured(AdminEvent event) {
        // Other event types are ignored, and so is type 1 when no GRMG panel exists, as on a
        // non-server. Answering No or closing the dialog returns without saving; only Yes calls
        // saveCustomizing.
        if (event.getType() == 1) {
            if (grmgPanel != null && grmgPanel.isSaveNeeded()) {
                int x = JOptionPane.showConfirmDialog(this, "You have made changes in the GRMG customization.\nNot saving them will result in loosing them.\nDo you want to save them?", "Save changes", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (x != JOptionPane.YES_OPTION) {
                    return;
                }
                grmgPanel.saveCustomizing();
            }
        }
    }
}
