package com.sap.engine.services.webservices.espbase.client.bindings;

import java.util.HashMap;
import java.util.StringTokenizer;

import com.sap.engine.interfaces.webservices.esp.ConsumerProtocol;

/**
 * The consumer protocols that services register with the client runtime, by name; a port's
 * protocol order names the ones its calls go through.
 */
public class ConsumerProtocolFactory {

  public static final ConsumerProtocolFactory protocolFactory = new ConsumerProtocolFactory();

  private final HashMap<String, ConsumerProtocol> protocols = new HashMap<String, ConsumerProtocol>();

  /**
   * Registers the protocol under that name, in place of one registered before under it.
   */
  public synchronized void registerProtocol(String name, ConsumerProtocol protocol) {
    protocols.put(name, protocol);
  }

  public synchronized void unregisterProtocol(String name) {
    protocols.remove(name);
  }

  /**
   * The protocols of a protocol order (names separated by spaces or commas), in its order; a name
   * that no protocol is registered under gives null in its place, so that positions stay those of
   * the order.
   */
  public synchronized ConsumerProtocol[] getProtocols(String protocolOrder) {
    if (protocolOrder == null) {
      return new ConsumerProtocol[0];
    }
    StringTokenizer names = new StringTokenizer(protocolOrder, " ,\t\r\n");
    ConsumerProtocol[] result = new ConsumerProtocol[names.countTokens()];
    for (int i = 0; i < result.length; i++) {
      result[i] = protocols.get(names.nextToken());
    }
    return result;
  }
}
