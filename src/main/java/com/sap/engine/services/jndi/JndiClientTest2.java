/*
 * Runnable that rebinds the string "test" under the compound name "test/test/a", looks it up
 * again, then calls TestJNDI.inci.
 */
package com.sap.engine.services.jndi;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

class JndiClientTest2 implements Runnable {
  int i;

  public JndiClientTest2(int i) {
    this.i = i;
  }

  public void run() {
    try {
      Properties p = new Properties();
      p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      Context ctx = new InitialContext(p);
      // If a context along this path is missing, the NamingException is printed and inci is not
      // reached.
      ctx.rebind("test/test/a", "test");
      ctx.lookup("test/test/a");
      TestJNDI.inci();
    } catch (Exception e) {
        e.printStackTrace();
    }
  }
}
