/*
 * Process-wide holder of one ContainerRepository, which registers bean containers and finds them
 * by BeanIdentity or by a naming Reference. An implementation can be installed once, with
 * setContainerRepository. If getContainerRepository runs first, it installs a
 * DefaultContainerRepository, and any later set call then fails. Both static methods lock the
 * class object, so this first-wins rule holds across threads.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.runtime.impl.DefaultContainerRepository;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.EJBResolvingException;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.result.MatchingResult;

import javax.naming.Reference;

public abstract class ContainerRepository {

  /**
   * Guarded by the ContainerRepository class lock; changes from null to non-null once and is never
   * reset.
   */
  private static ContainerRepository repository;

  public static void setContainerRepository(ContainerRepository _repository) {
    if (_repository == null)
      throw new IllegalArgumentException("_repository == null");

    synchronized (ContainerRepository.class) {
      // A second installation is rejected with IllegalStateException, and so is one made after the
      // lazy default was created.
      if (repository != null)
        throw new IllegalStateException("repository != null");

      repository = _repository;

      if (EJBRuntime.location.beDebug())
        EJBRuntime.location.logT(100, "ContainerRepository.setContainerRepository", "repository = {0}", new Object[] { repository });
    }
  }

  public static ContainerRepository getContainerRepository() {
    synchronized (ContainerRepository.class) {
      if (repository == null) {
        repository = new DefaultContainerRepository();

        if (EJBRuntime.location.beDebug())
          EJBRuntime.location.logT(100, "ContainerRepository.getContainerRepository", "repository = {0}", new Object[] { repository });
      }
    }
    // Returned after the lock is released; the value cannot change once set.
    return repository;
  }

  public abstract void registerEnterpriseBeanContainer(EnterpriseBeanReferenceContainer referenceContainer);

  public abstract void unregisterEnterpriseBeanContainer(BeanIdentity beanIdentity);

  public abstract EnterpriseBeanContainer getEnterpriseBeanContainer(BeanIdentity beanIdentity);
  
  public abstract EnterpriseBeanReferenceContainer getEnterpriseBeanContainer(Reference reference);

  public abstract void getEnterpriseBeansContainers(Reference ref, MatchingResult<?> result);
  
  public abstract boolean isMatchingRef_Strict(Reference ref) throws EJBResolvingException;
  
  public abstract boolean isMatchingRef(Bean bean, Reference ref);
}
