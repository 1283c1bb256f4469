package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.PersistenceUnitInfoImpl;

import java.math.BigDecimal;
import java.util.Properties;

/**
 * This class implements validation of versions of persistence.xml.
 *
 */
public class JPAVersionValidation implements JPAValidation {

	//interface parameters
	private final PersistenceUnitSection puSection;
	private final PersistenceUnit pu;
	private final IssueCollector issueCollector;
	
	//message parameters
	private static final String CLASS_NAME = "CLASS_NAME";
	private static final String EMBEDDED_FIELD = "EMBEDDED_FIELD";
	private static final String UNIT_NAME = "UNIT_NAME";
	private static final String VERSION = "VERSION";
	// message keys
	private static final String UNKNOWN_VERSION = "version.0";
	public static final String NESTED_ATTRIBUTE = "version.1";
	private static final String EXPERIMENTAL = "version.2";
	private static final String MIXED_ACCESS = "version.3";
	private static final String JPA20_PROVIDER_NOT_SPECIFIED = "version.4";
	
	/**
	 * Parsed as a BigDecimal so that compareTo ignores scale: "2", "2.0" and "2.00" all compare
	 * equal to this value.
	 */
	private static final BigDecimal MINIMAL_VERSION = new BigDecimal("2.0");	
	
	/**
	 * The constructor 
	 * @param puSection
	 * @param persistenceUnit
	 * @param collector
	 */
	JPAVersionValidation(PersistenceUnitSection puSection, PersistenceUnit persistenceUnit, IssueCollector collector) {
		this.puSection = puSection;
		this.pu = persistenceUnit;
		this.issueCollector = collector;
	}
	
	/**
	 * Execute the validation of the set data
	 */
	public void execute() {
		// Version checks always run before the provider-specific checks below, and any version
		// error returns early, so the embedded-field checks run only for versions up to 2.0 that
		// passed.
		final BigDecimal versionNumber;
		
		// Verify version number is valid
		try {
			// A version that is not numeric, such as "1.x", fails parsing and is reported as
			// unknown. A null version is not caught here, because BigDecimal throws a
			// NullPointerException for null.
			versionNumber = new BigDecimal(pu.getVersion());
		} catch (final NumberFormatException nfe) {
			final Properties properties = new Properties();
			properties.put(UNIT_NAME, this.pu.getName());
			properties.put(VERSION, this.pu.getVersion());
			
			final ValidationIssue issue = ValidationIssueFactory.createIssue(Severity.ERROR, UNKNOWN_VERSION, properties);
			this.issueCollector.addIssue(issue);
			
			return;
		}
		
		// are we using the default provider?
		final boolean isDefaultProvider = PersistenceUnitInfoImpl.isDefaultProvider(this.puSection.getPersistenceProviderClassName());
		
		if (versionNumber.compareTo(MINIMAL_VERSION)>=0) {
			// Any version greater than 2.0, such as "2.1", is treated as unknown, whatever the
			// provider.
			if (versionNumber.compareTo(MINIMAL_VERSION)>0) {
				// versions above 2.0 are unknown
				final Properties properties = new Properties();
				properties.put(UNIT_NAME, this.pu.getName());
				properties.put(VERSION, this.pu.getVersion());
				
				final ValidationIssue issue = ValidationIssueFactory.createIssue(Severity.ERROR, UNKNOWN_VERSION, properties);
				this.issueCollector.addIssue(issue);
				
				return;
			} else {
				// The experimental flag must be exactly "true" (case-sensitive). An absent or
				// different value counts as not set.
				if (isDefaultProvider && !("true".equals(this.pu.getProperties().getProperty("com.sap.engine.services.orpersistence.experimentalmode")))) {
					// JPA 2.0 with the default provider is only allowed in experimental mode
					final Properties properties = new Properties();
					
					final ValidationIssue issue = ValidationIssueFactory.createIssue(Severity.ERROR, JPA20_PROVIDER_NOT_SPECIFIED, properties);
					this.issueCollector.addIssue(issue);
					
					return;
				} 
			}
		} 
		
		// in case we are not using the default provider no JPA1.0 restrictions apply.
		if (!isDefaultProvider) {
			return;
		}
		
		// For the below check we already know that we use the default provider
		for (final PersistentClass persistentClass : this.pu.getAllPersistentClasses()) {
			final EmbeddedPersistentField[] embeddedPersistentFields = persistentClass.getEmbeddedFields();
			
			// Every embedded field is checked against both rules, so one field can produce two
			// issues.
			for (final EmbeddedPersistentField embeddedPersistentField : embeddedPersistentFields) {
				// nested embedded fields are not supported
				if (embeddedPersistentField.getEmbeddedFields().length>0) {
					final Properties properties = new Properties();
					properties.put(CLASS_NAME, persistentClass.getPersistentClassId());
					properties.put(EMBEDDED_FIELD, embeddedPersistentField.getFieldName());

					final ValidationIssue issue = ValidationIssueFactory.createAttributeIssue(Severity.ERROR,
							NESTED_ATTRIBUTE, properties, persistentClass.getPersistentClassId(), embeddedPersistentField.getFieldName());
					this.issueCollector.addIssue(issue);
				}

				// the embedded field must use the access type of its owning class
				if (embeddedPersistentField.getAccessType()!=persistentClass.getAccessType()) {
					final Properties properties = new Properties();
					properties.put(CLASS_NAME, persistentClass.getPersistentClassId());
					properties.put(EMBEDDED_FIELD, embeddedPersistentField.getFieldName());
					
					final ValidationIssue issue = ValidationIssueFactory.createAttributeIssue(Severity.ERROR,
							MIXED_ACCESS, properties, persistentClass.getPersistentClassId(), embeddedPersistentField.getFieldName());
					this.issueCollector.addIssue(issue);
				}
			}
		}		
	}
}
