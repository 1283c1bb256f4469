/*
 * Sends the edited runtime definition of one web service to the management interface to be
 * applied. Status becomes 0 on success, or 2 with the recorded trace on an Exception. The task
 * name carries the service name.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSManagementInterface;

public class MakeRuntimeChangesTask extends AbstractWSTask {
    private WSManagementInterface mi;
    private WSRuntimeDefinition webService;

    public MakeRuntimeChangesTask(WSManagementInterface mi, WSRuntimeDefinition webService) {
        this.mi = mi;
        this.webService = webService;
        super.taskName = "Modifying Web Service: " + webService.getServiceName();
    }

    public void run() {
        try {
            mi.makeRuntimeChangesToWS(webService);
            super.status = 0;
        } catch (Exception e){
            appendThrowable(null, e);
            super.status = 2;
        }
    }

}
