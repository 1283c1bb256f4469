/*
 * Modal dialog titled for confirming a password change, with a single password field. OK or Enter
 * copies the field's characters into password and hides the dialog. Cancel or Escape only hides
 * it, so password keeps whatever it held before. Callers read the result with getPassword and can
 * reset it with clear between uses.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.gui.CEscapeDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class ConfirmPasswordDialog extends CEscapeDialog implements ActionListener {

  JPanel dialogPane = new JPanel(new BorderLayout());
  JPanel centerPane = new JPanel(new GridBagLayout());
  JPanel southPane = new JPanel(new FlowLayout());
  JLabel label = new JLabel();
  private JPasswordField passwordField = new JPasswordField(20);
  JButton okButt = new JButton();
  JButton cancelButt = new JButton();

  /**
   * Null until OK is pressed, so a null result after the dialog closes means the user cancelled on
   * first use or after clear.
   */
  private char[] password = null;

  public ConfirmPasswordDialog(Frame frame) {
    super(frame, "Confirm Password Change", true);
    init();
    this.pack();
  }

  void init() {
    //setting components configuration.
    label.setText("Confirm the new password: ");
    okButt.setText("  OK  ");
    cancelButt.setText("Cancel");
    okButt.setActionCommand("OK_CMD");
    okButt.addActionListener(this);
    cancelButt.setActionCommand("CANCEL_CMD");
    cancelButt.addActionListener(this);
    //Adding components to centerPane.
    centerPane.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    centerPane.add(passwordField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    //Adding components to southPane.
    southPane.add(okButt);
    southPane.add(cancelButt);
    //Adding panes to dialogPane.
    dialogPane.add(centerPane, BorderLayout.CENTER);
    dialogPane.add(southPane, BorderLayout.SOUTH);
    //Adding dialogPane to content pane.
    getContentPane().add(dialogPane);
  }

  protected void performEnterAction(KeyEvent e) {
    okAction();
  }

  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }

  private void okAction() {
    // Keeps the char array from the field rather than a String, and getPassword hands out this
    // same array.
    password = passwordField.getPassword();
    setVisible(false);
  }

  private void cancelAction() {
    // Leaves password untouched, so a value from an earlier OK survives unless clear was called.
    setVisible(false);
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.equals("OK_CMD")) {
      okAction();
    } else if (cmd.equals("CANCEL_CMD")) {
      cancelAction();
    }
  }

  public char[] getPassword() {
    return password;
  }

  protected void clear() {
    password = null;
  }

}
