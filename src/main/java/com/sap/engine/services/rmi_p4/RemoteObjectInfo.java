package com.sap.engine.services.rmi_p4;

import java.io.Serializable;

/**
 * What identifies an exported object: the broker that holds it (its id, host and P4 port) and the
 * object's key there, with the remote interfaces that the object implements.
 */
public class RemoteObjectInfo implements Serializable {

  static final long serialVersionUID = 1L;

  /** Key of the object in the exporting broker. */
  public int key;
  /** Id of the exporting broker (one per VM). */
  public long brokerId;
  public String host;
  public int port;
  /** Names of the remote interfaces of the object. */
  public String[] stubs;
  /** The skeleton knows the optimized operations ("..._p4_..."). */
  public boolean optimization;
  public int client_id;
  public int local_id;
  /** Id of the server process of the exporting broker. */
  public int server_id;
  public boolean connected = true;
  /** Transport of the dispatcher profile that the reference names when server_id is set ("None", "httptunneling"). */
  public String connectionType;

  public boolean supportOptimization() {
    return optimization;
  }

  public String toString() {
    return "P4 object " + key + "@" + host + ":" + port;
  }

}
