/*
 * Runnable that creates an initial context through InitialContextFactoryImpl, binds the string
 * "test" under "a", reads it back, then calls TestJNDI.inci.
 */
package com.sap.engine.services.jndi;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

class JndiClientTest1 implements Runnable {
  int i;

  public JndiClientTest1(int i) {
    this.i = i;
  }

  public void run() {
    try {
      Properties p = new Properties();
      p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      Context ctx = new InitialContext(p);
      // Unlike bind, rebind replaces an existing binding, so repeated runs on the shared name "a"
      // do not fail here.
      ctx.rebind("a", "test");
      ctx.lookup("a");
      TestJNDI.inci();
    } catch (Exception e) {
        e.printStackTrace();
    }
  }
}
