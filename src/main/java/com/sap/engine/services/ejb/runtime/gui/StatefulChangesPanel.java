/*
 * Extends the session change panel with stateful timeout and LRU limit rows at grid rows 5 and 6;
 * the session timeout stays at row 4 and the buttons go at row 7. Both new fields use the same
 * fallback from runtime value to positive descriptor value to blank. Unlike the session timeout,
 * any value that parses is written to the changes object, even if it equals the descriptor.
 */
package com.sap.engine.services.ejb.runtime.gui;

import com.sap.engine.interfaces.ejb.monitor.EJBRuntimeChanges;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.runtime.gui.tree.BeansTree;
import com.sap.tc.logging.Location;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class StatefulChangesPanel extends SessionChangesPanel {
  
  private static final Location LOCATION = Location.getLocation(StatefulChangesPanel.class);
  
  private JTextField statefulTimeoutField;
  private JTextField lruLimitField;
  
  public StatefulChangesPanel(BeansTree beansTree) {
    // The superclass adds the session timeout row and places the buttons at row 7 before these
    // fields exist. The border set next replaces the session title.
    super(beansTree, 7);
    
    setBorder(BorderFactory.createTitledBorder("Stateful Session Bean Runtime Change"));
    
    statefulTimeoutField = new JTextField();
    add(new JLabel("Stateful timeout:"), 
      new GridBagConstraints(0,5,1,1,0.0,0.0,
      GridBagConstraints.EAST,GridBagConstraints.NONE,
      new Insets(2,2,2,2),0,0));
    statefulTimeoutField.addActionListener(this);
    add(statefulTimeoutField, 
      new GridBagConstraints(1,5,1,1,1.0,0.0,
      GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
      new Insets(2,2,2,2),0,0));
    
    lruLimitField = new JTextField();
    add(new JLabel("LRU limit:"), 
      new GridBagConstraints(0,6,1,1,0.0,0.0,
      GridBagConstraints.EAST,GridBagConstraints.NONE,
      new Insets(2,2,2,2),0,0));
    lruLimitField.addActionListener(this);
    add(lruLimitField, 
      new GridBagConstraints(1,6,1,1,1.0,0.0,
      GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
      new Insets(2,2,2,2),0,0));
  }
  
  public void initTextFields() {
    super.initTextFields();
    
    // The local named `sesTimeout` holds the stateful timeout. For example, runtime -1 with
    // descriptor 600 shows "600".
    int sesTimeout = current.getStatefulTimeout();
    int descrTimeout = ((SessionDescriptor)dd).getStatefulTimeout();
    
    int lruLimit = current.getLruLimit();
    int descrLimit = ((SessionDescriptor)dd).getLruLimit();
    
    if(sesTimeout >= 0) {
      statefulTimeoutField.setText(String.valueOf(sesTimeout));
    }else {
      if(descrTimeout > 0) {
        statefulTimeoutField.setText(String.valueOf(descrTimeout));
      }else {
        statefulTimeoutField.setText("");
      }
    }
    
    if(lruLimit >= 0) {
      lruLimitField.setText(String.valueOf(lruLimit));
    }else {
      if(descrLimit > 0) {
        lruLimitField.setText(String.valueOf(descrLimit));
      }else {
        lruLimitField.setText("");
      }
    }
  }
  
  /**
   * Runs after the superclass has handled the session timeout. Each field is parsed separately, so
   * a bad value in one is logged while the other is still applied. Because nothing is compared
   * with the descriptor, a displayed fallback such as "600" is also written back as 600.
   */
  public void loadDescriptor(EJBRuntimeChanges descr) {
    super.loadDescriptor(descr);
    
    String method = "loadDescriptor(EJBRuntimeChanges descr)";
    
    String sesTimeout = statefulTimeoutField.getText().trim();
    
    if(!sesTimeout.equals("")) {
      try{
        descr.setStatefulTimeout(Integer.parseInt(sesTimeout));
      }catch(NumberFormatException nfe) {
        EditorViewManager.category.logThrowableT(300, LOCATION, 
          method, (String) null, nfe);
      }
    }
    
    String lruLimit = lruLimitField.getText().trim();
    
    if(!lruLimit.equals("")) {
      try{
        descr.setLruLimit(Integer.parseInt(lruLimit));
      }catch(NumberFormatException nfe) {
        EditorViewManager.category.logThrowableT(300, LOCATION, 
          method, (String) null, nfe);
      }
    }    
  }
}
