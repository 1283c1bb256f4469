/*
 * Splits deployment batch items into three groups by software type and keeps the groups in a fixed
 * order: database items first, then external offline component items, then everything else.
 * Construction queries the software type service once to build a map from software type to group
 * list. addDeplItemsToGroup then uses a visitor to append each item to the group its type maps to,
 * keeping the input order within each group. getOrderedGroups returns the outer list that holds
 * the three group lists themselves, so items added later also appear in it.
 */
package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.repo.SoftwareType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SortedFilteredGroupsList {

  private final List groups;
  private final List dbGroup = new ArrayList();
  private final List j2eeEngineGroup = new ArrayList();
  private final List defaultGroup = new ArrayList();
  /**
   * Maps each software type to dbGroup or j2eeEngineGroup; a type that is absent from the map goes
   * to defaultGroup.
   */
  private final Map<SoftwareType, List> stGroupMap = new HashMap<SoftwareType, List>();

  static SortedFilteredGroupsList createInstance() {
    return new SortedFilteredGroupsList();
  }

  private SortedFilteredGroupsList() {
    groups = new ArrayList();
    initStGroupMap();
    orderGroupsInTheList();
  }

  private void initStGroupMap() {
    final SoftwareTypeService stService
        = (SoftwareTypeService)ServerFactory.getInstance().createServer().getServerService(
                ServerFactory.getInstance().createSoftwareTypeRequest());

    final Set<SoftwareType> offlineTypes = stService.getOfflineSoftwareTypes();

    // add db contents group
    final Set<SoftwareType> dbContentTypes = stService.getSoftwareTypesByAttribute("isDBContent");
    for (SoftwareType type : dbContentTypes) {
      // DB content types join dbGroup only if they are also offline types; any other DB content
      // type falls through to defaultGroup.
      if (offlineTypes.contains(type)) {
        stGroupMap.put(type, dbGroup);
      }
    }

    // add db schemas group
    final Set<SoftwareType> dbSchemaTypes = stService.getSoftwareTypesByAttribute("isDBSchema");
    for (SoftwareType type : dbSchemaTypes) {
      // The same offline check applies to DB schema types.
      if (offlineTypes.contains(type)) {
        stGroupMap.put(type, dbGroup);
      }
    }

    // add j2ee engine group
    final Set<SoftwareType> externalTypes = stService.getSoftwareTypesByAttribute("externalOfflineComponentType");
    // External offline types are mapped without an offline check. Because they are put last, a
    // type that is also offline DB content or schema ends up in j2eeEngineGroup.
    for (SoftwareType type : externalTypes) {
      stGroupMap.put(type, j2eeEngineGroup);
    }

    // default group - cannot be recognized because new unknown sda types can be added by users

  }

  /**
   * The position of each group in the list sets the order in which the groups come out.
   */
  private void orderGroupsInTheList() {
    groups.add(dbGroup);
    groups.add(j2eeEngineGroup);
    groups.add(defaultGroup);
  }

  /**
   * Each call appends to the same groups, so calling this twice with the same items adds them
   * twice.
   */
  void addDeplItemsToGroup(final Collection filteredSortedDeplBatchItems) {
    final class ListGroupAdder implements DeploymentBatchItemVisitor {
      public void visit(final DeploymentItem deploymentItem) {
        final SoftwareType st = deploymentItem.getSda().getSoftwareType();
        List group = stGroupMap.get(st);
        if (group == null) {
          group = defaultGroup;
        }
        group.add(deploymentItem);
      }
      /**
       * Composite items always go to the default group, whatever their contents.
       */
      public void visit(final CompositeDeploymentItem deploymentItem) {
        defaultGroup.add(deploymentItem);
      }
    };
    final DeploymentBatchItemVisitor groupsAdder = new ListGroupAdder();
    final Iterator iter = filteredSortedDeplBatchItems.iterator();
    while (iter.hasNext()) {
      final DeploymentBatchItem deplItem = (DeploymentBatchItem)iter.next();
      deplItem.accept(groupsAdder);
    }
  }

  List getOrderedGroups() {
    return groups;
  }

}
