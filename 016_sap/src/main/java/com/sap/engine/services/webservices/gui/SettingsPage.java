/*
 * Fills a grid of fields from values pushed in through the update methods and turns them back into
 * settings when Save is clicked. actionPerformed checks the port and the timeout, builds a new
 * HTTPProxy from the fields, and passes it to a SaveSettingsTask. The task is registered with the
 * view's task manager and then run on its own thread. The reverse proxy value is only stored,
 * never shown, so whatever updateReverseProxy last set is what gets saved.
 */
package com.sap.engine.services.webservices.gui;

import com.sap.engine.interfaces.webservices.runtime.HTTPProxy;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSReverseProxy;
import com.sap.engine.services.webservices.gui.tasks.SaveSettingsTask;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Form for editing the runtime's system settings: the HTTP proxy, the timeout and the
 * WSNavigator URL white list; saving builds a new HTTPProxy and hands it to a background task
 * together with the timeout, the white list and the reverse proxy settings last read.
 */
public class SettingsPage extends JPanel implements ActionListener {

  private WSRuntimeView runtimeView;
  private JTextField fProxyHost;
  private JTextField fProxyPort;
  private JTextField fExcludeList;
  private JTextField fProxyUser;
  private JTextField fProxyPass;
  private JButton bSave;
  private JCheckBox cbBypass;
  private JTextField fTimeout;
  private JTextField fWhiteList;
  /**
   * Stays null until updateReverseProxy is called; Save passes whatever it holds at that moment,
   * null included.
   */
  private WSReverseProxy reverseProxy = null;

