/*
 * Checks undeploy items before undeployment. An SCA item whose SCA still lists SDA ids gets a
 * description and the PREREQUISITE_VIOLATED status, while plain undeploy items pass unchanged.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;

public class UndeployItemConsistenceVisitor implements UndeployItemVisitor {
    
    UndeployItemConsistenceVisitor() {
        
    }

    public void visit(UndeployItem undeployItem) {
        
    }

    public void visit(ScaUndeployItem undeployItem) {
        // An empty id set leaves the item's status and description as they were.
        if (!undeployItem.getSca().getSdaIds().isEmpty()) {
            undeployItem.setDescription("SCA is not empty. It is not allowed undeployment of non-empty SCA.");
            undeployItem.setUndeployItemStatus(UndeployItemStatus.PREREQUISITE_VIOLATED);
        }
    }
}
