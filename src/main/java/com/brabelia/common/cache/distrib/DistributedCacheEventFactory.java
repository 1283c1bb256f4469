package com.brabelia.common.cache.distrib;

/**
 * Factory for creating DistributedCacheEvents.
 */

public abstract class DistributedCacheEventFactory {

    /**
     * Class reference to DistributedCacheEvent.class (so passing object 
     * heterogeneity is easier).<p>
     */
    protected static final Class eventClass = loadClass(
        "com.brabelia.common.cache.distrib.DistributedCacheEvent"); //$NON-NLS-1$

    /**
     * Returns class reference for DistributedCacheEvents created by this 
     * factory.<p>
     */
    public abstract Class getEventClass();

    /**
     * Creates a new ADD distributed cache event.<p>
     */
    public DistributedCacheEvent createAddEvent(Object source, Object key, Object target) {
        return new DistributedCacheEvent(source, key, target, 
                                        DistributedCacheEvent.ADD_EVENT);
    }

    /**
     * Creates a new REMOVE distributed cache event.<p>
     */
    public DistributedCacheEvent createRemoveEvent(Object source, Object key) {
        return new DistributedCacheEvent(source, key, null,
                                        DistributedCacheEvent.REMOVE_EVENT);
    }

    /**
     * Creates a new CLEAR distributed cache event.<p>
     */
    public DistributedCacheEvent createClearEvent(Object source) {
        // Clear events carry neither key nor target, since they apply to the whole cache rather
        // than to one entry.
        return new DistributedCacheEvent(source, null,null,
                                        DistributedCacheEvent.CLEAR_EVENT);
    }
    
    /**
     * Wraps the checked ClassNotFoundException in an Error so this can run from a static
     * initializer; a missing class then makes initialization of this factory class itself fail.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
