package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.client.JmxClient;

/**
 * Lazily created singleton client. Creation is not synchronised, so concurrent first calls may
 * each build their own instance.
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

  private static JmxClientImpl getClient() {
    if (client == null) {
      client = new JmxClientImpl();
    }
    return client;
  }

}
