package com.sap.engine.services.jndi.implserver;

import java.io.PrintStream;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * The server side of a naming context, which client contexts call (locally, or remotely through
 * its P4 stub). Names are relative to the context; objects travel serialized (bind, rebind), a
 * lookup gives an object's serialized data or the server context of a subcontext. The short
 * argument is the calling client's id, which keeps the clients' environments apart.
 */
public interface ServerContextInface extends Remote {

  public void denyOperation(String opName, String propName, boolean toWriteInLog) throws NamingException, RemoteException;

  public void allowOperation(String opName, String propName, boolean toWriteInLog) throws NamingException, RemoteException;

  public void print(PrintStream p) throws RemoteException, NamingException;

  public void close() throws RemoteException, NamingException;

  public boolean targetMustExist() throws RemoteException, NamingException;

  public String addToEnvironment(String key, String value, short clientId) throws NamingException, RemoteException;

  public String removeFromEnvironment(String key, short clientId) throws NamingException, RemoteException;

  public Properties getEnvironment(short clientId) throws NamingException, RemoteException;

  public ServerNamingEnum search(Name name, String filter, Object[] filterArguments, SearchControls cons, short clientId) throws RemoteException, NamingException;

  public ServerNamingEnum search(Name name, Attributes attributes, String[] attributesToReturn, short clientId) throws NamingException, RemoteException;

  public void modifyAttributes(Name name, ModificationItem[] mods, short clientId) throws RemoteException, AttributeModificationException, NamingException;

  public void modifyAttributes(Name name, int mod_op, Attributes attributes, short clientId) throws RemoteException, AttributeModificationException, NamingException;

  public Attributes getAttributes(Name name, String[] attrIDs, short clientId) throws RemoteException, NamingException;

  public Attributes getAttributes(Name name, short clientId) throws RemoteException, NamingException;

  public ServerNamingEnum list(Name name, short clientId, boolean directory) throws RemoteException, NamingException;

  public ServerNamingEnum listBindings(Name name, short clientId, boolean directory) throws RemoteException, NamingException;

  public void destroySubcontext(Name name, short clientId) throws RemoteException, NamingException;

  public ServerContextInface createSubcontext(Name name, Attributes attributes, short clientId) throws RemoteException, NamingException;

  public void rename(Name oldName, Name newName, short clientId) throws RemoteException, NamingException;

  public void unbind(Name name, short clientId) throws RemoteException, NamingException;

  public Object lookup(Name name, short clientId) throws RemoteException, NamingException;

  public void rebind(Name name, byte[] obj, short clientId, boolean isDirContext) throws RemoteException, NamingException;

  public void bind(Name name, byte[] obj, short clientId, boolean isDirContext) throws RemoteException, NamingException;

  public Name getCtxName() throws RemoteException, NamingException;

}
