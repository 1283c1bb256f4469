/*
 * Creates or updates a UDDI user account through the management interface, then refreshes the web
 * service runtime view reached through the users page. A non-null password selects creation and a
 * null one selects an update.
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

  /**
   * A non-null password means a new user is created.
   */
  public UpdateUDDIUserTask(WSManagementInterface mi, UserAccount user, char[] password, UDDIServerUsersPage uddiPage) {
    this.mi = mi;
    this.user = user;
    this.uddiPage = uddiPage;
    if (password != null) {
      super.taskName = "Creating new user: " + user.getUsername();
      // The password is stored only in the create case, so run passes null to updateUDDIUser for
      // updates.
      this.password = password;
    } else {
      super.taskName = "Updating user: " + user.getUsername();
    }
  }

  public void run() {
  	try {
      mi.updateUDDIUser(user, password);
  	  super.status = 0;
  	} catch (Exception e) {
      appendThrowable(null, e);
      super.status = 2;
  	}
    // The refresh sits after the try block, so it runs whether the update succeeded or failed, and
    // an exception it throws is not caught.
    WSRuntimeLogical logical = (WSRuntimeLogical) uddiPage.getUDDIServerPage().getWSRuntimeView();
    logical.refresh();
  }
}
