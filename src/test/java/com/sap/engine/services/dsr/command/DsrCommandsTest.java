package com.sap.engine.services.dsr.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.services.dsr.server.DSRMonitors;
import com.sap.engine.services.shell.ShellResourceAccessor;
import com.sap.engine.services.shell.core.CommandContextProcessor;
import com.sap.engine.services.shell.core.ShellInterfaceImpl;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.engine.services.shell.server.ShellFrame;
import com.sap.jdsr.statistics.DSRAction;
import com.sap.jdsr.statistics.DSRAdmin;
import com.sap.jdsr.statistics.DSRMainRecord;
import com.sap.jdsr.statistics.DSRRecord;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DSR service's shell commands as its frame registers them (flush, dsr_clean, dsr_reader in the
 * group dsr) run in a shell over a component's record store: records written as the service's
 * WriteStatistics writes them are read back once flushed, filtered by transaction, and cleaned away;
 * and the DSR monitors MBean as the frame registers it under the naming system's "jmx".
 */
public class DsrCommandsTest {

  static final MBeanServer SERVER = MBeanServerFactory.newMBeanServer();

  /** A naming context that holds the MBean server as "jmx". */
  public static class JmxContextFactory implements InitialContextFactory {
    public Context getInitialContext(Hashtable<?, ?> environment) {
      return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class}, (proxy, method, args) -> {
        if (method.getName().equals("lookup")) {
          if ("jmx".equals(String.valueOf(args[0]))) {
            return SERVER;
          }
          throw new NameNotFoundException(String.valueOf(args[0]));
        }
        return null;
      });
    }
  }

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static void write(String transId, String action, String user, long start) {
    DSRRecord rec = new DSRRecord();
    DSRMainRecord main = new DSRMainRecord(transId, action, user, null, start, 1, 1, 25, 3, 0, 4, 0, 0, 0);
    main.setDbCalls(2);
    rec.setMainRecord(main);
    DSRAction a = new DSRAction();
    a.setDSRRecord(rec);
    assertTrue(a.write());
  }

  @Test
  public void recordsAreFlushedReadBackByTransactionAndCleaned() throws Exception {
    ShellResourceAccessor.init(null, Location.getLocation(ShellFrame.class.getName()));
    Properties properties = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/services/shell/server/properties")) {
      properties.load(in);
    }
    CommandContextProcessor commands = new CommandContextProcessor();
    commands.loadDefaults(properties);
    ShellInterface shellInterface = new ShellInterfaceImpl(commands);
    int id = shellInterface.registerCommands(new Command[] {new FlushCommand(), new DSRClearCommand(), new DsrReaderCommand()});
    DSRAdmin.init(folder.getRoot().getPath(), "box_C11_node0");
    try {
      write("0A1B", "/shop/index.jsp", "alice", 1000L);
      write("0C2D", "OrderBean.place", "bob", 2000L);
      String out = run(properties, "DSR_READER\nFLUSH\nDSR_READER 10 off 0c2d\nDSR_READER\nDSR_CLEAN\nDSR_READER\n"
          + "DSR_READER ten\nDSR_READER 1001\n");
      String[] parts = out.split("no records to display\n", -1);
      assertEquals(out, 3, parts.length);
      String read = parts[1];
      assertTrue(read, read.contains("done\n"));
      // the transaction's record, then all, printed oldest first
      assertTrue(read, read.matches("(?s).*record : \n  -transaction id : 0C2D\n  -action : OrderBean.place\n.*"
          + "record : \n  -transaction id : 0A1B\n.*record : \n  -transaction id : 0C2D\n.*"));
      assertTrue(read, read.contains("  -response time : 25\n  -CPU time : 3\n  -DB time : 4\n  -DB calls : 2\n"));
      assertTrue(read, read.contains("  -user id : alice\n") && read.endsWith("done\n>"));
      assertTrue(parts[2], parts[2].contains("DSR Reader: invalid arguments list - integer parameter expected\n>"
          + "DSR Reader: invalid arguments list- RECORDS_NUMBER must be between 1 and 1000\n"));
    } finally {
      shellInterface.unregisterCommands(id);
      DSRAdmin.release();
    }
  }

  @Test
  public void anAfternoonStartIsPrintedOnTheDayClockAndACountOfZeroIsRefused() throws Exception {
    ShellResourceAccessor.init(null, Location.getLocation(ShellFrame.class.getName()));
    Properties properties = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/services/shell/server/properties")) {
      properties.load(in);
    }
    CommandContextProcessor commands = new CommandContextProcessor();
    commands.loadDefaults(properties);
    ShellInterface shellInterface = new ShellInterfaceImpl(commands);
    int id = shellInterface.registerCommands(new Command[] {new FlushCommand(), new DsrReaderCommand()});
    DSRAdmin.init(folder.getRoot().getPath(), "box_C11_node0");
    try {
      Calendar start = Calendar.getInstance();
      start.set(2024, Calendar.MARCH, 5, 14, 5, 0);
      write("0E3F", "/shop/cart.jsp", "carol", start.getTimeInMillis());
      String out = run(properties, "FLUSH\nDSR_READER 0\nDSR_READER 1\n");
      assertTrue(out, out.contains("DSR Reader: invalid arguments list- RECORDS_NUMBER must be between 1 and 1000\n"));
      assertTrue(out, out.contains("  -date : 2024.03.05\n  -start time : 14:05:00\n"));
    } finally {
      shellInterface.unregisterCommands(id);
      DSRAdmin.release();
    }
  }

  @Test
  public void monitorsGiveAveragesSinceTheLastReadThroughTheMBeanServer() throws Exception {
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, JmxContextFactory.class.getName());
    try {
      DSRMonitors monitors = new DSRMonitors();
      monitors.registerResourceMBean();
      ObjectName name = ObjectNameFactory.getNameForServerChildPerNode("SAP_MonitoredResources", "DSRMonitorsMBean", null, null);
      monitors.addMonitorRfcCall(10, 300);
      monitors.addMonitorRfcCall(5, 100);
      monitors.addMonitorWsCall(40, 7);
      assertEquals(2, SERVER.getAttribute(name, "MonitorRfcCalls"));
      assertEquals(7, SERVER.getAttribute(name, "MonitorRfcTime"));
      assertEquals(200, SERVER.getAttribute(name, "MonitorRfcIO"));
      assertEquals(40, SERVER.getAttribute(name, "MonitorWsTime"));
      assertEquals(0, SERVER.getAttribute(name, "MonitorWsIO"));
      assertEquals(0, SERVER.getAttribute(name, "MonitorRfcTime"));
      assertEquals(0, SERVER.getAttribute(name, "MonitorRfcCalls"));
      monitors.unregisterMBean();
      assertTrue(!SERVER.isRegistered(name));
    } finally {
      System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
    }
  }

  /** Runs the script in a shell as the shell service creates it, with the group dsr added, until its input ends. */
  private static String run(Properties properties, String script) throws Exception {
    final CountDownLatch closed = new CountDownLatch(1);
    ByteArrayOutputStream out = new ByteArrayOutputStream() {
      public void close() {
        closed.countDown();
      }
    };
    Shell shell = new Shell(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), out);
    shell.setProperties(properties);
    shell.getCommandContext().addGroup("DSR");
    new Thread(shell).start();
    assertTrue("the shell did not end", closed.await(30, TimeUnit.SECONDS));
    return out.toString("UTF-8").replace("\r\n", "\n");
  }
}
