/*
 * Remote interface offering a lookup of a Name with an environment table, which can fail with
 * RemoteException or NamingException, and resolveReference for mapping a reference object.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Name;
import javax.naming.NamingException;

/**
 *	Remote object factory
 *
 */
public interface RemoteObjectFactory extends Remote{
	public Object lookup(Name name, Hashtable environment) throws RemoteException, NamingException;
	public Object resolveReference(Object reference);
}
