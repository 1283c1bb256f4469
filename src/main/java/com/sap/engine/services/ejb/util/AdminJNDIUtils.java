/*
 * Manages nested JNDI contexts named by slash-separated paths. It finds or creates each level,
 * binds an object under a path, and unbinds one while pruning parent contexts left empty. Creation
 * tolerates a level made concurrently elsewhere by falling back to lookup. StringTokenizer skips
 * empty segments, so "a//b" acts like "a/b".
 */
package com.sap.engine.services.ejb.util;

import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class AdminJNDIUtils {

  /**
   * Looks up the whole path first and builds it only on failure. If building fails too, the
   * NamingException from a final lookup reaches the caller.
   */
  public static Context getContext(Context root, String name) throws NamingException {
    Context ctx = null;
    try {
      ctx = (Context) root.lookup(name);
    } catch (NamingException ne) {
      try {
        ctx = createSubcontext(root, name);
      } catch (NamingException nex) {
        //while was in another process
        ctx = (Context) root.lookup(name);
      }
    }
    return ctx;
  }

  /**
   * An empty path, or one of only slashes, returns root itself.
   */
  public static Context createSubcontext(Context root, String name) throws NamingException {
    Context current = root;
    String temp = null;
    StringTokenizer st = new StringTokenizer(name, "/");
    while (st.hasMoreTokens()) {
      temp = st.nextToken();
      try {
        current = (Context) current.lookup(temp);
      } catch (NamingException ne) {
        try {
          current = current.createSubcontext(temp);
        } catch (NameAlreadyBoundException nabe) {
          //other process have made this context
          current = (Context) current.lookup(temp);
        }
      }
    }
    return current;
  }

  /**
   * Every segment but the last becomes a context, created when missing. The last segment is bound
   * with rebind, replacing any earlier binding. An empty path throws NoSuchElementException.
   */
  public static void bind(Context root, String name, Object obj) throws NamingException {
    Context current = root;
    String s;
    StringTokenizer st = new StringTokenizer(name, "/");
    while (true) {
      s = st.nextToken();
      if (!st.hasMoreTokens()) {
        break;
      }
      current = createSubcontext(current, s);
    }
    current.rebind(s, obj);
  }

  /**
   * Intermediate levels are only looked up, so a missing one throws NamingException. Example:
   * "a/b/x" unbinds x and, if a/b is then empty, passes "a/b" to destroyContexts.
   */
  public static void unbind(Context root, String name) throws NamingException {
    Context current = root;
    String s;
    StringBuffer subcontext = new StringBuffer();
    StringTokenizer st = new StringTokenizer(name, "/");
    while (true) {
      s = st.nextToken();
      if (!st.hasMoreTokens()) {
        break;
      }
      current = (Context) current.lookup(s);
      subcontext.append("/").append(s);
    }
    current.unbind(s);
    if (subcontext.length() > 0 && isEmpty(current)) {
      destroyContexts(root, subcontext.substring(1));
    }
  }

  /**
   * Empties and destroys the given context, then walks up destroying each ancestor while it is
   * empty. Example "a/b/c": after c goes, a/b and then a are removed if each is empty. A
   * single-segment name stops after itself.
   */
  public static void destroyContexts(Context root, String contextToDestroy) throws NamingException {
    destroyContext(root, contextToDestroy);
    int index = contextToDestroy.lastIndexOf('/');
    String subcontext = null;
    if (index == -1) {
      return;
    }
    subcontext = contextToDestroy.substring(0, index);
    Context ctx = (Context) root.lookup(subcontext);
    while (isEmpty(ctx)) {
      root.destroySubcontext(subcontext);
      index = subcontext.lastIndexOf('/');
      if (index == -1) {
        return;
      }
      subcontext = subcontext.substring(0, index);
      ctx = (Context) root.lookup(subcontext);
    }
  }

  private static void destroyContext(Context root, String contextToDestroy) throws NamingException {
    emptyContext((Context) root.lookup(contextToDestroy));
    root.destroySubcontext(contextToDestroy);
  }

  /**
   * Works depth first: subcontexts are emptied and then destroyed, and other bindings are unbound;
   * root itself stays.
   */
  public static void emptyContext(Context root) throws NamingException {
    NameClassPair pair = null;
    NamingEnumeration ne = root.list("");
    while (ne.hasMoreElements()) {
      pair = (NameClassPair) ne.nextElement();
      if (isContext(pair.getClassName())) {
        emptyContext((Context) root.lookup(pair.getName()));
        root.destroySubcontext(pair.getName());
      } else {
        root.unbind(pair.getName());
      }
    }

  }

  /**
   * Matches by substring of the class name reported by list, not by actual type.
   */
  private static boolean isContext(String name) {
    return (name.indexOf("javax.naming.Context") != -1 || name.indexOf("javax.naming.directory.DirContext") != -1);
  }

  private static boolean isEmpty(Context ctx) throws NamingException {
    NamingEnumeration ne = ctx.list("");
    try {
      return !ne.hasMoreElements();
    } finally {
      ne.close();
    }
  }
}
