/*
 * Runs entity lifecycle callbacks through reflection. Each public call method hands its event to
 * executeCallback. That method first invokes the matching method on every configured entity
 * listener, in array order, then every callback method registered for the event on the entity's
 * classes. Classes are loaded through the persistence unit's application class loader. A
 * RuntimeException thrown inside a callback reaches the caller as ExceptionInCallback, while
 * reflection failures and checked exceptions from callbacks are rethrown as plain
 * RuntimeException.
 */
package com.sap.engine.services.orpersistence.lifecyclecallback;

import com.sap.engine.services.orpersistence.core.PersistenceContextImpl;
import com.sap.engine.services.orpersistence.core.PersistenceUnitData;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.CallbackEvent;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EntityCallback;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EntityListener;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.persistence.PersistenceException;

public final class CallbackCaller {

	private static final Logger LOG
		= PersistenceProviderImpl.createLog(CallbackCaller.class);

	/**
	 * Shared empty arrays for looking up and invoking the parameterless callback methods declared
	 * on entities.
	 */
	private static final Object[] NO_ARGUMENTS = new Object[0];

	private static final Class[] NO_ARGUMENT_TYPES = new Class[0];

	/**
	 * Supplies the class loader for listener and entity classes and the entity text used in debug
	 * messages.
	 */
	private final PersistenceUnitData metaData;

	public CallbackCaller(PersistenceUnitData theMetaData) {
		super();
		if(null == theMetaData) {
			throw new IllegalArgumentException("metaData must not be null.");
		}
		metaData = theMetaData;
	}

	public void callPrePersist(PersistentClass metaEntity, Object entity)
	throws ExceptionInCallback {
		executeCallback(CallbackEvent.PRE_PERSIST, metaEntity, entity);
	}

	public void callPostPersist(PersistentClass metaEntity, Object entity)
	throws ExceptionInCallback {
		executeCallback(CallbackEvent.POST_PERSIST, metaEntity, entity);
	}

	public void callPreRemove(PersistentClass metaEntity, Object entity)
	throws ExceptionInCallback {
		executeCallback(CallbackEvent.PRE_REMOVE, metaEntity, entity);
	}

	public void callPostRemove(PersistentClass metaEntity, Object entity)
	throws ExceptionInCallback {
		executeCallback(CallbackEvent.POST_REMOVE, metaEntity, entity);
	}

	public void callPreUpdate(PersistentClass metaEntity, Object entity)
	throws ExceptionInCallback {
		executeCallback(CallbackEvent.PRE_UPDATE, metaEntity, entity);
	}

	public void callPostUpdate(PersistentClass metaEntity, Object entity)
	throws ExceptionInCallback {
		executeCallback(CallbackEvent.POST_UPDATE, metaEntity, entity);
	}

	public void callPostLoad(PersistentClass metaEntity, Object entity)
	throws ExceptionInCallback {
		executeCallback(CallbackEvent.POST_LOAD, metaEntity, entity);
	}

