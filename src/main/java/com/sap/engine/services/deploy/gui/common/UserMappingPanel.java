/*
 * Builds an abstract Swing panel for mapping security roles to identities. It is a split pane with
 * a roles tree on the left. On the right it holds a selected-users list, add and remove buttons, a
 * fixed list of server roles and a pair of radio buttons. The constructor lays out each part,
 * disables the buttons and then registers this instance as the listener for the lists, the tree,
 * the user panel, the radio buttons and the buttons. What happens on each selection, click or
 * state change is left to subclasses through the four abstract callbacks.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListRenderer;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;
import com.sap.engine.services.deploy.gui.common.additional.SecurityTreeNode;
import com.sap.engine.services.deploy.gui.common.additional.SecurityTreeRenderer;
import com.sap.engine.services.security.gui.userstore.usermanagement.tree.UserTreePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * <b>Description</b>:<br>
 * This class contains base funcionality which is necessary for user mapping.
 * Initializes and sets layouts of all necessary panels plus creates and 
 * manages different, additional models and selection managers and user 
 * management trees/tables.
 */

public abstract class UserMappingPanel extends BasicPanelView implements ActionListener, TreeSelectionListener, ListSelectionListener, ChangeListener {

    /**
     * Tree root built from an empty SecurityRoles with the number 0; model and rolesTree both wrap
     * it, so the tree shows only this root until nodes are inserted under it through model.
     */
    protected SecurityTreeNode root = new SecurityTreeNode(new SecurityRoles(), 0);
    protected DefaultTreeModel model = new DefaultTreeModel(root);
    protected BorderLayout borderLayout1 = new BorderLayout();
    protected BorderLayout borderLayout2 = new BorderLayout();
    protected BorderLayout borderLayout3 = new BorderLayout();
    protected BorderLayout borderLayout4 = new BorderLayout();
    protected GridBagLayout gridBagLayout1 = new GridBagLayout();
    protected GridBagLayout gridBagLayout2 = new GridBagLayout();
    protected JSplitPane mainSplitPane = new JSplitPane();
    protected JPanel rolesPanel = new JPanel();
    protected JPanel identityPanel = new JPanel();
    protected JPanel buttonPanel = new JPanel();
    protected JPanel serverRolesPanel = new JPanel();
    protected JPanel radioButtonsPanel = new JPanel();
    protected JScrollPane roleScrollPane = new JScrollPane();
    protected JScrollPane selScrollPane = new JScrollPane();
    protected JScrollPane serverRoleScrollPane = new JScrollPane();
    protected RunAsMapPanel runAsPanel = new RunAsMapPanel();
    /**
     * Its tree and list selections are routed to this panel's valueChanged callbacks by
     * setListeners, alongside events from the panel's own tree and lists.
     */
    protected UserTreePanel userPanel = new UserTreePanel();
    protected JTree rolesTree = new JTree(model);
    /**
     * selectedModel backs selectedList and serverRolesModel backs serverSecRolesList; subclasses
     * change the lists by editing these models.
     */
    protected DefaultListModel selectedModel = new DefaultListModel();
    protected DefaultListModel serverRolesModel = new DefaultListModel();
    protected JList selectedList = new JList(selectedModel);
    protected JList serverSecRolesList = new JList(serverRolesModel);

