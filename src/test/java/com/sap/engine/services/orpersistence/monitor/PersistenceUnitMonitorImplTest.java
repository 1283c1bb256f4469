package com.sap.engine.services.orpersistence.monitor;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.persistenceunit.ExtendedPersistenceUnitInfo;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifier;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifierImpl;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfo;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.Test;

/**
 * The monitor of a persistence unit keeps at most the set number of monitored queries.
 */
public class PersistenceUnitMonitorImplTest {

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Map<String, Object> answers) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
        (p, m, a) -> answers.containsKey(m.getName()) ? answers.get(m.getName())
            : m.getReturnType() == boolean.class ? Boolean.FALSE : null);
  }

  /** A dynamic query whose executions took long enough to be kept. */
  private static QueryMonitorInfo costlyQuery(String jpql) {
    return proxy(QueryMonitorInfo.class, Map.of("getQueryType", QueryIdentifier.QueryType.DYNAMIC,
        "getJPQLStatement", jpql, "getSQLStatement", jpql,
        "getQueryIdentifier", new QueryIdentifierImpl(QueryIdentifier.QueryType.DYNAMIC, null, jpql, jpql),
        "getSumExecutionTime", Long.valueOf(ORPersistenceMonitorImpl.DEFAULT_CHEAP_SUM_QUERY_EXECUTION_TIME * 2L),
        "getSumExecutionCount", Long.valueOf(1)));
  }

  @Test
  public void aQueryBeyondTheLimitIsCountedAsAnOverflowWhenNoneCanBeDisplaced() {
    PersistenceUnit model = proxy(PersistenceUnit.class, Map.of("getAllPersistentClasses",
        new com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass[0],
        "getEJBQLQueries", new com.sap.engine.services.orpersistence.model.ormappingmodel.EJBQLQueryDescriptor[0]));
    ExtendedPersistenceUnitInfo info = proxy(ExtendedPersistenceUnitInfo.class,
        Map.of("getPersistenceUnitName", "shopPU", "getApplicationName", "shop"));
    PersistenceUnitMonitorImpl monitor = new PersistenceUnitMonitorImpl(model, info, new ORPersistenceMonitorImpl());
    monitor.setMaxMonitoredQueriesCount(2);
    monitor.addQueryMonitorInfo(costlyQuery("SELECT a FROM A a"));
    monitor.addQueryMonitorInfo(costlyQuery("SELECT b FROM B b"));
    monitor.addQueryMonitorInfo(costlyQuery("SELECT c FROM C c"));
    assertEquals(2, monitor.getQueries().size());
    assertEquals(1L, monitor.getQueryMonitorOverflowCount().get());
  }
}
