package com.sap.engine.services.orpersistence.itsam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.persistenceunit.ExtendedPersistenceUnitInfo;
import com.sap.engine.services.orpersistence.monitor.MonitorIdentifier;
import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorImpl;
import com.sap.engine.services.orpersistence.monitor.PersistenceUnitMonitor;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceUnitMonitorInfo;
import com.sap.engine.services.orpersistence.monitor.data.PersistenceUnitMonitorInfoImpl;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.openmbean.CompositeData;

import org.junit.Test;

/**
 * The JPA monitors of the management interface: the persistence units whose monitors are
 * registered with the OR persistence monitor are listed per application with their names, data
 * source and counts.
 */
public class JPAMonitorsTest {

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Map<String, Object> answers) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
        (p, m, a) -> answers.containsKey(m.getName()) ? answers.get(m.getName())
            : m.getReturnType() == boolean.class ? Boolean.FALSE : null);
  }

  /** The monitor of a deployed unit: its info is built from the unit's model and deployment info. */
  private static PersistenceUnitMonitor unitMonitor(String app, String unit, int entities, AtomicBoolean active) {
    PersistenceUnit model = proxy(PersistenceUnit.class, Map.of("getAllPersistentClasses", new PersistentClass[entities]));
    ExtendedPersistenceUnitInfo info = proxy(ExtendedPersistenceUnitInfo.class,
        Map.of("getPersistenceUnitName", unit, "getApplicationName", app, "getJtaDataSourceName", "jdbc/" + app));
    PersistenceUnitMonitorInfo monitorInfo = new PersistenceUnitMonitorInfoImpl(model, info);
    MonitorIdentifier id = new MonitorIdentifier(app, unit);
    return (PersistenceUnitMonitor) Proxy.newProxyInstance(PersistenceUnitMonitor.class.getClassLoader(),
        new Class[] { PersistenceUnitMonitor.class }, (p, m, a) -> {
          switch (m.getName()) {
            case "getMonitorIdentifier": return id;
            case "getPersistenceUnitMonitorInfo": return monitorInfo;
            case "getMaxMonitoredQueriesCount": return 50;
            case "getDefaultMaxMonitoredQueriesCount": return ORPersistenceMonitorImpl.DEFAULT_MAX_MONITORED_QUERIES_COUNT;
            case "getQueryMonitorOverflowCount": return new AtomicLong(2);
            case "setActive": active.set((Boolean) a[0]); return null;
            default: return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
          }
        });
  }

  @Test
  public void registeredUnitsAreListedPerApplication() {
    ORPersistenceMonitorImpl monitor = new ORPersistenceMonitorImpl();
    monitor.start();
    AtomicBoolean shopActive = new AtomicBoolean();
    PersistenceUnitMonitor shop = unitMonitor("shop", "shopPU", 3, shopActive);
    monitor.registerPersistenceUnitMonitor(shop);
    // the monitor holds the unit monitors weakly (a closed factory's monitor goes away): keep them
    PersistenceUnitMonitor hr = unitMonitor("hr", "hrPU", 1, new AtomicBoolean());
    monitor.registerPersistenceUnitMonitor(hr);
    assertTrue("a unit registered while monitoring runs is monitored", shopActive.get());
    // a second monitor of the same unit is not taken while the first one lives
    monitor.registerPersistenceUnitMonitor(unitMonitor("shop", "shopPU", 9, new AtomicBoolean()));
    assertSame(shop, monitor.getMonitoringData("shop").get(new MonitorIdentifier("shop", "shopPU")));

    JPAMonitors jpa = new JPAMonitors(monitor);
    assertEquals(2, jpa.getPersistenceUnits().length);
    assertArrayEquals(new String[] { "shopPU" }, jpa.getPersistenceUnitNames("shop"));
    assertEquals(0, jpa.getPersistenceUnitsForApplication("billing").length);

    CompositeData unit = jpa.getPersistenceUnit("shop", "shopPU");
    assertEquals("shopPU", unit.get("Name"));
    assertEquals("shop", unit.get("ApplicationName"));
    assertEquals("jdbc/shop", unit.get("JTADatasourceName"));
    assertEquals(3L, unit.get("EntityCount"));
    assertEquals(50, unit.get("MaxMonitoredQueriesCount"));
    assertEquals(2L, unit.get("QueryMonitorOverflowCount"));
    assertNull(jpa.getPersistenceUnit("shop", "otherPU"));
    assertEquals("hrPU", hr.getPersistenceUnitMonitorInfo().getName());
  }
}
