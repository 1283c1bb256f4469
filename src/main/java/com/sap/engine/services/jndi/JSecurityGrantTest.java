/*
 * Runnable that opens a JNDI initial context through InitialContextFactoryImpl, looks up the empty
 * name, casts the result to ClientContext, then calls TestJNDI.inci.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.services.jndi.implclient.ClientContext;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

class JSecurityGrantTest implements Runnable {
  int i;

  public JSecurityGrantTest(int i) {
    this.i = i;
  }

  public void run() {
    try {
      Properties p = new Properties();
      p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      // If the root object is not a ClientContext, the ClassCastException is printed and inci is
      // skipped.
      ClientContext ctx = (ClientContext)(new InitialContext(p)).lookup("");
      
      TestJNDI.inci();
    } catch (Exception e) {
        e.printStackTrace();
    }
  }
}
