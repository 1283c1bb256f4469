package com.sap.engine.services.orpersistence.model.persistenceunit.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.persistenceunit.ExtendedPersistenceUnitInfo;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.persistence.spi.ClassTransformer;
import javax.persistence.spi.PersistenceUnitTransactionType;
import javax.sql.DataSource;

/**
 * The runtime model of a deployed persistence unit, as the OR persistence container keeps it: the
 * unit's persistence.xml section, its O/R mapping model, the archive that holds it (the path of
 * the application's archive and of the nested archive, if any) and the application. The container
 * stores it serialized in the application's configuration (cfg/pu models) and reads it back at
 * start; what belongs to the running node (data sources, class loader, URLs of the extracted
 * archives, visibility) is set again then.
 */
public class ExtendedPersistenceUnitInfoImpl extends PersistenceUnitInfoImpl implements ExtendedPersistenceUnitInfo, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The provider of the server itself.
	 */
	public static final String DEFAULT_PROVIDER = "com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl";

	private String applicationName;

	private String description;

	private String persistenceUnitName;

	private String persistenceProviderClassName;

	private PersistenceUnitTransactionType transactionType;

	private String jtaDataSourceName;

	private String nonJtaDataSourceName;

	private List<String> mappingFileNames;

	private List<String> jarFileNames;

	private List<String> managedClassNames;

	private boolean excludeUnlistedClasses;

	private Properties properties;

	/**
	 * The path of the application's archive that holds the unit.
	 */
	private String persUnitParentRelPath;

	/**
	 * The path of the archive nested in the parent archive that is the unit's root; null when the
	 * parent archive is the root.
	 */
	private String persUnitRootRelPath;

	/**
	 * The URL of the application's archive that holds the unit, and of the application.
	 */
	private URL persUnitParentUrl;

	private String persUnitApplicationUrl;

	private PersistenceUnit ormappingModel;

	private boolean generallyVisible;

	private URL persistenceUnitRootUrl;

	private List<URL> jarFileUrls;

	private transient DataSource jtaDataSource;

	private transient DataSource nonJtaDataSource;

	private transient ClassLoader classLoader;

	public ExtendedPersistenceUnitInfoImpl() {
	}

	/**
	 * The model of a unit as its archive's validation builds it: the unit's section of
	 * persistence.xml (a unit that names no transaction type is a JTA unit, as in the server), its
	 * O/R mapping model, the path of the application's archive that holds it and the root of the unit
	 * in that archive (null for the archive itself).
	 */
	public ExtendedPersistenceUnitInfoImpl(PersistenceUnitSection section, PersistenceUnit ormappingModel, String persUnitParentRelPath,
			String persUnitRootRelPath) {
		version = section.getVersion();
		description = section.getDescription();
		persistenceUnitName = section.getPersistenceUnitName();
		persistenceProviderClassName = section.getPersistenceProviderClassName();
		transactionType = (section.getTransactionTypeName() == null) ? PersistenceUnitTransactionType.JTA
				: PersistenceUnitTransactionType.valueOf(section.getTransactionTypeName());
		jtaDataSourceName = section.getJtaDataSourceName();
		nonJtaDataSourceName = section.getNonJtaDataSourceName();
		mappingFileNames = new ArrayList<String>(section.getMappingFileNames());
		jarFileNames = new ArrayList<String>(section.getJarFileNames());
		managedClassNames = new ArrayList<String>(section.getManagedClassNames());
		excludeUnlistedClasses = section.excludeUnlistedClasses();
		properties = section.getProperties();
		this.ormappingModel = ormappingModel;
		this.persUnitParentRelPath = persUnitParentRelPath;
		this.persUnitRootRelPath = persUnitRootRelPath;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getDescription() {
		return description;
	}

	public String getPersistenceUnitName() {
		return persistenceUnitName;
	}

	public String getPersistenceProviderClassName() {
		return persistenceProviderClassName;
	}

	/**
	 * Whether the unit is served by the server's own provider (it names none or that one).
	 */
	public boolean isDefaultProvider() {
		return isDefaultProvider(persistenceProviderClassName);
	}

	public PersistenceUnitTransactionType getTransactionType() {
		return transactionType;
	}

	/**
	 * The transaction type as persistence.xml names it (JTA, RESOURCE_LOCAL); null where the unit
	 * names none.
	 */
	public String getTransactionTypeName() {
		return (transactionType == null) ? null : transactionType.name();
	}

	public String getJtaDataSourceName() {
		return jtaDataSourceName;
	}

	public String getNonJtaDataSourceName() {
		return nonJtaDataSourceName;
	}

	public DataSource getJtaDataSource() {
		return jtaDataSource;
	}

	public void setJtaDataSource(DataSource jtaDataSource) {
		this.jtaDataSource = jtaDataSource;
	}

	public DataSource getNonJtaDataSource() {
		return nonJtaDataSource;
	}

	public void setNonJtaDataSource(DataSource nonJtaDataSource) {
		this.nonJtaDataSource = nonJtaDataSource;
	}

	public List<String> getMappingFileNames() {
		return mappingFileNames;
	}

	public List<String> getJarFileNames() {
		return jarFileNames;
	}

	public List<URL> getJarFileUrls() {
		return jarFileUrls;
	}

	public void setJarFileUrls(List<URL> jarFileUrls) {
		this.jarFileUrls = jarFileUrls;
	}

	public URL getPersistenceUnitRootUrl() {
		return persistenceUnitRootUrl;
	}

	public void setPersistenceUnitRootUrl(URL persistenceUnitRootUrl) {
		this.persistenceUnitRootUrl = persistenceUnitRootUrl;
	}

	public List<String> getManagedClassNames() {
		return managedClassNames;
	}

	public boolean excludeUnlistedClasses() {
		return excludeUnlistedClasses;
	}

	public Properties getProperties() {
		return properties;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	/**
	 * The container hands a provider the unit through its auditing unit info, which takes the
	 * transformers and gives the temporary class loaders; the model itself does not.
	 */
	public void addTransformer(ClassTransformer transformer) {
		throw new UnsupportedOperationException("addTransformer: the unit's model takes no transformers");
	}

	public ClassLoader getNewTempClassLoader() {
		throw new UnsupportedOperationException("getNewTempClassLoader: the unit's model gives no class loaders");
	}

	public String getPersUnitParentRelPath() {
		return persUnitParentRelPath;
	}

	public String getPersUnitRootRelPath() {
		return persUnitRootRelPath;
	}

	public URL getPersUnitParentUrl() {
		return persUnitParentUrl;
	}

	public String getPersUnitApplicationUrl() {
		return persUnitApplicationUrl;
	}

	public PersistenceUnit getORMappingModel() {
		return ormappingModel;
	}

	public boolean isGenerallyVisible() {
		return generallyVisible;
	}

	public void setIsGenerallyVisible(boolean generallyVisible) {
		this.generallyVisible = generallyVisible;
	}
}
