package com.sap.engine.services.jmsconnector.cci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.InvalidClientIDException;

import org.junit.Test;

/**
 * The unmanaged connection factory of a JMS resource with a fixed client ID, over a vendor
 * provider that allows each client ID on one connection only.
 */
public class ClientConnectionFactoryImplTest {

  private final List<String> vendorCalls = new ArrayList<>();

  @Test
  public void closesTheConnectionWhoseClientIdTheProviderRejects() throws Exception {
    ConnectionFactory vendor = (ConnectionFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {ConnectionFactory.class}, (p, m, a) -> m.getName().equals("createConnection") ? vendorConnection() : null);
    ClientConnectionFactoryImpl factory = new ClientConnectionFactoryImpl(vendor, "", null, "orders-client");
    try {
      factory.createConnection();
      fail("the client ID is in use");
    } catch (InvalidClientIDException expected) {
    }
    assertEquals("[setClientID orders-client, close]", vendorCalls.toString());
  }

  private Connection vendorConnection() {
    return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class}, (p, m, a) -> {
      if (m.getName().equals("setClientID")) {
        vendorCalls.add("setClientID " + a[0]);
        throw new InvalidClientIDException("client ID " + a[0] + " is in use");
      }
      vendorCalls.add(m.getName());
      return null;
    });
  }
}
