/*
 * Acts as an initial directory and LDAP context that forwards most operations to a delegate
 * context, created lazily from an initial context factory that the resolver manager supplies. A
 * name with a URL scheme goes first to a URL context factory registered with the resolver manager,
 * then to the standard JNDI URL context lookup, and otherwise to the delegate. The delegate is
 * created at most once and cached in defaultInitContext. Environment changes are applied to both
 * the local myProps copy and the delegate. The LDAP methods forward only when the delegate
 * implements LdapContext.
 */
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

public class DefaultInitialContext
    extends InitialDirContext
    implements LdapContext {

    /**
     * Cached delegate, null until _getDefaultInitCtxt first succeeds; every forwarding method
     * reaches it only through that method.
     */
    private Context defaultInitContext = null;

    public DefaultInitialContext(Hashtable environment) throws NamingException {
        super(environment);
        // myProps has been filled by the superclass constructor. When a factory name is given, the
        // delegate is built here, so a factory the resolver manager cannot supply fails
        // construction with NoInitialContextException rather than failing on first use.
        if (myProps.get(Context.INITIAL_CONTEXT_FACTORY) != null) {
            _getDefaultInitCtxt();
        }
    }

    private Context _getDefaultInitCtxt()
        throws NamingException {
        if (defaultInitContext != null)
            return defaultInitContext;

        // Find the initial context class name
        String initCtxtFactoryName =
            (String) myProps.get(Context.INITIAL_CONTEXT_FACTORY);
        // With no factory name, a fixed default name is written into myProps, so the resolver
        // lookup below and the factory both see it in the environment.
        if (initCtxtFactoryName == null) {
            initCtxtFactoryName = "com.sap.engine.services.jndi.InitialContextFactoryImpl";
            myProps.put(Context.INITIAL_CONTEXT_FACTORY,
                initCtxtFactoryName);
        }

        // Load initial context factory
        InitialContextFactory fac = ((ResolverManager) Manager.getInstance()).findInitialContextFactory(myProps);
        if (fac == null) {
            NamingException ne = new NoInitialContextException("failed to retrieve initial context factory " +
                initCtxtFactoryName);

            throw ne;
        }
        // Create default initial context
        defaultInitContext = fac.getInitialContext(myProps);

        return defaultInitContext;
    }

    public static String _getURLScheme(String str) {
        int colonPosn = str.indexOf(':');
        int slashPosn = str.indexOf('/');
        if (colonPosn > 0 && (slashPosn == -1 || colonPosn < slashPosn))
            return str.substring(0, colonPosn);
        else
            return null;
    }

    private Context _getURLContext(String scheme, Hashtable env)
        throws NamingException {
        ObjectFactory fac = null;

        fac = _findURLContextFactory(scheme, env);

        // A null factory means no registered resolver handles the scheme, and returning null lets
        // the caller try the standard lookup.
        if (fac == null) {
            return null;
        }
        // Call getObjectInstance() to create a URL context
        try {
            // With a null object, the URL context factory is asked for a context that can resolve
            // any URL of its scheme. Any exception from the factory, including a NamingException,
            // is rewrapped below with the scheme in the message.
            return (Context) fac.getObjectInstance(null, null, null, env);
        }
        catch (ClassCastException cce) {
            NamingException ne;
            ne =
                new NamingException("URL context factory for scheme " + scheme +
                " did not return implementation of javax.naming.Context: " +
                cce);
            ne.setRootCause(cce);
            throw ne;
        }
        catch (Exception e) {
            NamingException ne;
            ne =
                new NamingException("Error in URL context factory for scheme " +
                scheme);
            ne.setRootCause(e);
            throw ne;
        }
    }

    private ObjectFactory _findURLContextFactory(String scheme, Hashtable env) throws NamingException {
        return ((ResolverManager) Manager.getInstance()).findURLContextFactory(scheme, env);
    }

    protected Context getURLOrDefaultInitCtx(String name)
        throws NamingException {
        Context ctx = null;
        // For "java:comp/env" the scheme "java" is tried against both URL lookups, while a name
        // without a scheme goes straight to the delegate.
        String scheme = _getURLScheme(name);

        if (scheme != null) {
            // first try with registered "our" scheme resolvers
            ctx = _getURLContext(scheme, myProps);
            if (ctx != null)
                return ctx;
            // try to create a URL context using this scheme
            ctx = NamingManager.getURLContext(scheme, myProps);
            if (ctx != null)
                return ctx;
        }
        // no matching URL scheme, use default initial context
        return _getDefaultInitCtxt();
    }

    /**
     * Inherited code that asks for the default context receives this object; the real delegate is
     * reached only through _getDefaultInitCtxt.
     */
    protected Context getDefaultInitCtx() throws NamingException {
        return this;
    }

    protected Context getURLOrDefaultInitCtx(Name name)
        throws NamingException {
        // Only the first component is checked for a scheme, and an empty name goes directly to the
        // delegate.
        if (name.size() > 0) {
            String first = (String) name.get(0);
            return getURLOrDefaultInitCtx(first);
        }
        else {
            return _getDefaultInitCtxt();
        }
    }

    /**
     * Method addToEnvironment
     *
     * @param    propName            a String
     * @param    propVal             an Object
     *
     * @return   an Object
     *
     * @exception NamingException
     *
     */
    public Object addToEnvironment(String propName, Object propVal)
        throws NamingException {
        // The local copy is updated first. The delegate is then created if needed, and its
        // previous value for the property is returned.
        myProps.put(propName, propVal);
        return _getDefaultInitCtxt().addToEnvironment(propName, propVal);
    }

    /**
     * Method removeFromEnvironment
     *
     * @param    propName            a String
     *
     * @return   an Object
     *
     * @exception NamingException
     *
     */
    public Object removeFromEnvironment(String propName)
        throws NamingException {
        // Removes the property locally and from the delegate, creating the delegate if it does not
        // exist yet.
        myProps.remove(propName);
        return _getDefaultInitCtxt().removeFromEnvironment(propName);
    }

    /**
     * Method getEnvironment
     *
     * @return   a Hashtable
     *
     * @exception NamingException
     *
     */
    public Hashtable getEnvironment()
        throws NamingException {
        // Returns the delegate's environment rather than myProps, so the result is whatever the
        // delegate keeps.
        return _getDefaultInitCtxt().getEnvironment();
    }

    /**
     * Method close
     *
     * @exception NamingException
     *
     */
    public void close()
        throws NamingException {
        // myProps is cleared first; a delegate that does not yet exist is not built just to be
        // closed.
        myProps = null;
        if (defaultInitContext != null)
            defaultInitContext.close();

        // defaultInitCtx and gotDefault are the superclass's cached default-context fields;
        // resetting them clears the inherited state as well.
        defaultInitCtx = null;
        gotDefault = false;
    }

    /**
     * Method getNameInNamespace
     *
     * @return   a String
     *
     * @exception NamingException
     *
     */
    public String getNameInNamespace()
        throws NamingException {
        // Forwarded, so the result is the delegate's full name.
        return _getDefaultInitCtxt().getNameInNamespace();
    }

    // LdapContext methods
    public ExtendedResponse extendedOperation(ExtendedRequest request)
        throws NamingException {
        // Each LDAP method below follows one pattern: fetch or build the delegate, forward the
        // call when the delegate implements LdapContext, and otherwise throw NotContextException
        // without changing any state.
        Context ctx = _getDefaultInitCtxt();
        if (ctx instanceof LdapContext)
            return ((LdapContext) ctx).extendedOperation(request);
        else
            throw new NotContextException("Not an instance of LdapContext");
    }

    public LdapContext newInstance(Control[] reqCtls)
        throws NamingException {
        Context ctx = _getDefaultInitCtxt();
        if (ctx instanceof LdapContext)
            return ((LdapContext) ctx).newInstance(reqCtls);
        else
            throw new NotContextException("Not an instance of LdapContext");

    }

    public void reconnect(Control[] connCtls)
        throws NamingException {
        Context ctx = _getDefaultInitCtxt();
        if (ctx instanceof LdapContext)
            ((LdapContext) ctx).reconnect(connCtls);
        else
            throw new NotContextException("Not an instance of LdapContext");

    }

    public Control[] getConnectControls()
        throws NamingException {
        Context ctx = _getDefaultInitCtxt();
        if (ctx instanceof LdapContext)
            return((LdapContext) ctx).getConnectControls();
        else
            throw new NotContextException("Not an instance of LdapContext");

    }

    public void setRequestControls(Control[] requestControls)
        throws NamingException {
        Context ctx = _getDefaultInitCtxt();
        if (ctx instanceof LdapContext)
            ((LdapContext) ctx).setRequestControls(requestControls);
        else
            throw new NotContextException("Not an instance of LdapContext");

    }

    public Control[] getRequestControls()
        throws NamingException {
        Context ctx = _getDefaultInitCtxt();
        if (ctx instanceof LdapContext)
            return((LdapContext) ctx).getRequestControls();
        else
            throw new NotContextException("Not an instance of LdapContext");

    }

    public Control[] getResponseControls()
        throws NamingException {
        Context ctx = _getDefaultInitCtxt();
        // Response controls come from the delegate's most recent operation.
        if (ctx instanceof LdapContext)
            return((LdapContext) ctx).getResponseControls();
        else
            throw new NotContextException("Not an instance of LdapContext");

    }
}
