/*
 * Links loaded deployment items to the items they depend on, using two maps the caller builds
 * beforehand. One map holds dependency ID sets keyed by item ID, and the other holds loaded items
 * keyed by ID. Visiting a composite item forwards the visit to each contained item, so only plain
 * items receive dependencies. A dependency ID that has no loaded item stops the walk with a
 * NullPointerException.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DBIDependMapVisitor implements DeploymentBatchItemVisitor {
  
	/**
	 * Maps a BiId to a Set of BiId values. Keys must compare equal to BiId objects freshly built
	 * from BatchItemId.
	 */
	private final Map biIdWAndItsDepBiIdWs;
	/**
	 * Maps a BiId to its loaded DeploymentItem. It is read only, never changed here.
	 */
	private final Map biIdW_dbItem;
	
  DBIDependMapVisitor(Map biIdWAndItsDepBiIdWs, Map biIdW_dbItem) {
    super();
    this.biIdWAndItsDepBiIdWs = biIdWAndItsDepBiIdWs;
    this.biIdW_dbItem = biIdW_dbItem;
  }

  public void visit(DeploymentItem dItem) {
    // Items with no entry in the map get no dependencies and are left unchanged.
    Set depBiIdWSet = getDepBiIdW(dItem.getBatchItemId());
    if (depBiIdWSet == null) {
      return;
    }
    else {
      Iterator biIdWIter = depBiIdWSet.iterator();
      while (biIdWIter.hasNext()) {
        BiId depBiIdW = (BiId) biIdWIter.next();
        // The cast assumes every mapped item is a plain DeploymentItem.
        DeploymentItem depDItem = (DeploymentItem) biIdW_dbItem.get(depBiIdW);
        if (depDItem == null) {
          // Dependencies added before this point stay attached, so a failure leaves the item
          // partly linked.
          throw new NullPointerException("Cannot map depending '" + depBiIdW + "' to '" + new BiId(dItem.getBatchItemId()) + "', because is not loaded.");
        }
        else {
          dItem.addDepending(depDItem);
        }
      }
    }
  }

  /**
   * The composite itself gets no dependencies. Each member is dispatched back to
   * visit(DeploymentItem) through accept.
   */
  public void visit(CompositeDeploymentItem cdItem) {
    Collection dItemColl = cdItem.getDeploymentItems();
    Iterator dItemIter = dItemColl.iterator();
    while (dItemIter.hasNext()) {
      DeploymentItem dItem = (DeploymentItem) dItemIter.next();
      dItem.accept(this);
    }
  }
	
	/**
	 * Wraps the ID so that lookups match the map's BiId keys. It returns null when the item has no
	 * dependencies.
	 */
	private Set getDepBiIdW(final BatchItemId biId) {
	  BiId biIdW = new BiId(biId);
		return (Set)biIdWAndItsDepBiIdWs.get(biIdW);	
	}
}
