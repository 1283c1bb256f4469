package com.sap.engine.messaging.impl.core.event;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.event.EventAccessException;
import com.sap.engine.interfaces.messaging.api.event.EventCallback;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusEvent;
import com.sap.engine.messaging.impl.util.PrimitiveTypeLib;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.ConfigHandlerCallback;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton that registers EventCallback implementations and triggers them upon event occurrence.
 * It also listens for changes of the system.disabledEvents property.
 */
public class CallbackManager implements ConfigHandlerCallback {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/event/CallbackManager.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	private static CallbackManager singleton = null;

	//map with registered EventCallbacks
    private Map<Class, List<EventWrapper>> registeredCallbacks = null;

    //cache for the EventCallback handle methods
    private Map<Class, Method> declaredHandlerMethods = new ConcurrentHashMap<Class, Method>();

    /**
     * This is static but is set by every constructor call, so after destroy() and getInstance() it
     * shows the messaging system state at the time of the latest construction.
     */
    private static boolean isJ2EE = false;

    private String cachedDisabledEventsConfig = null;

    private CallbackManager() {
        final String SIGNATURE = "CallbackManager()";
        TRACE.entering(SIGNATURE);
        registeredCallbacks = new HashMap<Class, List<EventWrapper>>();
        //just check whether we are in the J2EE environment
		isJ2EE = MessagingSystem.isInitialized();

		// The cache is filled before the callback is registered, so a check that runs before the
		// first change notification still sees the configured value.
		readAndCacheDisabledEventsProperty();
		ConfigHandler.registerConfigCallback(this, new String[]{"system.disabledEvents"});

		TRACE.exiting(SIGNATURE);
    }

    @Override
    public void propertyChanged(String propName) {
    	final String SIGNATURE = "propertyChanged(String)";
    	TRACE.entering(SIGNATURE, propName);
    	if (propName.equals("system.disabledEvents")) {
    		readAndCacheDisabledEventsProperty();
    	}
    	TRACE.exiting(SIGNATURE);
    }

    private void readAndCacheDisabledEventsProperty() {
    	final String SIGNATURE = "readAndCacheDisabledEventsProperty()";
    	TRACE.entering(SIGNATURE);
    	String newConfigStr = ConfigHandler.getProperty("system.disabledEvents", "");

    	//simple optimization for important use cases
    	if (newConfigStr == null || newConfigStr.length() == 0) {
        	// An empty value is stored as null so isEventDisabled can return early without a
        	// substring search.
        	cachedDisabledEventsConfig = null;
    	} else {
    		cachedDisabledEventsConfig = newConfigStr;
    	}
    	TRACE.exiting(SIGNATURE);
    }

    /**
     * Checks whether a specific event is configured as disabled.
     * Actually it looks to see if the event simple name appears somewhere in the configuration string.
     */
    private boolean isEventDisabled(Class clazz) {
    	//simple optimization for important use cases
    	if (cachedDisabledEventsConfig == null) {
    		return false;
    	}
    	// This is a plain substring test on the simple name, so a configured name also disables
    	// every event whose simple name contains it; for example, "StatusEvent" would disable
    	// FinalMessageStatusEvent.
    	return cachedDisabledEventsConfig.indexOf(clazz.getSimpleName()) >= 0;
    }

    /**
     * @return the singleton instance, created on first use
     */
    public static synchronized CallbackManager getInstance() {
    	final String SIGNATURE = "getInstance()";
    	TRACE.entering(SIGNATURE);
    	if (singleton == null) {
    		singleton = new CallbackManager();
    	}
    	TRACE.exiting(SIGNATURE, singleton);
    	return singleton;
    }

    /**
     * Destroy the singleton
     *
     */
    public static synchronized void destroy() {
    	final String SIGNATURE = "destroy()";
    	TRACE.entering(SIGNATURE);
    	// This only drops the reference. The old instance stays registered as a config callback,
    	// and callers that still hold it keep their callback map.
    	singleton = null;
    	TRACE.exiting(SIGNATURE);
    }


