package com.sap.engine.services.dc.repo.explorer;

import java.io.Serializable;
import java.util.Set;

/**
 * The clauses of a repository search, all of which a found unit meets.
 */
public interface SearchCriteria extends Serializable {

	public Set getClauses();

	public void addClause(SearchClause clause);
}
