/*
 * Lets the user tick, in a modal dialog, which applications and which of their servers to start or
 * stop. The caller loads rows of {application name, server name array} with initData or
 * updateData. AppsTreeModel turns each row into an AppTreeNode with one child node per server,
 * under a hidden root. getSelectedAppsAndServers later reads the ticks back in the same row shape.
 * Every row is drawn and edited as an AppNodePanel of checkbox plus label, and a tick in the
 * editor goes to AppTreeNode.setSelected, which re-evaluates the ancestors and pushes the state
 * down to the descendants. The root node's state drives which of OK, Select All and Deselect All
 * are enabled.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * This dialog uses a JTree with nodes - Applications and Deployed on Servers
 */
public class StartStopMultipleServerDialog extends JDialog implements ActionListener, KeyListener {

  /**
   * Built during field initialization, before the constructor body and init run. Its root holds a
   * reference to this dialog, and nodes use it to reach treeModel, tree and the buttons, so no
   * node may change selection before init has created them. The root starts selected, which
   * matches Select All starting disabled.
   */
  AppsTreeModel treeModel = new AppsTreeModel(this, new AppTreeNode(this, "Applications list:", true));

  private Frame frame;

  private JTree tree;
  private JPanel panel;
  private JPanel buttonPanel;
  private JButton okButton;
  private JButton cancelButton;
  private JButton selectAllBtn;
  private JButton deselectAllBtn;

  private final String OK_CMD = "OK";
  private final String CANCEL_CMD = "CANCEL";
  private final String SELECT_ALL_CMD = "SELECT_ALL";
  private final String DESELECT_ALL_CMD = "DESELECT_ALL";

  /**
   * Set by okAction and cleared by cancelAction; the Escape branch in keyPressed hides the dialog
   * without touching it.
   */
  private boolean isOk = false;
  /**
   * Only picks the border text and the window title; the tree behaves the same for start and stop.
   */
  private boolean isStart = false;

  public StartStopMultipleServerDialog(Frame frame, boolean isStart) {
    super(frame);
    this.isStart = isStart;
    this.frame = frame;
    init();
    LookAndFeelHandler.add(this);
  }

