/*
 * Client-side proxy handler that turns calls on a remote bean proxy into remote invocations.
 * equals(Object) is decided locally by comparing the handlers of the two proxies, and methods
 * declared by ReplaceableProxy yield a SerializedClientProxy. Any other method goes through the
 * helper-supplied optimized handler: by method id when the MethodsTable maps one, otherwise as a
 * full RemoteMethod whose RemoteResult carries the result or exception. A RemoteException is
 * unwrapped or translated so that callers see the exceptions the method declares, or unchecked
 * ones.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.tc.logging.Location;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.NoSuchEJBException;

public class RemoteInvocationHandlerAdapter implements InvocationHandler {

	private final RemoteInvocationHandler rih;
	
	public static final Location location = Location.getLocation(RemoteInvocationHandlerAdapter.class.getPackage().getName());
	
	private final InstanceIdentity instanceIdentity;
	
	final AccessType accessType;
	
	final Class ciClass;
	
	final MethodsTable mt;
	
	/**
	 * Built lazily by getOptimizedRih; being transient, it is null again after deserialization and
	 * is rebuilt on the next call.
	 */
	private transient RemoteInvocationHandler optmizedRih = null;

	public RemoteInvocationHandlerAdapter(MethodsTable mt, RemoteInvocationHandler rih, InstanceIdentity instanceIdentity, AccessType accessType, Class ciClass) {
		this.rih = rih;
		this.accessType = accessType;
		this.ciClass = ciClass;
		this.instanceIdentity = instanceIdentity;
		this.mt = mt;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

		// Two proxies are equal only when both handlers are of this exact class, share accessType
		// and ciClass by identity, and have an equal instanceIdentity; hashCode and toString are
		// not handled here and take the invocation path below.
		if (method.getName().equals("equals") && method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == Object.class) {
			if (args[0] instanceof Proxy && args[0] != null) {
				InvocationHandler otherIH = Proxy.getInvocationHandler(args[0]);
				if (otherIH.getClass() != this.getClass()) {
					return false;
				}

				RemoteInvocationHandlerAdapter otherRIHAdapter = (RemoteInvocationHandlerAdapter)otherIH;

				if (otherRIHAdapter.accessType == accessType
						&& otherRIHAdapter.ciClass == ciClass
						&& otherRIHAdapter.instanceIdentity.equals(instanceIdentity)) {
					return true;
				}
				return false;
			} else {
				return false;
			}

		} else {
			if (method.getDeclaringClass() == ReplaceableProxy.class) {
			    
				return new SerializedClientProxy(mt, proxy.getClass().getInterfaces(), rih, instanceIdentity, accessType, ciClass);
			}

			RemoteResult rr = null;
			// A null table or an unmapped method falls through to the RemoteMethod path below.
			String id = mt == null ? null : mt.getMethodId(method);
			if (id != null) {
				try {
					return getOptimizedRih().invoke(instanceIdentity.getBeanIdentity().getApplicationName(), id, args);
				} catch (RemoteException rex) {
					boolean allowed = isExceptionAllowed(method, rex);
					// A missing object becomes NoSuchEJBException unless the component interface
					// extends Remote and the method declares the exception; for example, an
					// interface not extending Remote always gets NoSuchEJBException.
					if (rex instanceof NoSuchObjectException && (!Remote.class.isAssignableFrom(ciClass) || !allowed)) {
						throw new NoSuchEJBException();
					}
					// On this path a wrapped cause that is unchecked or declared is rethrown as is,
					// before checking whether the method declares the RemoteException.
					Throwable cause = rex.getCause();
					if (cause != null && (!(cause instanceof Exception) || cause instanceof RuntimeException || isExceptionAllowed(method, (Exception) cause))) {
						throw cause;
					}
					if (allowed) {
						throw rex;
					} else {
						throw new RuntimeException(rex);
					}
				}
			}

			try {
				rr = getOptimizedRih().invoke(getRemoteMethod(method, args));
	        } catch (RemoteException rex) {
	        	boolean allowed = isExceptionAllowed(method, rex);
	        	if (rex instanceof NoSuchObjectException && (!Remote.class.isAssignableFrom(ciClass) || !allowed)) {
	        		throw new NoSuchEJBException();
	        	} 
	        	// Here the declared check comes first: an undeclared RemoteException is replaced
	        	// by its cause if that cause is declared, by a non-Exception cause thrown as
	        	// Error, or else wrapped in RuntimeException.
	        	if (allowed) {
	        		throw rex;
	        	} else {
	        		if (rex.getCause() != null) {
	        			if (rex.getCause() instanceof Exception) {
	        				if (isExceptionAllowed(method, (Exception)rex.getCause())) {
	        					throw rex.getCause();
	        				} else {
	    	        			throw new RuntimeException(rex);
	        				}
	        			} else {
	        				throw (Error)rex.getCause();
	        			}
	        		} else {
	        			throw new RuntimeException(rex);
	        		}
	        	}
	        }
			
			// An exception returned inside the result is not checked against the method's throws
			// clause; its cause is thrown if present.
			RemoteException rex = rr.getRemoteException();
            if (rex != null) {
                if (rex.getCause() != null) {
            		throw rex.getCause();
                } else {
                	throw rex;
                }
            }
            return rr.getResult();
		}
	}
	
	private RemoteInvocationHandler getOptimizedRih() {
		if (optmizedRih == null) {
			optmizedRih = RemotingHelperFactory.getRemotingHelper().getOptimizedRih(rih);
		}
		return optmizedRih;
	}

	/**
	 * True when any declared exception type is the class of ex or a supertype of it; for example,
	 * throws IOException allows FileNotFoundException, and an empty throws clause allows nothing.
	 */
	private boolean isExceptionAllowed(Method method, Exception ex) {
		Class<?>[] classes = method.getExceptionTypes();
		for(int i=0; i < classes.length; i++) {
			if (classes[i].isAssignableFrom(ex.getClass())) {
				return true;
			}
		}
		return false;
	}
	
	private RemoteMethod getRemoteMethod(Method method, Object... args) {
		return new RemoteMethod(instanceIdentity.getBeanIdentity().getApplicationName(), method.getDeclaringClass(), method.getName(), method.getParameterTypes(), args);
	}
	
	private RemoteMethodEx getRemoteMethodEx(Method method, Object... args) {
		String id = mt == null ? null : mt.getMethodId(method);
		if (id != null) {
			return new RemoteMethodEx(instanceIdentity.getBeanIdentity().getApplicationName(), id, args);
		}
		return null;
	}

}
