/*
 * Resolves names of the 'ejb' URL scheme. The lookup method parses the whole string into a naming
 * Reference with EJBSchemeUtils and hands it to the EJB object factory, together with the
 * environment given at construction. A failure during resolution is traced under a fixed message
 * id and turned into a NamingException whose text carries the message plus the chain of causes and
 * stack traces. Every other Context operation, including close, goes through one helper that
 * throws UnsupportedOperationException. That exception is unchecked, so callers receive it even
 * though the signatures declare only NamingException.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.utils.EJBSchemeUtils;
import com.sap.engine.services.ejb3.util.ThrowableUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;

/**
 * Context used to resolve EJBs by scheme. <br/>
 * 
 * Instances of this class are created by {@link JNDIejbURLContextFactory}.
 * Only the lookup operations are supported; all other operations throw
 * an {@link UnsupportedOperationException}.
 * 
 * @see JNDIejbURLContextFactory
 */
public class JNDIejbResolverContext implements Context {
    
    private final static Location location = Location.getLocation(JNDIejbResolverContext.class.getPackage().getName());
    
    
    /**
     * Message carried by every UnsupportedOperationException this class throws.
     */
    private static String ERROR_MESSAGE = 
        "The class JNDIejbResolverContext serves for resolving the " + 
        "entries in the " + "ejb" + " scheme. " + 
        "It supports only the 'public Object lookup(String name) throws NamingException' operation.";
    
    /**
     * Environment supplied by the URL context factory. It is handed unchanged to the object
     * factory on each lookup and is never returned, since getEnvironment throws.
     */
    private Hashtable<?, ?> environment;
    
    private EJBObjectFactory ejbObjectFactory;
    
    
    public JNDIejbResolverContext(Hashtable<?, ?> _environment, EJBObjectFactory _ejbObjectFactory) {
        this.environment = _environment;
        this.ejbObjectFactory = _ejbObjectFactory;
    }
    
    
    /**
     * Declared to return Object so that methods with a result can write return (Type)
     * throwException(). The cast is never reached because the method always throws.
     */
    private static Object throwException() throws UnsupportedOperationException {
        throw new UnsupportedOperationException(ERROR_MESSAGE);
    }
    
    
    public Object addToEnvironment(String propName, Object propVal) throws NamingException {
        return throwException();
    }

    public void bind(Name name, Object obj) throws NamingException {
        throwException();
    }

    
    public void bind(String name, Object obj) throws NamingException {
        throwException();
    }

    
    /**
     * Closing is rejected as well, so code that closes every context it obtains gets an
     * UnsupportedOperationException from this one.
     */
    public void close() throws NamingException {
        throwException();
    }

    
    public Name composeName(Name name, Name prefix) throws NamingException {
        return (Name) throwException();
    }

    
    public String composeName(String name, String prefix) throws NamingException {
        return (String) throwException();
    }

    
    public Context createSubcontext(Name name) throws NamingException {
        return (Context) throwException();
    }

    
    public Context createSubcontext(String name) throws NamingException {
        return (Context) throwException();
    }

    
    public void destroySubcontext(Name name) throws NamingException {
        throwException();
    }

    
    public void destroySubcontext(String name) throws NamingException {
        throwException();
    }

    
    public Hashtable<?, ?> getEnvironment() throws NamingException {
        return (Hashtable) throwException();
    }

    
    public String getNameInNamespace() throws NamingException {
        return (String) throwException();
    }

    
    public NameParser getNameParser(Name name) throws NamingException {
        return (NameParser) throwException();
    }

    
    public NameParser getNameParser(String name) throws NamingException {
        return (NameParser) throwException();
    }

    
    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        return (NamingEnumeration) throwException();
    }

    
    public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        return (NamingEnumeration) throwException();
    }

    
    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
        return (NamingEnumeration) throwException();
    }

    
    public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
        return (NamingEnumeration) throwException();
    }

    
    public Object lookup(Name name) throws NamingException {
        // A composite Name is flattened with toString and resolved like a string name, so both
        // lookup forms share one path.
        return lookup(name.toString());
    }

    
    public Object lookup(String jndiName) throws NamingException {
        // The Reference is built before the try, so any exception from parsing the scheme string
        // is neither traced nor wrapped here and reaches the caller as it is.
        Reference ref = EJBSchemeUtils.createReferenceFromSchemeLookupString(jndiName);
        Object result = null;
        try {
            // The object factory receives no Name or Context, only the Reference and this
            // context's environment.
            result = ejbObjectFactory.getObjectInstance(ref, null, null, environment);
        } catch (Exception ex) {
            String errMessage = "Error occurs while the EJB Scheme Context " +
            		"Factory trying to resolve an EJB with scheme " + jndiName + ". " +
            		"Check server's trace files for more details. ";
            // The throwable is traced at severity 500 under id ASJ.ejb.005005. The NamingException
            // thrown below carries it only as text, built by ThrowableUtils from every cause and
            // stack trace.
            SimpleLogger.traceThrowable(500, location, ex, "ASJ.ejb.005005", "{0}", new Object[] {errMessage});
            String stacktrace = ThrowableUtils.getThrowableSequenceMessagesAndStackTraces(ex);
            throw new NamingException(errMessage + stacktrace);
        }
        return result;
    }

    
    public Object lookupLink(Name name) throws NamingException {
        return throwException();
    }

    
    public Object lookupLink(String name) throws NamingException {
        return throwException();
    }

    
    public void rebind(Name name, Object obj) throws NamingException {
        throwException();
    }

    
    public void rebind(String name, Object obj) throws NamingException {
        throwException();
    }

    
    public Object removeFromEnvironment(String propName) throws NamingException {
        return throwException();
    }

    
    public void rename(Name oldName, Name newName) throws NamingException {
        throwException();
    }

    
    public void rename(String oldName, String newName) throws NamingException {
        throwException();
    }

    
    public void unbind(Name name) throws NamingException {
        throwException();
    }

    
    public void unbind(String name) throws NamingException {
        throwException();
    }


}
