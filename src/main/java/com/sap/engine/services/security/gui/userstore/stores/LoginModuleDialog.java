package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.LoginModuleOptionsEditor;
import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * This dialog is used to provide a graphical interface for editing the configuration of a login module.
 * The configuration of a login module consists of display name, class name, description, options editor, 
 * options and suitability for authentication mechanisms.
 */
public class LoginModuleDialog extends CEscapeDialog implements ActionListener {

  /**
   * Array containing standard authentication mechanisms.
   */
  private static final String[] MECHANISMS = {"BASIC", "FORM", "CLIENT_CERT", "DIGEST"};

  /**
   * Dialog's main pane.
   */
  private JPanel dialogPane = new JPanel(new BorderLayout());
  /**
   * Dialog's center pane.
   */
  private JPanel centerPane = new JPanel(new GridBagLayout());
  /**
   * Dialog's south pane.
   */
  private JPanel southPane = new JPanel(new FlowLayout());
  /**
   * Panel containing the Suitable Authentication Mechanisms table and buttons.
   */
  private JPanel suitablePane = new JPanel();
  /**
   * Panel containing the Non-Suitable Authentication Mechanisms table and buttons.
   */
  private JPanel notSuitablePane = new JPanel();

  /**
   * The editable field for the display name of the login module.
   */
  private JTextField moduleNameField;
  /**
   * The editable field for the class name of the login module.
   */
  private JTextField moduleClassNameField;
  /**
   * The editable field for the description of the login module.
   */
  private JTextField descriptionField;
  /**
   * The editable field for the class name of the options editor associated with the login module.
   */
  private JTextField editorField;

  /**
   * Scroll pane for scrolling the options editor of the dialog.
   */
  private JScrollPane scrollOptions;
  /**
   * Table containing the standard authentication mechanisms.
   */
  private JTable mechanismsTable;
  /**
   * Table containing the authentication mechanisms for which the login module is suitable.
   */
  private JTable suitableTable;
  /**
   * Scroll pane for scrolling the Authentication Mechanisms Table.
   */
  private JScrollPane scrollMechanisms;
  /**
   * Scroll pane for scrolling the Suitable Authentication Mechanisms Table.
   */
  private JScrollPane scrollSuitable;
  /**
   * Table containing the authentication mechanisms for which the login module is not suitable.
   */
  private JTable notSuitableTable;
  /**
   * Scroll pane for scrolling the Non-suitable Authentication Mechanisms Table.
   */
  private JScrollPane scrollNotSuitable;

  /**
   * The model of the authentication mechanisms table.
   */
  private DefaultTableModel mechanismsModel;
  /**
   * The model of the table for suitable authentication mechanisms.
   */
  private DefaultTableModel suitableModel;
  /**
   * The model of the table for non-suitable authentication mechanisms.
   */
  private DefaultTableModel notSuitableModel;

  /**
   * The options editor of the login module.
   */
  private LoginModuleOptionsEditor optionsEditor;

  /**
   * Label with caption "Display Name".
   */
  private JLabel moduleNameLabel = new JLabel("Display Name: ");
  /**
   * Label with caption "Class Name".
   */
  private JLabel moduleClassNameLabel = new JLabel("Class Name: ");
  /**
   * Label with caption "Description".
   */
  private JLabel descriptionLabel = new JLabel("Description: ");
  /**
   * Label with caption "Options editor".
   */
  private JLabel editorLabel = new JLabel("Options editor: ");

  /**
   * Button for adding selected authentication mechanisms to the Suitable Authentication Mechanisms Table.
   */
  private JButton addSuitableButton;
  /**
   * Button for removing selected authentication mechanisms from the Suitable Authentication Mechanisms Table.
   */
  private JButton removeSuitableButton;
  /**
   * Button for adding selected authentication mechanisms to the Non-Suitable Authentication Mechanisms Table.
   */
  private JButton addNotSuitableButton;
  /**
   * Button for removing selected authentication mechanisms from the Non-Suitable Authentication Mechanisms Table.
   */
  private JButton removeNotSuitableButton;
  /**
   * Button used for confirming the dialog.
   */
  private JButton okButt;
  /**
   * Button used for canceling the dialog.
   */
  private JButton cancelButt;

