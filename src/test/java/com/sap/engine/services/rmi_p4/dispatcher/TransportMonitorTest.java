package com.sap.engine.services.rmi_p4.dispatcher;

import static org.junit.Assert.assertFalse;

import java.net.InetAddress;

import org.junit.Test;

/**
 * The local addresses that a dispatcher hands out in references leave out the loopback, also the
 * scoped IPv6 loopback (Java names it 0:0:0:0:0:0:0:1%lo): on a host with only the loopback up a
 * P4 client's connection id then matches the address the dispatcher reports.
 */
public class TransportMonitorTest {

  @Test
  public void localAddressesLeaveOutTheLoopbackAlsoWhenScoped() {
    for (InetAddress address : TransportMonitor.getAllLocalAddressess()) {
      String host = address.getHostAddress();
      assertFalse(host, host.equals("127.0.0.1") || host.replaceFirst("%.*", "").equals("0:0:0:0:0:0:0:1"));
    }
  }
}
