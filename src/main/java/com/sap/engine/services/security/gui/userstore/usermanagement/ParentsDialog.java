package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.gui.CEscapeDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user pick one of the parent groups of a user or group, for an action that needs the
 * group the account is taken from.
 */
public class ParentsDialog extends CEscapeDialog implements ActionListener {

  private final String CANCEL_ACTION_COMMAND = "CANCEL_ACTION_COMMAND";  //NOI18N
  private final String OK_ACTION_COMMAND = "OK_ACTION_COMMAND";  //NOI18N

  private JList parentsList = null;
  private boolean confirmed = false;

  public ParentsDialog(Frame parent, List parents) {
    super(parent, "Select parent group", true);
    init(parents);
    pack();
  }

  void init(List parents) {
    parentsList = new JList(parents.toArray());
    parentsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    if (parents.size() > 0) {
      parentsList.setSelectedIndex(0);
    }
    JScrollPane scroll = new JScrollPane(parentsList);
    scroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Parent Groups "));

    JButton okButton = new JButton("  OK  "); //NOI18N
    okButton.setActionCommand(OK_ACTION_COMMAND);
    okButton.addActionListener(this);
    JButton cancelButton = new JButton("Cancel"); //NOI18N
    cancelButton.setActionCommand(CANCEL_ACTION_COMMAND);
    cancelButton.addActionListener(this);

    JPanel buttonsPane = new JPanel(new FlowLayout());
    buttonsPane.add(okButton);
    buttonsPane.add(cancelButton);

    JPanel dialogPane = new JPanel(new BorderLayout());
    dialogPane.add(scroll, BorderLayout.CENTER);
    dialogPane.add(buttonsPane, BorderLayout.SOUTH);
    getContentPane().add(dialogPane);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals(OK_ACTION_COMMAND)) {
      confirm();
    } else if (e.getActionCommand().equals(CANCEL_ACTION_COMMAND)) {
      setVisible(false);
    }
  }

  /**
   * Confirmed only with a group selected.
   */
  private void confirm() {
    confirmed = parentsList.getSelectedValue() != null;
    setVisible(false);
  }

  public boolean isConfirmed() {
    return confirmed;
  }

  /**
   * The name of the selected parent group, null when none is selected.
   */
  public String getSelectedParent() {
    Object selected = parentsList.getSelectedValue();
    return (selected == null) ? null : String.valueOf(selected);
  }

  protected void performEnterAction(KeyEvent e) {
    confirm();
  }

  protected void performEscapeAction(KeyEvent e) {
    setVisible(false);
  }
}
