/*
 * Supplies the RepositoryFactory implementation; createRepository returns a new RepositoryImpl on
 * every call, and the factory keeps no state.
 */
package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.repo.RepositoryFactory;

public class RepositoryFactoryImpl extends RepositoryFactory {

  public RepositoryFactoryImpl() {
  }
  
  public Repository createRepository() {
    return new RepositoryImpl();
  }

}
