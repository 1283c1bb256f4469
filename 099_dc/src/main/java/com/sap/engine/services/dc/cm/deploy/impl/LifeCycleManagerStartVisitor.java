/*
 * Starts each deployed component through the life cycle manager while a deployment batch is
 * traversed, acting as a visitor for batch items. For a plain item it times the start and calls
 * start with the SDA name and vendor. A warning or error result becomes item descriptions and
 * possibly a WARNING status. A start failure is not thrown during the visit but kept in a field,
 * so the caller must call checkException after each visit to have it rethrown. Composite items are
 * not started themselves; visiting one only clears the kept exception.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.lcm.LCMCompNotFoundException;
import com.sap.engine.services.dc.lcm.LCMException;
import com.sap.engine.services.dc.lcm.LCMResult;
import com.sap.engine.services.dc.lcm.LCMResultStatus;
import com.sap.engine.services.dc.lcm.LifeCycleManager;
import com.sap.engine.services.dc.lcm.impl.AbstractLCMProcessor;
import com.sap.engine.services.dc.util.logging.DCLogResourceAccessor;

class LifeCycleManagerStartVisitor implements DeploymentBatchItemVisitor {
  /**
   * Holds the failure from the most recent visit only; every visit clears it first, so it must be
   * read through checkException before the next item is visited.
   */
  private LCMException lcmException;
  private final LifeCycleManager lifeCycleManager;

  LifeCycleManagerStartVisitor(LifeCycleManager _lifeCycleManager) {
    this.lifeCycleManager = _lifeCycleManager;
  }

  public void visit(DeploymentItem deploymentItem) {
    lcmException = null;

    // Business content returns before any timing or accounting begins, so no statistics entry is
    // opened for it.
    if (deploymentItem.getSdu().isBusinessContent()) { // ignore BCs
      return;
    }

    deploymentItem.startTimeStatEntry("Starting", 64);
	
	String tagName ="Start:"+deploymentItem.getSdu().getId();
	Accounting.beginMeasure(tagName, lifeCycleManager.getClass());
    try {
      LCMResult lcmResult = lifeCycleManager.start(deploymentItem.getSda().getName(), deploymentItem.getSda().getVendor());

	  if(LCMResultStatus.WARNING.equals(lcmResult.getLCMResultStatus()) || 
              LCMResultStatus.ERROR.equals(lcmResult.getLCMResultStatus())){
	
		// An aborted item keeps its status; otherwise the status drops to WARNING unless the
		// result description already carries the dc_1813 text formatted with this component's id.
		if (!DeploymentStatus.ABORTED.equals(deploymentItem.getDeploymentStatus())) {
          String messageText = DCLogResourceAccessor.getInstance().getMessageText("dc_1813",
                                               new Object[]{AbstractLCMProcessor.getCompId(deploymentItem.getSda())});
          // Only mark as warning if the result description does not contain the dc_1813 message
          if (lcmResult.getDescription().indexOf(messageText) == -1)
          {
            deploymentItem.setDeploymentStatus(DeploymentStatus.WARNING);
          }
        }

	    // The result description is added even when the item is aborted.
	    deploymentItem.addDescription(lcmResult.getDescription());		
      }
    }
    catch (LCMCompNotFoundException lcmcnfe) {
      // A missing component is recorded only as a description and is not stored, so checkException
      // will not throw for it.
      if (!DeploymentStatus.ABORTED.equals(deploymentItem.getDeploymentStatus())) {
        deploymentItem.addDescription(lcmcnfe.getLocalizedMessage());
      }
    }
    catch (LCMException lcme) {
      lcmException = lcme;
    }
	finally {
		// Runs on every path, including a stored LCMException, so the measurement and the time
		// entry opened above are both closed.
		Accounting.endMeasure(tagName);
		deploymentItem.finishTimeStatEntry();
	}
  }

  public void visit(CompositeDeploymentItem deploymentItem) {
    lcmException = null;
  }

  void checkException() throws LCMException {
    if (lcmException != null) {
      throw lcmException;
    }
  }
}
