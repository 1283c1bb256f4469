package com.sap.engine.services.dbpool.cci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sap.engine.services.dbpool.spi.LocalTXManagedConnectionImpl;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.resource.ResourceException;

import org.junit.Test;

/**
 * Connection handles of the pool on a physical connection that only records what is done to it.
 */
public class ConnectionHandleTest {

  /** A physical connection in autocommit mode; its statements are recorded, the first one fails to close. */
  private static Connection physicalConnection(final List<Statement> statements, final List<Statement> closed) {
    return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] {Connection.class},
        (proxy, method, args) -> {
          if (method.getName().equals("createStatement")) {
            final boolean failsToClose = statements.isEmpty();
            Statement st = (Statement) Proxy.newProxyInstance(Statement.class.getClassLoader(), new Class[] {Statement.class},
                (sproxy, smethod, sargs) -> {
                  if (smethod.getName().equals("close")) {
                    if (failsToClose) {
                      throw new SQLException("cannot close");
                    }
                    closed.add((Statement) sproxy);
                  }
                  Class<?> r = smethod.getReturnType();
                  return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
                });
            statements.add(st);
            return st;
          }
          if (method.getName().equals("getAutoCommit")) {
            return Boolean.TRUE;
          }
          Class<?> r = method.getReturnType();
          return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
        });
  }

  @Test
  public void closingAHandleClosesItsOtherStatementsWhenOneFailsToClose() throws Exception {
    List<Statement> statements = new ArrayList<Statement>();
    List<Statement> closed = new ArrayList<Statement>();
    LocalTXManagedConnectionImpl mc = new LocalTXManagedConnectionImpl(null, null,
        physicalConnection(statements, closed), -1, 1, "POOL_TEST_DS");
    try {
      Connection con = (Connection) mc.getConnection(null, null);
      con.createStatement();
      con.createStatement();
      con.close();
      assertEquals(2, statements.size());
      assertEquals(1, closed.size());
      assertSame(statements.get(1), closed.get(0));
    } finally {
      mc.destroy();
    }
  }

  @Test
  public void aHandleTheNewConnectionRefusesToShareDoesNotUseIt() throws Exception {
    List<Statement> statements = new ArrayList<Statement>();
    List<Statement> otherStatements = new ArrayList<Statement>();
    LocalTXManagedConnectionImpl mc = new LocalTXManagedConnectionImpl(null, null,
        physicalConnection(statements, new ArrayList<Statement>()), -1, 1, "POOL_TEST_DS");
    LocalTXManagedConnectionImpl busy = new LocalTXManagedConnectionImpl(null, null,
        physicalConnection(otherStatements, new ArrayList<Statement>()), -1, 2, "POOL_TEST_DS");
    try {
      Connection con = (Connection) mc.getConnection(null, null);
      busy.getConnection(null, null);
      try {
        // the busy connection is in autocommit mode and already has a handle: sharing is refused
        busy.associateConnection(con);
        fail("a connection in autocommit mode was shared");
      } catch (ResourceException expected) {
      }
      assertEquals(1, busy.getConnectionSet().size());
      try {
        con.createStatement();
        fail("the refused handle made a statement");
      } catch (SQLException expected) {
      }
      assertEquals(0, otherStatements.size());
    } finally {
      mc.destroy();
      busy.destroy();
    }
  }
}
