/*
 * Checks that every managed class listed in the persistence unit is within the application scope
 * the metadata provider knows for this unit's metadata. The classes that fail are gathered and
 * reported together as a single ERROR issue, so `execute` adds at most one issue.
 */
package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.services.orpersistence.model.builders.ORMMetadata;
import com.sap.engine.services.orpersistence.model.builders.impl.MetaDataProviderInternal;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;

import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

class ExpClassesExistenceValidation implements JPAValidation {

  private static final String MSG_KEY_1 = "classesexistance.1";
	private final PersistenceUnitSection puInfo;
	private final MetaDataProviderInternal metadataProvider;
	private final ORMMetadata puMetaData;
	private final IssueCollector  issueCollector;

	ExpClassesExistenceValidation(PersistenceUnitSection puInfo, MetaDataProviderInternal metadataProvider, ORMMetadata puMetaData, IssueCollector  issueCollector) {
    this.issueCollector = issueCollector;
		this.puInfo = puInfo;
		this.metadataProvider = metadataProvider;
		this.puMetaData = puMetaData;
	}

	@Override
	public void execute() {
		checkPersistenceUnitManagedClasses();
	}

	/**
	 * Check if all classes explicitly mentioned in the persistence unit are successfully loaded.
	 */
	private void checkPersistenceUnitManagedClasses() {
		List<String> managedClassNames = puInfo.getManagedClassNames();
    // Starts from all listed names and removes each one that is found in scope. Duplicate names in
    // the list collapse into one set entry.
    Set<String> managedClassesToSearch = new HashSet<String>(managedClassNames);

		for (String managedClassName : managedClassNames) {
			if(metadataProvider.classWithinApplicationScope(puMetaData, managedClassName)){
         managedClassesToSearch.remove(managedClassName);
      }
		}
    // Example: the list [A, B, A] with only A in scope leaves {B}, so CLASSES reads "[B]". With
    // several missing classes, their order follows the HashSet and not the order in the unit.
    if (managedClassesToSearch.size() != 0) {
        Properties p = new Properties();
        p.setProperty("CLASSES", managedClassesToSearch.toString());

        issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, MSG_KEY_1, p));
    }
	}

}
