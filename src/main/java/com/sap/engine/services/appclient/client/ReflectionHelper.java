/*
 * Injects resources named in an application client deployment model into static fields of the
 * client's classes, then runs the model's post-construct callbacks. inject walks seven kinds of
 * reference in a fixed order; each ref's injection targets are resolved to a class and field, a
 * value is looked up in JNDI or, for persistence units, built as an EntityManagerFactory, and the
 * value is written with reflection. All JNDI lookups share one InitialContext created when the
 * class is initialized. callPostContructMethod gathers one no-argument method per class and
 * invokes them so that a superclass's callback runs before its subclasses' callbacks.
 */
package com.sap.engine.services.appclient.client;

import com.sap.engine.lib.descriptors5.appclient.ApplicationClientType;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.InjectionTargetType;
import com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType;
import com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceRefType;
import com.sap.engine.lib.descriptors5.javaee.ServiceRefType;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManagerFactory;

/**
 * Holds only static members and is abstract, so it is used through its static methods and is never
 * instantiated directly.
 */
public abstract class ReflectionHelper {
	
	private static final AppClientLogger LOGGER = AppClientLogger.getInstance();

	/**
	 * Shared by every lookup in injectTargetsFromJNDI; if creating the InitialContext in the
	 * static block fails, the error is logged and ctx stays null.
	 */
	private static Context ctx = null;
	
	static {
		try {
			ctx = new InitialContext();
		} catch (NamingException nx) {
			LOGGER.log("Error while getting an InitialContext: " + nx.getMessage() + AppClientConstants.CRLF + "{0}", new Object[]{getStackTrace(nx)}, (byte) 4);
		}
	}
	
	/**
	 * Runs the per-kind injectors in order: env entries, EJB refs, service refs, resource refs,
	 * resource env refs, persistence unit refs, message destination refs. The first failure stops
	 * the sequence, so fields injected before it keep their values and later kinds are not
	 * injected. Checked reflection and naming exceptions are rethrown as AppClientException, which
	 * must be unchecked because this method declares no throws clause.
	 */
	public static void inject(ApplicationClientType model, Class mainClass) {
		LOGGER.log("ReflectionHelper.inject(ApplicationClientType, Class): Injecting resources...", new Object[0], (byte) 0);
		try {
			injectEnvEntries(model, mainClass);
			injectEjbRefs(model, mainClass);
			injectServiceRefs(model, mainClass);
			injectResourceRefs(model, mainClass);
			injectResourceEnvRefs(model, mainClass);
			injectPersistenceUnitRefs(model, mainClass);
			injectMessageDestinationRefs(model, mainClass);
		} catch(NamingException nx) {
			throw new AppClientException("Could not inject resources: " + nx.getMessage(), nx);
		} catch (SecurityException sx) {
			throw new AppClientException("Could not inject resources: " + sx.getMessage(), sx);
		} catch (IllegalArgumentException iax) {
			throw new AppClientException("Could not inject resources: " + iax.getMessage(), iax);
		} catch (NoSuchFieldException nsfx) {
			throw new AppClientException("Could not inject resources: " + nsfx.getMessage(), nsfx);
		} catch (IllegalAccessException iax) {
			throw new AppClientException("Could not inject resources: " + iax.getMessage(), iax);
		}
	}
	
