/*
 * Dialog that asks twice for a new password for one named user. init lays out a header label, two
 * password fields and OK/Cancel buttons. The buttons and the Enter and Escape hooks all lead to
 * okAction or cancelAction, which record the outcome in isOK and hide the dialog. The caller reads
 * isOK after the dialog closes and then calls getPass, which returns the password only when both
 * entries match. Both entries are copied into Strings when OK is pressed, so later edits to the
 * fields are not seen.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.security.exceptions.BaseSecurityException;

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

public class ChangePasswordDialog extends CEscapeDialog implements ActionListener {
  JPanel dialogPane = new JPanel(new BorderLayout());
  JPanel centerPane = new JPanel(new GridBagLayout());
  JPanel southPane = new JPanel(new FlowLayout());
  JLabel label = new JLabel();
  JLabel labelpass1 = new JLabel();
  JLabel labelpass2 = new JLabel();
  JPasswordField passTxt1 = new JPasswordField(20);
  JPasswordField passTxt2 = new JPasswordField(20);
  JButton okButt = new JButton();
  JButton cancelButt = new JButton();
  /**
   * Set true only by okAction, and false by init and cancelAction.
   */
  private boolean isOK = false;
  private String name = null;
  private String password1 = null;
  private String password2 = null;

  /**Constructs a dialog for changing the password of the
   * user specified by user
   */
  public ChangePasswordDialog(Frame frame, String title, boolean modal, String text, String user) {
    super(frame, title, modal);
    // With a null owner, which the two-argument constructor passes, Swing centres the dialog on
    // the screen.
    setLocationRelativeTo(frame);
    name = user;
    if (text == null)
      text = new String("");
    // sets the label text;
    label.setText("Change password for user : "+name);
    init();
    this.pack();
  }

  public ChangePasswordDialog(String t, String name) {
    // Non-modal variant with no owner and an empty title; t is passed on as text.
    this(null, "", false, t, name);
  }

  void init() {
    isOK = false;
    // labels for new password and its confirmation
    labelpass1.setText("New password : ");
    labelpass2.setText("Confirm password : ");
    //Button configuration
    okButt.setText("   OK  ");
    cancelButt.setText("Cancel");
    okButt.setActionCommand("OK_CMD");
    okButt.addActionListener(this);
    cancelButt.setActionCommand("CANCEL_CMD");
    cancelButt.addActionListener(this);
    //Adding buttons to southPane;
    southPane.add(okButt);
    southPane.add(cancelButt);
    // The header label spans both grid columns of row 0. Rows 1 and 2 each pair a right-aligned
    // label with a field that stretches horizontally.
    centerPane.add(label, new GridBagConstraints(0, 0, 2, 1, 0.0,
        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    // adding label for new password
    centerPane.add(labelpass1, new GridBagConstraints(0, 1, 1, 1, 0.0,
        0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    // adding textfield for new password
    centerPane.add(passTxt1, new GridBagConstraints(1, 1, 1, 1, 0.0,
        0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    centerPane.add(labelpass2, new GridBagConstraints(0, 2, 1, 1, 0.0,
        0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    centerPane.add(passTxt2, new GridBagConstraints(1, 2, 1, 1, 0.0,
        0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    dialogPane.add(centerPane, BorderLayout.CENTER);
    dialogPane.add(southPane, BorderLayout.SOUTH);
    getContentPane().add(dialogPane);
  }

  protected void performEnterAction(KeyEvent e) {
    okAction();
  }

  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }

  private void okAction() {
    // Both fields are read when OK is pressed, not when getPass runs, so the comparison works on
    // what was typed when the dialog closed.
    password1 = new String(passTxt1.getPassword());
    password2 = new String(passTxt2.getPassword());
    isOK = true;
    setVisible(false);
  }

  private void cancelAction() {
    isOK = false;
    setVisible(false);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("OK_CMD"))
      okAction();
    else if (e.getActionCommand().equals("CANCEL_CMD"))
      cancelAction();
  }

  public boolean isOK() {
    return isOK;
  }

  public String getPass() throws Exception {
    // Compares by content. For entries abc and abd the check fails and the BaseSecurityException
    // reaches the caller. For two identical entries, including two empty ones, password1 is
    // returned.
    if (!((new String(password1)).equals(new String(password2)))) {
      throw new BaseSecurityException("security_0503");
    }
    return password1;
  }

}
