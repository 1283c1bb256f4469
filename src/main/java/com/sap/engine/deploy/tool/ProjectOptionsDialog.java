/*
 * Edits a project's Properties in a modal dialog with classpath, additional-tab and look-and-feel
 * pages, each built from the properties passed in. Classpath variables are stored as keys prefixed
 * with "Path_Variable:" and go to the classpath panel without that prefix; look-and-feel entries
 * are listed by name under the "LAF" key. OK with at least one tab checked calls commitChanges,
 * which writes every page back and sets isOK. The caller reads getOK, getProperties and
 * getVariables after the dialog hides, and initOK clears the flag before reuse.
 */
package com.sap.engine.deploy.tool;

import com.sap.engine.gui.AdditionalTab;
import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.lf.LAFPanel;
import com.sap.engine.services.deploy.gui.CClassPathPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class ProjectOptionsDialog extends CEscapeDialog implements ActionListener {

  private JTabbedPane tabPane;
  private JFrame frame;
  private CClassPathPanel classPathPanel;
  private AdditionalTab additionalTabsPanel;
  private Properties property;
  private Properties lafProperty;
  private LAFPanel lafPanel;
  private boolean isOK = false;
  private Properties variables = new Properties();

  public ProjectOptionsDialog(JFrame frame, Properties property) {
    super(frame, "Project Options", true);
    this.frame = frame;
    this.property = property;
    initialization();
  }

  private void initialization() {
    tabPane = new JTabbedPane();


    /////CLASSPATHS////

    Properties pathVariables = new Properties();

    if(property != null) {
      Enumeration keyEnum = property.keys();
      while(keyEnum.hasMoreElements()) {
        String key = (String) keyEnum.nextElement();
        // Strips the prefix, so "Path_Variable:HOME" becomes the variable HOME with the same
        // value.
        if(key.startsWith("Path_Variable:")) {
          String keyForPass = key.substring("Path_Variable:".length());
          pathVariables.setProperty(keyForPass, property.getProperty(key));
        }

      }
    }

    if(property != null) {
      if(property.getProperty("Classpath") != null) {

        // Stored classpath entries are ';'-separated; they are switched to the platform path
        // separator and made relative to the path variables before display.
        classPathPanel = new CClassPathPanel(ApplicationInformationProvider.parseClassPathToRelative(property.getProperty("Classpath").replace(';', File.pathSeparatorChar), pathVariables), frame);
      }else{
        // Properties without a Classpath key reach this branch, so the panel gets null as its
        // classpath.
        classPathPanel = new CClassPathPanel(property.getProperty("Classpath"), frame);
      }
    }else{
       classPathPanel = new CClassPathPanel(frame);
    }

    classPathPanel.setVariables(pathVariables);


    //////ADDITIONAL////
    additionalTabsPanel = new AdditionalTab(property, frame, this);

    ////LOOK AND FEEL////
    lafProperty = convertToLAFProperties(property);
    lafPanel = new LAFPanel(lafProperty, UIManager.getLookAndFeel().getName());

    JPanel buttonPanel = new JPanel();

    getContentPane().setLayout(new BorderLayout());
    JButton cancelButton = new JButton("Cancel");
    JButton okButton = new JButton("Ok");

    okButton.addActionListener(this);
    okButton.setActionCommand("Ok");
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand("Cancel");
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);

    tabPane.addTab("Classpath", classPathPanel);
    // The Additional page must stay at index 1, because okAction selects that index when no tab is
    // checked.
    tabPane.addTab("Additional", additionalTabsPanel);
    tabPane.addTab("Look And Feel", lafPanel);
    getContentPane().add(tabPane, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    pack();
  }

  /**
   * Appends ';' after each element, so [a.jar, b.jar] yields "a.jar;b.jar;" and an empty vector
   * yields "".
   */
  private String getStringFromVector(Vector vec) {
    String result = "";
    for ( int i = 0 ; i < vec.size() ; i++ ) {
      result = result + (String)vec.elementAt(i) + ';';
    }
    return result;
  }

  public Properties getProperties() {
    return property;
  }

  public String getLookAndFeelName() {
    return lafPanel.getLafName();
  }

  public String getLookAndFeelClass() {
    return lafPanel.getLafClass();
  }

  private void commitChanges() {
    Vector temp2 = new Vector();
    if(property == null) {
      property = new Properties();
    }

    temp2 = additionalTabsPanel.getVector();

    String avTabs = "";
    String defTabs = "";

    // Every checkbox text goes to AvailableTabs and only the checked ones to DefaultTabs, each
    // ';'-terminated: with A checked and B not, AvailableTabs is "A;B;" and DefaultTabs is "A;".
    for(int i = 0; i < temp2.size();i++) {
      JCheckBox cb = new JCheckBox();
      cb = (JCheckBox)temp2.elementAt(i);
      avTabs = avTabs + cb.getText() + ';';
      if(cb.isSelected()) {
        defTabs = defTabs + cb.getText() + ';';
      }
    }

    property.setProperty("AvailableTabs", avTabs);

    property.setProperty("DefaultTabs", defTabs);

    property.setProperty("BrowserPath", additionalTabsPanel.getBrowserPath());

    temp2 = new Vector();
    temp2 = additionalTabsPanel.getAddedTabs();

    // Each added tab is a "name=class" string stored as its own property; entries lacking either
    // side are skipped, and for "x=y=z" only "y" is kept as the class.
    for(int i = 0; i < temp2.size();i++) {
          StringTokenizer st = new StringTokenizer((String)temp2.elementAt(i),"=");
          String firstName = null;
          String firstClass = null;

          if(st.hasMoreTokens()){
            firstName = (st.nextToken());
          }

          if(st.hasMoreTokens()){
            firstClass = (st.nextToken());
          }

          if( (firstName != null) && (firstClass != null)) {
              property.setProperty(firstName, firstClass);
          }
    }

    String classPathTemp = getStringFromVector(classPathPanel.getClassPath());
    property.setProperty("Classpath", classPathTemp);

    lafProperty = lafPanel.getLafs();

    property = convertToOriginalProperties(lafProperty, property);

    String status = "";
    if(additionalTabsPanel.getTransferTabsStatus()){
      status = "true";
    }else{
      status = "false";
    }

    Properties tempProp = classPathPanel.getVariables();

    variables = new Properties();

    // Enumerates a clone so that prefixed keys can be removed from the real table while walking;
    // variables deleted in the panel therefore do not survive the commit.
    Enumeration oldKeys = ((Properties) property.clone()).keys();
    while(oldKeys.hasMoreElements()){
      String oldKey = (String) oldKeys.nextElement();
      if(oldKey.startsWith("Path_Variable:")) {
        property.remove(oldKey);
      }
    }

    Enumeration keyEnum = tempProp.keys();
    String key = null;
    while(keyEnum.hasMoreElements()){
      key = (String) keyEnum.nextElement();
      String inputKey;
      // Variables from the panel may arrive with or without the prefix; either form is stored once
      // under the prefixed key, both in the project properties and in variables.
      if(!key.startsWith("Path_Variable:")) {
        inputKey = "Path_Variable:" + key;
      }else{
        inputKey = key;
      }

      property.setProperty(inputKey, tempProp.getProperty(key));
      variables.setProperty(inputKey, tempProp.getProperty(key));
    }

    // Written as "true" or "false", the same key that ProjectActionManager.stateChanged reads from
    // the project properties.
    property.setProperty("TransferBetweenTabs", status);
  }

  public boolean getOK(){
    return isOK;
  }

  public void initOK(){
    isOK = false;
  }

  /**
   * Copies each look-and-feel entry into origProperty and rebuilds LAF as the ';'-terminated list
   * of their names, such as "A;B;"; with no entries, LAF keeps its previous value.
   */
  private Properties convertToOriginalProperties(Properties lfProperty, Properties origProperty){
    String s = "";
    Enumeration en = lfProperty.propertyNames();
    String lf = "";
    while(en.hasMoreElements()){
      String sTemp = "";
      sTemp = (String)en.nextElement();
      lf += sTemp + ';';
      origProperty.setProperty("LAF", lf);
      origProperty.setProperty(sTemp, lfProperty.getProperty(sTemp));
    }

    return origProperty;
  }

  /**
   * Inverse of convertToOriginalProperties: for LAF "A;B;" it returns A and B with their values
   * from origProperty, and a null argument or missing LAF key gives empty properties.
   */
  private Properties convertToLAFProperties(Properties origProperty){
    Properties tempProperty = new Properties();

    if(origProperty == null) {
      return tempProperty;
    }

    String s = "";
    if(origProperty.getProperty("LAF") != null){
      s = origProperty.getProperty("LAF");
      StringTokenizer st = new StringTokenizer(s, ";");
      while(st.hasMoreTokens()){
        String sTemp = "";
        sTemp = st.nextToken();
        tempProperty.setProperty(sTemp, origProperty.getProperty(sTemp));

      }
    }else{
      return tempProperty;
    }

    return tempProperty;
  }

  public void actionPerformed(ActionEvent e) {
    if(e.getActionCommand() == "Cancel"){
      cancelAction();
    }
    if(e.getActionCommand() == "Ok"){
      okAction();
    }

  }

  private void cancelAction(){
      isOK = false;
      this.setVisible(false);
  }

  private void okAction(){
      // Rejects OK when no tab is checked, switching to the Additional page and keeping the dialog
      // open.
      if (!additionalTabsPanel.hasSelectedTab())
      {
        tabPane.setSelectedIndex(1);
        JOptionPane.showMessageDialog(this,"At least one tab must be selected", "Warning!", JOptionPane.WARNING_MESSAGE);
        return;
      }
      isOK = true;
      // Committed before hiding, so the caller, which resumes when the modal dialog closes, sees
      // the new values.
      commitChanges();
      this.setVisible(false);
  }

  protected void performEnterAction(KeyEvent e) {
    okAction();
  }

  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }

  /**
   * Replaces the object that commitChanges writes into; the pages keep the values they were built
   * from.
   */
  public void setProperty(Properties property) {
    this.property = property;
  }

  public Properties getVariables() {
    return variables;
  }

  public void setVariables(Properties variables) {
    classPathPanel.setVariables(variables);
    this.variables = variables;
  }
}