	/**
	 * For each target, the class is resolved, the field is found in it or a superclass, the JNDI
	 * value is looked up and the field is written. A null or empty target array does nothing, so
	 * refs without targets are skipped.
	 */
	private static void injectTargetsFromJNDI(String jndiName, InjectionTargetType[] injectionTargets, boolean isEnv, Class mainClass) throws SecurityException, NoSuchFieldException, NamingException, IllegalArgumentException, IllegalAccessException {
		if (injectionTargets != null && injectionTargets.length > 0) {
			for (InjectionTargetType injectionTarget : injectionTargets) {
				FullyQualifiedClassType fqct = injectionTarget.getInjectionTargetClass();
				Class targetClazz = null;
				try {
					// An unloadable class aborts the whole injection; a missing class name falls
					// back to mainClass inside getFullyQualifiedClass.
					targetClazz = getFullyQualifiedClass(fqct, mainClass);
				} catch (ClassNotFoundException cnfx) {
					throw new AppClientException("Could not load injection target class for jndi name [" + jndiName + "] : " + cnfx.getMessage(), cnfx);
				}
				JavaIdentifierType jit = injectionTarget.getInjectionTargetName();
				if (jit == null || jit.get_value() == null) {
					throw new AppClientException("Could not find injection target field name for jndi name: " + jndiName);
				}
				Field field = getAnnotatedField(jit, targetClazz);
				// Every caller passes isEnv as true, so a ref named "jdbc/Orders" is looked up as
				// "java:comp/env/jdbc/Orders".
				String envPath = isEnv ? "env/" : "";
				final String lookupTarget = "java:comp/" + envPath + jndiName;
				LOGGER.log("ReflectionHelper.injectTargets(String, InjectionTargetType, boolean, Class): Going to lookup: {0} ...", new Object[]{lookupTarget}, (byte) 1);
				Object resource = ctx.lookup(lookupTarget);
				// A type mismatch is only logged here; the later Field.set then throws
				// IllegalArgumentException, which inject wraps in AppClientException.
				if (!field.getType().isAssignableFrom(resource.getClass()) ) {
					final String fieldType = field.getType().getName();
					final String interfacesTypes = Arrays.deepToString(resource.getClass().getInterfaces());
					LOGGER.log(new StringBuilder(167).append("ReflectionHelper.injectTargets(String, InjectionTargetType, boolean, Class): Incompatible types for injection:").append(AppClientConstants.CRLF)
							.append("The field's type is: ").append(fieldType).append(AppClientConstants.CRLF)
							.append("while the resource implements these interfaces:").append(AppClientConstants.CRLF)
							.append(interfacesTypes).toString()
							, new Object[0], (byte) 4);
					
				}
				// The original accessibility flag is saved and restored in the finally block, so
				// the field is left as it was even if set throws.
				final boolean oldAccessible = field.isAccessible();
				try {
					field.setAccessible(true);
					
					// The receiver is null, so the target must be a static field; Field.set on an
					// instance field with a null object throws NullPointerException.
					field.set(null, resource);
				} finally {
					field.setAccessible(oldAccessible);
				}
			}
		}
	}
	
	private static void injectMessageDestinationRefs(ApplicationClientType model, Class mainClass) throws SecurityException, IllegalArgumentException, NoSuchFieldException, NamingException, IllegalAccessException {
		LOGGER.log("ReflectionHelper.injectMessageDestinationRefs(ApplicationClientType, Class): Injecting message destination refs...", new Object[0], (byte) 0);
		MessageDestinationRefType[] messageDestinationRefs = model.getMessageDestinationRef(); 
		for (MessageDestinationRefType messageDestinationRef : messageDestinationRefs) {
			InjectionTargetType[] injectionTargets = messageDestinationRef.getInjectionTarget();
			String jndiName = messageDestinationRef.getMessageDestinationRefName().get_value();
			injectTargetsFromJNDI(jndiName, injectionTargets, true, mainClass);
		}
	}
	
	/**
	 * Refs with no ref name or with no injection targets are skipped; the rest are handed to
	 * injectPersistenceUnitTarget.
	 */
	private static void injectPersistenceUnitRefs(ApplicationClientType model, Class mainClass) throws SecurityException, IllegalArgumentException, NoSuchFieldException, NamingException, IllegalAccessException {
		LOGGER.log("ReflectionHelper.injectPersistenceUnitRefs(ApplicationClientType, Class): Injecting persistence unit refs...", new Object[0], (byte) 0);
		PersistenceUnitRefType[] persistenceUnitRefs = model.getPersistenceUnitRef(); 
		for (PersistenceUnitRefType persistenceUnitRef : persistenceUnitRefs) {
			if (persistenceUnitRef.getPersistenceUnitRefName() != null) {
				InjectionTargetType[] injectionTargets = persistenceUnitRef.getInjectionTarget();
				if (injectionTargets != null && injectionTargets.length > 0) {
					injectPersistenceUnitTarget(persistenceUnitRef, injectionTargets, mainClass);
				}
			}
		}
	}

