/*
 * Asks for a new security role's name and description. The OK button and performEnterAction both
 * run okAction, which copies both texts into fields and hides the dialog. Cancel and
 * performEscapeAction only hide it. Callers show the dialog, then read getRoleName and
 * getDescription; a null name means OK was not pressed since the last clear.
 */
package com.sap.engine.services.security.gui.roles;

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
import javax.swing.JTextField;

public class NewRoleDialog extends CEscapeDialog implements ActionListener  {

  JPanel dialogPane = new JPanel(new BorderLayout());
  JPanel centerPane = new JPanel(new GridBagLayout());
  JPanel southPane = new JPanel(new FlowLayout());

  JLabel label = new JLabel();
  JTextField roleNameField = new JTextField();
  DescriptionPanel descriptionPanel = new DescriptionPanel();

  JButton okButt = new JButton();
  JButton cancelButt = new JButton();

  /**
   * Stays null until okAction runs and is reset by clear(), so a reused dialog can still tell OK
   * from Cancel.
   */
  private String roleName = null;
  private String description = null;

  public NewRoleDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    init();
    pack();
  }

  void init() {
    label.setText("Enter name for the new security role: ");
    okButt.setText("  OK  ");
    cancelButt.setText("Cancel");

    okButt.setActionCommand("OK_CMD");
    okButt.addActionListener(this);

    cancelButt.setActionCommand("CANCEL_CMD");
    cancelButt.addActionListener(this);

    centerPane.add(label,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    centerPane.add(roleNameField,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // The description panel is the only row with vertical weight and it fills BOTH, so extra
    // height on resize goes to it.
    centerPane.add(descriptionPanel,  new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    southPane.add(okButt);
    southPane.add(cancelButt);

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

  /**
   * The values are captured before hiding, so they are already set when a blocking
   * setVisible(true) call returns to the caller.
   */
  private void okAction() {
    roleName = roleNameField.getText();
    description = descriptionPanel.getText();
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

  public String getRoleName() {
    return roleName;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Resets only roleName; description keeps the text from the last OK.
   */
  protected void clear() {
    roleName = null;
  }
}
