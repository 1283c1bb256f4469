package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.repo.DependencyCycle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class DependencyCycleImpl implements DependencyCycle {

  private static final long serialVersionUID = 1L;

  private final Collection items;

  DependencyCycleImpl(Collection items) {
    this.items = items;
  }

  public Collection getItems() {
    return items;
  }

  public Collection getItemsThatAreDeploymentInfo() {
    Collection result = new ArrayList();
    for (Iterator iter = items.iterator(); iter.hasNext();) {
      Object item = iter.next();
      if (item instanceof DeploymentBatchItem) {
        result.add(item);
      }
    }
    return result;
  }

  public String toString() {
    return "dependency cycle: " + items;
  }
}
