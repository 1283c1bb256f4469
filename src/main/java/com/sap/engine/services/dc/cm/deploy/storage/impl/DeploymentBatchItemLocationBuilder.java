/*
 * Builds storage paths for deployment batch items and sync items. Paths have the form
 * ROOT_OFFLINE_DEPLOY/session/dbi or sorted_dbi/dc or sc/batch item id. A visitor helper picks dc
 * for plain items and sc for composite items, and wraps the path in the matching location type.
 * Item locations keep the item and leave the id count to getFullLocation. Sync locations hold the
 * id count in the path itself. build(root, id, count) rebuilds a location from stored path parts.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.CompositeSyncItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentSyncItem;
import com.sap.engine.services.dc.cm.deploy.SyncItem;
import com.sap.engine.services.dc.cm.deploy.SyncItemVisitor;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentBatchItemLocation;
import com.sap.engine.services.dc.repo.LocationConstants;

final class DeploymentBatchItemLocationBuilder {
  
  /**
   * Created eagerly when the class loads and stateless, so getInstance needs no locking.
   */
  private static DeploymentBatchItemLocationBuilder INSTANCE = 
    new DeploymentBatchItemLocationBuilder();

  static DeploymentBatchItemLocationBuilder getInstance() {
    return INSTANCE;
  }

  private DeploymentBatchItemLocationBuilder() {}
  
  DeploymentBatchItemLocation buildUnsorted(String sessionID, 
                                            DeploymentBatchItem deploymentBatchItem) {
    // A new helper for each call, because the helper keeps the result of its single visit.
    BuilderHelper buildHelper = new BuilderHelper(sessionID, 
                                                  "dbi");
    deploymentBatchItem.accept(buildHelper);
    
    return buildHelper.getDeploymentBatchItemLocation();
  }
  
  /**
   * Same dc or sc layout under dbi as the item overload. Here the id count is already in the path,
   * so getLocation alone gives the item's full path.
   */
  DeploymentBatchItemLocation buildUnsorted(String sessionID, SyncItem syncItem) {
    SyncBuilderHelper buildHelper = new SyncBuilderHelper(sessionID, 
                                                  "dbi");
    syncItem.accept(buildHelper);
    return buildHelper.getDeploymentBatchItemLocation();
  }

  DeploymentBatchItemLocation buildSorted(String sessionID, 
                                          DeploymentBatchItem deploymentBatchItem) {
    // Differs from buildUnsorted only in the sorted_dbi segment, which keeps sorted and unsorted
    // copies of one item apart.
    BuilderHelper buildHelper = new BuilderHelper(sessionID, 
                                                  "sorted_dbi");
    deploymentBatchItem.accept(buildHelper);
    
    return buildHelper.getDeploymentBatchItemLocation();
  }
  
  /**
   * The result holds no batch item, and its path already ends in the id count. For example, root
   * R/dc, id B and count 2 give R/dc/B/2 as a DeploymentItemLocationImpl.
   */
  DeploymentBatchItemLocation build(final String root, 
                                    final String batchItemId, 
                                    final String idCount) {
    
    String location = root + "/" + batchItemId + "/" + idCount;
    
    // Only the root's suffix is tested, with no separator required, and dc is checked before sc.
    if ( root.endsWith("dc") ) {
      return new DeploymentItemLocationImpl(location);
    }

    if ( root.endsWith("sc") ) {
      return new CompositeDeploymentItemLocationImpl(location);
    }

    // Any root that ends in neither dc nor sc is rejected.
    throw new IllegalArgumentException( "The " + root 
        +  " is not valid DeploymentBatchItemLocation root." );
  }
  
  
  
  /**
   * Its locations hold no batch item, so getFullLocation on them would dereference null; the dc
   * and sc branches already put the id count into the path.
   */
  private static final class SyncBuilderHelper implements SyncItemVisitor {
    
    private DeploymentBatchItemLocation deploymentBatchItemLocation;

    private String location;
    private final String type;
    private final String sessionID;

    private SyncBuilderHelper(String sessionID, String type) {
      this.sessionID = sessionID;
      this.type = type;
    }
    
    DeploymentBatchItemLocation getDeploymentBatchItemLocation() {
      return deploymentBatchItemLocation;
    }

    /**
     * For session S and an id whose string form is B with count 3, the result is
     * ROOT_OFFLINE_DEPLOY/S/dbi/dc/B/3.
     */
    public void visit(DeploymentSyncItem deploymentSyncItem) {
      StringBuffer location = new StringBuffer();
      location.append(LocationConstants.ROOT_OFFLINE_DEPLOY);
      location.append("/");
      
      location.append(sessionID);
      location.append("/");
      location.append(type);
      location.append("/");
      location.append("dc");
      location.append("/");
      location.append(deploymentSyncItem.getBatchItemId()).append("/").append(deploymentSyncItem.getBatchItemId().getIdCount());
      this.deploymentBatchItemLocation = 
        new DeploymentItemLocationImpl(location.toString());
    }

    public void visit(CompositeSyncItem compositeSyncItem) {
      StringBuffer location = new StringBuffer();
      location.append(LocationConstants.ROOT_OFFLINE_DEPLOY);
      location.append("/");
      
      location.append(sessionID);
      location.append("/");
      location.append(type);
      location.append("/");
      location.append("sc");
      location.append("/");
      // The id count is appended here as well, matching the path of stored composite items.
      location.append(compositeSyncItem.getBatchItemId()).append("/").append(compositeSyncItem.getBatchItemId().getIdCount());
      this.deploymentBatchItemLocation = 
        new CompositeDeploymentItemLocationImpl(location.toString());
    }
    
  }
  
  /**
   * Sets the location from whichever visit ran last. It stays null until accept calls back.
   */
  private static final class BuilderHelper 
  implements DeploymentBatchItemVisitor {
    
    private DeploymentBatchItemLocation deploymentBatchItemLocation;

    private String location;
    private final String type;
    private final String sessionID;

    private BuilderHelper(String sessionID, String type) {
      this.sessionID = sessionID;
      this.type = type;
    }
    
    DeploymentBatchItemLocation getDeploymentBatchItemLocation() {
      return deploymentBatchItemLocation;
    }

    /**
     * {@inheritDoc}
     */
    public void visit(DeploymentItem deploymentItem) {
      StringBuffer location = new StringBuffer();
      location.append(LocationConstants.ROOT_OFFLINE_DEPLOY);
      location.append("/");
      
      location.append(sessionID);
      location.append("/");
      location.append(type);
      location.append("/");
      location.append("dc");
      location.append("/");
      // The path ends at the id's string form. The item is kept with the location so
      // getFullLocation can add its id count.
      location.append(deploymentItem.getBatchItemId());
      this.deploymentBatchItemLocation = 
        new DeploymentItemLocationImpl(location.toString(), deploymentItem);
    }

    /**
     * {@inheritDoc}
     */
    public void visit(CompositeDeploymentItem deploymentItem) {
      StringBuffer location = new StringBuffer();
      location.append(LocationConstants.ROOT_OFFLINE_DEPLOY);
      location.append("/");
      
      location.append(sessionID);
      location.append("/");
      location.append(type);
      location.append("/");
      location.append("sc");
      location.append("/");
      // Same layout as the plain item, but under sc, wrapped as a composite location.
      location.append(deploymentItem.getBatchItemId());
      this.deploymentBatchItemLocation = 
        new CompositeDeploymentItemLocationImpl(location.toString(), deploymentItem);
    }
    
  }
}
