package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.util.Constants;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This Validation Visitor manages what to do on Deployment batch items with
 * SDU's that has already been processed - by setting their state to REPEATED.
 * 
 * 
 */
final class MultipleEqSdusCheckVisitor extends ValidationVisitor {

  private final Location location = DCLog.getLocation(getClass());

  /**
   * Maps an SDU id to the batch item first seen with that id. Plain and composite items share this
   * map, and later items with the same id are compared against the stored one.
   */
  private final Map deplBatchItemsSdusMap;
  /**
   * Items marked REPEATED so far. When a later conflict is found, entries with the conflicting id
   * are rescanned here and turned into PREREQUISITE_VIOLATED.
   */
  private final Collection repeatedDeploymentItems;

  /**
   * Items visited without an SDU.
   */
  private final Set erroneousItems;

  MultipleEqSdusCheckVisitor() {
    deplBatchItemsSdusMap = new HashMap();
    erroneousItems = new HashSet();
    repeatedDeploymentItems = new ArrayList();
  }

  // getter
  public Collection getRepeatedDeploymentItems() {
    return repeatedDeploymentItems;
  }

  public void visit(DeploymentItem deploymentItem) {
    deploymentItem.startTimeStatEntry("Check for repeat", 1);

    String tagName = "Check for repeat:" + deploymentItem.getSdu().getId();
    Accounting.beginMeasure(tagName, MultipleEqSdusCheckVisitor.class);
    try {

      if (isRepeated(deploymentItem)) {
        deploymentItem.setDeploymentStatus(DeploymentStatus.REPEATED);
        repeatedDeploymentItems.add(deploymentItem);
      }

    } finally {
      Accounting.endMeasure(tagName);
      deploymentItem.finishTimeStatEntry();
    }// end of finally

  }// end of visit(DeploymentItem)

  public void visit(CompositeDeploymentItem compositeDeploymentItem) {
    compositeDeploymentItem.startTimeStatEntry("Check for repeat", 1);

    String tagName = "Check for repeat:"
        + compositeDeploymentItem.getSdu().getId();
    Accounting.beginMeasure(tagName, MultipleEqSdusCheckVisitor.class);
    try {

      // A repeated composite marks itself and every contained item REPEATED. Only the composite
      // goes into the repeated list, and the per-item check below is skipped.
      if (isRepeated(compositeDeploymentItem)) {

        compositeDeploymentItem.setDeploymentStatus(DeploymentStatus.REPEATED);
        Collection deploymentItems = compositeDeploymentItem
            .getDeploymentItems();
        final String description = "Component is part of repeated composite, therefore it is marked as repeated.";

        for (Iterator iter = deploymentItems.iterator(); iter.hasNext();) {
          DeploymentItem deploymentItem = (DeploymentItem) iter.next();
          deploymentItem.setDeploymentStatus(DeploymentStatus.REPEATED);
          deploymentItem.addDescription(description);
        }
        repeatedDeploymentItems.add(compositeDeploymentItem);
        return;
      }

      // isRepeated may already have set this status on a conflict. Its contained items are then
      // left unchecked and unregistered.
      if (DeploymentStatus.PREREQUISITE_VIOLATED
          .equals(compositeDeploymentItem.getDeploymentStatus())) {
        return;
      }

      Collection deploymentItems = compositeDeploymentItem
          .getDeploymentItems();
      DeploymentItem deploymentItem;
      // Each contained item is checked against the batch-wide map, so an SDA already seen in any
      // earlier item is dropped from this composite. First-seen contained items are registered for
      // later checks.
      for (Iterator iter = deploymentItems.iterator(); iter.hasNext();) {
        deploymentItem = (DeploymentItem) iter.next();
        if (isRepeated(deploymentItem)) {
          // existing deployment item with the same sdu
          // The other one is already added in the composite one or not
          DCLog.logInfo(
              location,
              "ASJ.dpl_dc.001068",
              "System removes deployment item [{0}] from composite deployment"
                  + " item [{1}] because SDA ([{2}]) to which it refers is"
                  + " already added with another deployment item"
                  + " to the deployment batch",
              new Object[] { deploymentItem, compositeDeploymentItem,
                  deploymentItem.getSda() });
          deploymentItem.setDeploymentStatus(DeploymentStatus.REPEATED);
        }
      } // end of for
      // A composite left with nothing to deploy is rejected as a whole.
      if (!isThereAvailabaleItems(compositeDeploymentItem)) {
        // when all contained items are repeated
        compositeDeploymentItem
            .setDeploymentStatus(DeploymentStatus.PREREQUISITE_VIOLATED);
      }

    } finally {
      Accounting.endMeasure(tagName);
      compositeDeploymentItem.finishTimeStatEntry();
    }// end of finally
  }// end of visit(CompositeDeploymentItem)

