/*
 * Handle that rebuilds a stateless EJBObject on demand from a wrapped home handle by calling the
 * home's no-argument create method through reflection.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

/**
 * Handle for stateless beans.
 */
public class StatelessHandleImpl implements Serializable, Handle {
	
	private HomeHandle homeHandle;
	
	StatelessHandleImpl(HomeHandle homeHandle) {
		this.homeHandle = homeHandle;
	}


	public EJBObject getEJBObject() throws RemoteException {
		EJBHome home = homeHandle.getEJBHome();
		try {
			// Reflection is used because EJBHome itself declares no create method; the concrete
			// home class must expose a public no-argument create, otherwise the lookup ends in an
			// AssertionError.
			Method createMethod = home.getClass().getMethod("create", null);
			return (EJBObject) createMethod.invoke(home, null);
		} catch (NoSuchMethodException nsme) {
			throw new AssertionError(false);
		} catch (IllegalAccessException iae) {
			throw new AssertionError(false);
		} catch (InvocationTargetException ite) {
			Throwable cause = ite.getCause();
			if (cause instanceof RemoteException) {
				throw (RemoteException) cause;
			} else {
				throw new RemoteException(cause.getLocalizedMessage(), cause);
			}
		}
	}

}
