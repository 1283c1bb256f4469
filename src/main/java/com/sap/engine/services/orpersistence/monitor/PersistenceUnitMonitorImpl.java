/*
 * Keeps the runtime statistics of one persistence unit in concurrent maps keyed by persistence
 * context, query identifier, entity name and relationship side. The constructor builds the unit
 * info and identifier, registers this monitor with the given ORPersistenceMonitor and pre-fills
 * one entry per persistent class and per relationship, so later entity and relationship updates
 * need those entries to exist. Queries are added as they are reported, capped by
 * maxMonitoredQueriesCount, which cannot be set below the number of named queries. When the cap is
 * reached, cheap or unexecuted dynamic queries are displaced to make room. close removes the
 * registration again.
 */
package com.sap.engine.services.orpersistence.monitor;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.monitor.data.EntityMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.EntityMonitorInfoImpl;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceContextMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceUnitMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceUnitMonitorInfoImpl;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifier;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifierImpl;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfoImpl;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipMonitorInfoImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.persistence.spi.PersistenceUnitInfo;

/**
 * This class is the implementation for the ORPersistence module PersistenceUnitMonitor.
 * It contains all the individual monitoring data for a single persistenceUnit.
 */

public class PersistenceUnitMonitorImpl implements PersistenceUnitMonitor {
    /**
     * Each context maps to itself, so the map acts as a concurrent set and putIfAbsent keeps one
     * entry per equal context.
     */
    private final ConcurrentMap<PersistenceContextMonitorInfo, PersistenceContextMonitorInfo> activePersistenceContexts = new ConcurrentHashMap<PersistenceContextMonitorInfo, PersistenceContextMonitorInfo>();
    /**
     * Filled lazily by addQueryMonitorInfo; entries are only removed by displaceQueryMonitorInfo,
     * never by reset.
     */
    private final ConcurrentMap<QueryIdentifier, QueryMonitorInfo> queries = new ConcurrentHashMap<QueryIdentifier, QueryMonitorInfo>();
    private final ConcurrentMap<String, EntityMonitorInfo> entities = new ConcurrentHashMap<String, EntityMonitorInfo>();

    /**
     * Filled once in the constructor; updateRelationshipMonitorInfo relies on the side being
     * present here.
     */
    private final ConcurrentMap<SideOfRelationship, RelationshipMonitorInfo> relationships = new ConcurrentHashMap<SideOfRelationship, RelationshipMonitorInfo>();
    private final PersistenceUnitMonitorInfo persistenceUnitMonitorInfo;
    private final MonitorIdentifier monitorIdentifier;
    private final ORPersistenceMonitor orpersistenceMonitor;
    /**
     * Starts at the default of 100 and is raised by the constructor when the unit has more named
     * queries.
     */
    private final AtomicInteger maxMonitoredQueriesCount = new AtomicInteger(ORPersistenceMonitorImpl.DEFAULT_MAX_MONITORED_QUERIES_COUNT);
    private final int numberOfNamedQueries;
    /**
     * Counts queries turned away because the map was full and nothing could be displaced; reset
     * sets it back to zero.
     */
    private final AtomicLong queryMonitorOverflowCount = new AtomicLong(0L);
    private volatile boolean isActive; 
    /**
     * Stays null until setMonitoredCaches is called, which is why reset checks for null and
     * getMonitoredCaches may return null.
     */
    private Set<MonitorableCache> monitoredCaches;

    public PersistenceUnitMonitorImpl(PersistenceUnit persistenceUnit, PersistenceUnitInfo persistenceUnitInfo, ORPersistenceMonitor orpersistenceMonitor) {
        persistenceUnitMonitorInfo = new PersistenceUnitMonitorInfoImpl(persistenceUnit, persistenceUnitInfo);
        monitorIdentifier = new MonitorIdentifier(persistenceUnitMonitorInfo.getApplicationName(), persistenceUnitMonitorInfo.getName());
        this.orpersistenceMonitor = orpersistenceMonitor;
        // Registration happens before the entity and relationship maps are filled; if the global
        // monitor is RUNNING it switches this instance active at once, and if a live monitor with
        // an equal identifier is already registered, this instance is not stored.
        this.orpersistenceMonitor.registerPersistenceUnitMonitor(this);
        // With 120 named queries, the default of 100 is below 120, so the limit becomes 120; with
        // 30 it stays 100.
        numberOfNamedQueries = persistenceUnit.getEJBQLQueries().length;
        //set maxMonitoredQueries with number of NamedQueries if it is less then number of NamedQueries
        if (maxMonitoredQueriesCount.get() < numberOfNamedQueries) {
            maxMonitoredQueriesCount.getAndSet(numberOfNamedQueries);
        }
        // Entity names are the keys later used by getEntity and updateEntityMonitorInfo.
        for (PersistentClass persistentClass : persistenceUnit.getAllPersistentClasses()) {
            entities.put(persistentClass.getName(), new EntityMonitorInfoImpl(persistentClass));
            for (SideOfRelationship relation : persistentClass.getRelationships()) {
                relationships.put(relation, new RelationshipMonitorInfoImpl(relation));
            }

        }
    }

