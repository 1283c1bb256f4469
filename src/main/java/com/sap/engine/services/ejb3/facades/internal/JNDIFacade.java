/*
 * Contract for the naming operations the EJB container needs: registering resolvers, creating root
 * and custom contexts, binding and unbinding names, removing a context path, and reading a
 * Reference's address value by its type.
 */
package com.sap.engine.services.ejb3.facades.internal;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;

/**
 * <p>
 * JNDI operations related facade interface.
 * </p>
 */
public interface JNDIFacade {

	/**
	 * Constant context names shared by every class that implements or uses this interface.
	 */
	public static final String ejbContexts = "ejbContexts";

	public static final String localejbs = "localejbs";

	public static final String ejbCosNaming = "ejbCosNaming";

	/**
	 * String and char forms of the same name separator, one for concatenation and one for
	 * character-based splitting; if one changes, the other must change with it.
	 */
	public static final String separator = "/";

	public static final char separatorChar = '/';

	void registerResolver(Object resolverObject) throws NamingException;

	void unregisterResolver(Object resolverObject) throws NamingException;

	InitialContext newRootContext() throws NamingException;

	Context newContext(Hashtable<?, ?> hashtable) throws NamingException;

	void bind(Context context, String name, Object object)
			throws NamingException;

	void unbind(Context context, String name) throws NamingException;

	void destroyContexts(Context sharedNamingContext, String contextPath)
			throws NamingException;

	public String getRefAddrValue(Reference reference, String refAddrType);

}