	/**
	 * Unlike the JNDI path, the value is not looked up: an EntityManagerFactory is created from
	 * the unit name and written into each target's static field.
	 */
	private static void injectPersistenceUnitTarget(PersistenceUnitRefType persistenceUnitRef, InjectionTargetType[] injectionTargets, Class mainClass) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
		if (injectionTargets != null && injectionTargets.length > 0) {
			for (InjectionTargetType injectionTarget : injectionTargets) {
				final String persistenceUnitRefName = persistenceUnitRef.getPersistenceUnitRefName().get_value();
				FullyQualifiedClassType fqct = injectionTarget.getInjectionTargetClass();
				
				Class targetClazz = null;
				try {
					targetClazz = getFullyQualifiedClass(fqct, mainClass);
				} catch (ClassNotFoundException cnfx) {
					throw new AppClientException("Could not load injection target class for persistence unit with name [" + persistenceUnitRefName + "] : " + cnfx.getMessage(), cnfx);
				}
				
				JavaIdentifierType jit = injectionTarget.getInjectionTargetName();
				if (jit == null || jit.get_value() == null) {
					throw new AppClientException("Could not find injection target field name for persistence unit with name: " + persistenceUnitRefName);
				}
				Field field = getAnnotatedField(jit, targetClazz);
				final String persistenceUnitName = persistenceUnitRef.getPersistenceUnitName().get_value();
				LOGGER.log("ReflectionHelper.injectPersistenceUnitTarget(): Going to create EMF for unit with ref name : {0} and unit name : {1} ...", new Object[]{persistenceUnitRefName, persistenceUnitName}, (byte) 1);
				// createEntityManagerFactory is called once per injection target, so a ref with
				// two targets makes two calls.
				EntityManagerFactory emf = PersistenceUnitCreator.createEntityManagerFactory(persistenceUnitName);
				final boolean oldAccessible = field.isAccessible();
				try {
					field.setAccessible(true);
					
					field.set(null, emf);
				} finally {
					field.setAccessible(oldAccessible);
				}
			}
		}
	}

	/**
	 * Resolves the class named by the descriptor, or falls back to mainClass when the name or its
	 * value is null, so targets without a class are searched on mainClass and its superclasses.
	 */
	private static Class getFullyQualifiedClass(FullyQualifiedClassType fqct, Class mainClass) throws ClassNotFoundException {
		Class result = null;
		if (fqct != null && fqct.get_value() != null) {
			String className = fqct.get_value();
			LOGGER.log("ReflectionHelper.getFullyQualifiedClass(FullyQualifiedClassType, Class): Class name: {0}", new Object[]{className}, (byte) 1);
			// The class is loaded through mainClass's class loader, so application classes are
			// found.
			result = Class.forName(className, true, mainClass.getClassLoader());
		} else {
			LOGGER.log("ReflectionHelper.getFullyQualifiedClass(FullyQualifiedClassType, Class): There is no specified injection"
					+ " target class for this injection. The main class '{0}' and its parents will be used"
					+ " as fallback.", new Object[]{mainClass.getName()}, (byte) 3);
			result = mainClass;
		}
		return result;
	}

	/**
	 * Searches targetClazz first, then each superclass up to Object, using getDeclaredField so
	 * private fields are found. The nearest declaration wins: if Main extends Base and both
	 * declare "ds", Main's field is returned. When getSuperclass returns null after Object, the
	 * loop ends and NoSuchFieldException is thrown naming the starting class.
	 */
	private static Field getAnnotatedField(JavaIdentifierType jit, Class targetClazz) throws NoSuchFieldException {
		Field result = null;
		final String fieldName = jit.get_value();
		LOGGER.log("ReflectionHelper.injectPersistenceUnitTarget(String, InjectionTargetType, Class): Field name: {0}", new Object[]{fieldName}, (byte) 1);
		Class tmpClazz = targetClazz;
		while (result == null && tmpClazz != null) {
			try {
				result = tmpClazz.getDeclaredField(fieldName);
			} catch (NoSuchFieldException nsfx) {
				LOGGER.log("Could not find field with name {0} in class {1}. Exception trace: {2}", new Object[]{fieldName, tmpClazz.getName(), getStackTrace(nsfx)}, (byte) 1);
				// Each miss is logged with its stack trace before moving one level up the
				// hierarchy.
				tmpClazz = tmpClazz.getSuperclass();
			}
		}
		
		if (result == null) {
			throw new NoSuchFieldException("There is no field with name '" + fieldName + "' in class " + targetClazz.getName() + " and its super class(es)");
		}
		
		return result;
	}

	private static void injectResourceRefs(ApplicationClientType model, Class mainClass) throws SecurityException, IllegalArgumentException, NoSuchFieldException, NamingException, IllegalAccessException {
		LOGGER.log("ReflectionHelper.injectResourceRefs(ApplicationClientType, Class): Injecting resource refs...", new Object[0], (byte) 0);
		ResourceRefType[] resourceRefs = model.getResourceRef(); 
		for (ResourceRefType resourceRef : resourceRefs) {
			InjectionTargetType[] injectionTargets = resourceRef.getInjectionTarget();
			String jndiName = resourceRef.getResRefName().get_value();
			injectTargetsFromJNDI(jndiName, injectionTargets, true, mainClass);
		}
	}
	
	private static void injectResourceEnvRefs(ApplicationClientType model, Class mainClass) throws SecurityException, IllegalArgumentException, NoSuchFieldException, NamingException, IllegalAccessException {
		LOGGER.log("ReflectionHelper.injectResourceEnvRefs(ApplicationClientType, Class): Injecting resource env refs...", new Object[0], (byte) 0);
		ResourceEnvRefType[] resourceEnvRefs = model.getResourceEnvRef(); 
		for (ResourceEnvRefType resourceEnvRef : resourceEnvRefs) {
			InjectionTargetType[] injectionTargets = resourceEnvRef.getInjectionTarget();
			String jndiName = resourceEnvRef.getResourceEnvRefName().get_value();
			injectTargetsFromJNDI(jndiName, injectionTargets, true, mainClass);
		}
	}
	
	private static void injectServiceRefs(ApplicationClientType model, Class mainClass) throws SecurityException, IllegalArgumentException, NoSuchFieldException, NamingException, IllegalAccessException {
		LOGGER.log("ReflectionHelper.injectServiceRefs(ApplicationClientType, Class): Injecting service refs...", new Object[0], (byte) 0);
		ServiceRefType[] serviceRefs = model.getServiceRef(); 
		for (ServiceRefType serviceRef : serviceRefs) {
			InjectionTargetType[] injectionTargets = serviceRef.getInjectionTarget();
			String jndiName = serviceRef.getServiceRefName().get_value();
			injectTargetsFromJNDI(jndiName, injectionTargets, true, mainClass);
		}
	}
	
	private static void injectEjbRefs(ApplicationClientType model, Class mainClass) throws SecurityException, IllegalArgumentException, NoSuchFieldException, NamingException, IllegalAccessException {
		LOGGER.log("ReflectionHelper.injectEjbRefs(ApplicationClientType, Class): Injecting ejb refs...", new Object[0], (byte) 0);
		EjbRefType[] ejbRefs = model.getEjbRef(); 
		for (EjbRefType ejbRef : ejbRefs) {
			InjectionTargetType[] injectionTargets = ejbRef.getInjectionTarget();
			String jndiName = ejbRef.getEjbRefName().get_value();
			injectTargetsFromJNDI(jndiName, injectionTargets, true, mainClass);
		}
	}
	
	/**
	 * Runs first in inject; each env entry's name becomes the JNDI name under java:comp/env/.
	 */
	private static void injectEnvEntries(ApplicationClientType model, Class mainClass) throws SecurityException, IllegalArgumentException, NoSuchFieldException, NamingException, IllegalAccessException {
		LOGGER.log("ReflectionHelper.injectEnvEntries(ApplicationClientType, Class): Injecting environment entries...", new Object[0], (byte) 0);
		EnvEntryType[] envEntries = model.getEnvEntry(); 
		for (EnvEntryType envEntry : envEntries) {
			InjectionTargetType[] injectionTargets = envEntry.getInjectionTarget();
			String jndiName = envEntry.getEnvEntryName().get_value();
			injectTargetsFromJNDI(jndiName, injectionTargets, true, mainClass);
		}
	}
	
	/**
	 * Collects one method per callback class, then hands the map to callPostConstructMethods for
	 * ordered invocation. Reflection failures while collecting or invoking are rethrown as
	 * AppClientException.
	 */
	public static void callPostContructMethod(ApplicationClientType model, Class mainClass) {
		LOGGER.log("ReflectionHelper.callPostContructMethod(ApplicationClientType, Class): Going to call postConstruct method ...", new Object[0], (byte) 0);
		try {
			LifecycleCallbackType[] lifecycleCallbacks = model.getPostConstruct();
			// Keyed by class, so when two callbacks name the same class the later one replaces the
			// earlier and only one method per class is run.
			Map<Class, Method> lifecycleCallbacksMap = new HashMap<>(); 
			for (LifecycleCallbackType lifecycleCallback : lifecycleCallbacks) { 
				FullyQualifiedClassType fqct = lifecycleCallback.getLifecycleCallbackClass();
				
				Class targetClazz = null;
				try {
					targetClazz = getFullyQualifiedClass(fqct, mainClass);
				} catch (ClassNotFoundException cnfx) {
					throw new AppClientException("Could not load injection target class for post construct method : " + cnfx.getMessage(), cnfx);
				}
				
				JavaIdentifierType jit = lifecycleCallback.getLifecycleCallbackMethod();
				if (jit == null || jit.get_value() == null) {
					throw new AppClientException("Could not find injection target method name for @PostConstruct");
				}
				String methodName = jit.get_value();
				LOGGER.log("ReflectionHelper.callPostContructMethod(ApplicationClientType, Class): Method name: {0}", new Object[]{methodName}, (byte) 1);
				// getDeclaredMethod with no parameter types finds only a no-argument method
				// declared directly on targetClazz, not one inherited from a superclass.
				Method method = targetClazz.getDeclaredMethod(methodName);
				lifecycleCallbacksMap.put(targetClazz, method);
			}
			callPostConstructMethods(lifecycleCallbacksMap);
		} catch (SecurityException sx) {
			throw new AppClientException("Could not invoke PostConstruct method: " + sx.getMessage(), sx);
		} catch (IllegalArgumentException iax) {
			throw new AppClientException("Could not invoke PostConstruct method: " + iax.getMessage(), iax);
		} catch (NoSuchMethodException nsmx) {
			throw new AppClientException("Could not invoke PostConstruct method: " + nsmx.getMessage(), nsmx);
		}
	}

	/**
	 * Invokes each collected callback so that any callbacks of ancestor classes run first. Example
	 * with C extends B extends A and entries for all three: if C comes up first, C is removed, the
	 * recursion invokes A then B and removes them, the iterator is restarted on the now empty map,
	 * and C runs last, giving order A, B, C. Callbacks of unrelated classes run in HashMap
	 * iteration order.
	 */
	@SuppressWarnings("rawtypes")
	private static void callPostConstructMethods(Map<Class, Method> lifecycleCallbacksMap) {
		Iterator<Map.Entry<Class, Method>> itor = lifecycleCallbacksMap.entrySet().iterator();
		while (itor.hasNext()) {
			Map.Entry<Class, Method> candidate = itor.next();
			Class targetClazz = candidate.getKey();
			Method method = candidate.getValue();
			// The current entry is removed before the recursion so it cannot be invoked a second
			// time by another class's walk.
			itor.remove();
			Class superClazz = targetClazz.getSuperclass();
			if (superClazz != null) {
				// superclass callbacks run first; restart iteration if any were consumed
				boolean isValueRemoved = callHierarchySuperPostConstructMethods(superClazz, lifecycleCallbacksMap);
				if (isValueRemoved) {
					// The recursion removed entries directly from the map, which invalidates the
					// old iterator; a fresh iterator avoids ConcurrentModificationException on the
					// next call to hasNext.
					itor = lifecycleCallbacksMap.entrySet().iterator();
				}
			}
			// Runs after all ancestor callbacks still in the map.
			accessAndInvokeMethod(targetClazz, method, new Object[0]);
		}
	}

	/**
	 * Recurses to the top of the hierarchy before acting, so on the way back down each class's
	 * entry is removed and invoked from the root-most ancestor toward clazz. Returns true if any
	 * entry at this level or above was removed.
	 */
	@SuppressWarnings("rawtypes")
	private static boolean callHierarchySuperPostConstructMethods(Class clazz, Map<Class, Method> lifecycleCallbacksMap) {
		boolean isValueRemoved = false;
		Class superClazz = clazz.getSuperclass();
		if (superClazz != null) {
			// The result from higher levels is kept so a removal anywhere above is still reported
			// even when clazz has no entry.
			isValueRemoved = callHierarchySuperPostConstructMethods(superClazz, lifecycleCallbacksMap);
		}
		Method method = lifecycleCallbacksMap.remove(clazz);
		if (method != null) {
			accessAndInvokeMethod(clazz, method, new Object[0]);
			isValueRemoved = true;
		}
		return isValueRemoved;
	}

	/**
	 * Temporarily makes the method accessible so private callbacks can be called, restoring the
	 * previous flag in finally.
	 */
	@SuppressWarnings("rawtypes")
	private static void accessAndInvokeMethod(Class targetClazz, Method method, Object[] params) {
		final boolean oldAccessible = method.isAccessible();
		try {
			method.setAccessible(true);
			// The Class object is passed as receiver; Method.invoke ignores the receiver for
			// static methods. An exception thrown by the callback arrives wrapped in
			// InvocationTargetException.
			method.invoke(targetClazz, params);
		} catch (IllegalAccessException iax) {
			throw new AppClientException("Could not invoke PostConstruct method: " + iax.getMessage(), iax);
		} catch (InvocationTargetException itx) {
			throw new AppClientException("Could not invoke PostConstruct method: " + itx.getMessage(), itx);
		} finally {
			method.setAccessible(oldAccessible);
		}
	}
	
	/**
	 * Renders the full stack trace into a String so it can be passed as a log message argument.
	 */
	private static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw)); 
		return sw.toString(); 
	}
}
