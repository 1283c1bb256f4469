package com.brabelia.common.remote;

import java.rmi.Remote;

/**
 * Base class of the remote objects of the platform (callback receivers, admin and test APIs,
 * the stub utility). It carries no state of its own: an object is exported by the P4 broker, whose
 * generated skeleton (...p4_Skel) wraps it.
 */
public class MMRemoteObject implements Remote {

  public MMRemoteObject() {
  }

}
