/*
 * Supplies a "Create User" button that stays enabled and opens a NewUserDialog. When the dialog is
 * confirmed, it creates the user through the static UsersControlPanel.userContext, then adds the
 * user to the chosen groups, sets the password and stores any certificates. Only a failed user
 * creation stops the process; a group, password or certificate failure shows a warning and the
 * next step still runs. The users tree is refreshed after every click.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;
import com.sap.engine.services.security.remote.RemoteFilterPassword;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.security.cert.X509Certificate;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class NewUserAction implements ActionControl {

  private UsersControlPanel control = null;
  private JButton button = null;

  public NewUserAction(UsersControlPanel control){
    this.control = control;
    button = new JButton("Create User");
    button.addActionListener(this);
    SecurityControlProtection.registerComponent(button);
  }

  public JButton getButton(){
    return button;
  }

  /**
   * Left empty, so selection changes never disable this button.
   */
  public void onSelectionChange(Object root) {
  }

  public void actionPerformed(ActionEvent e) {
    NewUserDialog dialog = null;
    Frame frame = control.getControl().getFrame();
    try{
      // Unlike NewGroupDialog, this dialog receives the control panel rather than the frame.
      dialog = new NewUserDialog(control);      
      dialog.setLocationRelativeTo(frame);
      dialog.setVisible(true);
      if(dialog.isConfirmed()){
        //create user
        createUser(dialog.getUserName(),
                   dialog.getPassword(),
                   dialog.getSelectedGroups(),
                   dialog.getCertificates());
      }
    } catch(Exception exception){
      ExceptionHandler.error(frame, "Error in initialization of user creation dialog!", exception);
    }

    control.refreshUsersTree();
  }

  /**
   * i is declared outside the loop so the warning can name the group that failed.
   */
  private void createUser(String userName, char[] password, String[] groups, X509Certificate[] certificates){
    RemoteUserStoreInfo userInfo = null;
    int i = 0;
    try{
      //Create user
      userInfo = UsersControlPanel.userContext.createUser(userName);
    } catch(Exception e) {
      ExceptionHandler.error("Unable to create the user!", e);
      // Without the returned user record, none of the later steps can run.
      return;
    }
    //Add to groups; stops at the first group that fails
    try{
      // For example, with groups A, B and C where adding to B fails, the warning names B and C is
      // never tried.
      for(; i < groups.length; i++){
        UsersControlPanel.groupContext.addUserToGroup(userName, groups[i]);
      }
    }catch(Exception e){
      ExceptionHandler.warning("Unable to add the new user to group <"+groups[i]+">!", e);
    }
    //Set password (9 is the password property)
    try{
      // A null password from the dialog means one is generated by the store's password filter,
      // written, and shown once in a message box, since it is not passed back anywhere else.
      if(password == null){
        RemoteFilterPassword filter;
        filter = UsersControlPanel.userContext.getFilterPassword();
        password = filter.generatePassword();
        userInfo.writeUserProperty(9, password);
        Frame frame = control.getControl().getFrame();

        JOptionPane.showMessageDialog(frame,
                                      "User password is : "+"\""+new String(password)+"\"",
                                      "Info",
                                      JOptionPane.INFORMATION_MESSAGE);
      }else{
        userInfo.writeUserProperty(9, password);
      }
    } catch(Exception e) {
      ExceptionHandler.warning("Unable to set user's password!", e);
    }
    //certificates
    if(certificates != null && certificates.length > 0){
      try{
        userInfo.setCertificates(certificates);
      }catch(Exception e){
        ExceptionHandler.warning("Unable to set certificates for the new user account!", e);
      }
    }
  }
}
