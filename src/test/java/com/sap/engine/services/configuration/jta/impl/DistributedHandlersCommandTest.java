package com.sap.engine.services.configuration.jta.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.distributed.ConfigurationHandlerDistributedExtension;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.configuration.command.ShellCommand;
import com.sap.engine.services.configuration.command.configcommands.DistributedHandlersCommand;
import com.sap.transaction.TransactionTicket;
import com.sap.transaction.TxManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import org.junit.Test;

/**
 * The configuration service's distributed handlers (the factory it binds as
 * DistributedConfigurationsFactory) and its shell command cfg_distributed over them, as the
 * service builds them. No handler is active: one needs a connection of the data source pool.
 */
public class DistributedHandlersCommandTest {

  private final DistributedConfigurationHandlerFactoryImpl factory;
  private final Command command;

  public DistributedHandlersCommandTest() throws Exception {
    // the paths below do not reach the configuration context
    factory = new DistributedConfigurationHandlerFactoryImpl(null);
    command = new ShellCommand(new DistributedHandlersCommand(factory));
  }

  private String run(String... args) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    command.exec(null, new ByteArrayInputStream(new byte[0]), out, args);
    return new String(out.toByteArray(), StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
  }

  @Test
  public void commandListsAndRemovesHandlers() {
    assertEquals("cfg_distributed", command.getName());
    assertEquals("configuration", command.getGroup());
    assertEquals("\nNo distributed handlers are active at the moment.\n", run("-l"));
    assertEquals("\nAll distributed handlers were disabled\n", run("/r", "all"));
    String missing = run("-r", "7");
    assertTrue(missing, missing.startsWith("\nError:\n") && missing.contains("Cannot find distributed handler assosiated with thread ID [7]"));
    assertEquals("Invalid thread ID [seven]\n", run("-r", "seven"));
    assertEquals("\nNo thread ID specified\n", run("-r"));
    assertTrue(run("-x").startsWith("\nUnrecognized option [-x]\n"));
    assertTrue(run("-l", "-v", "x").startsWith("\nIncorrect parameters [-l, -v, x]\n"));
  }

  @Test
  public void handlerOnlyInTransactionAndOverTheServiceDataSource() throws Exception {
    try {
      factory.getConfigurationHandler();
      fail("no transaction");
    } catch (ConfigurationException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("No active transaction found"));
    }
    TransactionTicket ticket = TxManager.required();
    try {
      ConfigurationHandlerDistributedExtension handler = factory.getConfigurationHandler();
      try {
        handler.getAllRootConfigsInfos();
        fail("no data source");
      } catch (ConfigurationException e) {
        assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof javax.naming.NamingException);
      }
    } finally {
      TxManager.commitLevel(ticket);
      TxManager.leaveLevel(ticket);
    }
  }

  static boolean closed;

  /** A naming context holding the service's data source; its connection records that it was closed. */
  public static class Naming implements InitialContextFactory {
    public Context getInitialContext(Hashtable<?, ?> environment) {
      Connection connection = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] {Connection.class},
          (p, m, a) -> {
            closed |= m.getName().equals("close");
            return null;
          });
      DataSource dataSource = (DataSource) Proxy.newProxyInstance(DataSource.class.getClassLoader(), new Class[] {DataSource.class},
          (p, m, a) -> m.getName().equals("getConnection") ? connection : null);
      return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class}, (p, m, a) -> {
        if (m.getName().equals("lookup") && "jdbc/SAP/BC_CONFIGURATION_SERVICE".equals(String.valueOf(a[0]))) {
          return dataSource;
        }
        throw new NameNotFoundException(String.valueOf(a[0]));
      });
    }
  }

  @Test
  public void connectionIsClosedWhenNoHandlerCanBeMadeOverIt() throws Exception {
    // the configuration manager refuses a connection that is not one of the data source pool
    ConfigurationContext context = (ConfigurationContext) Proxy.newProxyInstance(ConfigurationContext.class.getClassLoader(),
        new Class[] {ConfigurationContext.class}, (p, m, a) -> {
          throw new ConfigurationException("kernel_1500", new Object[] {"a valid connection from DBPool"});
        });
    DistributedConfigurationHandlerFactoryImpl factory = new DistributedConfigurationHandlerFactoryImpl(context);
    closed = false;
    String previous = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
    TransactionTicket ticket = TxManager.required();
    try {
      factory.getConfigurationHandler().getAllRootConfigsInfos();
      fail("no handler");
    } catch (ConfigurationException e) {
      assertTrue("connection closed", closed);
    } finally {
      TxManager.commitLevel(ticket);
      TxManager.leaveLevel(ticket);
      if (previous == null) {
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
      } else {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previous);
      }
    }
  }
}
