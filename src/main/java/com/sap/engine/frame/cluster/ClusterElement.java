package com.sap.engine.frame.cluster;

import java.net.InetAddress;

/**
 * The base interface for the elements - servers, dispatchers.
 */
public interface ClusterElement {

  //Cluster Element types:
  public static final byte DISPATCHER = 1;
  public static final byte SERVER     = 2;
  public static final byte ICM        = 4;

  /**
   * State values share a numbering with the element type bytes above, so a state and a type must
   * never be compared to each other.
   */
  public static final byte INITIAL         = 0; // Cluster Server is initializing
  public static final byte WAIT_START      = 1; // The server process is waiting to be started
  public static final byte STARTING        = 2; // Cluster Server services are beeing started
  public static final byte RUNNING         = 3; // Cluster Server services are started
  public static final byte WAIT_STOP       = 4; // Cluster Server is in waiting state where it waits to be stopped
  public static final byte STOPPING        = 5; // Cluster Server is being stopped
  public static final byte STOPPED         = 6; // Cluster Server is stopped
  public static final byte DEBUGGING       = 7; // Cluster Server waits for debugging
  public static final byte STOPPED_MANUALY = 8; // Cluster Server is signaled to stop or stopped by the administrator
  public static final byte BOOTSTRAPING    = 9; // Cluster Server is starting essential services
  public static final byte APPS_STARTING   = 10; //Cluster Server is starting user applications.

  /**
   * Values 11 to 17 are unused; STATES holds null at those indexes, so a lookup by state for them
   * yields null rather than a name.
   */
  public static final byte DEPLOYING         = 18; // Cluster Server is deploying an application 
  public static final byte PREPARING_STOP    = 19; // Cluster Server is preparing to be stopped
  public static final byte PREPARED_STOP    = 20;  // Cluster Server is prepared to be stopped

  // Indexed by state value; unused indexes are null
  public static final String[] STATES = {"INITIAL", "WAIT_START", "STARTING", "RUNNING", "WAIT_STOP", "STOPPING",
      "STOPPED", "DEBUGGING", "STOPPED_MANUALY", "BOOTSTRAPING", "APPS_STARTING", null, null, null, null, null, null,
      null, "DEPLOYING", "PREPARING_STOP", "PREPARED_STOP"};

  /**
   * Modifiers look like single bits (1 and 2) so that both can be combined in the one byte
   * returned by getModifiers.
   */
  public static final byte BALANCE_RESTRICTED_MODIFIER = 1;

  /**
   * This byte is used as a modifier of the state of the Cluster Element.
   */
  public static final byte DEBUGGABLE_MODIFIER = 2;

  /**
   * @return the unique cluster id for the Cluster Element.
   */
  public int getClusterId();

  /**
   * @return the name of the Cluster element.
   */
  public String getName();

  /**
   * @return the type of the Cluster Element. It can be one of:
   * <li> DISPATCHER
   * <li> SERVER
   * <li> ICM
   */
  public byte getType();

  /**
   * @return the address of the Cluster Element.
   */
  public InetAddress getAddress();

  /**
   * @return The port with witch the application connects to the p4 socket. It can used the address that is returned from getAddress method.
   */
  public int getJoinPort();

  /**
   * @return the instance id of the Cluster Element.
   */
  public int getGroupId();

  /**
   * @return the current state of the Cluster Element.
   */
  public byte getState();

  /**
   * @return the current modifiers of the Cluster Element.
   */
  public byte getModifiers();

  /**
   * Sets the state of the Cluster Element.
  */
  public void setNodeState(byte newState);

 /**
   * @return returning a string, which describe the current state of the Cluster Element
   ***/
  public String getStateString();

  /**
   * @return the current state of the Cluster Element. <p>
   */
  public byte getRealState();

}
