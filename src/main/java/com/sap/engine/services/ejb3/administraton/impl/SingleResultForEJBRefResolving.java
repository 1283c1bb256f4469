package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBReferenceTargetSettings;

/**
 *
 * Full as soon as one target setting is collected; yields the first one.
 *
 */

public class SingleResultForEJBRefResolving extends LookupResultForEJBRefResolving<SAP_ITSAMJ2eeEJBReferenceTargetSettings> {

    @Override
    public boolean isEmpty() {
        return refTargetSettings.isEmpty();
    }

    @Override
    public boolean isFull() {
        // Full after the first setting, so the lookup can stop early.
        return (refTargetSettings.size() >= 1);
    }

    @Override
    public SAP_ITSAMJ2eeEJBReferenceTargetSettings getResult() {
        // Null when no setting was collected; otherwise the first in collection order.
        SAP_ITSAMJ2eeEJBReferenceTargetSettings[] allRefs =  getReferenceTargetSettings();
        SAP_ITSAMJ2eeEJBReferenceTargetSettings result = null;
        if (allRefs != null && allRefs.length > 0) {
            result = allRefs[0];
        }
        return result;
    }
}
