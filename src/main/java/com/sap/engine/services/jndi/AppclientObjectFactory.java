/*
 * Resolves a reference for an application client by opening an InitialContext from the adjusted
 * environment and looking up the reference's class name.
 */
package com.sap.engine.services.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

public class AppclientObjectFactory
  implements ObjectFactory
{
  public AppclientObjectFactory()
  {
  }

  public Object getObjectInstance(Object refObject, Name name, Context nameCtx, Hashtable env) throws Exception {
    env.put("appclient", "true");
    env.remove("server");
    env.remove("domain");
    // Principal and credentials are left out while the context is built, then put back; server and
    // domain are not.
    Object principal = env.remove("java.naming.security.principal");
    Object credentials = env.remove("java.naming.security.credentials");

    InitialContext ctx = new InitialContext(env);
    if (principal != null) env.put("java.naming.security.principal", principal);
    if (credentials != null) env.put("java.naming.security.credentials", credentials);
    try {
       return ctx.lookup(((Reference)refObject).getClassName());
    } catch (ClassCastException cce) {
       JNDIFrame.log.logCatching(cce);
    }
    return ctx.lookup(name);
  }
}
