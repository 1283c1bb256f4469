/*
 * Finds named queries in one entity mappings descriptor that share a name. execute first walks the
 * mapping-level queries, keeping the first query string for each name and reporting every repeat.
 * It then groups entity-level queries by name and query string and collects the declaring entity
 * classes. checkLocalQueries compares these groups with the kept global strings and with each
 * other. The same name with the same string gives a warning; the same name with different strings
 * gives an error. All issues go to the collector passed to the constructor.
 */
package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.lib.descriptors.jpa1.ormapping.Entity;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityMappings;
import com.sap.engine.lib.descriptors.jpa1.ormapping.NamedQuery;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

class NamedQueryValidation implements JPAValidation {

    /**
     * Keys ending in 2 are used only for entity-level queries, and those issues also carry the
     * list of declaring entity classes.
     */
    public static final String SAME_QUERY = "namedquery.same_query";
	public static final String SAME_QUERY2 = "namedquery.same_query2";
    public static final String DUPLICATE_QUERY_NAME = "namedquery.duplicate_query_name";
    public static final String DUPLICATE_QUERY_NAME2 = "namedquery.duplicate_query_name2";    
	
	private final EntityMappings entityMappings;
	private final IssueCollector issueCollector;
	
	NamedQueryValidation(final EntityMappings entityMappings, final IssueCollector issueCollector) {
		this.issueCollector = issueCollector;
		this.entityMappings = entityMappings;		
	}
	
	public void execute() {
		final Map<String, String> globalQueries = new HashMap<String, String>();
		for (final NamedQuery nq : entityMappings.getNamedQuery()) {
			checkGlobalQuery(nq, globalQueries);
		}
		// Maps query name to query string to the classes declaring that pair. For example, "byId"
		// declared with string q in entities A and B becomes {byId: {q: [A, B]}}.
		final Map<String, HashMap<String, List<String>>> localQueries = new HashMap<String, HashMap<String, List<String>>>();
		for (final Entity entity : entityMappings.getEntity()) {
			for (final NamedQuery nq : entity.getNamedQuery()) {
				String queryName = nq.getName();
				String queryString = nq.getQuery();
				if (localQueries.containsKey(queryName)) {
					HashMap<String, List<String>> queries = localQueries.get(queryName);
					if (queries.containsKey(queryString)) {
						List<String> entityList = queries.get(queryString);
						entityList.add(entity.getClazz());
					}
					else {
						List<String> entityList = new ArrayList<String>();
						entityList.add(entity.getClazz());
						queries.put(queryString, entityList);
					}
				}
				else {
					HashMap<String, List<String>> queries = new HashMap<String, List<String>>();
					List<String> entityList = new ArrayList<String>();
					entityList.add(entity.getClazz());
					queries.put(queryString, entityList);
					localQueries.put(queryName, queries);
				}
			}
		}
		checkLocalQueries(globalQueries, localQueries);
	}

    /**
     * Only the first query string for a name is stored, and later ones are compared with it. For
     * three mapping-level queries named x with strings a, b, a, the second gives an error and the
     * third a warning.
     */
    private void checkGlobalQuery(final NamedQuery query, final Map<String, String> queries) {
    	String queryName = query.getName();
    	String queryString = query.getQuery();
    	
    	if (queries.containsKey(queryName)) {
			String duplicateQueryString = queries.get(queryName);
			if (duplicateQueryString.equals(queryString)) {
				Properties p = new Properties();
				p.setProperty(JPAValidation.PARAM_QUERY_NAME, queryName);
				p.setProperty(JPAValidation.PARAM_QUERY_STRING, queryString);
				this.issueCollector.addIssue(ValidationIssueFactory.createQueryIssue(Severity.WARNING, SAME_QUERY, p, queryName));				
			}
			else {
				Properties p = new Properties();
				p.setProperty(JPAValidation.PARAM_QUERY_NAME, queryName);			
				this.issueCollector.addIssue(ValidationIssueFactory.createQueryIssue(Severity.ERROR, DUPLICATE_QUERY_NAME, p, queryName));				
			}
		}
		else {
			queries.put(queryName, queryString);
		}
    }

	private void checkLocalQueries(final Map<String, String> globalQueries, final Map<String, HashMap<String, List<String>>> localQueries) {
		// Iteration over HashMap keys has no fixed order, so the order of the added issues, and of
		// the entity names inside a collected list, is not fixed either.
		for (String queryName : localQueries.keySet()) {
			HashMap<String, List<String>> queries = localQueries.get(queryName);
			// An entity-level name that also exists at mapping level is checked once for each
			// distinct query string, against the single string kept for the global name.
			if (globalQueries.containsKey(queryName)) {
				String globalQueryString = globalQueries.get(queryName);
				for (String queryString : queries.keySet()) {
					List<String> entityNames = queries.get(queryString);
					if (globalQueryString.equals(queryString)) {
						Properties p = new Properties();
						p.setProperty(JPAValidation.PARAM_QUERY_NAME, queryName);
						p.setProperty(JPAValidation.PARAM_QUERY_STRING, queryString);
						p.setProperty(JPAValidation.PARAM_ENTITY_NAMES, entityNames.toString());
						this.issueCollector.addIssue(ValidationIssueFactory.createQueryIssue(Severity.WARNING, SAME_QUERY2, p, queryName));
					}
					else {
						Properties p = new Properties();
						p.setProperty(JPAValidation.PARAM_QUERY_NAME, queryName);
						p.setProperty(JPAValidation.PARAM_ENTITY_NAMES, entityNames.toString());
						this.issueCollector.addIssue(ValidationIssueFactory.createQueryIssue(Severity.ERROR, DUPLICATE_QUERY_NAME2, p, queryName));				
					}
				}
			}
			// Independently of the global comparison, each query string declared by more than one
			// entity gives a warning. A name carrying more than one distinct string gives one
			// error listing all declaring entities. For example, n with q1 in [A, B] and q2 in [C]
			// yields a warning for [A, B] and one error for A, B and C.
			List<String> entities = new ArrayList<String>();
			for (final String queryString : queries.keySet()) {
				final List<String> entityNames = queries.get(queryString);
				if (entityNames.size() > 1) {
					final Properties p = new Properties();
					p.setProperty(JPAValidation.PARAM_QUERY_NAME, queryName);
					p.setProperty(JPAValidation.PARAM_QUERY_STRING, queryString);
					p.setProperty(JPAValidation.PARAM_ENTITY_NAMES, entityNames.toString());
					this.issueCollector.addIssue(ValidationIssueFactory.createQueryIssue(Severity.WARNING, SAME_QUERY2, p, queryName));
				}
				entities.addAll(entityNames);
			}
			if (queries.size() > 1) {
				final Properties p = new Properties();
				p.setProperty(JPAValidation.PARAM_QUERY_NAME, queryName);
				p.setProperty(JPAValidation.PARAM_ENTITY_NAMES, entities.toString());
				this.issueCollector.addIssue(ValidationIssueFactory.createQueryIssue(Severity.ERROR, DUPLICATE_QUERY_NAME2, p, queryName));				
			}
		}
	}

}
