package com.sap.engine.services.dc.repo.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.repo.DependencyCycle;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.Sda;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The dependency graph of the items of an undeployment: which items nothing else depends on (to be
 * undeployed first), which depend on nothing, who depends on an item, removal as items are done,
 * and the cycles among the items.
 */
public class DependencyUndeploymentGraphTest {

  private static final RepositoryComponentsFactory FACTORY = RepositoryComponentsFactory.getInstance();

  private static Sda sda(String name, String... dependencies) {
    Set<Object> deps = new HashSet<Object>();
    for (String dependency : dependencies) {
      int slash = dependency.indexOf('/');
      deps.add(FACTORY.createDependency(dependency.substring(slash + 1), dependency.substring(0, slash)));
    }
    return FACTORY.createSda(name, "example.org", "Example", FACTORY.createVersion("1"), "", "J2EE", "", null, deps);
  }

  /** An undeploy item of the SDA (only the SDA is asked for). */
  private static UndeployItem item(final Sda sda) {
    return (UndeployItem) Proxy.newProxyInstance(UndeployItem.class.getClassLoader(),
        new Class<?>[] { UndeployItem.class }, new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getName().equals("getSda") || method.getName().equals("getSdu")) {
              return sda;
            }
            if (method.getName().equals("equals")) {
              return proxy == args[0];
            }
            if (method.getName().equals("hashCode")) {
              return System.identityHashCode(proxy);
            }
            if (method.getName().equals("toString")) {
              return "item of " + sda.getName();
            }
            throw new UnsupportedOperationException(method.getName());
          }
        });
  }

  private static Set<GenericUndeployItem> set(GenericUndeployItem... items) {
    return new HashSet<GenericUndeployItem>(Arrays.asList(items));
  }

  @Test
  public void undeploymentOrder() {
    UndeployItem app = item(sda("app", "example.org/lib", "other.com/not-undeployed"));
    UndeployItem lib = item(sda("lib", "example.org/base"));
    UndeployItem base = item(sda("base"));
    DependencyUndeploymentGraphImpl graph = new DependencyUndeploymentGraphImpl(Arrays.asList(app, lib, base));

    assertEquals(3, graph.getItems().size());
    assertEquals(set(app), new HashSet<GenericUndeployItem>(graph.getSourceItems()));
    assertEquals(set(base), new HashSet<GenericUndeployItem>(graph.getIndependentItems()));
    assertEquals(set(app), new HashSet<GenericUndeployItem>(graph.getItemsDependentOnThis(lib.getSda())));
    assertFalse(graph.containsCycles());
    assertEquals(0, graph.getCycles().length);

    // an item others still depend on cannot leave the graph
    try {
      new DependencyUndeploymentGraphImpl(Arrays.asList(app, lib, base)).remove(lib);
      fail("lib is still needed by app");
    } catch (RuntimeException expected) {
      assertTrue(String.valueOf(expected.getCause()), expected.getCause() instanceof
          com.sap.engine.lib.refgraph.NodeRemoveException);
    }

    graph.remove(app);
    assertEquals(set(lib), new HashSet<GenericUndeployItem>(graph.getSourceItems()));
    graph.remove(lib);
    assertEquals(set(base), new HashSet<GenericUndeployItem>(graph.getSourceItems()));
    graph.remove(base);
    assertTrue(graph.isEmpty());
  }

  @Test
  public void cycles() {
    UndeployItem x = item(sda("x", "example.org/y"));
    UndeployItem y = item(sda("y", "example.org/x"));
    UndeployItem free = item(sda("free", "example.org/x"));
    DependencyUndeploymentGraphImpl graph = new DependencyUndeploymentGraphImpl(Arrays.asList(x, y, free));
    assertTrue(graph.containsCycles());
    DependencyCycle[] cycles = graph.getCycles();
    assertEquals(1, cycles.length);
    assertEquals(set(x, y), new HashSet<Object>(cycles[0].getItems()));

    // an item that depends on itself
    UndeployItem self = item(sda("self", "example.org/self"));
    DependencyUndeploymentGraphImpl selfGraph = new DependencyUndeploymentGraphImpl(Arrays.asList(self));
    assertTrue(selfGraph.containsCycles());
    Collection<?> selfCycle = selfGraph.getCycles()[0].getItems();
    assertEquals(Arrays.asList(self), selfCycle);
  }
}
