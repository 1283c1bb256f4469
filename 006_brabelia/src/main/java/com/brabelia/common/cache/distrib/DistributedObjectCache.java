package com.brabelia.common.cache.distrib;

import com.brabelia.common.cache.ObjectCache;
import com.brabelia.common.cache.ObjectCacheException;
import com.brabelia.common.event.EventObjectListener;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.messaging.MessageBus;
import com.brabelia.common.messaging.MessagingException;
import com.brabelia.common.messaging.VMMessageBus;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.ReflectionHelper;

import java.io.Serializable;
import java.util.EventObject;
import java.util.Properties;

/**
 * An object cache that is disributed among different components (in the 
 * current process).<p>
 */

public class DistributedObjectCache extends ObjectCache implements EventObjectListener {

    /**
     * Property key used to determine the name of the greater cache-specific 
     * class used to create events.  This should be the same event factory used 
     * by the caches participating in the distributed cache.<p>
     */
    public static final String EVENT_FACTORY_NAME =
        "com.brabelia.common.cache.distrib.DistributedObjectCache.EventFactory";      //$NON-NLS-1$

    /**
     * Property key used to determine the name of the policy class which should 
     * be used by this cache instance to dispatch events.  This should be the
     * same event policy used by the caches participating in the distributed cache.<p>
     */
    public static final String EVENT_POLICY_NAME =
        "com.brabelia.common.cache.distrib.DistributedObjectCache.EventPolicy";  //$NON-NLS-1$

    /**
     * Default distributed cache event policy class name.  This is used if the 
     * caller doesn't specify a particular event policy class into which this 
     * class can be plugged.<p>
     */
    private static final String DEFAULT_EVENT_POLICY = 
        "com.brabelia.common.cache.distrib.DefaultDistribObjectCacheEventPolicy";   //$NON-NLS-1$

    private DistributedCacheEventFactory eventFactory;  // determines specific event types for this cache
    private DistribObjectCacheEventPolicy eventPolicy;  // defines event policies for this cache
    private MessageBus messageBus;                      // allows communication with other cache instances
    /**
     * Also sent as the source of every outgoing event, which is how processEvent recognizes and
     * skips the events this instance sent itself.
     */
    private String cacheName;                           // unique name of this cache

