/*
 * Concrete remove dialog that shows an application name with its components and servers and
 * records whether OK or Cancel closed it. showApplDialog fills both lists, sets the name, sizes
 * the window, centers it on the owner frame and shows it; callers then read isOK and
 * getApplication. Each button, and each key hook, only sets isOk and hides the window.
 */
package com.sap.engine.services.deploy.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class RemoveDialogLogical extends RemoveDialog  {
  JComboBox box = new JComboBox();
  JTextField field = new JTextField();
  JTextField field1 = new JTextField();
  Frame mainFrame = null;
  /**
   * Starts true and showApplDialog does not reset it, so isOK reports the last button used, or
   * true if none was used.
   */
  boolean  isOk = true;
  boolean  is_Appl = true;
  Vector componentsVector = null;
  Vector servVector = null;

  public RemoveDialogLogical(Frame frame, String s, boolean m) {
    super(frame,s,m);
    mainFrame = frame;
  }

  public void actionPerformed (ActionEvent e) {
    String cmd = e.getActionCommand();
    if ( cmd.equals(OK_CMD) ){
      okButtonAction();
    }else if ( cmd.equals (CANCEL_CMD) ){
      cancelBtnAction();
    }
  }

  private void okButtonAction() {
    isOk = true;
    setVisible(false);
  }

  private void cancelBtnAction(){
    isOk = false;
    setVisible(false);
  }

  /**
   * Only the argument is trimmed: with elements {"app"} the name " app " matches, but an element "
   * app" never matches "app". A null name or an empty vector gives false.
   */
  public boolean isExist(Vector fileNames, String name){
    if (name==null) return false;
    if (fileNames==null || fileNames.size()==0) return false;
    for ( int i = 0; i<fileNames.size();i++){
      if (fileNames.elementAt(i).equals(name.trim())) return true;
    }
    return false;
  }

  public boolean isOK() { return isOk; }

  public String  getApplication() { return applTextField.getText(); }

  /**
   * The vector is reused and emptied on each call; null input leaves an empty list.
   */
  public void initCompList (String[] names){
    if (componentsVector==null) componentsVector = new Vector();
    else componentsVector.removeAllElements();
    if ( names!=null){
      for (int i=0; i<names.length;i++){
        componentsVector.add(names[i]);
      }
    }
    compList.setListData(componentsVector);
  }

  public void initServList(String[] names){
    if (servVector==null) servVector = new Vector();
    else servVector.removeAllElements();
    if ( names!=null){
      for (int i=0; i<names.length;i++){
        servVector.add(names[i]);
      }
    }
    servList.setListData(servVector);
  }

  /**
   * Returns a copy of the list entries, or null rather than an empty array when there are none.
   */
  public String[] getListCompData(){
    if (componentsVector!=null && componentsVector.size()!=0){
      String[] res = new String[componentsVector.size()];
      componentsVector.copyInto(res);
      return res;
    }
    return null;
  }

  public String[] getListServData(){
    if (servVector!=null && servVector.size()!=0){
      String[] res = new String[servVector.size()];
      servVector.copyInto(res);
      return res;
    }
    return null;
  }


  public void showApplDialog(String applicationName, String[] containers, String[] allServers){
    initServList(allServers);
    initCompList(containers);
    applTextField.setText(applicationName);
    // This fixed size replaces the size chosen by pack in the constructor.
    setSize(550,450);
    setLocationRelativeTo(mainFrame);
    setVisible(true);
  }

  protected void performEnterAction(KeyEvent e) {
    okButtonAction();
  }

  protected void performEscapeAction(KeyEvent e) {
    cancelBtnAction();
  }

  public void setFrame(Frame frame){
    mainFrame = frame;
  }

}
