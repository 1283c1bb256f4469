/*
 * Supplies class loaders for a standalone setup. The application loader is fixed at construction,
 * the heavy loader is optional and set later, and auditing loaders are refused.
 */
package com.sap.engine.services.orpersistence.model.persistenceunit.impl;

import com.sap.engine.services.orpersistence.model.persistenceunit.ClassLoaderProvider;
import com.sap.engine.services.orpersistence.model.persistenceunit.ExtendedPersistenceUnitInfo;

import java.io.File;

public class DefaultClassLoaderProvider implements ClassLoaderProvider {
  private ClassLoader appClassLoader;
  private ClassLoader heavyClassLoader;
  
  public DefaultClassLoaderProvider(ClassLoader appClassLoader) {
    this.appClassLoader = appClassLoader;
  }
  
  /**
   * Until this is called, heavyClassLoader stays null and getHeavyClassLoader returns null.
   */
  public void setHeavyClassLoader(ClassLoader heavyClassLoader) {
    this.heavyClassLoader = heavyClassLoader;
  }

  public ClassLoader getAuditingClassLoader(ExtendedPersistenceUnitInfo puInfo, File workAppDir) {
    // Throws for every argument, including null ones, so callers in this setup must not ask for an
    // auditing loader.
    throw new IllegalStateException("In standalone environment it is not allowed to use AuditingClassLoader.");
  }

  public ClassLoader getAppClassLoader() {
    return appClassLoader;
  }

  public ClassLoader getHeavyClassLoader() {
    return heavyClassLoader;
  }

}
