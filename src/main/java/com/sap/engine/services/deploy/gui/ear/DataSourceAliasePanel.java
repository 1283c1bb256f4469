/*
 * Edits the data source alias table of an EARDescriptor as a list of one-entry Hashtables, each
 * mapping a data source name to its String[] of aliases and wrapped in a ListValues shown in
 * theList. setDescriptor splits the descriptor's table into list entries. The name field and alias
 * list edit one entry, and the Add, Modify, Remove and Clear buttons change listModel.
 * commitChange merges every entry back into one Hashtable on the descriptor. Typing in the name
 * field is handled later on the event queue by run(), which selects a matching entry and sets
 * button states, and changing the selection offers to save edits made to the previously selected
 * entry.
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.SimpleListPanel;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListRenderer;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for editing data source aliases. Each entry is a hash with the data source name as key
 * and the array of its aliases as value.
 */

public class DataSourceAliasePanel extends BasicPanelView 
                         implements ActionListener, DocumentListener, ListSelectionListener, Runnable {
  
  public final static String ADD_CMD = "ADD_CMD";
  public final static String REMOVE_CMD = "REMOVE_CMD";
  public final static String CLEAR_CMD = "CLEAR_CMD";
  public final static String MODIFY_CMD = "MODIFY_CMD";
    
  
  private EARDescriptor descr = null;
  /**
   * Index of the entry whose values were loaded into the fields; valueChanged compares the fields
   * against it before loading the next selection, and -1 means there is nothing to compare.
   */
  private int lastSelected = -1;
  /**
   * False while checkDisabled selects an entry matching the typed name, so the selection handling
   * loads that entry's aliases without overwriting the name being typed.
   */
  private boolean selectWithMouse = true;
  /**
   * Set around programmatic writes to nameTextField; run() skips its button check while it is
   * true.
   */
  private boolean setText = false;
  private int madeFrom = 0;
  
  private ErrorReportObject errorOblect = null;
  private ApplicationInformationProvider appProvider = null;
  
  
  private JTextField nameTextField = new JTextField();
  private SimpleListPanel aliasePanel = new SimpleListPanel("Aliases");
  
  /**
   * Holds one ListValues per data source; its order is what theList shows and what commitChange
   * iterates.
   */
  private DefaultListModel listModel = new DefaultListModel();
  private JList theList = new JList(listModel);
  
  private JButton addButton = new JButton();
  private JButton removeButton = new JButton();
  private JButton clearButton = new JButton();
  private JButton modifyButton = new JButton();
  
  
  /**
   * Builds the whole component tree at construction; the buttons start disabled until a name is
   * typed or an entry is selected.
   */
  public DataSourceAliasePanel(Frame mainFrame, int madeFrom) {
    this.mainFrame = mainFrame;
    this.madeFrom = madeFrom;
    init();
  }
  
  
  private void init() {
    
    JLabel nameLabel = new JLabel("Name: ");
    
    JSplitPane mainSplitPane = new JSplitPane();
    JPanel listPanel = new JPanel();
    JScrollPane listScrollPane = new JScrollPane();
    JPanel valuesPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    
    // Every edit of the name queues run() to re-evaluate the selection and the button states.
    nameTextField.getDocument().addDocumentListener(this);
    
    addButton.setText(GuiSettings.getResourceString("Add_Button", "Add"));
    addButton.addActionListener(this);
    addButton.setActionCommand(ADD_CMD);
    
    removeButton.setText(GuiSettings.getResourceString("Remove_Button", "Remove"));
    removeButton.addActionListener(this);
    removeButton.setActionCommand(REMOVE_CMD);

    clearButton.setText(GuiSettings.getResourceString("Clear_Button", "Clear"));
    clearButton.addActionListener(this);
    clearButton.setActionCommand(CLEAR_CMD);

    modifyButton.setText(GuiSettings.getResourceString("Modify_Button", "Modify"));
    modifyButton.addActionListener(this);
    modifyButton.setActionCommand(MODIFY_CMD);
    
    
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(addButton, null);
    buttonPanel.add(modifyButton, null);
    buttonPanel.add(removeButton, null);
    buttonPanel.add(clearButton, null);
      
    
    // Single selection is assumed by the code that reads getSelectedValue and getSelectedIndex.
    theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    theList.addListSelectionListener(this);
    theList.setCellRenderer(new ListRenderer());
    
    valuesPanel.setLayout(new GridBagLayout());
    
    int i = 1;
    // The label sits in column 0 spanning two cells, so the text field at column 2 shares row 1
    // with it; the alias list and the button bar fill rows 2 and 3 starting at column 1.
    valuesPanel.add(nameLabel, new GridBagConstraints(0, i++, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,5,5,5), 0, 0));
    
    int j = 1;
    
    valuesPanel.add(nameTextField, new GridBagConstraints(2, j++, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));    
          
    valuesPanel.add(aliasePanel, new GridBagConstraints(1, j++, 2, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0, 0,0), 0, 0));

    valuesPanel.add(buttonPanel, new GridBagConstraints(1, j++, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0, 0,0), 0, 0));

    
    listPanel.setLayout(new BorderLayout());
    listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Data Source Aliases"));
    
        
    listScrollPane.getViewport().add(theList, null);
    listPanel.add(listScrollPane, BorderLayout.CENTER);
    
    mainSplitPane.setDividerLocation(200);
    mainSplitPane.add(listPanel, JSplitPane.LEFT);
    mainSplitPane.add(valuesPanel, JSplitPane.RIGHT);
    
    this.setLayout(new BorderLayout());
    this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
    this.add(mainSplitPane, BorderLayout.CENTER);
    
    // set none buttons on disable by default
    addButton.setEnabled(false);
    clearButton.setEnabled(false);
    removeButton.setEnabled(false);
    modifyButton.setEnabled(false);
  }
 

  
  /**
   * Initialize this instance for specific representation of panel according given constant.
   */
  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;    
  }//end init
  
  
  
  public void clear() {
    // The name is reset only when the clear does not come from checkDisabled, so a name being
    // typed is not wiped; setText marks the write as programmatic.
    if (selectWithMouse) {
      
      setText = true;
      nameTextField.setText("");
      setText = false;
    }
    aliasePanel.initList(new String[0]);
    
    // set none buttons on disable by default
    addButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
    modifyButton.setEnabled(false);
    
    theList.clearSelection();
  }//end clear
  
  
  
  /**
   * Always reports 0; no checks on the entries are made here.
   */
  public int isCorrect() {
    return 0;
  }
  
  

  /**
   * Perform all adding from TextFields and etc. to descriptor object for the project.
   */
  public void commitChange() {
    // Rebuilds the table from the list: each entry contributes its single key and alias array, so
    // entries {DS1=[a,b]} and {DS2=[c]} give the descriptor {DS1=[a,b], DS2=[c]}. With an empty
    // list, or only null entries, hash stays null and null is passed on. A later entry with the
    // same key replaces an earlier one.
    if (descr != null) {
      Hashtable hash = null;
      Hashtable value = null;
      String key = null;
      for(int i = 0; i < listModel.size(); i++) {
        value = ((ListValues)listModel.elementAt(i)).getDataSourceAliases();
        if (value != null) {
          key = getName(value);
          if (hash == null) {
            hash = new Hashtable();
          }
          hash.put(key, value.get(key));
        }
      } 
      descr.setDataSourceAliase(hash);
    } 
  }//end commitChange
  


  public void setLoader(ClassLoader loader) {

  }//end setLoader
  
  
  
  public ErrorReportObject getErrorObject() {
    return errorOblect;
  }//end getErrorObject
  
  
  
  public void proccessErrors(ErrorReportObject errObj) {
    errorOblect = errObj;
  }//end proccessErrors
  
  

  /**
   * Set the interface for taking information from the project.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }//end setApplicationInformationProvider
    
  
  
  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }//end getApplicationInformationProvider
  
  
  /**
   * Set the descriptor necessary for edit. This is new instance and it's not copy.
   */
  public void setDescriptor(EARDescriptor _descr) {
    // The descriptor is kept by reference, so commitChange writes into the same object the caller
    // passed in.
    descr = _descr;
    listModel.clear();
    
    if (descr != null) {
      Hashtable hash = descr.getDataSourceAliase();
    
      if (hash != null) {
        Enumeration enumeration = hash.keys();
      
        String key = null;
        String[] aliases = null;
        Hashtable temp = null;
      
        // Each key becomes its own one-entry Hashtable; list order follows the Hashtable's key
        // enumeration, not any sorted order.
        while(enumeration.hasMoreElements()) {
          key = (String)enumeration.nextElement();
          aliases = (String[])hash.get(key);
          // A missing alias array becomes an empty one so later code can cast and read it.
          if (aliases == null) {
            aliases = new String[0];
          }
          temp = new Hashtable(); 
          temp.put(key, aliases);
          
          listModel.addElement(getListValue(temp));
        }//end while
      }//end if
    }//end if descr == null or hash == null
  }//end setDescriptor
  
  
  
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    

    // After removal the fields and buttons are reset, since the removed entry may still be shown.
    if (cmd.equals(REMOVE_CMD)) {
      deleteActionPerformed();
      clear();
    }
    else if (cmd.equals(CLEAR_CMD)) {
      clearActionPerformed();
    }
    else if (cmd.equals(ADD_CMD)) {
      addActionPerformed();
    }
    else if (cmd.equals(MODIFY_CMD)) {
      modifyActionPerformed();
    }
  }//end actionPerformed
  
  
  
  public void modifyActionPerformed() {
    // Fetched before the selection check, so a missing alias list shows the warning even when
    // nothing is selected.
    Hashtable panelDescr = getDataSourceAliasesFromFields(true);
    
    
    if ((!theList.isSelectionEmpty()) && (panelDescr != null)) {
      // Only a real change is stored and clears the form; an unchanged entry leaves the fields as
      // they are.
      if (!((ListValues)theList.getSelectedValue()).getDataSourceAliases().equals(panelDescr)) {
        ((ListValues)theList.getSelectedValue()).setDataSourceAliases(panelDescr);
        clear();
      }
    }//end if
  }//end modifyActionPerformed
  
  
  
  public void addActionPerformed() {
    // A name already in the list, compared case-insensitively, is not added and no message is
    // shown.
    if (!containsInModel(nameTextField.getText().trim())) {
      Hashtable panelDescr = getDataSourceAliasesFromFields(true);
      
      if (panelDescr != null) {
        listModel.addElement(getListValue(panelDescr));
        clear();
      }
    }//end if
  } //end addActionPerformed
  
  
  
  public void deleteActionPerformed() {
    if (!theList.isSelectionEmpty()) {
      // Resetting lastSelected before removal keeps valueChanged, fired by the removal, from
      // comparing the fields with a row that no longer exists or has shifted.
      lastSelected = -1;
      listModel.remove(theList.getSelectedIndex());
    }
  }//end deleteActionPerformed
  
  
  
  private void clearActionPerformed() {
    clear();
  }//end clearActionPerformed()

  
  
  /**
   * Matches case-insensitively against the trimmed name the caller passes, so 'jdbc/DS' counts as
   * present when 'JDBC/ds' is in the list.
   */
  private boolean containsInModel(String logName) {
    String name = null;
    
    for(int i = 0; i < listModel.size(); i++) {
      name = getName(((ListValues) listModel.getElementAt(i)).getDataSourceAliases());
      
      if ((name != null)&&(name.equalsIgnoreCase(logName))) {
        return true;
      }
    }

    return false;
  }//end containsInModel
  
  
  
