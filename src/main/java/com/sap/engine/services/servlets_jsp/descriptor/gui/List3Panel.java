/*
 * Builds a fixed layout: a titled, scrollable list in column 0 spanning three rows, with Add,
 * Remove and Edit buttons stacked in column 1. No listeners or data are attached here; the list
 * and buttons are package-visible fields. Construction errors are logged instead of thrown, so a
 * partly built panel can still be returned.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 *  Panel with a titled list on the left and <tt>Add</tt>, <tt>Remove</tt> and
 *  <tt>Edit</tt> buttons on the right.<br>
 */
public class List3Panel extends JPanel {
//Attributes..............................................................................................................................  
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList theList = new JList();
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  JButton editButton = new JButton();
  Border border1;
  TitledBorder titledBorder1;
  /**
   * Border title used when the no-argument constructor is called.
   */
  String title = "Title";
  
  private static Category category = EditorViewManager.category;
  
  private static Location currentLocation = Location.getLocation(List3Panel.class);
//Consstructors...........................................................................................................................
  public List3Panel() {
    try {
      jbInit();
    } catch(Exception e) {
      category.logThrowableT(Severity.ERROR, currentLocation,
                             "The panel cannot be created.", e);
    }      
  }

  public List3Panel(String title) {
    this.title = title;
    try {
      jbInit();
    } catch(Exception e) {
      category.logThrowableT(Severity.ERROR, currentLocation,
                             "Panel " + title + " cannot be created!", e);
    }      
  }
  
//Private methods..........................................................................................................
//Represents visualisation processor.
  private void jbInit() 
    throws Exception {
    // Etched border with a white highlight and a mid-gray shadow, used as the titled frame around
    // the list.
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(border1, title);
    setLayout(gridBagLayout1);
    addButton.setText("Add");
    removeButton.setText("Remove");
    editButton.setText("Edit");
    jScrollPane1.setBorder(titledBorder1);
    // The scroll pane fills its three-row cell in both directions and has the only non-zero
    // weights, so it takes all extra space while the buttons stay at their preferred size.
    this.add(jScrollPane1,          new GridBagConstraints(0, 0, 1, 3, 0.1, 0.1
           ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(addButton,      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(removeButton,      new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // Anchored NORTH, so the Edit button sits at the top of its row if that row grows.
    this.add(editButton,     new GridBagConstraints(1, 2, 1, 1,  0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // The list is put into the viewport after the layout is built; the list is empty at this
    // point.
    jScrollPane1.getViewport().add(theList, null);
  } 
}
