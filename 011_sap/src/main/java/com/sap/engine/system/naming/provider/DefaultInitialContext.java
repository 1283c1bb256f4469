package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.naming.NotContextException;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Control;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;
import javax.naming.ldap.LdapContext;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.NamingManager;
import javax.naming.spi.ObjectFactory;

/**
 * Initial context whose real work goes to a lazily created default context, except for names that
 * carry a URL scheme.
 */
public class DefaultInitialContext extends InitialDirContext implements LdapContext {
  private Context defaultInitContext = null;

  public DefaultInitialContext(Hashtable environment) throws NamingException {
    super(environment);
    //gets the real initial context
    if (myProps.get(Context.INITIAL_CONTEXT_FACTORY) != null) {
      _getDefaultInitCtxt();
    }
  }

  private Context _getDefaultInitCtxt() throws NamingException {
    if (defaultInitContext == null) {
      String initCtxtFactoryName = (String) myProps.get(Context.INITIAL_CONTEXT_FACTORY);
      if (initCtxtFactoryName == null) {
        // When no factory is named, this default is written back into myProps so later lookups and
        // the environment show it.
        initCtxtFactoryName = "com.sap.engine.services.jndi.InitialContextFactoryImpl";
        myProps.put(Context.INITIAL_CONTEXT_FACTORY, initCtxtFactoryName);
      }
      // A null factory becomes NoInitialContextException, so callers never get a null context from
      // here.
      InitialContextFactory fac = ((ResolverManager) ResolverManager.getInstance()).findInitialContextFactory(myProps);          
      if (fac == null) {
        NamingException ne = new NoInitialContextException(
          "failed to retrieve initial context factory " + initCtxtFactoryName);
        throw ne;
      }
      defaultInitContext = fac.getInitialContext(myProps);
    }

    return (defaultInitContext);
  }

  /**
   * A scheme is the text before the first colon, only if the colon is not first and comes before
   * any slash. Example: "ldap:/x" gives "ldap"; "a/b:c" and ":x" give null.
   */
  public static String _getURLScheme(String url) {
    int colon_posn = url.indexOf(':');
    int slash_posn = url.indexOf('/');

    if ((colon_posn > 0) && ((slash_posn == -1) || (colon_posn < slash_posn)))
      return (url.substring(0, colon_posn));
    else
      return (null);
  }

  /*
   * return a Context for the named url scheme.
   */
  private Context _getURLContext(String scheme, Hashtable env)
          throws NamingException {
    ObjectFactory  fac = null;
    fac = _findURLContextFactory(scheme, env);
    if (fac == null)
      return (null);

    try {
      // Passing null for the object asks the factory for a bare URL context rather than resolving
      // an object.
      return ((Context)fac.getObjectInstance(null, null, null, env));
    } catch (ClassCastException cce) {
      NamingException ne = new NamingException(
        "URL context factory for scheme " + scheme +
        " did not return implementation of javax.naming.Context: " + cce);
      // Any other failure is wrapped so callers only ever see NamingException, with the cause kept
      // as the root cause.
      ne.setRootCause(cce);
      throw ne;
    } catch (Exception e) {
      NamingException ne = new NamingException(
        "Error in URL context factory for scheme " + scheme);
      ne.setRootCause(e);
      throw ne;
    }
  }

  private ObjectFactory _findURLContextFactory(String scheme, Hashtable env)
           throws NamingException {
    return (((ResolverManager)ResolverManager.getInstance()).findURLContextFactory(scheme, env));
  }

  //get a specific initial context
  protected Context getURLOrDefaultInitCtx(String name)
      throws NamingException {
    String scheme = _getURLScheme(name);
    Context ctx = null;

    if (scheme != null) {
      // try to hadle the Url scheme by the url scheme resolvers
      ctx = _getURLContext(scheme, myProps);
      if (ctx != null) {
        return ctx;
      }

      // url scheme resolver not found - invoke the NommingManager util class
      ctx = NamingManager.getURLContext(scheme, myProps);
      if (ctx != null) {
        return (ctx);
      }
    }

    // use the deafault initial context
    return _getDefaultInitCtxt();
  }

