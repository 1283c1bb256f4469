/*
 * Builds ServerVersion objects, either directly from a given set of SDUs or by first loading every
 * SDU from a repository through the supplied configuration handler. The configuration-handler path
 * hands the loaded set to the set-based method, so both paths end in a ServerVersionImpl.
 */
package com.sap.engine.services.dc.repo.version;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.RepositoryFactory;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.engine.services.dc.version.ServerVersion;
import com.sap.engine.services.dc.version.VersionProvider;
import com.sap.engine.services.dc.version.VersionProviderException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Set;

public class VersionProviderImpl extends VersionProvider {

  /**
   * Created once in the constructor and used for every load made by this provider.
   */
  private final Repository repo;

  private Location location = DCLog.getLocation(this.getClass());

  public VersionProviderImpl() {
    repo = RepositoryFactory.getInstance().createRepository();
  }

  @Override
  public ServerVersion getServerVersion(Set sdus) throws VersionProviderException {
    return new ServerVersionImpl(sdus);
  }

  @Override
  public ServerVersion getServerVersion(ConfigurationHandler cfgHandler) throws VersionProviderException {
    final Set sdus;
    try {
      if (location.beDebug()){
        SimpleLogger.trace(Severity.DEBUG, location, "Loading Sdus from repository");
      }
      // The second argument is passed as null; a RepositoryException here is wrapped as
      // VersionProviderException with key dc_1600, so callers see one exception type.
      sdus = repo.loadSdus(cfgHandler, null);
      if (location.beDebug()){
        SimpleLogger.trace(Severity.DEBUG, location, "Successfully loaded Sdus from repository");
      }
    } catch (RepositoryException repoEx) {
      if (location.beDebug()){
        SimpleLogger.traceThrowable(Severity.DEBUG, location, "Failed loading Sdus; exception: ", repoEx);
      }
      throw new VersionProviderException("dc_1600", repoEx);
    }
    return getServerVersion(sdus);
  }
}
