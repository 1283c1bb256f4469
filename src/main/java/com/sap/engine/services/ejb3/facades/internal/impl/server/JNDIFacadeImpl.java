package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.system.naming.provider.IResolver;
import com.sap.engine.system.naming.provider.ResolverManager;

import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * JNDI helper for binding beans under nested contexts, creating and cleaning up intermediate
 * subcontexts.
 */
public class JNDIFacadeImpl implements JNDIFacade {

	public static final String ejbContexts = "ejbContexts";
	public static final String localejbs = "localejbs";
	public static final String ejbCosNaming = "ejbCosNaming";

	public static final String separator = "/";
	public static final char separatorChar = '/';

  // fair lock: binds share the read lock, unbinds and context
  // destruction take the write lock
  public final static ReentrantReadWriteLock fairReadWriteLock = new ReentrantReadWriteLock(true);
  
	public InitialContext newRootContext() throws NamingException {
		Properties p = new Properties();
		p.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    p.put("domain", "true");
		return new InitialContext(p);
	}

	public Context newContext(Hashtable<?, ?> environment)
			throws NamingException {
		return new InitialContext(environment);
	}

	/**
	 * Handles a concurrent creator: if createSubcontext reports the name as already bound, the
	 * lookup is retried. This fails if the name is bound to a non-context, which ends in
	 * ClassCastException.
	 */
	private Context getOrCreateContext(Context root, String name)
			throws NamingException {
		try {
			// if the context exists return it
			return (Context)root.lookup(name);
		} catch (NamingException namExc) { // if the lookup throw an exception
			// create a new context

			try {
				return root.createSubcontext(name);
			} catch (NameAlreadyBoundException nabExc) {
				// if the create throw an nameAlreadyBound exception
				// than lookup for the context should succeeds
				return (Context) root.lookup(name);
			}
		}
	}

	/**
	 * For "a/b/c", contexts a and a/b are created as needed, then c is rebound. Separators in a
	 * row or at the ends produce no empty tokens. An empty name binds nothing.
	 */
	public void bind(Context root, String name, Object obj)
			throws NamingException {
		StringTokenizer st = new StringTokenizer(name, JNDIFacadeImpl.separator);
		Context curr = root;
		
    fairReadWriteLock.readLock().lock();
		try {
      while (st.hasMoreTokens()) { // while name contains element that are not bind
        String subCtxName = st.nextToken();
        if (st.hasMoreTokens()) { // if is a name of a context

          curr = getOrCreateContext(
              curr, subCtxName);

          // if you want to be sure that some methods will not try to rebind
          // something in a context /ejb check for curr == null .
          // in this case, some entry, that starts with /ejb, is already bound and
          // not as a subcontext
          checkForRootBindingWhichStartsWith_ejb(curr, name);

        } else { // is the end so bind or rebind the object
          curr.rebind(subCtxName, obj);
        }
      }
    } finally {
      fairReadWriteLock.readLock().unlock();
    }
  }

  private void checkForRootBindingWhichStartsWith_ejb(Context curr, String name)
			throws NamingException {
		if (curr == null) {
			throw new NamingException(
					"Error while EJB container trying to bind '"
							+ name
							+ "'. The error appears because an entry "
							+ "with value null is bind with the same name as sub context. Possible reason: "
							+ "The absoliute JNDI name of the ejb components, defined as additional metadata, "
							+ "cannot starts with '/ejb', because this sub context has "
							+ "dedicated usage from the EJB Container.");
		}
	}

	/**
	 * An empty name makes nextToken throw NoSuchElementException. After the leaf is removed, an
	 * emptied parent chain is destroyed. For "a/b/c", if a/b becomes empty, destroyContexts(root,
	 * "a/b") runs.
	 */
	public void unbind(Context root, String name) throws NamingException {

    StringBuffer subcontext = new StringBuffer();
    Context current = root;

    fairReadWriteLock.writeLock().lock();
	  try {
      StringTokenizer st = new StringTokenizer(name, JNDIFacadeImpl.separator);
      String s;
      while (true) {
        s = st.nextToken();
        if (st.hasMoreTokens()) {
          current = (Context) current.lookup(s);
          subcontext.append(JNDIFacadeImpl.separator).append(s);
        } else {
          break;
        }
      }

      // unbind the last name component from its parent context
      current.unbind(s);

      // The leading separator added while walking is dropped by substring(1).
      if (subcontext.length() > 0 && isEmpty(current)) {
        destroyContexts(root, subcontext.substring(1));
      }
    } finally {
      fairReadWriteLock.writeLock().unlock();
    }
  }

