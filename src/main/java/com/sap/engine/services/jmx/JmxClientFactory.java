package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.client.JmxClient;

/**
 * Lazily created singleton client. Creation is synchronised, so concurrent first calls share
 * one instance.
 */
public class JmxClientFactory {

  private static JmxClientImpl client;

  /**
   * The frame is set on the shared client, so it affects every caller.
   */
  static void setFrame(JmxFrame fr) {
    getClient().setFrame(fr);
  }

  public static JmxClient getJmxClient() {
    return getClient();
  }

  private static synchronized JmxClientImpl getClient() {
    if (client == null) {
      client = new JmxClientImpl();
    }
    return client;
  }

}