	private void executeCallback(
			CallbackEvent event,
			PersistentClass metaEntity,
			Object entity)
	throws ExceptionInCallback {
		try {
			EntityListener[] listeners = metaEntity.getEntityListeners();
			if(listeners != null) {
				for(EntityListener listener : listeners) {
					String listenerCallbackMethod = listener.getCallbackMethodName(event);
					// A listener that has no method for this event is skipped.
					if(listenerCallbackMethod != null) {
						// The check avoids building the entity text when debug logging is off.
						if(LOG.isDebug()) {
							LOG.debug("Callback event " + event
									+ " on entity "
									+ PersistenceContextImpl.asText(metaData, entity));
						}
						invokeListenerCallback(listener.getClassName(), listenerCallbackMethod, entity);
					}
				}
			}
	
			// This must not return null, since it is iterated without a check.
			Iterable<EntityCallback> directCallbackMethods = metaEntity.getCallbacks(event);
			for(EntityCallback callback : directCallbackMethods) {
				if(LOG.isDebug()) {
					LOG.debug("Callback event " + event
							+ " on entity "
							+ PersistenceContextImpl.asText(metaData, entity));
				}
				invokeEntityCallback(callback, entity);
			}
		} catch (NoSuchMethodException ex) {
			LOG.debug(ex);
			throw new RuntimeException(ex);
		} catch (ClassNotFoundException ex) {
			LOG.debug(ex);
			throw new RuntimeException(ex);
		} catch (InstantiationException ex) {
			LOG.debug(ex);
			throw new RuntimeException(ex);
		} catch (IllegalAccessException ex) {
			LOG.debug(ex);
			throw new RuntimeException(ex);
		} catch (InvocationTargetException ex) {
			LOG.debug(ex);
			// Only a RuntimeException cause is wrapped as ExceptionInCallback. A checked exception
			// or an Error cause is wrapped, together with the InvocationTargetException, in a
			// plain RuntimeException.
			Throwable originalException = ex.getCause();
			if(originalException instanceof RuntimeException) {
				throw new ExceptionInCallback("RuntimeException in callback method",
					(RuntimeException) originalException);
			} else {
				throw new RuntimeException(ex);
			}
		}
	}

	private void invokeListenerCallback(String className,
			String listenerCallbackMethod,
			Object entity)
	throws SecurityException, NoSuchMethodException, ClassNotFoundException,
	InstantiationException, IllegalArgumentException, IllegalAccessException,
	InvocationTargetException {
		// The listener class is loaded and initialized, and a fresh instance is created on every
		// invocation, so it needs an accessible no-argument constructor.
		Class listenerClass = Class.forName(className, true, metaData.getApplicationClassLoader());
		Object listener = listenerClass.newInstance();
		Method[] methods = listenerClass.getDeclaredMethods();
		int matchingMethodsFound = 0;
		Method foundMethod = null;
		// Only methods declared on the listener class itself count, not inherited ones. A match
		// must return void and take one parameter the entity can be passed to. For an Order
		// entity, onEvent(Order) and onEvent(Object) both match, which makes two matches.
		for(Method method : methods) {
			if(   method.getName().equals(listenerCallbackMethod)
					&& method.getReturnType() == void.class) {
				Class<?>[] parameterTypes = method.getParameterTypes();
				if(parameterTypes.length == 1) {
					Class<?> parameter = parameterTypes[0];
					if(parameter.isAssignableFrom(entity.getClass())) {
						foundMethod = method;
						++matchingMethodsFound;
					}
				}
			}
		}
		// Zero matches surface as RuntimeException from executeCallback. More than one match
		// throws PersistenceException, which executeCallback does not catch.
		if(matchingMethodsFound == 0) {
			throw new NoSuchMethodException(
				"The entity listener class >>" + className
				+ "<< has no method named >>" + listenerCallbackMethod
				+ "<< that can be invoked with an instance of the entity class >>"
				+ entity.getClass().getName()
				+ "<< as argument.");
		} else if (matchingMethodsFound > 1) {
			throw new PersistenceException(
				"The entity listener class >>" + className
				+ "<< has more than one method named >>" + listenerCallbackMethod
				+ "<< that can be invoked with an instance of the entity class >>"
				+ entity.getClass().getName()
				+ "<< as argument.");
		} else {
			// setAccessible lets private and package-private listener methods be invoked.
			foundMethod.setAccessible(true);
			foundMethod.invoke(listener, entity);
		}
	}

	private void invokeEntityCallback(EntityCallback callback, Object entity)
	throws SecurityException, NoSuchMethodException, IllegalArgumentException,
	IllegalAccessException, InvocationTargetException, ClassNotFoundException {
		// The method must be declared with no parameters on exactly the named class, because
		// getDeclaredMethod does not search superclasses. It is invoked on the entity itself.
		Class entityClass = Class.forName(callback.getDeclaringClassName(), true, metaData.getApplicationClassLoader());
		Method method = entityClass.getDeclaredMethod(callback.getCallbackMethodName(),
				NO_ARGUMENT_TYPES);
		method.setAccessible(true);
		method.invoke(entity, NO_ARGUMENTS);
	}

}
