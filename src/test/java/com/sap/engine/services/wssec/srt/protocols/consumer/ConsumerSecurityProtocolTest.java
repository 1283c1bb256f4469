package com.sap.engine.services.wssec.srt.protocols.consumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.DynamicStubImpl;
import com.sap.engine.services.webservices.espbase.client.bindings.PublicProperties;
import com.sap.engine.services.webservices.espbase.client.bindings.impl.ClientConfigurationContextImpl;
import com.sap.engine.services.wssec.srt.protocols.AuthenticationContextInterface;
import com.sap.engine.services.wssec.srt.protocols.ConsumerSecurityProtocolInterface;

import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

/**
 * A web service client sets the security of its port through the consumer security protocol over
 * the port's client configuration context: the credentials, the authentication method and the
 * HTTP headers land under the names the client runtime reads (PublicProperties).
 */
public class ConsumerSecurityProtocolTest {

  private static DynamicStubImpl port() {
    DynamicStubImpl port = new DynamicStubImpl() {};
    port._setConfigurationContext(new ClientConfigurationContextImpl("OrdersPort", null, null, null));
    return port;
  }

  @Test
  public void aClientSetsTheCredentialsAndHeadersItsPortSendsWith() {
    DynamicStubImpl port = port();
    ConsumerSecurityProtocolInterfaceImpl protocol = new ConsumerSecurityProtocolInterfaceImpl(port._getConfigurationContext());
    AuthenticationContextInterface auth = protocol.getClientAuthenticationContext();
    auth.setUsername("alice");
    auth.setPassword("secret");
    protocol.addHeader("X-Client", "orders");
    protocol.addHeader("X-Client", "shop");
    List servers = auth.getServerCertificateList();

    ConfigurationContext persistable = port._getConfigurationContext().getPersistableContext();
    assertEquals("alice", persistable.getProperty(PublicProperties.AUTHENTICATION_METHOD_BASIC_USER_QNAME.toString()));
    assertEquals("secret", persistable.getProperty(PublicProperties.AUTHENTICATION_METHOD_BASIC_PASS_QNAME.toString()));
    assertEquals("sapsp:HTTPBasic", persistable.getProperty(PublicProperties.AUTHENTICATION_METHOD_QNAME.toString()));
    assertEquals("alice", protocol.getClientAuthenticationContext().getUsername());
    ConfigurationContext dynamic = port._getConfigurationContext().getDynamicContext();
    assertArrayEquals(new String[] {"shop"}, (String[]) ((Hashtable) dynamic.getProperty("httpRequestHeaders")).get("X-Client"));
    assertSame(servers, protocol.getClientAuthenticationContext().getServerCertificateList());

    assertFalse(protocol.isSessionInvalidated());
    protocol.invalidateSession();
    assertTrue(protocol.isSessionInvalidated());
  }

  @Test
  public void theSettingsOfTheOldNamesAreReadAndTheNewOnesWin() {
    DynamicStubImpl port = port();
    ConfigurationContext persistable = port._getConfigurationContext().getPersistableContext();
    persistable.setProperty(PublicProperties.C_SEC_USERNAME.toString(), "bob");
    persistable.setProperty(ConsumerSecurityProtocolInterface.SERVER_IGNORE_CERTS, "true");
    AuthenticationContextInterface auth = new ConsumerSecurityProtocolInterfaceImpl(port._getConfigurationContext())
        .getClientAuthenticationContext();
    assertEquals("bob", auth.getUsername());
    assertTrue(auth.isIgnoreSSLServerCertificate());

    // a port configured to ignore the server's certificate, which the client then checks
    persistable.setProperty(ConsumerSecurityProtocolInterface.SERVER_IGNORE_CERTS_NEW, "true");
    auth.setIgnoreSSLServerCertificate(false);
    assertFalse(auth.isIgnoreSSLServerCertificate());
    auth.setUsername("carol");
    assertEquals("carol", auth.getUsername());
  }
}
