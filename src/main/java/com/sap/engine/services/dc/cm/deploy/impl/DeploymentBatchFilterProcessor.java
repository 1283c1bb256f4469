/*
 * Marks deployment batch items as FILTERED when none of the registered batch filters accepts their
 * SDU. Filters are added or removed on the instance, and then applyBatchFilters walks the
 * top-level items of a batch. It changes their status and description in place rather than
 * removing them. A composite that passes is checked item by item, and it is filtered itself when
 * every one of its contained items was filtered.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatch;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.utils.filters.BatchFilter;
import com.sap.engine.services.dc.util.Constants;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DeploymentBatchFilterProcessor {
  private final Location location;
  /**
   * Raw HashSet of BatchFilter objects; equal filters are kept once, and the iteration order,
   * which toString follows, is not fixed.
   */
  private final Set batchFilters;

  public DeploymentBatchFilterProcessor() {
    this.location = DCLog.getLocation(this.getClass());
    this.batchFilters = new HashSet();
  }

  void applyBatchFilters(DeploymentBatch deploymentBatch) {
    if (location.bePath()) {
      DCLog.tracePath(location, "Apply deployment batch filters ...");
    }

    // With no filters nothing is marked, and the closing trace below is not written.
    if ((batchFilters == null) || (batchFilters.isEmpty())) {
      return;
    }

    Collection deploymentBatchItems = deploymentBatch.getDeploymentBatchItems();
    DeploymentBatchItem deploymentBatchItem;

    for (Iterator iter = deploymentBatchItems.iterator(); iter.hasNext();) {
      deploymentBatchItem = (DeploymentBatchItem) iter.next();

      if (!isDeploymentBatchItemAcceptedByFilter(deploymentBatchItem)) {
        doFilter(deploymentBatchItem);
      }
      else {
        // Only accepted composites are descended into; a rejected composite is marked without its
        // contained items being touched.
        if (deploymentBatchItem instanceof CompositeDeploymentItem) {
          CompositeDeploymentItem compositeDeploymentItem = (CompositeDeploymentItem) deploymentBatchItem;

          Collection deploymentItems = compositeDeploymentItem.getDeploymentItems();
          DeploymentItem deploymentItem;

          // Starts true only when there are contained items, so an empty composite is never
          // filtered here, and any accepted item clears it. Example: with items A and B both
          // rejected, the flag stays true and the composite is marked as well.
          boolean areAllDplItemsFiltered = !deploymentItems.isEmpty();

          for (Iterator iterator = deploymentItems.iterator(); iterator.hasNext();) {
            deploymentItem = (DeploymentItem) iterator.next();

            if (!isDeploymentBatchItemAcceptedByFilter(deploymentItem)) {
              doFilter(deploymentItem);
            }
            else {
              if (areAllDplItemsFiltered) {
                areAllDplItemsFiltered = false;
              }
            }
          }

          if (areAllDplItemsFiltered) {
            doFilter(deploymentBatchItem);
          }
        }
      }
    }

    if (location.bePath()) {
      DCLog.tracePath(location, "Batch filters are applied");
    }
  }

  public void addBatchFilter(BatchFilter batchFilter) {
    this.batchFilters.add(batchFilter);
  }

  void removeBatchFilter(BatchFilter batchFilter) {
    this.batchFilters.remove(batchFilter);
  }

  /**
   * Filters combine as OR: the first filter that accepts the SDU decides, and an empty set accepts
   * everything.
   */
  private boolean isDeploymentBatchItemAcceptedByFilter(DeploymentBatchItem deploymentBatchItem) {
    if (this.batchFilters.isEmpty()) {
      return true;
    }

    Iterator iter = batchFilters.iterator();
    while (iter.hasNext()) {
      BatchFilter batchFilter = (BatchFilter) iter.next();

      if (batchFilter.accept(deploymentBatchItem.getSdu())) {
        return true;
      }
    }

    return false;
  }

  private void doFilter(DeploymentBatchItem deploymentBatchItem) {
    if (location.bePath()) {
      DCLog.tracePath(location, "Item [{0}] is filtered. Therefore it is not going to be deployed",
          new Object[]{deploymentBatchItem});
    }
    
    // Only the status and description change; the item stays in its collection.
    deploymentBatchItem.setDeploymentStatus(DeploymentStatus.FILTERED);
    deploymentBatchItem.addDescription("The item was filtered, therefore it is not going to be deployed.");
  }

  /**
   * Lists each filter as Filter: [...], with a line separator between entries and none after the
   * last.
   */
  public String toString() {
    if (this.batchFilters.isEmpty()) {
      return("[There are no batch filters specified]");
    }

    StringBuffer sbToString = new StringBuffer();
    Iterator iter = batchFilters.iterator();

    while (iter.hasNext()) {
      BatchFilter batchFilter = (BatchFilter) iter.next();
      sbToString.append("Filter: [").append(batchFilter.toString()).append("]");
      if (iter.hasNext()) {
        sbToString.append(Constants.EOL);
      }
    }

    return sbToString.toString();
  }

}
