/*
 * Holds the editable part of a connector's name space: one JNDI name in a text field and a list of
 * aliases. The list shows the entries of a SortedListModel, which the panel edits through Add,
 * Remove and Edit dialog actions. The list's selection listener enables Remove and Edit only while
 * a row is selected. After each button command, the optional ChangeListener is told that the data
 * may have changed. Callers fill the panel with initList and setJndiName and read it back through
 * the getters.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.ConnectorServiceFrame;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class NameSpacePanel extends JPanel implements ActionListener, ListSelectionListener{

  /**
   * Action commands given to the three buttons in init; actionPerformed uses them to choose which
   * handler runs.
   */
  public static final String ADD_CMD = "ADD_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String EDIT_CMD = "EDIT_CMD";
  
  JScrollPane jScrollPane1 = new JScrollPane();
  JList theList = new JList();
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  JButton editButton = new JButton();
  JTextField jndiNameField = new JTextField();
  Border border1 = new EtchedBorder(1, Color.white, new Color(134, 134, 134));
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  
  /**
   * Title of the list's border and the prompts shown in the add and edit dialogs.
   */
  String title = "Aliases";
  String newText = "Enter new alias:";
  String editText = "Edit current alias:";
  
  /**
   * Parent window for the input dialogs; while it is null, JOptionPane falls back to its default
   * frame.
   */
  Frame frame = null;
  
  //a unique and sorted model
  SortedListModel componentsVector = new SortedListModel();
  
  // the listener
  protected ChangeListener listener;
  
  /**
   * Any exception from building the layout is logged and not rethrown, so the panel can end up
   * only partly built.
   */
  public NameSpacePanel() {
	  try {
		  init();
	  }
	  catch(Exception exc) {
		  ConnectorServiceFrame.logException(exc);
	  }
  }
  
  private void init() throws Exception {
  	  setLayout(new GridBagLayout());
  	  
  	  addButton.setMaximumSize(addButton.getPreferredSize());
  	  
  	  addButton.setText("Add");
  	  addButton.setActionCommand(ADD_CMD);
  	  addButton.addActionListener(this);
  	  removeButton.setText("Remove");
  	  removeButton.setActionCommand(REMOVE_CMD);
  	  removeButton.addActionListener(this);
  	  // Remove and Edit start disabled because nothing is selected yet; valueChanged turns them on
  	  // once a row is selected.
  	  removeButton.setEnabled(false);
  	  editButton.setText("Edit");
  	  editButton.setActionCommand(EDIT_CMD);
  	  editButton.addActionListener(this);
  	  editButton.setEnabled(false);
  	  
  	  titledBorder1 = new TitledBorder(border1,title);
      titledBorder2 = BorderFactory.createTitledBorder("Name Space");
      setBorder(titledBorder2);

      jScrollPane1.setBorder(titledBorder1);
  	  
  	  JLabel jndiNameLabel = new JLabel("JNDI Name:");
  	  
  	  add(jndiNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 8, 0, 5), 0, 0));
      add(jndiNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 7), 0, 0));
  	  
  	  // The scroll pane sits under the JNDI row, spans both of its columns and takes all spare
  	  // width and height.
  	  add(jScrollPane1, new GridBagConstraints(0, 1, 2, 5, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 5, 8, 5), 0, 0));
      
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridBagLayout());
      buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.2
              ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 5, 5), 0, 0));
      buttonPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.2
              ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      buttonPanel.add(editButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.2
              ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      // An empty filler panel with vertical weight 1.0 takes the spare height, which keeps the
      // three buttons packed at the top.
      buttonPanel.add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
              ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      
      add(buttonPanel, new GridBagConstraints(2, 1, 1, 4, 0.0, 0.1
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 5, 5, 5), 0, 0));
  	  
      jScrollPane1.getViewport().add(theList, null);
      
      // added ListSelectionListener
      theList.addListSelectionListener(this);
      theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Single selection matters because the remove and edit handlers act on only one index from
      // getSelectedIndex.
      theList.setModel(componentsVector);
  }
  
  public void setChangeListener(ChangeListener cl){
  	listener = cl;
  }
  
  public void setFrame(Frame frame){
  	this.frame = frame;
  }
  
  /**
   * Enables or disables adding and the list.
   * Remove and edit are always disabled until an entry is selected.
   * @param flag
   */
  public void setEnabled(boolean flag) {
  	addButton.setEnabled(flag);
  	removeButton.setEnabled(false);
  	editButton.setEnabled(false);
  	theList.setEnabled(flag);
  }
  
  /**
   * Clears the model first, so a call replaces the entries instead of appending; a null array
   * throws when its length is read.
   */
  public void initList(String [] names) {
  	componentsVector.clear();
  	
  	for (int i = 0; i < names.length; i++){
  		componentsVector.add(names[i]);
  	}
  }
  
  public void setJndiName(String jndiName) {
    jndiNameField.setText(jndiName);
  }
  
  public String getJndiName() {
    return jndiNameField.getText();
  }
  
  /**
   * Sizes the target array from the model's current size and returns the entries as Strings.
   */
  public String[] getListDataArray() {
    return (String[])componentsVector.toArray(new String[componentsVector.size()]);
  }
  
  public ArrayList getListData() {
    return componentsVector.getData();  
  }
  
  /**
   * The listener is notified after every recognised command, even when the dialog was cancelled or
   * nothing changed, and it receives a null event.
   */
  public void actionPerformed(ActionEvent e) {
  	 String cmd = e.getActionCommand();
  	 if (cmd.equals(ADD_CMD)) {
  	     addButtonAction();
  	 } else if (cmd.equals(REMOVE_CMD)) {
  	     removeButtonAction();
  	 } else if (cmd.equals(EDIT_CMD)) {
  	     editButtonAction();
  	 }
  	 
  	 if (listener != null) {
  	 	listener.stateChanged(null);
  	 }
  }
  
  /**
   * Cancelling the dialog returns null and a blank entry trims to length 0; both leave the model
   * unchanged.
   */
  private void addButtonAction() {
  	 String component = JOptionPane.showInputDialog(frame, newText, "Enter a name for new component", JOptionPane.PLAIN_MESSAGE);
     if (component == null) {
  	  	return;
  	 }
  	 component = component.trim();
  	 if (component.length() == 0) {
  	 	return;
  	 }
  	 // add it
  	 componentsVector.addUnique(component); 
  	 
     // The index is looked up again after the add because the model decides where the entry is
     // placed. The new entry is then selected and scrolled into view.
     int index = componentsVector.getData().indexOf(component);
     theList.setSelectedIndex(index);
     scrollToSelected(index);

  }
  
  /**
   * After a removal the selection moves to the previous row, or to the new first row when the
   * first row was removed. For example, removing index 2 of three entries selects index 1, and
   * removing index 0 selects the former index 1, which is now index 0.
   */
  private void removeButtonAction(){
     if (!theList.isSelectionEmpty()) {
        int index = theList.getSelectedIndex();
        componentsVector.remove(index);
        if ((index-1) >= 0) {
		   theList.setSelectedIndex(index-1);
   		   scrollToSelected(index-1);
  		} else {
      		// Skips reselecting when the removed entry was the last one left, so nothing is
      		// selected on an empty list.
      		if (index < componentsVector.getData().size()) {
      		   theList.setSelectedIndex(index);
      		   scrollToSelected(index);
      		}
        }
     }
  }
  
  /**
   * The dialog is filled with the selected value. A cancelled or blank result leaves the entry as
   * it was.
   */
  private void editButtonAction() {
     if (!theList.isSelectionEmpty()) {
      	 int index = theList.getSelectedIndex();
      	 // select the name of the component
      	 JOptionPane pane = new JOptionPane();
      	 String value = (String) componentsVector.get(index);
      	 String name = (String) JOptionPane.showInputDialog(frame
      	   , editText, "Edit the name of the component", JOptionPane.PLAIN_MESSAGE
      	   , null, null, value);
      	 if (name == null) {
      	 	return;
      	 }
      	 name = name.trim();
      	 if (name.length() == 0) {
      	 	return;
      	 }
      	 // The edit is done as a remove followed by addUnique, so the renamed entry goes through
      	 // the same placement as a new one. Its index is then looked up again before it is
      	 // reselected.
      	 componentsVector.remove(index);
      	 componentsVector.addUnique(name);
      	 
         index = componentsVector.getData().indexOf(name);
         theList.setSelectedIndex(index);
         scrollToSelected(index);
      }
  }
  
  // finds for selected component and scroll to it
  private void scrollToSelected(int selectedIndex) {
     // Builds the row's rectangle from the first row's height, so it assumes all rows are the same
     // height. With a row height of 16, index 3 gives y = 48. The list must have at least one row
     // for getCellBounds to return a rectangle.
     Rectangle rec = theList.getCellBounds(0, 0);
     rec.y = selectedIndex*rec.height;
     theList.scrollRectToVisible(rec);
  }
  
  /**
   * Keeps Remove and Edit enabled exactly while a row is selected.
   */
  public void valueChanged(ListSelectionEvent e) {
     if (!theList.isSelectionEmpty()) {
        removeButton.setEnabled(true);
        editButton.setEnabled(true);
     } else {
        removeButton.setEnabled(false);
        editButton.setEnabled(false);
     }
  }
    
}