    /**
     *
     * @param eventCallback
     * @return
     * The implemented EventCallback interfaces for the provided instance
     */
    @SuppressWarnings("rawtypes")
	private Class[] getImplementedEventInterfaces(final EventCallback eventCallback) {
        final String SIGNATURE = "getImplementedEventInterfaces(EventCallback)";
        TRACE.entering(SIGNATURE, eventCallback);
        // An empty array is returned when nothing matches, never null, so callers can check the
        // length without a null test.
        Class[] implementedClasses = {};
        final List<Class> list = new LinkedList<Class>();
        // The interfaces declared on the concrete class and on its superclasses are collected;
        // super-interfaces of those interfaces are not.
        final Class[] implementedInterfaces = collectInterfaces(eventCallback.getClass());
        for (int i = 0; i < implementedInterfaces.length; i++) {
            Class currentInterface = implementedInterfaces[i];
            //only the event interfaces of the messaging API, except the EventCallback marker itself
            if (currentInterface.toString().startsWith("interface com.sap.engine.interfaces.messaging.api.event.")
            		&& !currentInterface.toString().endsWith(".EventCallback")) {
                list.add(currentInterface);
            }
        }

        if (list.size() > 0) {
            implementedClasses = new Class[list.size()];
            list.toArray(implementedClasses);
        }
        TRACE.exiting(SIGNATURE, implementedClasses);
        return implementedClasses;
    }

    @SuppressWarnings("rawtypes")
    private static Class[] collectInterfaces(Class clazz) {
        final List<Class> result = new LinkedList<Class>();
        for (Class c = clazz; c != null; c = c.getSuperclass()) {
            for (Class i : c.getInterfaces()) {
                if (!result.contains(i)) {
                    result.add(i);
                }
            }
        }
        return result.toArray(new Class[result.size()]);
    }

    /**
     * Gets the list of registered callbacks for a given EventCallback interface.
     * Returns null if no callback is registered for it.
     *
     * @param eventClass
     * @return The registered EventCallbacks for the given eventClass
     */
    @SuppressWarnings("rawtypes")
    public List<EventWrapper> getRegisteredCallbackList (Class eventClass) {
        final String SIGNATURE = "getRegisteredCallbackList(Class)";
        TRACE.entering(SIGNATURE, eventClass);
        List<EventWrapper> callbacks = null;
        // The returned list is the live stored list, not a copy. Callers that change or iterate it
        // outside this lock race with register and unregister.
        synchronized (registeredCallbacks) {
            if (registeredCallbacks.containsKey(eventClass)) {
                callbacks = registeredCallbacks.get(eventClass);
            }
        }
        TRACE.exiting(SIGNATURE, callbacks);
        return callbacks;
    }

