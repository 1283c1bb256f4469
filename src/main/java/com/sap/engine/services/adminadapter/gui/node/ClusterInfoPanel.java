package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Read-only view of a cluster element (server or dispatcher): name, type, kernel version,
 * cluster id, host and host name, and whether it is debuggable and in debug mode. setInfo
 * fills the view.
 */
public class ClusterInfoPanel extends JPanel {

  private JTextField nameField = new JTextField();
  private JTextField typeField = new JTextField();
  private JTextField kernelVersionField = new JTextField();
  private JTextField clusterIDField = new JTextField();
  private JTextField hostField = new JTextField();
  private JTextField hostNameField = new JTextField();
  private JCheckBox debuggableCheckBox = new JCheckBox("Debuggable");
  private JCheckBox debugModeCheckBox = new JCheckBox("Debug mode");

  public ClusterInfoPanel() {
    initView();
    LookAndFeelHandler.add(this);
  }

  private void initView() {
    setLayout(new GridBagLayout());
    String[] labels = {"Name:", "Type:", "Kernel version:", "Cluster ID:", "Host:", "Host name:"};
    JTextField[] fields = {nameField, typeField, kernelVersionField, clusterIDField, hostField, hostNameField};
    for (int i = 0; i < fields.length; i++) {
      fields[i].setEditable(false);
      add(new JLabel(labels[i]), new GridBagConstraints(
          0, i, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
          GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      add(fields[i], new GridBagConstraints(
          1, i, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,
          GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }
    // The check boxes only display the state, so the user can't change them.
    debuggableCheckBox.setEnabled(false);
    debugModeCheckBox.setEnabled(false);
    add(debuggableCheckBox, new GridBagConstraints(
        1, fields.length, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(debugModeCheckBox, new GridBagConstraints(
        1, fields.length + 1, 1, 1, 0.0, 0.1, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
  }

  public void setInfo(String name, String type, String kernelVersion, String clusterID, String host,
                      String hostName, boolean debuggable, boolean debugMode) {
    nameField.setText(name);
    typeField.setText(type);
    kernelVersionField.setText(kernelVersion);
    clusterIDField.setText(clusterID);
    hostField.setText(host);
    hostNameField.setText(hostName);
    debuggableCheckBox.setSelected(debuggable);
    debugModeCheckBox.setSelected(debugMode);
  }
}
