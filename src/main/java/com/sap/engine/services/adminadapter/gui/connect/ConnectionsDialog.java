/*
 * Shows a modal list of stored connections, backed by the ConnectionsListModel passed in, where
 * the user can reorder, delete, create, edit or connect. Buttons and double-clicks send command
 * strings to actionPerformed, which hands each one to its own action method. Create and edit open
 * ConnectionPropertiesWizard and write the result back into the model only if it was not canceled.
 * updateButtons runs on every selection change and after deletion, enabling actions by selection
 * position and immutability. Connect resolves the selection through getConnectionParameters,
 * stores the result in selectedConnection and hides the dialog, and callers then read
 * getSelectedConnection, which is null after cancel.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.connect.BasicSettings;
import com.sap.engine.gui.images.ImageHolder;
import com.sap.engine.services.adminadapter.exception.AdminConfigException;
import com.sap.engine.services.adminadapter.exception.AdminException;
import com.sap.engine.services.adminadapter.gui.AdminConfig;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for creating and managing connections and for establishing connections to the
 * SAP J2EE Engine.
 *
 */
public class ConnectionsDialog extends CEscapeDialog implements ActionListener, ListSelectionListener {

  /**
   * Set only by a successful connectAction and cleared by cancelAction; the caller reads it once
   * the modal dialog has closed.
   */
  private ConnectionParameters selectedConnection = null;

  /**
   * The same strings are set on the buttons and passed to DoubleClickList, and actionPerformed
   * compares against them.
   */
  protected final String CONNECT_CMD = "connect";
  protected final String NEW_CMD = "new";
  protected final String EDIT_CMD = "edit";
  protected final String DELETE_CMD = "delete";
  protected final String CANCEL_CMD = "cancel";

  protected final String UP_CMD = "up";
  protected final String DOWN_CMD = "down";

  private final JFrame owner;
  private final AdminConfig.ConnectionsListModel connectionsListModel;

  private final JTextArea description = new JTextArea();
  private final JList connectionsList = new JList();
  private final JScrollPane connectionsScrollPane = new JScrollPane();
  private final JPanel buttonPanel = new JPanel();
  private final JPanel connectionsListPanel = new JPanel();
  private final JButton cancelButton = new JButton();
  private final JButton connectButton = new JButton();
  private final JButton newButton = new JButton();
  private final JButton editButton = new JButton();
  private final JButton deleteButton = new JButton();
  private final JButton moveUpButton = new JButton();
  private final JButton moveDownButton = new JButton();

  /**
   * Built with the list and CONNECT_CMD; initComponents sets this dialog as its listener, so it
   * reports the connect command.
   */
  private final DoubleClickList dclist = new DoubleClickList(connectionsList, CONNECT_CMD);