  /**
   * Rules: the first item for an SDU id is registered and is not repeated. A later item with the
   * same id and the same SDU is repeated (returns true). A later item with the same id but
   * different properties makes both items PREREQUISITE_VIOLATED and returns false. The SDU must be
   * an Sda for the cast below.
   */
  private boolean isRepeated(DeploymentItem deploymentBatchItem) {

    Sda deplItemSdu = (Sda) deploymentBatchItem.getSdu();
    if (deplItemSdu == null) {
      // TODO:
      // follow the code path and make sure the item is not admitted for
      // deployment when the deployment service will return the DC SDA
      // internally
      // previously added in repeated Deployment item, which is
      // erroneous
      if (repeatedDeploymentItems.contains(deploymentBatchItem)
          || erroneousItems.contains(deploymentBatchItem)) {
        repeatedDeploymentItems.add(deploymentBatchItem);
        return true;
      }
      erroneousItems.add(deploymentBatchItem);
      return false;
    }// end of if

    DeploymentBatchItem visitedItem = (DeploymentBatchItem) deplBatchItemsSdusMap
        .get(deplItemSdu.getId());
    if (visitedItem == null) {
      deplBatchItemsSdusMap.put(deplItemSdu.getId(), deploymentBatchItem);
      return false;
    }// end of if
    Sdu visitedItemSdu = visitedItem.getSdu();
    // A stored item without an SDU is replaced by the current one, which then counts as the first
    // seen.
    if (visitedItemSdu == null) {
      // still not visited with sdu assosiated
      deplBatchItemsSdusMap.put(deplItemSdu.getId(), deploymentBatchItem);
    } else {// visitedItemSdu != null
      if (deplItemSdu.isSameSdu(visitedItemSdu)) {
        // The same SDA inside two different SCAs is a conflict, not a repeat. If either SCA id is
        // null, the pair counts as a plain repeat.
        boolean arePartOfDifferentScas = (deplItemSdu.getScaId() != null)
            && (((Sda) visitedItemSdu).getScaId() != null)
            && !deplItemSdu.getScaId().equals(
                ((Sda) visitedItemSdu).getScaId());
        // this is also a possible case when the same components
        // are already admitted to the batch by other composite
        // deployment items - these are to be valid items
        // other admitted items by composites might be valid either
        if (arePartOfDifferentScas) {
          setPrereqViolatedStatus(deploymentBatchItem, visitedItemSdu);
          final String errorDescr = "Component is met in more than one composite archive.";
          if (!DeploymentStatus.PREREQUISITE_VIOLATED.equals(visitedItem
              .getDeploymentStatus())) {
            setPrereqViolatedStatus(visitedItem, deplItemSdu, errorDescr);
          }
          // also the already identical sdus are to be set invalid items
          for (Iterator iter = repeatedDeploymentItems.iterator(); iter
              .hasNext();) {
            DeploymentBatchItem repoItem = (DeploymentBatchItem) iter.next();
            if (visitedItemSdu.getId().equals(repoItem.getSdu().getId())) {
              setPrereqViolatedStatus(repoItem, visitedItemSdu, errorDescr);
            }
          } // end of for
          // False here keeps the item from being marked REPEATED; it carries PREREQUISITE_VIOLATED
          // instead.
          return false;
        }
        // sdus equal
        return true;
      }

      // Same id but a different SDU: neither version can be chosen, so the current item and the
      // first-seen item are both rejected. Each description names the other SDU.
      setPrereqViolatedStatus(deploymentBatchItem, visitedItemSdu);
      // The check keeps the first item from collecting one more description for every further
      // conflict.
      if (!DeploymentStatus.PREREQUISITE_VIOLATED.equals(visitedItem
          .getDeploymentStatus())) {
        setPrereqViolatedStatus(visitedItem, deplItemSdu);
      }
      // Items already marked REPEATED as copies of the first item are also rejected, because the
      // copy they repeated is no longer deployable.
      for (Iterator iter = repeatedDeploymentItems.iterator(); iter.hasNext();) {
        DeploymentBatchItem repoItem = (DeploymentBatchItem) iter.next();
        if (visitedItemSdu.getId().equals(repoItem.getSdu().getId())) {
          setPrereqViolatedStatus(repoItem, visitedItemSdu);
        }
      } // end of for
    }// end of else

    return false;

  }// end of isRepeated(DeploymentItem)