  private void init() {
    addKeyListener(this);

    // -- UI stuff ---
    tree = new JTree(treeModel);
    // Editing goes through AppCellEditor, whose live checkbox panel changes the node; the renderer
    // draws the same layout without a listener, so only the row being edited reacts to clicks.
    tree.setCellEditor(new AppCellEditor(this, new JCheckBox()));
    tree.setCellRenderer(new AppTreeCellRenderer(this));
    tree.setEditable(true);
    // Hiding the grouping root puts each application at the top level, which the row counting in
    // expandInitial relies on.
    tree.setRootVisible(false);

    panel = new JPanel();
    buttonPanel = new JPanel();

    okButton = new JButton("OK");
    okButton.setActionCommand(OK_CMD);
    okButton.addActionListener(this);

    cancelButton = new JButton("Cancel");
    cancelButton.setActionCommand(CANCEL_CMD);
    cancelButton.addActionListener(this);

    selectAllBtn = new JButton("Select All");
    selectAllBtn.setActionCommand(SELECT_ALL_CMD);
    selectAllBtn.setEnabled(false);
    selectAllBtn.addActionListener(this);

    deselectAllBtn = new JButton("Deselect All");
    deselectAllBtn.setActionCommand(DESELECT_ALL_CMD);
    deselectAllBtn.addActionListener(this);

    buttonPanel.add(selectAllBtn);
    buttonPanel.add(deselectAllBtn);
    buttonPanel.add(new JSeparator());
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    if (isStart) {
      panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Start Applications editor panel"));
    } else {
      panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Stop Applications editor panel"));
    }
    panel.setLayout(new GridBagLayout());
    // The tree gets weight 1.0 and the button row 0.01, so nearly all extra space on resize goes
    // to the tree.
    panel.add(
        new JScrollPane(tree),
        new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    panel.add(
        buttonPanel,
        new GridBagConstraints(0, 1, 1, 1, 0.01, 0.01, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    panel.setPreferredSize(new Dimension(300, 300));

    // Modal, so the caller's setVisible(true) blocks until OK, Cancel, Enter or Escape hides the
    // dialog; the caller then reads isOk and getSelectedAppsAndServers.
    setModal(true);
    setSize(new Dimension(640, 460));
    setResizable(true);
    if (isStart) {
      setTitle("Start Applications");
    } else {
      setTitle("Stop Applications");
    }
    getContentPane().add(panel);
    setLocationRelativeTo(frame);

  }

  /**
   * Appends to whatever applications the root already holds; updateData replaces the current
   * contents instead.
   */
  public void initData(List applicableOps) throws RemoteException {
    treeModel.initData(applicableOps);
  }

  public void updateData(List applicableOps) throws RemoteException {
    // Stops any open edit first, since the editor panel points at a node that the update removes
    // from the tree.
    tree.cancelEditing();
    treeModel.updateData(applicableOps);
  }

  public Vector getSelectedAppsAndServers() {
    return treeModel.getSelectedAppsAndServers();
  }

  public boolean isOk() {
    return isOk;
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.equals(OK_CMD)) {
      okAction();
    } else if (cmd.equals(CANCEL_CMD)) {
      cancelAction();
    } else if (cmd.equals(SELECT_ALL_CMD)) {
      // Closing the editor first discards the live panel, whose checkbox was filled from the node
      // when editing began and would keep showing the old state. Setting the root then pushes the
      // state to every application and server and updates the buttons.
      tree.cancelEditing();
      ((AppTreeNode) treeModel.getRoot()).setSelected(true, false);
      refreshTree();
    } else if (cmd.equals(DESELECT_ALL_CMD)) {
      tree.cancelEditing();
      ((AppTreeNode) treeModel.getRoot()).setSelected(false, false);
      refreshTree();
    }
  }

  /**
   * The repaint is queued with invokeLater, so it runs after the current event, such as the
   * checkbox click that changed node states, has finished.
   */
  final void refreshTree() {
    Runnable refresher = new Runnable() {
      public void run() {
        tree.repaint();
      }
    };
    SwingUtilities.invokeLater(refresher);
  }

  private void okAction() {
    isOk = true;
    setVisible(false);
  }

  public void keyPressed(KeyEvent keyEvent) {
    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      okAction();
    } else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
      setVisible(false);
    }
  }

  public void keyReleased(KeyEvent keyEvent) {
  }

  public void keyTyped(KeyEvent keyEvent) {
  }

  private void cancelAction() {
    isOk = false;
    setVisible(false);
  }

