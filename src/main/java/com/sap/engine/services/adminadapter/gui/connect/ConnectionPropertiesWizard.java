/*
 * Runs a modal, step-by-step editor that creates a new connection or edits an existing one by
 * walking a chain of ConnectionPropertiesPanel steps. Each constructor chooses the first panel,
 * and initComponents lays out fixed rows: description in row 0, display name in row 1, the current
 * panel in row 2 and buttons in row 3. updateComponents runs on every step change to swap the
 * panel and the Next/Save button and to reset focus. Next and Back save the current panel and
 * name, then move along getNext or getPrev; Next on the last step closes with canceled false.
 * Callers show the dialog, then read hasBeenCanceled and getConnectionProperties.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.connect.BasicSettings;
import com.sap.engine.services.adminadapter.exception.AdminConfigException;
import com.sap.engine.services.adminadapter.gui.AdminConfig;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Dialog displayed to create a new or edit an existing connection.
 */
public class ConnectionPropertiesWizard extends CEscapeDialog implements ActionListener {

  /**
   * Applied to every panel in updateComponents, so each step of the wizard asks for the same
   * space.
   */
  private static final Dimension PREFERRED_SIZE = new Dimension(400, 230);

  private static final String NEXT_CMD = "next";
  private static final String BACK_CMD = "back";
  private static final String CANCEL_CMD = "cancel";

  /**
   * Starts true, so any way of closing other than finishing the last step in nextAction reports
   * cancellation.
   */
  private boolean canceled = true;
  private final Frame owner;

  private final JTextArea description = new JTextArea();
  private final JPanel namePanel = new JPanel();
  /**
   * Holds the panel being replaced so updateComponents can remove it before adding the new one;
   * null until the first step change.
   */
  private ConnectionPropertiesPanel lastEditorPanel = null;
  private ConnectionPropertiesPanel editorPanel;
  private final JPanel buttonPanel = new JPanel();
  private final JButton cancelButton = new JButton();
  private final JButton nextButton = new JButton();
  private final JButton backButton = new JButton();
  private final JButton saveButton = new JButton();
  /**
   * Whichever of nextButton or saveButton currently sits at column 1 of buttonPanel; the initial
   * instance is never added, so its first removal finds nothing to remove.
   */
  private JButton visibleNextButton = new JButton();
  private final JLabel nameLabel = new JLabel();
  private final JTextField nameField = new JTextField();

  /** Create a dialog for creating a new connection */
  public ConnectionPropertiesWizard(Frame owner) {
    super(owner, "Create a new Connection" , true);
    this.owner = owner;
    // New connections always start at LookupMethodPanel, and saveName checks for a duplicate name
    // only while that panel is current.
    editorPanel = new LookupMethodPanel(owner);
    initComponents();
  }

  /** Create a dialog for editing an existing connection */
  public ConnectionPropertiesWizard(Frame owner, com.sap.engine.services.adminadapter.gui.connect.ConnectionProperties conn) throws AdminConfigException {
    super(owner, "Edit Connection - " + conn , true);
    this.owner = owner;
    // The factory chooses the first panel that matches the existing connection; its
    // AdminConfigException propagates to the caller.
    editorPanel = ConnectionPropertiesFactory.getFactory().getConnectionPropertiesPanel(owner, conn);
    initComponents();
  }

