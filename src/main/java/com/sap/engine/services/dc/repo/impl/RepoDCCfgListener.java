package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.LocationConstants;
import com.sap.engine.services.dc.repo.SduRepoLocation;

/**
 *
 * This class is of {@link com.sap.engine.services.dc.repo.impl.AbstractRepoCfgListener} type
 * It has the only one responsibility -- to create concrete {@link com.sap.engine.services.dc.repo.SduRepoLocation}
 * which represents DC real location in repository
 * Detailed responsibilities look into
 * {@link com.sap.engine.services.dc.repo.impl.AbstractRepoCfgListener}
 *
 */
final class RepoDCCfgListener extends AbstractRepoCfgListener {

  /**
   * Root under which DC entries are kept. It is read once from LocationConstants and shared by
   * every instance of this listener.
   */
  private static final String DC_REPO_ROOT = LocationConstants.ROOT_REPO_DC;                        
                                                                                                                  
  /**
   * 
   * Create concrete {@link com.sap.engine.services.dc.repo.SduRepoLocation}
   * which represents DC real location in repository
   * 
   * @param admittedEventPath string representation of {@link com.sap.engine.frame.core.configuration.ConfigEvent} container
   * @return concrete {@link com.sap.engine.services.dc.repo.SduRepoLocation}
   */
  protected SduRepoLocation getSduRepoLocation(String admittedEventPath) {
    // A DC event path always maps to an SDA location. The path is passed on exactly as the base
    // listener admitted it.
    return new SdaRepoLocationImpl(admittedEventPath);
  }

  /**
   * Tells the base listener which repository root this listener watches. Events outside the DC
   * root are no concern of this class.
   */
  protected String getRepoSduRoot() {    
    return DC_REPO_ROOT;                     
  }
  
}
