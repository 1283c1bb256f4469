/*
 * Adds a session timeout row at grid row 4 of the shared change panel, then the buttons.
 * `initTextFields` fills the field from the runtime value in `current`, falling back to the
 * descriptor `dd`. `loadDescriptor` copies the typed value into an EJBRuntimeChanges only when it
 * differs from the descriptor's value. The protected constructor lets a subclass place the buttons
 * lower to make room for extra rows.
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

public class SessionChangesPanel extends RuntimeChangesPanel {
  
  private static final Location LOCATION = Location.getLocation(SessionChangesPanel.class);
  
  private static final String EMPTY = "";
  
  private JTextField sessTimeoutField;
  
  public SessionChangesPanel(BeansTree beansTree) {
    super(beansTree);
    
    setBorder(BorderFactory.createTitledBorder("Session Bean Runtime Change"));
    
    sessTimeoutField = new JTextField();
    add(new JLabel("Session Timeout:"), 
      new GridBagConstraints(0,4,1,1,0.0,0.0,
      GridBagConstraints.EAST,GridBagConstraints.NONE,
      new Insets(2,2,2,2),0,0));
    sessTimeoutField.addActionListener(this);
    add(sessTimeoutField, 
      new GridBagConstraints(1,4,1,1,1.0,0.0,
      GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
      new Insets(2,2,2,2),0,0));
    
    addButtons(5);
  }
  
  /**
   * `line` is the grid row that receives the buttons; StatefulChangesPanel passes 7 to keep rows 5
   * and 6 free.
   */
  protected SessionChangesPanel(BeansTree beansTree, int line) {
    super(beansTree);
    
    setBorder(BorderFactory.createTitledBorder("Session Bean Runtime Change"));
    
    sessTimeoutField = new JTextField();
    add(new JLabel("Session timeout:"), 
      new GridBagConstraints(0,4,1,1,0.0,0.0,
      GridBagConstraints.EAST,GridBagConstraints.NONE,
      new Insets(2,2,2,2),0,0));
    sessTimeoutField.addActionListener(this);
    add(sessTimeoutField, 
      new GridBagConstraints(1,4,1,1,1.0,0.0,
      GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
      new Insets(2,2,2,2),0,0));
    
    addButtons(line);
  }
  
  public void initTextFields() {
    super.initTextFields();
    
    int sesTimeout = current.getSessionTimeout();
    int descrTimeout = ((SessionDescriptor)dd).getSessionTimeout();
    // A runtime value of 0 or more is shown as-is; otherwise a positive descriptor value is shown;
    // otherwise the field is blank. For example, runtime -1 with descriptor 30 shows "30", and
    // runtime 0 shows "0".
    if(sesTimeout >= 0) {
      sessTimeoutField.setText(String.valueOf(sesTimeout));
    }else {
      if(descrTimeout > 0) {
        sessTimeoutField.setText(String.valueOf(descrTimeout));
      }else {
        sessTimeoutField.setText(EMPTY);
      }
    }
  }
  
  public void loadDescriptor(EJBRuntimeChanges descr) {
    super.loadDescriptor(descr);
    
    String method = "loadDescriptor(EJBRuntimeChanges descr)";
    
    String sesTimeoutStr = sessTimeoutField.getText().trim();
    
    SessionDescriptor sd = (SessionDescriptor)dd;
    
    // A blank field leaves `descr` untouched, and text that fails to parse is logged at level 300
    // and ignored. With descriptor 30, entering " 45 " records 45, while "30" records nothing.
    if(!sesTimeoutStr.equals(EMPTY)) {
      try{
        int sesTimeout = Integer.parseInt(sesTimeoutStr);
        if(sesTimeout != sd.getSessionTimeout()) {
          descr.setSessionTimeout(sesTimeout);
        }
      }catch(NumberFormatException nfe) {
        EditorViewManager.category.logThrowableT(300, LOCATION, 
          method, (String) null, nfe);
      }
    }
  }
}
