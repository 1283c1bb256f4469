package com.sap.engine.deploy.ejb.gui.visual;

import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.additional.ListRenderer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

/**
 * The view of a bean's additional properties: a list of name/value properties with Add, Modify,
 * Remove and Clear, and one settings panel per bean type (type 0 stateless and 1 stateful session,
 * 2 entity, 3 CMP entity, 4 message driven), of which only the bean's one is shown.
 */
public abstract class EJBPropertiesPanel extends BasicPanelView implements ActionListener, DocumentListener, ListSelectionListener {
  protected DefaultListModel model = new DefaultListModel();
  protected JList propetiesList = new JList(model);
  protected JTextField nameTextField = new JTextField();
  protected JTextField valueTextField = new JTextField();
  protected JButton addButton = button("Add", "ADD_CMD");
  protected JButton modifyButton = button("Modify", "MODIFY_CMD");
  protected JButton removeButton = button("Remove", "REMOVE_CMD");
  protected JButton clearButton = button("Clear", "CLEAR_CMD");

  protected JTextField sessionTimeoutField = new JTextField();
  protected JRadioButton keepsOpenResourceRadio = radio("Keeps open resources", "KEEPSONRESOURCE_CMD");
  protected JRadioButton passivationRadio = radio("Passivation", "PASSIVATION_CMD");
  protected JRadioButton noneRadio = radio("None", "NONE_CMD");
  protected JTextField passiveTimeoutField = new JTextField();
  protected JTextField lrulimitField = new JTextField();
  protected JTextField unknownPKIntervalField = new JTextField();
  protected JTextField initialCacheSizeField = new JTextField();
  protected JTextField destinationNameField = new JTextField();
  protected JTextField connectionFactoryNameField = new JTextField();

  protected JPanel sessionPanel = new JPanel(new GridLayout(0, 2));
  protected JPanel cmpPanel = new JPanel(new GridLayout(0, 2));
  protected JPanel messagePanel = new JPanel(new GridLayout(0, 2));
  protected JPanel typePanel = new JPanel(new BorderLayout());

  /** The bean type shown, see the class comment. */
  protected int type = -1;
  protected int madeFrom;
  /** False while the selection is changed by code rather than by the user. */
  protected boolean selectWithMouse = true;
  /** True while the code writes the name field itself. */
  protected boolean setText = false;

  public EJBPropertiesPanel() {
    setLayout(new BorderLayout());
    propetiesList.setCellRenderer(new ListRenderer());
    propetiesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    propetiesList.addListSelectionListener(this);
    nameTextField.getDocument().addDocumentListener(this);
    JPanel fields = new JPanel(new GridLayout(0, 2));
    fields.add(new JLabel("Name:"));
    fields.add(nameTextField);
    fields.add(new JLabel("Value:"));
    fields.add(valueTextField);
    JPanel buttons = new JPanel();
    buttons.add(addButton);
    buttons.add(modifyButton);
    buttons.add(removeButton);
    buttons.add(clearButton);
    JPanel props = new JPanel(new BorderLayout());
    props.add(new JScrollPane(propetiesList), BorderLayout.CENTER);
    props.add(fields, BorderLayout.NORTH);
    props.add(buttons, BorderLayout.SOUTH);
    add(props, BorderLayout.CENTER);

    ButtonGroup group = new ButtonGroup();
    group.add(keepsOpenResourceRadio);
    group.add(passivationRadio);
    group.add(noneRadio);
    sessionPanel.add(new JLabel("Session timeout:"));
    sessionPanel.add(sessionTimeoutField);
    sessionPanel.add(keepsOpenResourceRadio);
    sessionPanel.add(passivationRadio);
    sessionPanel.add(noneRadio);
    sessionPanel.add(new JLabel());
    sessionPanel.add(new JLabel("Passive timeout:"));
    sessionPanel.add(passiveTimeoutField);
    sessionPanel.add(new JLabel("LRU limit:"));
    sessionPanel.add(lrulimitField);
    cmpPanel.add(new JLabel("Unknown PK interval:"));
    cmpPanel.add(unknownPKIntervalField);
    cmpPanel.add(new JLabel("Initial cache size:"));
    cmpPanel.add(initialCacheSizeField);
    messagePanel.add(new JLabel("Destination name:"));
    messagePanel.add(destinationNameField);
    messagePanel.add(new JLabel("Connection factory name:"));
    messagePanel.add(connectionFactoryNameField);
    add(typePanel, BorderLayout.SOUTH);
    clearFields();
  }

  private JButton button(String text, String cmd) {
    JButton button = new JButton(text);
    button.setActionCommand(cmd);
    button.addActionListener(this);
    return button;
  }

  private JRadioButton radio(String text, String cmd) {
    JRadioButton radio = new JRadioButton(text);
    radio.setActionCommand(cmd);
    radio.addActionListener(this);
    return radio;
  }

  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
  }

  /** Empties the name and value fields and disables the list buttons. */
  protected void clearFields() {
    setText = true;
    nameTextField.setText("");
    setText = false;
    valueTextField.setText("");
    valueTextField.setEnabled(false);
    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
  }

  /** Hides the type panels and empties their fields. */
  protected void clearBeanTypePanels() {
    typePanel.removeAll();
    JTextField[] fields = {sessionTimeoutField, passiveTimeoutField, lrulimitField, unknownPKIntervalField,
                           initialCacheSizeField, destinationNameField, connectionFactoryNameField};
    for (int i = 0; i < fields.length; i++) {
      fields[i].setText("");
    }
    type = -1;
    revalidate();
  }

  private void showTypePanel(JPanel panel) {
    typePanel.removeAll();
    typePanel.add(panel, BorderLayout.CENTER);
    revalidate();
    repaint();
  }

  protected void setSessionBeanType(boolean stateful) {
    type = stateful ? 1 : 0;
    keepsOpenResourceRadio.setEnabled(stateful);
    passivationRadio.setEnabled(stateful);
    noneRadio.setEnabled(stateful);
    passiveTimeoutField.setEnabled(false);
    lrulimitField.setEnabled(false);
    showTypePanel(sessionPanel);
  }

  protected void setEntityBeanType(boolean cmp) {
    type = cmp ? 3 : 2;
    if (cmp) {
      showTypePanel(cmpPanel);
    } else {
      typePanel.removeAll();
      revalidate();
    }
  }

  protected void setMessageBeanType() {
    type = 4;
    showTypePanel(messagePanel);
  }
}
