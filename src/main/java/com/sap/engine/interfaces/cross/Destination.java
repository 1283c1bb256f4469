/*
 * Holds one or more access points for a single destination and the provider that turns a host and
 * port into a RemoteBroker. getRemoteBroker returns the cached broker or calls
 * getNextAvailableBroker. That method tries access points in random order and removes each one it
 * tries, whether the attempt works or fails. The first broker obtained is cached for later calls.
 * All public methods are synchronized on the instance, so the list and the cache change together.
 */
package com.sap.engine.interfaces.cross;

import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;
import java.util.Random;

/**
 * Description of a protocol Server/ProcessId for which the provider
 * can retrieve a RemoteBroker from. Can provide several connection settings 
 * through which the same destination can be reached so in this case the Destination 
 * will act as a manager of RemoteBroker.
 * @see RemoteBroker
 */
public class Destination {

  private Random rand = new Random();
  private Properties connectionProperties;
  private RemoteBroker remoteBroker = null;
  private ObjectBrokerInterface provider = null;
  /**
   * Remaining access points not yet tried; it shrinks with each attempt and is never refilled.
   */
  private ArrayList accessPoints = null;
  
  public Destination(AccessPoint accessPoint, ObjectBrokerInterface provider,
      Properties properties) throws IOException {
    accessPoints = new ArrayList();
    accessPoints.add(accessPoint);
    connectionProperties = properties;
    // The null check runs after the fields are set, but a null provider still throws
    // IllegalArgumentException, so no usable instance is returned.
    checkForNullArgument(provider);
    this.provider = provider;
  }

  public Destination(Collection accessPoints, ObjectBrokerInterface provider,
      Properties properties) throws IOException {
      // Copies the collection, so later changes to the caller's set do not affect which access
      // points are tried.
      this.accessPoints = new ArrayList(accessPoints);
      connectionProperties = properties;
    checkForNullArgument(provider);
    this.provider = provider;
  }

  public synchronized RemoteBroker getRemoteBroker() throws IOException {
    if (remoteBroker == null) {
      return getNextAvailableBroker();
    }
    return remoteBroker;
  }

  /**
   * Example with three access points: nextInt(3) might pick index 1, which is removed before the
   * call, leaving two. If it fails, the next pick comes from the remaining two. A success replaces
   * the cached broker even if one existed. If all fail, the list is empty, and later calls throw
   * "No more instances available".
   */
  public synchronized RemoteBroker getNextAvailableBroker() throws IOException {
    String method = "Destination.getNextAvailableBroker()";
   
    if (accessPoints.size() > 0) {
      StringBuilder errorsDesc = new StringBuilder();
      Exception lastException = null;
      while (accessPoints.size() > 0) {
        int balanced = rand.nextInt(accessPoints.size());
        AccessPoint destination = (AccessPoint) accessPoints.get(balanced);
        // Removing before the attempt means a point that succeeds is also gone from
        // getAvailableAccessPoints.
        accessPoints.remove(balanced);
        try {
          if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT(method,
                "Try to get broker for destination:" + destination);
          }
          remoteBroker = provider.getRemoteBroker(destination
              .getHost(), destination.getPort(), connectionProperties);
          if (CrossLogger.isPrepared() && CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT(method,
                "Retrieved remote broker:" + remoteBroker);
          }
          return remoteBroker;
        } catch (Exception ex) {
          lastException = ex;
          if (CrossLogger.isPrepared() && CrossLogger.getLocation().beWarning()) {
            CrossLogger.getLocation().traceThrowableT(400, method,
                "Could not get remote broker", lastException);
          }
          // Each failure adds the provider URL, protocol, transport keyword and reason, so the
          // final exception reports every attempt, not just the last.
          errorsDesc.append("URL=").append(connectionProperties.getProperty("java.naming.provider.url")).append(", protocol=").append(destination.getProtocol());
          errorsDesc.append("(").append(connectionProperties.getProperty("TransportLayerQueue")).append("), ");
          errorsDesc.append("Reason: ").append(ex.toString()).append(";");
        }
      }

      throw new DestinationException(
          "Cannot establish connection with any of the available profiles. Check if "
              + "server is started, access point for the protocol is available,"
              + " and IP/Host name is accessible on the network. \r\n" + errorsDesc.toString(), lastException);
    }

    throw new DestinationException("No more instances available");
  }
  
  
  /**
   * Lists only access points not yet tried, as an array copy, so changes to it do not affect the
   * Destination.
   */
  public synchronized AccessPoint[] getAvailableAccessPoints() {
    return (AccessPoint[]) accessPoints.toArray(new AccessPoint[accessPoints.size()]);
  }

  private void checkForNullArgument(ObjectBrokerInterface provider)
      throws IllegalArgumentException {
    if (provider == null) {
      CrossLogger.trace(500,
          "Destination.Destination()", "Failed to create Destination because of invalid initialization of " +
            "ObjectBrokerInterface. Remote protocols (P4 and IIOP) will not work properly. If this is client side, " +
            "check if you have 'sap.com~tc~je~clientlib~impl.jar' in your classpath", "ASJ.cross.rt1004");
      throw new IllegalArgumentException("Required protocol provider is not registered. Possible reason is missing resource in classpath");
    }
  }

}