  /**
   * True if the dialog is confirmed, false if it is canceled.
   */
  private boolean isOK = false;
  /**
   * True if a new login module is added.
   */
  private boolean isForAdding = false;
  /**
   * The user store panel used for information about the user store being managed.
   */
  private UserStoresPanel control = null;

  /**
   * The constructor of the dialog. Takes the user store panel, the title of the dialog, boolean variables
   * indicating whether the dialog is modal and whether a new login module is under adding and the name
   * of the options editor as arguments. Initializes the dialog by the super constructor of its base class and
   * calls the init() method of this class for configuring the dialog's components.
   * 
   * @param control The user store panel.
   * @param title The title of the dialog displayed in its title bar.
   * @param modal True if the dialog is modal, false - otherwise.
   * @param isForAdding True if a new login module is under adding, false in case of modifying an existing one.
   * @param editorName The class name of the options editor or empty string if there isn't one.
   */
  public LoginModuleDialog(UserStoresPanel control, String title, boolean modal, boolean isForAdding, String editorName) {
    // The panel must not be null; its frame owns the dialog. Init failures are reported but still
    // leave a constructed dialog.
    super(control.getControl().getFrame(), title, modal);
    this.isForAdding = isForAdding;
    try {
      init(control, editorName);
      pack();
    } catch(Exception ex) {
      ExceptionHandler.error("Unable to visualize login module dialog!", ex);
    }
  }

  /**
   * The dummy constructor of the login module dialog.
   */
  public LoginModuleDialog() {
    super((Frame)null, "", false);
  }

