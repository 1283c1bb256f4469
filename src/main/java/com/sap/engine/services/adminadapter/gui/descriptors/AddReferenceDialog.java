/*
 * Modal dialog that lets the user enter a reference name and pick a type and a strength, then
 * turns that choice into a ServiceReference. One constructor opens it empty; the other preselects
 * the fields from an existing reference by reversing the code mapping that okAction uses. The Ok
 * button and the Enter key both run okAction, while Cancel, Esc and any other action source run
 * cancelAction. Each of these stores its outcome in reference and isCancel and then hides the
 * dialog, after which callers read getReference and isCancel.
 */
package com.sap.engine.services.adminadapter.gui.descriptors;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.adminadapter.gui.ServiceReference;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddReferenceDialog extends CEscapeDialog implements ActionListener {

  /**
   * Contructs and initializes new AddReferenceDialog form with given Frame. 
   *
   * @param frame - Frame which is parent of this dialog.
   */
  public AddReferenceDialog(Frame frame) {
    super(frame, "Add reference", true);
    initView();
    pack();
    setLocationRelativeTo(frame);
  }


  /**
   * Contructs and initializes new AddReferenceDialog form with given Frame and 
   * existing Service Reference.
   *
   * @param frame  - Frame which is parent of this dialog.
   * @param serviceReference - Reference whose details are shown in the AddReferenceDialog form.
   */
  public AddReferenceDialog(Frame frame, ServiceReference serviceReference) {
    // initView must run before the fields are filled, because typeCombo and strengthCombo only
    // exist once initView has created them.
    super(frame, "Edit reference", true);
    initView();
    pack();
    setLocationRelativeTo(frame);
    
    nameField.setText(serviceReference.getName());
    
    byte t = serviceReference.getType();
    byte s = serviceReference.getStrength();
    
    // Reverses the okAction mapping: type code 2 selects Service (index 0), 1 selects Library and
    // 0 selects Interface. Any other code leaves the combo on its first item, Service.
    switch (t) {
      case 0:
        typeCombo.setSelectedIndex(2);
        break;
      case 1:
        typeCombo.setSelectedIndex(1);
      break;
      case 2:
        typeCombo.setSelectedIndex(0);
        break;
    }

    // Strength code 12 selects Hard (index 0), 11 selects Weak and 10 selects Notify; any other
    // code leaves Hard selected.
    switch (s) {
      case 10:
        strengthCombo.setSelectedIndex(2);
        break;
      case 11:
        strengthCombo.setSelectedIndex(1);
      break;
      case 12:
        strengthCombo.setSelectedIndex(0);
        break;
    }
  }
  

  /**
   * Initializes the view of this form.
   */
  protected void initView() {
    // Central Panel
    centralPanel.setLayout(new GridBagLayout());
    centralPanel.setBorder(BorderFactory.createEtchedBorder());
    
    nameLabel.setText("Reference name:");
    typeLabel.setText("Type:");
    
    // The item order here fixes the indexes that okAction and the editing constructor translate to
    // and from codes, so reordering these arrays means changing both switches.
    Object[] types = {"Service", "Library", "Interface"};
    typeCombo = new JComboBox(types);
    
    strengthLabel.setText("Strength:");
    Object str[] = {"Hard", "Weak", "Notify"};
    strengthCombo = new JComboBox(str);
    
    nameField.setPreferredSize(new Dimension(250, 19));
    
    // Add components
    centralPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, 
                           GridBagConstraints.EAST, GridBagConstraints.NONE, 
                           new Insets(5, 5, 5, 5), 0, 0));
    // Only the name field has a horizontal weight, so it alone absorbs extra width when the dialog
    // grows, while the labels stay right-aligned in column 0.
    centralPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1, 0, 
                           GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                           new Insets(5, 5, 5, 5), 0, 0));
    
    centralPanel.add(typeLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, 
                           GridBagConstraints.EAST, GridBagConstraints.NONE, 
                           new Insets(5, 5, 5, 5), 0, 0));
    centralPanel.add(typeCombo, new GridBagConstraints(1, 1, 1, 1, 0, 0, 
                           GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                           new Insets(5, 5, 5, 5), 0, 0));
    
    centralPanel.add(strengthLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, 
                           GridBagConstraints.EAST, GridBagConstraints.NONE, 
                           new Insets(5, 5, 5, 5), 0, 0));
    centralPanel.add(strengthCombo, new GridBagConstraints(1, 2, 1, 1, 0, 0, 
                           GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                           new Insets(5, 5, 5, 5), 0, 0));
    
    // Control Panel
    controlPanel.setLayout(new FlowLayout());
    
    okBtn.setText("Ok");
    okBtn.addActionListener(this);
    
    cancelBtn.setText("Cancel");
    cancelBtn.addActionListener(this);
    
    controlPanel.add(okBtn);
    controlPanel.add(cancelBtn);
    
    // Content Pane
    getContentPane().setLayout(new BorderLayout());
    // "Center" and "South" are BorderLayout constraint strings, which put the form above the
    // button row.
    getContentPane().add(centralPanel, "Center");
    getContentPane().add(controlPanel, "South");
  }


  // ******************** Implementation of ActionListener interface **********************
  public void actionPerformed(ActionEvent e) {
    // Only okBtn and cancelBtn register this listener, so every event that does not come from
    // okBtn is handled as Cancel.
    if (e.getSource() == okBtn) 
      okAction();  
    else 
      cancelAction();  
  }

  
  // ******************** Key actions **********************

  /**
   * Defines the action that dialog performes when 'Enter' key is pressed.
   */
  protected void performEnterAction(KeyEvent evt) { okAction(); }

  
  /**
   * Defines the action that dialog performes when 'Esc' key is pressed.
   */
  protected void performEscapeAction(KeyEvent evt) { cancelAction(); }



  //*********************** Private Methods *****************************

  /**
   * Called when okBtn is clicked by the user. 
   */
  private void okAction() {
    // Codes are computed before the name check; for example, Library with Weak yields type 1 and
    // strength 11. The -1 defaults apply only when the combo has no selected item.
    byte type, strength;
    String name = nameField.getText().trim();
   
    switch (typeCombo.getSelectedIndex()) {
      case 0:
        type = 2; // service
        break;
      case 1:
        type = 1; // library
        break;
      case 2:
        type = 0; // interface
        break;
     default:
       type = -1;
    }
   
    switch (strengthCombo.getSelectedIndex()) {
      case 0:
        strength = 12; // hard
        break;
      case 1:
        strength = 11; // weak
        break;
      case 2:
        strength = 10; // notify
        break;
     default:
       strength = -1;
    }
   
    // A blank or whitespace-only name is handled as a Cancel, so reference is null and isCancel is
    // true afterwards.
    if (name.length() == 0) {
      cancelAction();
      return;
    }

    reference = new ServiceReference();
    reference.setName(name);
    reference.setType(type);
    reference.setStrength(strength);
    
    // isCancel is cleared only on this path, right after reference has been built, so a false
    // isCancel comes with a non-null reference.
    isCancel = false;
    setVisible(false);
  }

  
  /**
   * Called when cancelBtn is clicked by the user. 
   */
  private void cancelAction() {
    // Clearing reference means a dialog reused after an earlier Ok does not hand back the old
    // reference.
    reference = null;
    isCancel = true;
    setVisible(false);
  }
  
  
   /**
    * Returns null until Ok succeeds with a non-empty name, and null again after any later cancel.
    */
   public ServiceReference getReference() { 
     return reference; 
   }
   
   
   public boolean isCancel() { 
     return isCancel; 
   }



   protected JPanel centralPanel  = new JPanel();
   protected JPanel controlPanel = new JPanel();

   protected JLabel nameLabel = new JLabel();
   protected JTextField nameField = new JTextField();

   protected JLabel typeLabel = new JLabel();
   protected JComboBox typeCombo;
   
   protected JLabel strengthLabel = new JLabel();
   protected JComboBox strengthCombo;
   
   protected JButton okBtn = new JButton();
   protected JButton cancelBtn = new JButton();

   /**
    * Starts true, so a dialog hidden without okAction having run reports a cancel.
    */
   protected boolean isCancel = true;

   private ServiceReference reference;
  
}
