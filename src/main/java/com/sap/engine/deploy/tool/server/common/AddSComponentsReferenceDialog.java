/*
 * Collects a component reference as a name, a type and a strength, in one modal dialog used both
 * to add and to edit. componentType (1, 12 or 13) decides which types and strengths the combos
 * offer. Reference type codes 13, 12 and 1 map to combo indexes 0, 1 and 2 (Interface, Library,
 * Service), and strength is stored as its combo index. OK stays disabled until the name has
 * non-blank text. okAction builds a new SComponentsReference and cancelAction clears it. After the
 * dialog closes, callers read isCancel() and getReference().
 */
package com.sap.engine.deploy.tool.server.common;

import com.sap.engine.gui.CEscapeDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AddSComponentsReferenceDialog extends CEscapeDialog implements ActionListener, DocumentListener {

  protected JPanel centralPanel = new JPanel();
  protected JPanel controlPanel = new JPanel();

  protected JLabel nameLabel = new JLabel();
  protected JTextField nameField = new JTextField();

  protected JLabel typeLabel = new JLabel();
  protected JComboBox typeCombo;

  protected JLabel strengthLabel = new JLabel();
  protected JComboBox strengthCombo;

  protected JButton okBtn = new JButton();
  protected JButton cancelBtn = new JButton();

  /**
   * Starts true, so closing the dialog without OK reads as a cancel.
   */
  protected boolean isCancel = true;
  private SComponentsReference reference;
  private int componentType;


  public AddSComponentsReferenceDialog(Frame frame, int _type) {
    super(frame, "Add Reference", true);
    componentType = _type;
    initView();
    pack();
    setLocationRelativeTo(frame);
  }


  /**
   * The given reference is only read to prefill the fields; okAction builds a new object, and
   * getReference() stays null until OK.
   */
  public AddSComponentsReferenceDialog(Frame frame, SComponentsReference reference, int _type) {
    super(frame, "Edit Reference", true);
    componentType = _type;
    initView();
    pack();
    setLocationRelativeTo(frame);

    nameField.setText(reference.getName());
    int refType = reference.getReferenceType();
    int strength = reference.getStrength();

    // Type is set before strength because changing typeCombo fires actionPerformed, which resets
    // strength to Weak. The strength switch below then restores the stored value. Unknown codes
    // keep the default selections.
    switch (refType) {
      case 1:
        typeCombo.setSelectedIndex(2);
        break;
      case 12:
        typeCombo.setSelectedIndex(1);
        break;
      case 13:
        typeCombo.setSelectedIndex(0);
        break;

    }
    // Strength codes are the combo indexes (0 Weak, 1 Hard, 2 Notify), as okAction stores them.
    switch (strength) {
      case 0:
        strengthCombo.setSelectedIndex(0);
        break;
      case 1:
        strengthCombo.setSelectedIndex(1);
        break;
      case 2:
        strengthCombo.setSelectedIndex(2);
        break;
    }
  }


  protected void initView() {
    centralPanel.setLayout(new GridBagLayout());
    centralPanel.setBorder(BorderFactory.createEtchedBorder());

    nameLabel.setText("Reference Name: ");

    typeLabel.setText("Type:");
    // the selectable reference types depend on the kind of component being edited
    String[] types = null;
    switch (componentType) {
      case 1: {
        types = new String[] {"Interface", "Library", "Service"};
        break;
      }
      case 12: {
        types = new String[] {"Interface", "Library"};
        break;
      }
      case 13: {
        types = new String[] {"Interface"};
        break;
      }

    }
    typeCombo = new JComboBox(types);
    typeCombo.addActionListener(this);

    strengthLabel.setText("Strength:");
    // Only component type 1 offers Hard and Notify; the others always store strength 0 (Weak).
    if (componentType == 1) {
      strengthCombo = new JComboBox(new String[] {"Weak", "Hard", "Notify"});
    }
    else {
      strengthCombo = new JComboBox(new String[] {"Weak"});
    }

    nameField.setPreferredSize(new Dimension(250, 19));
    nameField.getDocument().addDocumentListener(this);

    centralPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    centralPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    centralPanel.add(typeLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    centralPanel.add(typeCombo, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    centralPanel.add(strengthLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    centralPanel.add(strengthCombo, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    controlPanel.setLayout(new FlowLayout());

    okBtn.setText("Ok");
    okBtn.addActionListener(this);
    // Starts disabled; insertUpdate and removeUpdate turn it on once the name has non-blank text.
    okBtn.setEnabled(false);
    cancelBtn.setText("Cancel");
    cancelBtn.addActionListener(this);

    controlPanel.add(okBtn);
    controlPanel.add(cancelBtn);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(centralPanel, BorderLayout.CENTER);
    getContentPane().add(controlPanel, BorderLayout.SOUTH);
  }


  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okBtn) {
      okAction();
    }
    else if (e.getSource() == cancelBtn) {
      cancelAction();
    }
    else if (e.getSource() == typeCombo) {
      // Any type change resets strength to Weak; only component type 1 keeps the strength combo
      // editable.
      switch (componentType) {
        case 1: {
          strengthCombo.setSelectedItem("Weak");
          strengthCombo.setEnabled(true);
          break;
        }
        case 12: {
          strengthCombo.setSelectedItem("Weak");
          strengthCombo.setEnabled(false);
          break;
        }
        case 13: {
          strengthCombo.setSelectedItem("Weak");
          strengthCombo.setEnabled(false);
          break;
        }

      }
    }
  }


  /**
   * Enter reaches okAction even while OK is disabled, so okAction checks for an empty name itself.
   */
  protected void performEnterAction(KeyEvent e) {
    okAction();
  }


  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }


  /**
   * Reverses the constructor's mapping: index 0 gives 13, 1 gives 12 and 2 gives 1. For example,
   * Library at index 1 is stored as type 12, and Notify at index 2 as strength 2.
   */
  private void okAction() {
    String name = nameField.getText().trim();
    int refType = 0;
    switch (typeCombo.getSelectedIndex()) {
      case 0:
        refType = 13;
        break;
      case 1:
        refType = 12;
        break;
      case 2:
        refType = 1;
        break;
    }
    int strength = strengthCombo.getSelectedIndex();

    // A blank or whitespace-only name is treated as a cancel, so no reference is created.
    if (name.length() == 0) {
      cancelAction();
      return;
    }

    reference = new SComponentsReference();
    reference.setName(name);
    reference.setReferenceType(refType);
    reference.setStrength(strength);

    isCancel = false;
    setVisible(false);
  }


  private void cancelAction() {
    reference = null;
    isCancel = true;
    setVisible(false);
  }


  public SComponentsReference getReference() {
    return reference;
  }


  public boolean isCancel() {
    return isCancel;
  }


  /**
   * Plain text fields report attribute changes here, not typing, so only insert and remove
   * re-check the name.
   */
  public void changedUpdate(DocumentEvent e) {
  }

  /**
   * Runs the same blank check as removeUpdate, so typing or deleting keeps OK in step with the
   * trimmed name.
   */
  public void insertUpdate(DocumentEvent e) {
    if (!nameField.getText().trim().equals("")) {
      okBtn.setEnabled(true);
    }
    else {
      okBtn.setEnabled(false);
    }

  }

  public void removeUpdate(DocumentEvent e) {
    if (!nameField.getText().trim().equals("")) {
      okBtn.setEnabled(true);
    }
    else {
      okBtn.setEnabled(false);
    }
  }

}
