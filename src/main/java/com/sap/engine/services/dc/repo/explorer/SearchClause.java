package com.sap.engine.services.dc.repo.explorer;

import java.io.Serializable;

import com.sap.engine.services.dc.repo.Sdu;

/**
 * A condition of a repository search: a key, the value it must have and the
 * kind of unit it applies to.
 */
public interface SearchClause extends Serializable {

	public boolean isAccepted(Sdu sdu);

	public String getKey();

	public String getValue();

	public SearchClauseTarget getTarget();

	public void accept(SearchClauseVisitor visitor);
}
