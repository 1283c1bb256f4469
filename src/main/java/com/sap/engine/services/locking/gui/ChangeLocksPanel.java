package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockingConstants;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The page "Create / Release Lock" of the locking editor: sets or releases one lock (owner, name,
 * argument, mode) in the node's lock table; "New Owner" fills in a unique owner.
 */
public class ChangeLocksPanel extends BasePanel implements ActionListener {

  private static final Character[] MODES = {new Character(LockingConstants.MODE_EXCLUSIVE_CUMULATIVE),
      new Character(LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE), new Character(LockingConstants.MODE_SHARED),
      new Character(LockingConstants.MODE_OPTIMISTIC)};

  private final AdministrativeLocking _locking;
  private final JTextField _ownerField = ComponentFactory.createTextField(20, 40, "The owner of the lock");
  private final JTextField _nameField = ComponentFactory.createTextField(20, 30, "The name of the lock");
  private final JTextField _argumentField = ComponentFactory.createTextField(30, 150, "The argument of the lock");
  private final JComboBox _modeBox = ComponentFactory.createComboBox(MODES, 0, null, "The mode of the lock");
  private final JButton _newOwnerButton = ComponentFactory.createButton("New Owner", this, "Creates a unique owner");
  private final JButton _lockButton = ComponentFactory.createButton("Lock", this, "Sets the lock");
  private final JButton _unlockButton = ComponentFactory.createButton("Unlock", this, "Releases the lock");
  private final JButton _unlockAllButton = ComponentFactory.createButton("Unlock All", this, "Releases all locks of the owner");

  /**
   * @param locking the AdministrativeLocking
   */
  public ChangeLocksPanel(AdministrativeLocking locking) {
    _locking = locking;
    JPanel fields = ComponentFactory.createLabeledGridPanel(
        new JLabel[] {new JLabel("Owner:"), new JLabel("Name:"), new JLabel("Argument:"), new JLabel("Mode:")},
        new JComponent[] {ComponentFactory.createHorizontalPanel(null, _ownerField, _newOwnerButton), _nameField, _argumentField, _modeBox});
    JPanel buttons = ComponentFactory.createHorizontalGridPanel(new JComponent[] {_lockButton, _unlockButton, _unlockAllButton});
    setLayout(new BorderLayout());
    add(ComponentFactory.createVerticalPanel(fields, null, buttons, ComponentFactory.STANDARD_LINE_BORDER), BorderLayout.NORTH);
  }

  public void actionPerformed(ActionEvent event) {
    try {
      Object source = event.getSource();
      String owner = _ownerField.getText();
      char mode = ((Character) _modeBox.getSelectedItem()).charValue();
      if (source == _newOwnerButton) {
        _ownerField.setText(_locking.createUniqueOwner());
      } else if (source == _lockButton) {
        _locking.lock(owner, _nameField.getText(), _argumentField.getText(), mode);
        displayMessage("Lock", "Locked " + _nameField.getText() + " " + _argumentField.getText() + " (" + getDescriptionForMode(mode) + ") for " + owner);
      } else if (source == _unlockButton) {
        _locking.unlock(owner, _nameField.getText(), _argumentField.getText(), mode, false);
        displayMessage("Unlock", "Released " + _nameField.getText() + " " + _argumentField.getText() + " of " + owner);
      } else if (source == _unlockAllButton) {
        _locking.unlockAll(owner, false);
        displayMessage("Unlock All", "Released all locks of " + owner);
      }
    } catch (Exception e) {
      displayException(e);
    }
  }
}
