package com.sap.engine.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class represents a list panel.
 * It is possible to add and remove elements in it.
 */

public class SimpleListPanel extends JPanel implements ActionListener, ListSelectionListener {

  public static final String ADD_CMD    = "ADD_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String EDIT_CMD   = "EDIT_CMD";

  protected DefaultListModel listModel = new DefaultListModel();
  /**
   * All reads and edits go through listModel; theList only shows it.
   */
  protected JList            theList   = new JList(listModel);

  protected JButton addButton    = null;
  protected JButton removeButton = null;
  protected JButton editButton   = null;
  protected String title         = null;
  protected String newText       = null;
  protected String editText      = null;
  protected String addButtonText  = null;
  protected String editButtonText = null;
  /**
   * The constructor stores null here for a null or empty array, so a null check alone decides
   * which input path is used.
   */
  protected String[] comboElements = null;  // if initialized in constructor >
              // the add action will show combo box instead of JOptionPane.showInputDialog
  protected String component = null;
  protected Component parentComponent    = this;

  public static final String OK_CMD      = "OK_CMD";
  public static final String CANCEL_CMD  = "CANCEL_CMD";

  protected JLabel addLabel      = new JLabel("Enter new element:");
  protected JComboBox addComboBox = new JComboBox(); // combo box for Add/Edit
  protected JPanel addPanel       = new JPanel();

  protected JDialog addDialog  = null;

  protected JPanel buttonPanel = new JPanel();
  protected JButton okButton     = new JButton("OK");
  protected JButton cancelButton = new JButton("Cancel");


/**
 * Constructor. * Creates new SimpleListPanel elements
 */

  public SimpleListPanel() {
    // These defaults create all three buttons.
    this("List", "Add", "Remove", "Edit");
  }


/**
 * Constructor. * Creates new SimpleListPanel elements
 *
 * @param title The title string of the panel.
 */

  public SimpleListPanel(String title) {
    this(title, "Add", "Remove", "Edit");
  }


/**
 * Constructor. * Creates new SimpleListPanel elements
 *
 * @param title The title string of the panel.
 * @param addButtonText The text on the button for add an element.
 * @param removeButtonText The text on the button for remove an element.
 */

  public SimpleListPanel(String title, String addButtonText, String removeButtonText, String editButtonText) {
    // A null button text means that button is not created at all.
    this( title, addButtonText, removeButtonText, editButtonText,null);
  }

/**
 * Constructor. * Creates new SimpleListPanel elements
 *
 * @param title The title string of the panel.
 * @param addButtonText The text on the button for add an element.
 * @param removeButtonText The text on the button for remove an element.
 */

  public SimpleListPanel(String title, String addButtonText, String removeButtonText, String editButtonText,String [] comboElements) {
    this.setComboElements(comboElements);
    this.title = title;
    if (addButtonText != null){
      this.addButtonText = addButtonText;
      addButton = new JButton(addButtonText);

      // newText and editText are the default prompts of the input dialogs.
      newText = "New " + title;
    }
    if (removeButtonText != null){
      removeButton = new JButton(removeButtonText);

    }
    if (editButtonText != null){
      this.editButtonText = editButtonText;
      editButton = new JButton(editButtonText);
      editText =  title;
    }
    // Any failure during layout is swallowed, leaving the panel partly built.
    try {
      init();
    }
    catch(Exception ex) {
    }
  }