  private void initComponents() {
    // create layout
    getContentPane().setLayout(new GridBagLayout());

    // create top panel for name

    // set layout
    namePanel.setLayout(new GridBagLayout());

    // set border
    Border border = BorderFactory.createCompoundBorder(
          BorderFactory.createEmptyBorder(20, 10, 10, 10),
          namePanel.getBorder());
    border = BorderFactory.createCompoundBorder(
          BorderFactory.createEtchedBorder(),
          border);
    // The outer empty border has negative insets, which pull the etched frame 2 pixels outward on
    // the left, bottom and right.
    border = BorderFactory.createCompoundBorder(
          BorderFactory.createEmptyBorder(0, -2, -2, -2),
          border);
    namePanel.setBorder(border);

    // add nameLabel
    nameLabel.setText("Display Name:");

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    namePanel.add(nameLabel, gridBagConstraints);

    // add nameField
    ConnectionProperties conn = getConnectionProperties();
    // The name comes from the current panel's properties, or is empty when that panel has none
    // yet.
    nameField.setText(conn == null ? "" : conn.toString());
    // Clamps the width to 35–70 columns; a fresh text field reports 0 columns, so max(0 + 5, 35) =
    // 35 and min(35, 70) = 35.
    nameField.setColumns(Math.min(Math.max(nameField.getColumns() + 5, 35), 70));
    // Only the first panel is registered here; later steps do not change this listener.
    nameField.addFocusListener(editorPanel);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 0.1;
    namePanel.add(nameField, gridBagConstraints);

    // add namePanel to layout
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    gridBagConstraints.weightx = 0.1;
    getContentPane().add(namePanel, gridBagConstraints);

    // create buttonPanel

    // set layout
    buttonPanel.setLayout(new GridBagLayout());

    // create editorPanel
    updateComponents();

    // add description
    description.setEditable(false);
    description.setLineWrap(true);
    description.setWrapStyleWord(true);

    // set border
    border = BorderFactory.createCompoundBorder(
          BorderFactory.createEmptyBorder(5, 5, 5, 5),
          description.getBorder());
    description.setBorder(border);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.weightx = 0.1;
    // Row 0 grows in both directions, so the wrapped description takes space above the name panel.
    getContentPane().add(description, gridBagConstraints);

    // add backButton
    backButton.setText("Back");
    backButton.setMnemonic('b');
    backButton.setActionCommand(BACK_CMD);
    backButton.addActionListener(this);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.gridx = 0;
    // Back is at column 0, the Next/Save button is added at column 1 by updateComponents, and
    // Cancel is at column 2.
    buttonPanel.add(backButton, gridBagConstraints);

    // add saveButton
    saveButton.setText("Save");
    saveButton.setMnemonic('s');
    // Save and Next send the same command, so both go to nextAction; only the label differs,
    // chosen by hasSaveButton.
    saveButton.setActionCommand(NEXT_CMD);
    saveButton.addActionListener(this);
    saveButton.setNextFocusableComponent(cancelButton);
    // nextButton
    nextButton.setText("Next");
    nextButton.setMnemonic('n');
    nextButton.setActionCommand(NEXT_CMD);
    nextButton.addActionListener(this);
    nextButton.setNextFocusableComponent(cancelButton);

    // add cancel
    cancelButton.setText("Cancel");
    cancelButton.setMnemonic('a');
    cancelButton.setActionCommand(CANCEL_CMD);
    cancelButton.addActionListener(this);
    // Completes the focus cycle name → panel → Back → Next/Save → Cancel → name that
    // updateComponents sets up.
    cancelButton.setNextFocusableComponent(nameField);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.gridx = 2;
    buttonPanel.add(cancelButton, gridBagConstraints);

    // add buttonPanel to layout
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    gridBagConstraints.weightx = 0.1;
    getContentPane().add(buttonPanel, gridBagConstraints);

    // done
    pack();
    setLocationRelativeTo(owner);

    LookAndFeelHandler.add(this);
  }

  /** Updates all status components (name, next button, content panel) */
  private void updateComponents() {
    nameField.setNextFocusableComponent(editorPanel);

    editorPanel.setPreferredSize(PREFERRED_SIZE);
    // Runs on each arrival at a panel, including when it is revisited through Back, so a panel's
    // initComponents must tolerate repeated calls.
    editorPanel.initComponents();
    editorPanel.setNextFocusableComponent(backButton);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 0.1;
    gridBagConstraints.weighty = 0.5;

    // Removes the previous step's panel so that row 2 only ever holds one panel.
    if (lastEditorPanel != null)
      getContentPane().remove(lastEditorPanel);

    getContentPane().add(editorPanel, gridBagConstraints);

    String descrStr = editorPanel.getDescription();
    // Shows a placeholder text when the panel provides no description.
    description.setText(descrStr == null ? "<description>" : descrStr);

    if (visibleNextButton != null)
      buttonPanel.remove(visibleNextButton);
    // The last step, or any panel that asks for it, shows Save instead of Next.
    if (editorPanel.hasSaveButton())
      visibleNextButton = saveButton;
    else
      visibleNextButton = nextButton;

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.gridx = 1;
    buttonPanel.add(visibleNextButton, gridBagConstraints);
    // The dialog was already packed, so the changed content pane must be laid out again and
    // repainted for the swap to appear.
    getContentPane().validate();
    getContentPane().repaint();

    // Enter triggers whichever of Next or Save is showing.
    getRootPane().setDefaultButton(visibleNextButton);

    backButton.setEnabled(editorPanel.hasPrev());

    backButton.setNextFocusableComponent(visibleNextButton);

    // The name can be typed only on the first step, the one with no predecessor; later steps show
    // it read-only and saveName then skips its checks.
    nameField.setEditable(!editorPanel.hasPrev());

    if (nameField.isEditable()) {
      nameField.requestFocus();
    } else {
      editorPanel.requestFocus();
    }
  }

