package com.sap.engine.services.log_configurator.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.container.monitor.DescriptorContainer;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/**
 * The log configurator's view of the kernel's log manager: what the manager does not answer
 * itself is taken from its properties (the single trace file is forced unless ForceSingleTraceFile
 * is NO; the locations it does not restrict, whole name segments, "." for all); the kernel's
 * configuration gets the adapter that reads the kernel's entries of the descriptor container.
 */
public class LogManagerWrapperTest {

  /** The kernel's log manager as far as the wrapper asks it: its configuration. */
  public static class LogManagerInterface implements ManagementInterface {
    final com.sap.engine.lib.logging.descriptors.LogConfiguration configuration =
        new com.sap.engine.lib.logging.descriptors.LogConfiguration();

    public void registerManagementListener(com.sap.engine.frame.state.ManagementListener listener) {
    }

    public com.sap.engine.lib.logging.descriptors.LogConfiguration getLogConfiguration() {
      return configuration;
    }
  }

  private static CoreMonitor core(final Properties properties, final ManagementInterface manager) {
    final DescriptorContainer descriptors = (DescriptorContainer) Proxy.newProxyInstance(
        DescriptorContainer.class.getClassLoader(), new Class[] {DescriptorContainer.class}, (proxy, method, args) -> {
          if (method.getName().equals("getPersistentEntryStream")) {
            return new ByteArrayInputStream((args[0] + (((Boolean) args[1]) ? " global" : " local")).getBytes(StandardCharsets.UTF_8));
          }
          throw new UnsupportedOperationException(method.getName());
        });
    return (CoreMonitor) Proxy.newProxyInstance(CoreMonitor.class.getClassLoader(), new Class[] {CoreMonitor.class},
        (proxy, method, args) -> {
          if (method.getName().equals("getManagerProperties") && "LogManager".equals(args[0])) {
            return properties;
          }
          if (method.getName().equals("getManagementInterface") && "LogManager".equals(args[0])) {
            return manager;
          }
          if (method.getName().equals("getDescriptorContainer")) {
            return descriptors;
          }
          throw new UnsupportedOperationException(method.getName());
        });
  }

  @Test
  public void theManagersSettingsAndTheKernelsAdapter() throws Exception {
    Properties properties = new Properties();
    properties.setProperty("ForceSingleTraceFile", "no");
    properties.setProperty("SingleTraceFile_UnrestrictedLocations", "com.sap.a; com.sap.b");
    LogManagerInterface manager = new LogManagerInterface();
    LogControllerDescriptor controller = new LogControllerDescriptor();
    controller.setName("com.sap.a");
    manager.configuration.addLogController(controller);
    LogDestinationDescriptor destination = new LogDestinationDescriptor();
    destination.setName("trace");
    manager.configuration.addLogDestination(destination);

    LogManagerWrapper wrapper = new LogManagerWrapper(core(properties, manager));
    assertFalse(wrapper.singleTraceFileIsForced());
    assertEquals("[com.sap.b., com.sap.a.]", Arrays.toString(wrapper.getSingleTraceFileExcluded()));
    assertTrue(wrapper.isSingleTraceFileExcluded("com.sap.a"));
    assertTrue(wrapper.isSingleTraceFileExcluded("com.sap.b.c"));
    assertFalse(wrapper.isSingleTraceFileExcluded("com.sap.ab"));
    assertSame(manager.configuration, wrapper.getLogConfiguration());
    PersistenceAdapterExt adapter = (PersistenceAdapterExt) wrapper.getPersistenceAdapter();
    assertSame(adapter, controller.getPersistenceAdapter());
    assertSame(adapter, destination.getPersistenceAdapter());
    assertEquals("log-configuration.xml global", new String(adapter.getDefaultPersistentEntryStream().readAllBytes(), StandardCharsets.UTF_8));
    assertEquals("global-custom-log-configuration.xml global",
        new String(adapter.getCommonPersistentEntryStream().readAllBytes(), StandardCharsets.UTF_8));
    assertEquals("custom-log-configuration.xml local", new String(adapter.getPersistentEntryStream().readAllBytes(), StandardCharsets.UTF_8));

    // no answers from the manager: "." leaves every location unrestricted, the file is forced
    properties = new Properties();
    properties.setProperty("SingleTraceFile_UnrestrictedLocations", "com.sap.a .");
    wrapper = new LogManagerWrapper(core(properties, null));
    assertTrue(wrapper.singleTraceFileIsForced());
    assertTrue(wrapper.isSingleTraceFileExcluded("any.location"));
    assertEquals(0, wrapper.getLogConfiguration().getLogControllers().length);
  }
}