  /**
   * Italics mark immutable connections, the same ones for which updateButtons disables Edit and
   * Delete.
   */
  private static final ListCellRenderer renderer = new DefaultListCellRenderer() {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      Component cell = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if (value instanceof ConnectionProperties && ((ConnectionProperties) value).isImmutable()) {
        cell.setFont(cell.getFont().deriveFont(Font.ITALIC));
      }
      return cell;
    }
  };

  public ConnectionsDialog(JFrame owner, AdminConfig.ConnectionsListModel connectionsListModel) throws AdminConfigException {
    super(owner, "Connect to SAP J2EE Engine" , true);
    this.owner = owner;
    // The model is shared with the caller, so moves, inserts, updates and deletions made here act
    // on that model directly.
    this.connectionsListModel = connectionsListModel;

    initComponents();
  }

  private void initComponents() {
    // create layout
    getContentPane().setLayout(new GridBagLayout());

    // create connectionsListPanel

    // set layout
    connectionsListPanel.setLayout(new GridBagLayout());

    // set border
    Border border = BorderFactory.createCompoundBorder(
          BorderFactory.createEmptyBorder(20, 20, 20, 20),
          connectionsListPanel.getBorder());
    border = BorderFactory.createCompoundBorder(
          BorderFactory.createEtchedBorder(),
          border);
    // The negative side insets pull the etched frame 2 pixels outward on the left and right.
    border = BorderFactory.createCompoundBorder(
          BorderFactory.createEmptyBorder(0, -2, 0, -2),
          border);
    connectionsListPanel.setBorder(border);

    // add list
    connectionsList.addListSelectionListener(this);
    connectionsList.setCellRenderer(renderer);
    connectionsList.setModel(connectionsListModel);
    connectionsList.setNextFocusableComponent(moveUpButton);
    // Selecting the first entry means Connect is usable at once; an empty list leaves nothing
    // selected.
    if (connectionsListModel.getSize() > 0)
      connectionsList.setSelectedIndex(0);
    connectionsList.requestFocus();

    connectionsScrollPane.setViewportView(connectionsList);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 0.1;
    gridBagConstraints.weighty = 0.1;
    // Spanning two rows lets the list sit beside both arrow buttons.
    gridBagConstraints.gridheight = 2;
    connectionsListPanel.add(connectionsScrollPane, gridBagConstraints);

    // add moveUpButton
    moveUpButton.setIcon(ImageHolder.upArrowIcon);
    moveUpButton.setActionCommand(UP_CMD);
    moveUpButton.addActionListener(this);
    moveUpButton.setNextFocusableComponent(moveDownButton);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    // Giving both arrow rows equal vertical weight, with Up anchored SOUTH and Down anchored
    // NORTH, keeps the pair together at the middle of the list's height.
    gridBagConstraints.weighty = 0.1;
    connectionsListPanel.add(moveUpButton, gridBagConstraints);

    // add moveDownButton
    moveDownButton.setIcon(ImageHolder.downArrowIcon);
    moveDownButton.setActionCommand(DOWN_CMD);
    moveDownButton.addActionListener(this);
    moveDownButton.setNextFocusableComponent(connectButton);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weighty = 0.1;
    gridBagConstraints.gridy = 1;
    connectionsListPanel.add(moveDownButton, gridBagConstraints);

    // add connectionsListPanel to dialog
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 0.1;
    gridBagConstraints.weighty = 0.1;
    gridBagConstraints.gridy = 1;
    getContentPane().add(connectionsListPanel, gridBagConstraints);

    // add description
    description.setEditable(false);
    description.setLineWrap(true);
    description.setText("Create and manage a personal list of connections or connect to a previously specified connections.");
    description.setWrapStyleWord(true);

    // set border
    border = BorderFactory.createCompoundBorder(
          BorderFactory.createEmptyBorder(5, 5, 5, 5),
          description.getBorder());
    description.setBorder(border);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.1;
    gridBagConstraints.gridy = 0;
    getContentPane().add(description, gridBagConstraints);

    // create buttonPanel
    buttonPanel.setLayout(new GridBagLayout());

    // add connectButton
    connectButton.setText("Connect");

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(connectButton, gridBagConstraints);
    connectButton.setMnemonic('o');
    connectButton.setActionCommand(CONNECT_CMD);
    connectButton.addActionListener(this);
    connectButton.setNextFocusableComponent(cancelButton);
    // Enter triggers Connect.
    getRootPane().setDefaultButton(connectButton);

    // add cancel
    cancelButton.setText("Cancel");
    cancelButton.setMnemonic('a');
    cancelButton.setActionCommand(CANCEL_CMD);
    cancelButton.addActionListener(this);
    cancelButton.setNextFocusableComponent(newButton);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(cancelButton, gridBagConstraints);

    // add newButton
    newButton.setText("New");
    newButton.setMnemonic('n');
    newButton.setActionCommand(NEW_CMD);
    newButton.addActionListener(this);
    newButton.setNextFocusableComponent(editButton);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(newButton, gridBagConstraints);

    // add editButton
    editButton.setText("Edit");
    editButton.setMnemonic('e');
    editButton.setActionCommand(EDIT_CMD);
    editButton.addActionListener(this);
    editButton.setNextFocusableComponent(deleteButton);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(editButton, gridBagConstraints);

    // add deleteButton
    deleteButton.setText("Delete");
    deleteButton.setMnemonic('d');
    deleteButton.setActionCommand(DELETE_CMD);
    deleteButton.addActionListener(this);
    // Closes the focus cycle list → Up → Down → Connect → Cancel → New → Edit → Delete → list.
    deleteButton.setNextFocusableComponent(connectionsList);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(deleteButton, gridBagConstraints);

    // add buttonPanel to dialog
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.1;
    gridBagConstraints.gridy = 2;
    getContentPane().add(buttonPanel, gridBagConstraints);

    // set the button enable abilities
    updateButtons();

    // add listeners
    dclist.setActionListener(this);


    // done
    pack();
    setLocationRelativeTo(owner);

    LookAndFeelHandler.add(this);
  }

  public final void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.equals(CONNECT_CMD)) {
      connectAction();
    } else if (cmd.equals(CANCEL_CMD)) {
      cancelAction();
    } else if (cmd.equals(NEW_CMD)) {
      newAction();
    } else if (cmd.equals(EDIT_CMD)) {
      editAction();
    } else if (cmd.equals(DELETE_CMD)) {
      deleteAction();
    } else if (cmd.equals(UP_CMD)) {
      moveUpAction();
    } else if (cmd.equals(DOWN_CMD)) {
      moveDownAction();
    }
  }

  private void moveDownAction() {
    int[] selection = connectionsList.getSelectedIndices();
    // Works from the bottom so each entry moves into a slot the entry below has just left; for
    // selection {2,3}, 3 moves to 4, then 2 moves to 3, giving {3,4}.
    for (int i = selection.length - 1; i >= 0; --i) {
      connectionsListModel.moveConnection(selection[i], selection[i] + 1);
      ++selection[i];
    }
    // Selects the shifted indices so the same entries stay selected after the move.
    connectionsList.setSelectedIndices(selection);
  }

  private void moveUpAction() {
    int[] selection = connectionsList.getSelectedIndices();
    // move the topmost entry first so the selected block keeps its order
    for (int i = 0; i < selection.length; ++i) {
      // For selection {1,2}: 1 moves to 0, then 2 moves to 1, and the selection becomes {0,1};
      // updateButtons disables Up when index 0 is selected.
      connectionsListModel.moveConnection(selection[i], selection[i] - 1);
      --selection[i];
    }
    connectionsList.setSelectedIndices(selection);
  }

  private void deleteAction() {
    int[] selection = connectionsList.getSelectedIndices();
    // Deleting from the highest index down keeps the lower indices valid; for {1,3}, entry 3 is
    // removed first, then entry 1.
    for (int i = selection.length - 1; i >= 0; --i) {
      connectionsListModel.removeConnection(selection[i]);
    }
    // Updates the button states for whatever selection remains after the removals.
    updateButtons();
  }

  private void editAction() {
    // With several entries selected, JList returns the one with the smallest index, the same entry
    // getSelectedIndex names below.
    ConnectionProperties conn = (ConnectionProperties) connectionsList.getSelectedValue();
    if (conn != null) {
      ConnectionPropertiesWizard editDialog;
      try {
        editDialog = new ConnectionPropertiesWizard(owner, conn);
        editDialog.setVisible(true);
        // Replaces the entry in place only when the wizard was finished, using the properties of
        // its last step.
        if (!editDialog.hasBeenCanceled())
          connectionsListModel.updateConnection(connectionsList.getSelectedIndex(), editDialog.getConnectionProperties());
      } catch (AdminConfigException e) {
        ((AdminException) e).printStackTrace();
        // The error stays inside this dialog; the list is left unchanged.
        JOptionPane.showMessageDialog(this, "Unable to edit connection " + conn + "\n" + e.getMessage(),
              BasicSettings.getResourceString("ErrorMsg", "Error"),
              JOptionPane.WARNING_MESSAGE);
      }
    }
  }

  private void newAction() {
    ConnectionPropertiesWizard wizard = new ConnectionPropertiesWizard(owner);
    wizard.setVisible(true);
    // The new entry goes right after the selection; with nothing selected the index is -1 + 1 = 0,
    // which is the top of the list.
    int index = connectionsList.getSelectedIndex() + 1;
    if (!wizard.hasBeenCanceled()) {
      connectionsListModel.insertConnection(index, wizard.getConnectionProperties());
      // Selects the inserted entry, which also runs updateButtons through the selection listener.
      connectionsList.setSelectedIndex(index);
    }
  }

  private void cancelAction() {
    // Clears any earlier result so that a cancel always yields null from getSelectedConnection.
    selectedConnection = null;
    setVisible(false);
  }

  private void connectAction() {
    // With no selection nothing happens; updateButtons also disables Connect in that case.
    if (connectionsList.getSelectedIndex() >= 0) {
      selectedConnection = getConnectionParameters(owner, (ConnectionProperties) connectionsList.getSelectedValue());
      // A null result leaves the dialog open so the user can choose again.
      if (selectedConnection == null)
        return;
      setVisible(false);
    }
  }

  /**
   * Returns null when the connection has no dispatchers or the lookup throws AdminException, after
   * a warning in that case. A single dispatcher is used directly, and for more than one the user
   * picks in DispatcherSelectionDialog.
   */
  public static ConnectionParameters getConnectionParameters(JFrame owner, ConnectionProperties conn) {
    ConnectionParameters connectionParameters;
    try {
      List dispatcherList = conn.getDispatcherList();
      if (dispatcherList.size() > 1) {
        DispatcherSelectionDialog dia = new DispatcherSelectionDialog(owner, dispatcherList);
        dia.setVisible(true);
        connectionParameters = dia.getConnectionParameters();
      } else if (dispatcherList.size() == 1) {
        connectionParameters = (ConnectionParameters) dispatcherList.get(0);
      } else
        return null;
    } catch (AdminException e) {
      JOptionPane.showMessageDialog(owner, "Unable to lookup connection " + conn + "\n" + e.getMessage(),
            BasicSettings.getResourceString("ErrorMsg", "Error"),
            JOptionPane.WARNING_MESSAGE);
      return null;
    }
    return connectionParameters;
  }

  public ConnectionParameters getSelectedConnection() {
    return selectedConnection;
  }

  public void valueChanged(ListSelectionEvent event) {
    updateButtons();
  }

  private void updateButtons() {
    int[] indices = connectionsList.getSelectedIndices();
    boolean immutable;
    // No selection counts as immutable, so Edit stays disabled.
    if (indices.length <= 0)
      immutable = true;
    else
      immutable = ((ConnectionProperties) connectionsListModel.getElementAt(indices[0])).isImmutable();
    // Edit depends only on the first selected entry, while Delete is disabled if any selected
    // entry is immutable; for {mutable, immutable} Edit is on and Delete is off.
    boolean anyImmutable = immutable;
    for (int i = 1; i < indices.length; ++i)
      anyImmutable |= ((ConnectionProperties) connectionsListModel.getElementAt(indices[i])).isImmutable();

    editButton.setEnabled(!immutable);
    deleteButton.setEnabled(!anyImmutable);
    // Up needs the topmost selected index above 0, and Down needs the lowest one below the last
    // index; for a size of 5 with {3,4}, Up is enabled and Down is not.
    moveUpButton.setEnabled(indices.length > 0 && indices[0] > 0);
    moveDownButton.setEnabled(indices.length > 0 && indices[indices.length - 1] < connectionsListModel.getSize() - 1);
    connectButton.setEnabled(indices.length > 0);
  }

}
