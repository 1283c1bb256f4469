/*
 * Sends a UDDI user account to the server, then refreshes the whole view so the users tree reloads
 * after success or failure.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.interfaces.webservices.uddi.UserAccount;
import com.sap.engine.services.webservices.gui.UDDIServerUsersPage;
import com.sap.engine.services.webservices.gui.WSRuntimeLogical;
import com.sap.engine.services.webservices.server.WSManagementInterface;

public class UpdateUDDIUserTask extends AbstractWSTask {
  private WSManagementInterface mi;
  private UserAccount user;
  private char[] password;
  private UDDIServerUsersPage uddiPage;

  public UpdateUDDIUserTask(WSManagementInterface mi, UserAccount user, char[] password, UDDIServerUsersPage uddiPage) {
    this.mi = mi;
    this.user = user;
    this.uddiPage = uddiPage;
    // A non-null password is stored and the task is named as a user creation; a null one leaves
    // the field null, so updateUDDIUser receives null.
    if (password != null) {
      taskName = "Creating new user: " + user.getUsername();
      this.password = password;
    } else {
      taskName = "Updating user: " + user.getUsername();
    }
  }

  public void run() {
    try {
      // Creation and update use this same call; only the password argument differs.
      mi.updateUDDIUser(user, password);
      status = 0;
    } catch (Exception e) {
      appendThrowable(null, e);
      status = 2;
    }

    // Refresh the whole view so the users tree is reloaded
    WSRuntimeLogical logical = (WSRuntimeLogical) uddiPage.getUDDIServerPage().getWSRuntimeView();
    logical.refresh();
  }
}
