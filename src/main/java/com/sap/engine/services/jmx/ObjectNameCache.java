package com.sap.engine.services.jmx;

import com.sap.engine.lib.util.cache.Cache;
import com.sap.engine.lib.util.cache.StableCacheObject;
import com.sap.engine.services.jmx.server.SynchronousAttributeChangeNotification;
import com.sap.pj.jmx.NotificationBroadcasterSupport;

import java.util.Properties;

import javax.management.AttributeChangeNotification;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Keeps a bounded cache that maps partial object names to complete ones, and publishes its
 * statistics as attribute change notifications. Each counter has its own lock, so updating one
 * statistic never waits on another. Notifications are sent outside those locks.
 */
public class ObjectNameCache 
    implements PropertyChangeListener, ObjectNameCacheMBean, NotificationEmitter {
    
    /**
    * Name of the attribute which is modified when the maximum 
    * cache size is changed. 
    */
    private static final String OBJECT_NAME_CACHE_MAX_SIZE = 
        "ObjectNameCacheMaxSize";
    
    /**
    * Name of the attribute which is modified when the current
    * cache usage is changed. 
    */
    private static final String OBJECT_NAME_CACHE_CURRENT_USAGE = 
        "ObjectNameCacheCurrentUsage";
    
    /**
    * Name of the attribute which is modified when the number of
    * objects already removed from the cache is changed. 
    */
    private static final String OBJECT_NAME_CACHE_REPLACED_OBJECTS = 
        "ObjectNameCacheReplacedObjects";    
    
    /**
    * Name of the attribute which is modified when the total number of read
    * requests is changed. 
    */
    private static final String OBJECT_NAME_CACHE_TOTAL_READS = 
        "ObjectNameCacheTotalReads";
    
    /**
    * Name of the attribute which is modified when a cache hit happens. 
    */
    private static final String OBJECT_NAME_CACHE_TOTAL_HITS = 
        "ObjectNameCacheTotalHits";    
    
    /**
    * This value is set to every notification sent.
    */
    private static final String MSG = "";
    
    /**
    * A string used in constructing the notifications. 
    */
    private final static String INTERGER_CLASS_NAME = int.class.getName();
    
    /**
    * A string used in constructing the notifications. 
    */
    private final static String LONG_CLASS_NAME = long.class.getName();

    /**
     * The source object to be used in the JMX notifications.
     */
    private final Object mbean;
    
    /**
     * The sequence number for the next notification.
     */
    private long sequence = 0;

    /**
     * Cache for storing name completion information. 
     */    
    private Cache cache;
    
    /**
    * The JMX Service property manager.
    */
    private JmxServicePropertyManager propMgr;
    
    /**
    * The supporting class to manage the notification listeners and to
    * send notifications to them.
    */
    private final NotificationBroadcasterSupport emitter = 
        new NotificationBroadcasterSupport();
     
    /**
    * The maximum size the cache is allowed to take. 
    */
    private int maxSize;
    
    /**
    * The curerent size of the cache. 
    */
    private int currentUsage;

    /**
    * The number of entries in the cache already removed. 
    */
    private int replacedObjects;
    
    /**
    * The total number of successful cache reads. 
    */
    private long totalHits;
    
    /**
    * The total number of both successful and unsuccessful cache reads. 
    */
    private long totalReads;
    
    /**
    * The lock used to protect the sequence field.
    */
    private final Object sequenceLock = new Object();    

    /**
    * The lock used to protect the replacedObjects field.
    */    
    private final Object replacedObjectsLock = new Object();    

    /**
    * The lock used to protect the totalHits field.
    */        
    private final Object totalHitsLock = new Object();    

    /**
    * The lock used to protect the totalReads field.
    */        
    private final Object totalReadsLock = new Object();   
    
    /**
     * Wraps the complete name stored in the cache so the cache can report back when it drops the
     * entry.
     */
    private class CacheObject implements StableCacheObject {
        private final ObjectName name;
        
        public CacheObject(ObjectName name) {
            this.name = name;
        }
        
        public ObjectName getValue() {
            return this.name;
        }
        
        /**
       * This method is called by the cache when it no longer keeps the object.
       */        
        public void cacheFinalization() {
            // inform the outer cache that an object has been evicted
            ObjectNameCache.this.incReplacedObjects();
        }
    }
       
    /**
     * The first resize happens here, before the property listener is registered. maxSize starts at
     * 0, so the cache is always created unless the configured maximum is also 0. In that case
     * cache stays null, add stores nothing and lookup always misses.
     */
    public ObjectNameCache(JmxFrame frame, Object mbean) {
        this.mbean = mbean;
        this.propMgr = frame.getPropertyManager();
        // The Properties argument is ignored, and sizes are read from the property manager. An
        // empty set is therefore enough to apply the current configuration.
        setServiceProperties(new Properties());
        this.propMgr.addPropertyChangeListener(this);
    }
    
    /**
    * This method is used to resize the cache when new min and max sizes
    * are specified by the administrator. Notifications reporting the change of
    * the maximum cache size are sent. Additionally, the current usage is
    * updated and the replaced objects counter is reset. 
    *
    * @param newMinSize The new minimum size the cache is allowed to take.
    * @param newMaxSize The new maximum size the cache is allowed to take.
    */
    private synchronized void resize(int newMinSize, int newMaxSize) {
        // The cache is rebuilt only when the maximum changes. A change to the minimum alone keeps
        // the old cache and its entries.
        if (this.maxSize != newMaxSize) {
            // Replacing the cache discards every stored entry. This is why the usage is re-read
            // and the replaced counter is reset afterwards.
            this.cache = new Cache(newMinSize, newMaxSize);        
            int oldMaxSize = this.maxSize;
            this.maxSize = newMaxSize;
            notify(OBJECT_NAME_CACHE_MAX_SIZE, oldMaxSize, newMaxSize);
            setCurrentUsage(cache.stableSize());
            resetReplacedObjects();
        }
    }



    /**
    * Stores new name completion information to the cache. An 
    * {@link javax.management.AttributeChangeNotification} is sent 
    * if the cache's current usage is changed. 
    *
    * @param key The partial object name used as key in the cache.
    * @param value The complete object name used as value in the cache.
    */
    public synchronized void add(ObjectName key, ObjectName value) {
        // An existing key is kept, so the first completion stored for a partial name wins. A
        // repeated add sends no usage notification.
        if (cache == null || cache.lookupCache(key) != null) {
            return;
        }
        cache.addCache(key, new CacheObject(value));
        setCurrentUsage(cache.stableSize());
    }
    
    /**
    * Retrieves information from the cache. 
    * Appropriate AttributeChangeNotifications are sent 
    * reporting the changes in the total number of cache reads,
    * total number of cache hits.
    *
    * @param key The partial object name whose complete name is searched for 
    *            in the cache.
    */
    public ObjectName lookup(ObjectName key) {
        // A read is counted before the lookup, so totalReads is always at least totalHits, each up
        // to its saturation limit.
        incTotalReads();
        Cache current = this.cache;
        CacheObject obj = (current == null) ? null : (CacheObject)current.lookupCache(key);
        if (obj == null) {
            return null;
        }
        incTotalHits();
        return obj.getValue();
    }
    
    /**
     * Every property change rereads both sizes. Any property change can therefore trigger a
     * resize, not just a change to the cache sizes.
     */
    public boolean setServiceProperties(Properties serviceProperties) {
        int newMinSize = propMgr.getObjectNameCompletionCacheMinSize();
        int newMaxSize = propMgr.getObjectNameCompletionCacheMaxSize();
        resize(newMinSize, newMaxSize);
        return true;
    }

    /**
     * The key and value are wrapped only to satisfy the interface. setServiceProperties reads the
     * sizes from the property manager, not from these properties.
     */
    public boolean setServiceProperty(String key, String value) {
        Properties props = new Properties();
        props.setProperty(key, value);
        return setServiceProperties(props);
    }    
    
    public int getObjectNameCacheMaxSize() {
        return this.maxSize;
    }
    
    public int getObjectNameCacheCurrentUsage() {
        return this.currentUsage;
    }
    
    /**
     * Gives the percentage of the maximum in use, or -1 when the maximum is 0. For example, 37
     * used out of 200 gives 3700 / 200 = 18, because integer division truncates.
     */
    public int getObjectNameCacheFillRate() {
        int maxSize = getObjectNameCacheMaxSize();
        int result = -1;
        if (maxSize != 0) {
            int currentUsage = getObjectNameCacheCurrentUsage();
            // currentUsage * 100 overflows int once usage passes about 21 million.
            result = (currentUsage * 100) / maxSize;
        }
        return result;
    }
    
    public long getObjectNameCacheTotalHits() {
        return this.totalHits;
    }    
    
    public long getObjectNameCacheTotalReads() {
        return this.totalReads;
    }    

    public int getObjectNameCacheReplacedObjects() {
        return this.replacedObjects;
    }        

    /**
    * Sends an {@link javax.management.AttributeChangeNotification} 
    * with the specified parameters to all registered listeners.
    * The notification is NOT sent, if there are no listeners registered or
    * if the oldValue and the newValue parameters have the same int value. 
    *
    * @param attribute The name of the attribute reporting change.
    * @param oldValue The old value of the attribute.
    * @param newValue The new value of the attribute (when the notification is sent).
    */    
    private final void notify(String attribute, int oldValue, int newValue) {
        final NotificationBroadcasterSupport.ListenersArray currListeners = this.emitter.getCurrentListeners();
        // Checking for listeners first avoids taking a sequence number and building a notification
        // when nobody would receive it.
        if (currListeners.nextFreePos > 0 && oldValue != newValue) {
            AttributeChangeNotification notification = 
                new SynchronousAttributeChangeNotification(
                    this.mbean, getSequence(), 
                    System.currentTimeMillis(), 
                    MSG, attribute, 
                    INTERGER_CLASS_NAME, new Integer(oldValue), new Integer(newValue));
            // Only slots below nextFreePos are used. A null filter means every notification is
            // delivered.
            for (int i = 0; i < currListeners.nextFreePos; i++) {
                if (currListeners.listsners[i].filter == null || 
                    currListeners.listsners[i].filter.isNotificationEnabled(notification)) {

                    currListeners.listsners[i].listener.handleNotification(
                        notification, currListeners.listsners[i].handback);
                }
                    
            }
        }    
    }

    /**
    * Sends an {@link javax.management.AttributeChangeNotification} 
    * with the specified parameters to all registered listeners.
    * The notification is NOT sent, if there are no listeners registered or
    * if the oldValue and the newValue parameters have the same long value.
    *
    * @param attribute The name of the attribute reporting change.
    * @param oldValue The old value of the attribute.
    * @param newValue The new value of the attribute (when the notification is sent).
    */
    private final void notify(String attribute, long oldValue, long newValue) {
        final NotificationBroadcasterSupport.ListenersArray currListeners = this.emitter.getCurrentListeners();
        if (currListeners.nextFreePos > 0 && oldValue != newValue) {
            AttributeChangeNotification notification = 
                new SynchronousAttributeChangeNotification(
                    this.mbean, getSequence(),
                    System.currentTimeMillis(), 
                    MSG, attribute, 
                    LONG_CLASS_NAME, new Long(oldValue), new Long(newValue));
            for (int i = 0; i < currListeners.nextFreePos; i++) {
                if (currListeners.listsners[i].filter == null || 
                    currListeners.listsners[i].filter.isNotificationEnabled(notification)) {
                
                    currListeners.listsners[i].listener.handleNotification(
                        notification, currListeners.listsners[i].handback);
                }    
            }
        }    
    }
    
    /**
    * Gets the sequence number for the notification currently being 
    * constructed. 
    */
    private long getSequence() {
        // Sequence numbers are handed out by a post-increment under a separate lock, starting at 0
        // and unique across threads. Delivery order across threads can still differ from sequence
        // order.
        final long seq;
        synchronized (this.sequenceLock) {
            seq = (this.sequence)++;
        }
        return seq;
    }

    /**
     * After registering the listener, it is sent a snapshot of the five statistics, each with 0 as
     * the old value. These go only to the new listener and ignore the equal-value suppression in
     * notify. The snapshot fields are read without their locks.
     */
    public void addNotificationListener(NotificationListener listener, NotificationFilter filter, java.lang.Object handback) throws IllegalArgumentException {
        this.emitter.addNotificationListener(listener, filter, handback);
        // now send the current attribute values immediately to the new listener
        AttributeChangeNotification notification = 
            new SynchronousAttributeChangeNotification(this.mbean, getSequence(), System.currentTimeMillis(), 
                                  MSG, OBJECT_NAME_CACHE_MAX_SIZE, 
                                  INTERGER_CLASS_NAME, new Integer(0), new Integer(this.maxSize));
        // The new listener's own filter is applied to each snapshot notification, just as notify
        // applies it.
        if (filter == null || filter.isNotificationEnabled(notification)) {
            listener.handleNotification(notification, handback);
        }
        
        notification = 
            new SynchronousAttributeChangeNotification(this.mbean, getSequence(), System.currentTimeMillis(), 
                                  MSG, OBJECT_NAME_CACHE_CURRENT_USAGE, 
                                  INTERGER_CLASS_NAME, new Integer(0), new Integer(this.currentUsage));
        if (filter == null || filter.isNotificationEnabled(notification)) {
            listener.handleNotification(notification, handback);
        }        

        notification = 
            new SynchronousAttributeChangeNotification(this.mbean, getSequence(), System.currentTimeMillis(), 
                                  MSG, OBJECT_NAME_CACHE_REPLACED_OBJECTS, 
                                  INTERGER_CLASS_NAME, new Integer(0), new Integer(this.replacedObjects));
        if (filter == null || filter.isNotificationEnabled(notification)) {
            listener.handleNotification(notification, handback);
        }

        notification = 
            new SynchronousAttributeChangeNotification(this.mbean, getSequence(), System.currentTimeMillis(), 
                                  MSG, OBJECT_NAME_CACHE_TOTAL_READS, 
                                  LONG_CLASS_NAME, new Long(0), new Long(this.totalReads));
        if (filter == null || filter.isNotificationEnabled(notification)) {
            listener.handleNotification(notification, handback);
        }

        notification = 
            new SynchronousAttributeChangeNotification(this.mbean, getSequence(), System.currentTimeMillis(), 
                                  MSG, OBJECT_NAME_CACHE_TOTAL_HITS, 
                                  LONG_CLASS_NAME, new Long(0), new Long(this.totalHits));
        if (filter == null || filter.isNotificationEnabled(notification)) {
            listener.handleNotification(notification, handback);
        }        
    }

    public MBeanNotificationInfo[] getNotificationInfo() {
        return this.emitter.getNotificationInfo();
    }

    public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {     
        this.emitter.removeNotificationListener(listener);
    }

    public void removeNotificationListener(NotificationListener listener, NotificationFilter filter, java.lang.Object handback) throws ListenerNotFoundException {
        this.emitter.removeNotificationListener(listener, filter, handback);
    }

    /**
    * Increases the number of replaced objects when an object is removed
    * from the cache and reports the new value to all listeners.
    */    
    private void incReplacedObjects() {
        int oldNumber;
        int newNumber;
        synchronized (this.replacedObjectsLock) {
            if (Integer.MAX_VALUE == this.replacedObjects) {
                return;
            }
            oldNumber = this.replacedObjects;
            newNumber = ++this.replacedObjects;
        }
        notify(OBJECT_NAME_CACHE_REPLACED_OBJECTS, oldNumber, newNumber);    
    }    
    
    /**
    * Resets the number of the replaced objects to 0 and reports
    * the new value to all listeners.
    */
    private void resetReplacedObjects() {
        // notify skips the notification when the counter was already 0.
        final int newNumber = 0;
        int oldNumber;
        synchronized (this.replacedObjectsLock) {
            oldNumber = this.replacedObjects;
            this.replacedObjects = newNumber;
        }
        notify(OBJECT_NAME_CACHE_REPLACED_OBJECTS, oldNumber, newNumber);            
    }
    
    /**
    * Sets the current usage of the cache to the given value and notifies
    * listeners.
    */
    private void setCurrentUsage(int newUsage) {
        int oldUsage = this.currentUsage;
        this.currentUsage = newUsage;
        notify(OBJECT_NAME_CACHE_CURRENT_USAGE, oldUsage, newUsage);       
    }
    
    /**
    * Increases the total number of successful reads from the cache and
    * reports the new value.
    */
    private void incTotalHits() {
        long oldNumber;
        long newNumber;
        synchronized (this.totalHitsLock) {
            // The counter saturates at Long.MAX_VALUE, so it never wraps, and no notification is
            // sent once it is saturated.
            if (Long.MAX_VALUE == this.totalHits) {
                return;
            }
            oldNumber = this.totalHits;
            newNumber = ++this.totalHits;
        }
        notify(OBJECT_NAME_CACHE_TOTAL_HITS, oldNumber, newNumber);                
    }

    /**
    * Increases the total number of all reads from the cache and
    * reports the new value.
    */
    private void incTotalReads() {
        long oldNumber;
        long newNumber;
        synchronized (this.totalReadsLock) {
            if (Long.MAX_VALUE == this.totalReads) {
                return;
            }
            oldNumber = this.totalReads;
            newNumber = ++this.totalReads;
        }
        notify(OBJECT_NAME_CACHE_TOTAL_READS, oldNumber, newNumber);                
    }    
}
