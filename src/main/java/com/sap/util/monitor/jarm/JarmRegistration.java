package com.sap.util.monitor.jarm;

import java.io.Serializable;
import java.util.Vector;

/**
 * The monitor partners. Each request copies the partners held at its start; with
 * jarm/partner/exclude = all no partner is copied.
 */
public class JarmRegistration {

    private static final Vector partners = new Vector();
    private static int partnerExcl = 0;

    /**
     * Sets the partner exclusion (0 none, 1 all) for requests started from now on.
     */
    protected static void adjustPartners(int excl) {
        partnerExcl = excl;
    }

    /**
     * Copies the registered partners into the task starting a request.
     */
    protected static void copyPartners(TaskMonitor task) {
        synchronized (partners) {
            int size = (partnerExcl == 0) ? partners.size() : 0;
            task.partnersSize = size;
            task.partner = null;
            task.partnersList = null;
            task.partnerData = null;
            task.partnersDataList = null;
            int dataSize = 0;
            if (size == 1) {
                task.partner = (PartnerItem) partners.elementAt(0);
                if (task.partner.statProps != null) {
                    dataSize = 1;
                }
            } else if (size > 1) {
                task.partnersList = new PartnerItem[size];
                for (int i = 0; i < size; i++) {
                    task.partnersList[i] = (PartnerItem) partners.elementAt(i);
                    if (task.partnersList[i].statProps != null) {
                        dataSize++;
                    }
                }
            }
            task.partnersDataSize = dataSize;
            if (dataSize > 1) {
                task.partnersDataList = new Serializable[dataSize];
            }
        }
    }
}
