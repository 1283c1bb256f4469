/*
 * Reacts to an undeployed SDU by deleting it from the repository. The repository object is created
 * once per observer instance and reused for every notification. A RepositoryException is wrapped
 * in UndeploymentObserverException with its own message ID. In the caller, that exception stops
 * notification of any further observers.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserverException;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.RepositoryFactory;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

final class RepositoryUndeploymentObserver
  implements UndeploymentObserver
{
  private static Location location = DCLog.getLocation(RepositoryUndeploymentObserver.class);
  private static final long serialVersionUID = 7478185390638918795L;
  private static final String TO_STRING = "Repository Undeployment Observer";
  /**
   * Marked transient, so it is not part of the observer's serialized form; it is created when the
   * instance is constructed.
   */
  private final transient Repository repository = RepositoryFactory.getInstance().createRepository();

  public void sduUndeployed(Sdu sdu)
    throws UndeploymentObserverException
  {
    try
    {
      this.repository.delete(sdu);

      if (location.bePath()) {
        DCLog.tracePath(location, "SDU [{0}] was removed from repository by [{1}]", new Object[] { sdu.getId(), TO_STRING });
      }
    }
    catch (RepositoryException re)
    {
      UndeploymentObserverException uoe = new UndeploymentObserverException("An error occurred while the repository observer tries to delete from the repository the component '" + sdu + "'.", re);

      uoe.setMessageID("ASJ.dpl_dc.003205");
      throw uoe;
    }
  }

  /**
   * Returns the same text as TO_STRING, so the trace entries and the caller's observer trace name
   * this observer the same way.
   */
  public String toString()
  {
    return "Repository Undeployment Observer";
  }
}
