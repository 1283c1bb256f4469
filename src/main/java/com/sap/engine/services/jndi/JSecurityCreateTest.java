/*
 * Runnable whose run calls TestJNDI.inci once and prints any exception's stack trace instead of
 * rethrowing it.
 */
package com.sap.engine.services.jndi;

class JSecurityCreateTest implements Runnable {
  int i;

  public JSecurityCreateTest(int i) {
    this.i = i;
  }

  public void run() {
    try {
      TestJNDI.inci();
    } catch (Exception e) {
        e.printStackTrace();
    }
  }
}
