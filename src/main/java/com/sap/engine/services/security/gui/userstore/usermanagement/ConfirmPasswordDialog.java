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

/**
 * Description: Custom dialog opened to confirm the new password during create user or change password.
 *
 */
public class ConfirmPasswordDialog extends CEscapeDialog implements ActionListener {

    JPanel         dialogPane     = new JPanel(new BorderLayout());
    JPanel         centerPane     = new JPanel(new GridBagLayout());
    JPanel         southPane      = new JPanel(new FlowLayout());
    JLabel         label = new JLabel();
    private JPasswordField passwordField = new JPasswordField(20);
    JButton        okButt  = new JButton();
    JButton        cancelButt = new JButton();
    private char[] password = null;

    public ConfirmPasswordDialog(Frame frame) {
        super(frame, "Confirm Password Change", true);
        init();
        pack();
   }

    void init() {
        label.setText("Confirm the new password: ");
        okButt.setText("  OK  ");
        cancelButt.setText("Cancel");
        okButt.setActionCommand("OK_CMD");
        okButt.addActionListener(this);
        cancelButt.setActionCommand("CANCEL_CMD");
        cancelButt.addActionListener(this);
        centerPane.add(label,new GridBagConstraints(0,0,1,1,0,0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),0,0));
        centerPane.add(passwordField,new GridBagConstraints(0,1,1,1,1.0,0,
                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),0,0));
        southPane.add(okButt);
        southPane.add(cancelButt);
        dialogPane.add(centerPane,"Center");
        dialogPane.add(southPane,"South");
        getContentPane().add(dialogPane);
   }

/**
   * This method is called when the ENTER key is pressed.
   * You should overwrite it for example to start the own yes-action
   **/
  protected void performEnterAction(KeyEvent e) {
    okAction();
  }

  /**
   * This method is called when the ESCAPE key is pressed.
   * You should overwrite it for example to start the own cancel-action
   **/
  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }

  /**
   * The password stays null if the dialog is cancelled, so a null from getPassword means no
   * confirmation was given.
   */
  private void okAction() {
    password = passwordField.getPassword();
    setVisible(false);
  }

  private void cancelAction() {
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

    /**
     * Drops the reference to the stored password array; the characters themselves are not
     * overwritten.
     */
    protected void clear() {
        password = null;
    }
}
