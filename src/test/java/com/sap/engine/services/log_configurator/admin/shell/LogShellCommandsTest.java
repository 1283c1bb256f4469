package com.sap.engine.services.log_configurator.admin.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.logging.LogConfigurationUpdater;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.services.log_configurator.admin.LogConfigurator;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The LOG_CREATE and LOG_EDIT shell commands as a user runs them: the answers typed at their
 * prompts become log controllers, destinations and formatters, which the log configurator applies
 * (and stores unless told not to). The configurator's core is in no part; here it keeps the
 * configuration in force and puts it into the logging library as the kernel's updater does.
 */
public class LogShellCommandsTest {

  static class InForce implements LogConfigurator {
    final LogConfiguration cfg = new LogConfiguration();
    int stored;

    public boolean existsLogController(String name) { return cfg.containsLogController(name); }
    public boolean existsLog(String name) { return cfg.containsLogDetination(name); }
    public boolean existsFormatter(String name) { return cfg.containsLogFormatter(name); }
    public LogControllerDescriptor getLogControllerDescriptor(String name) { return cfg.getLogController(name); }
    public LogDestinationDescriptor getLogDescriptor(String name) { return cfg.getLogDestination(name); }
    public LogFormatterDescriptor getFormatterDescriptor(String name) { return cfg.getLogFormatter(name); }
    public void applyConfiguration(LogConfiguration c) { modifyConfiguration(c, null, false); }
    public void applyConfiguration(LogConfiguration c, LogConfiguration r) { modifyConfiguration(c, r, false); }
    public long applyAndStoreConfiguration(LogConfiguration c) { modifyConfiguration(c, null, true); return stored; }
    public long applyAndStoreConfiguration(LogConfiguration c, LogConfiguration r) { modifyConfiguration(c, r, true); return stored; }
    public void modifyConfiguration(LogConfiguration c, LogConfiguration r, boolean store) {
      cfg.addLogConfiguration(c);
      LogConfigurationUpdater.updateLoggingAPI(cfg, true);
      stored += store ? 1 : 0;
    }
  }

  private static String run(Command command, String answers, String... params) {
    final ByteArrayOutputStream err = new ByteArrayOutputStream();
    Environment env = new Environment() {
      public InputStream getInputStream() { return null; }
      public OutputStream getOutputStream() { return null; }
      public OutputStream getErrorStream() { return err; }
      public String getVariable(String key) { return null; }
      public Object getContext() { return null; }
      public boolean isRemote() { return false; }
    };
    command.exec(env, new ByteArrayInputStream(answers.replace('|', '\n').getBytes(StandardCharsets.UTF_8)),
        new ByteArrayOutputStream(), params);
    return err.toString();
  }

  @Test
  public void aControllerCreatedAndEditedInTheShellLogsToItsFile() throws Exception {
    System.setProperty("jstartup.nodeIndex", "0");
    LogConfigurationUpdater.init("");
    File dir = Files.createTempDirectory("logshell").toFile();
    String trace = new File(dir, "orders_${NODE_INDEX}.trc").getPath();
    InForce configurator = new InForce();

    // bundle, min, max, effective severity, DB log; one public destination: name, type, pattern,
    // limit, count, encoding, severity, a trace formatter (default pattern), no filters;
    // no other destination, no filters; store
    String err = run(new LogCreateCommand(configurator),
        "|||WARNING|n|y|LOG|OrdersLog|FileLog|" + trace + "|||||y|OrdersFormat|TraceFormatter||n|n|n|y|", "-C", "com.acme.orders");
    assertEquals("", err);
    assertEquals(1, configurator.stored);
    LogDestinationDescriptor log = configurator.getLogDescriptor("OrdersLog");
    assertEquals(trace, log.getPattern());
    assertEquals("TraceFormatter", log.getFormatter().getType());

    Location orders = Location.getLocation("com.acme.orders");
    orders.warningT("order 42 rejected");
    orders.infoT("order 43 accepted");
    File file = new File(dir, "orders_0.trc");
    String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("order 42 rejected"));
    assertFalse(text, text.contains("order 43"));

    // LOG_EDIT lowers the controller's severity, applied without storing
    assertEquals("", run(new LogEditCommand(configurator), "INFO|n|", "-C", "com.acme.orders"));
    assertEquals(1, configurator.stored);
    orders.infoT("order 44 accepted");
    text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("order 44 accepted"));
  }

  @Test
  public void namesAreCheckedBeforeAnyPrompt() {
    InForce configurator = new InForce();
    LogControllerDescriptor existing = new LogControllerDescriptor();
    existing.setName("com.acme");
    configurator.cfg.addLogController(existing);
    assertTrue(run(new LogCreateCommand(configurator), "", "-C", "com.acme").contains("A log controller with name \"com.acme\" already exists"));
    assertTrue(run(new LogEditCommand(configurator), "", "-D", "Missing").contains("A log destination with name \"Missing\" does NOT exist"));
    assertTrue(run(new LogCreateCommand(configurator), "", "-X", "a").contains("incorrect argument: -X"));
    assertEquals(0, configurator.stored);
  }
}
