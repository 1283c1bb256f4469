package com.sap.engine.messaging.impl.util.ejb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Creates bean instances from their JNDI names. The home found under a name is
 * looked up once and kept, so that later instances only need its
 * <code>create()</code> call. An object bound under the name that has no
 * <code>create()</code> method is returned as it is.
 */
public class FastEjbFactory {

	private final Map<String, Object> homes = new HashMap<String, Object>();

	/**
	 * @param jndiName the name the bean's home (or the object itself) is bound under
	 * @param type the type the instance must have
	 * @return a new instance of the bean
	 * @throws NamingException if nothing is bound under the name
	 * @throws ClassCastException if the instance is not of the given type
	 * @throws Exception if the home's create method fails
	 */
	public <T> T createEjbInstance(String jndiName, Class<T> type) throws Exception {
		Object home;
		synchronized (homes) {
			home = homes.get(jndiName);
		}
		if (home == null) {
			Context ctx = new InitialContext();
			try {
				home = ctx.lookup(jndiName);
			} finally {
				ctx.close();
			}
			if (home == null) {
				throw new NamingException("Nothing bound under " + jndiName);
			}
			synchronized (homes) {
				homes.put(jndiName, home);
			}
		}
		if (type.isInstance(home)) {
			return type.cast(home);
		}
		Method create;
		try {
			create = home.getClass().getMethod("create");
		} catch (NoSuchMethodException e) {
			throw new ClassCastException("The object bound under " + jndiName + " is no " + type.getName()
				+ " and has no create method: " + home.getClass().getName());
		}
		try {
			return type.cast(create.invoke(home));
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception) {
				throw (Exception) cause;
			}
			throw e;
		}
	}
}
