package com.sap.engine.services.orpersistence.foreignkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * The order in which the OR persistence writes rows of tables that reference each other by
 * foreign keys: the sort numbers clusters so that a referenced table comes before the tables
 * referencing it, tables on a cycle share one cluster, and a table referencing itself is marked.
 */
public class TopologicalSortTest {

  /** Tables and the tables their foreign keys reference. */
  static class Tables implements GraphI<String> {
    final Map<String, List<String>> refs = new LinkedHashMap<>();
    final Map<String, Integer> order = new HashMap<>();
    final Map<String, Integer> cluster = new HashMap<>();
    final Set<String> selfLoops = new HashSet<>();

    Tables add(String table, String... referenced) {
      refs.computeIfAbsent(table, t -> new ArrayList<>());
      for (String r : referenced) {
        refs.get(table).add(r);
        refs.computeIfAbsent(r, t -> new ArrayList<>());
      }
      return this;
    }
    public Iterator<String> iterator() { return refs.keySet().iterator(); }
    public Collection<String> getReferences(String node) { return refs.get(node); }
    public void setTraversingOrder(String node, int count) { order.put(node, count); }
    public void setClusterCounter(String node, int c) { cluster.put(node, c); }
    public void setSelfLoop(String node, boolean selfLoop) { if (selfLoop) selfLoops.add(node); }
    public int getTraversingOrder(String node) { return order.get(node); }
  }

  private static Tables shop() {
    return new Tables().add("ORDER_LINE", "ORDERS", "PRODUCT").add("ORDERS", "CUSTOMER")
        .add("CUSTOMER", "CUSTOMER").add("A", "B").add("B", "A", "PRODUCT");
  }

  private static void assertShopOrder(Tables t) {
    assertTrue(t.cluster.get("CUSTOMER") < t.cluster.get("ORDERS"));
    assertTrue(t.cluster.get("ORDERS") < t.cluster.get("ORDER_LINE"));
    assertTrue(t.cluster.get("PRODUCT") < t.cluster.get("ORDER_LINE"));
    assertTrue(t.cluster.get("PRODUCT") < t.cluster.get("A"));
    assertEquals("a cycle is one cluster", t.cluster.get("A"), t.cluster.get("B"));
    assertEquals(5, new HashSet<>(t.cluster.values()).size());
    assertEquals(Set.of("CUSTOMER"), t.selfLoops);
  }

  @Test
  public void referencedTablesComeFirst() {
    Tables t = shop();
    TopologicalSort.sort(t);
    assertShopOrder(t);
    assertFalse(t.order.containsValue(TopologicalSort.TR_INITIAL));
  }

  @Test
  public void largeGraphsGiveTheSameOrderWithoutDeepRecursion() {
    Tables t = shop();
    TopologicalSort.sort(t, 0);
    assertShopOrder(t);

    // a chain of 20000 tables, each referencing the one before: beyond the threshold the sort
    // does not recurse once per table
    Tables chain = new Tables().add("T0");
    for (int i = 1; i < 20000; i++) {
      chain.add("T" + i, "T" + (i - 1));
    }
    TopologicalSort.sort(chain);
    for (int i = 1; i < 20000; i++) {
      assertTrue(chain.cluster.get("T" + (i - 1)) < chain.cluster.get("T" + i));
    }
  }
}