  /**
   * Same effect as the OK button: sets isOk and hides the dialog.
   */
  protected void performEnterAction(KeyEvent e) {
    okAction();
  }

  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }

  //--------------------------------------------------------------------------------------------------------------------------------------
  //------------------------------------------------- Tree Model --------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------------------------------------------
  static class AppsTreeModel extends DefaultTreeModel {

    /**
     * Used to create nodes and to expand rows of the dialog's tree, so it must be the dialog whose
     * tree shows this model.
     */
    private final StartStopMultipleServerDialog dialog;

    public AppsTreeModel(StartStopMultipleServerDialog dialog, TreeNode root) {
      super(root);
      this.dialog = dialog;
    }

    /**
     * Each list element must be an Object[] whose [0] is the application name and whose [1] is a
     * String[] of servers. A null or empty server array gives an application with no server nodes,
     * and other shapes throw ClassCastException. A null or empty list returns before reload and
     * leaves the tree unchanged.
     */
    private void initData(List applicableOps) throws RemoteException {
      // check for null data
      if ((applicableOps == null) || (applicableOps.size() == 0)) {
        return;
      }

      // build the Applications Tree
      for (int i = 0; i < applicableOps.size(); i++) {
        final Object[] applicableOpData = (Object[]) applicableOps.get(i);
        // app node
        final String sAppName = (String) applicableOpData[0];
        final AppTreeNode node = new AppTreeNode(dialog, sAppName, true);
        // build and add servers
        String[] sServers = (String[]) applicableOpData[1];
        node.setServers(sServers);

        ((DefaultMutableTreeNode) root).add(node);
      }
      // reload tells the JTree the whole structure changed; without it the new children would not
      // show.
      reload();

      // expand all application nodes
      expandInitial();
    }

    /**
     * Replaces the applications slot by slot: at each index the old node is removed and the new
     * one is inserted. When the old tree is longer, i-- keeps the index fixed so later old nodes
     * slide into it and are removed, while the bound shrinks with getChildCount. Example with 3
     * old nodes and 1 new row: i=0 swaps node 0; at i=1 old node 1 is removed, i stays 1, the next
     * old node is removed, and the loop ends with 1 child. Afterwards every node is selected and
     * the buttons are reset through the root.
     */
    public void updateData(List applicableOps) throws RemoteException {
      // check for null data
      if ((applicableOps == null) || (applicableOps.size() == 0)) {
        return;
      }

      // update the Applications Tree
      for (int i = 0; i < Math.max(applicableOps.size(), root.getChildCount()); i++) {
        // first remove - if necessary
        if (root.getChildCount() > i) {
          ((DefaultMutableTreeNode) root).remove(i);
        }
        // then insert - if necessary
        if (applicableOps.size() > i) {
          final Object[] applicableOpData = (Object[]) applicableOps.get(i);
          // app node
          final String sAppName = (String) applicableOpData[0];
          final AppTreeNode node = new AppTreeNode(dialog, sAppName, true);
          // build and add servers
          String[] sServers = (String[]) applicableOpData[1];
          node.setServers(sServers);

          ((DefaultMutableTreeNode) root).insert(node, i);
        } else {
          i--; // stay at this index to remove the remaining nodes
        }
      }
      ((AppTreeNode) root).setSelected(true, false);
      reload();

      // expand all application nodes
      expandInitial();
    }

    /**
     * Counts visible rows, so each application's row is the previous application's row plus its
     * server count plus one. This holds because every earlier application was just expanded.
     * Example: A with 2 servers sits at row 0 and shows its servers in rows 1 and 2, so B is at
     * row 3.
     */
    public void expandInitial() {
      Enumeration apps = root.children();
      int row = 0; // skip the invisible root
      while (apps.hasMoreElements()) {
        dialog.tree.expandRow(row);
        AppTreeNode node = (AppTreeNode) apps.nextElement();
        row = row + node.getChildCount();
        row++;
      }
    }

    /**
     * Returns one Object[] {application name, String[] of ticked server names} per ticked
     * application, all in tree order, and leaves unticked applications out. The server array is
     * copied and grown by one for each ticked server. Example: app X with s1 ticked, s2 unticked
     * and s3 ticked gives {"X", ["s1", "s3"]}; a ticked application with no server nodes gives an
     * empty array.
     */
    private Vector getSelectedAppsAndServers() {
      Vector retVal = new Vector();

      // iterate over apps
      for (int i = 0; i < root.getChildCount(); i++) {
        AppTreeNode app = (AppTreeNode) root.getChildAt(i);
        if (app.isSelected()) {
          // iterate over servers
          String[] sSelServerNames = new String[0];
          for (int j = 0; j < app.getChildCount(); j++) {
            AppTreeNode srv = (AppTreeNode) app.getChildAt(j);
            if (srv.isSelected()) {
              // add the new selected server to the servers array
              String[] sNewServerNames = new String[sSelServerNames.length + 1];
              System.arraycopy(sSelServerNames, 0, sNewServerNames, 0, sSelServerNames.length);
              sNewServerNames[sSelServerNames.length] = srv.getName();
              sSelServerNames = sNewServerNames;
            }
          }
          Object[] oNodeData = {app.getName(), sSelServerNames};
          retVal.addElement(oNodeData);
        }
      }

      return retVal;
    }

  }

  /**
   * One checkbox row, either an application under the root or a server under an application. The
   * hidden root is also an AppTreeNode, and its state drives the dialog buttons.
   */
  static class AppTreeNode extends DefaultMutableTreeNode {

    private String sName;
    private boolean isSelected;
    /**
     * False when the descendants differ in selection, a partial tick; such a node is kept selected
     * and its label is drawn gray.
     */
    private boolean isHomogenous;

    private final StartStopMultipleServerDialog dialog;

    public AppTreeNode(StartStopMultipleServerDialog dialog, String appName, boolean isSel) {
      super();
      this.dialog = dialog;
      isSelected = true;
      isHomogenous = true;
      sName = appName;
      isSelected = isSel;
    }

    public String toString() {
      return sName;
    }

    /**
     * Adds one selected child per name, in array order; a null or empty array adds nothing, and
     * duplicate names give duplicate nodes.
     */
    private void setServers(String[] sServers) {
      // check for empty structure
      if ((sServers == null) || (sServers.length <= 0)) {
        return;
      }

      // add the servers in the given order
      AppTreeNode lastChild = null;
      for (int i = 0; i < sServers.length; i++) {
        add(new AppTreeNode(dialog, sServers[i], true));
      }
    }

    private String getName() {
      return sName;
    }

    private boolean isSelected() {
      return isSelected;
    }

    private boolean isHomogenous() {
      return isHomogenous;
    }

    /**
     * Derives this node's state from its direct children only. If all children share one selection
     * and none is itself partial, the node takes that selection and becomes homogenous; otherwise
     * it is selected and marked partial. childSelected ends as the last child's flag, which equals
     * all of them in the homogenous case. setSelected runs before setHomogenous, so a partial root
     * first sets the buttons as for selected and then re-enables Select All.
     */
    private void evaluateChildren() {
      boolean homogenous = true;
      boolean childSelected = false;
      Enumeration children = children();
      if (children != null) {
        AppTreeNode prev = null;
        while (children.hasMoreElements()) {
          AppTreeNode srv = (AppTreeNode) children.nextElement();
          childSelected = srv.isSelected;
          if (!srv.isHomogenous) {
            homogenous = false;
            break;
          }
          if (prev != null) {
            if (prev.isSelected != srv.isSelected) {
              homogenous = false;
              break;
            }
          }
          prev = srv;
        }
      }
      if (homogenous) {
        setSelected(childSelected);
      } else {
        setSelected(true);
      }
      setHomogenous(homogenous);
    }

    /**
     * Only the root touches the dialog. A selected root enables OK and Deselect All and disables
     * Select All; an unselected root does the reverse, so OK is off when nothing is ticked.
     */
    private void setSelected(boolean selected) {
      isSelected = selected;
      if (this == dialog.treeModel.getRoot()) {
        if (!selected) {
          dialog.okButton.setEnabled(false);
          dialog.selectAllBtn.setEnabled(true);
          dialog.deselectAllBtn.setEnabled(false);
        } else {
          dialog.okButton.setEnabled(true);
          dialog.selectAllBtn.setEnabled(false);
          dialog.deselectAllBtn.setEnabled(true);
        }
      }
    }

    /**
     * Only a partial root changes buttons, enabling both Select All and Deselect All; the
     * homogenous case keeps what setSelected just set.
     */
    private void setHomogenous(boolean homogenous) {
      isHomogenous = homogenous;
      if (this == dialog.treeModel.getRoot()) {
        if (!homogenous) {
          dialog.selectAllBtn.setEnabled(true);
          dialog.deselectAllBtn.setEnabled(true);
        }
      }
    }

    /**
     * Sets this node and marks it homogenous. Unless called from a parent, it then re-evaluates
     * each ancestor from the nearest upward, each seeing the already updated child below it. Last
     * it recurses into all children with isInitiatedFromParent true, so they skip the upward walk
     * and the whole subtree takes the same state. Example: unticking one of two ticked servers
     * makes its application partial (selected, gray) and makes the root partial too.
     */
    final void setSelected(boolean selected, boolean isInitiatedFromParent) {
      setSelected(selected);
      isHomogenous = true;

      if (!isInitiatedFromParent) {
        AppTreeNode parent = (AppTreeNode) getParent();
        while (parent != null) {
          parent.evaluateChildren();

          parent = (AppTreeNode) parent.getParent();
        }
      }

      Enumeration children = children();
      if (children != null) {
        AppTreeNode child = null;
        while (children.hasMoreElements()) {
          child = (AppTreeNode) children.nextElement();
          child.setSelected(selected, true);
        }
      }
    }

  }

  /**
   * Paints each AppTreeNode as a fresh inactive AppNodePanel, so rendering never changes node
   * state; other values fall back to the default label the super call configured.
   */
  static class AppTreeCellRenderer extends DefaultTreeCellRenderer {

    private final StartStopMultipleServerDialog dialog;

    AppTreeCellRenderer(StartStopMultipleServerDialog dialog) {
      super();
      this.dialog = dialog;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

      if (value instanceof AppTreeNode) {
        return new AppNodePanel(dialog, (AppTreeNode) value, false);
      } else {
        return this;
      }
    }

  }

  /**
   * The shown editor is an active AppNodePanel whose checkbox writes to the node; the JCheckBox
   * passed to the superclass is not displayed, and non-AppTreeNode values get null.
   */
  static class AppCellEditor extends DefaultCellEditor {

    private final StartStopMultipleServerDialog dialog;

    public AppCellEditor(StartStopMultipleServerDialog dialog, JCheckBox box) {
      super(box);
      this.dialog = dialog;
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row) {

      if (value instanceof AppTreeNode) {
        return new AppNodePanel(dialog, (AppTreeNode) value, true);
      }

      return null;
    }

    /**
     * A single click or any key event starts editing, so one click turns a row into the live
     * panel; other events do not start editing.
     */
    public boolean isCellEditable(EventObject anEvent) {
      if (anEvent instanceof MouseEvent) {
        final MouseEvent me = (MouseEvent) anEvent;
        if (me.getClickCount() == 1) {
          return true;
        }
      }
      if (anEvent instanceof KeyEvent) {
        return true;
      }
      return false;
    }

  }

  /**
   * Checkbox plus label for one node, built anew for each render and each edit, so it keeps no
   * state beyond the node it shows.
   */
  static class AppNodePanel extends JPanel {

    JCheckBox box;
    JLabel label;

    AppTreeNode node;

    final StartStopMultipleServerDialog dialog;

    public AppNodePanel(StartStopMultipleServerDialog dialog, AppTreeNode node, boolean isActive) {
      super();
      this.dialog = dialog;
      box = new JCheckBox();
      this.node = node;
      init(isActive);
    }

    void init(boolean isActive) {
      setBackground(Color.white);
      setLayout(new BorderLayout());

      box.setBorder(null);
      box.setBorderPaintedFlat(true);
      box.setBackground(Color.white);
      box.setContentAreaFilled(false);

      // The box starts from the node's flag, so a partial node shows as ticked.
      box.setSelected(node.isSelected);
      if (isActive) {
        // Only the editor's panel listens: a toggle updates the node and its tree, recolors this
        // label at once, and queues a repaint so the other rows show the changed states.
        box.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            node.setSelected(box.isSelected(), false);
            refreshEditor();
            dialog.refreshTree();
          }
        });
      }

      // The two leading spaces separate the text from the checkbox.
      label = new JLabel("  " + node.sName);
      label.setBorder(null);

      add(box, BorderLayout.WEST);
      add(label);

      refreshEditor();
    }

    /**
     * Black only for a fully ticked node; gray for an unticked node or a partial one.
     */
    void refreshEditor() {
      if (node.isSelected) {
        if (!node.isHomogenous()) {
          label.setForeground(Color.gray);
        } else {
          label.setForeground(Color.black);
        }
      } else {
        label.setForeground(Color.gray);
      }
    }

  }
}
