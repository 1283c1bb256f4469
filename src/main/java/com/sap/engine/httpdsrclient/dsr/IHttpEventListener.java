package com.sap.engine.httpdsrclient.dsr;

import java.net.URL;

/**
 * Listener of the instrumented HTTP client's requests: asked for the passport header value before
 * a request is sent, told when the response starts and ends.
 */
public interface IHttpEventListener {

  String beforeSendingRequest(URL url);

  void startedReceivingResponse(long msgLenRcv);

  void finishedReceivingResponse(long msgLenSent);
}
