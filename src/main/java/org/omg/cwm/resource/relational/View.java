/*
 * Declares the relational view contract: a named column set with read-only and check-option flags
 * and the query expression that defines it, where each accessor may throw JmiException.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.foundation.datatypes.QueryExpression;

public interface View extends NamedColumnSet {
	public boolean isReadOnly() throws JmiException;

	public void setReadOnly(boolean newValue) throws JmiException;

	public boolean isCheckOption() throws JmiException;

	public void setCheckOption(boolean newValue) throws JmiException;

	public QueryExpression getQueryExpression() throws JmiException;

	public void setQueryExpression(QueryExpression newValue) throws JmiException;
}
