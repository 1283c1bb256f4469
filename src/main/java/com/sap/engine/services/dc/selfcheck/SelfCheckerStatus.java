package com.sap.engine.services.dc.selfcheck;

/**
 * The outcome of the deploy controller's self check on the server side (the client API's
 * selfcheck.SelfCheckerStatus has the same values).
 */
public enum SelfCheckerStatus {

  OK,
  ERROR
}
