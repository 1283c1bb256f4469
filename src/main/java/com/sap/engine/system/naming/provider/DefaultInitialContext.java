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
 * This class is an implementation of the javax.naming.Context interface with respect to
 * Global Naming
 */
public class DefaultInitialContext extends InitialDirContext implements LdapContext {
	/**
	 * Member variable for initial context
	 */
	private Context defaultInitContext = null;

	/**
	 * Creates an DefaultContext with a set of properties. Initial context
	 * is created if the environment specifies one (properties defined
	 * javax.naming.Context case).
	 *
	 * @param envProps Environment, possibly with <code>java.naming.factory.initial</code> defined.
	 * @throws NamingException If the initial context could not be created.
	 */
	public DefaultInitialContext(Hashtable envProps) throws NamingException{
		// The parent constructor may build its own default context from envProps; this class keeps
		// its own in defaultInitContext.
		super(envProps);
		
		// if factory.initial is not defined we have a dummy.
		//   get an initial context
		if (myProps.get(Context.INITIAL_CONTEXT_FACTORY) != null)
		   _getDefaultInitCtxt();
	}

    /**
     * Finds initial context
     *
     * @return The default initial context based on properties.
     */
    private Context _getDefaultInitCtxt() throws NamingException {

	 	// Cached after first creation; close() clears it so a later call would rebuild it.
	 	if (defaultInitContext == null) {
	 		//because the default initial is encapsulating all things in a one
	 		String initCtxtFactoryName = (String)
		    	myProps.get(Context.INITIAL_CONTEXT_FACTORY);
		
		    // Writes the default factory name into myProps, so later environment queries see it.
		    if (initCtxtFactoryName == null) {
		        initCtxtFactoryName = "com.sap.engine.services.jndi.InitialContextFactoryImpl";
		        myProps.put(Context.INITIAL_CONTEXT_FACTORY,
			        initCtxtFactoryName);
		    	}

			InitialContextFactory fac =
		    	((ResolverManager)ResolverManager.getInstance()).
		        findInitialContextFactory(myProps);

		    if (fac == null) {
		        NamingException ne = new NoInitialContextException(
				"failed to retrieve initial context factory "  +
		                initCtxtFactoryName);
		        throw ne;
		    }

		    // The factory receives myProps itself, so environment changes made here are visible to
		    // it.
		    defaultInitContext = fac.getInitialContext(myProps);
	 		}
		return defaultInitContext;
    }

    /**
     * Scans the name for URL schema.
     *
     * @param name The name to scan
     * @return Scheme (null if no relative name).
     */
    public static String  _getURLScheme(String name) {
		int colon_posn;
        int slash_posn;

        colon_posn = name.indexOf(':');
        slash_posn = name.indexOf('/');

        if (colon_posn > 0 && (slash_posn == -1 || colon_posn < slash_posn))
            return name.substring(0, colon_posn);
        return null;
    }

    /**
     * Utility method for public methods.
     *
     * @param scheme URL scheme.
     * @param env The environment
     * @return The URL context, or null if no factory is registered for the scheme.
     */
	private Context _getURLContext(String scheme, Hashtable env)
	    throws NamingException{
		ObjectFactory fac = null;

        fac = _findURLContextFactory(scheme, env);
		if (fac == null) {
			return null;
			}

		try
		{
			// Called with all-null object, name and context, as the standard URL context factory
			// convention expects.
			return (Context) fac.getObjectInstance(
				null, null, null, env);
			}
		catch (ClassCastException cce)
		{
	        NamingException ne = new NamingException("URL context " +
				"factory for scheme " + scheme + " did not return " +
				"implementation of " + "javax.naming.Context: " + cce);
			ne.setRootCause(cce);
			throw ne;
			}
		catch (Exception e)
		{
			NamingException ne = new NamingException("Error in URL context " +
				"factory for scheme " + scheme);
			ne.setRootCause(e);
			throw ne;
			}
		}

    /**
     * Utility for finding URL context factory. Public methods delegate to it.
     *
     * @param scheme scheme to find factory for
     * @param env environment with information about context.
     * @return Found factory.
     */
    private ObjectFactory _findURLContextFactory(String scheme, Hashtable env)
	    throws NamingException {
        
    	return ((ResolverManager)ResolverManager.getInstance()).findURLContextFactory(scheme, env);
	}

    /**
     * Gets the URL context for composite name name.
     * If there is a URL scheme identifier in the first component of
     * the name, then find its factory and resolve the name using
     * that factory. Else get the default initial context.
     *
     * @param name The composite name to resolve
     * @return URL context or default initial context (from properties)
     */
	protected Context getURLOrDefaultInitCtx(String name)	throws NamingException {
		String scheme = _getURLScheme(name);

		Context   ctx = null;

		if (scheme != null)
		{
            ctx = _getURLContext(scheme, myProps);

			if (ctx != null)
				return ctx;

            // Second lookup through the standard NamingManager, for schemes that only the JDK
            // factories know.
            ctx = NamingManager.getURLContext(scheme, myProps);

            if (ctx != null)
                return ctx;
			}

		// fallback to default initial context since scheme could look
		// like a URL but there is no registered factory for it
		return _getDefaultInitCtxt();
		}
	
    /**
     * Returns this so inherited InitialContext operations route back into this class's overrides.
     */
    protected Context getDefaultInitCtx() throws NamingException{
        return this;
    }	

