package com.sap.engine.services.security.gui.login;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.gui.SecurityControlProtection;
import com.sap.engine.services.security.login.SecuritySession;
import com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * The "Login Sessions" tab of the security control: the security sessions open on the server,
 * read again each time the tab is shown or refreshed, and the selected one removed on request.
 */
public class LoginControl extends JPanel implements ActionListener {

  private static final String[] COLUMNS = {"Session", "User", "Authentication", "Created", "Last Accessed", "Expiration Period (ms)"};

  private SecurityControl control = null;
  private Frame frame = null;
  private SecuritySession[] sessions = new SecuritySession[0];
  private JTable table = new JTable();
  private JButton refreshButton = new JButton("Refresh");
  private JButton removeButton = new JButton("Remove");

  public LoginControl(SecurityControl control) {
    this.control = control;
    setLayout(new BorderLayout());
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane scroll = new JScrollPane(table);
    scroll.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), " Security Sessions "));
    add(scroll, BorderLayout.CENTER);

    refreshButton.addActionListener(this);
    removeButton.addActionListener(this);
    // Removing a session changes the server, so it is disabled while the control is protected.
    SecurityControlProtection.registerComponent(removeButton);
    JPanel buttons = new JPanel(new FlowLayout());
    buttons.add(refreshButton);
    buttons.add(removeButton);
    add(buttons, BorderLayout.SOUTH);
    setTableData();
  }

  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  /**
   * Reads the security sessions from the server again; a failure is reported and leaves the table
   * empty.
   */
  public void update() {
    try {
      sessions = getRemoteSessions().listSecuritySessions();
      if (sessions == null) {
        sessions = new SecuritySession[0];
      }
    } catch (Exception e) {
      sessions = new SecuritySession[0];
      ExceptionHandler.error("Cannot list the security sessions!", e);
    }
    setTableData();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == refreshButton) {
      update();
    } else if (e.getSource() == removeButton) {
      int row = table.getSelectedRow();
      if (row < 0 || row >= sessions.length) {
        return;
      }
      try {
        getRemoteSessions().removeSecuritySession(sessions[row]);
      } catch (Exception ex) {
        ExceptionHandler.error("Cannot remove the security session!", ex);
      }
      update();
    }
  }

  private RemoteSecuritySessions getRemoteSessions() throws Exception {
    return control.getSecurityInterface().getSecuritySessions();
  }

  private void setTableData() {
    Object[][] data = new Object[sessions.length][];
    for (int i = 0; i < sessions.length; i++) {
      SecuritySession session = sessions[i];
      data[i] = new Object[] {
        Long.toString(session.getSessionNumber()),
        (session.getPrincipal() == null) ? "" : session.getPrincipal().getName(),
        session.getAuthenticationConfiguration(),
        new Date(session.getCreationTime()).toString(),
        new Date(session.getLastAccessed()).toString(),
        Long.toString(session.getExpirationPeriod())};
    }
    table.setModel(new DefaultTableModel(data, COLUMNS) {
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    });
  }
}
