/*
 * Declares storage that saves memory reports by request id, returns one report, and lists stored
 * ids.
 */
package com.sap.engine.services.httpserver.server.memory;

public interface IRequestMemoryReportStorage {
  public void storeReport(int requestId) throws Exception;

  public String getReport(Integer reqId) throws Exception;

  public Object[] getReportIds();
}
