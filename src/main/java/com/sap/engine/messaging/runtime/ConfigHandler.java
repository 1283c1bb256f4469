package com.sap.engine.messaging.runtime;

import com.sap.engine.messaging.impl.util.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * ConfiHandler gives the possibility for registration of a callback, which will be
 * called upon change(s) for specific configuration property(-ies). Properties can be
 * either cluster, node (shared) or Server related (server -specific).
 * <br>
 * During the call of the callback the callback-implementation should check for
 * which property the callback was indeed called.
 */
public class ConfigHandler {

    /*
     * The common version ID.
     */
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/ConfigHandler.java#1 $";

    /*
     * The common trace object.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Keeps registered callback implementations per property name. Each {@link Set}
     * of callbacks is locked on its own, so the whole map is only locked for
     * lookups and insertions.
     */
    private static Map<String, Set<ConfigHandlerCallback>> registeredCallbacks =
            new HashMap<String, Set<ConfigHandlerCallback>>();

    /**
     * Private constructor, as this class only has static members.
     */
    private ConfigHandler() {
        // nothing to do here
    }

    /**
     * Clears all stored callbacks. This method should be called during MS instance
     * restart.
     *
     */
    protected static void clearCallbacks() {
        final String SIGNATURE = "clearCallbacks()";
        TRACE.entering(SIGNATURE);

        // This empties the map under its lock, the same lock used for lookups and insertions.
        synchronized (registeredCallbacks) {
            registeredCallbacks.clear();
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Gives the list of callbacks for a specific Property. It is synchronized for
     * each single operation.
     *
     * @param property name of a property, for which the callback list should be
     * retrieved.
     * @return the List of callbacks for the given property or <code>null</code> if
     * there are no callbacks for the property.
     */
    private static Set<ConfigHandlerCallback> getRegisteredCallbackList(
            String property) {
        final String SIGNATURE = "getRegisteredCallbackList(String)";
        TRACE.entering(SIGNATURE, property);

        // Stays null when the property has no entry, which callers read as "no callbacks"; an
        // empty set is never stored by this class.
        Set<ConfigHandlerCallback> result = null;
        // The map lock covers only the lookup; the set returned is guarded by its own lock in
        // callers.
        synchronized (registeredCallbacks) {
            if (registeredCallbacks.containsKey(property)) {
                result = registeredCallbacks.get(property);
            }
        }

        TRACE.exiting(SIGNATURE, result);
        return result;
    }

    /**
     * Registers a single callback implementation for one or more properties.
     *
     * @param callback callback implementation to be called, if some of the properties
     * are changed.
     * @param properties name of the properties, for which the callback is intended.
     */
    public static void registerConfigCallback(
            ConfigHandlerCallback callback, 
            String[] properties) {        
        final String SIGNATURE = "registerConfigCallback(ConfigHandlerCallback, String[])";
        // Level 200 is checked before tracing so the argument array is not built when this trace
        // level is off.
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, callback, properties);
        }

        // A null or empty property array registers nothing and is not an error.
        if (properties != null && properties.length > 0) {

            for (String property : properties) {
                Set<ConfigHandlerCallback> callbackList = null;
                // The lookup and the insert of a new set share one lock, so two threads
                // registering the same property cannot each create a set and lose one of them.
                // Taking the same lock again inside getRegisteredCallbackList is allowed because
                // Java locks are reentrant.
                synchronized (registeredCallbacks) {
                    callbackList = getRegisteredCallbackList(property);
                    if (callbackList == null) {
                        callbackList = new HashSet<ConfigHandlerCallback>();
                        registeredCallbacks.put(property, callbackList);
                    }
                }
                // after the lookup or adding it, all the list operations are done
                // in sync.
                synchronized (callbackList) {
                    // The set ignores duplicates, so registering the same callback twice for one
                    // property leaves a single entry and it is called once per change.
                    callbackList.add(callback);
                }
            }
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Calls for each of the given properties the propertyChanged(..) method of the registered
     * callback(s).
     *
     * @param properties names fo the properties, for which the callbacks should be called.
     */
    protected static void triggerConfigCallback(
            String[] properties) {
        final String SIGNATURE = "triggerConfigCallback(String[])";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, new Object[] {properties});
        }

        if (properties != null && properties.length > 0) {

            for (String property : properties) {
                // The map lock is held only during this lookup, so a slow callback never blocks
                // registration for other properties.
                Set<ConfigHandlerCallback> callbackList = getRegisteredCallbackList(property);

                if (callbackList != null) {
                    // all operations over the single list should be done synced
                    synchronized (callbackList) {
                        for (ConfigHandlerCallback callback : callbackList) {
                            // Each callback receives the property name, because one callback may
                            // be registered for several properties and must tell them apart.
                            callback.propertyChanged(property);
                        }
                    }
                }
            }
        }
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Retrieves a single property. Call will be delegated to MessagingSystem.
     * This method is supposed to be stateless.
     *
     * @param property name of the requested property.
     * @param defaultValue value to be taken as default, if the property is not set. It will
     * be returned in the case of an error.
     * @return value of the property with name <code>property</code> or the default value, if
     * the property is not available.
     */
    public static String getProperty(
            String property,
            String defaultValue) {
        final String SIGNATURE = "getProperty(String, String)";
        TRACE.entering(SIGNATURE, property, defaultValue);

        // This is a plain lookup; the lookup and the fallback to defaultValue are both handled by
        // MessagingSystem.
        String result = MessagingSystem.getProperty(
            property, defaultValue);

        TRACE.exiting(SIGNATURE, result);
        return result;
    }

    /**
     * Retrieves a single property as boolean value.
     * @param property name of the requested property.
     * @param defaultValue value to be taken as default, if the property is not set. It will
     * be returned in the case of an error.
     * @return boolean value of the property with name <code>property</code> or the default value, if
     * the property is not available.
     */
    public static boolean getPropertyAsBoolean(
            String property,
            boolean defaultValue) {
        final String SIGNATURE = "getPropertyAsBoolean(String, boolean)";
        TRACE.entering(SIGNATURE, property, new Boolean(defaultValue));

        boolean result = defaultValue;

        // Only the exact words "true" and "false" count, ignoring case and surrounding blanks; any
        // other text such as "yes" or "1" keeps the default.
        String value = MessagingSystem.getProperty(property);
        
        if (value != null) {
            
            if (value.trim().equalsIgnoreCase("true")) {
                result = true;
            } else if (value.trim().equalsIgnoreCase("false")) {
                result = false;
            } else {
                TRACE.debugT(SIGNATURE, "Value {0} for property {1} is not a valid Boolean. Using default: {2}",
                value, property, new Boolean(result));
            }
        } else {
            TRACE.debugT(SIGNATURE, "Boolean property {0} not available. Using default: {1}", property, new Boolean(result));
        }

        TRACE.exiting(SIGNATURE, new Boolean(result));
        return result;
    }

    /**
     * Retrieves a single property as long value.
     * @param property name of the requested property.
     * @param defaultValue value to be taken as default, if the property is not set. It will
     * be returned in the case of an error.
     * @return long value of the property with name <code>property</code> or the default value, if
     * the property is not available.
     */
    public static long getPropertyAsLong(
            String property,
            long defaultValue) {

        final String SIGNATURE = "getPropertyAsLong(String, long)";
        TRACE.entering(SIGNATURE, property, new Long(defaultValue));

        long result = defaultValue;

        String value = MessagingSystem.getProperty(property);
        if (value != null) {
            try {
                // The value is not trimmed, so " 5" fails to parse and the default is kept. Any
                // parse failure is traced and never passed to the caller.
                result = Long.parseLong(value);
            } catch (Exception e) {
                TRACE.debugT(SIGNATURE, "Value {0} for property {1} is not a valid Long. Using default: {2}",
                value, property, new Long(result));
            }
        } else {
            TRACE.debugT(SIGNATURE, "Long property {0} not available. Using default: {1}", property, new Long(result));
        }

        TRACE.exiting(SIGNATURE, new Long(result));
        return result;
    }

    /**
     * Retrieves a single property as integer value.
     * @param property name of the requested property.
     * @param defaultValue value to be taken as default, if the property is not set. It will
     * be returned in the case of an error.
     * @return integer value of the property with name <code>property</code> or the default value, if
     * the property is not available.
     */
    public static int getPropertyAsInteger(
            String property,
            int defaultValue) {
        final String SIGNATURE = "getPropertyAsInt(String key, int defaultValue)";
        TRACE.entering(SIGNATURE, property, new Integer(defaultValue));

        int result = defaultValue;

        String value = MessagingSystem.getProperty(property);
        if (value != null) {
            try {
                // Values outside the int range, such as "3000000000", fail to parse and fall back
                // to the default.
                result = Integer.parseInt(value);
            } catch (Exception e) {
                TRACE.debugT(SIGNATURE, "Value {0} for property {1} is not a valid Integer. Using default: {2}",
                        value, property, new Integer(result));
            }
        } else {
            TRACE.debugT(SIGNATURE, "Integer property {0} not available. Using default: {1}", property, new Integer(result));
        }

        TRACE.exiting(SIGNATURE, new Integer(result));
        return result;
    }

}
