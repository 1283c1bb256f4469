package com.sap.engine.messaging.impl.core.store;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.sap.engine.messaging.impl.api.message.MessageDataFilterImpl;

/**
 * The monitor query's WHERE clause and its binder must agree on the number of parameters.
 */
public class SQLHelperMonitorQueryTest {

  /** Counts the '?' of the clause and the values the binder sets for the same filter. */
  private static void assertPlaceholdersMatchBinds(MessageDataFilterImpl filter) throws Exception {
    String where = SQLHelper.createMonitorWhereQuery(filter);
    int placeholders = where.length() - where.replace("?", "").length();
    final List<Object> bound = new ArrayList<Object>();
    PreparedStatement stmt = (PreparedStatement) Proxy.newProxyInstance(
        PreparedStatement.class.getClassLoader(), new Class<?>[] { PreparedStatement.class },
        (proxy, method, args) -> {
          if (method.getName().startsWith("set")) {
            bound.add(args[1]);
          }
          return null;
        });
    SQLHelper.fillMonitorQuery(stmt, filter);
    assertEquals(where + " bound " + bound, placeholders, bound.size());
  }

  @Test
  public void blankScenarioIdIsNeitherQueriedNorBound() throws Exception {
    MessageDataFilterImpl filter = new MessageDataFilterImpl();
    filter.setScenarioIds(new String[] { "S1", " " });
    assertPlaceholdersMatchBinds(filter);
  }

  @Test
  public void blankParentIdIsNeitherQueriedNorBound() throws Exception {
    MessageDataFilterImpl filter = new MessageDataFilterImpl();
    filter.setParentIds(new String[] { " ", "P1" });
    assertPlaceholdersMatchBinds(filter);
  }
}
