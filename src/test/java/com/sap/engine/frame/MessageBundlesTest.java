package com.sap.engine.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.TBindingResourceAccessor;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.localization.LocalizableTextFormatter;

import java.util.Locale;

import org.junit.Test;

/**
 * The message bundles whose texts are in no part (also the JMX service's and the BI SDK connectors'), in their plainest form: a message names its id
 * and its arguments. The service container's message of a service that fails to start names the
 * service and the cause; a missing configuration names the configuration and where it is looked for
 * (it read "Localization failed"); an id the bundle does not list answers with itself.
 */
public class MessageBundlesTest {

  @Test
  public void aMessageNamesItsIdAndItsArguments() throws Exception {
    assertEquals("kernel_3029: fail62, java.lang.IllegalStateException: refused",
        com.sap.engine.core.service630.ResourceUtils.formatString(29, new Object[] {"fail62", "java.lang.IllegalStateException: refused"}));
    String missing = new NameNotFoundException("kernel_1609", new Object[] {"server", "cluster_data"}).getMessage();
    assertTrue(missing, missing.contains("kernel_1609: server, cluster_data") && !missing.contains("Localization failed"));
    assertEquals("webservices_2109", LocalizableTextFormatter.formatString(TBindingResourceAccessor.getResourceAccessor(), "webservices_2109", null));
    assertEquals("kernel_9999", KernelResourceAccessor.getInstance().getMessageText(null, "kernel_9999"));
    // the JMX service's refusals and the BI SDK's JDBC connector's (they read "Localization failed")
    assertEquals("jmx_2205: rmi, service:jmx:rmi://x", new JmxConnectorException("jmx_2205", new Object[] {"rmi", "service:jmx:rmi://x"}).getMessage());
    assertEquals("sdk.dac.connector_1007: class Pool", new BIResourceException(Locale.ENGLISH, "sdk.dac.connector_1007", new Object[] {"class Pool"}).getMessage());
    assertEquals("sdk.dac.connector.jdbc_2000: orders", new BIResourceException(Locale.ENGLISH, "sdk.dac.connector.jdbc_2000", new Object[] {"orders"}).getMessage());
  }
}
