/*
 * Adapts a dynamic JPQL query mapping to the query API, taking the type manager and input
 * parameter types from it at construction. It returns the mapping's JPQL text as the original
 * query. It builds the mapping anew on each request, using only the hints set on this query.
 */
package com.sap.engine.services.orpersistence.query;

import com.sap.engine.services.orpersistence.core.PersistenceUnitData;
import com.sap.engine.services.orpersistence.entitymanager.EntityManagerImpl;

import java.util.Collections;

/**
 * This class is a {@link javax.persistence.Query} implementation for JPQL queries.
 *
 * Objects of this class are not thread safe.
 */
public class DynamicJPQLQuery extends QueryImpl
{
    private final DynamicJPQLQueryMapping dynamicJPQLQueryMapping;

    @Override
    String getOriginalQuery()
    {
        return dynamicJPQLQueryMapping.getJPQLQueryText();
    }

    public DynamicJPQLQuery(EntityManagerImpl anEntityManager, PersistenceUnitData aUnitData,
                            DynamicJPQLQueryMapping aDynamicQueryData)
    {
        super(anEntityManager, aUnitData, aDynamicQueryData.getTypeManager(), aDynamicQueryData.getInputParameterTypes());
        dynamicJPQLQueryMapping = aDynamicQueryData;
    }

    @Override
    JPQLQueryMapping getQueryMapping()
    {
        // With empty static hints, mergeHints returns just the hints set through setHint, or the
        // empty map if none were set.
        return dynamicJPQLQueryMapping.getMapping(mergeHints(Collections.<String, Object>emptyMap()));
    }
}
