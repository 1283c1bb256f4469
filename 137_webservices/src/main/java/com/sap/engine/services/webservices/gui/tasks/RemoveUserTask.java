/*
 * Deletes a UDDI server user by name through the management interface, setting status 0 on
 * success, or 2 with the recorded trace on an Exception.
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
        super.taskName = "Deleting user: " + username;
        this.uddiPage = uddiPage;
    }

    public void run() {
        try {
            mi.removeUDDIUser(username);
            super.status = 0;
        } catch (Exception e){
            appendThrowable(null, e);
            super.status = 2;
        }
        
        // The refresh runs whether or not the removal succeeded. It reaches the runtime view
        // through the users page and casts it to WSRuntimeLogical.
        WSRuntimeLogical logical = (WSRuntimeLogical)uddiPage.getUDDIServerPage().getWSRuntimeView();
        logical.refresh();
    }
}