    public EntityMonitorInfo getEntity(String entityName) {
        return entities.get(entityName);
    }

    public MonitorIdentifier getMonitorIdentifier() {
        return monitorIdentifier;
    }

    public PersistenceUnitMonitorInfo getPersistenceUnitMonitorInfo() {
        return persistenceUnitMonitorInfo;
    }

    public Collection<EntityMonitorInfo> getEntities() {
        return entities.values();
    }

    public Collection<PersistenceContextMonitorInfo> getActivePersistenceContexts() {
        return activePersistenceContexts.values();
    }

    public Collection<QueryMonitorInfo> getQueries() {
        return queries.values();
    }

    public void registerPersistenceContext(PersistenceContextMonitorInfo persistenceContextMonitorInfo) {
        // The cast below needs the info to be a PersistenceUnitMonitorInfoImpl, which the
        // constructor always creates.
        activePersistenceContexts.putIfAbsent(persistenceContextMonitorInfo, persistenceContextMonitorInfo);
        ((PersistenceUnitMonitorInfoImpl) persistenceUnitMonitorInfo).increaseExtendedPersistenceContextCount();
    }

    public void unregisterPersistenceContext(PersistenceContextMonitorInfo persistenceContextMonitorInfo) {
        activePersistenceContexts.remove(persistenceContextMonitorInfo);
        // The finished context's figures are folded into the unit totals before its count is
        // lowered.
        persistenceUnitMonitorInfo.update(persistenceContextMonitorInfo);
        ((PersistenceUnitMonitorInfoImpl) persistenceUnitMonitorInfo).decreaseExtendedPersistenceContextCount();
    }

    /**
     * An existing entry absorbs the new figures; an unknown query goes through the size limit in
     * addQueryMonitorInfo.
     */
    public void updateQueryMonitorInfo(QueryMonitorInfoImpl queryMonitorInfo) {
        if (queries.containsKey(queryMonitorInfo.getQueryIdentifier())) {
            ((QueryMonitorInfoImpl) queries.get(queryMonitorInfo.getQueryIdentifier())).update(queryMonitorInfo);
        } else {
            addQueryMonitorInfo(queryMonitorInfo);
        }
    }

    /**
     * The entity name must be one of the persistent classes from the constructor; otherwise get
     * returns null and the cast update throws NullPointerException.
     */
    public synchronized void updateEntityMonitorInfo(EntityMonitorInfoImpl entityMonitorInfo) {
        ((EntityMonitorInfoImpl) entities.get(entityMonitorInfo.getName())).update(entityMonitorInfo);
    }

    /**
     * Same rule as for entities: the relationship side must be one registered by the constructor.
     */
    public synchronized void updateRelationshipMonitorInfo(RelationshipMonitorInfoImpl relationshipMonitorInfo) {
        ((RelationshipMonitorInfoImpl) relationships.get(relationshipMonitorInfo.getSideOfRelation())).update(relationshipMonitorInfo);
    }

    /**
     * Zeroes statistics in place but keeps all map keys, the active flag and the query limit;
     * caches are reset without being flushed.
     */
    public synchronized void reset() {
        for (QueryIdentifier queryIdentifier : queries.keySet()) {
            queries.get(queryIdentifier).reset();
        }
        for (String entityName : entities.keySet()) {
            entities.get(entityName).reset();
        }
        for (SideOfRelationship relationship: relationships.keySet()) {
            relationships.get(relationship).reset();
        }

        if (monitoredCaches != null) {
            for (MonitorableCache cache : monitoredCaches) {
                cache.reset(false);
            }
        }

        persistenceUnitMonitorInfo.reset();
        // Active contexts are dropped entirely rather than zeroed.
        activePersistenceContexts.clear();
        queryMonitorOverflowCount.getAndSet(0);
    }

    public void close() {
        orpersistenceMonitor.unregisterPersistenceUnitMonitor(this);
    }

