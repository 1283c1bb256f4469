package com.sap.engine.services.wssec.srt.protocols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.DynamicStubImpl;
import com.sap.engine.services.webservices.espbase.client.bindings.PublicProperties;
import com.sap.engine.services.webservices.espbase.client.bindings.impl.ClientConfigurationContextImpl;
import com.sap.engine.services.webservices.espbase.client.jaxws.core.JAXWSProxy;

import org.junit.Test;

/**
 * A web service client application asks the factory for the security protocol of its port (a
 * dynamic stub or a JAX-WS proxy) and sets its credentials there: they land in that port's own
 * client configuration context, under the name the client runtime reads. Other objects are refused.
 */
public class ConsumerSecurityProtocolFactoryTest {

  @Test
  public void aClientSetsTheUserOfItsPortThroughTheFactory() throws Exception {
    DynamicStubImpl stub = new DynamicStubImpl() {};
    stub._setConfigurationContext(new ClientConfigurationContextImpl("OrdersPort", null, null, null));
    ClientConfigurationContext proxyContext = new ClientConfigurationContextImpl("ShopPort", null, null, null);
    JAXWSProxy proxy = () -> proxyContext;

    ConsumerSecurityProtocolFactory.getSecurityProtocol(stub).getClientAuthenticationContext().setUsername("alice");
    ConsumerSecurityProtocolFactory.getSecurityProtocol(proxy).getClientAuthenticationContext().setUsername("bob");

    String user = PublicProperties.AUTHENTICATION_METHOD_BASIC_USER_QNAME.toString();
    assertEquals("alice", stub._getConfigurationContext().getPersistableContext().getProperty(user));
    assertEquals("bob", proxyContext.getPersistableContext().getProperty(user));
    try {
      ConsumerSecurityProtocolFactory.getSecurityProtocol("http://localhost/orders");
      fail("a string is no port");
    } catch (RuntimeException e) {
      assertEquals("Port of instance java.lang.String is not supported", e.getMessage());
    }
  }
}
