/*
 * Holds search criteria as a set of clauses added one at a time; getClauses returns the live set
 * itself, so callers see later additions, and the HashSet skips clauses that are equal by their
 * own equals and hashCode.
 */
package com.sap.engine.services.dc.repo.explorer.impl;

import com.sap.engine.services.dc.repo.explorer.SearchClause;
import com.sap.engine.services.dc.repo.explorer.SearchCriteria;

import java.util.HashSet;
import java.util.Set;

/**
 * Simple implementation of <code>SearchCriteria</code> interface.
 */
final class SearchCriteriaImpl implements SearchCriteria
{
	private static final long serialVersionUID = -4845107253480764434L;

	private final Set clauses;
	
	SearchCriteriaImpl()
	{
		clauses = new HashSet();
	}
	
	public Set getClauses()
	{
		return clauses;
	}
	
	public void addClause(SearchClause clause)
	{
		clauses.add(clause);
	}
}
