/*
 * Presents an editable list of strings: a titled, scrolling single-selection list with Add, Remove
 * and Edit buttons beside it, backed by a SortedListModel. Add and Edit prompt with input dialogs,
 * trim the reply and drop it when cancelled or blank; Edit swaps the selected entry for the new
 * text. Every button press then re-syncs the button states and tells the optional ChangeListener,
 * passing a null event. Call setQuestionParameters before the buttons are used, since the dialog
 * texts and border title stay null until then.
 */
package com.sap.engine.services.connector.jca15.gui;

import com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0.SortedListModel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SimpleListPanel extends JPanel implements  ActionListener, ListSelectionListener  {

  JScrollPane jScrollPane1 = new JScrollPane();
  JList theList = new JList();

  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  JButton editButton = new JButton();

  Border border1 = new EtchedBorder(EtchedBorder.LOWERED,Color.white,new Color(134, 134, 134));

  TitledBorder       myTitledBorder;         
  String             borderTitle;       

  String             newText;        
  String             editText;        
  String             addTitle;          
  String             editTitle;          

  Frame frame = null;
  
  SortedListModel componentsVector = new SortedListModel();

  protected ChangeListener listener;
       
  public SimpleListPanel() {
    init();
  }  

  private void init() {

    this.setLayout(new GridBagLayout());
    
    addButton.setText("Add");
    addButton.addActionListener(this);
    
    removeButton.setText("Remove");
    // Remove and Edit start disabled because nothing is selected yet; valueChanged turns them on
    // and off afterwards.
    removeButton.setEnabled(false);
    removeButton.addActionListener(this);
    
    editButton.setText("Edit");
    editButton.setEnabled(false);
    editButton.addActionListener(this);
  
    // borderTitle is still null here, so the border shows no title until setQuestionParameters
    // sets it on this same border object.
    myTitledBorder = new TitledBorder(border1,borderTitle);
    jScrollPane1.setBorder(myTitledBorder);

    // The list fills column 0 over three rows and takes all spare space, as its weights are the
    // only non-zero ones; the buttons stack in column 1.
    this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 3, 0.1, 0.1
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    this.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 5, 5), 0, 0));
    this.add(removeButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        
    this.add(editButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    
    
    jScrollPane1.getViewport().add(theList, null);
    
    theList.addListSelectionListener(this);
    theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    
    // The list shows this model directly, so a selected index is also the model index used by
    // remove and edit.
    theList.setModel(componentsVector);
    
  }

  public void setQuestionParameters(String borderTitle, String newText   
                    , String editText, String addTitle, String editTitle) {
    this.borderTitle     = borderTitle; 
    this.newText         = newText;   
    this.editText        = editText;   
    this.addTitle        = addTitle; 
    this.editTitle       = editTitle; 
    
    myTitledBorder.setTitle(borderTitle);
  }

  public void setChangeListener(ChangeListener cl) {
    listener = cl;
  }

  public void setFrame(Frame parentFrame) {
    this.frame = parentFrame;
  }

  /**
   * Replaces the contents: the model is cleared first, then each array entry is added in turn; a
   * null array throws NullPointerException.
   */
  public void initList(String[] strArray) {
    componentsVector.clear();
    for(int i=0;i<strArray.length;i++) componentsVector.add(strArray[i]);
  }

  public String[] getListDataArray() {
    return (String[])componentsVector.toArray(new String[componentsVector.size()]);
  }
  
  public ArrayList getListData() {
    return componentsVector.getData();  
  }

  public void actionPerformed(ActionEvent ae) {
        
    if(ae.getSource() == addButton) {
      addButtonAction();
    }
    else if(ae.getSource() == removeButton) {
      removeButtonAction();
    }
    else if(ae.getSource() == editButton) {
      editButtonAction();
    } 
    //call event
    valueChanged(null);
    if(listener!= null) {
      listener.stateChanged(null);  
    }
   
  }

  private void addButtonAction() {
    String component = JOptionPane.showInputDialog(frame,newText,addTitle,
                                                     JOptionPane.PLAIN_MESSAGE);      
    // Cancel returns null and a blank reply is dropped, so the list is left unchanged in both
    // cases.
    if(component == null) return;        
    component = component.trim();
    if(component.length() == 0) return;
    
    componentsVector.addUnique(component);
    
  }

  private void removeButtonAction() {
    if(!theList.isSelectionEmpty()) {
      int index = theList.getSelectedIndex();
      componentsVector.remove(index);
    }
  }

  public void editButtonAction() {
    
    if(!theList.isSelectionEmpty()) {
      int index = theList.getSelectedIndex();
    
      String value = (String)componentsVector.get(index);    

      // The dialog starts with the current value filled in.
      String component = (String)JOptionPane.showInputDialog(frame,editText,editTitle,
                                                     JOptionPane.PLAIN_MESSAGE,null,null,value);      
      if(component == null) return;
      component = component.trim();
      if(component.length() == 0) return;
      // The old entry is removed only after a non-blank reply, so cancelling keeps it; the new
      // text then goes in through addUnique rather than at the old index.
      componentsVector.remove(index);
      componentsVector.addUnique(component);      
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    
    if(!theList.isSelectionEmpty()){
    	removeButton.setEnabled(true);
    	editButton.setEnabled(true);
    }
    else {
      removeButton.setEnabled(false);
      editButton.setEnabled(false);
    }
  }

  public void setListRenderer(ListCellRenderer listCellRenderer1) {
    theList.setCellRenderer(listCellRenderer1);
  }

}
