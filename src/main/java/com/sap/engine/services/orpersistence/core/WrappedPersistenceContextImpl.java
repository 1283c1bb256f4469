package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.util.Filter;
import com.sap.engine.services.orpersistence.monitor.data.EntityOperationMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.MonitorManager;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipOperationMonitorInfo;
import com.sap.engine.services.orpersistence.query.QueryData;

import java.util.List;

import javax.persistence.LockModeType;

/**
 * Delegates every PersistenceContext call to the wrapped PersistenceContextImpl unchanged, except
 * that monitoring is turned off for it.
 */
public class WrappedPersistenceContextImpl implements PersistenceContext {
  private final PersistenceContextImpl persistenceContext;

  public WrappedPersistenceContextImpl(PersistenceContextImpl persistenceContext) {
    this.persistenceContext = persistenceContext;
    // Replaces the monitor manager of the wrapped context at construction, so its start/stop calls
    // reach the no-op implementation below. The wrapped instance is modified in place, so the
    // change also applies to any other holder of it.
    this.persistenceContext.setMonitorManager(new MonitorManagerDummyImpl());
  }

  public void afterCompletion(boolean committed) {
    persistenceContext.afterCompletion(committed);
  }

  public String asText(Object entity) {
    return persistenceContext.asText(entity);
  }

  public void beforeCompletion() {
    persistenceContext.beforeCompletion();
  }

  public void clear() {
    persistenceContext.clear();
  }

  public void close() {
    persistenceContext.close();
  }

  public boolean contains(Object entity) {
    return persistenceContext.contains(entity);
  }

  public List executeQuery(QueryData data) {
    return persistenceContext.executeQuery(data);
  }

  public int executeUpdate(QueryData queryData) {
    return persistenceContext.executeUpdate(queryData);
  }

  public <T> T find(Class<T> clazz, Object key) {
    return persistenceContext.find(clazz, key);
  }

  public void flush(Filter<PersistentClassData> filter) {
    persistenceContext.flush(filter);
  }

  public <T> T getReference(Class<T> entityClass, Object primaryKey) {
    return persistenceContext.getReference(entityClass, primaryKey);
  }

  /**
   * Always false, in line with the no-op monitor manager installed in the constructor, whatever
   * the wrapped context would report.
   */
  public boolean isMonitored() {
    return false;
  }

  public <T> T loadLazyRelation(Object entity, SideOfRelationshipToMultiple relation, Class<T> relationClass) {
    return persistenceContext.loadLazyRelation(entity, relation, relationClass);
  }

  public void lock(Object entity, LockModeType lockMode) {
    persistenceContext.lock(entity, lockMode);
  }

  public boolean manages(Object entity) {
    return persistenceContext.manages(entity);
  }

  public <T> T merge(T entityToMerge) {
    return persistenceContext.merge(entityToMerge);
  }

  public void persist(Object o) {
    persistenceContext.persist(o);
  }

  public void refresh(Object entityToRefresh) {
    persistenceContext.refresh(entityToRefresh);
  }

  public void remove(Object o) {
    persistenceContext.remove(o);
  }

  /**
   * MonitorManager whose every method does nothing, so operations on the wrapped context record no
   * monitoring data.
   */
  private static class MonitorManagerDummyImpl implements MonitorManager {
    public void start(QueryData queryData) {
      // empty
    }

    public void start(SideOfRelationship relation, RelationshipOperationMonitorInfo.RelationshipOperationType relationshipOperationType) {
      // empty
    }

    public void start(PersistentClass persistentClass, EntityOperationMonitorInfo.EntityOperationType entityOperationType, int numberOfOperations) {
      // empty
    }

    public void stop() {
      // empty
    }

    public void registerOptimisticLock(PersistentClass persistentClass) {
      // empty
    }
  }
}
