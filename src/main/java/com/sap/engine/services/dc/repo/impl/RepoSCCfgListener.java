package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.LocationConstants;
import com.sap.engine.services.dc.repo.SduRepoLocation;

/**
 *
 * This class is of {@link com.sap.engine.services.dc.repo.impl.AbstractRepoCfgListener} type
 * It has the only one responsibility -- to create concrete {@link com.sap.engine.services.dc.repo.SduRepoLocation}
 * which represents SC real location in repository
 * Detailed responsibilities look into
 * {@link com.sap.engine.services.dc.repo.impl.AbstractRepoCfgListener}
 *
 */
final class RepoSCCfgListener extends AbstractRepoCfgListener {

  /**
   * Root under which SC entries are kept. It is read once from LocationConstants and is the
   * counterpart of the DC root.
   */
  private static final String SC_REPO_ROOT = LocationConstants.ROOT_REPO_SC;                        
  
  /**
   * 
   * Create concrete {@link com.sap.engine.services.dc.repo.SduRepoLocation}
   * which represents SC real location in repository
   * 
   * @param admittedEventPath string representation of {@link com.sap.engine.frame.core.configuration.ConfigEvent} container
   * @return concrete {@link com.sap.engine.services.dc.repo.SduRepoLocation}
   */
  protected SduRepoLocation getSduRepoLocation(String admittedEventPath) {
    // An SC event path always maps to an SCA location, never to an SDA one.
    return new ScaRepoLocationImpl(admittedEventPath);
  }

  /**
   * Keeps this listener bound to the SC root only. Returning the DC root here would make both
   * listeners handle the same events.
   */
  protected String getRepoSduRoot() {    
    return SC_REPO_ROOT;
  }    
  
}
