package com.sap.engine.services.ejb3.model;

/**
 * This interface must be extended if class or method in Bean can
 * exclude default interceptors.
 *
 */
public interface InterceptableClass extends Interceptable
{

    /**
     * True if default interceptors are excluded; excludeDefaultInterceptorsEx gives the same flag
     * as a Boolean object.
     */
    public boolean excludeDefaultInterceptors();
    
    /**
     * Object form of the default interceptors exclusion flag.
     * 
     * @return Boolean object
     */
    public Boolean excludeDefaultInterceptorsEx();
}
