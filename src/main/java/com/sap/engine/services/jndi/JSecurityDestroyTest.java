/*
 * Runnable that calls TestJNDI.inci once from run and catches any exception by printing its stack
 * trace.
 */
package com.sap.engine.services.jndi;

class JSecurityDestroyTest implements Runnable {
  int i;

  public JSecurityDestroyTest(int i) {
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
