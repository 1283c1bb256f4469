/*
 * Supplies the container with the manager on which the client view factories register themselves
 * through getComponentInterfaceManager().registerComponentInterfaceFactory, so that manager has to
 * be set before those registrations run.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;

import java.util.Collections;
import java.util.List;

/**
 * Creates the container's component interface manager on perform and clears it on rollback.
 */
public class Actions_ComponentInterfaceManagerInitialization extends ReversableActionAdapter {

  Actions_ComponentInterfaceManagerInitialization(Bean bean) {
    super(bean);
  }

  public String getName() {
    return "Performs initialization of the ComponentInterfaceManager in EnterpriseBeanContainer for component " + getBean().getBeanIdentity();
  }

  public List perform() throws ActionException {
    DefaultComponentInterfaceManager dcim = new DefaultComponentInterfaceManager();
    // Each perform stores a new manager and replaces any manager already held by the container.
    getContainer().setComponentInterfaceManager(dcim);

    return Collections.EMPTY_LIST;
  }

  public List rollback() {
    // With the manager set to null, later factory registrations through
    // getComponentInterfaceManager() have nothing to register on until perform runs again.
    getContainer().setComponentInterfaceManager(null);
    return Collections.EMPTY_LIST;
  }

}
