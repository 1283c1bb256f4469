package com.sap.engine.services.orpersistence.sqlmapper.mapping;

import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;

import java.util.List;
import java.util.Set;

/**
 * The only mapping here whose name can be set; it stays null, and so unnamed, until setQueryName
 * is called.
 */
public final class NativeQueryMapping extends QueryMapping {

	/** The {@link QueryMapping}'s name (i.e. the named query name) */
	private String queryName;

	/**
	 * Constructs a new {@link NativeQueryMapping} instance.
	 *
	 * @param strings the list of SQL statements
	 * @param isQuery marks whether this mapping represents a query or an update statement 
	 * @param newResultListItems the {@link ResultListElement}s for this mapping
	 * @param theHints the set of {@link QueryHint}s for this mapping
	 */
    public NativeQueryMapping(final List<String> strings, 
    		                  final boolean isQuery, 
    		                  final List<? extends ResultListElement> newResultListItems, 
    		                  final Set<QueryHint> theHints) {
        // isQuery is passed on, so this class can stand for an update as well as a query.
        super(strings, isQuery, newResultListItems, theHints);
    }

    /**
     * Gets the name of this {@link NativeQueryMapping}.
     *
     * @return the queryName
     */
    public String getQueryName() {
        return queryName;
    }
    
    /**
     * Sets the name of this {@link NativeQueryMapping}.
     *
     * @param name the name to set
     */
    public void setQueryName(final String name) {
    	// Passing null turns the mapping back into an unnamed one.
    	queryName = name;
    }

}