    /**
     * Registers an EventCallback instance for all the supported event interfaces that are implemented.
     * The methods from the give inserface will be invoked upon event occurence.
     *
     * The event callbacks are always executed asynchronously.
     *
     * @param eventCallback
     */
    public void registerEventCallback(EventCallback eventCallback, boolean applicationLevelThread, boolean clusterAware)
            throws EventAccessException {
        final String SIGNATURE = "registerCallback(EventCallback, boolean, boolean)";
        TRACE.entering(SIGNATURE, eventCallback, applicationLevelThread, clusterAware);

        registerEventCallback(eventCallback, applicationLevelThread, clusterAware, false);

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Registers an EventCallback instance for all the supported event interfaces that are implemented.
     * The methods from the give inserface will be invoked upon event occurence.
     *
     * @param eventCallback
     */
    public void registerEventCallback(EventCallback eventCallback, boolean applicationLevelThread, boolean clusterAware, boolean synchronous)
            throws EventAccessException {
        final String SIGNATURE = "registerCallback(EventCallback, boolean, boolean, boolean)";
        TRACE.entering(SIGNATURE, eventCallback, applicationLevelThread, clusterAware, synchronous);

        Class[] implementedEventInterfaces = getImplementedEventInterfaces(eventCallback);

        //check registration parameters in case of FinalMessageStatusEvent
        if (eventCallback instanceof FinalMessageStatusEvent) {
        	FinalMessageStatusEvent event = (FinalMessageStatusEvent) eventCallback;
        	String error = null;
        	// registerForDeliverySemantics() is called twice, and the implementation must return a
        	// non-null value each time, because invocation compares both values against each
        	// event.
        	if (event.registerForConnection() == null
        			|| event.registerForDeliverySemantics() == null) {
        		error = "The EventCallback implementation for the FinalMessageStatusEvent interface must not "
        				+ "return null for the registerFor... methods.";
        	} else if (event.registerForDeliverySemantics() == DeliverySemantics.BestEffort) {
        		error = "The EventCallback implementation for the FinalMessageStatusEvent interface cannot "
        				+ "be registered for DeliverySemantics.BestEffor.";
        	}
        	if (error != null) {
        		TRACE.errorT(SIGNATURE, error);
        		final EventAccessException eae = new EventAccessException(error);
        		TRACE.throwing(SIGNATURE, eae);
        		throw eae;
        	}
        }

        // An object that implements no matching interface is accepted without error and is never
        // invoked.
        if (implementedEventInterfaces.length > 0) {
            synchronized (registeredCallbacks) {
                for (int i = 0; i < implementedEventInterfaces.length; i++) {
                    try {
                        Class eventClassKey = implementedEventInterfaces[i];
                        Method declaredCallbackMethod = getImplementedCallbackMethod(eventClassKey);
                        String methodName = declaredCallbackMethod.getName();
                        Class<?>[] paramTypes = declaredCallbackMethod.getParameterTypes();

                        // getMethod also finds a public callback method inherited from a
                        // superclass.
                        Method callbackMethod = eventCallback.getClass().getMethod(methodName, paramTypes);
                        EventWrapper wrappedEvent = new EventWrapper(eventCallback, applicationLevelThread, clusterAware, synchronous, callbackMethod);

                        // The lock is reentrant, so this nested call that takes the same monitor
                        // does not deadlock.
                        List<EventWrapper> callbacks = getRegisteredCallbackList(eventClassKey);
                        if (callbacks != null) {
                        	//just add to existing list
                            callbacks.add(wrappedEvent);
                        } else {
                        	//create new list.
                        	callbacks = new LinkedList<EventWrapper>();
                        	callbacks.add(wrappedEvent);
                            registeredCallbacks.put(eventClassKey, callbacks);
                        }
                    } catch (Exception ex) {
                        TRACE.catching(SIGNATURE, ex);
                        String error = "Triggering EventCallback execution failed. Reason: " + ex;
                        TRACE.errorT(SIGNATURE, error);
                        throw new EventAccessException(error);
                    }
                }
            }
        }
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Unregisters an EventCallback instance for all the supported event interfaces that are implemented.
     * The methods from the give inserface will no longer be invoked upon event occurence.
     *
     * @param eventCallback
     */
    @SuppressWarnings("rawtypes")
	public void unregisterEventCallback(EventCallback eventCallback) throws EventAccessException {
        final String SIGNATURE = "unRegisterEventCallback(EventCallback)";
        TRACE.entering(SIGNATURE, eventCallback);

        Class[] implementedEventInterfaces = getImplementedEventInterfaces(eventCallback);

        if (implementedEventInterfaces.length > 0) {
            synchronized (registeredCallbacks) {
                for (int i = 0; i < implementedEventInterfaces.length; i++) {
                    Class eventClassKey = implementedEventInterfaces[i];
                    List<EventWrapper> callbacks = getRegisteredCallbackList(eventClassKey);
                    if (callbacks != null) {
                    	Iterator<EventWrapper> iter = callbacks.iterator();
                    	while (iter.hasNext()) {
                    		EventWrapper currentEvent = iter.next();
                    		// Matching is by identity, and only the first entry per interface is
                    		// removed, so an object registered twice needs two unregister calls.
                    		if (currentEvent.getEventCallback() == eventCallback) {
                    			iter.remove();
                    			TRACE.debugT(SIGNATURE, "Unregistered callback for EventCallback: {0}", eventClassKey);
                    			//cleanup if possible
                    			if (callbacks.size() == 0) {
                    				// Removing the empty list keeps invokeEventCallback on its
                    				// null fast path for event types with no listeners.
                    				registeredCallbacks.remove(eventClassKey);
                    			}
                    			break;
                    		}
                    	}
                    } else {
                        String error = "Could not unregister the given class " + eventCallback +
                                " because it is not implementing any supported EventCallback interface.";
                        TRACE.debugT(SIGNATURE, error);
                    }
                }
            }
        }
        TRACE.exiting(SIGNATURE);
    }

    /**
     * @return Returns the implemented callback method of the given EventCallback interface.
     * @param eventType
     * @throws EventAccessException
     */
    @SuppressWarnings("rawtypes")
	private Method getImplementedCallbackMethod (Class eventType) throws EventAccessException {
        final String SIGNATURE = "getImplementedCallbackMethod(Class)";
        TRACE.entering(SIGNATURE, eventType);
        // The cache is concurrent because invocation reads it outside the registeredCallbacks
        // lock. Two threads may both resolve the method, and the second put just overwrites the
        // same result.
        Method callbackMethod = declaredHandlerMethods.get(eventType);
        if (callbackMethod == null) {
        	boolean moreThanOne = false;
	        //support only a single callback method
	        Method[] methods = eventType.getDeclaredMethods();
	        for (Method method: methods) {
	        	// Only declared methods whose names start with "on" count. Exactly one is
	        	// required; none or two or more throw, although the message mentions only "at
	        	// least one".
	        	if (method.getName().startsWith("on")) {
	        		//the method was already fount, meaning the interface has multiple callbacks defined: it is illegal!
	        		if (callbackMethod != null) {
	        			moreThanOne = true;
	        			break;
	        		}
	    			callbackMethod = method;
	        	}
	         }

	        //either does not exist or more than one were fount: it is illegal!
	        if (callbackMethod == null || moreThanOne) {
	            String error = "The EventCallback interface " + eventType +
	                           " must declare at least one callback method (on...)." ;
	            TRACE.errorT(SIGNATURE, error);
	            final EventAccessException eae = new EventAccessException(error);
	            TRACE.throwing(SIGNATURE, eae);
	            throw eae;
	        }
	        declaredHandlerMethods.put(eventType, callbackMethod);
        }
        TRACE.exiting(SIGNATURE, callbackMethod);
        return callbackMethod;
    }

    /**
     * Checks provided parameter types.
     *
     * @param paramTypes
     * @param params
     * @throws EventAccessException
     */
    @SuppressWarnings("rawtypes")
	private void checkParamTypes(Class<?>[] paramTypes, Object[] params) throws EventAccessException {
        final String SIGNATURE = "checkParamTypes(Class<?>[], Object[])";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, paramTypes, params);
        }
        if (paramTypes.length != params.length) {
            String error = "Invalid param length. Expected: " + paramTypes.length +
                           " Actual: " + params.length;
            TRACE.errorT(SIGNATURE, error);
            final EventAccessException eae = new EventAccessException(error);
            TRACE.throwing(SIGNATURE, eae);
            throw eae;
        }

        for (int i = 0; i < paramTypes.length; i++) {
             if (params[i] == null) {
                 // A null value is allowed for any reference type, and rejected only where the
                 // target is primitive and unboxing would fail.
                 if (!PrimitiveTypeLib.isPrimitiveType(paramTypes[i])) {
                     continue;
                 }
                 //the value is null but the target type is primitive: it is illegal!
                 String error = "Param type missmatch at position " + i + ". " +
                                "Param value cannot be null for primitive destination type: " +
                                paramTypes[i];
                 TRACE.errorT(SIGNATURE, error);
                 final EventAccessException eae = new EventAccessException(error);
                 TRACE.throwing(SIGNATURE, eae);
                 throw eae;
             } else if ((PrimitiveTypeLib.isPrimitiveType(paramTypes[i]) && !PrimitiveTypeLib.classTypeCheck(paramTypes[i], params[i].getClass())) ||
                        (!PrimitiveTypeLib.isPrimitiveType(paramTypes[i]) && paramTypes[i] != params[i].getClass() && !paramTypes[i].isAssignableFrom(params[i].getClass()))) {
                    String error = "Param type missmatch at position " + i + ". " + "Expected: " +
                                   paramTypes[i] + " Actual: " + params[i].getClass();
                    TRACE.errorT(SIGNATURE, error);
                    final EventAccessException eae = new EventAccessException(error);
                    TRACE.throwing(SIGNATURE, eae);
                    throw eae;
             }
        }
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }

    }

    /**
     * Checks whether the actual (if any)connection information, passed during the event occurence,
     * does match to the one registered for the specific EventCallback.
     *
     * @param eventType
     * @param callbackEvent
     * @param params
     * @throws EventAccessException
     */
    @SuppressWarnings("rawtypes")
	private boolean checkRegistrationMatch(Class eventType, EventCallback callbackEvent,
    				Object[] params) throws EventAccessException {
        final String SIGNATURE = "checkRegistrationMatch(Class, EventCallback, Object[])";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, eventType, callbackEvent, params);
        }

        boolean registrationMatch = true;

        if (eventType.equals(FinalMessageStatusEvent.class)) {
        	if (callbackEvent instanceof FinalMessageStatusEvent) {
        		// This assumes the first parameter of a FinalMessageStatusEvent call is its data
        		// object. Empty params would throw ArrayIndexOutOfBoundsException, and a null
        		// connection name would throw NullPointerException; both are wrapped by the
        		// caller.
        		FinalMessageStatusData data = (FinalMessageStatusData) params[0];
        		final FinalMessageStatusEvent event = (FinalMessageStatusEvent) callbackEvent;
        		if (!data.getConnectionName().equals(event.registerForConnection())) {
        			registrationMatch = false;
        			TRACE.debugT(SIGNATURE, "Actual connection " + data.getConnectionName() +
        					" does not match registration: " + event.registerForConnection() +
        					". Skipping...");
        		} else if (data.getDeliverySemantics() != event.registerForDeliverySemantics()) {
        			registrationMatch = false;
        			TRACE.debugT(SIGNATURE, "Actual DeliverySemantics " + data.getDeliverySemantics() +
        					" does not match registration: " + event.registerForDeliverySemantics() +
        					". Skipping...");
        		}
        	} else {
        		//trace as error, but continue... it may not occur.
        		TRACE.errorT(SIGNATURE, "EventCallback implementation has been registered for type {0}, " +
        				"but does not implement the interface.", eventType);
        	}
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, registrationMatch);
        }
        return registrationMatch;
    }

    /**
     * Triggers the implemented callback method for a specific event.
     *
     * @param eventType
     * @param params
     * @throws EventAccessException
     */
    @SuppressWarnings("rawtypes")
	public Object invokeEventCallback (Class eventType, Object[] params)
        throws EventAccessException {
        final String SIGNATURE = "invokeCallback(Class, Object[])";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, eventType, params);
        }

        Object syncResponse = null;

        if (eventType == null) {
            String error = "The EventCallback type must not be null." ;
            TRACE.errorT(SIGNATURE, error);
            final EventAccessException eae = new EventAccessException(error);
            TRACE.throwing(SIGNATURE, eae);
            throw eae;
        }

        //check whether this event type is disabled
        if (isEventDisabled(eventType)) {
        	TRACE.infoT(SIGNATURE, "Ignoring disabled event type: {0}", eventType.getSimpleName());
        } else {
	        List<EventWrapper> callbacks = getRegisteredCallbackList(eventType);
	        if (callbacks != null) {
	            // The iteration runs over a copy taken under the lock, so registering or
	            // unregistering this type at the same time does not disturb it.
	            Iterator iter;
	            synchronized (registeredCallbacks) {
	                iter = new LinkedList<EventWrapper>(callbacks).iterator();
	            }
	            while (iter.hasNext()) {
		            EventWrapper wrappedEvent = (EventWrapper) iter.next();
	                try {
	                    EventCallback callbackEvent = wrappedEvent.getEventCallback();

	                    //check connection registrations, if any. Skip by non match!
	                	boolean registrationMatch = checkRegistrationMatch(eventType, callbackEvent, params);

	                	if (registrationMatch) {
		                    TRACE.debugT(SIGNATURE, "Trying to invoke the EventCallback method");

		                    Method callbackMethod = wrappedEvent.getCallbackMethod();
		                    String methodName = null;
		                    // Registration always stores a method, so this lookup runs only for
		                    // wrappers created elsewhere with a null method.
		                    if (callbackMethod == null) {
	 		                    Method declaredCallbackMethod = getImplementedCallbackMethod(eventType);
			                    methodName = declaredCallbackMethod.getName();
			                    Class<?>[] paramTypes = declaredCallbackMethod.getParameterTypes();
			                    callbackMethod = callbackEvent.getClass().getDeclaredMethod(methodName, paramTypes);
		                    }
		                    if (callbackMethod == null) {
		                    	TRACE.errorT(SIGNATURE, "Cannot retrieve the callback method from the impl class with reflection: {0}.", methodName);
		                    } else {
			                    checkParamTypes(callbackMethod.getParameterTypes(), params);
			                    String className = eventType.getName();
			                    // The substring keeps the leading dot. For example, for
			                    // a.b.FooEvent and method onFoo the name becomes ".FooEventonFoo".
			                    String executorName = className.substring(className.lastIndexOf(".")) + callbackMethod.getName();
			                    EventExecutor eventExecutor = new EventExecutor(executorName, callbackEvent, callbackMethod, params);
		                    	if (wrappedEvent.isSynchronous()) {
		                    		TRACE.debugT(SIGNATURE, "Process event synchronously (no thread).");
		                    		eventExecutor.run();
		                    		// With several synchronous listeners, each one overwrites this
		                    		// value, so the last matching one wins.
		                    		syncResponse = eventExecutor.getSyncResponse();
		                    	}
		                    	else if (isJ2EE) {
		                    		TRACE.debugT(SIGNATURE, "Starting J2EE thread.");
		        					MessagingSystem.getResources().startWork(eventExecutor, wrappedEvent.isApplicationLevelThread());
		                    	} else {
		                    		TRACE.debugT(SIGNATURE, "Starting native thread.");
		                    		Thread thread = new Thread(eventExecutor, executorName);
		                    		thread.start();
		                    	}
		                    }
		                    TRACE.debugT(SIGNATURE, "EventCallback method processing started.");
	                	}
	                } catch (Exception ex) {
	                	TRACE.catching(SIGNATURE, ex);
	                    String error = "Triggering EventCallback execution failed. Reason: " + ex;
	                    TRACE.errorT(SIGNATURE, error);
	                    // The first failing listener stops the loop, so later listeners in the
	                    // list are not triggered for this event.
	                    throw new EventAccessException(error);
	                }
	            }
	        }
        }
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, syncResponse);
        }

        //a response is only set for synchronous registrations
        return syncResponse;
    }

}
