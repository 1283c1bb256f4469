/*
 * An abstract Swing editor for a list of config properties. It shows a split pane with a sorted,
 * single-selection list on the left, and name, type, value and description fields with Add,
 * Modify, Remove and Clear buttons on the right. The constructor builds the layout, routes every
 * button, the type combo, list selection and the three text documents to this same object, then
 * resets the fields. Subclasses supply all event handling through the abstract listener methods.
 * They share lastSelectedType, lastSelectedProps and the list model.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.ConnectorServiceFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class ConfigPropertiesPanel extends JPanel implements ActionListener, ListSelectionListener, DocumentListener {

  /**
   * These strings are set as the buttons' action commands, so a single actionPerformed can tell
   * which button fired by comparing the command.
   */
  public static final String ADD_CMD = "ADD_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String CLEAR_CMD = "CLEAR_CMD";

  /**
   * -1 stands for no selection, but init sets it to 0 to match the combo index chosen by
   * clearFields.
   */
  protected int lastSelectedType = -1;
  /**
   * Stays -1 here; nothing in this class changes it, so it holds no list index until a subclass
   * sets one.
   */
  protected int lastSelectedProps = -1;
  /**
   * These class names fill the type combo in this order, and index 0 (String) is the default
   * chosen by clearFields.
   */
  protected Object[] types = {"java.lang.String", "java.lang.Character", "java.lang.Boolean", 
      "java.lang.Byte", "java.lang.Short", "java.lang.Integer", "java.lang.Long", "java.lang.Float", "java.lang.Double"};

  /**
   * Backs propertiesList, so adding to or removing from this model changes what the list shows.
   */
  protected SortedListModel model = new SortedListModel();

  private ListRenderer renderer = new ListRenderer();

  protected BorderLayout borderLayout1 = new BorderLayout();
  protected JSplitPane splitPane = new JSplitPane();
  protected JPanel listPanel = new JPanel();
  protected BorderLayout borderLayout2 = new BorderLayout();
  protected Border etchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(etchedBorder, "Config Properties");
  protected JScrollPane scrollPane = new JScrollPane();
  protected JList propertiesList = new JList(model);
  protected JPanel valuesPanel = new JPanel();
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected JLabel nameLabel = new JLabel();
  protected JTextField nameTextField = new JTextField();
  protected JLabel typeLabel = new JLabel();
  protected JComboBox typeComboBox = new JComboBox(types);
  protected JLabel valueLabel = new JLabel();
  protected JTextField valueTextField = new JTextField();
  protected DescriptionPanel descrPanel = new DescriptionPanel();
  protected JPanel buttonsPanel = new JPanel();
  protected FlowLayout flowLayout1 = new FlowLayout();
  protected JButton addButton = new JButton();
  protected JButton modifyButton = new JButton();
  protected JButton removeButton = new JButton();
  protected JButton clearButton = new JButton();

  /**
   * Any exception from init is logged and swallowed, so construction always returns, possibly with
   * a partly built panel.
   */
  public ConfigPropertiesPanel() {
    try {
      init();
    } catch (Exception exc) {
      ConnectorServiceFrame.logException(exc);
    }
  }

  private void init() throws Exception {

    lastSelectedType = 0;

    this.setLayout(borderLayout1);
    listPanel.setLayout(borderLayout2);
    listPanel.setBorder(titledBorder1);
    listPanel.add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(propertiesList, null);
    valuesPanel.setLayout(gridBagLayout1);
    nameLabel.setText("Config Property Name:");
    typeLabel.setText("Config Property Type:");
    valueLabel.setText("Config Property Value:");
    valuesPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // 01 is an octal literal with value 1, so the type row sits directly under the name row.
    valuesPanel.add(typeLabel, new GridBagConstraints(0, 01, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(typeComboBox, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(valueLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(valueTextField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // The description spans both columns and is the only row with vertical weight, so it takes any
    // extra height.
    valuesPanel.add(descrPanel, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.1,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    buttonsPanel.setLayout(flowLayout1);
    addButton.setText("Add");
    // All four buttons start disabled and are also disabled again by clearFields, so only subclass
    // handlers enable them.
    addButton.setEnabled(false);
    modifyButton.setText("Modify");
    modifyButton.setEnabled(false);
    removeButton.setText("Remove");
    removeButton.setEnabled(false);
    clearButton.setText("Clear");
    clearButton.setEnabled(false);
    buttonsPanel.add(addButton, null);
    buttonsPanel.add(modifyButton, null);
    buttonsPanel.add(removeButton, null);
    buttonsPanel.add(clearButton, null);
    valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // Single selection means list selection events refer to at most one property at a time.
    propertiesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    propertiesList.setCellRenderer(renderer);

    this.add(splitPane, BorderLayout.CENTER);
    splitPane.add(listPanel, JSplitPane.LEFT);
    splitPane.add(valuesPanel, JSplitPane.RIGHT);

    // Sets the initial width of the list side to 140 pixels; the user can still drag the divider.
    splitPane.setDividerLocation(140);

    // Listeners are attached only after every component has been created and placed, since they
    // are registered on those components.
    initListeners();

    clearFields();
  }

  /**
   * Resets all inputs to the blank state and disables every button. Being protected, subclasses
   * can call it to return the form to this state.
   */
  protected void clearFields() {
    nameTextField.setText("");
    typeComboBox.setSelectedIndex(0);
    valueTextField.setText("");
    descrPanel.setText("");

    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);

    nameTextField.requestFocus();
  }

  private void initListeners() {

    // The combo box gets no command here and keeps its default, so actionPerformed can tell its
    // events apart from the button events.
    addButton.setActionCommand(ADD_CMD);
    modifyButton.setActionCommand(MODIFY_CMD);
    removeButton.setActionCommand(REMOVE_CMD);
    clearButton.setActionCommand(CLEAR_CMD);

    typeComboBox.addActionListener(this);
    addButton.addActionListener(this);
    modifyButton.addActionListener(this);
    removeButton.addActionListener(this);
    clearButton.addActionListener(this);
    propertiesList.addListSelectionListener(this);

    // Typing in any of the three text areas reaches the document callbacks, for example so the
    // buttons can be enabled or disabled as the fields change.
    nameTextField.getDocument().addDocumentListener(this);
    valueTextField.getDocument().addDocumentListener(this);
    descrPanel.getDocument().addDocumentListener(this);

  }

  /**
   * These five methods receive every event wired up in initListeners; this class itself reacts to
   * no event.
   */
  public abstract void actionPerformed(ActionEvent e);
  public abstract void valueChanged(ListSelectionEvent e);
  public abstract void changedUpdate(DocumentEvent e);
  public abstract void removeUpdate(DocumentEvent e);
  public abstract void insertUpdate(DocumentEvent e);

}
