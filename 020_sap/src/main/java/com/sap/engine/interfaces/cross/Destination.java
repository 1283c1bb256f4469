/*
 * Holds candidate access points, a broker provider and connection properties. getRemoteBroker
 * returns the cached broker or connects through getNextAvailableBroker. That method tries access
 * points at random, removing each one it tries, so the list only shrinks as connections are
 * attempted.
 */
package com.sap.engine.interfaces.cross;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

public class Destination {

  private Properties connectionProperties;

  private RemoteBroker remoteBroker = null;

  private ObjectBrokerInterface provider = null;

  private ArrayList accessPoints = null;

  public Destination(AccessPoint ap,
                     ObjectBrokerInterface provider,
                     Properties prop) throws Exception {
    //destination with a single access point
    accessPoints = new ArrayList();
    accessPoints.add(ap);
    connectionProperties = prop;
    this.provider = provider;
  }

  public Destination(Collection accessPoints,
                     ObjectBrokerInterface provider,
                     Properties prop) throws Exception {
    // Copies the collection so that removals below leave the caller's set untouched.
    this.accessPoints = new ArrayList(accessPoints);
    connectionProperties = prop;
    this.provider = provider;
  }
    
  public synchronized RemoteBroker getRemoteBroker() throws Exception {
    if (remoteBroker == null) {
      return getNextAvailableBroker();
    }   
    return remoteBroker;
  }

  public synchronized RemoteBroker getNextAvailableBroker() throws Exception {
    if (accessPoints.size() > 0) {
      //select randomly one of the access points
      String errors = "";
      while (accessPoints.size() > 0) {
        int rand = (int) (Math.random() * accessPoints.size());
        AccessPoint ap = (AccessPoint) accessPoints.get(rand);
        // An access point is removed before it is tried, so even a successful one is gone. A later
        // call moves on to another, and once the list is empty the call fails with "No more
        // instances available".
        accessPoints.remove(rand);
        try {
          remoteBroker =
              provider.getRemoteBroker(
                  ap.getHost(), ap.getPort(), connectionProperties);
          return remoteBroker;
        } catch (Exception t) {
          if ("true".equalsIgnoreCase(System.getProperty("debug"))) {
            t.printStackTrace();
          }
          // Failures are gathered as host:port lines and reported together in one exception.
          errors = errors + "\r\n" + ap.getHost() + ":" + ap.getPort() +
              " Reason: " + t.toString();
        }
      }

      throw new DestinationException("Cannot establish connection with any of" +
                                     " the available instances: " + errors);
    } else {
      throw new DestinationException("No more instances available");
    }
  }

  public synchronized AccessPoint[] getAvailableAccessPoints() {
    return (AccessPoint[]) accessPoints.toArray(new AccessPoint[] {});
  }
  
}
