/*
 * Combines search clauses with logical OR. An Sdu is accepted as soon as any added clause accepts
 * it, and the clauses are tried in the order they were added. Like the AND form, it has no key,
 * value or target of its own and passes itself to visitors.
 */
package com.sap.engine.services.dc.repo.explorer.impl;

import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.explorer.OrSearchClause;
import com.sap.engine.services.dc.repo.explorer.SearchClause;
import com.sap.engine.services.dc.repo.explorer.SearchClauseTarget;
import com.sap.engine.services.dc.repo.explorer.SearchClauseVisitor;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

final class OrSearchClauseImpl implements OrSearchClause {

    private final Set searchClauses = new LinkedHashSet();

    public void addSearchClause(SearchClause clause) {
        this.searchClauses.add(clause);
    }

    public boolean isAccepted(Sdu sdu) {
        for (Iterator iter = this.searchClauses.iterator(); iter.hasNext();) {
            SearchClause clause = (SearchClause)iter.next();
            if (clause.isAccepted(sdu)) {
                return true;
            }
        }
        // An empty clause set therefore rejects every Sdu, the opposite of the AND form.
        return false;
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
