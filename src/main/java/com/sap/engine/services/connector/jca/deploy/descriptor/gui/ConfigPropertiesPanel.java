/*
 * Builds a Swing editor for connector config properties: a split pane with the property list on
 * the left, and name, type and value fields, a description panel and Add/Modify/Remove/Clear
 * buttons on the right. The constructor runs init, which lays out the widgets, wires the listeners
 * and then clears the fields, so all four buttons start disabled. Every button press, type change,
 * list selection and edit to the value or description text reaches this object's abstract listener
 * methods, which subclasses implement using the protected model and widgets.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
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

public abstract class ConfigPropertiesPanel extends BasicPanelView implements ActionListener,
  ListSelectionListener, DocumentListener {

  /**
   * Action commands that initListeners sets on the four buttons, so an actionPerformed
   * implementation can tell them apart through e.getActionCommand().
   */
  public final static String ADD_CMD = "ADD_CMD";
  public final static String MODIFY_CMD = "MODIFY_CMD";
  public final static String REMOVE_CMD = "REMOVE_CMD";
  public final static String CLEAR_CMD = "CLEAR_CMD";
  
  /**
   * Choices for typeComboBox; clearFields selects index 0, so "java.lang.String" is the default
   * type.
   */
  protected Object[] types =
    {"java.lang.String",
     "java.lang.Character",
     "java.lang.Boolean",
     "java.lang.Byte",
     "java.lang.Short",
     "java.lang.Integer",
     "java.lang.Long",
     "java.lang.Float",
     "java.lang.Double"};

  /**
   * Suggested names for the editable name combo; the first entry is empty.
   */
  protected String defNames[] = {"", "ServerName", "PortNumber",
                                 "UserName", "Password", "ConnectionURL"};

  /**
   * Backs propertiesList, so adding or removing elements here updates the visible list; cells are
   * drawn by renderer.
   */
  protected DefaultListModel model = new DefaultListModel();
  private ListRenderer renderer = new ListRenderer();
  
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected JSplitPane splitPane = new JSplitPane();
  protected JPanel listPanel = new JPanel();
  protected BorderLayout borderLayout2 = new BorderLayout();
  protected Border etchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 =
    BorderFactory.createTitledBorder(etchedBorder, "Config Properties");
  protected JScrollPane scrollPane = new JScrollPane();
  protected JList propertiesList = new JList(model);
  protected JPanel valuesPanel = new JPanel();
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected JLabel nameLabel = new JLabel();
  /**
   * Editable, so typed text lives in the combo's editor component, which clearFields resets; no
   * document listener is attached to it, so typing a name does not call the DocumentListener
   * methods.
   */
  protected JComboBox nameTextField = new JComboBox(defNames);
  protected JLabel typeLabel = new JLabel();
  protected JComboBox typeComboBox = new JComboBox(types);
  protected JLabel valueLabel = new JLabel();
  /**
   * A password field whose echo char init sets to 0, so the value is shown as plain text.
   */
  protected JPasswordField valueTextField= new JPasswordField();
  protected DescriptionPanel descrPanel= new DescriptionPanel();
  protected JPanel buttonsPanel = new JPanel();
  protected FlowLayout flowLayout1 = new FlowLayout();
  protected JButton addButton = new JButton();
  protected JButton modifyButton = new JButton();
  protected JButton removeButton = new JButton();
  protected JButton clearButton = new JButton();

  /**
   * Exceptions from init are logged and not rethrown, so the panel can be left partly built.
   */
  public ConfigPropertiesPanel() {
    try {
      init();
    }
    catch (Exception ex) {
      ConnectorServiceFrame.logException(ex);
    }
  }
  
  private void init() throws Exception {
    valueTextField.setEchoChar((char)0);
    this.setLayout(borderLayout1);
    nameTextField.setEditable(true);
    listPanel.setLayout(borderLayout2);
    listPanel.setBorder(titledBorder1);
    listPanel.add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(propertiesList, null);
    valuesPanel.setLayout(gridBagLayout1);
    nameLabel.setText("Config Property Name:");
    typeLabel.setText("Config Property Type:");
    valueLabel.setText("Config Property Value:");
    // Labels sit in column 0, aligned east, and fields in column 1 fill horizontally; rows 0 to 2
    // hold name, type and value, row 3 holds the description spanning both columns and taking
    // extra height, and row 4 holds the buttons.
    valuesPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(typeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(typeComboBox, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(valueLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(valueTextField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(descrPanel, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 5), 0, 0));
    buttonsPanel.setLayout(flowLayout1);
    addButton.setText("Add");
    modifyButton.setText("Modify");
    removeButton.setText("Remove");
    clearButton.setText("Clear"); 
    buttonsPanel.add(addButton, null);
    buttonsPanel.add(modifyButton, null);
    buttonsPanel.add(removeButton, null);
    buttonsPanel.add(clearButton, null);
    valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    
    // With single selection, valueChanged handlers deal with at most one selected index.
    propertiesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    propertiesList.setCellRenderer(renderer);
    
    this.add(splitPane, BorderLayout.CENTER);
    splitPane.add(listPanel, JSplitPane.LEFT);
    splitPane.add(valuesPanel, JSplitPane.RIGHT);
    splitPane.setDividerLocation(200);

    // Listeners are attached before clearFields runs, so subclass handlers may be called while
    // this constructor is still running, before the subclass's own field initializers have run.
    initListeners();
    
    clearFields();
  }
  
  /**
   * Besides emptying the fields, this disables all four buttons, so none is usable until other
   * code enables it.
   */
  protected void clearFields() {
    ((JTextField)nameTextField.getEditor().getEditorComponent()).setText("");
    typeComboBox.setSelectedIndex(0);
    valueTextField.setText("");
    descrPanel.setText("");
    
    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
  }

  private void initListeners() {
    addButton.setActionCommand(ADD_CMD);
    modifyButton.setActionCommand(MODIFY_CMD);
    removeButton.setActionCommand(REMOVE_CMD);
    clearButton.setActionCommand(CLEAR_CMD);
    addButton.addActionListener(this);
    modifyButton.addActionListener(this);
    removeButton.addActionListener(this);
    clearButton.addActionListener(this);
    
    // Type selection changes also reach actionPerformed, with the combo's own action command
    // rather than one of the four constants.
    typeComboBox.addActionListener(this);
    propertiesList.addListSelectionListener(this);
    
    // Only the value field and description documents are observed; edits to either call
    // insertUpdate, removeUpdate or changedUpdate.
    valueTextField.getDocument().addDocumentListener(this);
    descrPanel.getDocument().addDocumentListener(this);
  }

  public abstract void actionPerformed(ActionEvent e);


  /**
   * Swing also calls this while a selection is still adjusting, and getSelectedIndex returns -1
   * when nothing is selected.
   */
  public abstract void valueChanged(ListSelectionEvent e);

  /**
   * For plain text documents such as these, Swing sends attribute changes here; typed text goes to
   * insertUpdate and removeUpdate.
   */
  public abstract void changedUpdate(DocumentEvent e);


  /**
   * Called when characters are deleted from the value field or description, including when
   * clearFields empties text that is not already empty.
   */
  public abstract void removeUpdate(DocumentEvent e);


  /**
   * Called when characters are inserted into the value field or description.
   */
  public abstract void insertUpdate(DocumentEvent e);

  
}
