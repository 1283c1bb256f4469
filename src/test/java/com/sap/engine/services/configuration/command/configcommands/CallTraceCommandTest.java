package com.sap.engine.services.configuration.command.configcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.Logging;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.lib.logging.LogConfigurationUpdater;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.services.configuration.command.ShellCommand;
import com.sap.engine.services.log_configurator.admin.LogConfigurator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The configuration service's cfg_call_trace shell command (group configuration) as its frame
 * registers it: it switches the commit trace on and off through the log configurator bound as
 * "log_configurator", and prints the commit statistics the configuration controller traced.
 * The controller here answers with the two commit info maps the traced commits leave.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CallTraceCommandTest {

  static final LogConfiguration IN_FORCE = new LogConfiguration();

  /** The log configurator's answers on this node: the configuration in force, put into the logging library. */
  static final LogConfigurator CONFIGURATOR = (LogConfigurator) Proxy.newProxyInstance(LogConfigurator.class.getClassLoader(),
      new Class[] {LogConfigurator.class}, (p, m, a) -> {
        if (m.getName().equals("getLogControllerDescriptor")) {
          return IN_FORCE.getLogController((String) a[0]);
        }
        if (m.getName().equals("modifyConfiguration")) {
          IN_FORCE.addLogConfiguration((LogConfiguration) a[0]);
          LogConfigurationUpdater.updateLoggingAPI(IN_FORCE, true);
          return null;
        }
        throw new UnsupportedOperationException(m.getName());
      });

  /** A naming context holding the log configurator. */
  public static class Naming implements InitialContextFactory {
    public Context getInitialContext(Hashtable<?, ?> environment) {
      return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class}, (proxy, method, args) -> {
        if (method.getName().equals("lookup") && "log_configurator".equals(String.valueOf(args[0]))) {
          return CONFIGURATOR;
        }
        throw new NameNotFoundException(String.valueOf(args[0]));
      });
    }
  }

  private static Object proxy(Class<?> type, HashMap<String, Object> answers) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> answers.get(m.getName()));
  }

  private static String run(Command command, String... args) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    command.exec(null, new ByteArrayInputStream(new byte[0]), out, args);
    return new String(out.toByteArray(), StandardCharsets.UTF_8).replace("\r\n", "\n").replace(System.lineSeparator(), "\n");
  }

  @Test
  public void traceIsSwitchedThroughTheLogConfiguratorAndItsStatisticsPrinted() throws Exception {
    LogConfigurationUpdater.init("");
    LogControllerDescriptor trace = new LogControllerDescriptor();
    trace.setName(Logging.CALL_TRACE_LOCATION_NAME);
    trace.setEffectiveSeverity("INFO");
    IN_FORCE.addLogController(trace);

    HashMap<String, Object[]> callers = new HashMap<String, Object[]>();
    callers.put("com.acme.Orders.save", new Object[] {2L, 3L, 40L, 6L, 5L, 1L, 20L, 3L});
    callers.put("com.acme.Stock.book", new Object[] {1L, 1L, 7L, 1L, 7L, 1L, 7L, 1L});
    Vector<String[]> components = new Vector<String[]>();
    components.add(new String[] {"com.acme.Orders.save", "tx17"});
    HashMap<String, Vector<String[]>> paths = new HashMap<String, Vector<String[]>>();
    paths.put("apps/orders", components);
    HashMap<String, Object> controller = new HashMap<String, Object>();
    controller.put("getCommitInfos", new HashMap[] {callers, paths});
    HashMap<String, Object> context = new HashMap<String, Object>();
    context.put("getConfigurationController", proxy(Controller.class, controller));
    context.put("getStorageInformation", new StorageInformation("db", "POSTGRES"));
    HashMap<String, Object> runtime = new HashMap<String, Object>();
    runtime.put("getConfigurationContext", proxy(ConfigurationContext.class, context));
    Command command = new ShellCommand(new CallTraceCommand((ConfigurationRuntimeInterface) proxy(ConfigurationRuntimeInterface.class, runtime)));
    assertEquals("cfg_call_trace", command.getName());
    assertEquals("configuration", command.getGroup());

    String previous = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
    try {
      assertEquals("Info: call_trace is currently switched off\n", run(command, "-status"));
      assertEquals("Info: call_trace isn't enabled. Please start it first!\n", run(command, "-cs"));
      assertEquals("Info: call_trace is started\n", run(command, "-start"));
      assertTrue(Logging.CALL_TRACE_LOCATION.beDebug());
      assertEquals("Info: call_trace is currently switched on\n", run(command, "-s"));

      String stats = run(command, "-cs");
      assertTrue(stats, stats.contains("DB-Vendor        : POSTGRES\n"));
      String stock = "1  |com.acme.Stock.book                               |1        |7        |1        |";
      String orders = "2  |com.acme.Orders.save                              |3        |40       |6        |";
      assertTrue(stats, stats.indexOf(stock) > 0 && stats.indexOf(orders) > stats.indexOf(stock));
      String detail = run(command, "-d", "2");
      assertTrue(detail, detail.contains("Detailed statistic for caller with Id 2:\n\ncomplete # of commits  : 3\n"));
      assertTrue(detail, detail.contains("min commit time / #cfgs: 5/1\nmax commit time / #cfgs: 20/3\n"));
      assertEquals("Warning: Please insert a valid number to show details!\n", run(command, "-d", "3"));
      String path = run(command, "-c", "apps/orders");
      assertTrue(path, path.contains("apps/orders               |tx17              |com.acme.Orders.save                  |\n"));

      assertEquals("Info: call_trace is stopped\n", run(command, "-stop"));
      assertEquals("Info: call_trace is currently switched off\n", run(command, "-status"));
      assertTrue(run(command, "-start", "x").startsWith("Enables tracing of all ConfigurationManager commits."));
    } finally {
      if (previous == null) {
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
      } else {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previous);
      }
    }
  }

  @Test
  public void whenTheResetsCommitFailsTheTraceStaysOn() throws Exception {
    // runs after the case above (names in ascending order), which has set up the logging library
    try {
      LogConfigurationUpdater.init("");
    } catch (UnsupportedOperationException once) {
      // initialized by the case above
    }
    LogControllerDescriptor trace = new LogControllerDescriptor();
    trace.setName(Logging.CALL_TRACE_LOCATION_NAME);
    trace.setEffectiveSeverity("INFO");
    IN_FORCE.addLogController(trace);

    HashMap<String, Object> context = new HashMap<String, Object>();
    context.put("getConfigurationHandlerExtension", Proxy.newProxyInstance(ConfigurationHandlerExtension.class.getClassLoader(),
        new Class[] {ConfigurationHandlerExtension.class}, (p, m, a) -> {
          throw new ConfigurationException("the database is not reachable");
        }));
    context.put("getConfigurationController", proxy(Controller.class, new HashMap<String, Object>()));
    context.put("getStorageInformation", new StorageInformation("db", "POSTGRES"));
    HashMap<String, Object> runtime = new HashMap<String, Object>();
    runtime.put("getConfigurationContext", proxy(ConfigurationContext.class, context));
    Command command = new ShellCommand(new CallTraceCommand((ConfigurationRuntimeInterface) proxy(ConfigurationRuntimeInterface.class, runtime)));

    String previous = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
    try {
      assertEquals("Info: call_trace is started\n", run(command, "-start"));
      assertEquals("Error: cannot reset call trace statistics\n", run(command, "-r"));
      assertEquals("Info: call_trace is currently switched on\n", run(command, "-s"));
      assertEquals("Info: call_trace is stopped\n", run(command, "-stop"));
    } finally {
      if (previous == null) {
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
      } else {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previous);
      }
    }
  }
}
