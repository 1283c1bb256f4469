/*
 * Extends the shared runtime-changes form with message-driven bean settings (connection factory,
 * destination name, message selector, destination type, subscription durability and acknowledge
 * mode) in rows 4 to 9, with buttons from row 10. For each setting, initTextFields shows the
 * pending change value if set and the deployment descriptor value otherwise. loadDescriptor copies
 * back into a change object only the values that differ from the descriptor. The panel also
 * listens to the destination-type combo so that choosing a queue clears and disables the
 * durability combo, which JMS applies only to topics.
 */
package com.sap.engine.services.ejb.runtime.gui;

import com.sap.engine.interfaces.ejb.monitor.EJBRuntimeChanges;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.runtime.gui.tree.BeansTree;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * GUI for setting changes for a Message-Driven Bean.
 */
public class MDBChangesPanel extends RuntimeChangesPanel implements ItemListener {

  /**
   * The empty string serves as the "no value" entry in the durability and acknowledge combos and
   * as the "not entered" marker for text fields in loadDescriptor.
   */
  private static final String EMPTY = "";
  
  private JTextField destNameField;
  private JTextField mesSelectorField;
  private JTextField factoryNameField;
  private JComboBox destinCombo;
  private JComboBox subscrCombo;
  private JComboBox acknowledgeCombo;
  
