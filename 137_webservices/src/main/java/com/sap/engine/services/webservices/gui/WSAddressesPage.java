/*
 * Swing panel that shows, for the web service passed to updateFields, a table of port names with
 * their target addresses and a list of WSDL URLs. Selecting a table row makes valueChanged copy
 * that row's address into a read-only text field, where the user can copy it for testing. The open
 * button hands each selected WSDL URL, optionally with a mode parameter appended, to the runtime
 * view's browser opener. Host and port are read from the WSPage's runtime view on every
 * updateFields call, and updateEnabledStatus switches the WSDL controls on or off.
 */
package com.sap.engine.services.webservices.gui;

import com.sap.engine.services.webservices.gui.helper.ListItem;
import com.sap.engine.services.webservices.gui.helper.WSTableModel;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WSAddressesPage extends JPanel implements ActionListener, ListSelectionListener {
  private JTable tTargetAddresses;
  private JList lstWSDLs;
  private JCheckBox cbSapWsdl;
  private JButton bOpenWsdl;
  private WSPage wsPage;
  private JLabel openInBrowserLabel;
  private JTextField urlTextField;

  public WSAddressesPage(WSPage wsPage) {
    this.wsPage = wsPage;

    this.setLayout(new GridBagLayout());

    /**
     * Target Addresses panel & controls
     */
    JPanel targetAddressesPanel = new JPanel(new GridBagLayout());
    targetAddressesPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Target Addresses"));
    JScrollPane targetAddressesPane  = new JScrollPane();
    tTargetAddresses = new JTable();
    // Starts with an empty two-column model so the headers show before any service is loaded. The
    // listener sits on the selection model, which the model swap in updateFields does not replace,
    // so row selection keeps driving valueChanged afterwards.
    tTargetAddresses.setModel(new WSTableModel(new String[0][2], "Port Name", "Target Address"));
    tTargetAddresses.getSelectionModel().addListSelectionListener(this);
    targetAddressesPane.getViewport().add(tTargetAddresses);
    openInBrowserLabel = new JLabel("To test in WS Navigator tool open the following URL in a browser:");
    urlTextField = new JTextField(50);
    urlTextField.setCaretPosition(0);
    // Read-only, so the address can be selected and copied but not changed.
    urlTextField.setEditable(false);

    targetAddressesPanel.add(targetAddressesPane, 
                             new GridBagConstraints(0, 0, 2, 1, 0.1, 0.1, GridBagConstraints.NORTH, 
                                                    GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panel.add(openInBrowserLabel);
    panel.add(urlTextField);
    targetAddressesPanel.add(panel, 
                             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                                    GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

    /**
     * WSDLs panel & controls
     */
    JPanel wsdlsPanel = new JPanel(new GridBagLayout());
    wsdlsPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "WSDLs"));
    JScrollPane wsdlsPane  = new JScrollPane();
    lstWSDLs = new JList();
    wsdlsPane.getViewport().add(lstWSDLs);
    // Checked by default, so URLs get the mode suffix in actionPerformed unless the user clears
    // it.
    cbSapWsdl = new JCheckBox("SAP WSDL", true);
    bOpenWsdl = new JButton("Open WSDL In Browser");
    bOpenWsdl.addActionListener(this);

    wsdlsPanel.add(wsdlsPane, new GridBagConstraints(0, 0, 2, 1, 0.1, 0.1, GridBagConstraints.NORTH,
                                                     GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
    wsdlsPanel.add(cbSapWsdl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                                     GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    wsdlsPanel.add(bOpenWsdl, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.EAST,
                                                     GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));

    /**
     * Assemble the page
     */
    this.add(targetAddressesPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH,
                                                          GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
    this.add(wsdlsPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH,
                                                GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
  }

  /**
   * Disabling turns both WSDL controls off at once; enabling does not force them on but re-derives
   * their state from the list contents through updateAddresses.
   */
  public void updateEnabledStatus(boolean enabled) {
    if (! enabled) {
      bOpenWsdl.setEnabled(false);
      cbSapWsdl.setEnabled(false);
    }
    else {
      updateAddresses();
    }
  }

  public void updateAddresses() {
    boolean enabled = tTargetAddresses.getModel().getRowCount() > 0;
    // The final value follows the WSDL list alone: both controls are enabled only when the list
    // has at least one entry.
    enabled = lstWSDLs.getModel().getSize() > 0;

    bOpenWsdl.setEnabled(enabled);
    cbSapWsdl.setEnabled(enabled);
  }

  public void actionPerformed(ActionEvent event) {
    Object button = event.getSource();
    WSRuntimeView runtimeView = wsPage.getWSRuntimeView();

    if (button.equals(bOpenWsdl)) {
      // Several WSDLs can be selected, and each one is opened in turn.
      Object [] urls = lstWSDLs.getSelectedValues();
      for (int i = 0; i < urls.length; i++) {
        String url = ((ListItem) urls[i]).getValue().toString();
        if (cbSapWsdl.isSelected()) {
          // The suffix begins with '&', so it relies on each URL already carrying a query string.
          url = url+"&mode=sap_wsdl";
        }
        boolean openResult = runtimeView.openURLInBrowser(url);
        // A failed open ends the loop, so the remaining selected URLs are not tried.
        if (! openResult) {
          return;
        }
      }
    }
  }

  public void updateFields(WSRuntimeDefinition webService) {
    String hostname = wsPage.getWSRuntimeView().getHost();
    int port = wsPage.getWSRuntimeView().getPort();
    // Each row is a pair of strings: for WSDLs both go to a ListItem, whose value actionPerformed
    // later opens; for target addresses they fill the port name and address columns.
    String[][] wsdls = UIHelper.getAllWSDLStylesAsURLs(webService, hostname, port);
    String [][] targetAddresses = UIHelper.getTargetAddresses(webService, hostname, port);

    //update the target addresses table and choose a row to get the URl from it
    tTargetAddresses.setModel(new WSTableModel(targetAddresses, "Port Name", "Target Address"));
    // Selecting row 0 fires valueChanged, so the URL field shows the first address without a
    // click.
    if (targetAddresses.length > 0) {
      tTargetAddresses.setRowSelectionInterval(0, 0);
    }

    //update the wsdls listbox
    ListItem [] wsdlListItems = new ListItem[wsdls.length];
    for (int i = 0; i < wsdlListItems.length; i++) {
      wsdlListItems[i] = new ListItem(wsdls[i][0], wsdls[i][1]);
    }
    lstWSDLs.setListData(wsdlListItems);
    // Preselects the first WSDL so the open button acts at once.
    if (wsdlListItems.length > 0) {
      lstWSDLs.setSelectedIndex(0);
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    // Skips null events and the intermediate events fired while a selection is still being
    // dragged.
    if ((e == null)||(e.getValueIsAdjusting())) {
      return;
    }
    if (tTargetAddresses.getSelectedRow() == -1) {
      urlTextField.setText("");
    }
    else {
      int row = tTargetAddresses.getSelectedRow();
      // Column 1 is the target address column of the model built in updateFields.
      urlTextField.setText(((String)tTargetAddresses.getValueAt(row, 1)));
      urlTextField.setCaretPosition(0);
    }
  }
  
}
