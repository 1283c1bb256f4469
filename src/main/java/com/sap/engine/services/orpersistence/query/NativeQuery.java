/*
 * Runs a hand-written SQL statement. Each constructor wraps the text in a NativeQueryMapping
 * together with a result list, either given or built from an entity class, and a set of hints.
 * Positional parameters are collected with setParameter(int, Object), and named ones are refused.
 * createQueryData turns the mapping and the collected parameters into a QueryData for a select or
 * a DML statement. While persistence-unit monitoring is active, it also registers monitor info for
 * that query once.
 */
package com.sap.engine.services.orpersistence.query;

import com.sap.engine.services.orpersistence.core.PersistenceUnitData;
import com.sap.engine.services.orpersistence.core.PersistentClassData;
import com.sap.engine.services.orpersistence.core.PrimaryKey;
import com.sap.engine.services.orpersistence.entitymanager.EntityManagerImpl;
import com.sap.engine.services.orpersistence.model.ormappingmodel.NativeQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ModelHelper;
import com.sap.engine.services.orpersistence.model.util.Filter;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifier;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifierImpl;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfoImpl;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.NativeQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.QueryMapping;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * Represents a native SQL query.
 *
 * @see NativeQueryMapping
 */
public class NativeQuery extends AbstractQuery {
    
    /**
     * Every constructor builds this as a NativeQueryMapping, which lets createQueryData cast it to
     * read the query name.
     */
    private final QueryMapping staticQueryData;

    /**
     * Maps position to value; setting the same position again replaces the earlier value.
     */
    private final Map<Integer, Object> parameterMap = new HashMap<Integer, Object>();
    
    /**
     * Rows are read as entities of the persistent class found for clazz, with columns matched by
     * name.
     */
    public NativeQuery(EntityManagerImpl entityManager, PersistenceUnitData unitData, String txt,
            boolean isQuery, Class<?> clazz) {
        this(entityManager, txt, isQuery, createResultList(unitData, clazz));
    }
    
    public NativeQuery(EntityManagerImpl entityManager, String txt, boolean isQuery, List<? extends ResultListElement> resultList) {
        super(entityManager);
        // Ad-hoc text carries no hints, only the shared empty set.
        staticQueryData = new NativeQueryMapping(Collections.singletonList(txt), isQuery, resultList, Collections.EMPTY_SET);
    }

    /**
     * No hints give the shared empty set, one hint gives a singleton, and more give a HashSet.
     * Equal hints collapse into one entry.
     */
    private static Set<QueryHint> getHints(NativeQueryDescriptor descriptor) {
        Set<QueryHint> hints;
        if (descriptor.getHints().length == 0) {
            hints = Collections.EMPTY_SET;
        } else if (descriptor.getHints().length == 1) {
            hints = Collections.singleton(descriptor.getHints()[0]);
        } else {
            hints = new HashSet<QueryHint>(descriptor.getHints().length);
            for (QueryHint hint : descriptor.getHints()) {
                hints.add(hint);
            }
        }
        return hints;
    }

    public NativeQuery(EntityManagerImpl entityManager, NativeQueryDescriptor descriptor, boolean isQuery, List<? extends ResultListElement> mapping) {
        super(entityManager);
        staticQueryData = new NativeQueryMapping(Collections.singletonList(descriptor.getNativeQueryString()), isQuery, mapping, getHints(descriptor));
    }
    
    public NativeQuery(EntityManagerImpl entityManager, PersistenceUnitData persistenceUnitData, NativeQueryDescriptor descriptor, boolean isQuery, Class<?> clazz) {
        this(entityManager, descriptor, isQuery, createResultList(persistenceUnitData, clazz));
    }

    /**
     * The result list holds one named entity result for the persistent class that ModelHelper
     * finds for clazz.
     */
    private static List<? extends ResultListElement> createResultList(PersistenceUnitData unitData, Class<?> clazz) {
        PrimaryKey.getPersistentClass(unitData.getPersistenceUnit(), clazz);
        PersistentClass persistentClass = ModelHelper.getNextPersistentClass(unitData.getPersistenceUnit(), clazz);
        return Collections.singletonList(EntityResultFactory.createFromPersistentClass(persistentClass));
    }

    @Override
    QueryData createQueryData() throws IllegalAccessException {        
        // HashMap order is arbitrary, so the array is not sorted by position; each InputParameter
        // carries its own index. For example, positions 3 and 1 may appear in either order.
        InputParameter[] parameters = new InputParameter[parameterMap.size()];
        int i = 0;
        for (Map.Entry<Integer, Object> entry : parameterMap.entrySet()) {
            parameters[i] = new InputParameter(entry.getKey().intValue(), entry.getValue());
            i++;
        }
        Map<String, Object> mergedHints = mergeHints(staticQueryData.getHints());
        QueryData queryData;
        // Only selects receive the first-result and max-rows paging values.
        if (staticQueryData.isQuery()) {
            queryData = QueryData.createJavaPersistenceSelect(staticQueryData.getSqlStatements(),
                                staticQueryData.getResultList(), parameters, getFirstResult(), getMaxRows(), mergedHints, false);
        } else {
            queryData = QueryData.createJavaPersistenceDML(staticQueryData.getSqlStatements(), 
                                staticQueryData.getResultList(), parameters, mergedHints, false);
        }
        if (((NativeQueryMapping)staticQueryData).getQueryName() != null) {
            queryData.setQueryName(((NativeQueryMapping)staticQueryData).getQueryName());
        }

        //add new QueryMonitorInfo if query monitoring is active
        if (getEntityManager().getEntityManagerFactory().getPersistenceUnitMonitor().isActive()) {
            // Monitor info is added only when none exists for this identifier, so repeated runs of
            // the same query register it once.
            QueryIdentifier identifier = QueryIdentifierImpl.getQueryIdentifier(queryData);
            if (!getEntityManager().getEntityManagerFactory().getPersistenceUnitMonitor().containsQueryMonitorInfo(identifier)) {
                getEntityManager().getEntityManagerFactory().getPersistenceUnitMonitor().addQueryMonitorInfo(new QueryMonitorInfoImpl(staticQueryData, identifier));
            }
        }
                
        return queryData;
    }
    
    @Override
    String getOriginalQuery() {
        // The mapping always holds exactly one statement, the native text.
        return staticQueryData.getSqlStatements().get(0);
    }

    public QueryMapping getStaticQueryData() {
        return staticQueryData;
    }
    
    // ------------------- parameter related methods ---------------------
    
    public Query setParameter(String  name, Object value) {
        // All three named-parameter setters throw UnsupportedOperationException.
        throw new UnsupportedOperationException("Named parameters are not supported in native queries.");
    }
    
    public Query setParameter(String name, Date value, TemporalType temporalType) {
        throw new UnsupportedOperationException("Named parameters are not supported in native queries.");
    }
    
    public Query setParameter(String name, Calendar value, TemporalType temporalType) {
        throw new UnsupportedOperationException("Named parameters are not supported in native queries.");
    }
    
    public Query setParameter(int position, Object value) {
        // Fails on a closed entity manager before storing anything. Otherwise the value is stored
        // as given, null included.
        assertEntityManagerOpen();

        parameterMap.put(Integer.valueOf(position), value);
        return this;
   }

    // ------------------- methods from AbstractQuery to be implemented ---------------------
    
    @Override
    QueryMapping getQueryMapping() {
        return staticQueryData;
    }

    @Override
    Filter<PersistentClassData> getFlushFilter() {
        // Nothing from the SQL text narrows the filter, so every native query returns the same
        // EntityManagerImpl.ALL.
        return EntityManagerImpl.ALL;
    }
}
