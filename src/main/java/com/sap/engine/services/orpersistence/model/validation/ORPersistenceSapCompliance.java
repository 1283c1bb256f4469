/*
 * Applies extra rules to one persistence unit, but only when the compliance property read first
 * equals "true" in any letter case. It then reports an error for each named JPQL or native query
 * hint that asks for cached query results. It also reports one error if the unit's properties
 * contain the read-only-classes cache key. The checks are independent, none stops another, and all
 * add their issues to the collector given at construction.
 */
package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.services.orpersistence.model.ormappingmodel.EJBQLQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.NativeQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;

import java.util.Properties;

public class ORPersistenceSapCompliance implements JPAValidation {
    private final PersistenceUnit persUnit; 	
    private final IssueCollector issueCollector;
    // message keys and parameters
    private static final String HINT = "sapcompliance.hint";
    private static final String QUERY_NAME = "QUERY_NAME";
    private static final String READ_ONLY = "sapcompliance.readonly";
    private static final String PROPERTY_NAME = "PROPERTY_NAME";
    

    ORPersistenceSapCompliance(PersistenceUnit persistenceUnit, IssueCollector collector) {
        this.issueCollector = collector;
        this.persUnit = persistenceUnit;
    }

    public void execute() {
    	String propval = persUnit.getProperties().getProperty("com.sap.jpa.compliance.sap-product-standard");
    	// equalsIgnoreCase returns false for null, so a missing property skips every check, and so
    	// does any value other than true in some letter case.
    	if (!"true".equalsIgnoreCase(propval)) {
    		return;
    	}
     	checkNamedQueries(this.persUnit);
    	checkNativeNamedQueries(this.persUnit);
    	checkProperties(this.persUnit);
    }
    
    /**
     * Adds one issue per matching hint, so a query listing the caching hint twice gets two errors.
     * Name and value must match exactly, including case, and the issue names only the query.
     */
    private void checkHints(final QueryHint[] theHints, final String name) {
    	final int len = theHints.length;
    	for (int counter = 0; counter < len; counter++) {
    		if (theHints[counter].getName().equals("com.sap.jpa.cache.query-result")
    				&& theHints[counter].getValue().equals("cached") ) {
    			Properties properties = new Properties();
    			properties.put(QUERY_NAME, name);
    			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR,
    			        HINT, properties));
    		}
    	}
    }

    private void checkProperties(PersistenceUnit persUnit) {
    	Properties props = persUnit.getProperties();
    	String property = "com.sap.jpa.cache.read-only-classes";
		// Only the key's presence matters, whatever its value. Properties.containsKey checks only
		// entries set directly, not default properties, unlike the getProperty call in execute.
		if (props.containsKey(property)) {
			Properties properties = new Properties();
			properties.put(PROPERTY_NAME, property);
			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR,
			        READ_ONLY, properties));			
		}
	}

	/**
	 * The JPQL and native query checks both pass each query's hints and name to checkHints, so
	 * both kinds of query follow one caching rule.
	 */
	private void checkNamedQueries(final PersistenceUnit persUnit) {
    	final EJBQLQueryDescriptor[] namedQueries = persUnit.getEJBQLQueries();
    	for (EJBQLQueryDescriptor query : namedQueries) {
			checkHints(query.getHints(),query.getQueryName()); 
		}
    }
    
    private void checkNativeNamedQueries(final PersistenceUnit persUnit) {
    	final NativeQueryDescriptor[] nativeNamedQueries = persUnit.getNativeQueries();
    	for (NativeQueryDescriptor query : nativeNamedQueries) {
			checkHints(query.getHints(),query.getQueryName()); 
		}    	
    }    
}