// ----------------------  mapping between elements ---------------------------------
  
  
  private ListValues getListValue(Hashtable dataSourceAliases) {
    return new ListValues(dataSourceAliases, 21);
  }//end getListValue

  
  
  /**
   * Returns null when the trimmed name is empty or the alias panel returns null. Only the
   * null-alias case warns the user, and only when flag is true; valueChanged passes false to stay
   * silent on selection changes.
   */
  private Hashtable getDataSourceAliasesFromFields(boolean flag) {
    Hashtable hash = null;
    String[] arr = aliasePanel.getListDataArray();
    
    if (((nameTextField.getText().trim().equals(""))||(arr == null))) {
      if (arr == null && flag) {
        JOptionPane.showMessageDialog(mainFrame, "Each data source alias must have at least one defined alias.", "WARNING", JOptionPane.WARNING_MESSAGE);
      } 
      
    }
    else {
      hash = new Hashtable();
        
      hash.put(nameTextField.getText().trim(), arr);
    }//end else  
    
    return hash;
  }//end getDataSourceAliasesFromFields
  
  
  
  private void setDataSourceAliasesFromFields(Hashtable table) {
    if (table != null) {
      // Each entry table is expected to hold one key, and that key is the name shown.
      String name = getName(table);
      
      if (name != null) {
        if (selectWithMouse) {
          setText = true;
          nameTextField.setText(name);
          setText = false;
        }
        aliasePanel.initList((String[])table.get(name));
      }//end if
    }//end if
  }//end setDataSourceAliasesFromFields
  
  
    
  /**
   * Runs on every selection change, including those caused by checkDisabled, deleteActionPerformed
   * and clear. Before the new entry is shown, the fields are compared with the previously selected
   * entry. If the name is unchanged but EqualUtils finds the aliases differ, the user is asked
   * whether to keep the edits, and Yes stores them in that entry.
   */
  public void valueChanged(ListSelectionEvent e) {
    checkEnable();
    
    // enable modify, clear and remove buttons
    modifyButton.setEnabled(true);
    clearButton.setEnabled(true);
    removeButton.setEnabled(true);
            
    Hashtable oldDataSourceAliase = null;
    
    // The bounds check guards against lastSelected pointing past the end after entries were
    // removed.
    if ((lastSelected >= 0)&&(lastSelected < listModel.size())) {
      oldDataSourceAliase = ((ListValues)listModel.elementAt(lastSelected)).getDataSourceAliases();
    }
    
    Hashtable newDataSourceAliase = getDataSourceAliasesFromFields(false);
    
    if ((oldDataSourceAliase != null)&&(newDataSourceAliase != null)) {
      String name = getName(newDataSourceAliase);
      
      if ((name != null) && (!name.trim().equals(""))) {
        // A renamed entry is not offered for commit; only alias edits under the same name are.
        if (getName(oldDataSourceAliase).equals(name)) {
      
          if (!EqualUtils.equalHashtableObjectToUnOrderedObjectArray(oldDataSourceAliase, newDataSourceAliase)) {
            Object[] options = {"Yes", "No"};
      
            int result = JOptionPane.showOptionDialog(mainFrame, "The data source alias " + getName(oldDataSourceAliase) + " " +
                              "has been changed. Do you want to commit these changes?", "Warning",
                              JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
          
            if (result == JOptionPane.YES_OPTION) { 
              ((ListValues)listModel.elementAt(lastSelected)).setDataSourceAliases(newDataSourceAliase);
            }//end if result == Yes
          }//end if equal
        }//end if getName(oldDataSourceAliase).equals(name) 
      }//end if
    }//end if oldDataSourceAliase != null and newDataSourceAliase != null
    
    // An empty selection, for example after a deselect, resets the form instead.
    if (!theList.isSelectionEmpty()) {
      setDataSourceAliasesFromFields(((ListValues)theList.getSelectedValue()).getDataSourceAliases());
    }
    else {
      clear();
    }
  
    // Recorded last so the next selection change compares against the entry now shown; it is -1
    // when nothing is selected.
    lastSelected = theList.getSelectedIndex();
  }//end valueChanged
  
  
  
  /**
   * Returns the first key of the table, or null for a null or empty table; entries built in this
   * panel hold exactly one key.
   */
  private String getName(Hashtable table) {
    String name = null;
    
    if (table != null) {
      Enumeration enumeration = table.keys();
      if (enumeration.hasMoreElements()) {
        name = (String)enumeration.nextElement();
      }
    }
    return name;
  }//end getName
  
  
  
//  --------------- implements DocumentLisner  -------------------- 
  
  public void insertUpdate(DocumentEvent e) {
    // invokeLater defers the check until this document event has finished, because the check
    // changes list selection and the state that depends on the text.
    SwingUtilities.invokeLater(this);
  }//end insertUpdate


  
  public void removeUpdate(DocumentEvent e) {
    SwingUtilities.invokeLater(this);
  }//end removeUpdate
  


  public void changedUpdate(DocumentEvent e) {
    SwingUtilities.invokeLater(this);
  }//end changedUpdate


  
  public void run() {
    if (!setText) {
      checkDisabled();
    }
  }//end run
  
  
  
  /**
   * Looks for an entry whose name equals the typed text exactly, case included, and selects it,
   * which loads its aliases through valueChanged. Empty text disables all buttons, an unknown name
   * enables Add and Clear, and a known name enables Modify, Clear and Remove.
   */
  private void checkDisabled() {
    String target = nameTextField.getText();
    
    checkEnable();
    
    // Cleared during the search so valueChanged keeps the typed name in the field.
    selectWithMouse = false;
    
    boolean toAdd = true;
    
    String name = null;
    
    // Deselecting first ensures that text which no longer matches leaves no entry selected.
    theList.clearSelection();
    
    for (int i = 0; i < listModel.size(); i++) {
      name = getName(((ListValues)listModel.getElementAt(i)).getDataSourceAliases());
      
      if (target.equals(name)) {
        toAdd = false;
        theList.setSelectedValue(listModel.elementAt(i), true);
        break;
      }
    }//end for

    if (target.trim().length() != 0) {
    
      if (toAdd) {
        addButton.setEnabled(true);
        modifyButton.setEnabled(false);
        clearButton.setEnabled(true);
        removeButton.setEnabled(false);
      }
      else {
        addButton.setEnabled(false);
        modifyButton.setEnabled(true);
        clearButton.setEnabled(true);
        removeButton.setEnabled(true);
      }
    }
    else {
      addButton.setEnabled(false);
      modifyButton.setEnabled(false);
      clearButton.setEnabled(false);
      removeButton.setEnabled(false);
    }
    
    selectWithMouse = true;
  }//end checkDisabled
  
  
  
  /**
   * The alias list can be edited only once a non-blank name is present.
   */
  private void checkEnable() {
    nameTextField.setEnabled(true);
    
    if ((nameTextField.getText() != null)&&(nameTextField.getText().trim().length() != 0)) {
      aliasePanel.setEnabled(true);
    }
    else {
      aliasePanel.setEnabled(false);
    }
  }//end checkEnable
  
  
}//end class DataSourceAliasePanel
