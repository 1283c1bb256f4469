/*
 * Exposes one persistence-unit element of a JAXB-bound persistence document through the
 * PersistenceUnitSection interface. Each getter reads its value straight from the bound tag on
 * every call. The document version comes from the caller and is kept beside the tag. Enumerated
 * settings are returned as their constant names, and absent ones as null.
 */
package com.sap.engine.services.orpersistence.model.persistenceunit.impl;

import com.sap.engine.lib.descriptors.jpa2.Persistence;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;

import java.util.List;
import java.util.Properties;

public final class JaxBPersistenceUnitSectionAdapter implements PersistenceUnitSection {
	
	private final Persistence.PersistenceUnit persistenceUnitTag;
	private final String version;

	public JaxBPersistenceUnitSectionAdapter(Persistence.PersistenceUnit persistenceUnitTag, final String version) {
		this.version = version;
		this.persistenceUnitTag = persistenceUnitTag;
	}

	public boolean excludeUnlistedClasses() {
		// The bound value is a Boolean that is null when the element is absent, so it is checked
		// before unboxing, and an absent element means false.
		if (persistenceUnitTag.isExcludeUnlistedClasses() != null) {
			return persistenceUnitTag.isExcludeUnlistedClasses();
		}
		
		return new Boolean(false);
	}

	public String getDescription() {
		return persistenceUnitTag.getDescription();
	}

	public List<String> getJarFileNames() {
		return persistenceUnitTag.getJarFile();
	}

	public String getJtaDataSourceName() {
		return persistenceUnitTag.getJtaDataSource();
	}

	public List<String> getManagedClassNames() {
		return persistenceUnitTag.getClazz();
	}

	public List<String> getMappingFileNames() {
		return persistenceUnitTag.getMappingFile();
	}

	public String getNonJtaDataSourceName() {
		return persistenceUnitTag.getNonJtaDataSource();
	}

	public String getPersistenceProviderClassName() {
		return persistenceUnitTag.getProvider();
	}

	public String getPersistenceUnitName() {
		return persistenceUnitTag.getName();
	}

	public Properties getProperties() {
		// Builds a new Properties object on each call, so changes made by a caller do not reach
		// the tag. The result is empty when there is no properties element.
		Properties props = new Properties();
		if (persistenceUnitTag.getProperties() != null) {
			List<Persistence.PersistenceUnit.Properties.Property> jaxbProps = persistenceUnitTag.getProperties().getProperty();
			for (Persistence.PersistenceUnit.Properties.Property prop : jaxbProps) {
				// Properties is a Hashtable, so a property with a null name or value makes put
				// throw NullPointerException. A repeated name keeps the last value.
				props.put(prop.getName(), prop.getValue());
			}
		}
		return props;
	}

	public String getTransactionTypeName() {
		// A missing transaction type gives null instead of a NullPointerException from name().
		if (persistenceUnitTag.getTransactionType() == null) {
			return null;
		}
		return persistenceUnitTag.getTransactionType().name();

	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection#getVersion()
	 */
	public String getVersion() {
		return this.version;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection#getSharedCacheModeName()
	 */
	public String getSharedCacheModeName() {
		// These getters follow the same rule as getTransactionTypeName: null when the element is
		// absent, otherwise the enum constant's name.
		if (persistenceUnitTag.getSharedCacheMode() == null) {
			return null;
		}
		return persistenceUnitTag.getSharedCacheMode().name();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection#getValidationModeName()
	 */
	public String getValidationModeName() {
		if (persistenceUnitTag.getValidationMode() == null) {
			return null;
		}
		return persistenceUnitTag.getValidationMode().name();
	}

}
