package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The view of a resource adapter's general settings (ra.xml): vendor, specification, EIS type and
 * version, the connection factory and connection classes, the transaction support and the
 * license.
 */
public abstract class GeneralPanel extends BasicPanelView {
  protected JTextField vendorTextField = new JTextField();
  protected JTextField specTextField = new JTextField();
  protected JTextField eisTextField = new JTextField();
  protected JTextField versionTextField = new JTextField();
  protected JTextField managedClassTextField = new JTextField();
  protected JTextField cfInterfaceTextField = new JTextField();
  protected JTextField cfImplTextField = new JTextField();
  protected JTextField connectionTextField = new JTextField();
  protected JTextField connectionImplTextField = new JTextField();
  protected JComboBox transactionComboBox = new JComboBox(new String[]{"NoTransaction", "LocalTransaction", "XATransaction"});
  protected JCheckBox licenseCheckBox = new JCheckBox("License required");
  protected DescriptionPanel descrPanel = new DescriptionPanel();

  public GeneralPanel() {
    setLayout(new BorderLayout());
    JPanel fields = new JPanel(new GridLayout(0, 2));
    Object[][] rows = {{"Vendor name:", vendorTextField}, {"Specification version:", specTextField},
                       {"EIS type:", eisTextField}, {"Version:", versionTextField},
                       {"Managed connection factory class:", managedClassTextField},
                       {"Connection factory interface:", cfInterfaceTextField},
                       {"Connection factory class:", cfImplTextField},
                       {"Connection interface:", connectionTextField},
                       {"Connection class:", connectionImplTextField},
                       {"Transaction support:", transactionComboBox}};
    for (int i = 0; i < rows.length; i++) {
      fields.add(new JLabel((String) rows[i][0]));
      fields.add((java.awt.Component) rows[i][1]);
    }
    fields.add(licenseCheckBox);
    add(fields, BorderLayout.NORTH);
    add(descrPanel, BorderLayout.CENTER);
  }
}
