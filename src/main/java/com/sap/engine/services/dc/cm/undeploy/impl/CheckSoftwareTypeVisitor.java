/*
 * Marks an SDA undeploy item NOT_SUPPORTED when UnsupportedSoftwareTypesFilter rejects the item's
 * own software type, or the software type of any SDA that the deployments container reports
 * through getDependingFrom. SCA items are left untouched. If the filter throws, the item is also
 * marked NOT_SUPPORTED and the exception is logged as an error.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;
import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.Set;

public class CheckSoftwareTypeVisitor
  implements UndeployItemVisitor
{
  private Location location = DCLog.getLocation(getClass());

  CheckSoftwareTypeVisitor()
  {
  }

  public void visit(UndeployItem undeployItem)
  {
    try {
      Sda sda = undeployItem.getSda();

      // Rejecting the item's own type does not end the visit. The dependency loop below still
      // runs, and a rejected dependent overwrites this description with its own message.
      if (!UnsupportedSoftwareTypesFilter.getInstance().accept(sda)) {
        undeployItem.setUndeployItemStatus(UndeployItemStatus.NOT_SUPPORTED);
        undeployItem.setDescription("Components with software type '" + undeployItem.getSda().getSoftwareType() + "' are not allowed to be undeployed.");

      }

      DeploymentsContainer deploymentsContainer = RepositoryContainer.getDeploymentsContainer();

      Set dependingFromSdas = deploymentsContainer.getDependingFrom(sda);

      // The loop stops at the first rejected dependent, so the description names only one
      // component even when several are disallowed.
      Iterator i = dependingFromSdas.iterator();
      while (i.hasNext()) {
        Sda dependingFromSda = (Sda)i.next();

        if (!UnsupportedSoftwareTypesFilter.getInstance().accept(dependingFromSda))
        {
          undeployItem.setUndeployItemStatus(UndeployItemStatus.NOT_SUPPORTED);
          undeployItem.setDescription(new StringBuilder().append("Component [").append(dependingFromSda.getId()).append("] depends (in)direct on it and has disallowed for").append(" undeployment software type [").append(dependingFromSda.getSoftwareType()).append("].").toString());
          break;
        }
      }
    }
    catch (UnsupportedSoftwareTypesFilter.UnsupportedSwtFilterException usfe)
    {
      undeployItem.setUndeployItemStatus(UndeployItemStatus.NOT_SUPPORTED);

      String errMsg = "Components with software type '" + undeployItem.getSda().getSoftwareType() + "' are not allowed to be undeployed.";

      undeployItem.setDescription(errMsg);

      DCLog.logErrorThrowable(this.location, null, errMsg, usfe);
    }
  }

  public void visit(ScaUndeployItem scaUndeployItem)
  {
  }
}
