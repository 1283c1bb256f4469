package com.sap.engine.system.naming.provider;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Locale;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.StateFactory;

import org.junit.Test;

/**
 * State factories named in the environment and loaded by class name, tried in their order.
 */
public class ResolverManagerTest {

  /** Has no state for any object. */
  public static class NoState implements StateFactory {
    public Object getStateToBind(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
      return null;
    }
  }

  /** Binds the object's text in upper case. */
  public static class UpperCase implements StateFactory {
    public Object getStateToBind(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
      return obj.toString().toUpperCase(Locale.ENGLISH);
    }
  }

  @Test
  public void nextStateFactoryIsTriedWhenALoadedOneHasNoState() throws Exception {
    ResolverManager.init();
    Hashtable<String, Object> env = new Hashtable<String, Object>();
    env.put(DispatchStateFactory.EXTRA_STATE_FACTORIES, NoState.class.getName() + ":" + UpperCase.class.getName());
    assertEquals("VALUE", ResolverManager.getInstance().getStateToBind("value", null, null, env));
  }

}