    /**
     * Construct a new distributed object cache of the given name and attributes.<p>
     * 
     * @param cacheInstanceName     unique name of this object cache instance
     * @param environment           properties that define the attributes of this
     *                              cache
     * @throws ObjectCacheException if properties don't define sufficient cache
     *                              attributes
     */
    public DistributedObjectCache(String cacheInstanceName, 
                                  Properties environment) 
    throws ObjectCacheException {
        super(environment);

        Properties env = null;

        cacheName = cacheInstanceName;

        // suck out the properties we need to determine the policies, et al
        synchronized (environment) {
            // Properties is a Hashtable whose methods lock on the table itself, so holding its
            // monitor keeps other threads from changing it while it is copied; all later lookups
            // read this snapshot.
            env = (Properties) environment.clone();
        }

        // if the caller didn't specify a policy, we'll use a default
        String eventPolicyClassName =
            env.getProperty(EVENT_POLICY_NAME);
        // Only the policy has a default; the event factory name read below is mandatory.
        if (eventPolicyClassName == null) {
            eventPolicyClassName = DEFAULT_EVENT_POLICY;
        }

        DistribObjectCacheEventPolicy eventPolicy;

        // Create the specific policy instance needed to determine to whom to
        // send info, etc.
        try {
            // The cast sits inside the try, so a class of the wrong type is reported through the
            // same error as a class that cannot be created at all.
            eventPolicy = (DistribObjectCacheEventPolicy)
                          ReflectionHelper.create(eventPolicyClassName, null);
        } catch (Exception e) {
            I18nLogManager.logError(
                "DISTRIB_CACHE",     //$NON-NLS-1$
                "ERR.003.008.0007"   //$NON-NLS-1$
                , e,
                eventPolicyClassName);
            throw new ObjectCacheException(e, "ERR.003.008.0007",  //$NON-NLS-1$
                                           TextManager.INSTANCE.getText(
                                           "ERR.003.008.0007",      //$NON-NLS-1$
                                           eventPolicyClassName));
        }

        this.eventPolicy = eventPolicy;
        // A null policy would otherwise only fail with a NullPointerException on the first mark,
        // remove or clear, so it is rejected during construction.
        if (this.eventPolicy == null) {
            I18nLogManager.logError(
                "DISTRIB_CACHE",     //$NON-NLS-1$
                "ERR.003.008.0008"   //$NON-NLS-1$
                , eventPolicyClassName);
            throw new ObjectCacheException("ERR.003.008.0008",    //$NON-NLS-1$
                                           TextManager.INSTANCE.getText(
                                           "ERR.003.008.0008",     //$NON-NLS-1$
                                           eventPolicyClassName));
        }

        // create the specific factory instance needed to create events specific
        // to the type of local object cache
        String eventFactoryName =
            env.getProperty(EVENT_FACTORY_NAME);
        // Without a factory no events can be created or listened for, so construction fails
        // instead of falling back to a default.
        if (eventFactoryName == null) {
            I18nLogManager.logError(
                "DISTRIB_CACHE",     //$NON-NLS-1$
                "ERR.003.008.0009"   //$NON-NLS-1$
                , EVENT_FACTORY_NAME);
            throw new ObjectCacheException("ERR.003.008.0009",    //$NON-NLS-1$
                                           TextManager.INSTANCE.getText(
                                           "ERR.003.008.0009",    //$NON-NLS-1$
                                           EVENT_FACTORY_NAME));
        }

        try {
            eventFactory = (DistributedCacheEventFactory) 
                           ReflectionHelper.create(eventFactoryName, null);
        } catch (Exception e) {
            I18nLogManager.logError(
                "DISTRIB_CACHE",     //$NON-NLS-1$
                "ERR.003.008.0010"   //$NON-NLS-1$
                , eventFactoryName);
            throw new ObjectCacheException(e, "ERR.003.008.0010",  //$NON-NLS-1$
                                           TextManager.INSTANCE.getText(
                                           "ERR.003.008.0010",      //$NON-NLS-1$
                                           eventFactoryName));
        }

        if (eventFactory == null) {
            I18nLogManager.logError(
                "DISTRIB_CACHE",     //$NON-NLS-1$
                "ERR.003.008.0011"   //$NON-NLS-1$
                , eventFactoryName);
            throw new ObjectCacheException("ERR.003.008.0011",    //$NON-NLS-1$
                                           TextManager.INSTANCE.getText(
                                           "ERR.003.008.0011",     //$NON-NLS-1$
                                           eventFactoryName));
        }

        // Attempt to get a vm-local message bus; as multiple instances of the
        // same cache may be running in the same VM, this bus should ensure that
        // they remain coherent. Cross-process/vm cache coherency, however, is
        // NOT promoted by this implementation!
        this.messageBus = new VMMessageBus();

        try {
            // Registration comes last so that every field is already set when the bus can first
            // deliver an event to processEvent. The listener is keyed by the factory's event
            // class, so all instances meant to share a cache must use the same factory.
            this.messageBus.addListener(eventFactory.getEventClass(), this);
        } catch (MessagingException e) {
            I18nLogManager.logError(
                "DISTRIB_CACHE",     //$NON-NLS-1$
                "ERR.003.008.0012"   //$NON-NLS-1$
                , cacheName);
            throw new ObjectCacheException(e, "ERR.003.008.0012",  //$NON-NLS-1$
                                           TextManager.INSTANCE.getText(
                                           "ERR.003.008.0012",      //$NON-NLS-1$
                                           cacheName));
        }
    }

//////////////////////////////////////////////////////////////////////////////
//                         EVENTOBJECTLISTENER METHODS                      //
//////////////////////////////////////////////////////////////////////////////

    /**
     * Processes the distributed cache event received via messages from bus.
     * Events sent by this same cache are ignored.<p>
     *
     * @param obj   event object to process
     * @see DistributedCacheEvent
     */
    public void processEvent(EventObject obj) {
        //only want to process events that are instances of a distributed 
        //cache's event.
        if (!(obj instanceof DistributedCacheEvent)) {
            return;
        }

        DistributedCacheEvent event = (DistributedCacheEvent) obj;

        // Only String sources are compared below; an event whose source is any other type is
        // always applied, even if this instance sent it. Instances that share a name also ignore
        // each other's events.
        Object source = event.getSource();

        //we're semi-sympatico with instances of the same cache and listen
        //for events sent ONLY by other instances, not ourselves
        if (source instanceof String) {
            String sourceCache = (String) source;
            if (cacheName.equals(sourceCache)) {
                LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                    new StringBuffer("Cache <").append(cacheName) //$NON-NLS-1$
                                     .append("> ignoring event from ") //$NON-NLS-1$
                                     .append("(same) source <")    //$NON-NLS-1$
                                     .append(sourceCache).append(">").toString()); //$NON-NLS-1$
                return;
            }
        }
        switch (event.getEventType()) {
            case (DistributedCacheEvent.REMOVE_EVENT):
                LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                    new StringBuffer("Cache <").append(cacheName) //$NON-NLS-1$
                                     .append("> Received REMOVE_EVENT") //$NON-NLS-1$
                                     .toString());

