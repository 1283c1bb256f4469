package com.sap.engine.services.rmi_p4;

/**
 * Streams of one remote call dispatch.
 */
public interface Dispatch {

  /** Returns the P4OutputStream stream for serializing remote calls. */

  public P4ObjectOutput getOutputStream();

  /** Returns the P4InputStream stream for deserializing remote calls and results. */

  public P4ObjectInput getInputStream();

  public DataOptInputStream getDataInputStream();

  public DataOptOutputStream getDataOutputStream();

  /** Release the stream passed to the remote object after a successful <code>execute</code> call. */

  public void releaseInputStream();

}
