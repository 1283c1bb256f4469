package com.sap.engine.services.rmi_p4.monitor;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Monitor of a P4 object broker: its address, the objects it exports and the connections of its
 * clients (the administration view lists them and pings a connection or an object).
 */
public interface P4MonitorInterface extends Remote {

  /** Whether the broker only makes calls (it does not listen on a P4 port). */
  public boolean isClient() throws RemoteException;

  /** Whether the broker holds connections it opened to other brokers. */
  public boolean isClient2() throws RemoteException;

  /** The objects the broker exports. */
  public MonitorObject[] listRemoteObjects() throws RemoteException;

  /** The connections of clients open at the broker. */
  public ConnectionObject[] listConnections() throws RemoteException;

  public String getORBHost() throws RemoteException;

  public int getORBPort() throws RemoteException;

  /**
   * Whether the connection is still open: a ConnectionObject or its row "type:host:port:id:dispatcher".
   */
  public boolean pingConnection(Object connection);

  /** Whether the object (an exported object, its stub or its reference) can be reached. */
  public boolean pingObject(Object object);

}
