/*
 * Dialog with two password fields that collects a new password for a named user. OK, either the
 * button or Enter, copies both fields and hides the dialog; Cancel or Escape only hides it. The
 * caller checks isOK and then calls getPass, which compares the two entries and throws
 * BaseSecurityException when they differ, so a mismatch is found only after the dialog has closed.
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

/**
 * Description: Custom dialog to modify user password.
 *
 */
public class ChangePasswordDialog extends CEscapeDialog implements ActionListener {

    JPanel         dialogPane     = new JPanel(new BorderLayout());
    JPanel         centerPane     = new JPanel(new GridBagLayout());
    JPanel         southPane      = new JPanel(new FlowLayout());
    JLabel         label = new JLabel();
    JLabel         labelpass1 = new JLabel();
    JLabel         labelpass2 = new JLabel();
    JPasswordField passTxt1 = new JPasswordField(20);
    JPasswordField passTxt2 = new JPasswordField(20);
    JButton        okButt  = new JButton();
    JButton        cancelButt = new JButton();
    /**
     * True only when the most recent close came through okAction; init resets it to false.
     */
    private boolean isOK = false;
    private String name = null;
    private String password1 = null;
    private String password2 = null;

    /**
     * The label is built from the user name before init lays out the components and pack sizes the
     * dialog.
     */
    public ChangePasswordDialog(Frame frame, String title, boolean modal, String text, String user) {
        super(frame, title, modal);
        setLocationRelativeTo(frame);
        name = user;
        if (text == null) text = new String("");
        label.setText("Change password for user : " + name);
        init();
        pack();

    }

    public ChangePasswordDialog(String t, String name) {
        // Has no owner frame, an empty title and is not modal.
        this(null,"",false,t, name);
    }

    void init() {
        isOK = false;
        labelpass1.setText("New password : ");
        labelpass2.setText("Confirm password : ");
        okButt.setText("   OK  ");
        cancelButt.setText("Cancel");
        okButt.setActionCommand("OK_CMD");
        okButt.addActionListener(this);
        cancelButt.setActionCommand("CANCEL_CMD");
        cancelButt.addActionListener(this);
        southPane.add(okButt);
        southPane.add(cancelButt);
        // The caption spans both columns of row 0; rows 1 and 2 each pair a right-aligned caption
        // with a field that stretches horizontally.
        centerPane.add(label,new GridBagConstraints(0,0,2,1,0,0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 0),0,0));
        centerPane.add(labelpass1,new GridBagConstraints(0,1,1,1,0,0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0),0,0));
        centerPane.add(passTxt1,new GridBagConstraints(1,1,1,1,0,0,
                  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),0,0));
        centerPane.add(labelpass2,new GridBagConstraints(0,2,1,1,0,0,
               GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0),0,0));
        centerPane.add(passTxt2,new GridBagConstraints(1,2,1,1,0,0,
		GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),0,0));
        dialogPane.add(centerPane,"Center");
        dialogPane.add(southPane,"South");
        getContentPane().add(dialogPane);
   }

  /**
   * This method is called when the ENTER key is pressed.
   * You should overwrite it for example to start the own yes-action
   **/
  protected void performEnterAction(KeyEvent e) {
    // Enter closes with OK even when the fields differ; the check happens later in getPass.
    okAction();
  }

  /**
   * This method is called when the ESCAPE key is pressed.
   * You should overwrite it for example to start the own cancel-action
   **/
   protected void performEscapeAction(KeyEvent e) {
     cancelAction();
   }

   private void okAction() {
        // Copies the field contents at closing time, so later edits to the fields do not change
        // the result.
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
     if (e.getActionCommand().equals("OK_CMD")) {
       okAction();
     } else if (e.getActionCommand().equals("CANCEL_CMD")) {
       cancelAction();
     }
    }

 public boolean isOK() {
        return isOK;
    }

    /**
     * Only okAction sets the two values, so call this only after an OK close. For example, "abc"
     * and "abd" throw, while "abc" and "abc" return "abc".
     */
    public String getPass() throws Exception {
        if (!(new String(password1).equals(new String(password2)))){
            throw new BaseSecurityException("security_0503");
        }
        return password1;
    }

}
