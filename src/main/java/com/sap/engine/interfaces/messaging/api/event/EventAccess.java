package com.sap.engine.interfaces.messaging.api.event;

import java.util.Map;

/**
 * Defines the interface used for registering for different kind of events. 
 */
public interface EventAccess {
  
    /**
     * Declares the given class as a callback event. The given class
     * must implement one ore more call back interfaces (e.g.
     * {@link FatalMessageErrorEvent}) and extend {@link EventCallback}. 
     * The callback event is deregistered if MessageProcessing restarts,
     * but registration is cluster-wide concerning the cluster on which the
     * MessageProcessing as a whole is running.
     * 
     * @param callback The class (implementing one ore more call back interfaces)
     *      to register.
     * 
     * @throws EventAccessException if the callback event cannot be registered.
     */
    public void registerEventCallback(EventCallback callback) throws EventAccessException;

    /**
     * Same as {@link #registerEventCallback(EventCallback) registerEventCallback}
     * in addition this method allows to prevent multiple registration of events
     * for the same event type via setting a flag for the duration of life,
     * limited to one node or to the entire cluster.

     * @param callback The class (implementing one ore more call back interfaces)
     *      to register.
     * @param isPersistent Select duration of life.
     * 
     * @throws EventAccessException EventAccessException if the callback event cannot be registered.
     */     
    void registerEventCallback(EventCallback callback, boolean isPersistent) throws EventAccessException;

    /**
     * Method declaration as {@link #registerEventCallback(EventCallback) registerEventCallback}.
     * 
     * This method allows to prevent multiple registration of events for the same
     * event type. The flag is persistent and limited to the duration of the 
     * process with which the event is registered. Using the given Map callback
     * priorities can be set per event. 
     * 
     * If an Integer value of 0..100 (int) is associated with the fully qualified classname of an event (as key), 
     * then this value is interpreted as priority over all given callback handlers with respect to locking/blocking.
     * Default is low priority = 0 (executes always if message status can be read from DB).
     * At high priority (e.g. >50) the message is blocked also for previous and subsequent activities 
     * of lower priority. This can improve performance for events with high priority in locking 
     * conditions.
     * 
     * Example: High priority value locks message and scheduler over all subsequent 
     *      and previous process steps (only to be used if this event does not consume additional time)
     * Value around 0: Do not lock and allow all other events, status changes and 
     *      scheduler access in parallel, may result in single or all events beeing skipped.
     * 
     * @param eventCallback The callback implementation.
     * @param options Map containing priority of event.
     * 
     * @throws EventAccessException if the callback event cannot be registered.
     */      
    void registerEventCallback(EventCallback eventCallback, Map options) throws EventAccessException;

    /**
     * Removes the registration of the EventHandler class for the specified event. It stops
     * the MessageProcessing so the unregistration is real only if MessageProcessing stop is
     * started by the current user. The event is deregistered for all MessageProcessing cluster nodes.
     * If such a callback event is not registered an EventAccessException is thrown. 
     * 
     * @param eventCallback The class (implementing one ore more call back interfaces)
     *      to unregister.  
     * 
     * @throws EventAccessException EventAccessException if the callback event cannot be unregistered.
     */
    void unregisterEventCallback(EventCallback eventCallback) throws EventAccessException; 


}
