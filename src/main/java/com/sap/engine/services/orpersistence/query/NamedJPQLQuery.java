/*
 * Runs a JPQL query whose SQL and types are already held in a JPQLQueryMapping, passing the
 * mapping's type manager and parameter types to QueryImpl.
 */
package com.sap.engine.services.orpersistence.query;

import com.sap.engine.services.orpersistence.core.PersistenceUnitData;
import com.sap.engine.services.orpersistence.entitymanager.EntityManagerImpl;

import javax.persistence.Query;

/**
 * Represents a statically parsed JPQL query.
 */
public class NamedJPQLQuery extends QueryImpl {
    
    private final JPQLQueryMapping jpqlQueryData;
    
    public NamedJPQLQuery(EntityManagerImpl anEntityManager, PersistenceUnitData aUnitData, 
            JPQLQueryMapping aJpqlQueryData) {
        super(anEntityManager, aUnitData, aJpqlQueryData.getTypeManager(), aJpqlQueryData.getInputParameterTypes());        
        jpqlQueryData = aJpqlQueryData;
    }

    @Override
    JPQLQueryMapping getQueryMapping() {
        return jpqlQueryData;
    }

    @Override
    public Query setHint(String hintName, Object value) {
        // The execution-layer hint is refused here with IllegalArgumentException; every other hint
        // goes to QueryImpl.
        if ("com.sap.jpa.query.execution-layer".equals(hintName)) {
            throw new IllegalArgumentException("The hint >>com.sap.jpa.query.execution-layer<< must not be applied to a named query.");
        }
        return super.setHint(hintName, value);
    }
}
