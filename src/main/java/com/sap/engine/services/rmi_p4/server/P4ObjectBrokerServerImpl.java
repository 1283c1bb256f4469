package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.util.Properties;

/**
 * The P4 broker of a server node: the broker with the node's session processor, and the HTTP
 * addresses ("host:port") of the dispatcher nodes, through which clients tunnel their P4 calls.
 */
public class P4ObjectBrokerServerImpl extends P4ObjectBroker {

  public P4SessionProcessor sessionProcessor;
  private String[] http = new String[0];

  protected P4ObjectBrokerServerImpl(Properties properties, P4SessionProcessor sessionProcessor) {
    super(properties);
    this.sessionProcessor = sessionProcessor;
  }

  /**
   * Makes the broker of this VM a server broker with the session processor (when there is no
   * broker yet) and gives the broker of this VM.
   */
  public static P4ObjectBroker init(Properties properties, P4SessionProcessor sessionProcessor) {
    return init(new P4ObjectBrokerServerImpl(properties, sessionProcessor));
  }

  public synchronized void setHttp(String[] hosts) {
    http = (hosts == null) ? new String[0] : hosts;
  }

  public synchronized String[] getHttp() {
    return http;
  }

}
