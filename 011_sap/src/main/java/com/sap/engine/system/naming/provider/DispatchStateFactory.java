package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.StateFactory;

public class DispatchStateFactory implements StateFactory {

  public static final String EXTRA_STATE_FACTORIES =
          "com.sap.engine.services.jndi.provider.state.factories";


  /**
   * Adds no logic of its own: state conversion for binding is done entirely by Manager.
   */
  public Object getStateToBind(Object obj, Name name, Context nameCtx, Hashtable environment) throws NamingException {
    return Manager.getInstance().getStateToBind(obj, name, nameCtx, environment);
  }

}
