/*
 * Runs the online removal of one undeploy item and then tells the registered undeployment
 * observers about the removed SDU. performUndeploy first calls doUndeploy, which creates a fresh
 * visitor. The visitor picks a generic delivery for the item's concrete type, and it keeps any
 * DeliveryException in a field that checkException rethrows right after accept. A delivery failure
 * marks the item ABORTED and is logged. It is rethrown only under the ON_ERROR_STOP strategy;
 * otherwise performUndeploy sees the ABORTED status and returns before any observer is called.
 * After all observers succeed, an ADMITTED item becomes SUCCESS.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserverException;
import com.sap.engine.services.dc.gd.DeliveryException;
import com.sap.engine.services.dc.gd.DeliveryType;
import com.sap.engine.services.dc.gd.GDFactory;
import com.sap.engine.services.dc.gd.GenericDelivery;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Iterator;

final class OnlineUndeployPhaseProcessor extends AbstractUndeployPhaseProcessor
{
  private Location location = DCLog.getLocation(getClass());
  
  
  OnlineUndeployPhaseProcessor(UndeploymentData undeploymentData)
  {
    super(undeploymentData);
  }
  
  
  /**
   * The order of steps matters: the status check comes after doUndeploy because, under strategies
   * other than ON_ERROR_STOP, a delivery failure does not leave doUndeploy as an exception. It
   * shows up only as the ABORTED status.
   */
  void performUndeploy(GenericUndeployItem undeployItem)
    throws UndeploymentException
  {

    if (this.location.bePath()) {
      DCLog.tracePath(this.location, "Starting to undeploy ...");
    }

    doUndeploy(undeployItem);

    if (this.location.bePath()) {
      DCLog.tracePath(this.location, "Undeploy finished");
    }

    // Observers are told only about items whose delivery did not abort. An aborted item keeps its
    // ABORTED status and its recorded description.
    if (UndeployItemStatus.ABORTED.equals(undeployItem.getUndeployItemStatus())) {
      return;
    }

    if (this.location.bePath()) {
      DCLog.tracePath(this.location, "Starting to notify undeploy observers ...");
    }
    
    notifyObservers(undeployItem.getSdu());

    if (this.location.bePath()) {
      DCLog.tracePath(this.location, "Observers are notified");
    }

    // Only ADMITTED is promoted. Any other status that the item carries after delivery and
    // notification is left unchanged.
    if (UndeployItemStatus.ADMITTED.equals(undeployItem.getUndeployItemStatus())) {
      undeployItem.setUndeployItemStatus(UndeployItemStatus.SUCCESS);
    }
  }
  
  private void doUndeploy(GenericUndeployItem undeployItem)
    throws UndeploymentException
  {
    try {
      if (this.location.beDebug()) {
        DCLog.traceDebug(this.location, "Starting Generic Delivery to remove item ...");
      }

      // A new helper is created for each call, so an exception caught for an earlier item can
      // never be reported for this one.
      UndeployProcessorHelper undeployProcessorHelper = new UndeployProcessorHelper();
      undeployItem.accept(undeployProcessorHelper);
      
      // accept cannot surface the DeliveryException, because each visit method catches it. It is
      // rethrown here so that the catch block below handles both item types in one place.
      undeployProcessorHelper.checkException();

      if (this.location.bePath()) {
        DCLog.tracePath(this.location, "Generic Delivery finished");
      }
    } catch (DeliveryException de) {
      undeployItem.setUndeployItemStatus(UndeployItemStatus.ABORTED);
      undeployItem.addDescription(de);
      String errMsg = DCLog.buildExceptionMessage(
        "ASJ.dpl_dc.006507", 
        "Operation [undeploy] of [{0}] failed", new Object[] { undeployItem });
      
      DCLog.logErrorThrowable(this.location, null, errMsg, de);

      // Under any other strategy the failure is recorded on the item and logged, and the method
      // returns normally, so the caller can go on with other items.
      if (getUndeploymentData().getUndeploymentErrorStrategy().equals(ErrorStrategy.ON_ERROR_STOP)) {
        throw new UndeploymentException(errMsg, de);
      }
    }
  }
  
  private void notifyObservers(Sdu sdu)
    throws UndeploymentException
  {
    // Observers are called in the collection's iteration order. The first one that throws ends the
    // loop, so the observers after it are not notified for this SDU.
    Iterator<UndeploymentObserver> iter = getUndeploymentData().getUndeploymentObservers().iterator();
    while (iter.hasNext()) {
      UndeploymentObserver observer = iter.next();
      try {
        observer.sduUndeployed(sdu);

        if (this.location.bePath()) {
          DCLog.tracePath(this.location, "Observer [{0}] has been notified", new Object[] { observer });
        }
      } catch (UndeploymentObserverException ue) {
        UndeploymentException uex = new UndeploymentException(
          "An error occurred while notifying the registered undeployment observers after the component '" + sdu + "' has been undeployed.", ue);
        
        uex.setMessageID("ASJ.dpl_dc.003202");
        throw uex;
      }
    }
  }
  
  /**
   * Both visit overloads do the same work for their own item type: they create a NORMAL generic
   * delivery and undeploy through it. Each keeps the failure instead of throwing it.
   */
  private static class UndeployProcessorHelper
    implements UndeployItemVisitor
  {
    private DeliveryException deliveryException;
    
    void checkException()
      throws DeliveryException
    {
      if (this.deliveryException != null)
        throw this.deliveryException; 
    }

    public void visit(UndeployItem undeployItem) {
      // Clearing the field first means checkException reports only the outcome of the latest
      // visit.
      this.deliveryException = null;
      try {
        GenericDelivery genericDelivery = GDFactory.getInstance().createGenericDelivery(DeliveryType.NORMAL);
        genericDelivery.undeploy(undeployItem);
      } catch (DeliveryException e) {
        this.deliveryException = e;
      }
    }

    public void visit(ScaUndeployItem undeployItem) {
      this.deliveryException = null;
      try {
        GenericDelivery genericDelivery = GDFactory.getInstance().createGenericDelivery(DeliveryType.NORMAL);
        genericDelivery.undeploy(undeployItem);
      } catch (DeliveryException e) {
        this.deliveryException = e;
      }
    }
  }
}
