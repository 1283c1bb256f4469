/*
 * Implements Query without holding a live query: each setter call is recorded, and every execution
 * replays the records on a fresh query. That query is created from a transaction-scoped entity
 * manager, which is closed once the call returns or throws. The static factory methods choose how
 * the query is created: JPQL, named, or native with no mapping, a result class or a result set
 * mapping. Execution is rejected while the manager reports an active transaction or one marked for
 * rollback.
 */
package com.sap.engine.services.orpersistence.container;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

public class QueryProxy implements Query {

	private final EMManager emManager;
	/**
	 * Passed unchanged to every request for a transaction entity manager, and may be null.
	 */
	private final Map<?, ?> properties;
	private final QueryCreator queryCreator;

	/**
	 * Setters are replayed in the order they were called, so a later value for the same parameter
	 * overrides an earlier one on each execution. The list only grows.
	 */
	private final List<QuerySetter> querySetters = new ArrayList<QuerySetter>();

	/**
	 * The JPQL string is captured and compiled again on every execution.
	 */
	public static QueryProxy createQueryProxy(EMManager emManager, Map<?, ?> props,
			final String jpqlString) {
		QueryCreator creator = new QueryCreator() {
			@Override
			public Query create(EntityManager em) {
				return em.createQuery(jpqlString);
			}
		};
		return new QueryProxy(emManager, props, creator);
	}

	public static QueryProxy createNamedQueryProxy(EMManager emManager, Map<?, ?> props,
			final String name) {
		QueryCreator creator = new QueryCreator() {
			@Override
			public Query create(EntityManager em) {
				return em.createNamedQuery(name);
			}
		};
		return new QueryProxy(emManager, props, creator);
	}

	public static QueryProxy createNativeQueryProxy(EMManager emManager, Map<?, ?> props,
			final String sqlString) {
		QueryCreator creator = new QueryCreator() {
			@Override
			public Query create(EntityManager em) {
				return em.createNativeQuery(sqlString);
			}
		};
		return new QueryProxy(emManager, props, creator);
	}

	public static QueryProxy createNativeQueryProxy(EMManager emManager, Map<?, ?> props,
			final String sqlString, final Class<?> resultClass) {
		QueryCreator creator = new QueryCreator() {
			@Override
			public Query create(EntityManager em) {
				return em.createNativeQuery(sqlString, resultClass);
			}
		};
		return new QueryProxy(emManager, props, creator);
	}

	public static QueryProxy createNativeQueryProxy(EMManager emManager, Map<?, ?> props,
			final String sqlString, final String resultSetMapping) {
		QueryCreator creator = new QueryCreator() {
			@Override
			public Query create(EntityManager em) {
				return em.createNativeQuery(sqlString, resultSetMapping);
			}
		};
		return new QueryProxy(emManager, props, creator);
	}

	private QueryProxy(EMManager emMgr, Map<?, ?> props, QueryCreator creator) {
		this.emManager = emMgr;
		this.properties = props;
		this.queryCreator = creator;
	}

	@Override
	public List<?> getResultList() {
		// The manager is obtained before the try, so nothing is closed if obtaining it fails. The
		// transaction check runs inside the try, so a rejected call still closes the manager.
		EntityManager em = getEntityManager();
		try {
			assertNoTransaction();
			Query query = getQuery(em);
			// The result list is returned after the manager has been closed in the finally block.
			return query.getResultList();
		} finally {
			em.close();
		}
	}

	@Override
	public Object getSingleResult() {
		EntityManager em = getEntityManager();
		try {
			assertNoTransaction();
			Query query = getQuery(em);
			return query.getSingleResult();
		} finally {
			em.close();
		}
	}

	@Override
	public int executeUpdate() {
		EntityManager em = getEntityManager();
		try {
			assertNoTransaction();
			Query query = getQuery(em);
			// Executes on the fresh query, but only after assertNoTransaction has confirmed no
			// active or rollback-marked transaction.
			return query.executeUpdate();
		} finally {
			em.close();
		}
	}

	@Override
	public Query setMaxResults(int maxResults) {
		// Records the value and returns this proxy, so calls can be chained. The live query only
		// receives it when one of the execution methods replays the setters.
		querySetters.add(new MaxResultsSetter(maxResults));
		return this;
	}

