package com.sap.engine.services.connector.deploy.util;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.resource.spi.ManagedConnectionFactory;

import org.junit.Test;

/**
 * The start of an application's resource adapters: the connection factories of its connection
 * definitions are added and started with the managed connection factories made for them.
 */
public class ResourceAdapterStarterTest {

  @Test
  public void anApplicationWithATemplateAdapterBeforeARegularOneStartsTheRegularOnesFactory() throws Exception {
    ConnectorDescriptor template = new ConnectorDescriptor();
    template.setResourceAdapterType(ConnectorDescriptor.TEMPLATE);
    template.setResourceAdapterJndiName("TemplateRA");
    ConnectionDefinitionDescriptor connDef = new ConnectionDefinitionDescriptor();
    connDef.setJndiName("STARTER_TEST_CF");
    connDef.setForbiddenConnectionFactoryInterfaceName("javax.sql.DataSource");
    ConnectorDescriptor regular = new ConnectorDescriptor();
    regular.setResourceAdapterJndiName("RegularRA");
    regular.setConnectionDefinitions(new ArrayList(Arrays.asList(connDef)));
    ApplicationDescriptor app = new ApplicationDescriptor("starter/test", getClass().getClassLoader(),
        new ArrayList(Arrays.asList(template, regular)));

    ManagedConnectionFactory mcf = (ManagedConnectionFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ManagedConnectionFactory.class}, (proxy, method, args) -> "hashCode".equals(method.getName())
            ? Integer.valueOf(System.identityHashCode(proxy)) : "equals".equals(method.getName()) ? Boolean.valueOf(proxy == args[0]) : null);
    MCFWrapper wrapper = new MCFWrapper(mcf, 0, 1);
    // what initResourceAdapter gives: wrappers for the regular adapter only, the template is skipped
    List<List<MCFWrapper>> wrappers = new ArrayList<List<MCFWrapper>>();
    wrappers.add(new ArrayList<MCFWrapper>(Arrays.asList(wrapper)));

    try {
      ResourceAdapterStarter.startFactory(app, true, wrappers);

      assertEquals(Arrays.asList("STARTER_TEST_CF"), app.getStartedConnectionFactories());
      assertEquals("STARTER_TEST_CF", wrapper.getAdapterName());
    } finally {
      if (!app.getAddedConnectionFactories().isEmpty()) {
        ResourceObjectFactory.removeConnectionFactory("STARTER_TEST_CF");
      }
    }
  }
}
