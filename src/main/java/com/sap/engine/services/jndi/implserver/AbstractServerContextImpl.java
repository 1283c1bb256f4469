/*
 * Abstract base for the server side of a naming context; it only declares the operations and
 * leaves every body to subclasses. Each naming and directory operation takes a short clientId
 * alongside its usual JNDI arguments, and so do the environment calls. Objects to bind arrive as
 * byte arrays, and listings and searches come back as ServerNamingEnum. Operation access is
 * controlled through the denyOperation and allowOperation pair.
 */
package com.sap.engine.services.jndi.implserver;

import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
*
* Abstract implementation of  Server Context
*
*/
public abstract class AbstractServerContextImpl implements ServerContextInface {

    public AbstractServerContextImpl(boolean remote) throws RemoteException {

    }

    /**
     * Both halves of the access pair take an operation name, a property name and a flag saying
     * whether to write to the log. Either can fail with NamingException or RemoteException.
     */
    public abstract void denyOperation(String opName, String propName, boolean toWriteInLog) throws NamingException,
	RemoteException;

    public abstract void allowOperation(String opName, String propName, boolean toWriteInLog)
	throws NamingException, RemoteException;

    public abstract void print(PrintStream p) throws RemoteException, NamingException;

    public abstract void close() throws RemoteException, NamingException;

    public abstract boolean targetMustExist() throws RemoteException, NamingException;

    /**
     * Unlike Context.addToEnvironment, keys and values here are Strings and the result is a
     * String. getEnvironment returns a Properties for a given client id.
     */
    public abstract String addToEnvironment(String key, String value, short clientId) throws NamingException, RemoteException;

    public abstract String removeFromEnvironment(String key, short clientId) throws NamingException, RemoteException;

    public abstract Properties getEnvironment(short clientId) throws NamingException, RemoteException;

    public abstract ServerNamingEnum search(Name name, String filter, Object[] filterArguments, SearchControls cons, short clientId) throws RemoteException, NamingException;

    public abstract ServerNamingEnum search(Name name, Attributes attributes, String[] attributesToReturn, short clientId) throws NamingException, RemoteException;

    public abstract void modifyAttributes(Name name, ModificationItem[] mods, short clientId) throws RemoteException, AttributeModificationException, NamingException;

    public abstract void modifyAttributes(Name name, int mod_op, Attributes attributes, short clientId) throws RemoteException, AttributeModificationException, NamingException;

    public abstract Attributes getAttributes(Name name, String[] attrIDs, short clientId) throws RemoteException, NamingException;

    public abstract Attributes getAttributes(Name name, short clientId) throws RemoteException, NamingException;

    public abstract ServerNamingEnum list(Name name, short clientId, boolean directory) throws RemoteException, NamingException;

    public abstract ServerNamingEnum listBindings(Name name, short clientId, boolean directory) throws RemoteException, NamingException;

    public abstract void destroySubcontext(Name name, short clientId) throws RemoteException, NamingException;

    /**
     * Returns a ServerContextInface, so a created subcontext is handed back as another server
     * context.
     */
    public abstract ServerContextInface createSubcontext(Name name, Attributes attributes, short clientId) throws RemoteException, NamingException;

    public abstract void rename(Name oldName, Name newName, short clientId) throws RemoteException, NamingException;

    public abstract void unbind(Name name, short clientId) throws RemoteException, NamingException;

    public abstract java.lang.Object lookup(Name name, short clientId) throws RemoteException, NamingException;

    /**
     * bind and rebind take the object as a byte array plus an isDirContext flag, so callers must
     * convert the object to bytes before calling.
     */
    public abstract void rebind(Name name, byte[] obj, short clientId, boolean isDirContext)
	throws RemoteException, NamingException;

    public abstract void bind(Name name, byte[] obj, short clientId, boolean isDirContext)
	throws RemoteException, NamingException;

    public abstract Name getCtxName() throws RemoteException, NamingException;

}