	@Override
	public Query setFirstResult(final int firstResult) {
		QuerySetter setter = new QuerySetter() {
			@Override
			protected void applyTo(Query query) {
				query.setFirstResult(firstResult);
			}
		};
		querySetters.add(setter);
		return this;
	}

	@Override
	public Query setHint(final String hintName, final Object hintValue) {
		QuerySetter setter = new QuerySetter() {
			@Override
			protected void applyTo(Query query) {
				query.setHint(hintName, hintValue);
			}
		};
		querySetters.add(setter);
		return this;
	}

	@Override
	public Query setParameter(final String name, final Object value) {
		QuerySetter setter = new QuerySetter() {
			@Override
			protected void applyTo(Query query) {
				query.setParameter(name, value);
			}
		};
		querySetters.add(setter);
		return this;
	}

	@Override
	public Query setParameter(final String name, final Date value, final TemporalType type) {
		QuerySetter setter = new QuerySetter() {
			@Override
			protected void applyTo(Query query) {
				query.setParameter(name, value, type);
			}
		};
		querySetters.add(setter);
		return this;
	}

	@Override
	public Query setParameter(final String name, final Calendar value, final TemporalType type) {
		QuerySetter setter = new QuerySetter() {
			@Override
			protected void applyTo(Query query) {
				query.setParameter(name, value, type);
			}
		};
		querySetters.add(setter);
		return this;
	}

	@Override
	public Query setParameter(final int pos, final Object value) {
		QuerySetter setter = new QuerySetter() {
			@Override
			protected void applyTo(Query query) {
				query.setParameter(pos, value);
			}
		};
		querySetters.add(setter);
		return this;
	}

	@Override
	public Query setParameter(final int pos, final Date value, final TemporalType type) {
		QuerySetter setter = new QuerySetter() {
			@Override
			protected void applyTo(Query query) {
				query.setParameter(pos, value, type);
			}
		};
		querySetters.add(setter);
		return this;
	}

	@Override
	public Query setParameter(final int pos, final Calendar value, final TemporalType type) {
		QuerySetter setter = new QuerySetter() {
			@Override
			protected void applyTo(Query query) {
				query.setParameter(pos, value, type);
			}
		};
		querySetters.add(setter);
		return this;
	}

	@Override
	public Query setFlushMode(final FlushModeType flushModeType) {
		QuerySetter setter = new QuerySetter() {
			@Override
			protected void applyTo(Query query) {
				query.setFlushMode(flushModeType);
			}
		};
		querySetters.add(setter);
		return this;
	}

	private EntityManager getEntityManager() {
		return emManager.getTransactionEntityManager(properties);
	}

	/**
	 * Builds a new query for the given manager and then applies every recorded setter to it. A bad
	 * parameter therefore only fails at execution time.
	 */
	private Query getQuery(EntityManager em) {
		Query query = queryCreator.create(em);

		for (QuerySetter setter : querySetters) {
			setter.applyTo(query);
		}
		return query;
	}

	private void assertNoTransaction() {
		// A transaction marked for rollback counts as a transaction here, just like an active one.
		if (emManager.isTransactionActive() || emManager.isTransactionMarkedForRollback()) {
			throw new PersistenceException(
					"This query object has been created outside a transaction and must not be used within a transaction");
		}
	}

	/**
	 * Inner, not static, so each setter belongs to the proxy that recorded it.
	 */
	private abstract class QuerySetter {
		protected abstract void applyTo(Query query);
	}

	private class MaxResultsSetter extends QuerySetter {
		private int maxResults;

		private MaxResultsSetter(int max) {
			this.maxResults = max;
		}

		@Override
		protected void applyTo(Query query) {
			query.setMaxResults(maxResults);
		}
	}

	/**
	 * Produces a new query instance (named, native or jpql) for each
	 * entity manager it is applied to.
	 */
	private interface QueryCreator {
		Query create(EntityManager em);
	}

	enum QueryType {
		NAMED, EJBQL, NATIVE;
	}

	enum QueryParamType {
		NAMED_OBJECT, NAMED_DATE, NAMED_CALENDAR, POSITIONAL_OBJECT, POSITIONAL_DATE, POSITIONAL_CALENDAR;
	}
}
