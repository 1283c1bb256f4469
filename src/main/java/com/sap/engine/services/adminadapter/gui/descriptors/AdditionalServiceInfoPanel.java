/*
 * Read-only form that shows one ServiceDescriptor: its name, display name, dotted version and
 * provider, its references in a ServiceReferencePanel table, its startup mode and its core flag.
 * initView makes every input non-editable or disabled, so the panel only displays data. init
 * copies a descriptor into the widgets and reset blanks them. Because init adds a startup-mode
 * item rather than selecting one, reset must run between two init calls, or the combo collects
 * several entries.
 */
package com.sap.engine.services.adminadapter.gui.descriptors;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.adminadapter.descriptor.ServiceDescriptor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AdditionalServiceInfoPanel extends JPanel {
  
  public AdditionalServiceInfoPanel() {
    initView();
    LookAndFeelHandler.add(this);
  }

  private void initView() {
    setLayout(new GridBagLayout());

    // Non-editable text fields still let the user select and copy text, unlike the disabled combo
    // and checkbox below.
    serviceNameField.setEditable(false);
    displayNameField.setEditable(false);
    serviceVersionField.setEditable(false);    
    providerNameField.setEditable(false);
    
    serviceReferencePanel.setBorder(
        BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Service References") );

    startupModeComboBox.setEnabled(false);
    checkBox.setEnabled(false);

    // Labels sit right-aligned in column 0 and fields stretch in column 1 with weightx 0.1; the
    // 15-pixel top inset here and the bottom inset on the provider row set the first group apart
    // from the references.
    add (serviceNameLabel, new GridBagConstraints(
        0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
        GridBagConstraints.NONE, new Insets(15, 5, 5, 5), 0, 0) );
    add (serviceNameField, new GridBagConstraints(
        1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
        GridBagConstraints.HORIZONTAL, new Insets(15, 5, 5, 5), 0, 0) );

    add (displayNameLabel, new GridBagConstraints(
        0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0) );
    add (displayNameField, new GridBagConstraints(
        1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0) );
    
    add (serviceVersionLabel, new GridBagConstraints(
        0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0) );
    add (serviceVersionField, new GridBagConstraints(
        1, 2, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0) );
    
    add (providerNameLabel, new GridBagConstraints(
        0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
        GridBagConstraints.NONE, new Insets(5, 5, 15, 5), 0, 0) );
    add (providerNameField, new GridBagConstraints(
        1, 3, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 15, 5), 0, 0) );

    // The reference table spans both columns and is the only row with vertical weight, so it takes
    // any extra height.
    add (serviceReferencePanel, new GridBagConstraints(
        0, 4, 2, 1, 0.0, 0.1, GridBagConstraints.CENTER, 
        GridBagConstraints.BOTH, new Insets(5, 5, 15, 5), 0, 0) );
    
    add (startupModeLabel, new GridBagConstraints(
        0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0) );
    add(startupModeComboBox, new GridBagConstraints(
        1, 5, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0) );
    
    add(checkBox, new GridBagConstraints(
        1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, 
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 15, 5), 0, 0) );
  }

  public void init(ServiceDescriptor serviceDescriptor) {
    serviceNameField.setText(serviceDescriptor.getName());
    displayNameField.setText(serviceDescriptor.getDisplayName());
    // Joins the three version parts with dots; for example, major 7, minor 1 and micro 0 give
    // "7.1.0".
    serviceVersionField.setText(serviceDescriptor.getMajorVersion() + "." +
        serviceDescriptor.getMinorVersion() + "." +serviceDescriptor.getMicroVersion());
    providerNameField.setText(serviceDescriptor.getProviderName());
    
    // The descriptor's references arrive as string rows that ServiceReferencePanel parses, and a
    // null array leaves the table empty.
    serviceReferencePanel.initReferences(serviceDescriptor.getReferences());
    
    // Adds exactly one item, the name at the startup mode's index in STARTUP_MODES, so mode 1
    // shows AUTOMATIC. A mode outside 0 to 2 adds nothing and leaves the combo empty.
    switch (serviceDescriptor.getStartupMode()) {
      case 0:
        startupModeComboBox.addItem(STARTUP_MODES[0]);
        break;
      case 1:
        startupModeComboBox.addItem(STARTUP_MODES[1]);
        break;
      case 2:
        startupModeComboBox.addItem(STARTUP_MODES[2]);
        break;
    }
    
    checkBox.setSelected(serviceDescriptor.isCore());
  }

  /**
   * Clears the text fields, the references and the startup-mode items, but leaves the core
   * checkbox as it is until the next init overwrites it.
   */
  public void reset() {
    serviceNameField.setText(EMPTY_TEXT_VALUE);
    displayNameField.setText(EMPTY_TEXT_VALUE);
    serviceVersionField.setText(EMPTY_TEXT_VALUE);
    providerNameField.setText(EMPTY_TEXT_VALUE);
    // A zero-row array yields an empty reference table, the same result as passing null.
    serviceReferencePanel.initReferences(EMPTY_REFERENCES);
    startupModeComboBox.removeAllItems();
  }

  private final JLabel serviceNameLabel = new JLabel("Service Name:");
  private final JTextField serviceNameField = new JTextField();
  
  private final JLabel displayNameLabel = new JLabel("Display Name:");
  private final JTextField displayNameField = new JTextField();
  
  private final JLabel serviceVersionLabel = new JLabel("Service Version:");
  private final JTextField serviceVersionField = new JTextField();
  
  private final JLabel providerNameLabel = new JLabel("Provider Name:");
  private final JTextField providerNameField = new JTextField();
  
  private final ServiceReferencePanel serviceReferencePanel = new ServiceReferencePanel();
  
  private final JLabel startupModeLabel = new JLabel("Startup Mode:");
  private final JComboBox startupModeComboBox = new JComboBox();

  private final JCheckBox checkBox = new JCheckBox("Core Service");
  
  private static final String EMPTY_TEXT_VALUE = "";
  
  /**
   * Indexed by the descriptor's startup mode code: 0, 1 or 2.
   */
  private static final String[] STARTUP_MODES = {"MANUAL", "AUTOMATIC", "ALWAYS"};
  
  private static final String[][] EMPTY_REFERENCES = new String[0][0];

}
