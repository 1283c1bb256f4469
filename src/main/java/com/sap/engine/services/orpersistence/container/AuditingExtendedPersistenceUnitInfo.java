/*
 * Wraps an ExtendedPersistenceUnitInfo so that a persistence provider sees the same unit data
 * while two operations are sent to an EMFInstanceCreator. Every getter forwards to the wrapped
 * info. getNewTempClassLoader asks the creator for a fresh temporary loader. addTransformer
 * registers the transformer with the creator's application model and passes this wrapper as the
 * unit. EMFInstanceCreator builds one of these for each factory creation and hands it to the
 * provider in place of the plain unit info.
 */
package com.sap.engine.services.orpersistence.container;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.persistenceunit.ExtendedPersistenceUnitInfo;

import java.net.URL;
import java.util.List;
import java.util.Properties;

import javax.persistence.spi.ClassTransformer;
import javax.persistence.spi.PersistenceUnitTransactionType;
import javax.sql.DataSource;

public class AuditingExtendedPersistenceUnitInfo implements ExtendedPersistenceUnitInfo {
  
  /**
   * Both delegates are transient, so Java serialization does not write them.
   */
  private transient ExtendedPersistenceUnitInfo other;
  private transient EMFInstanceCreator emfInstanceCreator;

  private static final long serialVersionUID = 1L;
  
  public AuditingExtendedPersistenceUnitInfo(ExtendedPersistenceUnitInfo other, EMFInstanceCreator emfInstanceCreator) {
    this.emfInstanceCreator = emfInstanceCreator;
    this.other = other;
  }
  
  public ClassLoader getNewTempClassLoader() {
    // The creator allows this only on the thread currently inside
    // createContainerEntityManagerFactory for a provider other than the built-in one, and throws
    // IllegalStateException on any other thread. Each call yields a new loader wrapped in an
    // AuditingClassLoader, which the creator unregisters once factory creation ends.
    return this.emfInstanceCreator.getNewTempClassLoader();
  }

  public String getApplicationName() {
    return this.other.getApplicationName();
  }

  public List<String> getJarFileNames() {
    return this.other.getJarFileNames();
  }

  public String getJtaDataSourceName() {
    return this.other.getJtaDataSourceName();
  }

  public String getNonJtaDataSourceName() {
    return this.other.getNonJtaDataSourceName();
  }

  public PersistenceUnit getORMappingModel() {
    return this.other.getORMappingModel();
  }

  public String getPersUnitApplicationUrl() {
    return this.other.getPersUnitApplicationUrl();
  }

  public String getPersUnitParentRelPath() {
    return this.other.getPersUnitParentRelPath();
  }

  public URL getPersUnitParentUrl() {
    return this.other.getPersUnitParentUrl();
  }

  public String getPersUnitRootRelPath() {
    return this.other.getPersUnitRootRelPath();
  }

  public boolean isGenerallyVisible() {
    return this.other.isGenerallyVisible();
  }

  public void addTransformer(ClassTransformer transformer) {
    // The transformer is registered against this wrapper, not the wrapped info, so the application
    // model is given the same unit object that the provider received.
    this.emfInstanceCreator.getApplicationModel().addTransformer(transformer, this);
  }

  public boolean excludeUnlistedClasses() {
    return this.other.excludeUnlistedClasses();
  }

  public ClassLoader getClassLoader() {
    // For a provider other than the built-in one this is the AuditingClassLoader that
    // EMFInstanceCreator set on the wrapped info during its construction.
    return this.other.getClassLoader();
  }

  public List<URL> getJarFileUrls() {
    return this.other.getJarFileUrls();
  }

  public DataSource getJtaDataSource() {
    return this.other.getJtaDataSource();
  }

  public List<String> getManagedClassNames() {
    return this.other.getManagedClassNames();
  }

  public List<String> getMappingFileNames() {
    return this.other.getMappingFileNames();
  }

  public DataSource getNonJtaDataSource() {
    return this.other.getNonJtaDataSource();
  }

  public String getPersistenceProviderClassName() {
    return this.other.getPersistenceProviderClassName();
  }

  public String getPersistenceUnitName() {
    return this.other.getPersistenceUnitName();
  }

  public URL getPersistenceUnitRootUrl() {
    return this.other.getPersistenceUnitRootUrl();
  }

  public Properties getProperties() {
    return this.other.getProperties();
  }

  public PersistenceUnitTransactionType getTransactionType() {
    return this.other.getTransactionType();
  }

  public String getDescription() {
    return this.other.getDescription();
  }

  public String getTransactionTypeName() {
    return this.other.getTransactionTypeName();
  }

  public String getVersion() {
    return this.other.getVersion();
  }

  public boolean isDefaultProvider() {
    return this.other.isDefaultProvider();
  }
  
}
