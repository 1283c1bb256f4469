package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteIterator;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The profile of the user or group selected in the user tree: its name and user properties by
 * their slots (filled by ViewProfileAction, which it registers with the users panel), its parent
 * groups and certificates, and a button that locks or unlocks the user (user property 12).
 */
public class UserPropertiesPanel extends JPanel implements ActionListener {

  /** The labels of the property slots that ViewProfileAction fills (slot 9 shows property 10, 10 shows 11, 11 the lock). */
  private static final String[] LABELS = {"Name", "User property 1", "User property 2", "Failed logon attempts",
      "Last failed logon", "", "", "User property 7", "User property 8", "Last password change", "User property 11", "Lock status"};

  private final UsersControlPanel control;
  private final JLabel[] values = new JLabel[LABELS.length];
  private final JList groups = new JList();
  private final JList certificates = new JList();
  JButton lockButton = new JButton("Lock/Unlock");

  public UserPropertiesPanel(UsersControlPanel control) {
    super(new BorderLayout());
    this.control = control;
    JPanel labels = new JPanel(new GridBagLayout());
    for (int i = 0, row = 0; i < LABELS.length; i++) {
      values[i] = new JLabel();
      if (LABELS[i].length() > 0) {
        labels.add(new JLabel(LABELS[i] + ":"), new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
        labels.add(values[i], new GridBagConstraints(1, row++, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
      }
    }
    lockButton.setEnabled(false);
    lockButton.addActionListener(this);
    labels.add(lockButton, new GridBagConstraints(1, LABELS.length, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
    JScrollPane groupsScroll = new JScrollPane(groups);
    groupsScroll.setBorder(BorderFactory.createTitledBorder("Parent groups"));
    JScrollPane certificatesScroll = new JScrollPane(certificates);
    certificatesScroll.setBorder(BorderFactory.createTitledBorder("Certificates"));
    JPanel lists = new JPanel(new java.awt.GridLayout(2, 1));
    lists.add(groupsScroll);
    lists.add(certificatesScroll);
    add(labels, BorderLayout.NORTH);
    add(lists, BorderLayout.CENTER);
    control.addActionControl(new ViewProfileAction(control, this));
  }

  public void clearLabelValues() {
    for (int i = 0; i < values.length; i++) {
      values[i].setText("");
    }
    groups.setListData(new Vector());
    certificates.setListData(new Vector());
  }

  public void setProperty(int slot, String value) {
    values[slot].setText(value);
  }

  public void initGroups(RemoteUserStoreInfo user) throws RemoteException {
    groups.setListData(names(user.getParentGroups()));
  }

  public void initGroups(RemoteGroupInfo group) throws RemoteException {
    values[0].setText(group.getName());
    groups.setListData(names(group.getParentGroups()));
  }

  /** The subjects of the selected user's certificates. */
  public void initCertificates() throws RemoteException {
    X509Certificate[] certs = UsersControlPanel.userContext.getUserInfo(control.getSelectedUser()).getCertificates();
    Vector subjects = new Vector();
    for (int i = 0; certs != null && i < certs.length; i++) {
      subjects.add(certs[i].getSubjectDN().getName());
    }
    certificates.setListData(subjects);
  }

  /** The text of a lock status (user property 12): -1 when the store does not keep it, 0 not locked, else locked. */
  public String getLockReason(int status) {
    return status < 0 ? "not supported" : status == 0 ? "not locked" : "locked (" + status + ")";
  }

  private static Vector names(RemoteIterator iterator) {
    Vector names = new Vector();
    while (iterator != null && iterator.hasNext()) {
      names.add(String.valueOf(iterator.next()));
    }
    return names;
  }

  /** Lock or Unlock: writes the lock status of the selected user and shows its profile again. */
  public void actionPerformed(ActionEvent e) {
    try {
      RemoteUserStoreInfo user = UsersControlPanel.userContext.getUserInfo(control.getSelectedUser());
      user.writeUserProperty(12, Integer.valueOf("Lock".equals(lockButton.getText()) ? 1 : 0));
      control.valueChanged((javax.swing.event.TreeSelectionEvent) null);
    } catch (Exception ex) {
      ExceptionHandler.error("Unable to lock or unlock the user!", ex);
    }
  }
}
