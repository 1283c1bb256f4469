package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduRepoLocation;

/**
 * Listens to the changes of the repository's configurations (committed on this or another node)
 * and keeps the runtime repository in step: a unit whose configuration under the listener's root
 * was deleted is removed from the deployments container. The subclasses name the root and make
 * the location of the kind of unit kept under it.
 */
abstract class AbstractRepoCfgListener implements ConfigurationChangedListener {

  public void configurationChanged(ChangeEvent changeEvent) {
    if (changeEvent == null) {
      return;
    }
    String path = changeEvent.getPath();
    if (path != null && path.startsWith(getRepoSduRoot() + "/")
        && changeEvent.getAction() == ChangeEvent.ACTION_DELETED) {
      DeploymentsContainer container = RepositoryContainer.getDeploymentsContainer();
      Sdu sdu = container.getDeployment(getSduRepoLocation(path));
      if (sdu != null) {
        container.removeDeployment(sdu);
      }
    }
    ChangeEvent[] detailed = changeEvent.getDetailedChangeEvents();
    if (detailed != null) {
      for (int i = 0; i < detailed.length; i++) {
        configurationChanged(detailed[i]);
      }
    }
  }

  /**
   * The location of the unit kept under the configuration path of an event.
   */
  protected abstract SduRepoLocation getSduRepoLocation(String admittedEventPath);

  /**
   * The root of the repository this listener watches.
   */
  protected abstract String getRepoSduRoot();
}