                // determine from the event what key we should remove
                Object key = eventPolicy.getCachedObjectsKey(event);
                // A null key from the policy means the event is not applied to this cache.
                if (key != null) {
                    LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                        new StringBuffer("Cache <").append(cacheName) //$NON-NLS-1$
                                     .append("> removing <").append(key) //$NON-NLS-1$
                                     .append(">").toString()); //$NON-NLS-1$
                    // Calls super.remove rather than remove so that applying a received event does
                    // not broadcast a new one; otherwise instances would keep bouncing the same
                    // removal back and forth.
                    super.remove(key);
                }
                break;
            case (DistributedCacheEvent.ADD_EVENT):
                LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                    new StringBuffer("Cache <").append(cacheName) //$NON-NLS-1$
                                     .append("> Received ADD_EVENT")  //$NON-NLS-1$
                                     .toString());
                // determine from the event the key and target for the object to
                // cache
                Object key1 = eventPolicy.getCachedObjectsKey(event);
                Serializable target = eventPolicy.getAddEventTarget(event);
                // Both key and target must be non-null; the target supplied by the policy is what
                // gets stored under the key.
                if (key1 != null && target != null) {
                    LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                        new StringBuffer("Cache <").append(cacheName) //$NON-NLS-1$
                                     .append("> adding <").append(key1) //$NON-NLS-1$
                                     .append(">-<") //$NON-NLS-1$
                                     .append(target).append(">") //$NON-NLS-1$
                                     .toString());
                    // Again the superclass method, so applying this add does not send another
                    // ADD_EVENT.
                    super.mark(key1, target);
                }
                break;
            case (DistributedCacheEvent.CLEAR_EVENT):
                LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                    new StringBuffer("Cache <").append(cacheName) //$NON-NLS-1$
                                     .append("> Received CLEAR_EVENT") //$NON-NLS-1$
                                     .toString());
     
                //CLEAR_EVENTS from another instance of the distributed cache
                //cause the entire cache to be cleared
                super.clear();
                // The super.clear() above likewise avoids sending another CLEAR_EVENT.
                break;
            // Unknown types are only logged, never thrown, so this listener always returns
            // normally.
            default:
                I18nLogManager.logError(
                    "DISTRIB_CACHE",     //$NON-NLS-1$
                    "ERR.003.008.0013"   //$NON-NLS-1$
                    , 
                    new Object[]{cacheName,String.valueOf(event.getEventType()),});
        }
    }

