package com.sap.engine.services.configuration.jta.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.distributed.ConfigurationHandlerDistributedExtension;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.configuration.command.ShellCommand;
import com.sap.engine.services.configuration.command.configcommands.DistributedHandlersCommand;
import com.sap.transaction.TransactionTicket;
import com.sap.transaction.TxManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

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
}