  private void init() throws Exception {
    setLayout(new GridBagLayout());
    Border border1 = new EtchedBorder(EtchedBorder.LOWERED,Color.white,new Color(134, 134, 134));

    JScrollPane jScrollPane1 = new JScrollPane();
    jScrollPane1.setBorder(new TitledBorder(border1,title));
    add(jScrollPane1,    new GridBagConstraints(0, 0, 1, 3, 0.1, 0.1
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane1.getViewport().add(theList, null);

    // Buttons are stacked in column 1 in the order add, remove, edit; missing buttons leave no
    // gap.
    int y = 0;
    if (addButton != null){
      addButton.setActionCommand(ADD_CMD);
      addButton.addActionListener(this);
      add(addButton,    new GridBagConstraints(1, y++, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }

    if (removeButton != null) {
      removeButton.setActionCommand(REMOVE_CMD);
      removeButton.addActionListener(this);
      add(removeButton, new GridBagConstraints(1, y++, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }

    if (editButton != null) {
      editButton.setActionCommand(EDIT_CMD);
      editButton.addActionListener(this);
      add(editButton, new GridBagConstraints(1, y++, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }

    theList.addListSelectionListener(this);
    theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Remove and edit start disabled until valueChanged sees a selection.
    setEnabled(true, true, false, false);



    okButton.addActionListener (this);
    okButton.setActionCommand (OK_CMD);

    cancelButton.addActionListener (this);
    cancelButton.setActionCommand (CANCEL_CMD);


    // addPanel is used only once setParentComponent has put it into addDialog.
    addPanel.setLayout (new GridBagLayout());
    addPanel.add (addLabel, new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST
        , GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
    addPanel.add (addComboBox, new GridBagConstraints(0, 1, 1, 1, 0.1d, 0.0d, GridBagConstraints.CENTER
        , GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));
    addPanel.add (buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.1d, 0.0d, GridBagConstraints.CENTER
        , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
  }

  public JList getList(){
    return theList;
  }

/**
 * The text that will be shown in the input dialog when add element to the list.
 * @param text The text that will be shown.
 */

  public void setAddText(String text) {
    newText = text;
  }


  public void setEditText(String text) {
    editText = text;
  }

/**
 * if not null or empty array > the click on the 'add' button will
 * show combo box with predefined elements(from the array);
 * else show the Input Dialog.
 * @param comboElements The predefined elements.
 */
  public void setComboElements (String [] comboElements) {
    // An empty array is stored as null, so the combo dialog is never shown with no choices.
    this.comboElements = ((comboElements == null) || (comboElements.length == 0)) ? null : comboElements;
    // The combo is editable, so the OK action reads the typed text from its editor.
    addComboBox.setEditable (true);
    addComboBox.removeAllItems();
    if (comboElements != null) {
      for (int i = 0; i < comboElements.length; i++) {
        addComboBox.addItem (comboElements[i]);
      }
    }
  }

/**
 * set self dialog location relative to parent component
 * @param parentComponent father window
 */
  public void setParentComponent (Component parentComponent) {
    this.parentComponent = parentComponent;
    // The parent must be a Frame, or this cast fails. The dialog is modal, so show() blocks until
    // OK or Cancel hides it.
    this.addDialog  = new JDialog ((Frame) parentComponent, "The element name", true);
    this.addDialog.setLocationRelativeTo ((Frame) parentComponent);
    this.addDialog.getContentPane().setLayout (new BorderLayout());
    this.addDialog.setSize (270, 120);
    this.addDialog.getContentPane().add (addPanel);
  }

/**
 * Enable or disable the buttons and lists in this panel.
 *
 * @param list boolean state for the state of the list. If true the list is enabled.
 * @param add boolean state for the state of the 'add' button. If true the button is enabled.
 * @param remove boolean state for the state of the 'remove' button. If true the button is enabled.
 */

  public void setEnabled(boolean list, boolean add, boolean remove, boolean edit) {

    theList.setEnabled(list);
    if (addButton != null) addButton.setEnabled(add);
    if (removeButton != null) removeButton.setEnabled(remove);
    if (editButton != null) editButton.setEnabled(edit);
  }


/**
 * Enable or disable all the buttons and list in this panel.
 *
 * @param flag boolean state of the panel.
 */
  public void setEnabled (boolean flag){
    // Remove and edit are always disabled here. They turn on again only when the selection
    // changes.
    setEnabled (flag, flag, false, false);
  }


/**
 * Initialize the list with array of strings.
 *
 * @param names Array that contain the names for the elemnts of the list.
 */

  public void initList(String[] names){
    listModel.clear();
    if (names != null){
      for (int i=0;i<names.length;i++){
        listModel.addElement(names[i]);
      }
    }
  }

/**
 * Initialize the list with Vector of strings.
 *
 * @param names Vector that contain the names for the elemnts of the list.
 */

  public void initList(Vector names){
    listModel.clear();
    if (names != null){
      for (int i=0;i<names.size();i++){
        listModel.addElement(names.elementAt(i));
      }
    }
  }


/**
 * Get the data that this panel's list contain.
 *
 * @return String array with the values of the list.
 */

  public String[] getListDataArray(){
    // An empty list gives null, not an empty array.
    if (listModel == null || listModel.size() == 0) return null;
    String [] res = new String[listModel.size()];
    listModel.copyInto(res);
    return res;
  }


/**
 * Get the data that this panel's list contain.
 *
 * @return Vector with the values of the list.
 */


  public Vector getListData(){
    // An empty list gives null, not an empty Vector.
    if (listModel == null || listModel.size() == 0) return null;
    Vector temp = new Vector();
    for (int i=0;i<listModel.size();i++){
      temp.add(listModel.elementAt(i));
    }
    return temp;
  }

  public void actionPerformed (ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.equals(ADD_CMD)) addButtonAction();
    else if (cmd.equals(REMOVE_CMD)) removeButtonAction();
    else if (cmd.equals(EDIT_CMD)) editButtonAction();
    else if (cmd.equals(OK_CMD)) {
      this.component = ((JTextField) this.addComboBox.getEditor().
          getEditorComponent()).getText();
      addDialog.setVisible (false);
      // This throws if the combo has no items. That cannot happen on the combo path, because the
      // dialog is used only when comboElements is non-null.
      addComboBox.setSelectedIndex (0);
    } else if (cmd.equals(CANCEL_CMD)) {
      // A null component tells the waiting add or edit action that the user cancelled.
      this.component = null;
      ((JTextField) this.addComboBox.getEditor().
          getEditorComponent()).setText("");
      addDialog.setVisible (false);
    }
  }


/**
 * 'add' button action command.
 */
  private void addButtonAction() {
    // Cleared first so a value from an earlier dialog can't be added again.
    this.component = null;
    if (this.comboElements == null || addDialog == null){ // no predefined elements - use Input dialog.
      this.component = JOptionPane.showInputDialog(  parentComponent, newText, addButtonText, -1 );
    } else {
      addLabel.setText (newText);
      addDialog.setTitle (addButtonText);
      // This blocks until actionPerformed sets component from OK or Cancel.
      addDialog.show();
    }

    // Text that is only spaces passes this check and is added as an empty string after trim.
    if ( (this.component != null) && (!this.component.equals(""))){
      // Duplicates are checked after trimming, so " a" and "a" count as the same entry.
      if (!listModel.contains(this.component.trim()))
          listModel.addElement(this.component.trim());
      else {
        JOptionPane.showMessageDialog(parentComponent,
            "There is an element named <" + this.component + "> in the list already." ,
            "WARNING", JOptionPane.WARNING_MESSAGE);
      }
    }
  }

  private void removeButtonAction(){
    if (!theList.isSelectionEmpty()) {
      int index = theList.getSelectedIndex();
      listModel.removeElementAt(index);
    }
  }


  public void editButtonAction() {
    if (!theList.isSelectionEmpty()) {
        int index = theList.getSelectedIndex();
        String value = (String)listModel.elementAt(index);
        if (this.comboElements == null || addDialog == null){ // no predefined elements - use Input dialog.
          this.component = (String)JOptionPane
      .showInputDialog( parentComponent,
          editText,
          editButtonText,
          -1, null, null, value);
        } else {
          ((JTextField) this.addComboBox.getEditor().
            getEditorComponent()).setText (value);
          addLabel.setText (editText);
          addComboBox.setSelectedItem (value);
          addDialog.setTitle (editButtonText);
          addDialog.show();
        }
        // Leaving the value unchanged, or cancelling, leaves the list as it was.
        if ( (this.component != null) && (!this.component.equals(""))
            && (!this.component.equals(value))){
          if (!listModel.contains(this.component.trim()))
            listModel.setElementAt(this.component.trim(),  index);
          else {
            Object[] options = {"Yes", "No"};
            int result = JOptionPane.showOptionDialog(parentComponent,
                      "An element named < " + this.component.trim() + " "
              + "> allready exists in the list.\n" +
              "Do you want to edit <" + value + ">?",
              "Warning",
              JOptionPane.DEFAULT_OPTION,
              JOptionPane.WARNING_MESSAGE,
              null,
              options,
              options[0]);

            // Yes removes the old entry, because the new name already exists in the list; No keeps
            // both unchanged.
            if (result == 0) { // 0 - Yes, 1 - No
              listModel.removeElement (value);
            }
          }
        }
     }
  }

  public void valueChanged(ListSelectionEvent e){
    // Events fired while the selection is still changing are skipped; the buttons update once it
    // settles.
    if (e.getValueIsAdjusting()) return;
    if (!theList.isSelectionEmpty()) {
      if (removeButton != null) removeButton.setEnabled(true);
      if (editButton != null) editButton.setEnabled(true);
    }
    else {
      if (removeButton != null) removeButton.setEnabled(false);
      if (editButton != null) editButton.setEnabled(false);
    }
  }

/**
 * Set the renderer of the list.
 *
 * @param renderer ListCellRenderer, the renderer of the list.
 */
  public void setListRenderer(ListCellRenderer renderer){
    theList.setCellRenderer(renderer);
  }


}
