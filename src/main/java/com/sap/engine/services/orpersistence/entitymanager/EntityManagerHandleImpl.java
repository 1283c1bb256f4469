package com.sap.engine.services.orpersistence.entitymanager;

import com.sap.engine.services.orpersistence.client.SapEntityManager;
import com.sap.engine.services.orpersistence.client.SapEntityManagerFactory;

import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.FlushModeType;
import javax.persistence.LockModeType;
import javax.persistence.Query;

/**
 * The entity manager handed to the application: every call goes to the real entity manager,
 * which {@link #getEntityManager()} returns.
 */
public class EntityManagerHandleImpl implements EntityManagerHandle, SapEntityManager {

	private final EntityManagerImpl entityManager;

	public EntityManagerHandleImpl(EntityManagerImpl entityManager) {
		this.entityManager = entityManager;
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	public void persist(Object entity) {
		entityManager.persist(entity);
	}

	public <T> T merge(T entity) {
		return entityManager.merge(entity);
	}

	public void remove(Object entity) {
		entityManager.remove(entity);
	}

	public <T> T find(Class<T> entityClass, Object primaryKey) {
		return entityManager.find(entityClass, primaryKey);
	}

	public <T> T getReference(Class<T> entityClass, Object primaryKey) {
		return entityManager.getReference(entityClass, primaryKey);
	}

	public void flush() {
		entityManager.flush();
	}

	public void setFlushMode(FlushModeType flushMode) {
		entityManager.setFlushMode(flushMode);
	}

	public FlushModeType getFlushMode() {
		return entityManager.getFlushMode();
	}

	public void lock(Object entity, LockModeType lockMode) {
		entityManager.lock(entity, lockMode);
	}

	public void refresh(Object entity) {
		entityManager.refresh(entity);
	}

	public void clear() {
		entityManager.clear();
	}

	public boolean contains(Object entity) {
		return entityManager.contains(entity);
	}

	public Query createQuery(String qlString) {
		return entityManager.createQuery(qlString);
	}

	public Query createNamedQuery(String name) {
		return entityManager.createNamedQuery(name);
	}

	public Query createNativeQuery(String sqlString) {
		return entityManager.createNativeQuery(sqlString);
	}

	@SuppressWarnings("rawtypes")
	public Query createNativeQuery(String sqlString, Class resultClass) {
		return entityManager.createNativeQuery(sqlString, resultClass);
	}

	public Query createNativeQuery(String sqlString, String resultSetMapping) {
		return entityManager.createNativeQuery(sqlString, resultSetMapping);
	}

	public void joinTransaction() {
		entityManager.joinTransaction();
	}

	public Object getDelegate() {
		return entityManager.getDelegate();
	}

	public void close() {
		entityManager.close();
	}

	public boolean isOpen() {
		return entityManager.isOpen();
	}

	public EntityTransaction getTransaction() {
		return entityManager.getTransaction();
	}

	public Map<String, Object> getProperties() {
		return entityManager.getProperties();
	}

	public SapEntityManagerFactory getEntityManagerFactory() {
		return entityManager.getEntityManagerFactory();
	}
}
