package com.sap.engine.lib.descriptors.jpa2;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.spi.PersistenceUnitTransactionType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The persistence descriptor (persistence.xml, version 2.0 of the schema) as read by JAXB: its
 * version and persistence units.
 */
@XmlRootElement(name = "persistence", namespace = Persistence.NAMESPACE)
@XmlAccessorType(XmlAccessType.FIELD)
public class Persistence {

	static final String NAMESPACE = "http://java.sun.com/xml/ns/persistence";

	@XmlElement(name = "persistence-unit", namespace = NAMESPACE)
	protected List<PersistenceUnit> persistenceUnit;

	@XmlAttribute(name = "version")
	protected String version;

	public List<PersistenceUnit> getPersistenceUnit() {
		if (persistenceUnit == null) {
			persistenceUnit = new ArrayList<PersistenceUnit>();
		}
		return persistenceUnit;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * A persistence-unit element.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class PersistenceUnit {

		@XmlElement(name = "description", namespace = NAMESPACE)
		protected String description;

		@XmlElement(name = "provider", namespace = NAMESPACE)
		protected String provider;

		@XmlElement(name = "jta-data-source", namespace = NAMESPACE)
		protected String jtaDataSource;

		@XmlElement(name = "non-jta-data-source", namespace = NAMESPACE)
		protected String nonJtaDataSource;

		@XmlElement(name = "mapping-file", namespace = NAMESPACE)
		protected List<String> mappingFile;

		@XmlElement(name = "jar-file", namespace = NAMESPACE)
		protected List<String> jarFile;

		@XmlElement(name = "class", namespace = NAMESPACE)
		protected List<String> clazz;

		@XmlElement(name = "exclude-unlisted-classes", namespace = NAMESPACE)
		protected Boolean excludeUnlistedClasses;

		@XmlElement(name = "shared-cache-mode", namespace = NAMESPACE)
		protected SharedCacheModeType sharedCacheMode;

		@XmlElement(name = "validation-mode", namespace = NAMESPACE)
		protected ValidationModeType validationMode;

		@XmlElement(name = "properties", namespace = NAMESPACE)
		protected Properties properties;

		@XmlAttribute(name = "name", required = true)
		protected String name;

		@XmlAttribute(name = "transaction-type")
		protected PersistenceUnitTransactionType transactionType;

		public String getDescription() {
			return description;
		}

		public String getProvider() {
			return provider;
		}

		public String getJtaDataSource() {
			return jtaDataSource;
		}

		public String getNonJtaDataSource() {
			return nonJtaDataSource;
		}

		public List<String> getMappingFile() {
			if (mappingFile == null) {
				mappingFile = new ArrayList<String>();
			}
			return mappingFile;
		}

		public List<String> getJarFile() {
			if (jarFile == null) {
				jarFile = new ArrayList<String>();
			}
			return jarFile;
		}

		public List<String> getClazz() {
			if (clazz == null) {
				clazz = new ArrayList<String>();
			}
			return clazz;
		}

		public Boolean isExcludeUnlistedClasses() {
			return excludeUnlistedClasses;
		}

		public SharedCacheModeType getSharedCacheMode() {
			return sharedCacheMode;
		}

		public ValidationModeType getValidationMode() {
			return validationMode;
		}

		public Properties getProperties() {
			return properties;
		}

		public String getName() {
			return name;
		}

		public PersistenceUnitTransactionType getTransactionType() {
			return transactionType;
		}

		/**
		 * The properties element of a persistence unit.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		public static class Properties {

			@XmlElement(name = "property", namespace = NAMESPACE)
			protected List<Property> property;

			public List<Property> getProperty() {
				if (property == null) {
					property = new ArrayList<Property>();
				}
				return property;
			}

			/**
			 * A property element: a name and its value.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			public static class Property {

				@XmlAttribute(name = "name", required = true)
				protected String name;

				@XmlAttribute(name = "value", required = true)
				protected String value;

				public String getName() {
					return name;
				}

				public String getValue() {
					return value;
				}
			}
		}
	}
}