    /**
     * Gets the URL context for composite name name.
     * If there is a URL scheme identifier in the first component of
     * the name, then find its factory and resolve the name using
     * that factory. Else get the default initial context.
     *
     * @param name The composite name to resolve
     * @return URL context or default initial context (from properties)
     */
	protected Context getURLOrDefaultInitCtx(Name name)
	    throws NamingException {
        // An empty name has no scheme, so it goes straight to the default context.
        if (name.size() > 0) {
            String first = name.get(0);
            return (getURLOrDefaultInitCtx(first));
	}else
    		return _getDefaultInitCtxt();
        }

    public Object addToEnvironment(String propName, Object propVal)
	    throws NamingException {
    	// Kept in myProps too, so a context rebuilt after close() or first created later sees the
    	// change.
    	myProps.put(propName, propVal);
		return _getDefaultInitCtxt().addToEnvironment(propName, propVal);
	}
    public Object removeFromEnvironment(String propName)
    throws NamingException {
		myProps.remove(propName);
		return _getDefaultInitCtxt().removeFromEnvironment(propName);
	}
	public Hashtable getEnvironment() throws NamingException {
		return _getDefaultInitCtxt().getEnvironment();
	}
    public void close() throws NamingException {
    	// After close, myProps is null; any further call that needs the default context fails with
    	// NullPointerException.
    	myProps = null;
    	if (defaultInitContext!=null){
    		defaultInitContext.close();
    		defaultInitContext = null;
    	}
    	// Clears the inherited InitialContext state so it does not keep the parent's default
    	// context.
    	defaultInitCtx = null;
    	gotDefault = false;
		}

    public String getNameInNamespace() throws NamingException {
		return _getDefaultInitCtxt().getNameInNamespace();
	}

	/**
	 * Wrapper method that delegates the execution of the operation
	 * to the proper LdapContext.
	 *
	 * @param request The non-null request to be performed.
	 * @return The possibly null response of the operation (see ExtendedResponse).
	 * @throws NamingException If an error occurred while performing the extended operation.
	 */
	public ExtendedResponse extendedOperation(ExtendedRequest request) throws NamingException {
		 // All LdapContext methods below delegate only if the default context is an LdapContext,
		 // and otherwise throw NotContextException.
		 Context ctx = _getDefaultInitCtxt();
		 if (ctx instanceof LdapContext)
			 return ((LdapContext) ctx).extendedOperation(request);
		 else 
			throw new NotContextException ("Not an instance of LdapContext");		 
	 }

	/**
	 * Wrapper method that delegates the creation of the new instance
	 * to the proper LdapContext.
	 *
	 * @param reqCtls The possibly null request controls for the new context.
	 * @return The non-null LdapContext.
	 * @throws NamingException If an error occurred while creating the new instance.
	 */
	public LdapContext newInstance(Control[] reqCtls) throws NamingException {
		 Context ctx = _getDefaultInitCtxt();
		 if (ctx instanceof LdapContext)
			 return ((LdapContext) ctx).newInstance(reqCtls);
		 else 
			throw new NotContextException ("Not an instance of LdapContext");		 
	 }

	/**
	 * Wrapper method that delegates the action of reconnecting
	 * to the proper LdapContext.
	 *
	 * @param connCtls The possibly null controls to be used for the new connection. It is equivalent to using the environment property java.naming.ldap.control.connect.
	 * @throws NamingException If an error occurred while reconnecting.
	 */
	public void reconnect(Control[] connCtls) throws NamingException {
		 Context ctx = _getDefaultInitCtxt();
		 if (ctx instanceof LdapContext)
			 ((LdapContext) ctx).reconnect(connCtls);
		 else 
			throw new NotContextException ("Not an instance of LdapContext");		 
	 }

	/**
	 * wrapper method that delegates the action of getting the controls
 	 * to the proper LdapContext.
 	 *
	 * @return The possibly null controls to be used.
	 * @throws NamingException If an error occurred while getting the controls.
	 */
	public Control[] getConnectControls() throws NamingException {
		 Context ctx = _getDefaultInitCtxt();
		 if (ctx instanceof LdapContext)
			 return ((LdapContext) ctx).getConnectControls();
		 else 
			throw new NotContextException ("Not an instance of LdapContext");	 
	 }

	/**
	 * Wrapper method that delegates the action of setting the controls
 	 * to the proper LdapContext.
 	 *
	 * @param requestControls The possibly null controls to be used.
	 * @throws NamingException If an error occurred while setting the controls.
	 */
	public void setRequestControls(Control[] requestControls) throws NamingException {
		 Context ctx = _getDefaultInitCtxt();
		 if (ctx instanceof LdapContext)
			 ((LdapContext) ctx).setRequestControls(requestControls);
		 else 
			throw new NotContextException ("Not an instance of LdapContext");	 
	 }

	/**
	 * Wrapper method that delegates the action of getting the controls
 	 * to the proper LdapContext.
 	 *
	 * @return The possibly null controls to be used.
	 * @throws NamingException If an error occurred while getting the controls.
	 */

	public Control[] getRequestControls() throws NamingException {
		 Context ctx = _getDefaultInitCtxt();
		 if (ctx instanceof LdapContext)
			 return ((LdapContext) ctx).getRequestControls();
		 else 
			throw new NotContextException ("Not an instance of LdapContext");	 
	 }

	/**
	 * Wrapper method that delegates the action of getting the controls
 	 * to the proper LdapContext.
 	 *
	 * @return The possibly null controls returned as a result of the most recent Context operation on this context.
	 * @throws NamingException If an error occurred while getting the controls.
	 */

	public Control[] getResponseControls() throws NamingException {
		 Context ctx = _getDefaultInitCtxt();
		 if (ctx instanceof LdapContext)
			 return ((LdapContext) ctx).getResponseControls();
		 else 
			throw new NotContextException ("Not an instance of LdapContext");	 
	 }

}
