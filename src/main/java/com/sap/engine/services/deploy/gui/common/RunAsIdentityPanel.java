package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class is the Instance of BasicPanelView class and is used for
 * editing and setting the data of instance of RunAsIdentity class pased by the
 * <code> setRunAsIdentity(RunAsIdentity runAsIdentity)</code> 
 * method.
 */

public class RunAsIdentityPanel extends BasicPanelView implements DocumentListener {
  public static final String RUN_AS_COMBO = "RUN_AS_COMBO";

  
  //Definition of abstract GUI components and containers
  private GridBagLayout gridBagLayout = new GridBagLayout();
  private JLabel roleNameLabel = new JLabel();
  private JComboBox roleNameComboBox = new JComboBox();
  private DescriptionPanel descrPanel = new DescriptionPanel();
  private Border eatchedBorder = BorderFactory.createEtchedBorder();
  private TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder,
                                                                        GuiSettings.getResourceString("RunAsIdentity_PanelName",
                                                                                                      "Run As Identity"));
  private ApplicationInformationProvider appProvider;
  
  private RunAsIdentity runAsIdentity = null;
  private SecurityRoles[] roles = null;
  private int madeFrom;
  private boolean setText = false;

  /**
   * madeFrom selects edit mode: modes 0, 1, 2 and 4 leave the role combo and description editable,
   * every other value disables them.
   */
  public RunAsIdentityPanel(Frame mainFrame, int madeFrom) {   
    init(madeFrom);   
    setFrame(mainFrame);   
    // The mode is stored and components enabled before the GUI is built, so init() must not reset
    // the enabled state that init(int) set.
    init();
    ((JTextField)roleNameComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
  }
    

  //Initialise the GUI components
  private void init() {
    setLayout(gridBagLayout);
    setBorder(titledBorder1);
    roleNameLabel.setText(GuiSettings.getResourceString("RunAsIdentity_RoleName","Role Name:"));
    descrPanel.setNewBorder(GuiSettings.getResourceString("RunAsIdentityDescr_border","Run As Identity Description"));
    add(roleNameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(roleNameComboBox, new GridBagConstraints(1, 0, 1, 1, .1, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    add(descrPanel, new GridBagConstraints(0, 1, 2, 1, .1, .1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
  }
  
  /**
   * This method is used for initialising selection combobox with all SecurityRoles.
   * It reads the SecutiyRoles provided by the owner application component.
   */  
  private void initComboBox(String roleName) {
    roleNameComboBox.removeAllItems();
    roleNameComboBox.setEditable(true);    
    // The leading empty entry lets the user choose no role; a null role name is mapped to it as
    // well.
    roleNameComboBox.addItem("");
    if (roleName == null) {
      roleName ="";
    } 
    if (roles != null) {
      String temp = null;
      int size = roles.length; 
      for (int i = 0; i < size ; i++) {
        // Null array entries are skipped, so an array with holes still fills the combo.
        if (roles[i] != null) {
          temp = roles[i].getRoleName();
          roleNameComboBox.addItem(temp);
        }
      }
    }
    // Selecting a name absent from the list still shows it, because the combo is editable.
    roleNameComboBox.setSelectedItem(roleName);
    this.validate();
    this.repaint();
  }
  
  /**
   * This method set the RunAsIdentity and initialize the GUI Components
   * with the initial data.
   * @param identity the RunAsIdantity Object to be set.
   */
  public void setRunAsIdentity(RunAsIdentity identity) {
    // A null identity is replaced by an empty one, so commitChange never dereferences null after
    // this call.
    if (identity == null) {
      identity = new RunAsIdentity("");
    }
    this.runAsIdentity = identity;
    // set description
    String description = identity.getDescription();
    if (description != null) {
      descrPanel.setText(description);
    } else {
      descrPanel.setText("");
    }
    initComboBox(runAsIdentity.getSecurityRoleName());
  }
  
  /**
   * This method allow the user to list with securtiy roles. This list will be used to
   * init the security roles combo box.
   * @param roles the security roles to be listed in the combo box.
   */
  public void setSecurityRoles(SecurityRoles[] roles) {
    // A null array is stored as empty; with no identity set yet the combo is filled with only the
    // blank entry.
    if (roles == null) {
      roles = new SecurityRoles[0];
    }
    this.roles = roles;
    if (runAsIdentity == null) {
      initComboBox("");
    } else {
      initComboBox(runAsIdentity.getSecurityRoleName());
    }
  }
  
  /**
  * This method return the current RunAsIdentity object
  * @return the RunAsIdentity Object
  */
  public RunAsIdentity getRunAsIdentity() {
    return runAsIdentity;
  }
  
  /**
  * This method is implementation of the BasicPanelView 
  * abstract <code> init()</code> method.
  * Its enable or disable all GUI components depending on
  * the parameter.
  * @param madeFromConstant the parameter indicating wch initialization must be done
  */
  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
    // components are editable only for the modes 0, 1, 2 and 4
    if ((madeFrom == 2) || (madeFrom == 1)        
        || (madeFrom == 4) || (madeFrom == 0)) {
      enableComponents(true);
    } else {
      enableComponents(false);
    }
  }
       
   
  /**
  * This method is implementation of the BasicPanelView 
  * abstract <code>clear()</code> method.
  * Its clear the GUI fields and set a defoult EMPTY 
  * RunAsIdentity object
  */  
  public void clear() {
    runAsIdentity = new RunAsIdentity("");
    // setText suppresses the document listener while the combo is reset, so clearing does not
    // commit an empty role into the new identity.
    setText = true;
    roleNameComboBox.setSelectedItem("");
    setText = false;
    descrPanel.setText("");
  }
    
  /**
  * This method have no implementation in this version
  * @return allways 0
  */  
  public int isCorrect() {
    // Always reports 0; no validation is done here.
    return 0;
  }   
    
  /**
   * This method commit every change in the GUI componets.
   */  
  public void commitChange() {
    // Reads the editor text rather than the selected item, so a typed role name that is not in the
    // list is still committed.
    String roleName = ((JTextField)roleNameComboBox.getEditor().getEditorComponent()).getText();
    // The trimmed text is both compared and stored, so " admin" does not replace "admin".
    if (!roleName.trim().equals(runAsIdentity.getSecurityRoleName())) {
      runAsIdentity.setSecurityRoleName(roleName.trim());
    }
    String descr = descrPanel.getText();
    if (!descr.equals(runAsIdentity.getDescription())) {
      runAsIdentity.setDescription(descr);
    }
  }
  
  
  public void setLoader(ClassLoader loader) {
  }

  public void enableComponents(boolean type) {
    descrPanel.setEnabled(type);
    roleNameComboBox.setEnabled(type);
  }
  
  /**
   * Every keystroke in the combo editor commits at once, so runAsIdentity always mirrors the
   * editor text unless setText is raised.
   */
  public void insertUpdate(DocumentEvent e) {
    if (!setText) {
      commitChange();
    }
  }
  
  public void removeUpdate(DocumentEvent e) {
    if (!setText) {
      commitChange();
    }
  }
  
  public void changedUpdate(DocumentEvent e) {
    if (!setText) {
      commitChange();
    }
  }
  
  public void proccessErrors(ErrorReportObject errObj) {
  }
  
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }
}