    /**
     * Removes dynamic queries that were never executed or whose summed time is below the cheap
     * threshold; named queries are never removed. Returns whether the map now has room for one more.
     */
    private synchronized boolean displaceQueryMonitorInfo() {
        // Removing through the keySet iterator removes the entry from the map itself.
        for (Iterator<QueryIdentifier> iter = queries.keySet().iterator(); iter.hasNext();) {
            QueryMonitorInfo queryMonitorInfo = queries.get(iter.next());
            if (queryMonitorInfo.getQueryType() == QueryIdentifier.QueryType.DYNAMIC || queryMonitorInfo.getQueryType() == QueryIdentifier.QueryType.DYNAMIC_NATIVE) {
                // For example, a dynamic query with a summed time of 300000 is removed because it
                // is below 500000, while one at 600000 is kept.
                if (queryMonitorInfo.getSumExecutionTime() > 0) {
                    // get rid of the lightly weight queries - but keep the bad, costly ones
                    if (queryMonitorInfo.getSumExecutionTime() < ORPersistenceMonitorImpl.DEFAULT_CHEAP_SUM_QUERY_EXECUTION_TIME) {
                        iter.remove();
                    }
                } else { // query was NEVER executed
                    iter.remove();
                }
            }
        }
        // With a limit of 100 and 100 entries, removing 3 gives 97, so the caller may add;
        // removing none gives false.
        return queries.size() < maxMonitoredQueriesCount.get();
    }

    /**
     * Adds only unknown queries; when the map is full it displaces under the instance lock, and if
     * that frees no room the query is dropped and counted as overflow.
     */
    public void addQueryMonitorInfo(QueryMonitorInfo queryMonitorInfo) {
        // the point here is NOT to count queries again.
        if (!queries.containsKey(queryMonitorInfo.getQueryIdentifier())) {
            // we should limit the number of dynamic queries added to monitored queries
            if (queries.size() >= maxMonitoredQueriesCount.get()) {
                // enter synchronization block
                // we must not allow new queries to get in as we're removing others
                synchronized (this) {
                    // remove all those without
                    // enough information
                    if (displaceQueryMonitorInfo()) {
                        // The key is a fresh QueryIdentifierImpl built from the info's type, name,
                        // JPQL and SQL, not the info's own identifier object.
                        queries.putIfAbsent(new QueryIdentifierImpl(queryMonitorInfo.getQueryType(), queryMonitorInfo.getQueryName(), queryMonitorInfo
                                .getJPQLStatement(), queryMonitorInfo.getSQLStatement()), queryMonitorInfo);
                    } else {
                        queryMonitorOverflowCount.getAndIncrement();
                    }
                }
            } else {
                queries.putIfAbsent(new QueryIdentifierImpl(queryMonitorInfo.getQueryType(), queryMonitorInfo.getQueryName(), queryMonitorInfo
                        .getJPQLStatement(), queryMonitorInfo.getSQLStatement()), queryMonitorInfo);
            }
        }
    }

    public boolean containsQueryMonitorInfo(QueryIdentifier queryIdentifier) {
        return queries.containsKey(queryIdentifier);
    }

    public QueryMonitorInfo getQueryMonitorInfo(QueryIdentifier queryIdentifier) {
        return queries.get(queryIdentifier);
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return isActive;
    }

    public Collection<RelationshipMonitorInfo> getRelationships() {
        return relationships.values();
    }

    public int getMaxMonitoredQueriesCount() {
        return maxMonitoredQueriesCount.get();
    }

    /**
     * With 10 named queries, setting 5 throws; ORPersistenceMonitorImpl calls this for each
     * monitor in turn, so an exception here stops the rest of that loop.
     */
    public void setMaxMonitoredQueriesCount(int maxMonitoredQueriesCount) {
        if (maxMonitoredQueriesCount < numberOfNamedQueries) {
            throw new IllegalArgumentException("Cannot set the number of maximum monitored queries to a value smaller" 
                    + " than the number of named queries (" + numberOfNamedQueries + ") for this PersistenceUnit.");
        }

        // Lowering the limit removes nothing now; it only makes the next new query go through
        // displacement.
        this.maxMonitoredQueriesCount.set(maxMonitoredQueriesCount);
    }

    /**
     * Callers get the live counter, so their reads follow later increments and resets.
     */
    public AtomicLong getQueryMonitorOverflowCount() {
        return queryMonitorOverflowCount;
    }

    public Set<MonitorableCache> getMonitoredCaches() {
        return monitoredCaches;
    }

    public void setMonitoredCaches(Set<MonitorableCache> caches) {
        // The set is kept as given, and reset later calls reset(false) on each cache in it.
        this.monitoredCaches = caches;
    }

    /**
     * Returns the constant default, not the limit currently in force.
     */
    public int getDefaultMaxMonitoredQueriesCount() {
        return ORPersistenceMonitorImpl.DEFAULT_MAX_MONITORED_QUERIES_COUNT;
    }
}
