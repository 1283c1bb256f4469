/*
 * Records each deployed component in the repository after deployment, except business-content
 * components, which are skipped. For every stored item it opens a time-stat entry and an
 * accounting measure. It then lets a RepositoryDeploymentObserverVisitor do the storing, using the
 * shared repository, the sorted items, the configuration handler and the connection. A
 * RepositoryException becomes a DeploymentObserverException, and the two-argument overload
 * delegates with a null handler and a null connection.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentObserver;
import com.sap.engine.services.dc.cm.deploy.DeploymentObserverException;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.RepositoryFactory;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.sql.Connection;
import java.util.Collection;

public final class RepositoryDeploymentObserver implements DeploymentObserver {
   
  /**
   * Location for logging and tracing.
   */
  private static final Location location = DCLog
      .getLocation(RepositoryDeploymentObserver.class);
    
  private static final String TO_STRING = "Repository Deployment Observer";

  /**
   * Created once in the constructor and handed to every visitor this observer builds. It is
   * transient, so Java serialization skips it.
   */
  private final transient Repository repository;

  // /////////////////////////////////////////////////////////////////////////
  //		     		Constructor section																//
  // /////////////////////////////////////////////////////////////////////////

  public RepositoryDeploymentObserver() {
    repository = RepositoryFactory.getInstance().createRepository();
  }

  // /////////////////////////////////////////////////////////////////////////
  //		     		Methods section                                  //
  // /////////////////////////////////////////////////////////////////////////

  public void deployPerformed(DeploymentBatchItem deploymentBatchItem,
      Collection sortedDeploymentItems, ConfigurationHandler cfgHandler,
      Connection conn) throws DeploymentObserverException {

    //no need to store Business Content Components in Repository			
    if (deploymentBatchItem.getSdu().isBusinessContent()) {
      if (location.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, location,
            "Component {0} is of type business content and will not be stored in repository",
            new Object[] { deploymentBatchItem.getBatchItemId() });
      }
            
      // Returning here comes before any measurement starts, so skipped components open no
      // time-stat entry or accounting measure and never reach the finally block.
      return;
    }
        
    // Both measurements start before the try, so the finally block closes them on every path,
    // including failures. For an SDU id "x", the tag is "Store in repository:x".
    deploymentBatchItem
        .startTimeStatEntry("Store in repository", 1);
        
    String tagName = "Store in repository" + ":" + //$JL-I18N$
        deploymentBatchItem.getSdu().getId();
    Accounting.beginMeasure(tagName, RepositoryDeploymentObserver.class);
        
    try {
      if (location.bePath()) {
        SimpleLogger.trace(Severity.PATH, location,
            "Starting to notify repository deployment observer");
      }
            
      if (location.beDebug()) {
        SimpleLogger
            .trace(
                Severity.DEBUG,
                location,
                "Attempt to store component [{0}] into repository by [{1}]",
                new Object[] { deploymentBatchItem.getBatchItemId(),
                    TO_STRING });
      }

      RepositoryDeploymentObserverVisitor repoVisitor =
      new RepositoryDeploymentObserverVisitor(repository,
          sortedDeploymentItems, cfgHandler, conn);

      // The item's accept hands itself to the visitor, which performs the actual repository
      // storage.
      deploymentBatchItem.accept(repoVisitor);

      repoVisitor.getException();
            
      if (location.beDebug()) {
        SimpleLogger
            .trace(Severity.DEBUG, location,
                "Component [{0}] is stored into repository by [{1}]",
                new Object[] { deploymentBatchItem.getBatchItemId(),
                    TO_STRING });
      }
    } catch (RepositoryException re) {
      // The message includes the item's string form, and the original RepositoryException is kept
      // as the cause.
      final String errMsg = "ASJ.dpl_dc.003087 An error occurred " //$JL-NLS$
          + "while the Repository Deployment Observer tries to register " //$JL-NLS$
          + "in the repository the already deployed component '" //$JL-NLS$
          + deploymentBatchItem + "'."; //$JL-NLS$

      throw new DeploymentObserverException(errMsg, re);
    } finally {
      // The measure is closed under the same tag it was opened with, and the time-stat entry is
      // closed after it.
      Accounting.endMeasure(tagName);
            
      deploymentBatchItem.finishTimeStatEntry();
    }
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return TO_STRING;
  }

  /**
   * Overload for callers that have no configuration handler or connection; it passes null for
   * both.
   */
  public void deployPerformed(DeploymentBatchItem deploymentBatchItem,
      Collection sortedDeploymentItems) throws DeploymentObserverException {

    deployPerformed(deploymentBatchItem, sortedDeploymentItems, null, null);
  }
}
