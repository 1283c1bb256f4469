package com.sap.engine.system.naming.provider;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.directory.Attributes;
import javax.naming.spi.DirObjectFactory;
import javax.naming.spi.ObjectFactory;
import javax.naming.spi.ObjectFactoryBuilder;

/**
 * Defers choosing an object factory until getObjectInstance, when the reference and environment
 * are both known.
 */
public class ObjectFactoryBuilderImpl implements ObjectFactoryBuilder {

  private ObjectFactory defaultOF = new DefaultObjectFactory();
  private ObjectFactory proxyFactory = new DispatchObjectFactory();

  /**
   * a logger instance field
   */
  private LogHelper logger = null;

  public ObjectFactoryBuilderImpl() {
  }

  /**
   * create ObjectFactory
   * implementation
   *
   * @param env the environment used by the factory
   * @return an ObjectFactory which can be used
   * to create objects assuming the
   * the specified environment
   */
  public ObjectFactory createObjectFactory(Object refInfo,
                                           Hashtable env)
          throws NamingException {
    log("A dummy ObjectFactory/DirObjectFactory implementation will be returned. The real search and loading of a proper object factory will be made in getObjectInstance() call.");
    // The same dispatcher is returned for every reference; the actual lookup happens per call in
    // _getObjectInstance.
    return proxyFactory;
  }

  private Object _getObjectInstance(Object refInfo,
                                    Name name,
                                    Context nameCtx,
                                    Hashtable env, Attributes attr) throws Exception {
    Reference ref = null;

    Object result = null;       // possibly null at the start

    // Anything other than a Reference or Referenceable skips both reference steps and goes
    // straight to the environment factories.
    if (refInfo instanceof Reference) {
      ref = (Reference) refInfo;
    } else if (refInfo instanceof Referenceable) {
      ref = ((Referenceable) refInfo).getReference();
    }

    ResolverManager mgr = (ResolverManager) ResolverManager.getInstance();
    ObjectFactory fac = null;

    if (ref != null) {
      // Try to see if factory class was specified
      String f = ref.getFactoryClassName();

      // A named factory class is final: when it cannot be found, the original refInfo is returned,
      // and neither URL nor environment factories are tried.
      if (f != null) {
        try {
          fac = mgr.findObjectFactory(f);
        } catch (Exception e) {
          NamingException ne = new NamingException("Exception while trying to load factory with name: " + f);
          ne.setRootCause(e);
          throw ne;
        }
        // Found factory; get object

        if (fac != null) {
          if (fac instanceof DirObjectFactory) {
            // Attributes are passed on only to directory-aware factories; plain factories never
            // see them.
            return ((DirObjectFactory) fac).getObjectInstance(ref, name, nameCtx, env, attr);
          } else {
            return fac.getObjectInstance(ref, name, nameCtx, env);
          }
        }

        return refInfo;
      }

      // Try URL
      for (int i = 0; i < ref.size(); i++) {
        RefAddr addr = ref.get(i);

        if ((addr instanceof StringRefAddr) &&
                addr.getType().equalsIgnoreCase("URL")) {
          String url = (String) addr.getContent();
          if (url != null) {
            String scheme = DefaultInitialContext._getURLScheme(url);
            try {
              // URL addresses are tried in order; a missing factory or a NamingException just
              // moves on to the next address.
              fac = mgr.findURLContextFactory(scheme, env);
              if (fac == null) {
                continue;
              } else {
                // Found factory; get object.
                if (fac instanceof DirObjectFactory) {
                  return ((DirObjectFactory) fac).getObjectInstance(refInfo, name, nameCtx, env, attr);
                } else {
                  return fac.getObjectInstance(refInfo, name, nameCtx, env);
                }
              }
            } catch (NamingException ne) {
              continue;
            }
          }
        }
      }

    }

    // try env property java.naming.factory.object
    String objFacs = (env != null) ? (String) env.get(Context.OBJECT_FACTORIES) : null;
    if (objFacs != null) {
      log("Environment property " + Context.OBJECT_FACTORIES + " = " + objFacs + " will be searched for a proper factory");
      // The factory list is colon-separated, and each entry is trimmed. Example: "a.F1: b.F2"
      // tries a.F1, then b.F2.
      StringTokenizer tokenizer = new StringTokenizer(objFacs, ":");
      String objFac = null;
      ObjectFactory of = null;
      Vector factories = new Vector();
      while (tokenizer.hasMoreTokens()) {
        objFac = tokenizer.nextToken().trim();
        try {
          log("Will try to load ObjectFactory with name " + objFac);
          of = mgr.findObjectFactory(objFac);
          if (of != null) {
            factories.add(of);
          }
        } catch (Exception ne) {
          NamingException e = new NamingException("No Object Factory found for " + Context.OBJECT_FACTORIES + "=" + objFacs);
          e.setRootCause(ne);
          throw e;
        }
      }
      if (factories != null && factories.size() > 0) {
        result = createObjectFromFactories(refInfo, name, nameCtx, env, factories, attr);
      }
    }
    // When no factory produces an object, the caller gets refInfo back unchanged rather than null.
    return (result != null) ? result : refInfo;
  }

  private Object createObjectFromFactories(Object obj, Name name, Context nameCtx, Hashtable environment, Vector factories, Attributes attr) throws Exception {
    ObjectFactory factory = null;
    Object answer = null;
    log("Will try the loaded factories to see which one will return non null result.");
    // Factories are tried in list order, and the first non-null result wins.
    for (int i = 0; i < factories.size(); i++) {
      factory = (ObjectFactory) factories.get(i);
      if (factory instanceof DirObjectFactory) {
        answer = (Object) ((DirObjectFactory) factory).getObjectInstance(obj, name, nameCtx, environment, attr);
        log("Factory " + factory + " getObjectInstance() result " + answer);
        if (answer != null) {
          return answer;
        }
      } else {
        answer = (Object) factory.getObjectInstance(obj, name, nameCtx, environment);
        log("Factory " + factory + " getObjectInstance() result " + answer);
        if (answer != null) {
          return answer;
        }
      }

    }

    return null;
  }

  private void initLogger() {
    if (logger == null) {
      ResolverManager mgr = null;
      try {
        // A NamingException here leaves mgr null, so the following getLogger call throws
        // NullPointerException.
        mgr = (ResolverManager) ResolverManager.getInstance();
      } catch (NamingException e) {
      }
      logger = mgr.getLogger();
    }
  }

  private void log(String message) {
    if (logger == null) {
      initLogger();
    }
    if (logger != null && logger.toLogPathInLocation()) {
      logger.logStringInPath(message);
    }
  }

  private void logThrowable(Throwable ex) {
    if (logger == null) {
      initLogger();
    }
    if (logger != null && logger.toLogPathInLocation()) {
      logger.logCatching(ex);
    }
  }

  /**
   * Inner class so each call reaches this builder's own lookup and logger; calls without
   * attributes pass null for them.
   */
  class DispatchObjectFactory implements DirObjectFactory {
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
      log("Will delegate the call to the ObjectFactoryBuilder to find a proper factory");
      return _getObjectInstance(obj, name, nameCtx, environment, null);

    }

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment, Attributes attrs) throws Exception {
      log("Will delegate the call to the ObjectFactoryBuilder to find a proper dir factory");
      return _getObjectInstance(obj, name, nameCtx, environment, attrs);
    }

  }

}
