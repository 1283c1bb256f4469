/*
 * Declares a column set defined by a query, with a getter and setter for its QueryExpression that
 * may throw JmiException.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.foundation.datatypes.QueryExpression;

public interface QueryColumnSet extends ColumnSet {

    /**
     * QueryExpression defines the query specification
     */
    public QueryExpression getQuery() throws JmiException;

	/**
	 * @see #getQuery
	 */
    public void setQuery(QueryExpression newQuery) throws JmiException;

 }
