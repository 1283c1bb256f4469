/*
 * Filters an ordered undeployment batch so that an SDA item is kept only when nothing outside the
 * already kept items still depends on it. checkDependencies clears the shared checkedUndplItems
 * list and then visits each item in batch order. Each visit either appends the item to that list
 * or marks it SKIPPED with a description naming its dependents. Dependents are the item's own
 * dependingOnThis set plus what SduDependingFinder finds recursively, and any dependent that was
 * kept earlier in the batch is discounted, so batch order decides the outcome. performUndeploy
 * hands each item straight to doUndeploy.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentBatch;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.utils.SduDependingFinder;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class IfDepStopUndeploymentProcessor extends AbstractUndeploymentProcessor
  implements UndeployItemVisitor
{
  /**
   * Filled by the visit callbacks and returned by checkDependencies as the same object, so a later
   * checkDependencies call clears and refills a list that an earlier caller may still hold.
   */
  final List checkedUndplItems = new ArrayList();

  protected IfDepStopUndeploymentProcessor(UndeploymentData undeploymentData)
  {
    super(undeploymentData);
  }

  protected List checkDependencies(UndeploymentBatch undeploymentBatch)
    throws UndeploymentException
  {
    List undplItems = undeploymentBatch.getOrderedUndeployItems();

    // Without this reset, items kept for a previous batch would count as kept here and would
    // wrongly discount dependents.
    this.checkedUndplItems.clear();

    Iterator iter = undplItems.iterator();
    while (iter.hasNext()) {
      GenericUndeployItem undeployItem = (GenericUndeployItem)iter.next();

      undeployItem.accept(this);
    }

    return this.checkedUndplItems;
  }

  protected void performUndeploy(GenericUndeployItem undeployItem, UndeployPhase undeployPhase)
    throws UndeploymentException
  {
    doUndeploy(undeployItem, undeployPhase);
  }

  private Set getAllDependingOnThis(UndeployItem sdaUndeployItem)
  {
    Set dependingOnThis = sdaUndeployItem.getDependingOnThis();

    Set sdaIds = new HashSet();
    sdaIds.add(sdaUndeployItem.getSda().getId());

    // The finder's result is extended in place below with the SDAs of the item's direct
    // dependents, so both sources end up in one set.
    Set allDepOnThis = SduDependingFinder.findSdasDependingOnThoseRecurByIds(sdaIds);

    if ((dependingOnThis != null) && (!dependingOnThis.isEmpty()))
    {
      Iterator iter = dependingOnThis.iterator();
      while (iter.hasNext()) {
        allDepOnThis.add(((UndeployItem)iter.next()).getSda());
      }
    }

    return allDepOnThis;
  }

  public void visit(UndeployItem undeployItem)
  {
    Set dependingOnThis = getAllDependingOnThis(undeployItem);

    // Example: B depends on A. If B comes before A in the batch and was kept, B's SDU is removed
    // from A's set, the set becomes empty and A is kept. If B comes after A, A is skipped. The
    // removal relies on equals matching the kept item's Sdu against the set's Sda entries.
    if (!this.checkedUndplItems.isEmpty()) {
      Iterator iterator = this.checkedUndplItems.iterator();
      while (iterator.hasNext()) {
        dependingOnThis.remove(((GenericUndeployItem)iterator.next()).getSdu());
      }

    }
    if (dependingOnThis.isEmpty())
      this.checkedUndplItems.add(undeployItem);
    else {
      undeployItem.setUndeployItemStatus(UndeployItemStatus.SKIPPED);

      // Dependents are listed as name and vendor pairs joined by " ; ", for example "name: 'x',
      // vendor: 'v' ; name: 'y', vendor: 'v'".
      StringBuffer description = new StringBuffer(512);
      boolean add = false;
      Iterator iterator = dependingOnThis.iterator();
      while (iterator.hasNext()) {
        Sdu sdu = (Sdu)iterator.next();

        if (add) {
          description.append(" ; ");
        } else {
          add = true;
        }

        description.append("name: '").append(sdu.getId().getName()).append("', vendor: '").append(sdu.getId().getVendor()).append("'");
      }

      undeployItem.setDescription(new StringBuilder().append("The item is skipped as there are items which depend on it. The items which depend on are: (").append(description).append(")").toString());
    }
  }

  /**
   * SCA items are kept without any dependency check.
   */
  public void visit(ScaUndeployItem scaUndeployItem)
  {
    this.checkedUndplItems.add(scaUndeployItem);
  }
}