//////////////////////////////////////////////////////////////////////////////
//                         DISTRIBUTEDOBJECTCACHE PUBLIC METHODS            //
//////////////////////////////////////////////////////////////////////////////

    /**
     * If the caller specifies that this object should be cached/indexed by a
     * particular key, then marking the object should make it so.  Also, if the
     * policy determines the object should be dispatched to other caches, then
     * these dispatches should cause those caches to have their respective
     * versions of this object suitably marked as well.<p>
     *
     * @param key   key to use to identify this object
     * @param value value of the object to cache
     */
    public void mark(Object key, Object value) {
        LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
            new StringBuffer("Cache <").append(cacheName)     //$NON-NLS-1$
                                     .append("> adding <").append(key) //$NON-NLS-1$
                                     .append(">-<").append(value) //$NON-NLS-1$
                                     .append(">").toString());         //$NON-NLS-1$
        // The local cache is updated first and is not rolled back if the broadcast fails;
        // messaging errors below are only logged.
        super.mark(key, value);

        // define the event we want to send out to mark the same object in
        // any other caches which may be present
        DistributedCacheEvent event =
            eventFactory.createAddEvent(getName(), key, value);

        // The policy decides whether the add is shared: a null target keeps it local. Only the
        // null check matters here; the event is sent exactly as built, not rebuilt from the
        // returned target.
        Serializable target = eventPolicy.getAddEventTarget(event);
        if (target != null) {
            LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                new StringBuffer("Cache <").append(cacheName)         //$NON-NLS-1$
                                 .append("> sending ADD_EVENT")   //$NON-NLS-1$
                                 .toString());
            try {
                this.messageBus.processEvent(event);
            } catch (MessagingException e) {
                I18nLogManager.logError(
                    "DISTRIB_CACHE",     //$NON-NLS-1$
                    "ERR.003.008.0014"   //$NON-NLS-1$
                    , e,
                    new Object[]{cacheName, "ADD_EVENT", key,}); //$NON-NLS-1$
            }
        } else {
            LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                new StringBuffer("Cache <").append(cacheName)           //$NON-NLS-1$
                                 .append("> NOT sending ADD_EVENT " //$NON-NLS-1$
                                 + "for <").append(value)     //$NON-NLS-1$
                                 .append(">; user-defined cache " //$NON-NLS-1$
                                 + "event policy returned null.") //$NON-NLS-1$
                                 .toString());
        }
    }

    /**
     * If an object can be found in the cache using the given key, it will be 
     * fairly easy to find (just like other Java Hashtable-like things) and 
     * remove.  Also, if other caches have a suitably marked version of this 
     * object, removal should be dispatched to these caches as well.<p>
     *
     * @param key   key of the object to remove
     */
    public void remove(Object key) {
        LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
            new StringBuffer("Cache <").append(cacheName)             //$NON-NLS-1$
                                 .append("> removing <").append(key) //$NON-NLS-1$
                                 .append(">").toString());     //$NON-NLS-1$
        super.remove(key);

        // define the event we want to send out to remove the same object from
        // any other caches which may be present
        DistributedCacheEvent event = eventFactory.createRemoveEvent(getName(),key);

        // As in mark, a null result keeps the removal local; a non-null value is used only in the
        // error log.
        Serializable theKey = eventPolicy.getRemoveEventTarget(event);
        if (theKey != null) {
            LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                new StringBuffer("Cache <").append(cacheName)      //$NON-NLS-1$
                                 .append("> sending REMOVE_EVENT") //$NON-NLS-1$
                                 .toString());
            try {
                this.messageBus.processEvent(event);
            } catch (MessagingException e) {
                I18nLogManager.logError(
                    "DISTRIB_CACHE",     //$NON-NLS-1$
                    "ERR.003.008.0014"   //$NON-NLS-1$
                    , e,
                    new Object[]{cacheName, "REMOVE_EVENT",theKey,}); //$NON-NLS-1$
            }
        } else {
            LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                new StringBuffer("Cache <").append(cacheName)          //$NON-NLS-1$
                                 .append("> NOT sending REMOVE_EVENT " //$NON-NLS-1$
                                 + "for <").append(key)     //$NON-NLS-1$
                                 .append(">; user-defined cache " //$NON-NLS-1$
                                 + "event policy returned null.") //$NON-NLS-1$
                                 .toString());
        }
    }

    /**
     * Clearing this cache destroys all the objects in it.  Also, other caches
     * which allow their contents to be copied into ours should be suitably
     * cleared as well.<p>
     */
    public void clear() {
        LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
            new StringBuffer("Cache <").append(cacheName) //$NON-NLS-1$
                                           .append("> clearing")            //$NON-NLS-1$
                                           .toString());
        // The local contents are cleared before, and regardless of whether, the event goes out.
        super.clear();

        // define the event we want to send out to clear any other caches which may be
        // present (which should result in other distributed caches clearing
        // themselves)
        DistributedCacheEvent event = this.eventFactory.createClearEvent(getName());
        // Null from the policy suppresses the broadcast and leaves the other instances' contents
        // in place.
        Serializable theSource = eventPolicy.getClearEventSource(event);
        if (theSource != null) {
            LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                new StringBuffer("Cache <").append(cacheName) //$NON-NLS-1$
                                             .append("> sending CLEAR_EVENT")  //$NON-NLS-1$
                                             .toString());
            try {
                this.messageBus.processEvent(event);
            } catch (MessagingException e) {
                I18nLogManager.logError(
                    "DISTRIB_CACHE",     //$NON-NLS-1$
                    "ERR.003.008.0014"   //$NON-NLS-1$
                    , e,
                    new Object[]{cacheName, "CLEAR_EVENT",theSource,}); //$NON-NLS-1$
            }
        } else {
            LogManager.logDetail("DISTRIB_CACHE", //$NON-NLS-1$
                new StringBuffer("Cache <").append(cacheName)           //$NON-NLS-1$
                                 .append("> NOT sending " //$NON-NLS-1$
                                 + "CLEAR_EVENT for cache <") //$NON-NLS-1$
                                 .append(getName())
                                 .append(">; user-defined cache " //$NON-NLS-1$
                                 + "event policy returned null.") //$NON-NLS-1$
                                 .toString());
        }
    }

    /**
     * Returns the unique name of this object cache.<p>
     */
    public String getName() {
        // Used as the source of outgoing events; processEvent's self-check compares it with
        // cacheName, so an override returning anything else would make this instance apply its own
        // events.
        return this.cacheName;
    }

    /**
     * Returns the name of this cache (for printing).<p>
     */
    public String toString() {
        return this.cacheName;
    }
}
