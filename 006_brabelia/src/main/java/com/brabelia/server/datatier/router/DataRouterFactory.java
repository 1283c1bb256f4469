package com.brabelia.server.datatier.router;

import java.util.LinkedList;

/**
 * DataRouter factory, responsible for managing pool of DataRouter.
 */
public class DataRouterFactory {
    
    private int maxIdleRouters;
    
    private LinkedList routers = new LinkedList();
    /**
     * Always equals routers.size(), since both change together under the factory lock.
     */
    private int currentRouters = 0;
    
    /**
     * Constructs an object to manage a pool of DataRouters.
     * @param maxIdleRouters Number of routers to keep in the pool
     */
    public DataRouterFactory(int maxIdleRouters) {
        this.maxIdleRouters = maxIdleRouters;
    }
    
    /**
     * Returns a DataRouter, either from the pool of DataRouters or a new instance
     * if the pool is empty.
     * @return The DataRouter
     */
    public synchronized DataRouter obtainRouter() {
        DataRouter router = null;
        // The oldest idle router is reused first. An empty pool yields a new,
        // unpooled-until-released router.
        if(this.currentRouters > 0) {
            router = (DataRouter) this.routers.removeFirst();
            this.currentRouters--;
            return router;
        } else {
            router = new DataRouter();
        }
        return router;
    }
    
    /**
     * Return the DataRouter object to the pool.
     * @param router DataRouter to be returned to the pool
     */
    public synchronized void releaseRouter(DataRouter router) {
        // Routers released beyond maxIdleRouters are not kept. With a max of 2 and three released,
        // the third is dropped. A max of 0 or less disables pooling.
        if(this.currentRouters < maxIdleRouters) {
            this.routers.addLast(router);
            this.currentRouters++;
        }
    }
    
    /**
     * Returns number of idle DataRouter in the pool.
     * @return Number of idle DataRouter in the pool.
     */
    public synchronized int getIdleRouterCount() { 
        return this.currentRouters;    
    }

}
