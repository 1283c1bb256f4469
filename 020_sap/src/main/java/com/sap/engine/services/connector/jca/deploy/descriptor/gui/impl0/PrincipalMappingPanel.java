/*
 * Builds an abstract Swing panel for mapping caller principals to resource identities. The left
 * side holds a caller list above a group tree. The right side holds identity subjects with
 * authentication type, user store, principal name and password fields, and below them a
 * caller-principals area with existing and defined server users. The constructor lays out every
 * widget once through init, which ends by registering this panel as the single listener for every
 * list, tree, combo box, text document, button and tab change. The event methods are abstract, so
 * a subclass decides what each event does and can call fireElementModified to notify every
 * registered ModificationListener.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.ConnectorServiceFrame;

import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 *  Implements the Gui components for Caller Principal Identity Mapping.
 */
public abstract class PrincipalMappingPanel
    extends JPanel
    implements ActionListener, ChangeListener, DocumentListener, ItemListener, ListSelectionListener, TreeSelectionListener {

  //Constants
  public static final String SELECT_CMD = "SELECT_CMD";
  /**
   * Together with SELECT_CMD, these are the action commands of the << and >> buttons. All six
   * buttons report to the one actionPerformed method, so a handler tells them apart by command
   * string, not by button text.
   */
  public static final String DESELECT_CMD = "DESELECT_CMD";
  public static final String SPLIT_MODE = "SPLIT_MODE";
  public static final String TAB_MODE = "TAB_MODE";

  /**
   * Each pair gives a button's visible lowercase label and its action command. init sets both on
   * the four identity buttons, so changing a label does not change the command a handler receives.
   */
  public static final String ADD = "add";
  public static final String ADD_CMD = "ADD_CMD";
  public static final String REMOVE = "remove";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String MODIFY = "modify";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  public static final String CLEAR = "clear";
  public static final String CLEAR_CMD = "CLEAR_CMD";
  public static final String CLEAR_DEF_CMD = "CLEAR_DEF_CMD";

  public static final String IDENTITY_SUBJECTS_CHANGED_CMD = "IDENTITY_SUBJECTS_CHANGED_CMD";

  //GUI Components
  protected JSplitPane callerRIdentitySplitPane = new JSplitPane();

  //Caller
    protected JPanel callerPrincipalPanel = new JPanel();
    /**
     * Used by init as the layout of both this panel and callerPrincipalPanel.
     */
    protected GridBagLayout callerPrincipalGridBagLayout = new GridBagLayout();

    protected JSplitPane callerPrincipalSplitPane = new JSplitPane();

    // single caller list
      protected JPanel singleCallerPanelPanel = new JPanel();
      protected GridBagLayout singleCallerPanelPanelGridBagLayout = new GridBagLayout();

      protected JPanel singleCallerPanel = new JPanel();
      protected TitledBorder singleCallerTitleBorder = null;
      protected GridBagLayout singleCallerGridBagLayout = new GridBagLayout();

    // caller group tree
      protected JPanel callerGroupStructurePanel = new JPanel();
      protected GridBagLayout callerGroupStructurePanelGridBagLayout = new GridBagLayout();
      /**
       * Sits in the lower half of callerPrincipalSplitPane under the caller list; its tree
       * selections reach valueChanged(TreeSelectionEvent).
       */
      protected UsersPanelLogical callerGroupStructure = new UsersPanelLogical(true);

      protected TitledBorder callerGroupTitleBorder = null;
      protected GridBagLayout callerGroupGridBagLayout = new GridBagLayout();

    //Caller List
    protected JScrollPane callerListScrollPane = new JScrollPane();
    protected JList callerList = new JList();
    /**
     * Backs callerList, which init restricts to one selected entry at a time.
     */
    protected SortedListModel callerModel = new SortedListModel();

  //Resource Identity & Caller Identity
  protected GridBagLayout ridentityCallersGridBagLayout = new GridBagLayout();

  protected JSplitPane ridentityCallersSplitPane = new JSplitPane();

  //Resource Identity
  protected JTabbedPane ridentityCallersTabbedPane = new JTabbedPane();

  protected JPanel ridentitiesPanel = new JPanel();
  protected GridBagLayout ridentitiesGridBagLayout = new GridBagLayout();

  protected JPanel identitiesPanel = new JPanel();
  protected GridBagLayout identitiesGridBagLayout = new GridBagLayout();
  protected TitledBorder identitiesTitleBorder = null;

  //Resource Subjects List
  protected JScrollPane identitiesListScrollPane = new JScrollPane();
  protected JList identitiesList = new JList();
  /**
   * Backs identitiesList, which init also restricts to a single selection.
   */
  protected SortedListModel identitiesModel = new SortedListModel();

  protected JPanel connectorResSettingsPanel = new JPanel();
  protected GridBagLayout connectorResSettingsGridBagLayout = new GridBagLayout();
  protected TitledBorder connectorResSettingsTitleBorder = null;

  //Auth Scheme
  protected JLabel authLabel = new JLabel();
  /**
   * Left null here and created in init, filled with the four auth-type constants declared further
   * down.
   */
  protected JComboBox authComboBox = null;

  //User Store
  protected JLabel storeLabel = new JLabel();
  /**
   * The no-argument constructor gives this combo box a DefaultComboBoxModel, which init relies on
   * when it casts the model to add entries.
   */
  protected JComboBox storeComboBox = new JComboBox();

  protected JPanel resourcePrincipalPanel = new JPanel();
  protected TitledBorder resourcePrincipalTitleBorder = null;
  protected GridBagLayout resourcePrincipalGridBagLayout = new GridBagLayout();
  //Resource Principal
  protected JLabel userLabel = new JLabel();
  protected JTextField userTextField = new JTextField();
  protected JLabel passwordLabel = new JLabel();
  protected JPasswordField passwordField = new JPasswordField();

  //Buttons
  protected JPanel buttonsRIPanel = new JPanel();
  protected GridBagLayout buttonsRIGridBagLayout = new GridBagLayout();

  protected JButton addRIButton = new JButton();
  protected JButton removeRIButton = new JButton();
  protected JButton modifyRIButton = new JButton();
  protected JButton clearRIButton = new JButton();

  protected JPanel callerPrincipalsPrincipalsPanel = new JPanel();
  protected GridBagLayout callerPrincipalsPrincipalsGridBagLayout = new GridBagLayout();

    protected JPanel callerPrincipalsPanel = new JPanel();
    protected GridBagLayout callerPrincipalsGridBagLayout = new GridBagLayout();
    /**
     * Shown in the lower-left of the right-hand split, next to the << and >> buttons; its tree
     * selections also go to valueChanged(TreeSelectionEvent).
     */
    protected UsersPanelLogical callersList = new UsersPanelLogical(true);

    //Buttons
    protected JButton selectButton = new JButton();
    protected JButton deselectButton = new JButton();

    //Principals on server
    protected JPanel principalsOnServerPanel = new JPanel();
    protected GridBagLayout principalsOnServerGridBagLayout = new GridBagLayout();
    protected TitledBorder principalsOnServerTitleBorder = null;

      /**
       * Holds the Existing Users and Define Users tabs. It starts disabled, and each tab switch
       * reaches stateChanged.
       */
      JTabbedPane defineExistingTabbedPane = new JTabbedPane();

      //Existing Users
      protected JPanel existingUsersPanelPanel = new JPanel();
      protected GridBagLayout existingUsersPanelPanelGridBagLayout = new GridBagLayout();
      protected UsersPanelLogical existingUsersPanel = new UsersPanelLogical(true);

      //Define Users
      protected JPanel defineUsersPanelPanel = new JPanel();
      protected GridBagLayout defineUsersPanelPanelGridBagLayout = new GridBagLayout();
      protected DefineUsersPanel defineUsersPanel = new DefineUsersPanel();


  //constants
  public static final String CALLER_IMPERSONATION = "Caller Impersonation";
  /**
   * These plain strings, not resource lookups, are the items of authComboBox, so a subclass can
   * compare the selected item with them directly.
   */
  public static final String CREDENTIALS_MAPPING = "Credentials Mapping";
  public static final String CONFIGURED_IDENTITY = "Configured Identity";
  public static final String PRINCIPAL_MAPPING = "Principal Mapping";

  //components
    protected Frame mainFrame = null;

  //Constructor
  public PrincipalMappingPanel() {
    // If any step of init throws, the exception is only logged and construction finishes with a
    // partly built panel. Components added before the failure remain, and listeners may be
    // unregistered.
    try {
      init();
    }
    catch (Exception exc) {
      ConnectorServiceFrame.logException(exc);
    }
  }

  /**
   * Call after construction so defineUsersPanel receives the real frame instead of the null it got
   * during init.
   */
  public void setFrame(Frame mainFrame) {
    this.mainFrame = mainFrame;
    defineUsersPanel.setFrame(mainFrame);
  }

  //initialize
  private void init() throws Exception {
    // Created first so addModificationListener and fireElementModified have a list even if a later
    // step throws. The field's own null initializer runs before the constructor body, so it does
    // not undo this.
    mListeners = new Vector();
    // mainFrame is still null at this point; setFrame repeats this call with the real frame.
    defineUsersPanel.setFrame(mainFrame);
    this.setLayout(callerPrincipalGridBagLayout);

      // Root split: callers on the left, resource identities and caller principals on the right.
      callerRIdentitySplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);

      callerRIdentitySplitPane.setLeftComponent(callerPrincipalPanel);

      callerPrincipalPanel.setLayout(callerPrincipalGridBagLayout);

        singleCallerTitleBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), GuiSettings.getResourceString("Caller Principal", "Caller Principal"));
        singleCallerPanel.setBorder(singleCallerTitleBorder);
        singleCallerPanel.setLayout(singleCallerGridBagLayout);

          callerList.setModel(callerModel);
          callerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          // The list goes into the viewport so it scrolls when entries exceed the visible area.
          callerListScrollPane.getViewport().add(callerList);
          singleCallerPanel.add(callerListScrollPane, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));

        callerGroupStructure.setTitle(GuiSettings.getResourceString("Group Structure", "Group Structure"));

        callerPrincipalPanel.add(callerPrincipalSplitPane, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0));

        // Vertical split with the single-caller list on top and the group tree below.
        callerPrincipalSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

          singleCallerPanelPanel.setLayout(singleCallerPanelPanelGridBagLayout);
          singleCallerPanelPanel.add(singleCallerPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 8, 8, 8), 0, 0));
          callerPrincipalSplitPane.setTopComponent(singleCallerPanelPanel);

          callerGroupStructurePanel.setLayout(callerGroupStructurePanelGridBagLayout);
          callerGroupStructurePanel.add(callerGroupStructure, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 8, 8, 8), 0, 0));
          callerPrincipalSplitPane.setBottomComponent(callerGroupStructurePanel);

        // The divider starts 300 pixels from the top, which gives the caller list the larger share
        // at first.
        callerPrincipalSplitPane.setDividerLocation(300);

      callerRIdentitySplitPane.setRightComponent(ridentityCallersSplitPane);
      // The left caller column starts 140 pixels wide.
      callerRIdentitySplitPane.setDividerLocation(140);

      ridentityCallersSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

      ridentityCallersSplitPane.setTopComponent(ridentitiesPanel);

      ridentitiesPanel.setLayout(ridentitiesGridBagLayout);

      // gridheight 4 lets the identity subjects list span rows 0 to 3, beside the four
      // right-column rows added below.
      ridentitiesPanel.add(identitiesPanel, new GridBagConstraints(0, 0, 1, 4, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 8, 8, 8), 0, 0));

      identitiesTitleBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), GuiSettings.getResourceString("Identity Subjects", "Identity Subjects"));
      identitiesPanel.setBorder(identitiesTitleBorder);
      identitiesPanel.setLayout(identitiesGridBagLayout);

      identitiesList.setModel(identitiesModel);
      identitiesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      identitiesListScrollPane.getViewport().add(identitiesList);
      identitiesPanel.add(identitiesListScrollPane, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));

      connectorResSettingsTitleBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), GuiSettings.getResourceString("Resource Settings", "Resource Settings"));
      connectorResSettingsPanel.setBorder(connectorResSettingsTitleBorder);
      connectorResSettingsPanel.setLayout(connectorResSettingsGridBagLayout);

      authLabel.setText(GuiSettings.getResourceString("Auth Type", "Auth Type") + ":");
      connectorResSettingsPanel.add(authLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0.1, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
      authComboBox = new JComboBox(new String[] {CALLER_IMPERSONATION, CREDENTIALS_MAPPING, CONFIGURED_IDENTITY, PRINCIPAL_MAPPING});
      // Starts with no auth type selected. Item listeners are attached later in initListeners, so
      // this setup change does not reach itemStateChanged.
      authComboBox.setSelectedIndex(-1);

      connectorResSettingsPanel.add(authComboBox, new GridBagConstraints(1, 0, 1, 1, 1, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

      storeLabel.setText(GuiSettings.getResourceString("User Store", "User Store") + ":");
      connectorResSettingsPanel.add(storeLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0.1, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

      ((DefaultComboBoxModel)storeComboBox.getModel()).addElement(new ObjectValues("Active", (byte) 6));
      ((DefaultComboBoxModel)storeComboBox.getModel()).addElement(new ObjectValues("System", (byte) 6));

      // DefaultComboBoxModel selects the first element added to an empty model, so "Active" is
      // selected at start. This happens before the item listener exists.
      connectorResSettingsPanel.add(storeComboBox, new GridBagConstraints(1, 1, 1, 1, 1, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 8, 5), 0, 0));

      resourcePrincipalTitleBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), GuiSettings.getResourceString("Resource Principal", "Resource Principal"));
      resourcePrincipalPanel.setBorder(resourcePrincipalTitleBorder);
      resourcePrincipalPanel.setLayout(resourcePrincipalGridBagLayout);

      userLabel.setText(GuiSettings.getResourceString("Principal Name", "Principal Name") + ":");
      // Rows start at gridy 2. GridBagLayout gives the empty rows 0 and 1 no height, so name and
      // password sit at the top of the panel.
      resourcePrincipalPanel.add(userLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0.1, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 5, 8, 5), 0, 0));
      resourcePrincipalPanel.add(userTextField, new GridBagConstraints(1, 2, 1, 1, 1, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 8, 5), 0, 0));


      passwordLabel.setText(GuiSettings.getResourceString("Principal Password", "Principal Password") + ":");
      resourcePrincipalPanel.add(passwordLabel, new GridBagConstraints(0, 3, 1, 1, 0, 0.1, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 5, 8, 5), 0, 0));
      resourcePrincipalPanel.add(passwordField, new GridBagConstraints(1, 3, 1, 1, 1, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 8, 5), 0, 0));

      ridentitiesPanel.add(connectorResSettingsPanel, new GridBagConstraints(1, 0, 1, 1, 0.3, 0.3, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));

      ridentitiesPanel.add(resourcePrincipalPanel, new GridBagConstraints(1, 1, 1, 1, 0.3, 0.3, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));

      //buttons
      buttonsRIPanel = new JPanel();
      buttonsRIPanel.setLayout(buttonsRIGridBagLayout);

      addRIButton.setText(ADD);
      addRIButton.setActionCommand(ADD_CMD);
      // All four identity buttons start disabled; nothing in this class enables them, so that is
      // left to the subclass handlers.
      addRIButton.setEnabled(false);

      removeRIButton.setText(REMOVE);
      removeRIButton.setActionCommand(REMOVE_CMD);
      removeRIButton.setEnabled(false);

      modifyRIButton.setText(MODIFY);
      modifyRIButton.setActionCommand(MODIFY_CMD);
      modifyRIButton.setEnabled(false);

      clearRIButton.setText(CLEAR);
      clearRIButton.setActionCommand(CLEAR_CMD);
      clearRIButton.setEnabled(false);

      buttonsRIPanel.add(addRIButton, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      buttonsRIPanel.add(removeRIButton, new GridBagConstraints(1, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      buttonsRIPanel.add(modifyRIButton, new GridBagConstraints(2, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      buttonsRIPanel.add(clearRIButton, new GridBagConstraints(3, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

      ridentitiesPanel.add(buttonsRIPanel, new GridBagConstraints(1, 2, 1, 1, 0.3, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

      // An empty filler with weighty 1 takes the spare height in row 3, keeping the settings,
      // principal and button rows packed at the top.
      ridentitiesPanel.add(new JPanel(), new GridBagConstraints(1, 3, 1, 1, 0.3, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

      // Uses the preferred height only after every child of ridentitiesPanel has been added.
      // Computing it earlier would give a smaller value and cut off the lower rows.
      ridentityCallersSplitPane.setDividerLocation(ridentitiesPanel.getPreferredSize().height);

        ridentityCallersSplitPane.setBottomComponent(callerPrincipalsPrincipalsPanel);
        callerPrincipalsPrincipalsPanel.setLayout(callerPrincipalsPrincipalsGridBagLayout);

          callerPrincipalsPanel.setLayout(callerPrincipalsGridBagLayout);

          callersList.setTitle(GuiSettings.getResourceString("Caller Principals", "Caller Principals"));

          callerPrincipalsPanel.add(callersList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
          callerPrincipalsPrincipalsPanel.add(callerPrincipalsPanel, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 8, 5, 5), 0, 0));

          // The arrow labels are for display only; handlers see SELECT_CMD and DESELECT_CMD. Both
          // buttons start disabled.
          selectButton.setText("<<");
          selectButton.setEnabled(false);
          selectButton.setActionCommand(SELECT_CMD);
          deselectButton.setText(">>");
          deselectButton.setEnabled(false);
          deselectButton.setActionCommand(DESELECT_CMD);

          // Each button has weighty 1, with SOUTH and NORTH anchors, so the pair meets at the
          // vertical middle between the two columns.
          callerPrincipalsPrincipalsPanel.add(selectButton, new GridBagConstraints(1, 0, 1, 1, 0, 1, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
          callerPrincipalsPrincipalsPanel.add(deselectButton, new GridBagConstraints(1, 1, 1, 1, 0, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

          principalsOnServerTitleBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), GuiSettings.getResourceString("Principals On Server", "Principals On Server"));
          principalsOnServerPanel.setBorder(principalsOnServerTitleBorder);
          principalsOnServerPanel.setLayout(principalsOnServerGridBagLayout);

          defineExistingTabbedPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
          // The existing/define tabs start disabled, so the user cannot switch tabs until a
          // subclass enables the pane.
          defineExistingTabbedPane.setEnabled(false);

            existingUsersPanelPanel.setLayout(existingUsersPanelPanelGridBagLayout);
            existingUsersPanelPanel.add(existingUsersPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 8, 8, 8), 0, 0));
            defineExistingTabbedPane.add(existingUsersPanelPanel, GuiSettings.getResourceString("Existing Users", "Existing Users"));

            defineUsersPanelPanel.setLayout(defineUsersPanelPanelGridBagLayout);
            defineUsersPanelPanel.add(defineUsersPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 8, 8, 8), 0, 0));
            // Pinning the minimum size to the preferred size stops GridBagLayout from shrinking
            // the define-users form below its preferred size when space is short.
            defineUsersPanel.setMinimumSize(defineUsersPanel.getPreferredSize());
            defineExistingTabbedPane.add(defineUsersPanelPanel, GuiSettings.getResourceString("Define Users", "Define Users"));

          principalsOnServerPanel.add(defineExistingTabbedPane, new GridBagConstraints(0, 0, 1, 1, 1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
          callerPrincipalsPrincipalsPanel.add(principalsOnServerPanel, new GridBagConstraints(2, 0, 1, 2, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    // The root split fills this whole panel with weight 1 in both directions.
    this.add(callerRIdentitySplitPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // Listeners are attached last so the selection and model changes made during setup do not
    // reach the abstract handlers.
    initListeners();
  }

  /**
   * ModificationListener entries in the order they were added; replaced with an empty Vector at
   * the start of init.
   */
  private Vector mListeners = null;

  private void initListeners() {
    // Both lists share valueChanged(ListSelectionEvent), so the handler must check the event
    // source to know which list changed.
    callerList.addListSelectionListener(this);
    identitiesList.addListSelectionListener(this);

    // Tree selections from the group tree, the caller principals and, below, the existing users
    // all arrive at the same valueChanged(TreeSelectionEvent).
    callerGroupStructure.addTreeSelectionListener(this);
    callersList.addTreeSelectionListener(this);

    // JComboBox fires a DESELECTED then SELECTED pair when the choice changes, so itemStateChanged
    // runs twice per user change.
    authComboBox.addItemListener(this);
    storeComboBox.addItemListener(this);

    addRIButton.addActionListener(this);

    // Every edit to the name or password text calls insertUpdate or removeUpdate; defineUsersPanel
    // forwards its document events the same way.
    userTextField.getDocument().addDocumentListener(this);
    passwordField.getDocument().addDocumentListener(this);

    removeRIButton.addActionListener(this);
    modifyRIButton.addActionListener(this);
    clearRIButton.addActionListener(this);

    selectButton.addActionListener(this);
    deselectButton.addActionListener(this);

    existingUsersPanel.addTreeSelectionListener(this);
    defineUsersPanel.addDocumentListener(this);

    // Switching between the Existing Users and Define Users tabs calls stateChanged.
    defineExistingTabbedPane.addChangeListener(this);
  }

  /**
   * The Vector allows duplicates, so a listener added twice is notified twice per
   * fireElementModified call.
   */
  public void addModificationListener(ModificationListener modificationListener) {
    mListeners.add(modificationListener);
  }

  /**
   * Removes only the first matching entry; a listener that was never added leaves the list
   * unchanged.
   */
  public void removeModificationListener(ModificationListener modificationListener) {
    mListeners.remove(modificationListener);
  }

  /**
   * Notifies listeners in the order they were added, building a fresh ModificationEvent with the
   * same source and command for each one. With no listeners it does nothing.
   */
  protected void fireElementModified(Object source, String actionCommand) {
    for (int i = 0; i < mListeners.size(); i++) {
        ((ModificationListener)mListeners.elementAt(i)).elementModified(new ModificationEvent(source, actionCommand));
    }
  }
  /**
   * Receives clicks from all six buttons; the command strings above identify which button was
   * pressed.
   */
  public abstract void actionPerformed(ActionEvent event);

  /**
   * Called on tab switches in defineExistingTabbedPane.
   */
  public abstract void stateChanged(ChangeEvent event);

  /**
   * The three document methods get events from userTextField, passwordField and defineUsersPanel.
   */
  public abstract void changedUpdate(DocumentEvent event);

  public abstract void removeUpdate(DocumentEvent event);

  public abstract void insertUpdate(DocumentEvent event);

  /**
   * Receives item events from both authComboBox and storeComboBox.
   */
  public abstract void itemStateChanged(ItemEvent e);

  /**
   * Shared by callerList and identitiesList. Swing may call it while a selection is still
   * adjusting as well as once it settles.
   */
  public abstract void valueChanged(ListSelectionEvent listSelectionEvent);

  /**
   * Shared by callerGroupStructure, callersList and existingUsersPanel.
   */
  public abstract void valueChanged(TreeSelectionEvent treeSelectionEvent);
}
