package com.sap.engine.webadmin.handler.log_configurator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorListener;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.handler.log_configurator.destination.DestinationRequestHandler;
import com.sap.engine.webadmin.handler.log_configurator.formatter.FormatterRequestHandler;
import com.sap.engine.webadmin.handler.log_configurator.logcontroller.LogcontrollerRequestHandler;
import com.sap.engine.webadmin.handler.log_configurator.logcontroller.destinations.AssociatedDestinationsRequestHandler;
import com.sap.tc.logging.Severity;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The log configurator's pages: formatters added, edited and removed, a log controller's
 * severities changed and shown, destinations added, associated with a controller and removed, and
 * the SQL trace switched, each through the service's management
 * interface. The service (its core is in no part) is given by the test over a log configuration:
 * a change applied adds the elements added or edited and drops those removed.
 */
public class LogConfiguratorPagesTest {

  private final LogConfiguration current = new LogConfiguration();
  private boolean sqlTrace;
  private int applied;
  private ServicePages pages;

  @Before
  public void service() throws Exception {
    LogControllerDescriptor server = new LogControllerDescriptor();
    server.setName("/System/Server");
    server.setMinSeverity("Info");
    server.setMaxSeverity("Fatal");
    current.addLogController(server);
    LogConfiguratorManagementInterface runtime = new LogConfiguratorManagementInterface() {
      public LogConfiguration getCurrentConfiguration() { return current; }
      public long applyAndStoreConfiguration(LogConfiguration configuration) {
        return applyAndStoreConfiguration(configuration, null);
      }
      public long applyAndStoreConfiguration(LogConfiguration addEditElements, LogConfiguration removedElements) {
        current.addLogConfiguration(addEditElements);
        if (removedElements != null) {
          current.removeLogConfiguration(removedElements);
        }
        return ++applied;
      }
      public boolean isSQLTrace() { return sqlTrace; }
      public void setSQLTrace(boolean enabled) { sqlTrace = enabled; }
      public LogControllerDescriptor getDefaultConfigurationPerController(String name) { return null; }
      public String archiveAllLogs(String archiveFileName, String pathInArchive, String[] fileLogsPatterns, boolean archiveDefaultTraces) { return ""; }
      public void deleteArchive(String archiveFileName) { }
      public long getFileSize(String archiveFileName) { return 0; }
      public byte[] readFromFile(String archiveFileName, long offset, int length) { return new byte[0]; }
      public void registerManagementListener(ManagementListener listener) { }
      public long applyAndStoreConfiguration(LogConfiguration addEditElements, LogConfiguration removedElements, boolean clusterWide) {
        return applyAndStoreConfiguration(addEditElements, removedElements);
      }
      public LogConfiguration resetToDefaultConfiguration() { return current; }
      public int getClusterNodeType() { return 2; }
      public int registerListener(LogConfiguratorListener listener) { return -1; }
      public void unregisterListener(int listenerID) { }
      public String getArchiveLogDirectory() { return ""; }
      public String archive(String[] destinationNames, boolean archiveDefaultTraces, String archiveDirectory) { return ""; }
    };
    pages = new ServicePages("logconfigurator", LogConfiguratorRequestHandler.class.getName(),
        LogConfiguratorRuntimeViewHandler.class.getName(), runtime,
        "logformatter", FormatterRequestHandler.class.getName(), "logcontroller", LogcontrollerRequestHandler.class.getName(),
        "logdestination", DestinationRequestHandler.class.getName(),
        "associateddestinations", AssociatedDestinationsRequestHandler.class.getName());
  }

  private String[] formatters(String... form) throws Exception {
    HttpServletRequest request = pages.submitTo("logformatter", form);
    assertEquals("/administrator/log_configurator/log_configurator_tabs.jsp", pages.page);
    return (String[]) request.getAttribute("formatter.names");
  }

  @Test
  public void formattersAddedEditedRemoved() throws Exception {
    assertArrayEquals(new String[0], formatters("tab_logadapter", "Log Formatters"));
    assertArrayEquals(new String[] {"brief"}, formatters("tab_logadapter", "Log Formatters", "actions", "formatter.add",
        "log.formatter.name", "brief", "log.formatter.type", "TraceFormatter", "log.formatter.pattern", "%s"));
    LogFormatterDescriptor brief = current.getLogFormatters()[0];
    assertEquals("TraceFormatter", brief.getType());
    assertEquals(brief, pages.session.get(LogConfiguratorConstants.CURRENT_FORMATTER));

    // an edit with no type keeps the type
    formatters("tab_logadapter", "Log Formatters", "actions", "formatter.edit", "log.formatter.name", "brief",
        "log.formatter.type", "", "log.formatter.pattern", "%d %s");
    assertEquals("TraceFormatter", brief.getType());
    assertEquals("%d %s", brief.getPattern());

    assertArrayEquals(new String[0], formatters("tab_logadapter", "Log Formatters", "actions", "formatter.remove",
        "log.formatter.name", "brief"));
    assertNull(pages.session.get(LogConfiguratorConstants.CURRENT_FORMATTER));
    assertEquals(3, applied);
  }