  public final void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.equals(NEXT_CMD)) {
      nextAction();
    } else if (cmd.equals(CANCEL_CMD)) {
      cancelAction();
    } else if (cmd.equals(BACK_CMD)) {
      backAction();
    }
  }

  private void backAction() {
    if (!editorPanel.save(true)) {
    }

    // Back is enabled only when a predecessor exists, and then the name field is read-only, so
    // saveName returns true here without showing any warning.
    if (!saveName())
      return;

    if (editorPanel.hasPrev()) {
      lastEditorPanel = editorPanel;
      editorPanel = lastEditorPanel.getPrev();
      updateComponents();
    }
  }

  private void cancelAction() {
    // discard changes from input verifier
    nameField.setInputVerifier(null);

    // Set again so that the result is reported correctly even if the dialog is reused after an
    // earlier run was completed.
    canceled = true;
    setVisible(false);
  }

  private void nextAction() {
    // A panel that refuses to save keeps the wizard on the current step.
    if (!editorPanel.save(false))
      return;

    if (!saveName())
      return;

    if (editorPanel.hasNext()) {
      lastEditorPanel = editorPanel;
      editorPanel = lastEditorPanel.getNext();
      updateComponents();
    } else {
      // Finishing the last step is the only path that clears canceled.
      canceled = false;
      setVisible(false);
    }
  }

  /**
   * @return  true  if the name was saved successfully
   */
  private boolean saveName() {
    // Stays true when the field is read-only, so later steps pass without checks.
    boolean result = true;
    if (nameField.isEditable()) {
      // check for empty name
      String text = nameField.getText().trim();
      // Input of only blanks, such as "   ", trims to length 0 and is rejected.
      if (text.length() <= 0) {
        JOptionPane.showMessageDialog(owner,
              "Connection name must not be empty!",
              BasicSettings.getResourceString("ErrorMsg", "Error"),
              JOptionPane.WARNING_MESSAGE);
        nameField.requestFocus();
        result = false;
      } else if (editorPanel instanceof LookupMethodPanel && connectionNameAlreadyExists(text)) {
        // check for unique name
        JOptionPane.showMessageDialog(owner,
              "A connection with name '" + text + "' already exists!",
              BasicSettings.getResourceString("ErrorMsg", "Error"),
              JOptionPane.WARNING_MESSAGE);
        // Focus returns to the field so the user can correct the duplicate name.
        nameField.requestFocus();
        result = false;
      } else {
        // save name if everything is ok
        getConnectionProperties().getProperties().setProperty("DisplayName", nameField.getText().trim());
      }
    }
    // On success the trimmed name has been stored under DisplayName in the current panel's
    // properties.
    return result;
  }

  public final boolean hasBeenCanceled() {
    return canceled;
  }

  public ConnectionProperties getConnectionProperties() {
    // Delegates to whichever panel is current, so after the wizard finishes it returns the last
    // step's properties.
    return editorPanel.getConnectionProperties();
  }

  /** Checks whether the specified connection name already exists */
  private boolean connectionNameAlreadyExists(String connectionName) {
    AdminConfig.ConnectionsListModel connectionsListModel = AdminConfig.getInstance().getConnectionsList();
    // Looks up the name in the shared connections list from AdminConfig, not in the dialog's own
    // state.
    return connectionsListModel.containsConnectionName(connectionName);
  }

}
