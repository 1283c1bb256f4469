/*
 * Declares the operations on one persistence unit's monitoring data: its identifier, statistics
 * per entity, relationship, query and persistence context, an active flag, a limit on monitored
 * queries with an overflow counter, the monitored caches, reset and close.
 * ORPersistenceMonitorImpl stores each registered monitor under getMonitorIdentifier and calls
 * setActive, reset and setMaxMonitoredQueriesCount on every live one.
 */
package com.sap.engine.services.orpersistence.monitor;

import com.sap.engine.services.orpersistence.monitor.data.EntityMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceContextMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceUnitMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifier;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipMonitorInfo;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This class keeps performance data for a persistence unit of an application. The data is updated at runtime, by the
 * ORPersistence runtime.
 *
 */
public interface PersistenceUnitMonitor {
    /**
     * ORPersistenceMonitorImpl uses this as its registry key, so a second monitor with an equal
     * identifier is not stored while the first is still reachable.
     */
    public MonitorIdentifier getMonitorIdentifier();

    public PersistenceUnitMonitorInfo getPersistenceUnitMonitorInfo();

    public EntityMonitorInfo getEntity(String entityName);

    public Collection<EntityMonitorInfo> getEntities();

    public Collection<RelationshipMonitorInfo> getRelationships();

    public Collection<QueryMonitorInfo> getQueries();

    public Collection<PersistenceContextMonitorInfo> getActivePersistenceContexts();

    public boolean isActive();

    public void setActive(boolean isActive);

    public QueryMonitorInfo getQueryMonitorInfo(QueryIdentifier queryIdentifier);

    public boolean containsQueryMonitorInfo(QueryIdentifier queryIdentifier);

    public int getMaxMonitoredQueriesCount();

    public int getDefaultMaxMonitoredQueriesCount();

    /**
     * PersistenceUnitMonitorImpl returns its live counter here, not a copy.
     */
    public AtomicLong getQueryMonitorOverflowCount();

    public void setMaxMonitoredQueriesCount(int maxMonitoredQueries);

    public Set<MonitorableCache> getMonitoredCaches();

    public void reset();

    public void close();
}