  @Test
  public void controllerSeveritiesAndSqlTrace() throws Exception {
    HttpServletRequest shown = pages.submit("tab_logadapter", "Log Controllers", "current.log.controller", "/System/Server");
    assertArrayEquals(new String[] {"/System/Server"}, (String[]) shown.getAttribute("existing.log.controllers"));
    assertEquals("false", shown.getAttribute("SQL_TRACE"));

    HttpServletRequest changed = pages.submitTo("logcontroller", "tab_logadapter", "Log Controllers", "actions", "logcontroller.modify",
        "log.controller.name", "/System/Server", "current.effective.severity", "Warning",
        "log.controller.min.severity", "Warning", "log.controller.max.severity", "Error");
    assertEquals(Severity.WARNING, current.getLogControllers()[0].getMinSeverityInt());
    assertEquals(Severity.ERROR, current.getLogControllers()[0].getMaxSeverityInt());
    assertEquals(Arrays.asList("Warning", "Error"), changed.getAttribute("effective.severity"));

    // the page sends the state it shows; the trace goes the other way
    HttpServletRequest traced = pages.submit("tab_logadapter", "Log Controllers", "actions", "change.sql.trace", "sqlTrace", "false");
    assertTrue(sqlTrace);
    assertEquals("true", traced.getAttribute("SQL_TRACE"));
  }

  @Test
  public void destinationsAddedAssociatedRemoved() throws Exception {
    HttpServletRequest added = pages.submitTo("logdestination", "tab_logadapter", "Log Destinations", "actions", "log.destination.add",
        "log.destination.name", "ServerLog", "log.destination.type", "FileLog", "log.destination.pattern", "./log/server.log",
        "effective.severity", "Info", "destination.limit", "1000", "destination.count", "5");
    assertArrayEquals(new String[] {"ServerLog"}, (String[]) added.getAttribute("destination.names"));
    LogDestinationDescriptor serverLog = current.getLogDestinations()[0];
    assertEquals(1000, serverLog.getLimit());
    assertEquals(serverLog, pages.session.get(LogConfiguratorConstants.CURRENT_DESTINATION));

    // the controller selected on its tab gets the destination as its log
    pages.submit("tab_logadapter", "Log Controllers", "current.log.controller", "/System/Server");
    pages.submitTo("associateddestinations", "tab_logadapter", "Log Controllers", "actions", "current.destination.add",
        "selected.destination", "ServerLog", "association.type", "Log");
    LogControllerDescriptor server = current.getLogControllers()[0];
    assertEquals(1, server.getAssociatedDestinations().size());
    assertEquals("ServerLog", ((LogDestinationDescriptor) server.getAssociatedDestinations().getAllKeys()[0]).getName());

    // the destination removed
    HttpServletRequest removed = pages.submitTo("logdestination", "tab_logadapter", "Log Destinations", "actions",
        "log.destination.remove", "log.destination.name", "ServerLog", "log.destination.type", "FileLog",
        "effective.severity", "Info", "destination.limit", "1000", "destination.count", "5");
    assertArrayEquals(new String[0], (String[]) removed.getAttribute("destination.names"));
    assertNull(pages.session.get(LogConfiguratorConstants.CURRENT_DESTINATION));
  }

  /** A formatter removed is taken from the destinations that use it; a destination without a formatter is passed over. */
  @Test
  public void formatterRemovedFromTheDestinationsThatUseIt() throws Exception {
    formatters("tab_logadapter", "Log Formatters", "actions", "formatter.add",
        "log.formatter.name", "brief", "log.formatter.type", "TraceFormatter", "log.formatter.pattern", "%s");
    LogDestinationDescriptor serverLog = new LogDestinationDescriptor();
    serverLog.setName("ServerLog");
    serverLog.setType("FileLog");
    serverLog.setFormatter(current.getLogFormatters()[0]);
    LogDestinationDescriptor console = new LogDestinationDescriptor();
    console.setName("Console");
    console.setType("ConsoleLog");
    current.addLogDestination(serverLog);
    current.addLogDestination(console);

    HttpServletRequest removed = pages.submitTo("logformatter", "tab_logadapter", "Log Formatters", "actions", "formatter.remove",
        "log.formatter.name", "brief");
    assertNull(removed.getAttribute(Constants.ERROR_MESSAGE));
    assertEquals(0, current.getLogFormatters().length);
    assertNull(serverLog.getFormatter());
  }
}
