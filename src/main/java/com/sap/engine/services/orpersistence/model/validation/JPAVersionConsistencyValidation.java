/*
 * Checks that all persistence units of an application use the same provider version. execute
 * compares each unit's version with the first unit's version. At the first mismatch it adds one
 * error issue, naming both units and both versions, to the shared collector, and then stops. The
 * constructor only stores its arguments. Because execute casts each list element, every element
 * must be a PersistenceUnitInfoImpl.
 */
package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.PersistenceUnitInfoImpl;

import java.util.List;
import java.util.Properties;

import javax.persistence.spi.PersistenceUnitInfo;

/**
 * This class implements validation of the level of consistency of the versions (i.e. different providers)
 * of persistence units.
 *
 */
public class JPAVersionConsistencyValidation implements JPAValidation {
	// message keys
	private static final String MSG_PROVIDER_VERSION_NOT_CONSISTENT = "jpa.version.consistency";
	// parameters
	private static final String ARG_ALREADY_USED_PU_NAME = "ALREADY_USED_PU_NAME";
	/**
	 * Placeholder names for the message; their values come from getPersistenceUnitName and
	 * getVersion of the two compared units.
	 */
	private static final String ARG_ALREADY_USED_PU_PROVIDER_VERSION = "ALREADY_USED_PU_PROVIDER_VERSION";						   
	private static final String ARG_MISMATCHING_PU_NAME = "MISMATCHING_PU_NAME";
	private static final String ARG_MISMATCHING_PU_PROVIDER_VERSION = "MISMATCHING_PU_PROVIDER_VERSION";						   
	private static final String ARG_APP_NAME = "APP_NAME";
							
	
	// the name of the current application to be validated 
	private String appName = null;
	// the collection with the persistence unit info objectss  
	private List<? extends PersistenceUnitInfo> puInfos = null;
	//the collector for the wrong cases
	private IssueCollector issueCollector = null;
	
	
	public JPAVersionConsistencyValidation(final String appName,final List<? extends PersistenceUnitInfo> puInfos,final IssueCollector issueCollector) {
		this.appName = appName;
		this.puInfos = puInfos;
		this.issueCollector = issueCollector;
	}

	public void execute() {
		PersistenceUnitInfoImpl alreadyUsedProviderInfo = null;
		// An empty or one-element list adds no issue, because comparison starts only with the
		// second element.
		for (int i = 0; i<this.puInfos.size();i++) {
			final PersistenceUnitInfoImpl currentProviderInfo = (PersistenceUnitInfoImpl) puInfos.get(i);
			if (i==0) {
				alreadyUsedProviderInfo = currentProviderInfo; 
			}
			else {
				// Each unit is compared with the first unit, not with its predecessor. For
				// versions 1.0, 1.0, 2.0, the third unit is reported against the first unit's name
				// and version.
				if (!(alreadyUsedProviderInfo.getVersion()).equals(currentProviderInfo.getVersion())) {
					Properties properties = new Properties();
					properties.put(ARG_APP_NAME, this.appName);
					properties.put(ARG_ALREADY_USED_PU_NAME, alreadyUsedProviderInfo.getPersistenceUnitName());
					properties.put(ARG_ALREADY_USED_PU_PROVIDER_VERSION, alreadyUsedProviderInfo.getVersion());
					properties.put(ARG_MISMATCHING_PU_NAME, currentProviderInfo.getPersistenceUnitName());
					properties.put(ARG_MISMATCHING_PU_PROVIDER_VERSION, currentProviderInfo.getVersion());

					final ValidationIssue issue = ValidationIssueFactory.createIssue(Severity.ERROR,
							MSG_PROVIDER_VERSION_NOT_CONSISTENT, properties);
					this.issueCollector.addIssue(issue);
					// Returning here reports only the first mismatch; later units add nothing,
					// even if they bring a third distinct version.
					return;
				}
			}
		}
	}

}
