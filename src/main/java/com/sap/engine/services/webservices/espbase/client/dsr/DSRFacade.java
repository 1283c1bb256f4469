package com.sap.engine.services.webservices.espbase.client.dsr;

/**
 * What a web service consumer reports to distributed statistics records (DSR) about its calls.
 */
public interface DSRFacade {

  /**
   * A call of the consumer has finished with the given HTTP response code.
   */
  void wsConsumerCallFinished(int responseCode);
}
