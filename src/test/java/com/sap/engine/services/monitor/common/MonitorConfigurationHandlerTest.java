package com.sap.engine.services.monitor.common;

import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The monitor group store read through a configuration handler whose states sheet cannot be read.
 */
public class MonitorConfigurationHandlerTest {

  private static <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler h) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, h));
  }

  private ConfigurationHandler ch;

  /** A handler with the given group sheets under monitor semantics; every other open fails. */
  private MonitorConfigurationHandler handler(final String[] names, final String[] types)
      throws Exception {
    final Configuration semantics = fake(Configuration.class, (p, m, a) -> {
      if (m.getName().equals("getAllSubConfigurationNames")) return names;
      if (!m.getName().equals("getSubConfiguration")) return null;
      final String type = types[java.util.Arrays.asList(names).indexOf(a[0])];
      final PropertySheet sheet = fake(PropertySheet.class, (p2, m2, a2) -> fake(PropertyEntry.class,
          (p3, m3, a3) -> "group type".equals(a2[0]) ? type : "x"));
      return fake(Configuration.class, (p4, m4, a4) -> sheet);
    });
    ch = fake(ConfigurationHandler.class, (p, m, a) -> {
      if (m.getName().equals("openConfiguration")) {
        if (MonitorConfigurationHandler.MONITOR_SEMANTICS_PATH.equals(a[0])) return semantics;
        throw new ConfigurationException("unreadable");
      }
      return null;
    });
    MonitorConfigurationHandler mch = new MonitorConfigurationHandler();
    Field f = MonitorConfigurationHandler.class.getDeclaredField("configurationHandler");
    f.setAccessible(true);
    f.set(mch, ch);
    return mch;
  }

  @Test
  public void getAllSavedGroupsSkipsACacheGroupAndLoadsTheNextOne() throws Exception {
    MonitorConfigurationHandler mch = handler(new String[] {"cache", "simple"},
        new String[] {MonitorConfigurationHandler.CACHE_MONITOR_GROUP,
            MonitorConfigurationHandler.SIMPLE_GROUP});
    Hashtable groups = mch.getAllSavedGroups(ch);
    assertTrue(groups.containsKey("simple"));
  }

  @Test
  public void configurationChangedWithUnreadableStatesDoesNotThrow() throws Exception {
    MonitorConfigurationHandler mch = handler(new String[0], new String[0]);
    final ChangeEvent detail = fake(ChangeEvent.class, (p, m, a) -> 0);
    mch.configurationChanged(fake(ChangeEvent.class, (p, m, a) -> new ChangeEvent[] {detail}));
  }
}