  public MDBChangesPanel(BeansTree beansTree) {
    super(beansTree);
    setBorder(BorderFactory.createTitledBorder("Message-Driven Bean Runtime Change"));
    factoryNameField = new JTextField();
    add(new JLabel("Connection Factory Name:"), new GridBagConstraints(0, 4, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    // The text fields register the panel as action listener, but the inherited actionPerformed
    // reacts only to its three buttons, so pressing Enter in a field does nothing.
    factoryNameField.addActionListener(this);
    add(factoryNameField, new GridBagConstraints(1, 4, 1, 1, 1, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    destNameField = new JTextField();
    add(new JLabel("Destination Name:"), new GridBagConstraints(0, 5, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    destNameField.addActionListener(this);
    add(destNameField, new GridBagConstraints(1, 5, 1, 1, 1, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    mesSelectorField = new JTextField();
    add(new JLabel("Message Selector:"), new GridBagConstraints(0, 6, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    mesSelectorField.addActionListener(this);
    add(mesSelectorField, new GridBagConstraints(1, 6, 1, 1, 1, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    
    // The destination type combo has no empty entry, so one of the two types is always selected.
    destinCombo = initCombo("Destination Type:", 7, new String[] {"javax.jms.Queue", "javax.jms.Topic"});
    subscrCombo = initCombo("Subscription Durability:", 8, new String[] {EMPTY, "Durable", "NonDurable"});
    acknowledgeCombo = initCombo("Acknowledge Mode:", 9, new String[] {EMPTY, "Auto-acknowledge", "Dups-ok-acknowledge"});
    
    // The listener is added after the combo is filled, so the selection made by the first addItem
    // fires no event here.
    destinCombo.addItemListener(this);
    addButtons(10);
  }
  
  /**
   * Fills a combo with the values in order and places its label and the combo on the given grid
   * row, in the same two-column layout as the text fields; the first value becomes the initial
   * selection.
   */
  private JComboBox initCombo(String name, int line, String[] values) {
    JComboBox combo = new JComboBox();
    for (int i = 0; i < values.length; i++) {
      combo.addItem(values[i]);
    }
    add(new JLabel(name), new GridBagConstraints(0, line, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    add(combo, new GridBagConstraints(1, line, 1, 1, 1, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    return combo;
  }
  
  public void initTextFields() {
    super.initTextFields();
    // The cast assumes dd, set by init, is the descriptor of a message-driven bean.
    MessageDrivenDescriptor descr = (MessageDrivenDescriptor)dd;
    String currentFactoryName = current.getConnectionFactoryName();
    String currentDestinationName = current.getDestinationName();
    String currentMessageSelector = current.getMessageSelector();
    if (currentFactoryName != null) {
      factoryNameField.setText(currentFactoryName);
    } else {
      // Factory and destination names fall back to the bean properties ConnectionFactoryName and
      // DestinationName, not to dedicated descriptor getters.
      factoryNameField.setText(descr.getBeanProperties().getProperty("ConnectionFactoryName"));
    }
    if (currentDestinationName != null) {
      destNameField.setText(currentDestinationName);
    } else {
      destNameField.setText(descr.getBeanProperties().getProperty("DestinationName"));
    }
    if (currentMessageSelector != null) {
      mesSelectorField.setText(currentMessageSelector);
    } else {
      mesSelectorField.setText(descr.getMessageSelector());
    }
    String destinationType = current.getDestinationType();
    if (destinationType == null) {
      destinationType = descr.getDestinationType();
    }
    // If this changes the selection, itemStateChanged runs at once, setting subscrCombo's enabled
    // state and clearing it for a queue; the durability selection below then replaces that cleared
    // value.
    destinCombo.setSelectedItem(destinationType);
    if (current.getSubscriptionDurability() == null) {
      if (descr.getSubscriptionDurability() != null) {
        subscrCombo.setSelectedItem(descr.getSubscriptionDurability());
      } else {
        subscrCombo.setSelectedItem(EMPTY);
        // A queue with no durability in either the pending change or the descriptor leaves the
        // combo disabled.
        if ("javax.jms.Queue".equals(destinationType)) {
          subscrCombo.setEnabled(false);
        }
      }
    } else {
      subscrCombo.setSelectedItem(current.getSubscriptionDurability());
    }
    // Acknowledge mode follows the same order: pending change, then descriptor, then the empty
    // entry.
    if (current.getAcknowledgeMode() == null) {
      if (descr.getAcknowledgeMode() != null) {
        acknowledgeCombo.setSelectedItem(descr.getAcknowledgeMode());
      } else {
        acknowledgeCombo.setSelectedItem(EMPTY);
      }
    } else {
      acknowledgeCombo.setSelectedItem(current.getAcknowledgeMode());
    }
  }
  
  public void loadDescriptor(EJBRuntimeChanges descr) {
    super.loadDescriptor(descr);
    // Trimming means whitespace alone counts as empty and is never recorded as a change.
    String factoryName = factoryNameField.getText().trim();
    String destName = destNameField.getText().trim();
    String mesSelector = mesSelectorField.getText().trim();
    String destType = (String)destinCombo.getSelectedItem();
    String subscription = (String)subscrCombo.getSelectedItem();
    String acknowledge = (String)acknowledgeCombo.getSelectedItem();
    MessageDrivenDescriptor md = (MessageDrivenDescriptor)dd;
    // A blank field or one equal to the descriptor property records nothing; for example, clearing
    // the factory name field cannot remove a configured factory name.
    if (!(factoryName.equals(EMPTY) || factoryName.equals(md.getBeanProperties().getProperty("ConnectionFactoryName")))) {
      descr.setConnectionFactoryName(factoryName);
    }
    if (!(destName.equals(EMPTY) || destName.equals(md.getBeanProperties().getProperty("DestinationName")))) {
      descr.setDestinationName(destName);
    }
    // The selector is the one text value that can be recorded as empty: it is stored whenever it
    // differs from the descriptor, except when the field is blank and the descriptor has none. For
    // example, a descriptor selector of "x" with a blank field records an empty selector.
    if (!mesSelector.equals(md.getMessageSelector()) && !(mesSelector.equals(EMPTY) && md.getMessageSelector() == null)) {
      descr.setMessageSelector(mesSelector);
    }
    if (!(destType.equals(EMPTY) || destType.equals(md.getDestinationType()))) {
      descr.setDestinationType(destType);
    }
    // Choosing the empty durability or acknowledge entry records nothing, so these combos cannot
    // remove a value the descriptor already has.
    if (!(subscription.equals(EMPTY) || subscription.equals(md.getSubscriptionDurability()))) {
      descr.setSubscriptionDurability(subscription);
    }
    if (!(acknowledge.equals(EMPTY) || acknowledge.equals(md.getAcknowledgeMode()))) {
      descr.setAcknowledgeMode(acknowledge);
    }
  }

  /**
   * Reacts only to selections in the destination type combo; the deselection event that
   * accompanies every change of choice is ignored.
   */
  public void itemStateChanged(ItemEvent event) {
    ItemSelectable source = event.getItemSelectable();
    if (source == destinCombo) {
      int stateChange = event.getStateChange();
      if (stateChange == ItemEvent.SELECTED) {
        Object item = event.getItem();
        if ("javax.jms.Queue".equals(item)) {
          // Clearing before disabling keeps a queue from carrying a durability value that
          // loadDescriptor would then record.
          subscrCombo.setSelectedItem(EMPTY);
          subscrCombo.setEnabled(false);
        } else if ("javax.jms.Topic".equals(item)) {
          subscrCombo.setEnabled(true);
        }
      }
    }
  }
  
}
