package com.sap.engine.services.orpersistence.sqlmapper.mapping;

import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SQL text, result elements and hints shared by all query mappings; whether a mapping is named is
 * decided by subclasses.
 */
public abstract class QueryMapping {
    
    /** An unmodifiable list of the actual SQL statements;
     * One for each Query, but corresponding to different SQL Dialects */
	private final List<String> sqlStatements;
	
	/** The list of the {@link ResultListElement}s for this query mapping */
	private final List<? extends ResultListElement> resultList;

	/** Marks whether this mapping represents a query or an update statement */
	private final boolean query;
	
	/** The query hints, mapped from hint name to hint value */
	private final Map<String, Object> hints;
	
	public QueryMapping(final List<String> strings, 
	             final boolean isQuery, 
	             final List<? extends ResultListElement> newResultListItems, 
	             final Set<QueryHint> theHints) {
	    // Copies the single element, so later changes to the caller's list are not seen. The view
	    // built for other sizes does reflect such changes.
	    if (strings.size() == 1) {
	        sqlStatements = Collections.singletonList(strings.get(0));
	    } else {
	        sqlStatements = Collections.unmodifiableList(strings);
	    }
	    query = isQuery;
	    resultList = newResultListItems;
	    
	    // A null set throws NullPointerException here; every size gives a map that is read-only
	    // except the HashMap.
	    if (theHints.size() == 0) {
	        // There are no hints; save some memory.
            hints = Collections.emptyMap();
	    } else if (theHints.size() == 1) {
	        // There is exactly one hint; use a singleton map instead of a full-fledged HashMap.
            final QueryHint hint = theHints.iterator().next();
            // Keyed by hint name; in the HashMap below, a later hint with a duplicate name
            // overwrites the earlier one.
            hints = Collections.singletonMap(hint.getName(), hint.getValue());
        } else {
            hints = new HashMap<String, Object>(theHints.size());
            for (final QueryHint hint : theHints) {
                hints.put(hint.getName(), hint.getValue());
            }
        }
	    
	}

	/**
	 * Gets the {@link QueryMapping}'s {@link ResultListElement}s.
	 *
	 * @return the result list items
	 */
	public List<? extends ResultListElement> getResultList() {
		return resultList;
	}
	
	/**
	 * Gets the unmodifiable SQL Statements for this {@link QueryMapping}.
	 *
	 * @return the SQL statements
	 */
	public List<String> getSqlStatements() {
		return sqlStatements;
	}
	
    /**
     * Indicates whether this {@link QueryMapping} corresponds to an executable query or update statement.
     *
     * @return {@code true} if this {@link QueryMapping} represents a query; {@code false} 
     *         if it corresponds to an executable update statement
     */
    public final boolean isQuery() {
        return query;
    }
    
	/**
	 * Gets the {@link QueryMapping}'s query hints.
	 *
	 * @return the hints
	 */
	public Map<String, Object> getHints() {
		return hints;
	}
	
	/**
	 * {@link QueryMapping}s that have a query name will return {@code true}.
	 * Otherwise, {@code false} will be returned.
	 *
	 * @return {@code true} if this {@link QueryMapping} corresponds to a named Query; {@code false} otherwise
	 */
	public boolean isNamedQuery() {
		// Only true when the subclass returns a non-null name.
		return getQueryName() != null;
	}
	
	/**
	 * If called on a {@link QueryMapping} which corresponds to a named query, then name of 
	 * that query is returned. Otherwise, {@code null} is returned.
	 *
	 * @return the queryName
	 */
	public abstract String getQueryName();

}
