package com.sap.engine.services.jmsconnector.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.jmsconnector.descriptor.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.descriptor.JMSConnectorDescriptor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The factories page of the EAR editor's JMS tab, beside JMSDestinationsPanelLogical: a list of
 * the application's connection factories and a form for the selected one. Like the destinations
 * page, edits are made on the descriptor objects held in the list, and getFactories returns the
 * array built by the last commitChange. Values the form does not show (aliases, properties, expire
 * timeout) stay as they are on a modified factory.
 */
public class JMSFactoriesPanelLogical extends BasicPanelView
    implements ActionListener, DocumentListener, ListSelectionListener {

  public static final String ADD_CMD = "ADD_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String CLEAR_CMD = "CLEAR_CMD";

  // Items of the mode combo box, by the ConnectionFactoryDescriptor mode constant as index.
  protected static final String[] MODES = {"None", "Pooled", "Shared"};

  protected DefaultListModel model = new DefaultListModel();
  protected JList factoriesList = new JList(model);
  protected JTextField nameTextField = new JTextField();
  protected JTextField classTextField = new JTextField();
  protected JTextField objectFactoryTextField = new JTextField();
  protected JTextField libraryTextField = new JTextField();
  protected JTextField linkFactoryTextField = new JTextField();
  protected JTextField clientIDTextField = new JTextField();
  protected JTextField userTextField = new JTextField();
  protected JPasswordField passwordField = new JPasswordField();
  protected JTextField descrTextField = new JTextField();
  protected JCheckBox namingCheckBox = new JCheckBox("Naming");
  protected JComboBox modeCombo = new JComboBox(MODES);
  protected JButton addButton = new JButton("Add");
  protected JButton modifyButton = new JButton("Modify");
  protected JButton removeButton = new JButton("Remove");
  protected JButton clearButton = new JButton("Clear");

  private ConnectionFactoryDescriptor[] factories = null;
  private int madeFrom = 0;
  private ApplicationInformationProvider appProvider;

  public JMSFactoriesPanelLogical(Frame frame, int madeFromConstant) {
    mainFrame = frame;
    init(madeFromConstant);

    factoriesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    factoriesList.setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        return super.getListCellRendererComponent(list, ((ConnectionFactoryDescriptor)value).getFactoryName(), index, isSelected, cellHasFocus);
      }
    });
    JPanel listPanel = new JPanel(new BorderLayout());
    listPanel.setBorder(BorderFactory.createTitledBorder("JMS Factories"));
    listPanel.add(new JScrollPane(factoriesList), BorderLayout.CENTER);

    JPanel valuesPanel = new JPanel(new GridBagLayout());
    int row = 0;
    row = addRow(valuesPanel, row, "Factory Name:", nameTextField);
    row = addRow(valuesPanel, row, "Class Name:", classTextField);
    row = addRow(valuesPanel, row, "Object Factory:", objectFactoryTextField);
    row = addRow(valuesPanel, row, "Library Name:", libraryTextField);
    row = addRow(valuesPanel, row, "Link Factory Name:", linkFactoryTextField);
    row = addRow(valuesPanel, row, "Client ID:", clientIDTextField);
    row = addRow(valuesPanel, row, "User Name:", userTextField);
    row = addRow(valuesPanel, row, "Password:", passwordField);
    row = addRow(valuesPanel, row, "Description:", descrTextField);
    row = addRow(valuesPanel, row, "Mode:", modeCombo);
    valuesPanel.add(namingCheckBox, new GridBagConstraints(1, row++, 1, 1, 0.1, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    JPanel buttonsPanel = new JPanel();
    buttonsPanel.add(addButton);
    buttonsPanel.add(modifyButton);
    buttonsPanel.add(removeButton);
    buttonsPanel.add(clearButton);
    valuesPanel.add(buttonsPanel, new GridBagConstraints(0, row, 2, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listPanel, new JScrollPane(valuesPanel));
    splitPane.setDividerLocation(200);
    setLayout(new BorderLayout());
    add(splitPane, BorderLayout.CENTER);

    addButton.setActionCommand(ADD_CMD);
    modifyButton.setActionCommand(MODIFY_CMD);
    removeButton.setActionCommand(REMOVE_CMD);
    clearButton.setActionCommand(CLEAR_CMD);
    addButton.addActionListener(this);
    modifyButton.addActionListener(this);
    removeButton.addActionListener(this);
    clearButton.addActionListener(this);
    nameTextField.getDocument().addDocumentListener(this);
    factoriesList.addListSelectionListener(this);
    clearFields();
  }

  private static int addRow(JPanel panel, int row, String label, Component field) {
    panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panel.add(field, new GridBagConstraints(1, row, 1, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    return row + 1;
  }

  /** Loads the factories of the JMS connector descriptor; null shows an empty list. */
  public void setDescriptor(JMSConnectorDescriptor jmsConnector) {
    factories = (jmsConnector == null) ? null : jmsConnector.getFactories();
    model.clear();
    if (factories != null) {
      for (int i = 0; i < factories.length; i++) {
        if (factories[i] != null) {
          model.addElement(factories[i]);
        }
      }
    }
    clearFields();
  }

  public ConnectionFactoryDescriptor[] getFactories() {
    return factories;
  }

  protected void clearFields() {
    nameTextField.setText("");
    classTextField.setText("");
    objectFactoryTextField.setText("");
    libraryTextField.setText("");
    linkFactoryTextField.setText("");
    clientIDTextField.setText("");
    userTextField.setText("");
    passwordField.setText("");
    descrTextField.setText("");
    namingCheckBox.setSelected(false);
    modeCombo.setSelectedIndex(ConnectionFactoryDescriptor.NONE);
    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
  }

  private void showFactory(ConnectionFactoryDescriptor f) {
    nameTextField.setText(text(f.getFactoryName()));
    classTextField.setText(text(f.getClassName()));
    objectFactoryTextField.setText(text(f.getObjectFactoryName()));
    libraryTextField.setText(text(f.getLibraryName()));
    linkFactoryTextField.setText(text(f.getLinkFactoryName()));
    clientIDTextField.setText(text(f.getClientID()));
    userTextField.setText(text(f.getUserName()));
    passwordField.setText(text(f.getPassword()));
    descrTextField.setText(text(f.getDescription()));
    namingCheckBox.setSelected(f.hasNaming());
    int mode = f.getMode();
    modeCombo.setSelectedIndex(mode >= 0 && mode < MODES.length ? mode : ConnectionFactoryDescriptor.NONE);
  }

  /** Writes the form into the descriptor; empty fields are stored as null. */
  private void readFields(ConnectionFactoryDescriptor f) {
    f.setFactoryName(value(nameTextField.getText()));
    f.setClassName(value(classTextField.getText()));
    f.setObjectFactoryName(value(objectFactoryTextField.getText()));
    f.setLibraryName(value(libraryTextField.getText()));
    f.setLinkFactoryName(value(linkFactoryTextField.getText()));
    f.setClientID(value(clientIDTextField.getText()));
    f.setUserName(value(userTextField.getText()));
    f.setPassword(value(new String(passwordField.getPassword())));
    f.setDescription(value(descrTextField.getText()));
    f.setNaming(namingCheckBox.isSelected());
    f.setMode(modeCombo.getSelectedIndex());
  }

  private static String text(String s) {
    return (s == null) ? "" : s;
  }

  private static String value(String s) {
    return (s == null || s.trim().equals("")) ? null : s.trim();
  }

  private ConnectionFactoryDescriptor findByName(String name) {
    for (int i = 0; i < model.size(); i++) {
      ConnectionFactoryDescriptor f = (ConnectionFactoryDescriptor)model.get(i);
      if (name.equals(f.getFactoryName())) {
        return f;
      }
    }
    return null;
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    String name = value(nameTextField.getText());
    if (cmd.equals(ADD_CMD)) {
      if (name == null) return;
      ConnectionFactoryDescriptor existing = findByName(name);
      if (existing != null) {
        // A factory name is the key, as in JMSConnectorDescriptor.addFactory: an existing entry
        // is modified after the user agrees, never added twice.
        int answer = JOptionPane.showConfirmDialog(mainFrame, "JMS Factory <" + name
            + "> already exists.\n Would you like to save the changes and modify this Factory?",
            "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (answer == JOptionPane.YES_OPTION) {
          readFields(existing);
        }
      } else {
        ConnectionFactoryDescriptor f = new ConnectionFactoryDescriptor();
        readFields(f);
        model.addElement(f);
      }
      factoriesList.clearSelection();
      clearFields();
    } else if (cmd.equals(MODIFY_CMD)) {
      ConnectionFactoryDescriptor selected = (ConnectionFactoryDescriptor)factoriesList.getSelectedValue();
      if (selected != null && name != null) {
        readFields(selected);
        factoriesList.repaint();
      }
      factoriesList.clearSelection();
      clearFields();
    } else if (cmd.equals(REMOVE_CMD)) {
      Object selected = factoriesList.getSelectedValue();
      if (selected != null) {
        model.removeElement(selected);
      }
      clearFields();
    } else if (cmd.equals(CLEAR_CMD)) {
      factoriesList.clearSelection();
      clearFields();
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    if (e.getValueIsAdjusting()) return;
    ConnectionFactoryDescriptor selected = (ConnectionFactoryDescriptor)factoriesList.getSelectedValue();
    if (selected == null) return;
    showFactory(selected);
    modifyButton.setEnabled(true);
    removeButton.setEnabled(true);
    clearButton.setEnabled(true);
  }

  public void insertUpdate(DocumentEvent e) { processDocumentEvent(); }
  public void changedUpdate(DocumentEvent e) { processDocumentEvent(); }
  public void removeUpdate(DocumentEvent e) { processDocumentEvent(); }

  /** Add needs a name; Clear is enabled while there is a name or a selection. */
  private void processDocumentEvent() {
    boolean hasName = !nameTextField.getText().trim().equals("");
    addButton.setEnabled(hasName);
    clearButton.setEnabled(hasName || !factoriesList.isSelectionEmpty());
  }

  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
  }

  public void clear() {
    model.clear();
    factories = null;
    clearFields();
  }

  public int isCorrect() {
    return 0;
  }

  /** Builds a new array in list order; the descriptors are the objects shown in the list. */
  public void commitChange() {
    factories = new ConnectionFactoryDescriptor[model.size()];
    for (int i = 0; i < model.size(); i++) {
      factories[i] = (ConnectionFactoryDescriptor)model.get(i);
    }
  }

  public void setLoader(ClassLoader loader) {
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }
}
