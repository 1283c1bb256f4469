/*
 * Builds the shared Swing layout for editing password-change settings. The top section holds
 * login-page and error-page text fields. Below it, a split pane puts a single-selection
 * login-module list on the left and name, flag, options and Add/Modify/Remove/Clear controls on
 * the right. The constructor lays everything out, registers the panel itself as the listener for
 * the buttons, the flag combo, the name field's document and the list selection, then resets the
 * editing fields. Subclasses supply all event handling through the five abstract callbacks and
 * read or fill the protected components directly.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.gui.editorproperties.PropertyEditor;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;

import java.awt.BorderLayout;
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

public abstract class SecurityConfigPanel extends BasicPanelView implements ActionListener, DocumentListener, ListSelectionListener {

  /**
   * Action commands attached to the four buttons; a subclass's actionPerformed tells the buttons
   * apart by comparing getActionCommand with these strings, while flag-combo events arrive with
   * the combo's own command.
   */
  public static final String ADD_CMD = "ADD_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String CLEAR_CMD = "CLEAR_CMD";

  /**
   * Choices for the flag combo. Index 0 is a blank entry meaning no flag chosen, so subclasses
   * derive a flag value as selected index minus one: the blank gives -1, OPTIONAL gives 0 and
   * SUFFICIENT gives 3.
   */
  protected Object[] flags = new Object[] {"", "OPTIONAL", "REQUIRED", "REQUISITE", "SUFFICIENT"};

  /**
   * Backing model of modulesList; subclasses add, remove and read elements here rather than
   * through the list itself.
   */
  protected DefaultListModel model = new DefaultListModel();
  protected ListRenderer renderer = new ListRenderer();

  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected JPanel pagesPanel = new JPanel();
  protected JLabel loginLabel = new JLabel();
  protected JTextField loginTextField = new JTextField();
  protected JLabel errorLabel = new JLabel();
  protected JTextField errorTextField = new JTextField();
  protected JPanel modulesPanel = new JPanel();
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected JSplitPane splitPane = new JSplitPane();
  protected JPanel listPanel = new JPanel();
  protected BorderLayout borderLayout2 = new BorderLayout();
  protected Border etchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder = BorderFactory.createTitledBorder(etchedBorder, "Login Modules");
  protected JScrollPane scrollPane = new JScrollPane();
  protected JList modulesList = new JList(model);
  protected JPanel valuesPanel = new JPanel();
  protected GridBagLayout gridBagLayout2 = new GridBagLayout();
  protected JLabel nameLabel = new JLabel();
  protected JTextField nameTextField = new JTextField();
  protected JLabel flagLabel = new JLabel();
  protected JComboBox flagCombo = new JComboBox(flags);
  protected JPanel optionsPanel = new JPanel();
  /**
   * Key/value table for the current module's options, placed in optionsPanel; clearFields empties
   * it with initProperties(null).
   */
  protected PropertyEditor editor = new PropertyEditor("Name", "Value");
  protected JPanel buttonsPanel = new JPanel();
  protected JButton addButton = new JButton();
  protected JButton modifyButton = new JButton();
  protected JButton removeButton = new JButton();
  protected JButton clearButton = new JButton();

  /**
   * Field initializers have already created every component before this body runs, so init can
   * wire them directly.
   */
  public SecurityConfigPanel() {
    init();
  }

  private void init() {
   this.setLayout(gridBagLayout1);
   pagesPanel.setLayout(new GridBagLayout());
   pagesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Password Change"));
   loginLabel.setText("Login Page:");
   errorLabel.setText("Error Page:");
   modulesPanel.setLayout(borderLayout1);
   modulesPanel.add(splitPane, BorderLayout.CENTER);
   // The left side of the split starts 200 pixels wide, giving the module list a fixed initial
   // width while the editing side takes the rest.
   splitPane.setDividerLocation(200);
   splitPane.add(listPanel, "left");
   listPanel.setLayout(borderLayout2);
   listPanel.setBorder(titledBorder);
   listPanel.add(scrollPane, BorderLayout.CENTER);
   // Adding to the viewport makes the list the scrolled view.
   scrollPane.getViewport().add(modulesList, null);
   // Single selection lets subclasses treat getSelectedIndex and getSelectedValue as the one
   // module being edited.
   modulesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   modulesList.setCellRenderer(renderer);
   splitPane.add(valuesPanel, "right");
   valuesPanel.setLayout(gridBagLayout2);
   nameLabel.setText("Name:");
   flagLabel.setText("Flag:");
   optionsPanel.setLayout(new BorderLayout());
   optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));
   optionsPanel.add(editor);
   addButton.setText("Add");
   modifyButton.setText("Modify");
   removeButton.setText("Remove");
   clearButton.setText("Clear");
   buttonsPanel.add(addButton, null);
   buttonsPanel.add(modifyButton, null);
   buttonsPanel.add(removeButton, null);
   buttonsPanel.add(clearButton, null);
   // valuesPanel grid: rows 0 and 1 hold name and flag, with labels right-aligned in column 0 and
   // inputs stretching in column 1. The options editor in row 2 spans both columns and is the only
   // row with vertical weight, so it absorbs extra height; the buttons sit in row 3.
   valuesPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
   valuesPanel.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
   valuesPanel.add(flagLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
   valuesPanel.add(flagCombo, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
   valuesPanel.add(optionsPanel, new GridBagConstraints(0, 2, 2, 1, 0.1, 0.1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
   valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 5), 0, 0));
   pagesPanel.add(loginLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
   pagesPanel.add(loginTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
   pagesPanel.add(errorLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
   pagesPanel.add(errorTextField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
   // Outer grid: the pages section in row 0 only stretches sideways, while the modules section in
   // row 1 has vertical weight and fills the remaining height.
   this.add(pagesPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
   this.add(modulesPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

   // clearFields runs last, after layout and wiring, so the starting state is a blank name, a
   // blank flag, empty options and all four buttons disabled.
   initListeners();
   clearFields();
  }

  /**
   * Resets only the editing side; the list model, the selection and the page fields are untouched.
   * Every button ends up disabled, so callers must re-enable Add, Modify, Remove or Clear
   * afterwards when input or a selection warrants it.
   */
  protected void clearFields() {
   nameTextField.setText("");
   flagCombo.setSelectedIndex(0);
   editor.initProperties(null);
   addButton.setEnabled(false);
   modifyButton.setEnabled(false);
   removeButton.setEnabled(false);
   clearButton.setEnabled(false);
  }

  /**
   * The panel is its own listener for every source, so one actionPerformed receives both button
   * clicks and flag-combo changes, and name-field edits reach insertUpdate, removeUpdate and
   * changedUpdate.
   */
  private void initListeners() {
   addButton.setActionCommand(ADD_CMD);
   modifyButton.setActionCommand(MODIFY_CMD);
   removeButton.setActionCommand(REMOVE_CMD);
   clearButton.setActionCommand(CLEAR_CMD);
   addButton.addActionListener(this);
   modifyButton.addActionListener(this);
   removeButton.addActionListener(this);
   clearButton.addActionListener(this);
   modulesList.addListSelectionListener(this);
   nameTextField.getDocument().addDocumentListener(this);
   flagCombo.addActionListener(this);
  }

  /**
   * Callbacks for the listeners registered in initListeners; a concrete subclass must implement
   * all five.
   */
  public abstract void actionPerformed(ActionEvent e);
  public abstract void changedUpdate(DocumentEvent e);
  public abstract void removeUpdate(DocumentEvent e);
  public abstract void insertUpdate(DocumentEvent e);
  public abstract void valueChanged(ListSelectionEvent e);

}
