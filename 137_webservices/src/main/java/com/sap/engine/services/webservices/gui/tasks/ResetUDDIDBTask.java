/*
 * Resets the UDDI server database, with or without preloading canonical data as given, then reads
 * the preload state back and shows it on the general page. An Exception from either call sets
 * status 2 with the trace, and the label is updated only if the reset succeeded.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.services.webservices.gui.UDDIServerGeneralPage;
import com.sap.engine.services.webservices.server.WSManagementInterface;

public class ResetUDDIDBTask extends AbstractWSTask {
    private WSManagementInterface mi;
    private boolean preload;
    private UDDIServerGeneralPage uddiPage;

    public ResetUDDIDBTask(WSManagementInterface mi, boolean preload, UDDIServerGeneralPage uddiPage) {
        this.mi = mi;
        this.preload = preload;
        this.uddiPage = uddiPage;
        super.taskName = "Resetting UDDI Server DB";
    }

    public void run() {
        try {
            mi.resetUDDIDB(preload);
            boolean status = mi.isCanonicalDataPreloaded();
            uddiPage.updatePreloadedLabel(status);
            super.status = 0;
        } catch (Exception e) {
            appendThrowable(null, e);
            super.status = 2;
        }
    }
}
