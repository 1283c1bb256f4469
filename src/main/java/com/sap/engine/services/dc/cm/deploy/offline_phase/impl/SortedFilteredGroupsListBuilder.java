/*
 * Builds a grouped list for one deployment. It keeps only the batch items whose status is
 * OFFLINE_ADMITTED, in the order returned by getSortedDeploymentBatchItem, and hands them to a new
 * SortedFilteredGroupsList. The builder holds no state, so one shared instance serves every build.
 * Each build creates fresh groups and queries the software type service again.
 */
package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class SortedFilteredGroupsListBuilder {

  private static final SortedFilteredGroupsListBuilder INSTANCE = new SortedFilteredGroupsListBuilder();

  static SortedFilteredGroupsListBuilder getInstance() {
    return INSTANCE;
  }

  private SortedFilteredGroupsListBuilder() { }

  SortedFilteredGroupsList build(final DeploymentData deplData) {

    SortedFilteredGroupsList groupList = SortedFilteredGroupsList.createInstance();
    final Collection filteredSortedDeplBatchItems = filterOfflineItems(deplData.getSortedDeploymentBatchItem());
    groupList.addDeplItemsToGroup(filteredSortedDeplBatchItems);

    return groupList;
  }

  private Collection filterOfflineItems(final Collection sortedDeploymentBatchItem) {
    final Collection filteredItems = new ArrayList();
    final Iterator iter = sortedDeploymentBatchItem.iterator();
    while (iter.hasNext()) {
      final DeploymentBatchItem deplItem = (DeploymentBatchItem) iter.next();
      // Items with any other status, including those already SKIPPED, are left out of every group.
      if (deplItem.getDeploymentStatus().equals(DeploymentStatus.OFFLINE_ADMITTED)) {
        filteredItems.add(deplItem);
      }
    }
    return filteredItems;
  }

}