  private boolean isRepeated(CompositeDeploymentItem deploymentBatchItem) {

    Sdu deplItemSdu = deploymentBatchItem.getSdu();
    if (deplItemSdu == null) {
      // follow the code path and make sure the item is not admitted for
      // deployment when the deployment service will return the DC SDA
      // internally
      erroneousItems.add(deploymentBatchItem);
      // previously added in repeated Deployment item, which is
      // erroneous
      if (repeatedDeploymentItems.contains(deploymentBatchItem)
          || erroneousItems.contains(deploymentBatchItem)) {
        repeatedDeploymentItems.add(deploymentBatchItem);
        return true;
      }
      return false;
    }// end of if

    CompositeDeploymentItem visitedItem = (CompositeDeploymentItem) deplBatchItemsSdusMap
        .get(deplItemSdu.getId());
    if (visitedItem == null) {
      deplBatchItemsSdusMap.put(deplItemSdu.getId(), deploymentBatchItem);
      return false;
    }// end of if
    Sdu visitedItemSdu = visitedItem.getSdu();
    if (visitedItemSdu == null) {
      // still not visited with sdu assosiated
      deplBatchItemsSdusMap.put(deplItemSdu.getId(), deploymentBatchItem);
    } else {// visitedItemSdu != null

      // For an equal SDU, the composite counts as repeated only if every contained item has a
      // match in the first composite. For example, first {A,B} with current {A} is repeated, but
      // current {A,C} is a conflict because C has no match.
      if (deplItemSdu.getId().equals(visitedItemSdu.getId())) {
        if (deplItemSdu.isSameSdu(visitedItemSdu)) {
          for (Iterator dplBatchItems = deploymentBatchItem
              .getDeploymentItems().iterator(); dplBatchItems.hasNext();) {

            DeploymentItem dplBatchItem = (DeploymentItem) dplBatchItems
                .next();

            Iterator visitedDeployItems = visitedItem.getDeploymentItems()
                .iterator();
            boolean equalItemsFoundFlag = false;
            while (visitedDeployItems.hasNext()) {

              equalItemsFoundFlag = areEqualDeploymentBatchItems(
                  (DeploymentItem) visitedDeployItems.next(), dplBatchItem);

              if (equalItemsFoundFlag) {
                break;
              }
            } // end of while visitedDeployItems
            if (!equalItemsFoundFlag) {
              // One unmatched contained item rejects both composites; the remaining items are not
              // compared.
              setPrereqViolatedStatus(deploymentBatchItem, visitedItemSdu);
              if (!DeploymentStatus.PREREQUISITE_VIOLATED
                  .equals(visitedItem.getDeploymentStatus())) {
                setPrereqViolatedStatus(visitedItem, deplItemSdu);
              }
              return false;
            }// end of if

          }// end of for dplBatchItems
        }// end of if isSameSdu
        else {// sdus differ but ids are equal
          setPrereqViolatedStatus(deploymentBatchItem, visitedItemSdu);
          if (!DeploymentStatus.PREREQUISITE_VIOLATED.equals(visitedItem
              .getDeploymentStatus())) {
            setPrereqViolatedStatus(visitedItem, deplItemSdu);
          }
          return false;
        }
        // sdus equal
        return true;
      } else {
        setPrereqViolatedStatus(deploymentBatchItem, visitedItemSdu);
        if (!DeploymentStatus.PREREQUISITE_VIOLATED.equals(visitedItem
            .getDeploymentStatus())) {
          setPrereqViolatedStatus(visitedItem, deplItemSdu);
        }

        for (Iterator iter = repeatedDeploymentItems.iterator(); iter.hasNext();) {
          DeploymentBatchItem repoItem = (DeploymentBatchItem) iter.next();
          if (visitedItemSdu.getId().equals(repoItem.getSdu().getId())) {
            setPrereqViolatedStatus(repoItem, visitedItemSdu);
          }
        } // end of for
      }// end of else
    }// end of else

    return false;

  }// end of isRepeated(CompositeDeploymentItem)

  /*
   * Prereq violated if the component is met more than once in the batch
   */
  private static void setPrereqViolatedStatus(DeploymentBatchItem item,
      Sdu otherSdu, String additionalDescr) {
    final String descr = new StringBuffer().append(
        "The component is met more than one time within the deployment batch. As it differs by its properties than the others same components into the batch, the Deploy Controller cannot decide which one has to be deployed. ").append(
        additionalDescr).append(Constants.EOL_TAB_TAB).append("Other sdu:").append(
        otherSdu).toString();

    item.setDeploymentStatus(DeploymentStatus.PREREQUISITE_VIOLATED);
    item.addDescription(descr);
    if (item instanceof CompositeDeploymentItem) {
      for (Iterator innerItem = ((CompositeDeploymentItem) item)
          .getDeploymentItems().iterator(); innerItem.hasNext();) {
        DeploymentBatchItem innerBatchItem = (DeploymentBatchItem) innerItem.next();
        innerBatchItem.setDeploymentStatus(DeploymentStatus.ABORTED);
        innerBatchItem.addDescription("The containing SCA ["
            + item.getSdu().getName() + "] is not admitted.");
      }
    }
  }// end of setPrereqViolatedStatus(DeploymentBatchItem, Sdu, String)

  private static void setPrereqViolatedStatus(DeploymentBatchItem item,
      Sdu otherSdu) {
    setPrereqViolatedStatus(item, otherSdu, "");
  }

  /**
   * Items are equal only if both the batch item id and the SDA are equal.
   */
  private boolean areEqualDeploymentBatchItems(DeploymentItem item1,
      DeploymentItem item2) {
    if (!item1.getBatchItemId().equals(item2.getBatchItemId())) {
      return false;
    }
    if (!item1.getSda().equals(item2.getSda())) {
      return false;
    }
    return true;
  }
}
