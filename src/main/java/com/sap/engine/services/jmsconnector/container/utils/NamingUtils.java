package com.sap.engine.services.jmsconnector.container.utils;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public abstract class NamingUtils {
  /**
   * Binds or rebinds an object with the specified name and, if needed,
   * creates the subcontexts
   * @param root the Context to work with
   * @param name the name to be bound
   * @param obj the object to bind
   * @param rebind true if to be rebound, false otherwise
   * @throws NamingException
   */
  public static final synchronized void bind(Context root, String name, Object obj, boolean rebind) throws NamingException {
    Context ic = root;
    Context current = null;
    StringTokenizer st = new StringTokenizer(name, "/");
    String s;
    while (true) {
      // An empty name, or one made only of slashes, has no tokens and makes nextToken throw
      // NoSuchElementException.
      s = st.nextToken();
      // The last token is the leaf name. Every earlier token is a subcontext that is looked up or
      // created. For example, "a/b/c" walks "a", then "b", and binds "c".
      if (!st.hasMoreTokens()) {
        break;
      }
      try {
        current = (Context) ic.lookup(s);
      } catch (NameNotFoundException e) {
        try {
          current = ic.createSubcontext(s);
        } catch (NameAlreadyBoundException nabe) {
          current = (Context) ic.lookup(s);
        }
      }
      ic = current;
    }

    if (rebind) {
      ic.rebind(s, obj);
    } else {
      ic.bind(s, obj);
    }

  }

  /**
   * Destroys the subcontexts of the <code>contextName</code> in
   * <code>root</code> context, if empty
   * @param root the Context to work with
   * @param contextName the name of the subcontext to destroy
   * @throws NamingException
   */
  private static void destroyContext(Context root, String contextName) throws NamingException {
    if (contextName.equals("")) {
      return;
    }
    int index = contextName.indexOf('/');

    try {
      if (index == -1) {
        // A non-empty context makes destroySubcontext throw ContextNotEmptyException, which is
        // only logged. Shared parents therefore stay in place.
        root.destroySubcontext(contextName);
      } else {
        String s = contextName.substring(0, index);
        // Removes the deepest part of the path first, so each parent can become empty before its
        // own destroy is attempted.
        destroyContext((Context) root.lookup(contextName.substring(0, index)), contextName.substring(index + 1));
        root.destroySubcontext(s);
      }
    } catch (ContextNotEmptyException cne) {
      JMSConnectorResourceAccessor.location.infoT("Context cannot be destroyed because it is not empty: " + contextName);
    }
  }

  /**
   * Unbinds the object with the specified <code>name</code> and also destroys
   * the empty context subtree
   * @param root the Context to work with
   * @param name the name to unbind
   * @throws NamingException
   */
  public static final synchronized void unbind(Context root, String name) throws NamingException {
    // With "a/b/c", the object "c" is unbound from "a/b", and then "a/b" is removed from the
    // innermost part outward as far as each context is empty.
    int index = name.lastIndexOf('/');

    if (index == -1) {
      root.unbind(name);
    } else {
      ((Context) root.lookup(name.substring(0, index))).unbind(name.substring(index + 1));
      destroyContext(root, name.substring(0, index));
    }

  }

  private static final Hashtable<String, String> NAMING_PROPS;
  static {
    NAMING_PROPS = new Hashtable<String, String>();
    // Every context from getInitialContext carries the environment property "domain" set to
    // "true".
    NAMING_PROPS.put("domain", "true");
  }
  
  /**
   * @return a new initial context created with the "domain" property set
   */
  public static Context getInitialContext() throws NamingException {
    return new InitialContext(NAMING_PROPS);
  }
}
