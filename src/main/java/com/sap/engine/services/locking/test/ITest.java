package com.sap.engine.services.locking.test;

/**
 * A self-test of the locking that can be run from the server.
 */
public interface ITest {

  public String getName();
}
