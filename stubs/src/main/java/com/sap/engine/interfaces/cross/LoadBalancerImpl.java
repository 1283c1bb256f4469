/*
 * Stand-in for the access point lookup of the message server (a host that is not rebuilt): a
 * client names a message server and a service (ms://host:port/P4) and gets the access points of
 * the server processes that offer the service. The message server of this build (standin.ms)
 * keeps no access points, so no lookup can be made: it refuses with a DestinationException, and
 * a client names its server directly (p4://host:port).
 */
package com.sap.engine.interfaces.cross;

import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;

public class LoadBalancerImpl {

  /**
   * The access points of the service registered on the message server.
   *
   * @param protocol "ms" or "mshttps"
   * @throws IOException always: the message server of this build keeps no access points
   */
  public static HashSet<AccessPoint> staticGetAllAccessPoints(String protocol, String host, int port, String service, Properties properties) throws IOException {
    throw new DestinationException("Cannot get the access points of service " + service + " from the message server "
        + host + ":" + port + ": the message server keeps no access points; connect to a server process directly");
  }

}
