/*
 * Fetches the HTTP start URI from the management interface synchronously through execute instead
 * of run, and returns it to the caller. On an Exception it records the trace, sets status 2 and
 * returns the default local URI on port 80.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.services.webservices.server.WSManagementInterface;

public class GetHTTPStartURITask extends AbstractWSTask {
    private WSManagementInterface mi;

    public GetHTTPStartURITask(WSManagementInterface mi) {
        this.mi = mi;
        super.taskName = "Getting HTTP host and port";
    }

    public String execute() {
        String startURI = "http://localhost:80";
        try {
            startURI = mi.getHTTPStartURI();
            super.status = 0;
            return startURI;
        } catch (Exception e) {
            appendThrowable(null, e);
            super.status = 2;
            return startURI;
        }
    }

    // The work is done synchronously in execute().
    public void run() {
    }
}