  public SettingsPage(WSRuntimeView runtimeView) {
    this.runtimeView = runtimeView;
    this.setLayout(new GridBagLayout());
    this.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "HTTP Proxy Server Settings"));
    JLabel lProxyHost = new JLabel("Proxy Host: ");
    // Labels go in column 0 with zero weight and fields in column 1, one setting per row from 0 to
    // 8; fields with weightx 0.1 take the extra width when the panel grows.
    this.add(lProxyHost, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    fProxyHost = new JTextField();
    this.add(fProxyHost, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    JLabel lProxyPort = new JLabel("Proxy Port: ");
    this.add(lProxyPort, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    fProxyPort = new JTextField();
    // Uses fill NONE with an internal width pad of 50, so the port box keeps a small fixed width
    // instead of stretching like the text fields.
    this.add(fProxyPort, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 50, 0));
    JLabel lExcludeList = new JLabel("Exclude List: ");
    this.add(lExcludeList, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    fExcludeList = new JTextField();
    this.add(fExcludeList, new GridBagConstraints(1, 2, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    JLabel lProxyUser = new JLabel("Proxy User Name: ");
    this.add(lProxyUser, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    fProxyUser = new JTextField();
    this.add(fProxyUser, new GridBagConstraints(1, 3, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    JLabel lProxyPass = new JLabel("Proxy Password: ");
    this.add(lProxyPass, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    // A JPasswordField masks what is typed, but it is held through a JTextField reference, so Save
    // reads it with getText.
    fProxyPass = new JPasswordField();
    this.add(fProxyPass, new GridBagConstraints(1, 4, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    cbBypass = new JCheckBox("Bypass proxy server for local addresses");
    // Spans both columns because it has no label of its own.
    this.add(cbBypass, new GridBagConstraints(0, 5, 2, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    JLabel lTimeout = new JLabel("Timeout: ");
    this.add(lTimeout, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    fTimeout = new JTextField();
    // Sized like the port field: fixed width from the pad of 50, no stretching.
    this.add(fTimeout, new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 50, 0));
    JLabel lWhiteList = new JLabel("WSNavigator White List: ");
    this.add(lWhiteList, new GridBagConstraints(0, 7, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    fWhiteList = new JTextField();
    this.add(fWhiteList, new GridBagConstraints(1, 7, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    bSave = new JButton("Save");
    bSave.addActionListener(this);
    // Spans both columns; clicks reach actionPerformed in this panel through the listener added
    // above.
    this.add(bSave, new GridBagConstraints(0, 8, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.CENTER, new Insets(10, 5, 10, 5), 0, 0));
  }

  /**
   * Null host and exclude list become empty strings. The port is shown only when a host is set:
   * with host null and port 8080, the port field is cleared. User and password are written only
   * when non-null, so older text in those fields stays otherwise.
   */
  public void updateProxy(HTTPProxy proxy) {
    String host = proxy.getProxyHost();
    String excludeList = proxy.getExcludeList();
    host = host == null ? "" : host.trim();
    excludeList = excludeList == null ? "" : excludeList.trim();
    fProxyHost.setText(host);
    if (host.length() > 0) {
      fProxyPort.setText(Integer.toString(proxy.getProxyPort()));
    } else {
      fProxyPort.setText("");
    }
    fExcludeList.setText(excludeList);
    cbBypass.setSelected(proxy.isBypassLocalAddresses());
    if (proxy.getProxyUser() != null) {
      fProxyUser.setText(proxy.getProxyUser());
    }
    if (proxy.getProxyPass() != null) {
      fProxyPass.setText(proxy.getProxyPass());
    }
  }

  /**
   * Shows the timeout; -1, a timeout that could not be read, leaves the field empty.
   */
  public void updateTimeout(int timeout) {
    fTimeout.setText(timeout == -1 ? "" : Integer.toString(timeout));
  }

  public void updateWhiteList(String whiteList) {
    // A null list is shown as an empty field.
    fWhiteList.setText(whiteList == null ? "" : whiteList);
  }

  /**
   * Keeps the reverse proxy settings, which are saved back unchanged with the other settings.
   */
  public void updateReverseProxy(WSReverseProxy reverseProxy) {
    this.reverseProxy = reverseProxy;
  }

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    // Save is the only source this listener handles; other sources do nothing.
    if (src.equals(bSave)) {
      String proxyHost = fProxyHost.getText().trim();
      int proxyPort;
      try {
        // An empty or non-numeric port throws NumberFormatException here.
        proxyPort = Integer.parseInt(fProxyPort.getText().trim());
      } catch (NumberFormatException nfe) {
        // A bad port is an error only when a host is given; with host "" and port "abc", the port
        // becomes -1 and saving goes on, since no host means the port is never set.
        if (proxyHost.length() != 0) {
          JOptionPane.showMessageDialog(this, "HTTP Proxy port must be an integer", "HTTP Proxy", JOptionPane.ERROR_MESSAGE);
          return;
        }
        proxyPort = -1;
      }
      int timeout;
      try {
        // The timeout is always required; an empty or non-numeric field shows an error and no task
        // is created.
        timeout = Integer.parseInt(fTimeout.getText().trim());
      } catch (NumberFormatException nfe) {
        JOptionPane.showMessageDialog(this, "Timeout must be an integer", "Timeout", JOptionPane.ERROR_MESSAGE);
        return;
      }
      String excludeList = fExcludeList.getText().trim();
      // A new HTTPProxy is built on each save. With an empty host, none of the setters below run,
      // so the proxy is saved as newly constructed and the other proxy fields are ignored.
      HTTPProxy httpProxy = new HTTPProxy();
      if (proxyHost.length() > 0) {
        httpProxy.setProxyHost(proxyHost);
        httpProxy.setProxyPort(proxyPort);
        httpProxy.setExcludeList(excludeList);
        httpProxy.setBypassLocalAddresses(cbBypass.isSelected());
        String proxyUser = fProxyUser.getText().trim();
        String proxyPass = fProxyPass.getText().trim();
        // Credentials are set only when a user name is given; the trimmed password is then saved
        // even if it is empty.
        if (proxyUser.length() > 0) {
          httpProxy.setProxyUser(proxyUser);
          httpProxy.setProxyPass(proxyPass);
        }
      }
      SaveSettingsTask taskItem = new SaveSettingsTask(this.runtimeView.getManagementInterface(), httpProxy, timeout,
          fWhiteList.getText().trim(), reverseProxy);
      Thread task = new Thread(taskItem);
      // The task is added to the view's task manager before its thread starts, so the manager
      // holds it before it begins running. The save runs off the Swing event thread that delivered
      // the click.
      this.runtimeView.getTaskManager().addTask(taskItem);
      task.start();
    }
  }
}
