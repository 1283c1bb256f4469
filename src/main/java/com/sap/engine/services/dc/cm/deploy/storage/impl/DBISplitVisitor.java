/*
 * Flattens a deployment batch item into a map from BiId to the item, via the visitor callbacks. A
 * plain item adds itself; a composite adds itself and then its contained items. The map is filled
 * across calls on one instance, so one visitor collects one whole tree.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * Visitor for splitting the top level deployment batch item into a map of
 * BiId to DeploymentBatchItem entries.
 *
 */
class DBISplitVisitor implements DeploymentBatchItemVisitor {

  private final Map biIdW_dbItem = new HashMap();
  
  /**
   * {@inheritDoc}
   */
  public void visit(DeploymentItem dItem) {
    // A key equal to an earlier one replaces that entry, as HashMap does.
    biIdW_dbItem.put( new BiId( dItem.getBatchItemId() ), dItem );
  }

  /**
   * {@inheritDoc}
   */
  public void visit(CompositeDeploymentItem cdItem) {
    biIdW_dbItem.put( new BiId( cdItem.getBatchItemId() ), cdItem );
    
    Collection dItems = cdItem.getDeploymentItems();
    
    // A composite with no item collection is stored alone.
    if ( dItems == null ) {
      return;
    }
    
    Iterator dItemIter = dItems.iterator();
    while( dItemIter.hasNext() ) {
      DeploymentItem dItem = (DeploymentItem)dItemIter.next();
      dItem.accept(this);
    }
    
  }
  
  /**
   * Returns the live map that visits fill, not a copy.
   */
  public Map getBiIdW_dbItem() {
    return biIdW_dbItem;
  }

}
