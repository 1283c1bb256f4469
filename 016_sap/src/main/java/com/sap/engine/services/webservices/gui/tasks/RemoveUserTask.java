/*
 * Deletes a UDDI server user by name, then refreshes the whole administration view whether or not
 * the deletion succeeded.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.services.webservices.gui.UDDIServerUsersPage;
import com.sap.engine.services.webservices.gui.WSRuntimeLogical;
import com.sap.engine.services.webservices.server.WSManagementInterface;

public class RemoveUserTask extends AbstractWSTask {
  private WSManagementInterface mi;
  private String username;
  private UDDIServerUsersPage uddiPage;

  public RemoveUserTask(WSManagementInterface mi, String username, UDDIServerUsersPage uddiPage) {
    this.mi = mi;
    this.username = username;
    taskName = "Deleting user: " + username;
    this.uddiPage = uddiPage;
  }

  public void run() {
    try {
      mi.removeUDDIUser(username);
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
