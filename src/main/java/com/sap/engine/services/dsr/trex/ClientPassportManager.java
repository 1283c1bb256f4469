package com.sap.engine.services.dsr.trex;

import com.sap.jdsr.writer.DsrIPassport;

/**
 * Interface that should be implemented by java side provider that serves TREX calls.
 * It is called whenever such call is initiated, and when the call ends.
 */
public interface ClientPassportManager {
  /**
   * Should be called when call is started.
   *
   * @param _component  the destination of the call
   * @param _method     the service called
   * @return the passport of the current call, or null
   */
  public DsrIPassport trexCallStarted(String _component,
                                      String _method);

  /**
   *  Should be called whenever call is finished - it puts information about the call
   *  (bytes send/bytes received) in the current context object.
   * @param sentBytes  the number of the sent bytes from the current node
   * @param receivedBytes   the number of the received bytes from the next node
   */
  public void trexCallFinished(int sentBytes,
      int receivedBytes);
}
