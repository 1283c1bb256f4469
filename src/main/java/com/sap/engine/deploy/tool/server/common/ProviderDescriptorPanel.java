/*
 * Lets a user view and edit a MainProviderDocument in a Swing form. setLeaf copies the document's
 * names, version numbers, description and reference tables into text fields, scroll fields and a
 * reference panel. commitChange writes the edited values back into that same document, so setLeaf
 * must run before commitChange. In the document, reference type and strength are strings
 * ("service"/"library"/"interface" and "weak"/"hard"/"notify"). In SComponentsReference they are
 * ints (1/12/13 and 0/1/2), and each direction converts between the two. compType is passed to the
 * reference panel when it is built and again on setCompType.
 */
package com.sap.engine.deploy.tool.server.common;

import com.sap.engine.deploy.server.provider.MainProviderDocument;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.CScrollField;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ProviderDescriptorPanel extends BasicPanelView {
  
  /**
   * Builds the form with the default compType 1. If init throws, the error is shown in a dialog
   * over the frame instead of being rethrown, and the panel stays partly built.
   */
  public ProviderDescriptorPanel(Frame _frame){
    mainFrame = _frame;
    try {
      init();
    } catch(Exception ex){
      JOptionPane.showMessageDialog(mainFrame,"Could not initialize provider descriptor panel.\n "+ex.toString(),"Error",JOptionPane.ERROR_MESSAGE);
    } // end of try-catch
  }

  /**
   * Sets compType before calling init, so the reference panel is created with this type instead of
   * the default.
   */
  public ProviderDescriptorPanel(Frame _frame, int _type){
    compType = _type;
    mainFrame = _frame;
    try {
      init();
    } catch(Exception ex){
      JOptionPane.showMessageDialog(mainFrame,"Could not initialize provider descriptor panel.\n "+ex.toString(),"Error",JOptionPane.ERROR_MESSAGE);
    } // end of try-catch
  }

  JPanel versionPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  /**
   * Stays null until init creates it; setCompType checks for this before forwarding the type.
   */
  SComponentsReferencePanel refPanel = null;
  JLabel majorLabel = new JLabel();
  JLabel minorLabel = new JLabel();
  JLabel microLabel = new JLabel();
  JLabel componentNameLabel = new JLabel();
  JTextField componentNameTextField = new JTextField();
  JLabel providerLabel = new JLabel();
  JTextField providerTextField = new JTextField();
  JLabel displayNameLabel = new JLabel();
  JTextField displayNameTextField = new JTextField();
  JLabel groupNameLabel = new JLabel();
  JTextField groupNameTextField = new JTextField();
  JScrollPane jScrollPane1 = new JScrollPane();
  CScrollField majorField = new CScrollField();
  CScrollField minorField = new CScrollField();
  CScrollField microField = new CScrollField();
  Border border1;
  Border border2;
  TitledBorder titledBorder1;
  DescriptionPanel descrPanel = new DescriptionPanel();
  /**
   * Set only by setLeaf; commitChange writes into whatever document was loaded last.
   */
  MainProviderDocument mainDoc;
  ErrorReportObject error;
  ApplicationInformationProvider appInfo;

  //1 - service
  //12 - library
  //13 - interface
  int compType = 1;

  /**
   * Labels span grid columns 0–1 and their fields sit in column 2. The Major/Minor/Micro row lives
   * in its own version panel. gridy jumps from 3 to 7, but GridBagLayout gives empty rows no
   * space, so the version, reference and description panels follow directly.
   */
  private void init() throws Exception {
    LookAndFeelHandler.add(this);
    // Built here, not at field initialisation, so it receives the compType set by the constructor.
    refPanel = new SComponentsReferencePanel(mainFrame,compType);;
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(border1,"Service Version");
    this.setLayout(gridBagLayout1);
    displayNameLabel.setText("Display Name:");
    componentNameLabel.setText("Component Name:");
    groupNameLabel.setText("Group Name:");
    majorLabel.setText("Major:");
    minorLabel.setText("Minor:");
    microLabel.setText("Micro:");
    providerLabel.setText("Provider Name:");
    versionPanel.setLayout(gridBagLayout2);
    versionPanel.setBorder(titledBorder1);
    versionPanel.add(minorLabel,    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    versionPanel.add(microLabel,   new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    versionPanel.add(majorLabel,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    versionPanel.add(majorField,    new GridBagConstraints(1, 0, 1, 1, 0.2, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    versionPanel.add(minorField,    new GridBagConstraints(3, 0, 1, 1, 0.2, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    versionPanel.add(microField,    new GridBagConstraints(5, 0, 1, 1, 0.2, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(providerLabel,      new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(providerTextField,     new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(componentNameLabel,   new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(componentNameTextField,    new GridBagConstraints(2, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    this.add(displayNameLabel,    new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(displayNameTextField,   new GridBagConstraints(2, 2, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    this.add(groupNameLabel,    new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(groupNameTextField,   new GridBagConstraints(2, 3, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    this.add(versionPanel,            new GridBagConstraints(0, 7, 3, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    this.add(refPanel,  new GridBagConstraints(0, 8, 3, 1, 0.0, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    this.add(descrPanel,  new GridBagConstraints(0, 9, 3, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
  }

  public void setLeaf(MainProviderDocument _doc){
    mainDoc = _doc;

    displayNameTextField.setText(_doc.getDisplayName());
    groupNameTextField.setText(_doc.getGroupName());
    componentNameTextField.setText(_doc.getComponentName());
    // Each version string is cut at its first '.' and parsed as an int: "7.10" gives 7 and "3"
    // gives 3. A non-numeric part throws NumberFormatException out of setLeaf, and the later
    // fields and references are then not loaded.
    majorField.setValue(Integer.parseInt((_doc.getMajorVersion().indexOf('.') != -1)? _doc.getMajorVersion().substring(0,_doc.getMajorVersion().indexOf('.')) : _doc.getMajorVersion()));
    minorField.setValue(Integer.parseInt((_doc.getMinorVersion().indexOf('.') != -1)? _doc.getMinorVersion().substring(0,_doc.getMinorVersion().indexOf('.')) : _doc.getMinorVersion()));
    microField.setValue(Integer.parseInt((_doc.getMicroVersion().indexOf('.') != -1)? _doc.getMicroVersion().substring(0,_doc.getMicroVersion().indexOf('.')) : _doc.getMicroVersion()));
    providerTextField.setText(_doc.getProviderName());
    descrPanel.setText(_doc.getDescription());
    Vector refVec = new Vector();
    // Both tables are keyed by reference name: one maps a name to its type string, the other maps
    // it to its strength string.
    Hashtable refHash = mainDoc.getReferences();
    Hashtable refStrength = mainDoc.getRefStrength();
    SComponentsReference ref = null;
    String key = null;
    // This local String shadows the int field compType, so the loop never changes the panel's own
    // type.
    String compType = null;
    String strength = null;
    // Declared outside the loop, so a type string other than library/interface/service keeps the
    // previous reference's code, or 0 for the first one.
    int type = 0;
    for (Enumeration e = refHash.keys(); e.hasMoreElements();){
      ref = new SComponentsReference();

      key = (String)e.nextElement();
      compType = (String)refHash.get(key);
      // Looked up with the same key as the type; a name missing from the strength table gives
      // null, and the trim below then throws.
      strength = (String)refStrength.get(key);

      ref.setName(key);

      //component type
      if (compType.trim().toLowerCase().equals("library"))
        type = 12;
      else if (compType.trim().toLowerCase().equals("interface"))
        type = 13;
      else if (compType.trim().toLowerCase().equals("service"))
        type = 1;
      ref.setReferenceType(type);
      //end component type

      //strength
      if (strength.trim().toLowerCase().equals("weak")){
        // Codes weak=0, hard=1, notify=2 match the switch in commitChange. Any other string leaves
        // setStrength uncalled for this reference.
        ref.setStrength(0);
      } else if (strength.trim().toLowerCase().equals("hard")) {
        ref.setStrength(1);
      } else if (strength.trim().toLowerCase().equals("notify")) {
        ref.setStrength(2);
      }
      //end strength
      refVec.add(ref);
    }//end for

    // Hashtable enumeration order is unspecified, so the panel may list references in a different
    // order from the document.
    SComponentsReference[] refs = new SComponentsReference[refVec.size()];
    refVec.copyInto(refs);
    refPanel.initReferences(refs);
  }//end method setLeaf

  public void setDisplayName(String _name){
    displayNameTextField.setText(_name);
  }
  public void setComponentName(String _componentName){
    componentNameTextField.setText(_componentName);
  }
  public int getCompType(){
    return compType;
  }
  /**
   * Before init only the field changes; afterwards the reference panel is switched to the new type
   * too.
   */
  public void setCompType(int _type){
    compType = _type;
    if (refPanel != null)
      refPanel.setType(_type);
  }

  public void init(int madeFromConstant) {
  }

  /**
   * Empties only the description; the name, version and reference fields keep their values.
   */
  public void clear(){
    descrPanel.setText("");
  }

  /**
   * Returns the fixed value 4 without inspecting any field.
   */
  public int isCorrect(){
    return 4;
  }

  /**
   * Version numbers are written back as decimal strings of the scroll field values, so a loaded
   * "7.10" is saved as "7". References are rebuilt into new Hashtables that replace the document's
   * tables. A null array yields empty tables, and a repeated name keeps only its last entry.
   */
  public void commitChange(){
    mainDoc.setDisplayName(displayNameTextField.getText());
    mainDoc.setComponentName(componentNameTextField.getText());
    mainDoc.setGroupName(groupNameTextField.getText());
    mainDoc.setMajorVersion(majorField.getValue()+"");
    mainDoc.setMinorVersion(minorField.getValue()+"");
    mainDoc.setMicroVersion(microField.getValue()+"");
    mainDoc.setProviderName(providerTextField.getText());
    mainDoc.setDescription(descrPanel.getText());
    SComponentsReference[] refs = refPanel.getReferences();
    Hashtable refHash = new Hashtable();
    Hashtable refStrength = new Hashtable();
    String refType = null;
    String strength = null;
    if (refs != null){
      for (int i = 0; i < refs.length; i++){
        // refType and strength persist across iterations, so an unmatched code reuses the previous
        // reference's string. On the first reference it stays null, which Hashtable.put rejects
        // with NullPointerException.
        switch (refs[i].getReferenceType()){
          case 1:   refType = "service"; break;
          case 12:  refType = "library"; break;
          case 13:  refType = "interface"; break;
        }
        refHash.put(refs[i].getName(),refType);

        switch (refs[i].getStrength()){
          case 0:   strength = "weak"; break;
          case 1:   strength = "hard"; break;
          case 2:   strength = "notify"; break;
        }
        refStrength.put(refs[i].getName(),strength);
      }//end for
    }//end if
    mainDoc.setReferences(refHash);
    mainDoc.setRefStrength(refStrength);
  }//end method commitChange()

  public void setFrame(Frame frame) {
    mainFrame = frame;
  }

  public void setLoader(ClassLoader loader) {
  }

  public ErrorReportObject getErrorObject() {
    return error;
  }
  public void proccessErrors(ErrorReportObject errObj) {
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    appInfo = appProvider;
  }
  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appInfo;
  }

}//end class
