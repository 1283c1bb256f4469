package com.sap.engine.system.naming.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.ObjectFactory;
import javax.naming.spi.StateFactory;

import org.junit.Test;

/**
 * References resolved through the builder's factory: one with no factory class and a null
 * environment, and one whose URL addresses name two schemes, the first of which yields nothing.
 */
public class ObjectFactoryBuilderImplTest {

  /** URL context factories: scheme "none" answers null, scheme "found" answers "found". */
  public static class Schemes implements IResolver {
    public InitialContextFactory getInitialContextFactory(Hashtable environment) {
      return null;
    }

    public ObjectFactory getURLContextFactory(final String scheme, Hashtable environment) {
      return new ObjectFactory() {
        public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> env) {
          return scheme.equals("found") ? "found" : null;
        }
      };
    }

    public ObjectFactory getObjectFactory(String location) {
      return null;
    }

    public StateFactory getStateFactory(String location) {
      return null;
    }
  }

  @Test
  public void referenceWithoutFactoryAndNullEnvironmentComesBackUnchanged() throws Exception {
    ResolverManager.init();
    Reference ref = new Reference("java.lang.String");
    assertSame(ref, new ObjectFactoryBuilderImpl().createObjectFactory(ref, null).getObjectInstance(ref, null, null, null));
  }

  @Test
  public void nextURLIsTriedWhenTheFirstSchemeYieldsNothing() throws Exception {
    ResolverManager.init();
    ResolverManager.getInstance().registerResolver(new Schemes());
    Reference ref = new Reference("java.lang.String");
    ref.add(new StringRefAddr("URL", "none:first"));
    ref.add(new StringRefAddr("URL", "found:second"));
    assertEquals("found", new ObjectFactoryBuilderImpl().createObjectFactory(ref, null).getObjectInstance(ref, null, null, new Hashtable<String, Object>()));
  }

}