  //get the default initial context
  protected Context getDefaultInitCtx()
      throws NamingException {
    // Returns this instead of the real context, so operations reached through this path act on
    // this wrapper.
    return this;
  }

  protected Context getURLOrDefaultInitCtx(Name name)
      throws NamingException {
    // Only the first component decides the scheme; an empty name goes straight to the default
    // context.
    if (name.size() > 0) {
      String first = name.get(0);
      return (getURLOrDefaultInitCtx(first));
    } else
      return (_getDefaultInitCtxt());
  }

  public Object addToEnvironment(String propName, Object propVal)
          throws NamingException {
    // The local copy is changed first so a context created lazily by this same call already sees
    // the new value.
    myProps.put(propName, propVal);
    return (_getDefaultInitCtxt().addToEnvironment(propName, propVal));
  }

  public Object removeFromEnvironment(String propName)
     throws NamingException {
    myProps.remove(propName);
    return (_getDefaultInitCtxt().removeFromEnvironment(propName));
  }

  public Hashtable getEnvironment() throws NamingException {
    return _getDefaultInitCtxt().getEnvironment();
  }

  public void close() throws NamingException {
    // After close, myProps is null; any later call that needs the default context fails.
    myProps = null;
    if (defaultInitContext != null) {
      defaultInitContext.close();
      defaultInitContext = null;
    }
    defaultInitCtx = null;
    gotDefault = false;
  }

  public String getNameInNamespace() throws NamingException {
   return _getDefaultInitCtxt().getNameInNamespace();
  }

  /**
   * LdapContext interface
   */
  public ExtendedResponse extendedOperation(ExtendedRequest request)
    throws NamingException {
      // The LDAP methods work only when the underlying default context is an LdapContext;
      // otherwise NotContextException is thrown.
      Context ctx = _getDefaultInitCtxt();
      if (ctx instanceof LdapContext) {
          return ((LdapContext)ctx).extendedOperation(request);
      }
      throw new NotContextException("Not an instance of LdapContext");
  }

  public LdapContext newInstance(Control[] reqCtls)
  throws NamingException {
      Context ctx = _getDefaultInitCtxt();
      if (ctx instanceof LdapContext) {
          return ((LdapContext)ctx).newInstance(reqCtls);
      }
      throw new NotContextException("Not an instance of LdapContext");
  }

  public void reconnect(Control[] connCtls) throws NamingException {
      Context ctx = _getDefaultInitCtxt();
      if (ctx instanceof LdapContext) {
          ((LdapContext)ctx).reconnect(connCtls);
          return;
      }
      throw new NotContextException("Not an instance of LdapContext");
  }
  public Control[] getConnectControls() throws NamingException {
      Context ctx = _getDefaultInitCtxt();
      if (ctx instanceof LdapContext) {
          return ((LdapContext)ctx).getConnectControls();
      }
      throw new NotContextException("Not an instance of LdapContext");
  }
  public void setRequestControls(Control[] requestControls)
  throws NamingException {
      Context ctx = _getDefaultInitCtxt();
      if (ctx instanceof LdapContext) {
          ((LdapContext)ctx).setRequestControls(requestControls);
          return;
      }
      throw new NotContextException("Not an instance of LdapContext");
  }

  public Control[] getRequestControls()
  throws NamingException {
      Context ctx = _getDefaultInitCtxt();
      if (ctx instanceof LdapContext) {
          return ((LdapContext)ctx).getRequestControls();
      }
      throw new NotContextException("Not an instance of LdapContext");
  }

  public Control[] getResponseControls() throws NamingException {
      Context ctx = _getDefaultInitCtxt();
      if (ctx instanceof LdapContext) {
          return ((LdapContext)ctx).getResponseControls();
      }
      throw new NotContextException("Not an instance of LdapContext");
  }

}
