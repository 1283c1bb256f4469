/*
 * Runnable that builds ten random digit strings and discards them, then calls TestJNDI.inci; any
 * exception is printed instead of propagating.
 */
package com.sap.engine.services.jndi;

class JSecurityCreateDestroyTest implements Runnable {
  int i;

  public JSecurityCreateDestroyTest(int i) {
    this.i = i;
  }

  public void run() {
    try {
      for (int i = 0; i < 10; i++) {
        new Integer((int)(Math.random()*10)).toString();
        if (((int)(Math.random()*2))==0) {
        }
      }
      TestJNDI.inci();
    } catch (Exception e) {
        e.printStackTrace();
    }
  }
}
