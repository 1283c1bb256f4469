package com.sap.engine.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.TBindingResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

import org.junit.Test;

/**
 * The message bundles whose texts are in no part, in their plainest form: a message names its id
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
  }
}
