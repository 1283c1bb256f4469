/*
 * Observer that passes each undeployed SDU to a component version manager. A CompVersException is
 * wrapped in an UndeploymentObserverException carrying message ID ASJ.dpl_dc.003187. The manager
 * is created through CompVersFactory on first use rather than at construction.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserverException;
import com.sap.engine.services.dc.compvers.CompVersException;
import com.sap.engine.services.dc.compvers.CompVersFactory;
import com.sap.engine.services.dc.compvers.CompVersManager;
import com.sap.engine.services.dc.repo.Sdu;

final class CompVersUndeploymentObserver
  implements UndeploymentObserver
{
  private static final long serialVersionUID = -3446257633676411061L;
  private static final String TO_STRING = "Comp Vers Undeployment Observer";
  /**
   * Transient, so the field is null after deserialization and getCompVersManager creates a new
   * manager on the next notification.
   */
  private transient CompVersManager compVersManager;

  public void sduUndeployed(Sdu sdu)
    throws UndeploymentObserverException
  {
    try
    {
      getCompVersManager().sduUndeployed(sdu);
    } catch (CompVersException cve) {
      UndeploymentObserverException uoe = new UndeploymentObserverException("An error with component version manager occurred: ", cve);

      uoe.setMessageID("ASJ.dpl_dc.003187");
      throw uoe;
    }
  }

  /**
   * Synchronized so that concurrent first calls create only one manager. If creation throws, the
   * field stays null and the next call tries again.
   */
  private synchronized CompVersManager getCompVersManager()
    throws CompVersException
  {
    if (this.compVersManager == null) {
      this.compVersManager = CompVersFactory.getInstance().createCompVersManager();
    }

    return this.compVersManager;
  }

  public String toString()
  {
    return TO_STRING;
  }
}