  /**
   * Configures the components of the dialog.
   * 
   * @param control The user store panel.
   * @param editorName The class name of the options editor associated with the login module.
   */
  void init(UserStoresPanel control, String editorName) throws Exception {
    this.control = control;
    // Reset so reusing a dialog does not report a prior confirmation.
    isOK = false;

    //Initializing the text fields:
    moduleNameField = new JTextField();
    moduleNameField.setPreferredSize(new Dimension(450, 10));
    moduleClassNameField = new JTextField();
    moduleClassNameField.setPreferredSize(new Dimension(450, 10));
    descriptionField = new JTextField();
    descriptionField.setPreferredSize(new Dimension(450, 10));
    editorField = new JTextField();
    editorField.setPreferredSize(new Dimension(450, 10));
    editorField.setText(editorName);

    if(editorName != null && !editorName.equals("")) {
      try {
        // Any load or cast failure only warns; optionsEditor stays null and is replaced below.
        optionsEditor = (LoginModuleOptionsEditor)Class.forName(editorName).newInstance();
      } catch(Exception e) {
        ExceptionHandler.warning("The specified editor cannot be loaded! The default one will be used.", e);
      }
    }

    // A loaded editor that is not a Component cannot be placed in the scroll pane, so the default
    // editor is used in that case too, as it is when loading fails.
    if(optionsEditor == null || !(optionsEditor instanceof Component)) {
      optionsEditor = new DefaultOptionsEditor();
    }
    //Initializing the options scroll pane:
    scrollOptions = new JScrollPane((Component)optionsEditor);
    scrollOptions.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Options"));

    //Initializing the model of the auth mechanisms table:
    mechanismsModel = new AuthenticationMechanismsTableModel(new String[][]{{""}}, new String[]{""});

    mechanismsTable = new JTable(mechanismsModel);
    //Initializing the table of mechanisms:
    for(int i = 0; i < MECHANISMS.length; i++) {
      mechanismsModel.setValueAt(MECHANISMS[i], i, 0);
    }
    mechanismsTable.setBorder(BorderFactory.createEtchedBorder());
    TableColumn keysColumn = mechanismsTable.getColumnModel().getColumn(0);
    keysColumn.setCellEditor(new DefaultCellEditor(new JTextField()));
    scrollMechanisms = new JScrollPane(mechanismsTable);
    scrollMechanisms.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Authentication Mechanisms"));

    //Initializing the suitable mechanisms table:
    suitableModel = new NonEditableTableModel(new String[][]{{""}}, new String[]{""});

    suitableTable = new JTable(suitableModel);
    suitableTable.setBorder(BorderFactory.createEtchedBorder());
    keysColumn = suitableTable.getColumnModel().getColumn(0);
    keysColumn.setCellEditor(new DefaultCellEditor(new JTextField()));

    scrollSuitable = new JScrollPane(suitableTable);
    scrollSuitable.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Suitable Authentication Mechanisms"));
    //Initializing the NOT suitable mechanisms table:
    notSuitableModel = new NonEditableTableModel(new String[][]{{""}}, new String[]{""});

    notSuitableTable = new JTable(notSuitableModel);
    notSuitableTable.setBorder(BorderFactory.createEtchedBorder());
    keysColumn = notSuitableTable.getColumnModel().getColumn(0);
    keysColumn.setCellEditor(new DefaultCellEditor(new JTextField()));

    scrollNotSuitable = new JScrollPane(notSuitableTable);
    scrollNotSuitable.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Non-Suitable Authentication Mechanisms"));

    //Initializing buttons for adding/removing rows to/from the suitable mechanisms table:
    addSuitableButton = new JButton("Add");
    addSuitableButton.setActionCommand("ADD_SUITABLE_CMD");
    addSuitableButton.addActionListener(this);
    removeSuitableButton = new JButton("Remove");
    removeSuitableButton.setActionCommand("REMOVE_SUITABLE_CMD");
    removeSuitableButton.addActionListener(this);
    //Initializing buttons for adding/removing rows to/from the NOT suitable mechanisms table:
    addNotSuitableButton = new JButton("Add");
    addNotSuitableButton.setActionCommand("ADD_NOT_SUITABLE_CMD");
    addNotSuitableButton.addActionListener(this);
    removeNotSuitableButton = new JButton("Remove");
    removeNotSuitableButton.setActionCommand("REMOVE_NOT_SUITABLE_CMD");
    removeNotSuitableButton.addActionListener(this);

    //Initializing the buttons used to commit/cancel the dialog:
    okButt = new JButton("   OK  ");
    cancelButt = new JButton("Cancel");
    okButt.setActionCommand("OK_CMD");
    okButt.addActionListener(this);
    cancelButt.setActionCommand("CANCEL_CMD");
    cancelButt.addActionListener(this);

    //Putting the buttons inside the south panel:
    southPane.add(okButt);
    southPane.add(cancelButt);

    //Forming the suitable mechanisms pane, including:
    suitablePane.setLayout(new BorderLayout());
    JPanel suitableBtns = new JPanel(new GridBagLayout());
    //The add/remove buttons and the suitable mech table:
    suitableBtns.add(addSuitableButton, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 5, 10), 0, 0));
    suitableBtns.add(removeSuitableButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
    suitablePane.add(suitableBtns, BorderLayout.WEST);
    suitablePane.add(scrollSuitable, BorderLayout.CENTER);

    //Forming the NOT suitable mechanisms pane, including:
    notSuitablePane.setLayout(new BorderLayout());
    JPanel notSuitableBtns = new JPanel(new GridBagLayout());
    //The add/remove buttons and the NOT suitable mech table:
    notSuitableBtns.add(addNotSuitableButton, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 5, 10), 0, 0));
    notSuitableBtns.add(removeNotSuitableButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
    notSuitablePane.add(notSuitableBtns, BorderLayout.WEST);
    notSuitablePane.add(scrollNotSuitable, BorderLayout.CENTER);

    centerPane.add(moduleClassNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    centerPane.add(moduleClassNameField, new GridBagConstraints(1, 0, 4, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    centerPane.add(moduleNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    centerPane.add(moduleNameField, new GridBagConstraints(1, 1, 4, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    centerPane.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 0, 0));
    centerPane.add(descriptionField, new GridBagConstraints(1, 2, 4, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 0, 0));
    centerPane.add(editorLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 0, 0));
    centerPane.add(editorField, new GridBagConstraints(1, 3, 4, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 0, 0));

    // Options take rows 4 to 9 and absorb all vertical growth (weighty 1.0); mechanisms span rows
    // 11 to 14 beside the two stacked panes at rows 10 and 13.
    centerPane.add(scrollOptions, new GridBagConstraints(0, 4, 5, 6, 0.1, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
    centerPane.add(scrollMechanisms, new GridBagConstraints(0, 11, 2, 4, 0.6, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(41, 5, 47, 5), 0, 0));
    centerPane.add(suitablePane, new GridBagConstraints(2, 10, 3, 2, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
    centerPane.add(notSuitablePane, new GridBagConstraints(2, 13, 3, 2, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));

    dialogPane.add(centerPane, BorderLayout.CENTER);
    dialogPane.add(southPane, BorderLayout.SOUTH);
    getContentPane().add(dialogPane);
  }

  /**
   * Receives and processes all the action events for buttons which occur in this dialog.
   * 
   * @param e The action event.
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getActionCommand().equals("ADD_SUITABLE_CMD")) {
      addSuitableAction();
    } else if(e.getActionCommand().equals("REMOVE_SUITABLE_CMD")) {
      removeSuitableAction();
    } else if(e.getActionCommand().equals("ADD_NOT_SUITABLE_CMD")) {
      addNotSuitableAction();
    } else if(e.getActionCommand().equals("REMOVE_NOT_SUITABLE_CMD")) {
      removeNotSuitableAction();
    } else if(e.getActionCommand().equals("CANCEL_CMD")) {
      cancelAction();
    } else if(e.getActionCommand().equals("OK_CMD")) {
      okAction();
    }
  }

  /**
   * Returns a map containing the options of the login module as it is represented in the options editor.
   * 
   * @return The map containing the options of the login module.
   */
  public Map getOptions() {
    return optionsEditor.getOptions();
  }

  /**
   * Sets the options of the login module to the specified map.
   * 
   * @param options The options map.
   */
  public void setOptions(Map options) {
    optionsEditor.setOptions(options);
  }

  /**
   * Returns an array containing the suitable authentication mechanisms 
   * associated with the login module stack entry.
   * 
   * @return The array containing the suitable authentication mechanisms.
   */
  public String [] getSuitableAuth() {
    int rows = suitableModel.getRowCount();
    Vector mechanisms = new Vector();
    for(int i = 0; i < rows; i++) {
      Object value = suitableModel.getValueAt(i, 0);
      // Skips the blank placeholder row, so an empty table yields an empty array, not null.
      if(value != null && !"".equals(value.toString())) {
        mechanisms.add(value);
      }
    }
    Object [] array = mechanisms.toArray();
    String [] result = new String[array.length];
    for(int i = 0; i < array.length; i++) {
      // Values came either from MECHANISMS or setters taking String arrays, so the cast holds for
      // the shown paths.
      result[i] = (String)array[i];
    }
    return result;
  }

  /**
   * Returns an array containing the non-suitable authentication mechanisms 
   * associated with the login module stack entry.
   * 
   * @return The array containing the non-suitable authentication mechanisms.
   */
  public String [] getNotSuitableAuth() {
    int rows = notSuitableModel.getRowCount();
    Vector mechanisms = new Vector();
    for(int i = 0; i < rows; i++) {
      Object value = notSuitableModel.getValueAt(i, 0);
      // Skips the blank placeholder row; an empty table yields a zero-length array.
      if(value != null && !"".equals(value.toString())) {
        mechanisms.add(value);
      }
    }
    Object [] array = mechanisms.toArray();
    String [] result = new String[array.length];
    for(int i = 0; i < array.length; i++) {
      result[i] = (String)array[i];
    }
    return result;
  }

  /**
   * Determines whether this dialog is confirmed or canceled.
   * 
   * @return True if the dialog is confirmed, false otherwise.
   */
  public boolean isOK() {
    return isOK;
  }

  /**
   * Gives access to the display name of the login module.
   * 
   * @return Returns the display name of the login module as a String.
   */
  public String getName(){
    return moduleNameField.getText();
  }

  /**
   * Gives access to the class name of the login module.
   * 
   * @return Returns the class name of the login module as a String.
   */
  public String getClassName(){
    return moduleClassNameField.getText();
  }

  /**
   * Gives access to the description of the login module.
   * 
   * @return Returns the description of the login module as a String.
   */
  public String getDescription(){
    return descriptionField.getText();
  }

  /**
   * Gives access to the content of the editor field of the dialog.
   * 
   * @return Returns the content of the editor field.
   */
  public String getOptionsEditor() {
    return editorField.getText();
  }

  /**
   * Sets specified String as display name of the login module.
   * 
   * @param name The name to be assigned to the login module.
   */
  public void setName(String name){
    moduleNameField.setText(name);
  }

  /**
   * Sets editable/uneditable the field containing the class name.
   * 
   * @param editable Determines whether the moduleClassNameField is made editable or not. 
   */
  public void setEditableClassName(boolean editable){
    moduleClassNameField.setEditable(editable);
  }

  /**
   * Sets editable/uneditable the field containing the display name.
   * 
   * @param editable Determines whether the moduleNameField is made editable or not. 
   */

  public void setEditableDisplayName(boolean editable){
    moduleNameField.setEditable(editable);
  }

  /**
   * Sets specified String as class name to the login module.
   * 
   * @param name The class name to be assigned to the login module.
   */
  public void setClassName(String name){
    moduleClassNameField.setText(name);
  }

  /**
   * Sets specified String as description to the login module (e.g. purpose,
   * other special information).
   * 
   * @param description The description of the login module.
   */
  public void setDescription(String description){
    descriptionField.setText(description);
  }

  /**
   * Sets the content specified by the argument as content of the editor field of the dialog.
   * 
   * @param editor The class name of the options editor.
   */
  public void setOptionsEditor(String editor) {
    editorField.setText(editor);
  }

  /**
   * A method for clearing and uploading the suitable authentication mechanisms table.
   * 
   * @param mechanisms The array of suitable auth. mechanisms to be uploaded in the table.
   */
  public void setSuitableAuth(String [] mechanisms) {
    // Row 0 is removed count times because each removal shifts the rest up.
    int count = suitableModel.getRowCount();
    for(int i = 0; i < count; i++) {
      suitableModel.removeRow(0);
    }
    // Null or empty input leaves the single blank placeholder row the add actions rely on.
    if(mechanisms != null && mechanisms.length > 0) {
      for(int i = 0; i < mechanisms.length; i++) {
        suitableModel.addRow(new String[] {mechanisms[i]});
      }
    } else {
      suitableModel.addRow(new String[] {""});
    }
  }

  /**
   * A method for clearing and uploading the non-suitable authentication mechanisms table.
   * 
   * @param mechanisms The array of non-suitable auth. mechanisms to be uploaded in the table.
   */
  public void setNotSuitableAuth(String [] mechanisms) {
    int count = notSuitableModel.getRowCount();
    for(int i = 0; i < count; i++) {
      notSuitableModel.removeRow(0);
    }
    // Null or empty input leaves the single blank placeholder row.
    if(mechanisms != null && mechanisms.length > 0) {
      for(int i = 0; i < mechanisms.length; i++) {
        notSuitableModel.addRow(new String[] {mechanisms[i]});
      }
    } else {
      notSuitableModel.addRow(new String[] {""});
    }
  }

  /**
   * Implementation of the method from the superclass used to perform an action
   * when ENTER key is pressed. Does nothing.
   * 
   * @param e The KeyEvent being processed.
   */
  protected void performEnterAction(KeyEvent e) {
  }

  /**
   * Implementation of the method from the superclass used to perform an action
   * when ESCAPE key is pressed. Cancels the dialog.
   * 
   * @param e The KeyEvent being processed.
   */
  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }

  /**
   * The method used to add rows to the suitable authentication mechanisms table
   * using all the selected in the authentication mechanisms table rows.
   */
  private void addSuitableAction() {
    int [] addingRows = mechanismsTable.getSelectedRows();
    int count = suitableModel.getRowCount();
    // The tables keep one blank placeholder row whenever they would otherwise be empty, so that
    // row is dropped before appending; count then excludes it. This assumes the table has at least
    // one row, which every path that empties it restores.
    if(suitableModel.getValueAt(count - 1, 0) == null || suitableModel.getValueAt(count - 1, 0).equals("")) {
      count--;
      suitableModel.removeRow(count);
    }
    int newCount = addingRows.length + count;
    // i only bounds the loop to one pass per selected row; j indexes the selection. With 2
    // existing rows and 3 selected, i runs 2..4 and j runs 0..2.
    for(int i = count, j = 0; i < newCount; i++, j++) {
      Object value = mechanismsModel.getValueAt(addingRows[j], 0);
      if(value != null) {
        int k = 0;
        // Duplicates are checked only against the rows present before this call, so selecting the
        // same mechanism twice in one action can add it twice.
        for(k = 0; k < count; k++) {
          if(value.equals(suitableModel.getValueAt(k, 0))) {
            break;
          }
        }
        // A mechanism cannot be both suitable and not suitable, so adding it here removes its
        // first match from the other table.
        if(k >= count) {
          suitableModel.addRow(new Object [] {value});
          int rows = notSuitableModel.getRowCount();
          for(int l = 0; l < rows; l++) {
            if(value.equals(notSuitableModel.getValueAt(l, 0))) {
              notSuitableModel.removeRow(l);
              break;
            }
          }
          // Removing the last entry from the other table restores its blank placeholder row.
          if(notSuitableModel.getRowCount() == 0) {
            notSuitableModel.addRow(new String [] {""});
          }
        }
      }
    }
    if(suitableModel.getRowCount() == 0) {
      suitableModel.addRow(new String [] {""});
    }
  }

  /**
   * Removes all the selected in the suitable authentication mechanisms table rows.
   */
  private void removeSuitableAction() {
    int [] removingRows = suitableTable.getSelectedRows();
    for(int i = 0; i < removingRows.length; i++) {
      // Selected rows come in ascending order and each removal shifts later rows up by one, so the
      // i-th index is reduced by i. For a selection of 1 and 3, rows 1 and then 2 are removed.
      suitableModel.removeRow(removingRows[i] - i);
    }
    // Restores the blank placeholder row so the add actions can always read the last row.
    if(suitableModel.getRowCount() == 0) {
      suitableModel.addRow(new String [] {""});
    }
  }

  /**
   * The method used to add rows to the non-suitable authentication mechanisms table
   * using all the selected in the authentication mechanisms table rows.
   */
  private void addNotSuitableAction() {
    int [] addingRows = mechanismsTable.getSelectedRows();
    int count = notSuitableModel.getRowCount();
    // Mirror of the suitable case: drop the blank placeholder row before appending.
    if(notSuitableModel.getValueAt(count - 1, 0) == null || notSuitableModel.getValueAt(count - 1, 0).equals("")) {
      count--;
      notSuitableModel.removeRow(count);
    }
    int newCount = addingRows.length + count;
    // One pass per selected row; j walks the selection while i only counts.
    for(int i = count, j = 0; i < newCount; i++, j++) {
      Object value = mechanismsModel.getValueAt(addingRows[j], 0);
      if(value != null) {
        int k = 0;
        for(k = 0; k < count; k++) {
          if(value.equals(notSuitableModel.getValueAt(k, 0))) {
            break;
          }
        }
        // Keeps the two tables disjoint by removing the value from the suitable table.
        if(k >= count) {
          notSuitableModel.addRow(new Object [] {value});
          int rows = suitableModel.getRowCount();
          for(int l = 0; l < rows; l++) {
            if(value.equals(suitableModel.getValueAt(l, 0))) {
              suitableModel.removeRow(l);
              break;
            }
          }
          // Restores the suitable table's placeholder row if it was emptied.
          if(suitableModel.getRowCount() == 0) {
            suitableModel.addRow(new String [] {""});
          }
        }
      }
    }
    if(notSuitableModel.getRowCount() == 0) {
      notSuitableModel.addRow(new String [] {""});
    }
  }

  /**
   * Removes all the selected in the non-suitable authentication mechanisms table rows.
   */
  private void removeNotSuitableAction() {
    int [] removingRows = notSuitableTable.getSelectedRows();
    for(int i = 0; i < removingRows.length; i++) {
      // Indices are shifted by the number of rows already removed, since each removal moves later
      // rows up.
      notSuitableModel.removeRow(removingRows[i] - i);
    }
    // The table must never be left with zero rows, or the next add would read row -1.
    if(notSuitableModel.getRowCount() == 0) {
      notSuitableModel.addRow(new String [] {""});
    }
  }

  /**
   * Responds to the confirmation of this dialog. When new login module is being added performs some
   * additional checks over the content of certain fields of the dialog - whether they are nonempty
   * and whether the display name given to the login module is unique.
   */
  private void okAction() {
    // Name checks apply only when adding; modifying skips validation and uniqueness.
    if(isForAdding) {
      if(moduleClassNameField.getText() == null || moduleClassNameField.getText().trim().length() == 0) {
        ExceptionHandler.error("Specify a class name for the login module!", null);
        return;
      } else if(moduleNameField.getText() == null || moduleNameField.getText().trim().length() == 0) {
        ExceptionHandler.error("Give a display name to the login module!", null);
        return;
      } else if(existsDisplayName(moduleNameField.getText())) {
        ExceptionHandler.error("The display name must be unique!", null);
        return;
      }
    }

    // Commits a pending cell edit so the table value is current once the dialog closes.
    stopEditingTable(mechanismsTable);
    isOK = true;
    setVisible(false);
  }

  /**
   * Responds to the cancel of this dialog.
   */
  private void cancelAction() {
    isOK = false;
    setVisible(false);
  }

  /**
   * Determines if currently there exists a login module having the specified as argument display name.
   * 
   * @param name The display name(id) of the login module.
   * @return True if a login module with the given display name exists already, false otherwise. 
   */
  private boolean existsDisplayName(String name) {
    LoginModuleConfiguration [] modules = control.getSelectedConfiguration().getLoginModules();
    if(modules == null) {
      return false;
    }
    for(int i = 0; i < modules.length; i++) {
      // Exact, case-sensitive match on display names of the selected configuration.
      if(modules[i].getName().equals(name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Commits any edit in progress in the given table.
   * 
   * @param table The table whose cell editing is stopped.
   */
  private void stopEditingTable(JTable table) {
    if (table.getCellEditor() != null) {
      table.getCellEditor().stopCellEditing();
      ChangeEvent chan = new ChangeEvent(table);
      table.editingStopped(chan);
    }
  }
}
