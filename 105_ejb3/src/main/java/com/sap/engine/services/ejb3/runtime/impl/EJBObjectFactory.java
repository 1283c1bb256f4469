package com.sap.engine.services.ejb3.runtime.impl;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;
import javax.rmi.PortableRemoteObject;

public class EJBObjectFactory implements ObjectFactory {
	
	private static final String STRING_NEW_LINE = "\r\n";
	private static final String STRING_COLON = ": ";
	private static final String STRING_AT = "\tat ";
	private static final String STRING_CAUSED_BY = "Caused by: "; 

	private RemoteObjectFactory localFactory; 
	
	/**
	 * @param factory the factory to set
	 */
	public void setRemoteObjectFactory(RemoteObjectFactory factory) {
		this.localFactory = factory;
	}

	/**
	 * Only Reference objects are resolved; any other input yields null, which tells JNDI this
	 * factory cannot handle it.
	 */
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable env) throws Exception {
		Object result = null; 

		if (obj instanceof Reference) {
			Reference ref = (Reference) obj; 
			// The reference is cloned so the caller's Reference is never handed to the remote
			// factory.
			result = getObjectInstance( (Reference) ref.clone(), name, nameCtx, env); 
		}
			
		return result;
	}
	
	private Object getObjectInstance(Reference reference, Name name, Context nameCtx, Hashtable env) throws Exception {
		Object result = null;

		try {
			// work on a copy of the environment without the security credentials
			Hashtable<String, Object> props = JNDIejbSchemeUtils.cloneClientEnv(env);
		
			// Checked on the filtered copy, so credentials never affect the remote decision.
			if(props.containsKey(Context.PROVIDER_URL)) {
				// a provider URL is given, so the lookup is forced to be remote
				props.put("force_remote", "true");
			} 
			
			InitialContext ctx = new InitialContext(props);
			try {
			ClassLoader originalLoader = Thread.currentThread().getContextClassLoader();
			RemoteObjectFactory factory = null; 
			try {
				//Look up the RemoteObjectFactory through the given context; the reference
				//is then resolved by that factory on the server side
				Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
				factory = (RemoteObjectFactory) PortableRemoteObject.narrow(ctx.lookup(RemoteObjectFactory.class.getName()), RemoteObjectFactory.class);
				
			} catch (Exception ex) {
				throw ex;
			} finally {
				Thread.currentThread().setContextClassLoader(originalLoader);
			}
			
			//Resolve the reference through the remote object factory
			result = factory.resolveReference(reference);
			} finally {
				try {
					ctx.close();
				} catch (NamingException closeEx) {
					// the reference is already resolved or has failed; a close error is not reported
				}
			}
		} catch (Exception ex) {
			// Every failure, including a lookup that failed, is wrapped in a NamingException
			// carrying the full cause chain and traces as text, because the original exception is
			// not attached as a cause.
			String errMessage = "Error occurs while the EJB Object Factory trying to resolve JNDI reference " + reference+ " \r\n" + getThrowableSequenceMessagesAndStackTraces(ex);
			throw new NamingException(errMessage);
		}
		return result; 
	}

	/**
	 * Concatenates each throwable in the cause chain, each after "Caused by: ", ending when
	 * getCause returns null.
	 */
	private final static String getThrowableSequenceMessagesAndStackTraces(Throwable t) {
	
		String fullMessage = getThrowableMessageAndStackTrace(t);
	
		Throwable t1 = t.getCause();
		while (t1 != null) {
			fullMessage += STRING_CAUSED_BY + getThrowableMessageAndStackTrace(t1);
			t1 = t1.getCause();
		}
		return fullMessage;
	}
	
	private final static String getThrowableMessageAndStackTrace(Throwable t) {
		// One header line of class name and localized message, then one "\tat frame" line per
		// stack element, all ending in CRLF.
		String fullMessage = t.getClass().getName() + STRING_COLON + t.getLocalizedMessage() + STRING_NEW_LINE;
		StackTraceElement ste[] = t.getStackTrace();
		for (int i = 0; i < ste.length; i++) {
			StackTraceElement currentLine = ste[i]; 
			fullMessage += STRING_AT + currentLine.toString() + STRING_NEW_LINE;
		}
		return fullMessage;	
	}
	
}
