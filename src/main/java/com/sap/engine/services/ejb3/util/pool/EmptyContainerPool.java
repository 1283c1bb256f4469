package com.sap.engine.services.ejb3.util.pool;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Properties;

/**
 * <CODE>ContainerPool</CODE> that works over none actually pooling, but simply
 * creates a new object when it is demanded.
 */

public class EmptyContainerPool extends ContainerPool {

    private static final Location LOCATION = Location.getLocation(EmptyContainerPool.class);

    /**
     * Constructor.
     * 
     * @param user
     * @param _properties
     */
    public EmptyContainerPool(PoolUser user, Properties _properties) {
        super(user,_properties);
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.util.pool.ContainerPool#available()
     */
    @Override
    public int available() {
        return 0;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.util.pool.ContainerPool#clear()
     */
    @Override
    public void clear() {}

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.util.pool.ContainerPool#created()
     */
    @Override
    public int created() {
        return 0;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.util.pool.ContainerPool#destroy()
     */
    @Override
    public void destroy() {}

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.util.pool.ContainerPool#fail()
     */
    @Override
    public void fail() {}

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.util.pool.ContainerPool#failed()
     */
    @Override
    public int failed() {
        return 0;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.util.pool.ContainerPool#init()
     */
    @Override
    public void init() throws PoolException {}

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.util.pool.ContainerPool#pop()
     */
    @Override
    public Object pop() throws PoolException {
        try {
            return poolUser.createObject();
        } catch(Throwable t) {
            throw translate(t);
        }
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.util.pool.ContainerPool#push(java.lang.Object)
     */
    @Override
    public void push(Object obj) throws PoolException {
        try {
            poolUser.destroyObject(obj);
        } catch (Exception ex) {
            // Destroy failures are logged, not rethrown, so push never fails because of them.
            SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, "ASJ.ejb.000043", "", ex);
        }
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.util.pool.ContainerPool#size()
     */
    @Override
    public int size() {
        return 0;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.util.pool.ContainerPool#used()
     */
    @Override
    public int used() {
        return 0;
    }
}
