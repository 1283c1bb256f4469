/*
 * Swing panel for editing a tree of log controllers held in a LogConfiguration: a JTree over
 * logModel sits on the left of a split pane and the LogControllerPanel editor on the right.
 * Selecting a node runs valueChanged, which first writes the editor's contents back into the
 * previously selected controller and then loads the new one. Every change is tracked in three
 * configurations: logConfig is the working set, addEditElements gathers added or changed
 * controllers, and removedElements gathers removed ones or those that lost associations.
 * Subclasses supply setDescriptor and checkName and must assign logModel before init, since init
 * builds the tree and renderer from it.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class LogControllerPanelLogical extends JPanel implements TreeSelectionListener,
                                                                          ActionListener,
                                                                          DocumentListener {


  /**
   * Editor panel on the right; its fields are read back into a descriptor by getDescriptor when
   * the selection moves away.
   */
  protected LogControllerPanel logController = null;


  /**
   * Action command strings for the bottom buttons and popup items, matched in actionPerformed; the
   * severity combo commands are set as literals in init.
   */
  private static final String NEW_CMD = "NEW_CMD";

  private static final String RESET_TO_DEFAULT_CMD = "RESET_TO_DEFAULT_CMD";
  private static final String RESET_TO_DEFAULT_CURRENT_CONTROLLER_CMD = "RESET_TO_DEFAULT_CURRENT_CONTROLLER_CMD";
  private static final String RESET_TO_DEFAULT_SUBTREE_CMD = "RESET_TO_DEFAULT_SUBTREE_CMD";

  private static final String REMOVE_CMD = "REMOVE_CMD";


  private JButton newButton;
  private JButton removeButton;
  private JButton resetToDefaultButton;


  protected JTree logTree;
  protected LogControllersTreeModel logModel;
  protected LogControllersTreeRenderer logRenderer;

  private JPopupMenu resetToDefaultPopupMenu;
  private JMenuItem resetToDefaultCurrentControllerMenuItem;
  private JMenuItem resetToDefaultSubtreeMenuItem;


  /**
   * Working configuration that the tree and editor show; every lookup by controller name goes
   * through it.
   */
  protected LogConfiguration logConfig = null;
  /**
   * Controllers created, changed, reset or copied to a subtree are registered here, always
   * replacing any earlier entry of the same name.
   */
  protected LogConfiguration addEditElements = null;
  /**
   * Controllers that were removed, reset, or lost a destination, relative controller or filter
   * while being edited.
   */
  protected LogConfiguration removedElements = null;


  /**
   * Path whose controller receives the pending editor contents on the next selection change; null
   * means edits are not written back anywhere.
   */
  private TreePath lastSelectedPath = null;

  /**
   * Set while fields are filled programmatically so the severity combo handlers ignore the action
   * events this causes.
   */
  private boolean inChangeSelection = false;

  private LogConfiguratorManagementInterface managementInterface;

  private JScrollPane logControllerScrollPane;


  /**
   * Only creates the editor; no tree or buttons exist until init is called.
   */
  public LogControllerPanelLogical(Frame frame, boolean icons, GeneralLogControllerPanel generalLCP) {
    logController = new LogControllerPanel(frame, icons, generalLCP);
  }


  /**
   * Builds the UI and wires every listener to this panel, so all commands arrive in
   * actionPerformed.
   */
  public void init(boolean icon) {

    // add action commands to the combo boxes in log controller panel
    logController.minSeverityComboBox.setActionCommand("MIN_SEVERITY_CMD");
    logController.minSeverityComboBox.addActionListener(this);
    logController.maxSeverityComboBox.setActionCommand("MAX_SEVERITY_CMD");
    logController.maxSeverityComboBox.addActionListener(this);
    logController.effectiveSeverityComboBox.setActionCommand("EFF_SEVERITY_CMD");
    logController.effectiveSeverityComboBox.addActionListener(this);
    logController.relativeSeveritiesButton.setActionCommand("RELATIVES_CMD");
    logController.relativeSeveritiesButton.addActionListener(this);
    logController.copyToSubtreeButton.setActionCommand("COPY_TO_SUBTREE_CMD");
    logController.copyToSubtreeButton.addActionListener(this);

    // add action commands to the buttons at the bottom
    resetToDefaultButton = new JButton("Reset to default");
    resetToDefaultButton.setMnemonic('d');
    resetToDefaultButton.setActionCommand(RESET_TO_DEFAULT_CMD);
    resetToDefaultButton.addActionListener(this);

    newButton = new JButton("New");
    newButton.setMnemonic('n');
    newButton.setActionCommand(NEW_CMD);
    newButton.addActionListener(this);
    // Gives New and Remove the preferred size of the wider Reset to default button so the three
    // buttons line up at equal width.
    newButton.setPreferredSize(resetToDefaultButton.getPreferredSize());

    removeButton = new JButton("Remove");
    removeButton.setMnemonic('r');
    removeButton.setActionCommand(REMOVE_CMD);
    removeButton.addActionListener(this);
    removeButton.setPreferredSize(resetToDefaultButton.getPreferredSize());

    logController.buttonsPanel.add(newButton);
    logController.buttonsPanel.add(resetToDefaultButton);
    logController.buttonsPanel.add(removeButton);

    resetToDefaultPopupMenu = new JPopupMenu();

    resetToDefaultCurrentControllerMenuItem = new JMenuItem("Selected controller");
    resetToDefaultCurrentControllerMenuItem.setActionCommand(RESET_TO_DEFAULT_CURRENT_CONTROLLER_CMD);
    resetToDefaultCurrentControllerMenuItem.addActionListener(this);
    resetToDefaultPopupMenu.add(resetToDefaultCurrentControllerMenuItem);

    resetToDefaultSubtreeMenuItem = new JMenuItem("Subtree");
    resetToDefaultSubtreeMenuItem.setActionCommand(RESET_TO_DEFAULT_SUBTREE_CMD);
    resetToDefaultSubtreeMenuItem.addActionListener(this);
    resetToDefaultPopupMenu.add(resetToDefaultSubtreeMenuItem);


    // configurable log panel
    JPanel logPanel = new JPanel(new BorderLayout());
    logPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Log Controllers"));

    logRenderer = new LogControllersTreeRenderer(logModel);
    logTree = new JTree(logModel);
    logTree.addTreeExpansionListener(
      new TreeExpansionListener() {
        public void treeCollapsed (TreeExpansionEvent event) {}

        // if expanding a tree with only one child, expands it automatically
        public void treeExpanded (TreeExpansionEvent event) {
          TreePath path = event.getPath();
          Object lastPathComponent = path.getLastPathComponent();
          TreeModel model = logTree.getModel();
          int c = model.getChildCount(lastPathComponent);
          if (c == 1) logTree.expandPath(path.pathByAddingChild(model.getChild(lastPathComponent, 0)));
        }
      }
    );
    logTree.setCellRenderer(logRenderer);

    // The editor shows one controller at a time, so only one node may be selected.
    logTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    logTree.setShowsRootHandles(true);

    logTree.addTreeSelectionListener(this);

    logPanel.add(new JScrollPane(logTree), BorderLayout.CENTER);

    // main splitter
    JSplitPane splitter = new JSplitPane();
    splitter.setLeftComponent(logPanel);
    logControllerScrollPane = new JScrollPane(logController);
    splitter.setRightComponent(logControllerScrollPane);
    splitter.setDividerLocation(300);

    setLayout(new BorderLayout());
    add(splitter, BorderLayout.CENTER);

    // Nothing is selected yet; checkEnable below sets the final state from the (empty) selection.
    removeButton.setEnabled(false);
    resetToDefaultButton.setEnabled(false);

    checkEnable();

  }


  /**
   * A tree node may be only a path segment without a configured controller; such nodes allow just
   * effective severity and reset, while configured controllers enable the full editor and Remove.
   */
  private void checkEnable() {

    boolean isExisting = false;

    TreePath selectionPath = logTree.getSelectionPath();

    if (selectionPath != null) {

      // pathToName may return null, in which case the node is treated as not configured.
      String name = logModel.pathToName(selectionPath.getPath());
      if (name != null) {
        if (logConfig.getLogController(name) != null) {
          isExisting = true;
        }
      }

    }


    logController.bundleTextField.setEnabled(isExisting);
    logController.minSeverityComboBox.setEnabled(isExisting);
    logController.maxSeverityComboBox.setEnabled(isExisting);
    logController.effectiveSeverityComboBox.setEnabled(selectionPath != null);
    logController.relativeSeveritiesButton.setEnabled(isExisting);
    logController.filterPanel.setEnabled(isExisting);
    logController.destinationPanel.setEnabled(isExisting);
    logController.dbCheckBox.setEnabled(isExisting);

    removeButton.setEnabled(isExisting);
    resetToDefaultButton.setEnabled(selectionPath != null);


    // Copying to a subtree needs a selected node with children and a severity to copy: either the
    // node is configured or an effective severity is picked in the combo.
    logController.copyToSubtreeButton.setEnabled(
      selectionPath != null &&
      ((TreeNode)selectionPath.getLastPathComponent()).getChildCount() > 0 &&
      (isExisting || logController.effectiveSeverityComboBox.getSelectedIndex() != -1)
    );

  }


  public abstract void setDescriptor(LogConfiguration logConfig, LogConfiguration addEdit, LogConfiguration removed);


  /**
   * Resets the editor, the selection and the button states to the nothing-selected case.
   */
  public void clear() {
    logController.clear();
    // Cleared before the selection change so the emptied panel is not saved into the previously
    // selected controller.
    lastSelectedPath = null;
    // If a node was selected this fires valueChanged, which sees an empty selection and calls
    // clear again; that second clearSelection changes nothing, so no further event is fired.
    logTree.clearSelection();
    removeButton.setEnabled(false);
    resetToDefaultButton.setEnabled(false);

    checkEnable();
  }


  /**
   * Schedules nodeChanged on the event queue so the node is redrawn after the current event
   * finishes, picking up any values saved into it meanwhile.
   */
  private void updateTreePath(TreePath path) {
    if (path != null) {
      final Object lastPathComponent = path.getLastPathComponent();
      if (lastPathComponent instanceof TreeNode) {
        SwingUtilities.invokeLater(
          new Runnable() {
            public void run() {
              logModel.nodeChanged((TreeNode)lastPathComponent);
            }
          }
        );
      }
    }
  }


  /**
   * The order matters: edits are saved to lastSelectedPath before it is overwritten with the new
   * selection, and only then is the new controller loaded. A null event comes from commitChange
   * and skips the deferred repaint of the old path.
   */
  public void valueChanged(final TreeSelectionEvent e) {

    if (e != null) {
      updateTreePath(e.getOldLeadSelectionPath());
    }

    // Loading a descriptor sets the severity combos, which fire action events; the flag keeps
    // those from being handled as user edits.
    inChangeSelection = true;

    applyChangesToLastSelectionPath();

    // find current selection path
    // save it if we press apply
    lastSelectedPath = logTree.getSelectionPath();


    // get the logController descriptor of the current selected node
    if (!logTree.isSelectionEmpty()) {
      String name = logModel.pathToName(lastSelectedPath.getPath());
      if (name != null) {
        logController.setDescriptor(logConfig.getLogController(name));
      }
    } else {
      clear();
    }

    checkEnable();

    inChangeSelection = false;

  }


  /**
   * Builds a descriptor from the editor and compares it with the stored one; only when they differ
   * is the stored one replaced, by removing and re-adding by name in both logConfig and
   * addEditElements.
   */
  private void applyChangesToLastSelectionPath() {

    LogControllerDescriptor oldLCD = null;

    // Edits are saved to the previously selected controller, also when the selection is cleared to
    // null; the old node is refreshed below.
    if (lastSelectedPath != null) {

      String name = logModel.pathToName(lastSelectedPath.getPath());
      if (name != null) {
        oldLCD = logConfig.getLogController(name);
      }
    }

    LogControllerDescriptor newLCD = logController.getDescriptor(oldLCD);

    if (oldLCD != null && newLCD != null && newLCD.getName() != null && !oldLCD.equals(newLCD)) {

      // State and state owner are carried over from the stored descriptor so the replacement keeps
      // them.
      newLCD.setStateOwner(oldLCD.getStateOwner());
      newLCD.setState(oldLCD.getState());

      // Runs before the replacement so the comparison still sees the old destinations, relations
      // and filters.
      addToRemoved(oldLCD, newLCD);

      logConfig.removeLogController(newLCD.getName());

      logConfig.addLogController(newLCD);

      addEditElements.removeLogController(newLCD.getName());

      addEditElements.addLogController(newLCD);

    }


    if (lastSelectedPath != null) {
      logModel.nodeChanged((TreeNode)lastSelectedPath.getLastPathComponent());
    }
  }


  /**
   * Records newLCD in removedElements when it lost something compared to oldLCD, checking
   * destinations, then relative controllers, then filters, and stopping at the first loss.
   * Example: old filters A and B, new filter A only, so the controller is recorded. A name already
   * present is skipped, so each controller is recorded once.
   */
  private void addToRemoved(LogControllerDescriptor oldLCD, LogControllerDescriptor newLCD){
    if(removedElements.containsLogController(newLCD.getName())){
      return;
    }
    Object[] destinations = oldLCD.getAssociatedDestinations().getAllKeys();
    for(int i = 0; i < destinations.length; i++){
      if(!newLCD.containsDestination((LogDestinationDescriptor) destinations[i])){
        removedElements.addLogController(newLCD);
        return;
      }
    }


    String[] relations = oldLCD.getRelativeControllersNames();

    for(int i = 0; i < relations.length; i++){
      if(!newLCD.getMaxRelativeSeverities().containsKey(relations[i])){
        removedElements.addLogController(newLCD);
        return;
      }
    }

    String[] filters = oldLCD.getFilters();

    for(int i = 0; i < filters.length; i++){
      if(!newLCD.containsFilter(filters[i])){
        removedElements.addLogController(newLCD);
        return;
      }
    }
  }


  public void actionPerformed(ActionEvent e) {

    String actionCommand = e.getActionCommand();

    if (actionCommand.equals(NEW_CMD)) {

      addAction();

    } else if (actionCommand.equals(REMOVE_CMD)) {

      removeAction();

      // The removed controller's node is gone, so the editor and selection are reset.
      clear();

    } else if (actionCommand.equals(RESET_TO_DEFAULT_CMD)) {

      resetToDefaultAction();

    } else if (actionCommand.equals(RESET_TO_DEFAULT_CURRENT_CONTROLLER_CMD)) {

      resetToDefaultCurrentControllerAction();

    } else if (actionCommand.equals(RESET_TO_DEFAULT_SUBTREE_CMD)) {

      resetToDefaultSubtreeAction();

    } else if (actionCommand.equals("MIN_SEVERITY_CMD") && !inChangeSelection) { // actions from log controller panel

      // Keeps min at or below max by combo index: choosing min at index 4 while max is at index 2
      // moves max to 4. The flag stops the resulting MAX_SEVERITY_CMD event from being handled.
      inChangeSelection = true;
      int position = logController.minSeverityComboBox.getSelectedIndex();
      if (logController.maxSeverityComboBox.getSelectedIndex() < position) {
        logController.maxSeverityComboBox.setSelectedIndex(position);
      }
      calcCurrentEffectiveSeverity();

      inChangeSelection = false;

    } else if (actionCommand.equals("MAX_SEVERITY_CMD") && !inChangeSelection) {

      inChangeSelection = true;
      int position = logController.maxSeverityComboBox.getSelectedIndex();
      // Mirror case of the min handler: lowering max below min drags min down to the same index.
      if (logController.minSeverityComboBox.getSelectedIndex() > position) {
        logController.minSeverityComboBox.setSelectedIndex(position);
      }
      calcCurrentEffectiveSeverity();

      inChangeSelection = false;

    } else if (actionCommand.equals("EFF_SEVERITY_CMD") && !inChangeSelection) {

      // Picking an effective severity pins min and max to that same index; an empty selection (-1)
      // is treated as index 0.
      inChangeSelection = true;

      int position = logController.effectiveSeverityComboBox.getSelectedIndex();
      if (position == -1) position = 0;
      logController.minSeverityComboBox.setSelectedIndex(position);
      logController.maxSeverityComboBox.setSelectedIndex(position);

      checkEnable();

      inChangeSelection = false;

    } else if (actionCommand.equals("RELATIVES_CMD")) {

      // The relations chosen in the dialog are kept only if it closes with a positive result.
      RelativeControllersDialog dlg = new RelativeControllersDialog(logController.mainFrame);
      dlg.show(logConfig, logController.nameTextField.getText(), logController.relationsData);
      if (dlg.getModalResult()) {
        logController.relationsData = dlg.getResult();
      }

    } else if (actionCommand.equals("COPY_TO_SUBTREE_CMD")) {

      // The empty name and "/" are the roots of the two hierarchies and get readable labels for
      // the confirmation text.
      TreePath path = logTree.getSelectionPath();
      String severity = (String)logController.effectiveSeverityComboBox.getSelectedItem();
      String displaypath = logModel.pathToName(path.getPath());

      if ("".equals(displaypath)) {
        displaypath = "ROOT LOCATION";
      } else
      if ("/".equals(displaypath)) {
        displaypath = "ROOT CATEGORY";
      }

      int x = JOptionPane.showConfirmDialog(this,
                                            "Are you sure you want to set severity \"" + severity + "\"\n to all controllers under \"" + displaypath + "\"?",
                                            "Copy severity to subtree",
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.QUESTION_MESSAGE);

      if (x != JOptionPane.YES_OPTION) {
        return;
      }

      ArrayList listOfDescriptors = new ArrayList();
      ArrayList listOfNodes = new ArrayList();

      // Collects configured controllers of the subtree in pre-order; descriptors and nodes are
      // parallel lists, so index i of each refers to the same controller.
      traverseSubtree(path, listOfDescriptors, listOfNodes, null);

      LogControllerDescriptor[] descriptors = new LogControllerDescriptor[listOfDescriptors.size()];
      listOfDescriptors.toArray(descriptors);

      TreeNode[] nodes = new TreeNode[listOfNodes.size()];
      listOfNodes.toArray(nodes);

      // The descriptors are registered first and then modified in place with the chosen severity,
      // and each node is repainted.
      addEditElements.addLogControllers(descriptors);

      for (int i = 0; i < descriptors.length; i++) {
        descriptors[i].setMinSeverity(severity);
        descriptors[i].setMaxSeverity(severity);
        descriptors[i].setEffectiveSeverity(severity);

        logModel.nodeChanged(nodes[i]);
      }

    }
  }


  /**
   * Depth-first pre-order walk from path; nodes whose name resolves to a configured controller are
   * added to each list that is not null, so callers pass null for lists they do not need.
   */
  private void traverseSubtree(TreePath path, ArrayList listOfDescriptors, ArrayList listOfNodes, ArrayList listOfPaths) {

    TreeNode node = (TreeNode)path.getLastPathComponent();

    String name = logModel.pathToName(path.getPath());

    if (name != null) {
      LogControllerDescriptor descriptor = logConfig.getLogController(name);
      if (descriptor != null) {
        if (listOfDescriptors != null) listOfDescriptors.add(descriptor);
        if (listOfNodes != null) listOfNodes.add(node);
        if (listOfPaths != null) listOfPaths.add(path);
      }
    }

    int nChildren = node.getChildCount();

    for (int i = 0; i < nChildren; i++) {
      TreePath child = path.pathByAddingChild(node.getChildAt(i));
      traverseSubtree(child, listOfDescriptors, listOfNodes, listOfPaths);
    }
  }


  /**
   * Clamps the parent's effective severity into the editor's min..max range: below min gives min,
   * below max gives the parent's value, otherwise max. The controller is looked up by the name
   * text field, not by the tree selection.
   */
  private void calcCurrentEffectiveSeverity() {
    LogControllerDescriptor lcd = logConfig.getLogController(logController.nameTextField.getText());

    if (lcd == null) {
      // Names with no configured controller fall back to a fixed combo index.
      logController.effectiveSeverityComboBox.setSelectedIndex(7);
      return;
    }

    int parentSeverity = logConfig.calculateEffectiveSeverity(LogControllerDescriptor.getParentName(lcd.getName()));

    if (parentSeverity < Severity.parse((String)logController.minSeverityComboBox.getSelectedItem())) {
      logController.effectiveSeverityComboBox.setSelectedItem(logController.minSeverityComboBox.getSelectedItem());
    } else if (parentSeverity < Severity.parse((String)logController.maxSeverityComboBox.getSelectedItem())) {
      logController.effectiveSeverityComboBox.setSelectedItem(Severity.toString(parentSeverity));
    } else {
      logController.effectiveSeverityComboBox.setSelectedItem(logController.maxSeverityComboBox.getSelectedItem());
    }
  }


  /**
   * Lets the subclass check or normalize a typed name; returning null cancels the add.
   */
  protected abstract String checkName(String s);


  /**
   * Offers the selected node's name as a starting value. Clearing the selection first saves
   * pending edits into the old controller and empties lastSelectedPath before the new controller
   * exists.
   */
  private void addAction() {

    String selectedName = null;

    if (logTree.getSelectionPath() != null) {
      selectedName = logModel.pathToName(logTree.getSelectionPath().getPath());
    }

    logTree.clearSelection();

    String newName = (String)JOptionPane.showInputDialog(logController, "New controller name:", "New controller", JOptionPane.QUESTION_MESSAGE, null, null, selectedName);

    if (newName != null) {

      newName = checkName(newName);

    } else return;

    if (newName != null) {

      // Duplicate names are rejected with an error dialog and nothing is added.
      if (logConfig.containsLogController(newName)) {
        JOptionPane.showMessageDialog(logController, "Log controller '" + newName + "' already exists!", "Error", JOptionPane.ERROR_MESSAGE);
        return;
      } else {

        // getDescriptor(null) builds a fresh descriptor from the editor, so the name is put into
        // the text field first.
        logController.nameTextField.setText(newName);
        LogControllerDescriptor controller = logController.getDescriptor(null);
        addEditElements.addLogController(controller);
        logConfig.addLogController(controller);

        // Adding the name to the model creates its node; selecting it then loads the new
        // controller through valueChanged.
        logModel.add(controller.getName());
        logTree.repaint();
        TreePath path = new TreePath(logModel.nameToPath(newName));
        logTree.setSelectionPath(path);

        // inherit the state of the nearest configured ancestor
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
        LogControllerDescriptor firstConfiguredParent = null;
        while (true) {
          while(firstConfiguredParent == null){
            node = (DefaultMutableTreeNode)node.getParent();
            if(node == null){
              return;
            }
            firstConfiguredParent = logConfig.getLogController(logModel.pathToName(node.getPath()));
          }
          if(firstConfiguredParent!=null){
            controller.setState(firstConfiguredParent.getState());
            controller.setStateOwner(firstConfiguredParent.getStateOwner());
            return;
          }
        }
      }
    }
  }


  /**
   * After confirmation, drops the selected controller from logConfig and addEditElements and
   * records it in removedElements; an unconfigured node is left untouched.
   */
  private void removeAction() {
    int x = JOptionPane.showConfirmDialog(this,
                                          "Are you sure you want to remove the selected controller?",
                                          "Remove",
                                          JOptionPane.YES_NO_OPTION);

    if (x != JOptionPane.YES_OPTION) {
      return;
    }

    LogControllerDescriptor removedController;

    if (!logTree.isSelectionEmpty()) {

      Object[] selectedPath = logTree.getSelectionPath().getPath();

      removedController = logConfig.getLogController(logModel.pathToName(selectedPath));

      if (removedController == null) {
        return;
      }
      addEditElements.removeLogController(removedController.getName());
      logConfig.removeLogController(removedController.getName());
      removedElements.addLogController(removedController);

      // Nulled before the node is removed so the following selection change does not write the
      // editor contents back into the removed controller.
      lastSelectedPath = null;

      logModel.remove(logConfig, (DefaultMutableTreeNode)selectedPath[selectedPath.length - 1]);

    }
  }


  private void resetToDefaultAction() {
    // Opens the popup just below the button, offering reset of the selected controller or of its
    // subtree.
    resetToDefaultPopupMenu.show(resetToDefaultButton, 0, resetToDefaultButton.getHeight());
  }


  /**
   * Clearing the selection first saves pending editor changes, so the reset overwrites them
   * instead of being overwritten; reselecting the path afterwards loads the reset values into the
   * editor.
   */
  private void resetToDefaultCurrentControllerAction() {

    TreePath path = logTree.getSelectionPath();

    logTree.setSelectionPath(null);

    resetToDefalt(path);

    checkDisabled();

    logTree.setSelectionPath(path);

  }


  /**
   * Replaces a controller with its default from the management interface. A controller with no
   * default but a current entry is kept and only its effective severity is set, chosen by whether
   * its name starts with "/". The reset descriptor goes into logConfig and addEditElements and the
   * previous one into removedElements.
   */
  private void resetToDefalt(TreePath path) {

    if (path == null) {
      return;
    }

    Object[] selectedPath = path.getPath();

    String name = logModel.pathToName(selectedPath);

    LogControllerDescriptor currentLCD = logConfig.getLogController(name);
    LogControllerDescriptor defaultLCD = managementInterface.getDefaultConfigurationPerController(name);

    if(defaultLCD == null){
      if(currentLCD == null){
        return;
      }
      //controller was created with the New button
      defaultLCD = currentLCD;
      defaultLCD.setEffectiveSeverity(name.startsWith("/") ? 300 : 500);
    }

    logConfig.addLogController(defaultLCD);
    removedElements.addLogController(currentLCD);
    addEditElements.addLogController(defaultLCD);
    logModel.nodeChanged((TreeNode)path.getLastPathComponent());

  }


  /**
   * Resets every configured controller under the selected node, including the node itself. The
   * selection is cleared before the confirmation, so if the user declines it stays cleared.
   */
  private void resetToDefaultSubtreeAction() {

    TreePath path = logTree.getSelectionPath();

    logTree.setSelectionPath(null);

    if (path == null) {
      return;
    }

    String controllerName = logModel.pathToName(path.getPath());

    if (controllerName == null) {
      return;
    }

    int x = JOptionPane.showConfirmDialog(this,
                                          "Are you sure you want to reset to default\nall controllers under \"" + controllerName + "\"?",
                                          "Reset subtree to default",
                                          JOptionPane.YES_NO_OPTION);

    if (x != JOptionPane.YES_OPTION) {
      return;
    }

    ArrayList listOfPaths = new ArrayList();

    // Only paths are collected, since resetToDefalt looks each controller up again by its path.
    traverseSubtree(path, null, null, listOfPaths);

    TreePath[] paths = new TreePath[listOfPaths.size()];
    listOfPaths.toArray(paths);

    for (int i = 0; i < paths.length; i++) {

      resetToDefalt(paths[i]);

    }

    logTree.setSelectionPath(path);

  }


  /**
   * Reacts only to typing; programmatic text changes set logController.setText and are ignored.
   */
  public void insertUpdate(DocumentEvent e) {
    if (!logController.setText) checkDisabled();
  }


  public void removeUpdate(DocumentEvent e) {
    if (!logController.setText) checkDisabled();
  }


  public void changedUpdate(DocumentEvent e) {
    if (!logController.setText) checkDisabled();
  }


  /**
   * Moves the tree selection to the node named by the text field. lastSelectedPath is nulled first
   * so this reselection does not save the editor into the previously selected controller, and
   * selectWithMouse is false while it runs.
   */
  private void checkDisabled() {
    String entryName = logController.nameTextField.getText();

    checkEnable();

    logController.selectWithMouse = false;

    lastSelectedPath = null;

    logTree.clearSelection();
    logTree.setSelectionPath(new TreePath(logModel.nameToPath(entryName)));

    // A blank name has no controller to act on, so Remove and reset are disabled and the
    // destination list is emptied.
    if (!entryName.trim().equals("")) {
      logController.initAdvancePanel();
      removeButton.setEnabled(true);

      resetToDefaultButton.setEnabled(true);

    } else {
      logController.destinationPanel.initList(new Object[0]);
      removeButton.setEnabled(false);

      resetToDefaultButton.setEnabled(false);
    }
    logController.selectWithMouse = true;
  }


  public void setFrame(Frame mainFrameLog) {
    logController.setFrame(mainFrameLog);
  }



  public void setManagementInterface(LogConfiguratorManagementInterface managementInterface) {
    this.managementInterface = managementInterface;
  }


  /**
   * Accepts the flag but changes nothing in this panel.
   */
  public void setChangeStatePossible(boolean csp) {
  }


  public void setResetToDefaultVisible(boolean visible) {
    resetToDefaultButton.setVisible(visible);
  }



  /**
   * Saves the editor into the selected controller and reloads it by rerunning valueChanged with a
   * null event, with a deferred repaint of the node.
   */
  public void commitChange() {
    updateTreePath(logTree.getSelectionPath());
    valueChanged(null);
  }



  /**
   * Advanced mode shows bundle, min/max severity, relations, database, destinations, association
   * and the New and Remove buttons; the component two levels above editorPane is shown only when
   * advanced mode is off.
   */
  public void setAdvancedMode(boolean mode) {

    logController.bundleNameLabel.setVisible(mode);
    logController.bundleTextField.setVisible(mode);

    logController.minLabel.setVisible(mode);
    logController.minSeverityComboBox.setVisible(mode);

    logController.maxLabel.setVisible(mode);
    logController.maxSeverityComboBox.setVisible(mode);

    logController.relativeSeveritiesButton.setVisible(mode);
    logController.dbCheckBox.setVisible(mode);

    ((JComponent)logController.destinationPanel).setVisible(mode);

    logController.associationLabel.setVisible(mode);
    logController.associationComboBox.setVisible(mode);


    newButton.setVisible(mode);
    removeButton.setVisible(mode);


    logController.destinationPanel.setAdvancetMode(mode);

    logController.editorPane.getParent().getParent().setVisible(!mode);
  }

}
