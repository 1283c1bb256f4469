/*
 * Combines search clauses with logical AND. An Sdu is accepted only when every added clause
 * accepts it, checked in the order the clauses were added and stopping at the first rejection. As
 * a composite it has no key, value or target of its own, and it hands itself to visitors.
 */
package com.sap.engine.services.dc.repo.explorer.impl;

import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.explorer.AndSearchClause;
import com.sap.engine.services.dc.repo.explorer.SearchClause;
import com.sap.engine.services.dc.repo.explorer.SearchClauseTarget;
import com.sap.engine.services.dc.repo.explorer.SearchClauseVisitor;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

final class AndSearchClauseImpl implements AndSearchClause {

    private final Set searchClauses = new LinkedHashSet();

    public void addSearchClause(SearchClause clause) {
        this.searchClauses.add(clause);
    }

    public boolean isAccepted(Sdu sdu) {
        for (Iterator iter = this.searchClauses.iterator(); iter.hasNext();) {
            SearchClause clause = (SearchClause)iter.next();
            if (!clause.isAccepted(sdu)) {
                return false;
            }
        }
        // With no clauses added, every Sdu is accepted.
        return true;
    }
    
    public void accept(SearchClauseVisitor visitor) {
        visitor.visit(this);
    }

    public String getKey() {
        return null;
    }

    public String getValue() {
        return null;
    }

    public SearchClauseTarget getTarget() {
        return null;
    }

}