  /**
   * Destroys the named context recursively, then walks up removing ancestors while they are empty;
   * it stops at a single-segment name and never destroys root itself. It takes the write lock,
   * which is reentrant, so calling it from unbind is allowed.
   */
  public void destroyContexts(Context root, String contextsToDestroy)
			throws NamingException {
    fairReadWriteLock.writeLock().lock();
    try {
		// 1. destroy the children of the contexts destroyed
		destroyContext(root, contextsToDestroy);

		// 2. destroy the parents of the contexts destroyed if the contexts are
		// empty

		// taking the parent of the deleted context
		int lastIndex = contextsToDestroy.lastIndexOf(JNDIFacadeImpl.separatorChar);
		if(lastIndex == -1)
			return;
		
		String subcontext = contextsToDestroy.substring(0, lastIndex);

		Context ctx;
      ctx = (Context) root.lookup(subcontext);

      // destroy contexts up to the (incl) root context
      while (isEmpty(ctx)) {
        root.destroySubcontext(subcontext);

        lastIndex = subcontext
            .lastIndexOf(JNDIFacadeImpl.separatorChar);
        if(lastIndex == -1)
          return;
        subcontext = subcontext.substring(0, lastIndex);

        ctx = (Context)root.lookup(subcontext);
      }
    } finally {
      fairReadWriteLock.writeLock().unlock();
    }
  }

	private void destroyContext(Context root, String contextToDestroy)
	  throws NamingException
	{
	  Context ctx = (Context)root.lookup(contextToDestroy);
	  emptyContext(ctx);
	  root.destroySubcontext(contextToDestroy);
	}

	/**
	 * Depth first: nested contexts are emptied before they are destroyed. Entries are removed
	 * while the enumeration is still in progress.
	 */
	private void emptyContext(Context root) throws NamingException{
		NamingEnumeration ne = root.list("");
		NameClassPair pair = null;
		while(ne.hasMoreElements()){
			pair = (NameClassPair)ne.nextElement();
			if (isContext(pair.getClassName())) {
        Context ctx = (Context)root.lookup(pair.getName());
        emptyContext(ctx);
				root.destroySubcontext(pair.getName());
			}
			else{
				root.unbind(pair.getName());
			}
		}
	}

	/**
	 * Checks whether the named class is a Context.
	 */
	private boolean isContext(String name) {
		Class clazz = null;
		try {
			ClassLoader loader = this.getClass().getClassLoader();
			if (loader == null) {
				throw new IllegalStateException("Cannot get the ClassLoader of '" + this.getClass().getClassLoader() + "'");
			}
			clazz = loader.loadClass(name);
			if (Context.class.isAssignableFrom(clazz)) {
				return true;
			}
		} catch (ClassNotFoundException e) {
			return false;
		}
		return false;
	}
  
  private boolean isEmpty(Context ctx) throws NamingException {
    NamingEnumeration ne = ctx.list("");
    try {
      return ne.hasMoreElements() ? false : true;
    } finally {
      ne.close();
    }
  }

  /**
   * Assumes the address is a StringRefAddr with String content; other types throw
   * ClassCastException. Returns null for a null reference or a missing address.
   */
  public String getRefAddrValue(Reference ref, String refAddrName) {
    if (ref == null) {
      return null;
    }

    String refAddrValue = null;

    StringRefAddr strRefAddrLink = (StringRefAddr)ref.get(refAddrName);
    if (strRefAddrLink != null) {
      refAddrValue = (String)strRefAddrLink.getContent();
    }

    return refAddrValue;
  }

  public void registerResolver(Object jndiIResolver) throws NamingException {
    ResolverManager.getInstance().registerResolver(
        (IResolver) jndiIResolver);
  }

  public void unregisterResolver(Object jndiIResolver)
      throws NamingException {
    ResolverManager.getInstance().unregisterResolver(
        (IResolver) jndiIResolver);
  }

}