    protected JButton addButton = new JButton();
    protected JButton removeButton = new JButton();
    /**
     * One etched border is shared by all three titled borders; each title comes from a GuiSettings
     * resource key, with the second argument used as the fallback text.
     */
    protected Border eatchedBorder = BorderFactory.createEtchedBorder();
    protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder,
                                                                            GuiSettings.getResourceString("SecurityRoles_border", "Security Roles"));
    protected TitledBorder titledBorder2 = BorderFactory.createTitledBorder(eatchedBorder,
                                                                            GuiSettings.getResourceString("SelectedUsers_border", "Selected Users"));
    protected TitledBorder titledBorder3 = BorderFactory.createTitledBorder(eatchedBorder,
                                                                            GuiSettings.getResourceString("ServerSecRole_border", "Server Roles"));
    /**
     * Radio button labels are literal strings, unlike the border titles and button texts, which go
     * through GuiSettings.
     */
    protected JRadioButton serverSecRoleButton = new JRadioButton("Server Security Role");
    protected JRadioButton userManagmentButton = new JRadioButton("User Security Management");
    protected ButtonGroup group = new ButtonGroup();
    /**
     * Set as the action commands of the two buttons in setListeners, so actionPerformed can
     * compare e.getActionCommand() against them to tell the buttons apart.
     */
    public static final String ADD_CMD = "ADD_CMD";
    public static final String REMOVE_CMD = "REMOVE_CMD";

    /**
    * Main constructor.
    */
    public UserMappingPanel() {
        // Runs during construction, so the overridable initFields is called before any subclass
        // field initializers have run.
        init();
    }

    /**
     * Listeners are attached last, so setup steps such as preselecting the server role radio
     * button fire no stateChanged or valueChanged calls into subclass code.
     */
    private void init() {
        this.setLayout(borderLayout1);
        this.add(mainSplitPane, BorderLayout.CENTER);
        initRolesPanel();
        // The strings "left" and "right" are the values of JSplitPane.LEFT and JSplitPane.RIGHT
        // and choose the side of the divider.
        mainSplitPane.add(rolesPanel, "left");
        initIdentityPanel();
        mainSplitPane.add(identityPanel, "right");
        initFields();
        setListeners();
    }

    private void initRolesPanel() {
        rolesPanel.setLayout(borderLayout2);
        rolesPanel.setBorder(titledBorder1);
        rolesPanel.setPreferredSize(new Dimension(200, 100));
        rolesPanel.setMinimumSize(new Dimension(150, 100));

        rolesPanel.add(roleScrollPane, BorderLayout.CENTER);
        roleScrollPane.getViewport().add(rolesTree, null);

        // A fresh selection model restricted to single selection means
        // valueChanged(TreeSelectionEvent) never sees more than one selected path.
        rolesTree.setSelectionModel(new DefaultTreeSelectionModel());
        rolesTree.setCellRenderer(new SecurityTreeRenderer());
        rolesTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    private void initIdentityPanel(){
        identityPanel.setLayout(gridBagLayout1);

        selScrollPane.setBorder(titledBorder2);
        // Grid plan: row 0 holds selected users in column 0, the buttons in column 1 and the
        // server roles in column 2; row 1 holds the radio buttons spanning all three columns. The
        // two lists get weightx 0.4 each, so they share extra width while the button column, at
        // weightx 0, keeps its preferred width.
        identityPanel.add(selScrollPane, new GridBagConstraints(0, 0, 1, 1, 0.4, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        initButtonsPanel();
        identityPanel.add(buttonPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.1
               ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        initRadioButtonsPanel();
        identityPanel.add(radioButtonsPanel, new GridBagConstraints(0, 1, 3, 1, 0.1, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        initServerRolesPanel();
        identityPanel.add(serverRolesPanel, new GridBagConstraints(2, 0, 1, 1, 0.4, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        selScrollPane.getViewport().add(selectedList, null);
        // Divider starts at 200 pixels, matching the preferred width given to the roles panel.
        mainSplitPane.setDividerLocation(200);
        selectedList.setCellRenderer(new ListRenderer());
        selectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    private void initButtonsPanel(){
        buttonPanel.setLayout(gridBagLayout2);
        // The default labels point toward and away from the selected-users list, which sits in
        // column 0 to the left of the buttons.
        addButton.setText(GuiSettings.getResourceString("Left_Button", "<<"));
        removeButton.setText(GuiSettings.getResourceString("Right_Button", ">>"));
        
        buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        buttonPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    }

    private void initServerRolesPanel() {
        serverRolesPanel.setLayout(borderLayout3);

        // Clearing first keeps a repeated call from duplicating entries; the list always ends with
        // exactly three entries: administrators, guests and all. Each entry is a new SecurityRoles
        // with only its server role name set, wrapped in a ListValues with the number 22.
        serverRolesModel.removeAllElements();
        SecurityRoles temp = new SecurityRoles();
        temp.setServerRoleName("administrators");
        serverRolesModel.addElement(new ListValues(temp, 22));
        temp = new SecurityRoles();
        temp.setServerRoleName("guests");
        serverRolesModel.addElement(new ListValues(temp, 22));
        temp = new SecurityRoles();
        temp.setServerRoleName("all");
        serverRolesModel.addElement(new ListValues(temp, 22));

        serverSecRolesList.setCellRenderer(new ListRenderer());
        serverSecRolesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        serverRoleScrollPane.setBorder(titledBorder3);
        serverRoleScrollPane.getViewport().add(serverSecRolesList, null);

        serverRolesPanel.add(serverRoleScrollPane);
    }

    private void initRadioButtonsPanel() {
        // The ButtonGroup keeps at most one of the two selected; the server role option starts
        // selected. Both are then disabled, so the user cannot switch them until code enables
        // them.
        group.add(serverSecRoleButton);
        group.add(userManagmentButton);
        serverSecRoleButton.setSelected(true);

        radioButtonsPanel.add(serverSecRoleButton);
        radioButtonsPanel.add(userManagmentButton);

        serverSecRoleButton.setEnabled(false);
        userManagmentButton.setEnabled(false);
    }

    /**
     * Protected so subclasses can change the initial enable state; the base version leaves both
     * buttons disabled until a subclass enables them.
     */
    protected void initFields(){
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
    }

    /**
     * Both valueChanged overloads receive events from several sources (rolesTree and userPanel
     * trees; selectedList, serverSecRolesList and userPanel lists), so implementations must check
     * e.getSource() to know which one changed.
     */
    private void setListeners(){
        selectedList.addListSelectionListener(this);
        rolesTree.addTreeSelectionListener(this);
        userPanel.addTreeSelectionListener(this);
        userPanel.addListSelectionListener(this);
        serverSecRolesList.addListSelectionListener(this);
        serverSecRoleButton.addChangeListener(this);
        userManagmentButton.addChangeListener(this);
        removeButton.setActionCommand(REMOVE_CMD);
        removeButton.addActionListener(this);
        addButton.setActionCommand(ADD_CMD);
        addButton.addActionListener(this);
    }

    /**
     * Subclasses implement the reaction to the add and remove buttons, the tree and list
     * selections, and the radio button state changes registered in setListeners.
     */
    public abstract void actionPerformed(ActionEvent e);

    public abstract void valueChanged(TreeSelectionEvent e);

    public abstract void valueChanged(ListSelectionEvent e);

    public abstract void stateChanged(ChangeEvent e);
}
